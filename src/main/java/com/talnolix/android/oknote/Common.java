/*
 * Holds app-wide color strings and static date helpers. The helpers convert between compact digit
 * strings (yyyyMM, yyyyMMdd, HHmmss, yyyyMMddHHmmss) and Date values or locale-formatted text.
 * Formatters are created inside each call, so none is shared between calls. The parsing helpers
 * start from the current time and overwrite it only on a successful parse. On a ParseException
 * they print the stack trace and continue with now, so bad input yields today's date instead of an
 * error; getDayCount instead throws its parse errors to the caller.
 */
package com.talnolix.android.oknote;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

// Common Class
public class Common {

    // 상태바 배경색
    static String statusBarBColor = "#BDBDBD";

    // 메모 배경색
    static String memoBColor = "#FAFAFA";

    // 메모 텍스트색
    static String memoTColor = "#2A2A2A";

    // 다크모드 배경색
    static String memoDarkBColor = "#424242";

    // 메모 색상1
    static String memoColor1 = "#FFFFFF";

    // 메모 색상2
    static String memoColor2 = "#F2F2F2";

    // 메모 색상3
    static String memoColor3 = "#DCDCDC";

    // 메모 색상4
    static String memoColor4 = "#F0EEF9";

    // 메모 색상5
    static String memoColor5 = "#EBF6E6";

    // 메모 색상6
    static String memoColor6 = "#D9F5FB";

    // 메모 색상7
    static String memoColor7 = "#FDF9E0";

    // 메모 색상8
    static String memoColor8 = "#FAE9DA";

    // 메모 색상9
    static String memoColor9 = "#FCEDED";

    // 다크 메모 텍스트색
    static String memoDarkTColor = "#FAFAFA";

    // 다크모드 색상1
    static String memoDarkColor1 = "#FFFFFF";

    // 다크모드 색상2
    static String memoDarkColor2 = "#B2B2B2";

    // 다크모드 색상3
    static String memoDarkColor3 = "#585858";

    // 다크모드 색상4
    static String memoDarkColor4 = "#6452B5";

    // 다크모드 색상5
    static String memoDarkColor5 = "#6CB04C";

    // 다크모드 색상6
    static String memoDarkColor6 = "#55D1EB";

    // 다크모드 색상7
    static String memoDarkColor7 = "#F4DF5E";

    // 다크모드 색상8
    static String memoDarkColor8 = "#E69955";

    // 다크모드 색상9
    static String memoDarkColor9 = "#E26363";

    // 현재년월
    public static String getCurrentMonth(){
        // 현재시간 가져오기
        Date now = new Date();
        // Uses the default time zone and locale and gives six digits, year then zero-padded month.
        // This is the shape getBfAfMonth and getTzdateYm expect.
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMM");
        return sdfNow.format(now);
    }

    // 현재년월일
    public static String getCurrentDate(){
        // 현재시간 가져오기
        Date now = new Date();
        // Gives eight digits, the yyyyMMdd shape that getNextDt, getBeforeDt and getTzdateMd
        // parse.
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMdd");
        return sdfNow.format(now);
    }

    // 현재시분초
    public static String getCurrentTime(){
        // 현재시간 가져오기
        Date now = new Date();
        // HH is the 24-hour clock, so the result is always six digits, from 000000 to 235959.
        SimpleDateFormat sdfNow = new SimpleDateFormat("HHmmss");
        return sdfNow.format(now);
    }

    // 현재시분
    public static String getCurrentTime2(){
        // 현재시간 가져오기
        Date now = new Date();
        // Four digits: hours and minutes on the 24-hour clock, without seconds.
        SimpleDateFormat sdfNow = new SimpleDateFormat("HHmm");
        return sdfNow.format(now);
    }

    // 현재시각 30분 후 시분
    public static String getCurrentTimeAdd30Minute(){
        // 현재시간 가져오기
        Date now = new Date();

        // 현재시간에 30분 추가
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        // Calendar carries past midnight, so 2345 becomes 0015. Only hours and minutes are
        // printed, so the change of day is lost.
        cal.add(Calendar.MINUTE, +30);

        // 출력포맷
        SimpleDateFormat sdfNow = new SimpleDateFormat("HHmm");
        return sdfNow.format(cal.getTime());
    }

    // 현재년월일시각분초
    public static String getCurrentDateTime(){
        // 현재시간 가져오기
        Date now = new Date();
        // Fourteen digits in the yyyyMMddHHmmss shape that getDateFromString2 and the getTzdate
        // helpers parse.
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdfNow.format(now);
    }

    // 일자차이 구하기
    public static long getDayCount(String strFrom, String strTo) throws Exception {
        // 입력형식
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        // Parsing in UTC makes every day exactly 86,400,000 ms, so a daylight-saving change cannot
        // produce a 23- or 25-hour day. Consecutive days give 1, the same day gives 0, and a strTo
        // before strFrom gives a negative count.
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        // 이전 날짜 init
        Date from = f.parse(strFrom);
        // 이후 날짜 init
        Date to = f.parse(strTo);
        // 날짜 구하기
        return (to.getTime() - from.getTime()) / (24 * 60 * 60 * 1000);
    }

    // 전년, 다음년 구하기
    public static String getBfAfYear(String sysdt, String bfaf) {
        // 날짜포맷
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMdd");

        // 매개변수 -> 날짜
        Date date = new Date();
        try {
            // Appending "0101" turns a four-digit year into the first day of that year. If parsing
            // fails, date stays at now, so the result is the year next to the current one.
            date = sdfNow.parse(sysdt+"0101");
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        // 날짜 -> 캘린더
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // 1년전 -1
        if ("1".equals(bfaf)) {
            // Only bfaf "1" moves back a year; any other value, null included, moves forward.
            cal.add(Calendar.YEAR, -1);
        } else {
            // After either branch, the formatted yyyyMMdd is cut to its first four characters, the
            // year alone.
            cal.add(Calendar.YEAR, 1);
        }

        // 출력포맷
        return sdfNow.format(cal.getTime()).substring(0,4);
    }

    // 년월 전월, 다음월 구하기
    public static String getBfAfMonth(String sysdt, String bfaf) {
        // 날짜포맷
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMdd");

        // 매개변수 -> 날짜
        Date date = new Date();
        try {
            // Appending "01" reads yyyyMM as the first of that month. Since every month has a day
            // 1, adding a month cannot be clamped to a shorter month's end.
            date = sdfNow.parse(sysdt+"01");
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        // 날짜 -> 캘린더
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // 1월전 -1
        if ("1".equals(bfaf)) {
            // Calendar carries the year, so month 01 minus one gives 12 of the prior year, and 12
            // plus one gives 01 of the next. The result is cut to six characters, yyyyMM.
            cal.add(Calendar.MONTH, -1);
        } else {
            cal.add(Calendar.MONTH, +1);
        }

        // 출력포맷
        return sdfNow.format(cal.getTime()).substring(0,6);
    }

    // 다음날짜 구하기
    public static String getNextDt(String sysdt) {
        // 날짜포맷
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMdd");

        // 매개변수 -> 날짜
        Date date = new Date();
        try {
            // Adding one day rolls across month and year ends, so a month's last day yields day 01
            // of the next month.
            date = sdfNow.parse(sysdt);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        // 날짜 -> 캘린더
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // 1일후 +1
        cal.add(Calendar.DAY_OF_MONTH, +1);

        // 출력포맷
        return sdfNow.format(cal.getTime());
    }

    // 전날짜 구하기
    public static String getBeforeDt(String sysdt) {
        // 날짜포맷
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMdd");

        // 매개변수 -> 날짜
        Date date = new Date();
        try {
            // Steps back one day, so day 01 becomes the last day of the prior month, whatever that
            // month's length.
            date = sdfNow.parse(sysdt);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        // 날짜 -> 캘린더
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // 1일전 -1
        cal.add(Calendar.DAY_OF_MONTH, -1);

        // 출력포맷
        return sdfNow.format(cal.getTime());
    }

    // 날짜타입변환
    public static Date getDateFromString(String sysdt){
        // 매개변수 -> 날짜
        Date date = new Date();

        // 날짜포맷
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMdd");

        try {
            // Dots are stripped first, so a dotted yyyy.MM.dd parses the same as yyyyMMdd.
            date = sdfNow.parse(sysdt.replace(".", ""));
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    // 날짜타입변환2
    public static Date getDateFromString2(String sysdt){
        // 매개변수 -> 날짜
        Date date = new Date();

        // 날짜포맷
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMddHHmmss");

        try {
            // Applies the same dot stripping to the fourteen-digit date-time shape. The Date keeps
            // the parsed hour, minute and second, read in the default zone.
            date = sdfNow.parse(sysdt.replace(".", ""));
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    // 날짜형식2
    public static String toDotdateFormat2(String format) {
        // Needs at least eight characters. From a yyyyMMdd string it keeps the month digits and
        // the day digits, joined by a dot.
        return format.substring(4, 6)+ "." + format.substring(6, 8);
    }

    /**
     * iType picks a locale date style: 1 and 3 both give MEDIUM, because long_ is built with
     * MEDIUM. 2 gives SHORT, 4 gives LONG, 5 gives FULL, and any other number falls back to LONG
     * like 4. The time in sysdt is parsed but not printed, since these are date-only formats.
     */
    public static String getTzdateYmd(String sysdt, int iType) {
        // 매개변수 -> 날짜
        Date date = new Date();

        // 날짜포맷
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMddHHmmss");

        try {
            date = sdfNow.parse(sysdt);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        // 날짜 -> 캘린더
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        DateFormat medium = DateFormat.getDateInstance(DateFormat.MEDIUM);
        DateFormat shortx = DateFormat.getDateInstance(DateFormat.SHORT);
        DateFormat long_  = DateFormat.getDateInstance(DateFormat.MEDIUM);
        DateFormat full   = DateFormat.getDateInstance(DateFormat.LONG);
        DateFormat yp     = DateFormat.getDateInstance(DateFormat.FULL);

        // 시간대 지정
        medium.setTimeZone(cal.getTimeZone());
        shortx.setTimeZone(cal.getTimeZone());
        long_.setTimeZone(cal.getTimeZone());
        full.setTimeZone(cal.getTimeZone());
        yp.setTimeZone(cal.getTimeZone());

        if (iType == 1) {
            return medium.format(cal.getTime());
        }
        else if (iType == 2) {
            return shortx.format(cal.getTime());
        }
        else if (iType == 3) {
            return long_.format(cal.getTime());
        }
        else if (iType == 4) {
            return full.format(cal.getTime());
        }
        else if (iType == 5) {
            return yp.format(cal.getTime());
        }
        else {
            return full.format(cal.getTime());
        }
    }

    /**
     * Reads yyyyMM as the first of that month. It prints month name and year in the order and
     * punctuation that getBestDateTimePattern picks for the default locale.
     */
    public static String getTzdateYm(String sysdt) {
        // 매개변수 -> 날짜
        Date date = new Date();

        // 날짜포맷
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMdd");

        try {
            date = sdfNow.parse(sysdt+"01");
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        // 날자형식지정
        String TimeZoneDateFormat = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMMyyyy");
        SimpleDateFormat sdfNow2 = new SimpleDateFormat(TimeZoneDateFormat);

        // 출력포맷
        return sdfNow2.format(date);
    }

    /**
     * Takes a full yyyyMMdd and prints month name and two-digit day in the locale's preferred
     * order; the year is dropped.
     */
    public static String getTzdateMd(String sysdt) {
        // 매개변수 -> 날짜
        Date date = new Date();

        // 날짜포맷
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMdd");

        try {
            date = sdfNow.parse(sysdt);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        // 날자형식지정
        String TimeZoneDateFormat = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMMdd");
        SimpleDateFormat sdfNow2 = new SimpleDateFormat(TimeZoneDateFormat);

        // 출력포맷
        return sdfNow2.format(date);
    }

    // 지역별 년월일시분
    public static String getTzdateYmdHm(String sysdt) {
        // 매개변수 -> 날짜
        Date date = new Date();

        // 날짜포맷
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMddHHmmss");

        // Prints a MEDIUM date with a SHORT time, so the seconds parsed from sysdt are not shown.
        try {
            date = sdfNow.parse(sysdt);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        // 날자형식지정
        DateFormat TimeZoneDateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault());

        // 출력포맷
        return TimeZoneDateFormat.format(date);
    }

    // 지역별 년월일시분
    public static String getTzdateYmdHm2(String sysdt) {
        // 매개변수 -> 날짜
        Date date = new Date();

        // 날짜포맷
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMddHHmmss");

        // Uses SHORT for both date and time, the most compact locale form, again without seconds.
        try {
            date = sdfNow.parse(sysdt);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        // 날자형식지정
        DateFormat TimeZoneDateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());

        // 출력포맷
        return TimeZoneDateFormat.format(date);
    }

    // 지역별 시분
    public static String getTzdateHm(String sysdt) {
        // 매개변수 -> 날짜
        Date date = new Date();

        // 날짜포맷
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMddHHmmss");

        // Prints only the time, in the locale's SHORT style, so the 12- or 24-hour form follows
        // the locale.
        try {
            date = sdfNow.parse(sysdt);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        // 날자형식지정
        DateFormat TimeZoneDateFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());

        // 출력포맷
        return TimeZoneDateFormat.format(date);
    }
}
