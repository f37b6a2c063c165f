/*
 * Shows one month of notes as a 42-cell calendar grid. Each in-month day carries per-type note
 * counts and up to three preview lines, read from TB_NOTE_DTL in the local SQLite database. The
 * fragment keeps the shown month (whereBasYm), a color filter (whereColorNo, "0" for all) and a
 * sort code (orderbySortNo) as shared fields. The arrow buttons, the month picker, the color
 * dialog and vertical flings all change that state, then rebuild the grid by calling setCalendar
 * with a Calendar set to day 1 of the month. onResume must run setTheme before setMemoColor and
 * setCalendar, because both read the theme colors it loads. Tapping a day opens its note list, or
 * an add dialog when it has no notes; long press and the insert button open that dialog directly.
 */
package com.talnolix.android.oknote;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * View references, query state and theme colors all live in plain fields. Every listener and
 * setCalendar read and write the same whereBasYm, whereColorNo, whereBasDt and orderbySortNo, so a
 * change made by one handler is seen by the next rebuild.
 */
public class MainCalendarfullFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * These hold the same numbers as Calendar.SUNDAY through Calendar.SATURDAY (1 to 7), so
     * dow_first in setCalendar can be compared with Calendar.DAY_OF_WEEK. SUNDAY, MONDAY and
     * TUESDAY are also reused as the choice codes 1, 2 and 3 returned by MainAddDialog.
     */
    int SUNDAY = 1;
    int MONDAY = 2;
    int TUESDAY = 3;
    int WEDNSESDAY = 4;
    int THURSDAY = 5;
    int FRIDAY = 6;
    int SATURDAY = 7;

    String listviewFooterYN = "N";	//리스트뷰 앵커(Footer) 표시 유무
    int listviewPosition = 0;

    GridView xml_gridview;	//그리드뷰

    /**
     * Loaded in onCreateView from the "inappPurchaseYN" key of the OKNote_prefs preferences, and
     * "N" when the key is absent.
     */
    String inappPurchaseYN = "N";

    LinearLayout xml_bottom_ad;
    LinearLayout xml_first_linearlayout;
    FrameLayout xml_frame_layout;

    /**
     * xml_select_color is shown when the filter is "0". xml_select_color2 is shown for any other
     * filter value, with a drawable chosen by setMemoColor.
     */
    LinearLayout xml_select_basym_layout, xml_select_color_layout;
    ImageView xml_select_color, xml_select_color2;

    RelativeLayout xml_basym_layout;
    TextView xml_basym;

    /**
     * Badge showing how many notes of the current month pass the color filter. setCalendar sets
     * its text, and tapping its layout opens the month's note list.
     */
    LinearLayout xml_basym_memo_cnt_layout;
    TextView xml_basym_memo_cnt;

    LinearLayout xml_basym_leftbtn_layout;
    ImageView xml_basym_leftbtn;

    LinearLayout xml_basym_rightbtn_layout;
    ImageView xml_basym_rightbtn;

    RelativeLayout xml_insert_btn_layout;
    ImageView xml_insert_btn;

    /**
     * Root inflated in onCreateView. Every view field is looked up from it, so none of them is
     * usable before onCreateView has run.
     */
    View xml_rootview;

    /**
     * Theme values loaded by setTheme from the TB_SET_BSC keys COLOR0, COLOR1 and COLOR2. color0
     * equal to "Dark" selects the dark palette throughout, and color1 is parsed as a color string.
     * All three stay null until setTheme has run.
     */
    String color0;
    String color1;
    String color2;

    /**
     * Color filter. "0" matches every note; any other value limits the queries in setCalendar to
     * notes whose COLOR_NO equals it.
     */
    String whereColorNo;
    /**
     * Held as year then month: its first four characters are taken as the year for the picker.
     * Appending "01" or a two-digit day gives the eight-character dates compared with OCU_DT.
     */
    String whereBasYm;      //기준년월
    /**
     * Selected day as an eight-character date, or "00010101" after a month change. It is handed to
     * the grid adapter on every rebuild.
     */
    String whereBasDt;
    /**
     * Sort code read by setCalendar. "1", "2" and "3" pick alternative orders for the preview
     * lines; anything else uses the default order.
     */
    String orderbySortNo;

    /**
     * Replaced before each rebuild with a Calendar set to day 1 of whereBasYm. setCalendar relies
     * on it pointing at the first of the month.
     */
    Calendar calendar;
    /**
     * The 42 cells handed to the grid adapter. setCalendar clears and refills this same list on
     * every call.
     */
    ArrayList<TdsDay> arrayDay;

    // 메모 Grid
    MainCalendarfullGridviewAdapter mainCalendarfullGridviewAdapter;

    /**
     * Each opening creates a new dialog instance and stores it here.
     */
    MainAddDialog mainAddDialog;
    ColorDialog colorDialog;
    CommonYmDialog commonYmDialog;

    ImageView xml_calendar_line1, xml_calendar_line2;
    LinearLayout xml_dow_layout;
    /**
     * Seven header labels in column order. setCalendar reassigns their text and color from the
     * week start, so a label's field name does not fix which weekday it shows.
     */
    TextView xml_dow_sun, xml_dow_mon, xml_dow_tue, xml_dow_wed, xml_dow_thu, xml_dow_fri, xml_dow_sat;

    // 그리드뷰 터치(스와이프) 판단용 좌표 및 시간
    float startX,endX;
    /**
     * Positions are the view position minus the raw screen position at finger down and up. Only
     * differences between them are used, so the constant view offset cancels out.
     */
    float startY,endY;
    /**
     * Boxed millisecond timestamps from System.currentTimeMillis for the same touch.
     */
    Long startTM,endTM;

    SharedPreferences sharedPref;

    /**
     * Parts of the current locale, read once in onCreateView. setCalendar uses strLanguage and
     * strCountry when the week-start setting leaves the choice to the locale.
     */
    String strDisplayCountry;
    String strCountry;
    String strLanguage;

    /**
     * Leaves whereBasYm, whereColorNo and orderbySortNo null. onCreateView, onResume and
     * setCalendar all read them, so they have to be set before the view is created.
     */
    public MainCalendarfullFragment() {
    }

    /**
     * Sets the starting month, color filter and sort order. The color given here is replaced with
     * "0" as soon as onCreateView calls setBasYm.
     */
    public MainCalendarfullFragment(String whereColorNo, String whereBasYm, String orderbySortNo) {
        this.whereColorNo = whereColorNo;
        this.whereBasYm = whereBasYm;
        this.orderbySortNo = orderbySortNo;
    }

    /**
     * Inflates the layout, binds every view, reads preferences and locale, labels the month and
     * installs all listeners. The grid itself is filled later by onResume, after the theme has
     * been loaded.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        xml_rootview = inflater.inflate(R.layout.main_calendarfull_fragment, container, false);

        // 변수 선언
        xml_gridview = (GridView)xml_rootview.findViewById(R.id.xml_gridview);
        xml_first_linearlayout = (LinearLayout)xml_rootview.findViewById(R.id.xml_first_linearlayout);
        xml_frame_layout = (FrameLayout)xml_rootview.findViewById(R.id.xml_frame_layout);
        xml_select_basym_layout = (LinearLayout)xml_rootview.findViewById(R.id.xml_select_basym_layout);
        xml_select_color_layout = (LinearLayout)xml_rootview.findViewById(R.id.xml_select_color_layout);
        xml_select_color = (ImageView)xml_rootview.findViewById(R.id.xml_select_color);
        xml_select_color2 = (ImageView)xml_rootview.findViewById(R.id.xml_select_color2);
        xml_basym_layout = (RelativeLayout)xml_rootview.findViewById(R.id.xml_basym_layout);
        xml_basym	= (TextView)xml_rootview.findViewById(R.id.xml_basym);
        xml_basym_memo_cnt_layout = (LinearLayout)xml_rootview.findViewById(R.id.xml_basym_memo_cnt_layout);
        xml_basym_memo_cnt = (TextView)xml_rootview.findViewById(R.id.xml_basym_memo_cnt);
        xml_basym_leftbtn_layout = (LinearLayout)xml_rootview.findViewById(R.id.xml_basym_leftbtn_layout);
        xml_basym_leftbtn = (ImageView)xml_rootview.findViewById(R.id.xml_basym_leftbtn);
        xml_basym_rightbtn_layout = (LinearLayout)xml_rootview.findViewById(R.id.xml_basym_rightbtn_layout);
        xml_basym_rightbtn = (ImageView)xml_rootview.findViewById(R.id.xml_basym_rightbtn);
        xml_insert_btn_layout = (RelativeLayout)xml_rootview.findViewById(R.id.xml_insert_btn_layout);
        xml_insert_btn = (ImageView)xml_rootview.findViewById(R.id.xml_insert_btn);
        xml_bottom_ad = (LinearLayout)xml_rootview.findViewById(R.id.xml_bottom_ad);

        xml_calendar_line1 = (ImageView)xml_rootview.findViewById(R.id.xml_calendar_line1);
        xml_calendar_line2 = (ImageView)xml_rootview.findViewById(R.id.xml_calendar_line2);
        xml_dow_layout = (LinearLayout)xml_rootview.findViewById(R.id.xml_dow_layout);
        xml_dow_sun = (TextView)xml_rootview.findViewById(R.id.xml_dow_sun);
        xml_dow_mon = (TextView)xml_rootview.findViewById(R.id.xml_dow_mon);
        xml_dow_tue = (TextView)xml_rootview.findViewById(R.id.xml_dow_tue);
        xml_dow_wed = (TextView)xml_rootview.findViewById(R.id.xml_dow_wed);
        xml_dow_thu = (TextView)xml_rootview.findViewById(R.id.xml_dow_thu);
        xml_dow_fri = (TextView)xml_rootview.findViewById(R.id.xml_dow_fri);
        xml_dow_sat = (TextView)xml_rootview.findViewById(R.id.xml_dow_sat);

        // Preferences are read through the hosting activity, so the fragment must already be
        // attached at this point.
        sharedPref = getActivity().getSharedPreferences("OKNote_prefs", Activity.MODE_PRIVATE);
        inappPurchaseYN = sharedPref.getString("inappPurchaseYN", "N");

        // Configuration.locale gives the primary locale. Its language and country codes drive the
        // automatic week start in setCalendar.
        Locale locale = getResources().getConfiguration().locale;
        strDisplayCountry = locale.getDisplayCountry();
        strCountry = locale.getCountry();
        strLanguage = locale.getLanguage();


        // 달력 데이터 선언
        arrayDay = new ArrayList<TdsDay>();

        //기준년 월 설정
        setBasYm(whereBasYm);


        /********************************************************************************************************
         * 메모 색상 변경
         ********************************************************************************************************/
        xml_select_color_layout.setOnClickListener(new View.OnClickListener() {
            // Opens the color picker. The callback stores the chosen color number as the filter
            // and rebuilds the grid for the same month, so the month badge and the previews count
            // only that color.
            @Override
            public void onClick(View v) {
                colorDialog = new ColorDialog(getContext(),
                        "1",
                        color0,
                        "2",
                        whereBasYm,
                        new ColorDialog.ColorDialogListener() {
                            public void colorDialogEvent(String whereColorNo) {
                                // setMemoColor writes the field whereColorNo, which setCalendar
                                // reads in its WHERE clauses.
                                setMemoColor(whereColorNo);

                                // A fresh Calendar at day 1 of the shown month. setCalendar takes
                                // the weekday of this date as the weekday of the 1st.
                                calendar = Calendar.getInstance();
                                calendar.setTime(Common.getDateFromString(whereBasYm+"01")); // calendar날자 초기화

                                //달력 설정
                                setCalendar(calendar, orderbySortNo);
                            }
                        });
                colorDialog.show();
            }
        });




        /********************************************************************************************************
         * BasYm - 년월 선택
         ********************************************************************************************************/
        xml_basym.setOnClickListener(new View.OnClickListener() {
            // Opens the month picker seeded with the current year. The chosen month replaces
            // whereBasYm, and setBasYm then resets the color filter to "0" before the rebuild.
            @Override
            public void onClick(View v) {

                commonYmDialog = new CommonYmDialog(getContext(),
                        whereBasYm.toString().substring(0,4), // Ym
                        new CommonYmDialog.BasymDialogListener() {
                            public void basymDialogEvent(String basym) {
                                // Assigned before setBasYm and the Calendar setup, because both
                                // read the new value.
                                whereBasYm = basym;
                                setBasYm(whereBasYm);

                                calendar = Calendar.getInstance();
                                calendar.setTime(Common.getDateFromString(whereBasYm+"01")); // calendar날자 초기화

                                //달력 설정
                                setCalendar(calendar, orderbySortNo);
                            }
                        });
                commonYmDialog.show();
            }
        });





        /********************************************************************************************************
         * BasYm - Left 버튼 선택
         ********************************************************************************************************/
        xml_basym_leftbtn_layout.setOnClickListener(new View.OnClickListener() {
            // Steps the month with code "1", the same code the swipe handler uses in its
            // previous-page branch, then relabels and rebuilds.
            @Override
            public void onClick(View v) {
                whereBasYm = Common.getBfAfMonth(whereBasYm, "1");
                setBasYm(whereBasYm);

                calendar = Calendar.getInstance();
                calendar.setTime(Common.getDateFromString(whereBasYm+"01")); // calendar날자 초기화

                //달력 설정
                setCalendar(calendar, orderbySortNo);
            }
        });




        /********************************************************************************************************
         * BasYm - Right 버튼 선택
         ********************************************************************************************************/
        xml_basym_rightbtn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code "2" moves the other way, matching the swipe handler's next-page branch.
                whereBasYm = Common.getBfAfMonth(whereBasYm, "2");
                setBasYm(whereBasYm);
                calendar = Calendar.getInstance();
                calendar.setTime(Common.getDateFromString(whereBasYm+"01")); // calendar날자 초기화

                //달력 설정
                setCalendar(calendar, orderbySortNo);
            }
        });




        /********************************************************************************************************
         * 메모 현황 표시 목록 보기
         ********************************************************************************************************/
        xml_basym_memo_cnt_layout.setOnClickListener(new View.OnClickListener() {
            // Opens the note list for the whole month under the current color filter and sort
            // code.
            @Override
            public void onClick(View v) {
                // whereBasDt is cleared to "00010101". The extra named whereBasDt, however,
                // carries the six-character month here, while a grid tap sends an eight-character
                // date under the same key.
                whereBasDt = "00010101";

                Intent intent = new Intent(getContext(), CalendarListActivity.class);
                intent.putExtra("whereColorNo", whereColorNo);
                intent.putExtra("whereBasDt", whereBasYm);
                intent.putExtra("orderbySortNo", orderbySortNo);
                startActivity(intent);
            }
        });





        /********************************************************************************************************
         * Grid 선택시 메모 생성(당일 메모가 없을경우) 또는 해당일 메모 보기
         ********************************************************************************************************/
        xml_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // A tap counts that day's notes to choose between the list screen and the add dialog.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TdsDay itemdata = (TdsDay)parent.getItemAtPosition(position);

                // Null items and cells of the previous or next month do nothing. Only in-month
                // cells carry a real date.
                if(itemdata == null)
                    return;

                if(!itemdata.get_in_month())
                    return;

                // Stored in the field so the intents below use this day. The dialog callback reads
                // the field when a choice is made, not when the dialog opened.
                whereBasDt = itemdata.get_ocu_dt();

                // 해당일 메모 건수 조회
                DBHelper helper = new DBHelper(getContext());
                // Each tap opens its own DBHelper and a writable database just for this count.
                SQLiteDatabase db = helper.getWritableDatabase();
                // Counts undeleted notes with VIEWPAGER_DS '1' on that date, without the color
                // filter. A day whose notes are all hidden by the filter therefore still opens the
                // list rather than the add dialog.
                String str_query = "SELECT COUNT(*) FROM TB_NOTE_DTL"
                        + " WHERE OCU_DT = '" + whereBasDt + "'"
                        + " AND VIEWPAGER_DS = " + "'" + "1" + "'"
                        + " AND DEL_YN = 'N'";
                Cursor cursor = db.rawQuery(str_query, null);
                // COUNT(*) always yields exactly one row, so getInt(0) reads a value even when the
                // day has no notes.
                cursor.moveToFirst();

                int tot_cnt = cursor.getInt(0);
                cursor.close();

                // The database is closed before any activity starts, so no handle stays open while
                // the next screen is shown.
                db.close();

                if(tot_cnt > 0){
                    Intent intent = new Intent(getContext(), CalendarListActivity.class);
                    intent.putExtra("whereColorNo", whereColorNo);
                    intent.putExtra("whereBasDt", whereBasDt);
                    intent.putExtra("orderbySortNo", orderbySortNo);
                    startActivity(intent);
                } else{
                    // No notes yet: offer the three note kinds. The choice code selects the editor
                    // and, for memos, the note_type extra.
                    mainAddDialog = new MainAddDialog(getContext(),
                            "2",
                            color0,
                            color1,
                            new MainAddDialog.MainAddDialogListener() {
                                public void mainAddDialogEvent(int which) {
                                    // Choice 1 (SUNDAY) opens the memo editor with note_type "1";
                                    // 2 (MONDAY) opens the checklist editor; 3 (TUESDAY) opens the
                                    // memo editor with note_type "3". Any other code starts
                                    // nothing. Each intent passes reg_sqno 0 and the tapped date
                                    // as ocu_dt.
                                    if(which == SUNDAY){
                                        Intent intent = new Intent(getActivity(), NoteMemoActivity.class);
                                        intent.putExtra("itemview_ds", 2);
                                        intent.putExtra("reg_sqno", 0);
                                        intent.putExtra("viewpager_ds", "1");
                                        intent.putExtra("note_type", "1");
                                        intent.putExtra("folder_note_lock_yn", "N");
                                        intent.putExtra("passNotificationLock", "N");
                                        intent.putExtra("ocu_dt", whereBasDt);
                                        intent.putExtra("search_word", "");
                                        intent.putExtra("memoFolderNo", 2);
                                        startActivity(intent);
                                    } else if(which == MONDAY){
                                        Intent intent = new Intent(getActivity(), NoteChecklistActivity.class);
                                        intent.putExtra("itemview_ds", 2);
                                        intent.putExtra("reg_sqno", 0);
                                        intent.putExtra("viewpager_ds", "1");
                                        intent.putExtra("folder_note_lock_yn", "N");
                                        intent.putExtra("passNotificationLock", "N");
                                        intent.putExtra("ocu_dt", whereBasDt);
                                        intent.putExtra("search_word", "");
                                        intent.putExtra("checklist_reg_sqno", 0);
                                        intent.putExtra("memoFolderNo", 2);
                                        startActivity(intent);
                                    } else if(which == TUESDAY){
                                        Intent intent = new Intent(getActivity(), NoteMemoActivity.class);
                                        intent.putExtra("itemview_ds", 2);
                                        intent.putExtra("reg_sqno", 0);
                                        intent.putExtra("viewpager_ds", "1");
                                        intent.putExtra("note_type", "3");
                                        intent.putExtra("folder_note_lock_yn", "N");
                                        intent.putExtra("passNotificationLock", "N");
                                        intent.putExtra("ocu_dt", whereBasDt);
                                        intent.putExtra("search_word", "");
                                        intent.putExtra("memoFolderNo", 2);
                                        startActivity(intent);
                                    }

                                }
                            });
                    mainAddDialog.show();
                }
            }
        });







        /********************************************************************************************************
         * 그리드뷰 touch 이벤트(페이지 전환 제어)
         ********************************************************************************************************/
        xml_gridview.setOnTouchListener(new View.OnTouchListener() {
            // Turns a quick vertical fling on the grid into a month change. Mostly horizontal or
            // slow movements change nothing.
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // ACTION_DOWN records where and when the touch began. Other actions, such as
                // moves, fall through without effect.
                if(event.getAction()==MotionEvent.ACTION_DOWN) {
                    //x좌표와 view너비 사용하여 시작 위치 구하기
                    startX=view.getX()-event.getRawX();
                    startY=view.getY()-event.getRawY();

                    //시간 가져오기
                    startTM = System.currentTimeMillis();

                } else if(event.getAction()==MotionEvent.ACTION_UP) {
                    // Same offset as at finger down, so startY - endY equals endRawY - startRawY.
                    endX=view.getX()-event.getRawX();
                    endY=view.getY()-event.getRawY();

                    //시간 가져오기
                    endTM = System.currentTimeMillis();

                    // Horizontal travel plus an 80 px margin. Vertical travel must exceed this, so
                    // a fling that drifts 50 px sideways needs more than 130 px of vertical
                    // movement.
                    float tmpX = Math.abs(startX - endX) + 80;

                    // Positive when the finger moved down the screen, negative when it moved up.
                    float tmpY = startY- endY;
                    // tmpTM is the elapsed time in milliseconds, e.g. 500.
                    Long tmpTM = endTM- startTM;

                    // Example: down at rawY 300, up at rawY 520 after 400 ms, with 30 px sideways
                    // drift. This gives tmpY 220, which is above 125 and above tmpX 110, in under
                    // 900 ms, so the previous-month branch runs.
                    if(tmpY > 0 &&	Math.abs(tmpY) > 125 && Math.abs(tmpY) > tmpX && tmpTM < 900)
                    {	// 이전 페이지
                        whereBasYm = Common.getBfAfMonth(whereBasYm, "1");
                        setBasYm(whereBasYm);

                        calendar = Calendar.getInstance();
                        calendar.setTime(Common.getDateFromString(whereBasYm+"01")); // calendar날자 초기화

                        //달력 설정
                        setCalendar(calendar, orderbySortNo);

                    }
                    else if(tmpY < 0 &&	Math.abs(tmpY) > 125 && Math.abs(tmpY) > tmpX && tmpTM < 900)
                    {	// 다음 페이지
                        // An upward move that passes the same three thresholds runs the next-month
                        // branch.
                        whereBasYm = Common.getBfAfMonth(whereBasYm, "2");
                        setBasYm(whereBasYm);

                        calendar = Calendar.getInstance();
                        calendar.setTime(Common.getDateFromString(whereBasYm+"01")); // calendar날자 초기화

                        //달력 설정
                        setCalendar(calendar, orderbySortNo);
                    }
                }

                // Returning false lets the GridView still handle the events, so taps, long presses
                // and scrolling keep working alongside this check.
                return false; // false 으로 무조건 이동
            }
        });




        /********************************************************************************************************
         * 메모 추가 (오늘 날자로 메모 작성)
         ********************************************************************************************************/
        xml_insert_btn.setOnClickListener(new View.OnClickListener() {
            // Offers the same three note kinds as a day tap. Each editor gets
            // Common.getCurrentDate() as ocu_dt instead of a grid date, whatever month is shown.
            @Override
            public void onClick(View v) {
                mainAddDialog = new MainAddDialog(getContext(),
                        "2",
                        color0,
                        color1,
                        new MainAddDialog.MainAddDialogListener() {
                            public void mainAddDialogEvent(int which) {
                                if(which == SUNDAY){
                                    Intent intent = new Intent(getActivity(), NoteMemoActivity.class);
                                    intent.putExtra("itemview_ds", 2);
                                    intent.putExtra("reg_sqno", 0);
                                    intent.putExtra("viewpager_ds", "1");
                                    intent.putExtra("note_type", "1");
                                    intent.putExtra("folder_note_lock_yn", "N");
                                    intent.putExtra("passNotificationLock", "N");
                                    intent.putExtra("ocu_dt", Common.getCurrentDate());
                                    intent.putExtra("search_word", "");
                                    intent.putExtra("memoFolderNo", 2);
                                    startActivity(intent);
                                } else if(which == MONDAY){
                                    Intent intent = new Intent(getActivity(), NoteChecklistActivity.class);
                                    intent.putExtra("itemview_ds", 2);
                                    intent.putExtra("reg_sqno", 0);
                                    intent.putExtra("viewpager_ds", "1");
                                    intent.putExtra("folder_note_lock_yn", "N");
                                    intent.putExtra("passNotificationLock", "N");
                                    intent.putExtra("ocu_dt", Common.getCurrentDate());
                                    intent.putExtra("search_word", "");
                                    intent.putExtra("checklist_reg_sqno", 0);
                                    intent.putExtra("memoFolderNo", 2);
                                    startActivity(intent);
                                } else if(which == TUESDAY){
                                    Intent intent = new Intent(getActivity(), NoteMemoActivity.class);
                                    intent.putExtra("itemview_ds", 2);
                                    intent.putExtra("reg_sqno", 0);
                                    intent.putExtra("viewpager_ds", "1");
                                    intent.putExtra("note_type", "3");
                                    intent.putExtra("folder_note_lock_yn", "N");
                                    intent.putExtra("passNotificationLock", "N");
                                    intent.putExtra("ocu_dt", Common.getCurrentDate());
                                    intent.putExtra("search_word", "");
                                    intent.putExtra("memoFolderNo", 2);
                                    startActivity(intent);
                                }

                            }
                        });
                mainAddDialog.show();
            }
        });






        /********************************************************************************************************
         * Grid 롱클릭
         ********************************************************************************************************/
        xml_gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // Long press opens the add dialog for that day even when it already has notes.
            // Returning true consumes the press, so the tap listener does not also run.
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                TdsDay itemdata = (TdsDay)parent.getItemAtPosition(position);

                // Returns true for empty or out-of-month cells as well, so those presses are
                // consumed with no action.
                if(itemdata == null)
                    return true;

                if(!itemdata.get_in_month())
                    return true;

                mainAddDialog = new MainAddDialog(getContext(),
                        "2",
                        color0,
                        color1,
                        new MainAddDialog.MainAddDialogListener() {
                            public void mainAddDialogEvent(int which) {
                                if(which == SUNDAY){
                                    Intent intent = new Intent(getActivity(), NoteMemoActivity.class);
                                    intent.putExtra("itemview_ds", 2);
                                    intent.putExtra("reg_sqno", 0);
                                    intent.putExtra("viewpager_ds", "1");
                                    intent.putExtra("note_type", "1");
                                    intent.putExtra("folder_note_lock_yn", "N");
                                    intent.putExtra("passNotificationLock", "N");
                                    // itemdata is the effectively final local of this call, so
                                    // each dialog keeps the date it was opened for. The tap
                                    // handler instead reads the field whereBasDt.
                                    intent.putExtra("ocu_dt", itemdata.get_ocu_dt());
                                    intent.putExtra("search_word", "");
                                    intent.putExtra("memoFolderNo", 2);
                                    startActivity(intent);
                                } else if(which == MONDAY){
                                    Intent intent = new Intent(getActivity(), NoteChecklistActivity.class);
                                    intent.putExtra("itemview_ds", 2);
                                    intent.putExtra("reg_sqno", 0);
                                    intent.putExtra("viewpager_ds", "1");
                                    intent.putExtra("folder_note_lock_yn", "N");
                                    intent.putExtra("passNotificationLock", "N");
                                    intent.putExtra("ocu_dt", itemdata.get_ocu_dt());
                                    intent.putExtra("search_word", "");
                                    intent.putExtra("checklist_reg_sqno", 0);
                                    intent.putExtra("memoFolderNo", 2);
                                    startActivity(intent);
                                } else if(which == TUESDAY){
                                    Intent intent = new Intent(getActivity(), NoteMemoActivity.class);
                                    intent.putExtra("itemview_ds", 2);
                                    intent.putExtra("reg_sqno", 0);
                                    intent.putExtra("viewpager_ds", "1");
                                    intent.putExtra("note_type", "3");
                                    intent.putExtra("folder_note_lock_yn", "N");
                                    intent.putExtra("passNotificationLock", "N");
                                    intent.putExtra("ocu_dt", itemdata.get_ocu_dt());
                                    intent.putExtra("search_word", "");
                                    intent.putExtra("memoFolderNo", 2);
                                    startActivity(intent);
                                }

                            }
                        });
                mainAddDialog.show();

                return true;
            }
        });



        return xml_rootview;
    }


    /**
     * Runs each time the fragment becomes visible, including after returning from an editor or
     * list, so counts and previews are queried again then.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Must come first: setMemoColor and setCalendar both read color0, and the grid adapter
        // receives color0 and color1.
        setTheme();
        // Reapplies the current filter icon, now that color0 decides between the deep and soft
        // drawables.
        setMemoColor(whereColorNo);

        // calendar날자 초기화 (기준년월 1일)
        calendar = Calendar.getInstance();
        // Day 1 of the shown month, which setCalendar needs for its weekday and month-length
        // reads.
        calendar.setTime(Common.getDateFromString(whereBasYm+"01"));

        //달력 설정
        setCalendar(calendar, orderbySortNo);
    }



    /***************************************************************************************************************
     *  년월 설정 설정
     ***************************************************************************************************************/
    public void setBasYm(String whereBasYm) {
        // Shows the month through Common.getTzdateYm, then resets the color filter and the
        // selected day. Callers rebuild the grid afterwards.
        this.xml_basym.setText(Common.getTzdateYm(whereBasYm));
        // Every month label change resets the filter to "0". With "0", setMemoColor does not read
        // color0, which is still null when onCreateView calls this before onResume has run
        // setTheme.
        setMemoColor("0");
        whereBasDt = "00010101";
    }




    /***************************************************************************************************************
     *  테마 설정
     ***************************************************************************************************************/
    public void setTheme() {
        // 테마 ID 설정
        DBHelper helper = new DBHelper(super.getContext());
        // Reads three settings rows in turn and closes the database before any view is touched.
        // Each query needs its key to exist: the result of moveToFirst is not checked, so
        // getString(0) requires one row.
        SQLiteDatabase db = helper.getWritableDatabase();
        //--------------------------------------------------------------------------------------------------------------
        //THEME 사용자가 선택한 테마 조회
        //--------------------------------------------------------------------------------------------------------------
        // Dark/White
        String str_query = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR0'";
        Cursor cursor = db.rawQuery(str_query, null);
        cursor.moveToFirst();
        color0 = cursor.getString(0);
        cursor.close();

        // 테마 색상
        str_query = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR1'";
        cursor = db.rawQuery(str_query, null);
        cursor.moveToFirst();
        color1 = cursor.getString(0);
        cursor.close();

        str_query = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR2'";
        cursor = db.rawQuery(str_query, null);
        cursor.moveToFirst();
        color2 = cursor.getString(0);
        cursor.close();

        // db 닫기
        db.close();

        // Any value other than "Dark" selects the light palette below.
        if(color0.equals("Dark")){
            xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));
            xml_bottom_ad.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));
            xml_frame_layout.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));

            xml_select_basym_layout.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));

            xml_basym_memo_cnt.setBackgroundResource(R.drawable.calendar_memo_cnt_dark);

            xml_calendar_line1.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));
            xml_calendar_line2.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));

            xml_basym.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_basym_memo_cnt.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_basym_leftbtn.setColorFilter(Color.parseColor(Common.memoDarkTColor));
            xml_basym_rightbtn.setColorFilter(Color.parseColor(Common.memoDarkTColor));

            // #22262B is also the dark background of the day-of-week bar set below. A theme color
            // equal to it is drawn in gray #6E6E6E on the insert button instead.
            if(color1.equals("#22262B")){
                xml_insert_btn.setColorFilter(Color.parseColor("#6E6E6E"));
            } else{
                xml_insert_btn.setColorFilter(Color.parseColor(color1));
            }

            // Only the Monday to Friday labels are colored here. setCalendar, which runs after
            // this in onResume, colors all seven according to the week start.
            xml_dow_layout.setBackgroundColor(Color.parseColor("#22262B"));
            xml_dow_mon.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_dow_tue.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_dow_wed.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_dow_thu.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_dow_fri.setTextColor(Color.parseColor(Common.memoDarkTColor));
        } else{
            xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoBColor));
            xml_bottom_ad.setBackgroundColor(Color.parseColor(Common.memoBColor));
            xml_frame_layout.setBackgroundColor(Color.parseColor(Common.memoBColor));

            xml_select_basym_layout.setBackgroundColor(Color.parseColor(Common.memoBColor));
            // Finds the gradient layer of calendar_memo_cnt_white by R.id.gradientDrawble and
            // fills it with color1. The same resource then becomes the count badge background.
            Resources resources = getResources();
            LayerDrawable layerDrawable = (LayerDrawable)resources.getDrawable(R.drawable.calendar_memo_cnt_white);
            GradientDrawable gradientDrawable = (GradientDrawable)layerDrawable.findDrawableByLayerId(R.id.gradientDrawble);
            gradientDrawable.setColor(Color.parseColor(color1));

            xml_basym_memo_cnt.setBackgroundResource(R.drawable.calendar_memo_cnt_white);

            // Divider lines are light gray in the light theme; the dark theme paints them in the
            // background color.
            xml_calendar_line1.setBackgroundColor(Color.parseColor("#BDBDBD"));
            xml_calendar_line2.setBackgroundColor(Color.parseColor("#BDBDBD"));

            xml_basym.setTextColor(Color.parseColor(Common.memoTColor));
            xml_basym_memo_cnt.setTextColor(Color.parseColor(Common.memoTColor));
            xml_basym_leftbtn.setColorFilter(Color.parseColor(Common.memoTColor));
            xml_basym_rightbtn.setColorFilter(Color.parseColor(Common.memoTColor));
            // In the light theme the insert button takes the raw theme color, without the gray
            // substitution used for dark.
            xml_insert_btn.setColorFilter(Color.parseColor(color1));

            xml_dow_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            xml_dow_mon.setTextColor(Color.parseColor(Common.memoTColor));
            xml_dow_tue.setTextColor(Color.parseColor(Common.memoTColor));
            xml_dow_wed.setTextColor(Color.parseColor(Common.memoTColor));
            xml_dow_thu.setTextColor(Color.parseColor(Common.memoTColor));
            xml_dow_fri.setTextColor(Color.parseColor(Common.memoTColor));
        }
    }



    /**************************************************************************************
     * 토스트 메세지 호출
     **************************************************************************************/
    private void showToast(String message) {
        // Short toast shown in the hosting activity's context.
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }


    /**************************************************************************************
     * 토스트 메세지 호출 - 0.5초 후 자동사라짐
     **************************************************************************************/
    private void showToast2(String message){
        // Shows a short toast and cancels it 500 ms later through a Handler bound to the calling
        // thread. It must therefore be called from a thread with a Looper, such as the main
        // thread.
        final Toast toast = Toast.makeText(getActivity(), message,  Toast.LENGTH_SHORT);
        toast.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {@Override public void run() {toast.cancel();}}, 500);
    }



    /**************************************************************************************
     * 메모 색상 변경
     **************************************************************************************/
    public void setMemoColor(String whereColorNo) {

        // Stores the value in the field setCalendar reads before choosing the icon. "0" shows the
        // plain icon. "1" to "9" show xml_select_color2 with a deep drawable in the dark theme or
        // a soft selector otherwise. Any other value still shows xml_select_color2 but keeps its
        // previous background.
        this.whereColorNo = whereColorNo;

        if(whereColorNo.equals("0")){
            xml_select_color.setVisibility(View.VISIBLE);
            xml_select_color2.setVisibility(View.GONE);
        } else{
            xml_select_color.setVisibility(View.GONE);
            xml_select_color2.setVisibility(View.VISIBLE);

            // color0 must already be loaded by setTheme for every value except "0".
            if(color0.equals("Dark")){
                if(whereColorNo.equals("1")){
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep01);
                } else if(whereColorNo.equals("2")){
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep02);
                } else if(whereColorNo.equals("3")){
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep03);
                } else if(whereColorNo.equals("4")){
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep04);
                } else if(whereColorNo.equals("5")){
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep05);
                } else if(whereColorNo.equals("6")){
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep06);
                } else if(whereColorNo.equals("7")){
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep07);
                } else if(whereColorNo.equals("8")){
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep08);
                } else if(whereColorNo.equals("9")){
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep09);
                }
            } else {
                if(whereColorNo.equals("1")){
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft01);
                } else if(whereColorNo.equals("2")){
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft02);
                } else if(whereColorNo.equals("3")){
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft03);
                } else if(whereColorNo.equals("4")){
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft04);
                } else if(whereColorNo.equals("5")){
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft05);
                } else if(whereColorNo.equals("6")){
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft06);
                } else if(whereColorNo.equals("7")){
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft07);
                } else if(whereColorNo.equals("8")){
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft08);
                } else if(whereColorNo.equals("9")){
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft09);
                }
            }
        }
    }






    /***************************************************************************************************************
     *  달력 설정
     ***************************************************************************************************************/
    public void setCalendar(Calendar calendar, String orderbySortNo) {
        // Rebuilds the grid in this order: month count, per-day counts and previews, week start,
        // header labels, then the 42 cells and a new adapter. The calendar argument must be at day
        // 1 of whereBasYm. It is moved back a month and forward again, ending at the same date.
        DBHelper helper = new DBHelper(getContext());
        SQLiteDatabase db = helper.getWritableDatabase();

        this.orderbySortNo = orderbySortNo;
        // Default order, used for "0" and any unlisted code: pinned notes first, then most
        // recently updated, then highest REG_SQNO.
        String sql_orderby = " ORDER BY A.PIN_YN DESC, A.UPD_DTM DESC, A.REG_SQNO DESC";
        if(this.orderbySortNo.equals("0")){
            sql_orderby = " ORDER BY A.PIN_YN DESC, A.UPD_DTM DESC, A.REG_SQNO DESC";
        } else if(this.orderbySortNo.equals("1")){
            // Pinned first. Then notes whose alarm is later than Common.getCurrentDateTime(),
            // latest alarm first. All others get '00010101010101', which sorts after them, and
            // fall back to update time.
            sql_orderby = " ORDER BY A.PIN_YN DESC"
                    + ", CASE WHEN A.ALARM_DTM > '" +  Common.getCurrentDateTime() + "' THEN A.ALARM_DTM "
                    + "ELSE '00010101010101' END DESC"
                    + ", A.UPD_DTM DESC";
        } else if(this.orderbySortNo.equals("2")){
            // Within the pinned and unpinned groups, alphabetical by title, using the content when
            // the title is empty.
            sql_orderby = " ORDER BY A.PIN_YN DESC, CASE WHEN A.NOTE_TITLE = '' THEN A.NOTE_CONTENT ELSE A.NOTE_TITLE END, A.UPD_DTM DESC";
        } else if(this.orderbySortNo.equals("3")){
            // Within the pinned and unpinned groups, grouped by COLOR_NO, with the newest update
            // first inside each color.
            sql_orderby = " ORDER BY A.PIN_YN DESC, A.COLOR_NO, A.UPD_DTM DESC";
        }



        // 해당 년월 메모 건수 조회
        String str_query = "SELECT COUNT(*) "
                + " FROM TB_NOTE_DTL A "
                + "WHERE A.DEL_YN = 'N' "
                + "  AND A.VIEWPAGER_DS = '1' "
                + "  AND A.OCU_DT LIKE '" + this.whereBasYm + "%' "
                + "  AND (A.COLOR_NO = '" + this.whereColorNo  + "' or '0' = "  + "'" + this.whereColorNo  + "')"
                ;
        // The month filter is a LIKE prefix, so every OCU_DT starting with whereBasYm matches. The
        // color term is true for every note when whereColorNo is "0"; with filter "4" only
        // COLOR_NO '4' is counted.
        Cursor cursor = db.rawQuery(str_query, null);
        cursor.moveToFirst();

        // The badge shows the month total, or 0 when no row matches.
        xml_basym_memo_cnt.setText(Integer.toString(cursor.getInt(0)));
        cursor.close();



        // 일자별 노트 건수 조회
        str_query = "SELECT A.OCU_DT "
                + "    , SUM(CASE WHEN A.NOTE_TYPE = '1' THEN 1 ELSE 0 END) AS MEMO_CNT "
                + "    , SUM(CASE WHEN A.NOTE_TYPE = '2' THEN 1 ELSE 0 END) AS CHECKLIST_CNT "
                + "    , SUM(CASE WHEN A.NOTE_TYPE = '3' THEN 1 ELSE 0 END) AS DIARY_CNT "
                + "    , COUNT(*) AS TOT_CNT "
                + " FROM TB_NOTE_DTL A "
                + "WHERE A.OCU_DT LIKE ? "
                + "  AND A.VIEWPAGER_DS = '1' "
                + "  AND A.DEL_YN = 'N' "
                + "  AND (A.COLOR_NO = '" + this.whereColorNo  + "' or '0' = "  + "'" + this.whereColorNo  + "')"
                + " GROUP BY A.OCU_DT"
                + " ORDER BY A.OCU_DT"
                ;
        // One row per day with matching notes, ascending by OCU_DT; the merge loop below depends
        // on that order. NOTE_TYPE '1', '2' and '3' are counted separately, and TOT_CNT counts all
        // types.
        cursor = db.rawQuery(str_query, new String[]{this.whereBasYm + "%"});


        // One TdsDay per returned day, in date order. Only date, counts and previews are filled;
        // set_day stays empty because these records only feed the merge below.
        ArrayList arrayListDay = new ArrayList<TdsDay>();
        while(cursor.moveToNext()){
            TdsDay tmpDay = new TdsDay();

            tmpDay.set_day("");
            tmpDay.set_in_month(true);
            tmpDay.set_ocu_dt(cursor.getString(0));
            tmpDay.set_memo_cnt(cursor.getInt(1));
            tmpDay.set_checklist_cnt(cursor.getInt(2));
            tmpDay.set_diary_cnt(cursor.getInt(3));
            tmpDay.set_tot_cnt(cursor.getInt(4));
            tmpDay.set_note_content1("");
            tmpDay.set_note_content1_color("");
            tmpDay.set_note_content2("");
            tmpDay.set_note_content2_color("");
            tmpDay.set_note_content3("");
            tmpDay.set_note_content3_color("");
            // Date and total are read again into locals for the preview query.
            String ocu_dt = cursor.getString(0);
            int tot_cnt = cursor.getInt(4);

            if(tot_cnt > 0){
                // j counts the preview slots filled so far, at most three.
                int j = 0;

                // 화면에 보여줄 노트 내용(최대 3개) 조회
                str_query = "SELECT A.OCU_DT "
                        + "    , CASE WHEN A.NOTE_TITLE = '' THEN A.NOTE_CONTENT ELSE A.NOTE_TITLE END AS NOTE_TITLE "
                        + "    , A.COLOR_NO "
                        + " FROM TB_NOTE_DTL A "
                        + "WHERE A.OCU_DT = ? "
                        + "  AND A.VIEWPAGER_DS = '1' "
                        + "  AND A.DEL_YN = 'N' "
                        + "  AND (A.COLOR_NO = '" + this.whereColorNo  + "' or '0' = "  + "'" + this.whereColorNo  + "')"
                        + sql_orderby
                        ;



                // Same date and filters, ordered by sql_orderby. The sort code therefore only
                // decides which three notes appear and in what order.
                Cursor cursorNote = db.rawQuery(str_query, new String[]{ocu_dt});

                while(cursorNote.moveToNext()){
                    String note_content = cursorNote.getString(1);
                    String color_no = cursorNote.getString(2);

                    // Row 1 fills slot 1, row 2 slot 2, and row 3 slot 3 and ends the scan. A day
                    // with two notes leaves slot 3 empty.
                    if(j == 0){
                        tmpDay.set_note_content1(note_content);
                        tmpDay.set_note_content1_color(color_no);
                        j++;
                    } else if(j == 1){
                        tmpDay.set_note_content2(note_content);
                        tmpDay.set_note_content2_color(color_no);
                        j++;
                    } else if(j == 2){
                        tmpDay.set_note_content3(note_content);
                        tmpDay.set_note_content3_color(color_no);
                        j++;
                        break;
                    }
                }
                cursorNote.close();
            }
            // Each day with notes runs its own preview query, whose cursor is closed above before
            // the next day.
            arrayListDay.add(tmpDay);
        }
        cursor.close();


        // 달력 데이터 초기화
        arrayDay.clear();

        // 이번달 1일 요일 구하기
        int dow0 = calendar.get(Calendar.DAY_OF_WEEK);

        // 이번달 마지막 날짜 구하기
        int lastday = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // 일요일, 월요일, 토요일 시작 설정부분
        int dow_first = SUNDAY;	// 일요일 시작
        // Week-start setting: "0" Sunday, "1" Monday, "2" Saturday, any other value defers to the
        // locale below. The row must exist, because moveToFirst is not checked.
        str_query = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'SETTING_WEEK_START_DAY'";
        cursor = db.rawQuery(str_query, null);
        cursor.moveToFirst();
        String tmpDt = cursor.getString(0);
        cursor.close();
        if(tmpDt.equals("0")){
            dow_first = SUNDAY;	// 일요일 시작
        } else if(tmpDt.equals("1")){
            dow_first = MONDAY;	// 월요일 시작
        } else if(tmpDt.equals("2")){
            dow_first = SATURDAY;	// 토요일 시작
        } else{
            dow_first = 9;	// 국가랑 언어별 표출
        }


        // The listed language and country pairs and European country codes start the week on
        // Monday; every other locale starts on Sunday. After this block dow_first is always 1, 2
        // or 7.
        if(dow_first == 9){
            if(
                    (strLanguage.equals("en") && strCountry.equals("GB")) ||	//영국
                        (strLanguage.equals("de")) ||	//독일
                        (strLanguage.equals("es") && strCountry.equals("ES")) ||	//스페인
                        (strLanguage.equals("fr") && strCountry.equals("FR")) ||	//프랑스
                        (strLanguage.equals("it")) ||	//이탈리아
                        (strLanguage.equals("pt") && strCountry.equals("PT")) ||	//포르투칼
                        (strLanguage.equals("ru")) ||	//러시아
                        (strLanguage.equals("zh") && strCountry.equals("CN")) ||	//중국

                        //유럽
                        (strCountry.equals("AT")) ||
                        (strCountry.equals("BE")) ||
                        (strCountry.equals("BG")) ||
                        (strCountry.equals("CH")) ||
                        (strCountry.equals("CZ")) ||
                        (strCountry.equals("DK")) ||
                        (strCountry.equals("FI")) ||
                        (strCountry.equals("GR")) ||
                        (strCountry.equals("IE")) ||
                        (strCountry.equals("IS")) ||
                        (strCountry.equals("LU")) ||
                        (strCountry.equals("NL")) ||
                        (strCountry.equals("NO")) ||
                        (strCountry.equals("PL")) ||
                        (strCountry.equals("RO")) ||
                        (strCountry.equals("RS")) ||
                        (strCountry.equals("SE")) ||
                        (strCountry.equals("SI")) ||
                        (strCountry.equals("SK")) ||
                        (strCountry.equals("TR")) ||
                        (strCountry.equals("HU"))
                    ){

                //월요일 시작
                dow_first = MONDAY;

            } else{
                // 일요일 시작
                dow_first = SUNDAY;

            }
        }


        // Each branch rotates the weekday strings across the seven header slots. value_day_week1
        // is red and value_day_week7 blue in whichever slot they land; the other labels use the
        // theme text color.
        if(dow_first == SUNDAY){
            xml_dow_sun.setText(getString(R.string.value_day_week1));
            xml_dow_mon.setText(getString(R.string.value_day_week2));
            xml_dow_tue.setText(getString(R.string.value_day_week3));
            xml_dow_wed.setText(getString(R.string.value_day_week4));
            xml_dow_thu.setText(getString(R.string.value_day_week5));
            xml_dow_fri.setText(getString(R.string.value_day_week6));
            xml_dow_sat.setText(getString(R.string.value_day_week7));

            if(color0.equals("Dark")){
                xml_dow_sun.setTextColor(Color.parseColor("#EA4335"));
                xml_dow_mon.setTextColor(Color.parseColor(Common.memoDarkTColor));
                xml_dow_tue.setTextColor(Color.parseColor(Common.memoDarkTColor));
                xml_dow_wed.setTextColor(Color.parseColor(Common.memoDarkTColor));
                xml_dow_thu.setTextColor(Color.parseColor(Common.memoDarkTColor));
                xml_dow_fri.setTextColor(Color.parseColor(Common.memoDarkTColor));
                xml_dow_sat.setTextColor(Color.parseColor("#4285F4"));
            } else{
                xml_dow_sun.setTextColor(Color.parseColor("#EA4335"));
                xml_dow_mon.setTextColor(Color.parseColor("#2A2A2A"));
                xml_dow_tue.setTextColor(Color.parseColor("#2A2A2A"));
                xml_dow_wed.setTextColor(Color.parseColor("#2A2A2A"));
                xml_dow_thu.setTextColor(Color.parseColor("#2A2A2A"));
                xml_dow_fri.setTextColor(Color.parseColor("#2A2A2A"));
                xml_dow_sat.setTextColor(Color.parseColor("#4285F4"));
            }
        } else if(dow_first == MONDAY){
            // Monday start: slot 1 shows value_day_week2, and the last slot wraps to
            // value_day_week1.
            xml_dow_sun.setText(getString(R.string.value_day_week2));
            xml_dow_mon.setText(getString(R.string.value_day_week3));
            xml_dow_tue.setText(getString(R.string.value_day_week4));
            xml_dow_wed.setText(getString(R.string.value_day_week5));
            xml_dow_thu.setText(getString(R.string.value_day_week6));
            xml_dow_fri.setText(getString(R.string.value_day_week7));
            xml_dow_sat.setText(getString(R.string.value_day_week1));

            if(color0.equals("Dark")){
                xml_dow_sun.setTextColor(Color.parseColor(Common.memoDarkTColor));
                xml_dow_mon.setTextColor(Color.parseColor(Common.memoDarkTColor));
                xml_dow_tue.setTextColor(Color.parseColor(Common.memoDarkTColor));
                xml_dow_wed.setTextColor(Color.parseColor(Common.memoDarkTColor));
                xml_dow_thu.setTextColor(Color.parseColor(Common.memoDarkTColor));
                xml_dow_fri.setTextColor(Color.parseColor("#4285F4"));
                xml_dow_sat.setTextColor(Color.parseColor("#EA4335"));
            } else{
                xml_dow_sun.setTextColor(Color.parseColor("#2A2A2A"));
                xml_dow_mon.setTextColor(Color.parseColor("#2A2A2A"));
                xml_dow_tue.setTextColor(Color.parseColor("#2A2A2A"));
                xml_dow_wed.setTextColor(Color.parseColor("#2A2A2A"));
                xml_dow_thu.setTextColor(Color.parseColor("#2A2A2A"));
                xml_dow_fri.setTextColor(Color.parseColor("#4285F4"));
                xml_dow_sat.setTextColor(Color.parseColor("#EA4335"));
            }
        } else if(dow_first == SATURDAY){
            // Saturday start: value_day_week7 leads, followed by value_day_week1 to
            // value_day_week6.
            xml_dow_sun.setText(getString(R.string.value_day_week7));
            xml_dow_mon.setText(getString(R.string.value_day_week1));
            xml_dow_tue.setText(getString(R.string.value_day_week2));
            xml_dow_wed.setText(getString(R.string.value_day_week3));
            xml_dow_thu.setText(getString(R.string.value_day_week4));
            xml_dow_fri.setText(getString(R.string.value_day_week5));
            xml_dow_sat.setText(getString(R.string.value_day_week6));

            if(color0.equals("Dark")){
                xml_dow_sun.setTextColor(Color.parseColor("#4285F4"));
                xml_dow_mon.setTextColor(Color.parseColor("#EA4335"));
                xml_dow_tue.setTextColor(Color.parseColor(Common.memoDarkTColor));
                xml_dow_wed.setTextColor(Color.parseColor(Common.memoDarkTColor));
                xml_dow_thu.setTextColor(Color.parseColor(Common.memoDarkTColor));
                xml_dow_fri.setTextColor(Color.parseColor(Common.memoDarkTColor));
                xml_dow_sat.setTextColor(Color.parseColor(Common.memoDarkTColor));
            } else{
                xml_dow_sun.setTextColor(Color.parseColor("#4285F4"));
                xml_dow_mon.setTextColor(Color.parseColor("#EA4335"));
                xml_dow_tue.setTextColor(Color.parseColor("#2A2A2A"));
                xml_dow_wed.setTextColor(Color.parseColor("#2A2A2A"));
                xml_dow_thu.setTextColor(Color.parseColor("#2A2A2A"));
                xml_dow_fri.setTextColor(Color.parseColor("#2A2A2A"));
                xml_dow_sat.setTextColor(Color.parseColor("#2A2A2A"));
            }
        }







        // 이번달 1일이 무슨요일인지 판단 leading에 숫자 지정(앞쪽 빈공백 개수 산출)
        int leading = (dow0 + 7 - dow_first) % 7;

        // 총 42일 - leading - lastday 하면 다음달 시작 일수 산출
        int trailing = 42 - leading - lastday;
        // leading, computed above, is the number of blank cells before day 1: (dow0 + 7 -
        // dow_first) % 7. With day 1 on a Wednesday (dow0 4), Sunday start gives 3, Monday 2 and
        // Saturday 4. trailing gets one extra because the next-month loop runs from 1 while i <
        // trailing. With leading 2 and 30 days: 42 - 2 - 30 = 10, raised to 11, so the loop adds
        // 10 cells and the grid totals 42.
        trailing = trailing + 1;

        // 지난달 마지막 날짜 구하고 앞쪽 빈칸 개수 감안하여 지난달 몇일부터 시작되는지 확인
        calendar.add(Calendar.MONTH, -1);
        // First day number of the leading cells: the previous month's length minus leading plus 1.
        // For example, 31 - 2 + 1 = 30 gives cells 30 and 31. The calendar was moved back for this
        // read.
        int btot_dt = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - leading + 1;
        // Moving forward again restores day 1 of the shown month, since day 1 exists in every
        // month.
        calendar.add(Calendar.MONTH,  1);


        // 이전달 데이터 할당
        for(int i = 0; i < leading; i++){
            // Previous-month cells show a day number but are marked outside the month, with ocu_dt
            // "00010101", year_month "000101" and zero counts. The tap and long-press handlers
            // ignore them.
            TdsDay tmpDay = new TdsDay();

            tmpDay.set_day(Integer.toString(btot_dt + i));
            tmpDay.set_in_month(false);
            tmpDay.set_ocu_dt("00010101");
            tmpDay.set_memo_cnt(0);
            tmpDay.set_checklist_cnt(0);
            tmpDay.set_diary_cnt(0);
            tmpDay.set_tot_cnt(0);
            tmpDay.set_year_month("000101");
            tmpDay.set_note_content1("");
            tmpDay.set_note_content1_color("");
            tmpDay.set_note_content2("");
            tmpDay.set_note_content2_color("");
            tmpDay.set_note_content3("");
            tmpDay.set_note_content3_color("");
            arrayDay.add(tmpDay);
        }


        // lcnt indexes the next unused record in arrayListDay; loop is 1 only when there is at
        // least one record.
        int lcnt = 0;
        int loop = 0;

        // cnt is the number of days in the month that have matching notes.
        int cnt = arrayListDay.size();
        // Current record to match; replaced by the first record when any exist.
        TdsDay tmpDay = new TdsDay();

        if(cnt != 0){
            tmpDay = (TdsDay) arrayListDay.get(0);
            loop = 1;
        }

        // 쿼리를 통해 읽은 일자별 건수 레코드와 for문 일자를 비교하여 화면에 보여줄 내용을 arrayDay 배열에 할당
        // arrayListDay.get() 는 position 0부터 시작


        // 해당년월의 마지막일수만큼 달력 표시 데이터 할당(1~lastday)
        for(int i = 1; i <= lastday; i++){
            TdsDay tmpDay2 = new TdsDay();
            tmpDay2.set_day(Integer.toString(i));
            tmpDay2.set_in_month(true);

            if(loop == 1){
                // Walks records and days together. When a day's date matches the current record,
                // its counts and previews are copied and the walk moves to the next record. With
                // records for days 05 and 12: days 1–4 get zeros, day 5 matches, days 6–11 get
                // zeros, day 12 matches and lcnt reaches 2. A record is picked up only if its
                // OCU_DT equals whereBasYm plus a two-digit day; a record that never matches keeps
                // later records from being reached.
                if(tmpDay.get_ocu_dt().equals(this.whereBasYm + String.format("%02d", i))){
                    tmpDay2.set_ocu_dt(tmpDay.get_ocu_dt());
                    tmpDay2.set_memo_cnt(tmpDay.get_memo_cnt());
                    tmpDay2.set_checklist_cnt(tmpDay.get_checklist_cnt());
                    tmpDay2.set_diary_cnt(tmpDay.get_diary_cnt());
                    tmpDay2.set_tot_cnt(tmpDay.get_tot_cnt());
                    tmpDay2.set_note_content1(tmpDay.get_note_content1());
                    tmpDay2.set_note_content1_color(tmpDay.get_note_content1_color());
                    tmpDay2.set_note_content2(tmpDay.get_note_content2());
                    tmpDay2.set_note_content2_color(tmpDay.get_note_content2_color());
                    tmpDay2.set_note_content3(tmpDay.get_note_content3());
                    tmpDay2.set_note_content3_color(tmpDay.get_note_content3_color());
                    lcnt++;
                    // After the last record lcnt equals cnt, and tmpDay keeps that record. Its
                    // date is earlier than every remaining day, so no later day matches it again.
                    if(lcnt < cnt){
                        tmpDay = (TdsDay) arrayListDay.get(lcnt);
                    }
                } else{
                    // Days without a record still get their real date, so a tap can count or
                    // create notes for that day.
                    tmpDay2.set_ocu_dt(this.whereBasYm + String.format("%02d", i)); // String.format("%02d", i)는 두 자릿수 까지 앞에 0값을 붙여줌
                    tmpDay2.set_memo_cnt(0);
                    tmpDay2.set_checklist_cnt(0);
                    tmpDay2.set_diary_cnt(0);
                    tmpDay2.set_tot_cnt(0);
                    tmpDay2.set_note_content1("");
                    tmpDay2.set_note_content1_color("");
                    tmpDay2.set_note_content2("");
                    tmpDay2.set_note_content2_color("");
                    tmpDay2.set_note_content3("");
                    tmpDay2.set_note_content3_color("");
                }
            } else{
                tmpDay2.set_ocu_dt(this.whereBasYm + String.format("%02d", i)); // String.format("%02d", i)는 두 자릿수 까지 앞에 0값을 붙여줌
                tmpDay2.set_memo_cnt(0);
                tmpDay2.set_checklist_cnt(0);
                tmpDay2.set_diary_cnt(0);
                tmpDay2.set_tot_cnt(0);
                tmpDay2.set_note_content1("");
                tmpDay2.set_note_content1_color("");
                tmpDay2.set_note_content2("");
                tmpDay2.set_note_content2_color("");
                tmpDay2.set_note_content3("");
                tmpDay2.set_note_content3_color("");
            }

            // Only in-month cells carry the real month; cells of other months keep "000101".
            tmpDay2.set_year_month(this.whereBasYm);

            arrayDay.add(tmpDay2);

        }


        // 다음달 데이터 할당
        for(int i = 1; i < trailing; i++){
            // Next-month cells are numbered from 1 and marked outside the month, like the leading
            // cells.
            TdsDay tmpDay3 = new TdsDay();

            tmpDay3.set_day(Integer.toString(i));
            tmpDay3.set_in_month(false);
            tmpDay3.set_ocu_dt("00010101");
            tmpDay3.set_memo_cnt(0);
            tmpDay3.set_checklist_cnt(0);
            tmpDay3.set_diary_cnt(0);
            tmpDay3.set_tot_cnt(0);
            tmpDay3.set_year_month("000101");
            tmpDay3.set_note_content1("");
            tmpDay3.set_note_content1_color("");
            tmpDay3.set_note_content2("");
            tmpDay3.set_note_content2_color("");
            tmpDay3.set_note_content3("");
            tmpDay3.set_note_content3_color("");
            arrayDay.add(tmpDay3);
        }



        // A new adapter is built over the same arrayDay list on every rebuild. It receives the
        // theme colors, the selected day and the week start it needs to draw the cells.
        mainCalendarfullGridviewAdapter = new MainCalendarfullGridviewAdapter(getContext(),
                R.layout.main_calendarfull_gridview,
                arrayDay,
                this.color0,
                this.color1,
                this.whereBasDt,	// whereBasDt
                xml_gridview,
                dow_first); // dow_first 주 시작 요일
        xml_gridview.setAdapter(mainCalendarfullGridviewAdapter);




        // 사용 완료 후 db를 닫음
        db.close();

    }





    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
