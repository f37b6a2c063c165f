/*
 * Lets the user set, move or remove a timed reminder for one checklist item of a note. onCreate
 * loads the note title, the item text and its saved alarm time from SQLite, then starts either
 * from the current date and time or from the stored alarm, and date and time pickers edit
 * choiceDate (yyyyMMdd) and choiceTime (HHmm). OK schedules a broadcast to
 * NoteChecklistNotificationReceiver through AlarmManager, writes the chosen timestamp to
 * TB_CHECK_LST and reports it to the listener. The cancel button either just closes or, when an
 * alarm exists, resets the stored time and cancels the scheduled broadcast. Both paths build the
 * PendingIntent with the same request code, pending_intent_sqno, so they address the same alarm.
 */
package com.talnolix.android.oknote;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

public class NoteChecklistNotificationDialog extends Dialog {
    Context context;
    LinearLayout xml_folder_title_layout, xml_notification_date_layout, xml_notification_time_layout, xml_button_close_layout;
    Button xml_button_cancel, xml_button_ok;
    TextView xml_notification_title, xml_notification_date, xml_notification_time;
    String color0, color1;
    /**
     * reg_sqno is the note row and checklist_reg_sqno the checklist row; both go into the SQL text
     * and into the alarm's intent extras.
     */
    int reg_sqno, checklist_reg_sqno, pending_intent_sqno;
    /**
     * Decides whether the dialog starts from a saved alarm ("Y") or from now ("N"), and which
     * label and action the cancel button gets.
     */
    String memo_alarm_yn;
    String v_viewpager_ds, v_note_type, v_note_title, v_checklist_content, v_alarm_yn, v_alarm_dtm;
    /**
     * choiceDate holds 8 digits as yyyyMMdd and choiceTime 4 digits as HHmm; joined with "00" they
     * form the 14-digit value stored in ALARM_DTM.
     */
    String choiceDate, choiceTime;

    public NoteChecklistNotificationDialog(Context context, String color0, String color1, int reg_sqno
            , int checklist_reg_sqno, String memo_alarm_yn, NoteChecklistNotificationDialogListener noteChecklistNotificationDialogListener) {
        super(context);
        this.context = context;
        this.color0 = color0;
        this.color1 = color1;
        this.reg_sqno = reg_sqno;
        this.checklist_reg_sqno = checklist_reg_sqno;
        this.memo_alarm_yn = memo_alarm_yn;
        this.onNoteChecklistNotificationDialogListener = noteChecklistNotificationDialogListener;
        // Request code for the alarm's PendingIntent, derived from the checklist row:
        // checklist_reg_sqno 7 gives 500000007. Register and cancel both use it, and the receiver
        // reuses it as the notification id, so one checklist item maps to one alarm and one
        // notification; the int sum wraps negative if checklist_reg_sqno exceeds Integer.MAX_VALUE
        // minus 500000000.
        this.pending_intent_sqno = 500000000 + checklist_reg_sqno;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note_notification_dialog);

        //화면구성 컴포넌트와 변수 연결...
        xml_folder_title_layout = findViewById(R.id.xml_folder_title_layout);
        xml_notification_date_layout = findViewById(R.id.xml_notification_date_layout);
        xml_notification_date = findViewById(R.id.xml_notification_date);
        xml_notification_time_layout = findViewById(R.id.xml_notification_time_layout);
        xml_notification_time = findViewById(R.id.xml_notification_time);
        xml_button_close_layout = findViewById(R.id.xml_button_close_layout);
        xml_button_cancel = findViewById(R.id.xml_button_cancel);
        xml_button_ok = findViewById(R.id.xml_button_ok);
        xml_notification_title = findViewById(R.id.xml_notification_title);

        //화면구성 컴포넌트에 변수 및 이미지 등 적용...
        if (color0.equals("Dark")) {
            xml_folder_title_layout.setBackgroundColor(Color.parseColor("#424242"));
            xml_notification_date_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            xml_notification_time_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            xml_button_close_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            xml_button_cancel.setBackgroundColor(Color.parseColor("#424242"));
            xml_button_ok.setBackgroundColor(Color.parseColor("#424242"));
            xml_notification_date.setTextColor(Color.parseColor("#424242"));
            xml_notification_time.setTextColor(Color.parseColor("#424242"));
        } else {
            xml_folder_title_layout.setBackgroundColor(Color.parseColor(color1));
            xml_notification_date_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            xml_notification_time_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            xml_button_close_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            xml_button_cancel.setBackgroundColor(Color.parseColor(color1));
            xml_button_ok.setBackgroundColor(Color.parseColor(color1));
            xml_notification_date.setTextColor(Color.parseColor("#424242"));
            xml_notification_time.setTextColor(Color.parseColor("#424242"));
        }
        // With no saved alarm the left button only closes; with one it is labelled menu2_delete
        // and removes the alarm in its click handler.
        if (memo_alarm_yn.equals("N")) xml_button_cancel.setText(context.getString(R.string.common_cancel));
        else xml_button_cancel.setText(context.getString(R.string.menu2_delete));

        DBHelper dbHelper = new DBHelper(getContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Joins the note, its folder and the checklist row, skipping notes or folders flagged
        // deleted; when the note title is empty, the first 20 characters of its content become the
        // title used in the notification.
        String sql = "SELECT A.VIEWPAGER_DS "
                + "     , A.NOTE_TYPE "
                + "     , CASE WHEN A.NOTE_TITLE = '' THEN SUBSTR(A.NOTE_CONTENT, 1, 20) ELSE A.NOTE_TITLE END AS NOTE_TITLE "
                + "     , C.CHECK_CONTENT "
                + "     , A.ALARM_YN "
                + "     , C.ALARM_DTM "
                + "  FROM TB_NOTE_DTL A "
                + "     , TB_FOLDER_BSC B "
                + "     , TB_CHECK_LST C "
                + " WHERE A.FOLDER_REG_SQNO = B.REG_SQNO "
                + "   AND A.REG_SQNO = C.NOTE_REG_SQNO "
                + "   AND A.DEL_YN = 'N' "
                + "   AND B.DEL_YN = 'N' "
                + "   AND A.REG_SQNO = " + reg_sqno
                + "   AND C.REG_SQNO = " + checklist_reg_sqno;

        // If no row matches, the cursor has no valid position after moveToFirst and getString
        // throws, which the catch below turns into the message_need_save toast.
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();

        try {
            v_viewpager_ds = cursor.getString(0);
            v_note_type = cursor.getString(1);
            v_note_title = cursor.getString(2);
            v_checklist_content = cursor.getString(3);
            v_alarm_yn = cursor.getString(4);
            v_alarm_dtm = cursor.getString(5);
        } catch(Exception e) {
            // This dismiss runs inside onCreate, and the return skips every listener below, so on
            // this path no button is wired.
            showToast(context.getString(R.string.message_need_save));
            dismiss();
            cursor.close();
            db.close();
            return;
        }

        cursor.close();
        db.close();

        xml_notification_title.setText(v_checklist_content);
        //알람이 없으면 현재 일시, 있으면 저장된 알람 일시를 기본값으로 표시
        if (memo_alarm_yn.equals("N")) {
            choiceDate = Common.getCurrentDate();
            choiceTime = Common.getCurrentTime2();
            // Appending "010100" gives the date-only string the same 14-digit shape as a full
            // timestamp (8 + 6 digits); only its date part is displayed.
            xml_notification_date.setText(Common.getTzdateYmd(choiceDate + "010100", 5));
            xml_notification_time.setText(Common.getTzdateHm(choiceDate + choiceTime + "00"));
        } else {
            // ALARM_DTM must hold at least 12 characters laid out as yyyyMMddHHmm, or substring
            // throws; a null value throws NullPointerException.
            choiceDate = v_alarm_dtm.substring(0,8);
            choiceTime = v_alarm_dtm.substring(8,12);
            xml_notification_date.setText(Common.getTzdateYmd(v_alarm_dtm, 5));
            xml_notification_time.setText(Common.getTzdateHm(v_alarm_dtm));
        }

        xml_notification_date_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 선택된 날짜를 Calendar에 적용
                Calendar calendar = Calendar.getInstance();
                // The picker opens on the current choice; Calendar.MONTH is zero-based, which is
                // also what DatePickerDialog takes.
                calendar.setTime(Common.getDateFromString2(choiceDate + "010100"));
                int cYear = calendar.get(Calendar.YEAR);
                int cMonth = calendar.get(Calendar.MONTH);
                int cDay = calendar.get(Calendar.DATE);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                        // The picker's month is zero-based, so m + 1 is formatted, e.g. m = 2
                        // gives "03"; month and day are zero-padded so choiceDate stays 8 digits.
                        choiceDate = Integer.toString(y) + String.format("%02d", m + 1) + String.format("%02d", d);
                        xml_notification_date.setText(Common.getTzdateYmd(choiceDate + "010100", 5));
                    }
                }, cYear, cMonth, cDay);
                datePickerDialog.show();
            }
        });

        xml_notification_time_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                // Parses the full 14-digit value so the time picker opens at the chosen hour and
                // minute.
                calendar.setTime(Common.getDateFromString2(choiceDate + choiceTime + "00"));
                int cHour = calendar.get(Calendar.HOUR_OF_DAY);
                int cMinute = calendar.get(Calendar.MINUTE);

                TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int h, int m) {
                        // h arrives as 0 to 23 even though the picker uses a 12-hour display
                        // (is24HourView false), so choiceTime stays 24-hour HHmm: h = 21, m = 5
                        // gives "2105".
                        choiceTime = String.format("%02d", h) + String.format("%02d", m);
                        xml_notification_time.setText(Common.getTzdateHm(choiceDate + choiceTime + "00"));
                    }
                }, cHour, cMinute, false);
                timePickerDialog.show();
            }
        });

        xml_button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only "Y" takes the delete path; any other memo_alarm_yn just closes and reports
                // "N" without touching the database or AlarmManager.
                if (memo_alarm_yn.equals("Y")) {
                    DBHelper dbHelper = new DBHelper(getContext());
                    SQLiteDatabase db = dbHelper.getWritableDatabase();

                    String sql = "UPDATE TB_CHECK_LST "
                            + "  SET ALARM_DTM = ? "
                            + "WHERE REG_SQNO = " + checklist_reg_sqno
                            + "   AND NOTE_REG_SQNO = " + reg_sqno;
                    // Overwrites ALARM_DTM with the fixed value 20010101010100, the same value
                    // handed to the listener with action "D".
                    Object[] initEditFaceBindArgs = new Object[]{"20010101010100"};
                    db.execSQL(sql, initEditFaceBindArgs);

                    db.close();

                    //Intent에 requestCode에 해당하는 데이터가 없는 경우 새로 만들어주기 때문에 데이터가 지정되지 않은 경우
                    //삭제가 되거나 새로운 Intent가 만들어지므로 주의...
                    Intent myIntent = new Intent(context, NoteChecklistNotificationReceiver.class);
                    PendingIntent pendingIntent;
                    // From API 31 a PendingIntent must name FLAG_MUTABLE or FLAG_IMMUTABLE or
                    // creation throws, hence the version split.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        pendingIntent = PendingIntent.getBroadcast(getContext(), pending_intent_sqno, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                    } else {
                        pendingIntent = PendingIntent.getBroadcast(getContext(), pending_intent_sqno, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }

                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.cancel(pendingIntent);

                    // Actions sent to the listener are "D" after clearing an alarm, "N" when
                    // closing without one, and "Y" with the new timestamp.
                    onNoteChecklistNotificationDialogListener.noteChecklistNotificationDialogEvent("D", "20010101010100");
                    dismiss();
                } else {
                    onNoteChecklistNotificationDialogListener.noteChecklistNotificationDialogEvent("N", "20010101010100");
                    dismiss();
                }
            }
        });

        xml_button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both sides are compared as 14-digit numbers, which orders by time only when both
                // use the fixed yyyyMMddHHmmss layout; a choice in the current minute is refused
                // once the current seconds pass 00, since the choice always ends in "00", and a
                // refused choice leaves the dialog open.
                long long_current_date_time = Long.parseLong(Common.getCurrentDateTime());
                long long_alarm_date_time = Long.parseLong(choiceDate + choiceTime + "00");

                if (long_current_date_time > long_alarm_date_time) {
                    showToast(context.getString(R.string.note_notification_register_future));
                } else {
                    // The alarm is scheduled before the database write, using v_note_title and
                    // v_checklist_content loaded in onCreate.
                    noteChecklistNotificationRegister();

                    DBHelper dbHelper = new DBHelper(getContext());
                    SQLiteDatabase db = dbHelper.getWritableDatabase();

                    String sql = "UPDATE TB_CHECK_LST "
                            + "  SET ALARM_DTM = ? "
                            + "WHERE REG_SQNO = " + checklist_reg_sqno
                            + "   AND NOTE_REG_SQNO = " + reg_sqno;
                    Object[] initEditFaceBindArgs = new Object[]{choiceDate + choiceTime + "00"};
                    db.execSQL(sql, initEditFaceBindArgs);

                    db.close();

                    onNoteChecklistNotificationDialogListener.noteChecklistNotificationDialogEvent("Y", choiceDate + choiceTime + "00");
                    dismiss();
                }
            }
        });
    }

    /**
     * Schedules the reminder for choiceDate and choiceTime. The extras are the keys
     * NoteChecklistNotificationReceiver reads, so a renamed key must change there too.
     * AlarmManager replaces an earlier alarm for an equal PendingIntent and FLAG_UPDATE_CURRENT
     * swaps in the new extras, so calling this again for the same checklist item moves its alarm
     * instead of adding a second one.
     */
    public void noteChecklistNotificationRegister() {
        //새로운 Intent에 내용을 전달, 알람이 울릴 때 해당 데이터를 Intent 요청을 기다릴 것임...
        Intent myIntent = new Intent(context, NoteChecklistNotificationReceiver.class);
        myIntent.putExtra("pendingIntentId", pending_intent_sqno);
        myIntent.putExtra("notificationId", reg_sqno);
        myIntent.putExtra("notificationChecklistId", checklist_reg_sqno);
        myIntent.putExtra("notificationTitle", v_note_title);
        myIntent.putExtra("notificationContext", v_checklist_content);
        //pending_intent_sqno 값을 requestCode로 사용해 PendingIntent를 구분...
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(getContext(), pending_intent_sqno, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(getContext(), pending_intent_sqno, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        //알람 시간 지정
        Calendar calendar = Calendar.getInstance();
        // The fields read from the parsed time are set back unchanged, so the trigger time is the
        // parsed 14-digit choice.
        calendar.setTime(Common.getDateFromString2(choiceDate + choiceTime + "00"));
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = calendar.get(Calendar.MINUTE);
        int mSecond = calendar.get(Calendar.SECOND);
        calendar.set(mYear, mMonth, mDay, mHour, mMinute, mSecond);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // setAlarmClock fires at the exact time even while the device idles, and the same
        // PendingIntent is given as the show intent, so that entry sends the same broadcast.
        alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), pendingIntent), pendingIntent);

        if (v_alarm_dtm != null) {
            if (v_alarm_dtm.equals(choiceDate + choiceTime + "00")) return;
        }

    }

    // 토스트 메시지를 출력
    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    // 토스트 메시지 비동기식 출력 함수
    private void showToast2(String msg) {
        // Shows the message and cancels it after 500 ms, sooner than LENGTH_SHORT; the no-argument
        // Handler posts to the calling thread's Looper, so this must run on a thread that has one,
        // such as the main thread.
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 500);
    }

    // Activity에서 Dialog를 화면구성 및 여러 이벤트를 부르는 것이 아닌 Listener를 만들어서 처리...
    private NoteChecklistNotificationDialogListener onNoteChecklistNotificationDialogListener;
    /**
     * action is "Y", "N" or "D", and dateChoice is either the 14-digit timestamp written or the
     * fixed reset value.
     */
    public interface NoteChecklistNotificationDialogListener {
        void noteChecklistNotificationDialogEvent(String action, String dateChoice);
    }
}
