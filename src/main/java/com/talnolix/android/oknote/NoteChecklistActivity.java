/*
 * Shows and edits one checklist note: the note row in TB_NOTE_DTL holds its title, folder or
 * calendar date, color, pin, lock and reminder fields, and TB_CHECK_LST holds its items. onCreate
 * only reads settings and decides whether to preload a full-screen ad; onResume then calls
 * initView, which reinflates the layout and rewires every listener, followed by setListviewData
 * for the note row and setCheckListviewData for the item list, and most later changes repeat that
 * trio as a refresh. Title, color and folder edits are detected by comparing against the bf*
 * snapshot fields and are written by setMemoUdate, or by setMemoInsert for a note not yet stored,
 * which then switches itemview_ds to 1 and adopts the new REG_SQNO. Whenever items change,
 * getChecklistContent rebuilds NOTE_CONTENT as a plain-text summary, and reminders go through
 * AlarmManager with reg_sqno as the PendingIntent request code so they can later be cancelled.
 */
package com.talnolix.android.oknote;

import android.Manifest;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * State is kept in fields shared by the listeners and refresh methods, so the order matters:
 * initView must run before setListviewData and setCheckListviewData, because both write into the
 * view fields that initView rebinds.
 */
public class NoteChecklistActivity  extends AppCompatActivity{
    /**
     * Handle to the OKNote_prefs file; onCreate and onResume reassign it, and it supplies the
     * purchase flag, the last full-ad time and the lock password setting.
     */
    SharedPreferences sharedPref;

    //광고 변수
    AdRequest adRequest;
    /**
     * Stays null until setFullAd's load callback delivers an ad and goes back to null on a failed
     * load; onBackPressed and showFullAd test it before showing anything.
     */
    private InterstitialAd mInterstitialAd;
    //광고 변수
    String fullAdShowYN = "N";
    String fullAdNoticeDate;
    /**
     * Read from preferences in onCreate; "N" allows the interstitial and is also handed to
     * NoteChecklistAdapter.
     */
    String   inappPurchaseYN = "N";

    String diaryLock;
    /**
     * Reloaded on every onResume; the lock action treats "N" as no integrated password and sends
     * the user to MenuLockSettingsActivity instead of toggling LOCK_YN.
     */
    String integratedPassword;

    /**
     * color0 is the theme setting compared against "Dark", color1 the accent color string passed
     * to Color.parseColor, and the memo_* strings are the note's timestamps as loaded by
     * setListviewData and shown by showDateInfo.
     */
    String color0, color1, color2, memo_reg_dtm, memo_upd_dtm, memo_use_dtm, ocu_dt, memo_note_title, memo_note_content;
    //리스트뷰 선언
    NoteChecklistAdapter adapter;
    ColorDialog colorDialog;
    FolderDialog mainFolderDialog;
    NoteNotificationDialog noteNotificationDialog;
    NoteChecklistSortDialog noteChecklistSortDialog;

    /**
     * Static reference to the current activity, reassigned each time initView runs, so it points
     * at the most recently initialised instance.
     */
    public static Context mContext; //다이얼로그 사용
    Toolbar toolbar;
    LinearLayout xml_first_linearlayout, xml_reminder_dtm_layout,
            xml_clear_layout,xml_sort_layout, xml_allatonce_layout, xml_allatonce_sort_layout,
            xml_note_title_layout;
    RecyclerView xml_recyclerview;
    ScrollView xml_content_scrollview;
    RelativeLayout xml_relative_layout;
    ImageView xml_notifications_icon, xml_calendar_icon, xml_sort_icon, xml_insert_btn, xml_clear_icon,
            xml_allatonce_icon, xml_folder_icon;
    ImageView xml_darkmode_color1, xml_darkmode_color2, xml_darkmode_color3, xml_darkmode_color4;
    LinearLayout xml_insert_btn_layout;
    TextView  xml_reminder_dtm, xml_folder_name, xml_allatonce_text, xml_sort_text;
    /**
     * Custom EditText whose IME key callback is used below to save the title and leave write mode.
     */
    ListenerEditText xml_note_title;

    /**
     * 1 and 3 mean an existing note loaded by reg_sqno; the default 2 means a new, not yet stored
     * note. setMemoInsert and the first added item change it to 1, which turns later saves into
     * updates.
     */
    int itemview_ds;
    /**
     * REG_SQNO of the note in TB_NOTE_DTL; 0 until a new note is inserted. Every note UPDATE, the
     * checklist queries and the reminder PendingIntent request code are keyed on it.
     */
    int reg_sqno;
    int checklist_reg_sqno;
    String installDate;
    /**
     * Whole days since the INSTALL_DATE setting; stays 0 if the day count throws, which keeps the
     * ad gate closed.
     */
    long installElpsDayCnt;
    /**
     * "0" means the note belongs to a folder and shows a folder label; any other value shows its
     * date (ocu_dt) with a calendar icon instead, and setMemoUdate only moves ocu_dt to today for
     * "0".
     */
    String viewpager_ds;
    String search_word;

    String appReviewYN;
    /**
     * "Y" puts unchecked items before checked ones in the sort dialog's orders; passed back into
     * NoteChecklistSortDialog so it opens with the current choice.
     */
    String isCheckedStatusOrder = "Y";
    Long startTM,endTM;

    float startX = 0.0F, startY = 0.0F, endX = 0.0F, endY = 0.0F;

    String memo_pin_yn = "N";     //고정여부, Y:고정, N:아님
    String memo_lock_yn = "N";    //잠금여부, Y:잠금, N:아님
    String memo_alarm_yn = "N";    //알람여부, Y:알람, N
    String memo_alarm_dtm;    //알람날자시간

    String searchMode = "N";
    /**
     * Index pre-selected in dialog_sort's single-choice list.
     */
    int orderByDsNo = 0;
    /**
     * Raw ORDER BY clause appended to the item query in setCheckListviewData; its columns must use
     * the A alias of TB_CHECK_LST.
     */
    String orderByStr = " ORDER BY A.SORT_SQ, A.REG_SQNO";
    /**
     * Set as a side effect of getChecklistContent: "Y" when every item read was checked, then
     * written to CHLST_COMPLETE_YN by the bulk actions.
     */
    String checkAllYn = "N";
    /**
     * Snapshot of the last stored title, color and folder; onPause, the save action and the IME
     * listener compare the live values against it and skip the UPDATE when nothing differs.
     */
    String bfMemoColor, bfMemoTitle, bfMemoContent;
    int bfMemoFolderNo;
    String memoFolderName;
    /**
     * Color number "1" to "9" as stored in COLOR_NO; setMemoColor sets it and setMemoInsert and
     * setMemoUdate write it.
     */
    String memoColor = "0";
    String settingFontSize;
    int memoFolderNo = 0;
    /**
     * "Write" while the title is being edited; decides whether toolbar item 0 opens the color
     * picker or the restore confirmation.
     */
    String readWriteMode = "Read";    //Read, Write
    /**
     * "Title" tells the save and restore paths to hide the keyboard attached to the title field.
     */
    String currentFocus = "";
    /**
     * Captured in onCreateOptionsMenu; listeners address its items by position (0, 1, 2 and
     * submenu positions 3 and 4), so those positions must match the order in the menu resource.
     */
    Menu toolbarRightMenu;
    AdView adView;
    //알림 선택일자, 선택시간
    String choiceDate, choiceTime;

    //알림 등록용 체크리스트 내용
    String  v_checklist_content;
    /**
     * Reads settings and ad state but does not build the layout; onResume calls initView, so view
     * fields are only usable once the activity has resumed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 모바일광고 SDK 초기화
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        MobileAds.setAppVolume(0.5f); // Set app volume level

        // Each method opens its own DBHelper connection and closes it when done; no connection is
        // kept in a field.
        DBHelper dbHelper = new DBHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        //전면광고 공지 유예기간 설정
        Cursor installDate_set = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'INSTALL_DATE'", null);
        // The INSTALL_DATE, FULL_AD_NOTICE_DATE, APP_REVIEW_YN and SETTING_FONT_SIZE rows must
        // exist, because the result of moveToFirst is not checked before getString(0).
        installDate_set.moveToFirst();
        installDate = installDate_set.getString(0);
        installDate_set.close();

        Cursor fullAdNoticeDate_set = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'FULL_AD_NOTICE_DATE'", null);
        fullAdNoticeDate_set.moveToFirst();
        fullAdNoticeDate = fullAdNoticeDate_set.getString(0);
        fullAdNoticeDate_set.close();

        Cursor appReviewYN_set = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'APP_REVIEW_YN'", null);
        appReviewYN_set.moveToFirst();
        appReviewYN = appReviewYN_set.getString(0);
        appReviewYN_set.close();

        Cursor settingFontSize_set = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'SETTING_FONT_SIZE'", null);
        settingFontSize_set.moveToFirst();
        settingFontSize = settingFontSize_set.getString(0);
        //설치 후 경과일수
        String currentDate = Common.getCurrentDate();
        // If Common.getDayCount throws, the exception is swallowed and installElpsDayCnt keeps 0,
        // below the 30-day ad threshold.
        try {
            installElpsDayCnt = Common.getDayCount(installDate, currentDate);
        }catch(Exception e){
        }
        // Mode 0 is Context.MODE_PRIVATE; the same file is later written by showFullAd with the
        // time an ad was shown.
        sharedPref = getSharedPreferences("OKNote_prefs", 0);
        inappPurchaseYN = sharedPref.getString("inappPurchaseYN","N");

        sharedPref.getString("appRunLock","N");
        Intent intent = getIntent();
        // A missing extra falls back to 2, the new-note case; reg_sqno then defaults to 0, meaning
        // no stored row yet.
        itemview_ds = intent.getIntExtra("itemview_ds", 2);
        reg_sqno = intent.getIntExtra("reg_sqno", 0);
        checklist_reg_sqno = intent.getIntExtra("checklist_reg_sqno", 0);
        viewpager_ds = intent.getStringExtra("viewpager_ds");
        ocu_dt = intent.getStringExtra("ocu_dt");
        search_word = intent.getStringExtra("search_word");
        String folder_note_lock_yn = intent.getStringExtra("folder_note_lock_yn");
        String passNotificationLock = intent.getStringExtra("passNotificationLock");

        // For an existing note whose folder is locked, PasswordActivity opens with request code
        // 100 when passNotificationLock is exactly "N"; onActivityResult closes this screen if the
        // check reports "N". For itemview_ds 1 and 3 both extras must be present, since equals is
        // called on them directly.
        if(itemview_ds == 1 || itemview_ds == 3) {
            if (folder_note_lock_yn.equals("Y") && passNotificationLock.equals("N")) {
                Intent registerIntent = new Intent(this, PasswordActivity.class);
                registerIntent.putExtra("passwordDs", "확인");
                startActivityForResult(registerIntent, 100);
            }
        }
        // 현재일시
        String showFullAdDateTime = sharedPref.getString("showFullAdDateTime", "20240901010101"); //마지막 광고일시
        // The last-ad time defaults to a fixed past timestamp, so a user with no recorded ad gets
        // a large gap and passes the hour test below.
        String current_date_time = Common.getCurrentDateTime();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date format_showFullAdDateTime;
        Date format_currentDateTime;
        // Both start at 1 so that a parse failure leaves hours at 1, below the 7-hour threshold,
        // and no ad is loaded.
        long differenceInMillis = 1; // 시간차이
        long hours = 1; // 시간차이
        //마지막 광고일시로부터 현재까지의 시간차이
        try {
            format_showFullAdDateTime = formatter.parse(showFullAdDateTime);
            format_currentDateTime = formatter.parse(current_date_time);
            // Math.abs makes a clock set backwards count like one set forwards; the divisions
            // truncate, so 6 h 59 min (25,140,000 ms) gives 6 hours, still too soon for the next
            // ad.
            differenceInMillis = Math.abs(format_currentDateTime.getTime() - format_showFullAdDateTime.getTime());
            hours = differenceInMillis / 1000 / 60 / 60;
        } catch (Exception e) {
        }

        //전면광고 선언
        if (inappPurchaseYN.equals("N") && installElpsDayCnt >= 30  && hours >= 7) {
            // Preloads the interstitial only for users without the purchase, at least 30 days
            // after install and at least 7 whole hours after the last shown ad; onBackPressed
            // shows it if loading has finished by then.
            setFullAd();
        }

        // The SETTING_FONT_SIZE cursor stays open until here; its value was already copied into
        // settingFontSize for initView and the adapter.
        settingFontSize_set.close();
        db.close();
    }

    /**************************************
     * 액티비티 초기화 화면
     **************************************/
    public void initView(){
        // Every call reinflates the layout, so all view fields are rebound and every listener
        // below is attached again to fresh views. Callers use initView followed by setListviewData
        // and setCheckListviewData as a full refresh, which also drops unsaved text in the old
        // title view; the restore action relies on that.
        setContentView(R.layout.note_checklist_activity);
        // Reassigned on each refresh, so dialogs using the static context get the activity that
        // ran initView last.
        mContext = this;
        xml_relative_layout = findViewById(R.id.xml_relative_layout);
        xml_first_linearlayout = findViewById(R.id.xml_first_linearlayout);
        xml_note_title_layout = findViewById(R.id.xml_note_title_layout);
        xml_note_title = findViewById(R.id.xml_note_title);
        xml_reminder_dtm_layout = findViewById(R.id.xml_reminder_dtm_layout);
        xml_notifications_icon = findViewById(R.id.xml_notifications_icon);
        xml_reminder_dtm = findViewById(R.id.xml_reminder_dtm);
        xml_folder_icon = findViewById(R.id.xml_folder_icon);
        xml_folder_name = findViewById(R.id.xml_folder_name);
        xml_calendar_icon = findViewById(R.id.xml_calendar_icon);
        xml_darkmode_color1 = findViewById(R.id.xml_darkmode_color1);
        xml_darkmode_color2 = findViewById(R.id.xml_darkmode_color2);
        xml_darkmode_color3 = findViewById(R.id.xml_darkmode_color3);
        xml_darkmode_color4 = findViewById(R.id.xml_darkmode_color4);
        xml_content_scrollview = findViewById(R.id.xml_content_scrollview);
        xml_recyclerview = findViewById(R.id.xml_recyclerview);
        xml_insert_btn_layout = findViewById(R.id.xml_insert_btn_layout);
        xml_insert_btn = findViewById(R.id.xml_insert_btn);
        xml_allatonce_layout = findViewById(R.id.xml_allatonce_layout);
        xml_allatonce_icon = findViewById(R.id.xml_allatonce_icon);
        xml_allatonce_text = findViewById(R.id.xml_allatonce_text);
        xml_sort_layout = findViewById(R.id.xml_sort_layout);
        xml_sort_icon = findViewById(R.id.xml_sort_icon);
        xml_sort_text = findViewById(R.id.xml_sort_text);
        xml_allatonce_sort_layout = findViewById(R.id.xml_allatonce_sort_layout);
        xml_clear_layout = findViewById(R.id.xml_clear_layout);
        xml_clear_icon = findViewById(R.id.xml_clear_icon);
        //키보드 자동나옴 방지
        xml_reminder_dtm.setFocusableInTouchMode(true);
        // The reminder text is made focusable so later code can call requestFocus on it; moving
        // focus there takes it off the title, which fires the title's focus listener and returns
        // the toolbar to read mode.
        xml_note_title.setFocusableInTouchMode(true);
        xml_note_title.setFocusableInTouchMode(true);
        //툴바 초기화
        toolbar = (Toolbar) findViewById(R.id.app_toolbar);
        // The toolbar title is left empty and setSupportActionBar makes it the host for the menu
        // built in onCreateOptionsMenu.
        toolbar.setTitle("");
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        setSupportActionBar(toolbar);
        //글자크기조절
        if(settingFontSize.equals("0")) {
            //기본글자크기 : 17, 14
            xml_folder_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            // Size setting "0" pairs 17 sp headings with 14 sp secondary text, "1" and "2" raise
            // both by 2 sp per step, and any other value keeps the sizes from the layout.
            xml_reminder_dtm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            xml_note_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            //내부리스트
            xml_allatonce_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            xml_sort_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        else if(settingFontSize.equals("1")) {
            //기본글자크기 : 19, 16
            xml_folder_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            xml_reminder_dtm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            xml_note_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            //내부리스트
            xml_allatonce_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            xml_sort_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        else if(settingFontSize.equals("2")) {
            //기본글자크기 : 21, 18
            xml_folder_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            xml_reminder_dtm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            xml_note_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            //내부리스트
            xml_allatonce_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            xml_sort_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
        //신규 노트일 때 초기 셋팅
        if(itemview_ds != 1 && itemview_ds != 3){
            // New note: the folder comes from the memoFolderNo extra, defaulting to 2, and its
            // name is read from TB_FOLDER_BSC; that folder row must exist because getString(0) is
            // read unchecked.
            memoFolderNo = getIntent().getIntExtra("memoFolderNo",2);
            DBHelper dbHelper = new DBHelper(this);
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            //폴더아이콘 셋팅
            Cursor memoFolderName_set = db.rawQuery("SELECT FOLDER_NAME FROM TB_FOLDER_BSC WHERE REG_SQNO = " + memoFolderNo, null);
            memoFolderName_set.moveToFirst();
            memoFolderName = memoFolderName_set.getString(0);
            // Folder notes show the folder icon and name; other notes show the calendar icon and
            // the note date taken from ocu_dt.
            if(viewpager_ds.equals("0")){
                xml_folder_icon.setVisibility(View.VISIBLE);
                xml_calendar_icon.setVisibility(View.GONE);
                xml_folder_name.setText(memoFolderName);
            }else{
                xml_folder_icon.setVisibility(View.GONE);
                xml_calendar_icon.setVisibility(View.VISIBLE);
                // ocu_dt holds only yyyyMMdd, so a fixed time suffix is appended to build the
                // 14-digit value handed to Common.getTzdateYmd.
                xml_folder_name.setText(Common.getTzdateYmd(ocu_dt + "010101",4));
            }
            xml_note_title.setText("");
            // The sentinel argument makes setMemoColor take the SETTING_DEFAULT_COLOR value
            // instead of a stored color number.
            setMemoColor("신규메모"); //신규메모 배경색 셋팅
            xml_reminder_dtm.setText("");
            // A new note has no reminder, so the clear button starts hidden.
            xml_clear_layout.setVisibility(View.GONE);
        }
        xml_sort_text.setText(getString(R.string.menu2_sort));
        //알림 클릭이벤트
        xml_reminder_dtm_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 알림 권한 확인
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        && ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    // On Android 13 (API 33) and later without POST_NOTIFICATIONS, the flow pauses
                    // for the permission prompt with request code 210; onRequestPermissionsResult
                    // resumes it by calling notification_click_event when granted.
                    ActivityCompat.requestPermissions(NoteChecklistActivity.this,
                            new String[]{Manifest.permission.POST_NOTIFICATIONS}, 210);
                } else {
                    notification_click_event();
                }
            }
        });
        //알림 지우기 클릭이벤트
        xml_clear_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts while a reminder is set; the button is hidden otherwise, but the flag
                // check still guards against a stale tap.
                if(memo_alarm_yn.equals("Y")) {
                    memo_alarm_yn = "N";
                    xml_reminder_dtm.setText(getString(R.string.menu2_notification));
                    xml_clear_layout.setVisibility(View.GONE);
                    // Dark and light themes use different neutral greys for the inactive bell and
                    // text.
                    if (color0.equals("Dark")) {
                        xml_notifications_icon.setColorFilter(Color.parseColor("#BDBDBD"));
                        xml_reminder_dtm.setTextColor(Color.parseColor("#BDBDBD"));
                    } else {
                        xml_notifications_icon.setColorFilter(Color.parseColor("#6E6E6E"));
                        xml_reminder_dtm.setTextColor(Color.parseColor("#6E6E6E"));
                    }
                    //DB UPDATE
                    DBHelper dbHelper = new DBHelper(NoteChecklistActivity.this);
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    // ALARM_DTM is reset to the same fixed timestamp that showDateInfo treats as
                    // no reminder and prints as "-".
                    db.execSQL(
                            "UPDATE TB_NOTE_DTL   " +
                                    "   SET ALARM_YN = 'N'" +
                                    "     , ALARM_DTM = ? " +
                                    "WHERE REG_SQNO = " + reg_sqno, new String[]{"20010101010100"});
                    db.close();
                    //알림지우기
                    Intent alarmIntent = new Intent(NoteChecklistActivity.this, NoteNotificationReceiver.class);
                    PendingIntent pIntent = null;
                    // The PendingIntent is rebuilt with the same receiver class and request code
                    // reg_sqno used in noteNotificationRegister; Android matches PendingIntents by
                    // request code and intent target, not extras, so this one refers to the
                    // scheduled alarm. API 31+ requires an explicit mutability flag.
                    if (Build.VERSION.SDK_INT >= 31) {
                        pIntent = PendingIntent.getBroadcast(NoteChecklistActivity.this, reg_sqno, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                    } else {
                        pIntent = PendingIntent.getBroadcast(NoteChecklistActivity.this, reg_sqno, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    // Removes the pending alarm that matches the intent above; the database row
                    // was already cleared, so screen, database and AlarmManager agree.
                    alarmManager.cancel(pIntent);
                }
            }
        });
        //폴더변경 클릭이벤트
        xml_folder_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Folder notes pick a folder from FolderDialog; other notes change their date with
                // a date picker instead.
                if(viewpager_ds.equals("0")) {
                        mainFolderDialog = new FolderDialog(NoteChecklistActivity.this, NoteChecklistActivity.this,
                                color0, color1, "2", new FolderDialog.FolderDialogListener() {
                            @Override
                            public void folderDialogEvent(int memoFolderNo, String memoFolderName, String memoFolderPassword) {
                                NoteChecklistActivity.this.memoFolderNo = memoFolderNo;
                                NoteChecklistActivity.this.memoFolderName = memoFolderName;
                                xml_folder_name.setText(NoteChecklistActivity.this.memoFolderName);

                                //각 변경정보 업데이트
                                DBHelper dbHelper = new DBHelper(NoteChecklistActivity.this);
                                SQLiteDatabase db = dbHelper.getWritableDatabase();
                                // FOLDER_REG_SQNO and BF_FOLDER_REG_SQNO both take the chosen
                                // folder, matching what setMemoUdate writes.
                                db.execSQL(
                                        "UPDATE TB_NOTE_DTL   " +
                                                "   SET FOLDER_REG_SQNO = " + NoteChecklistActivity.this.memoFolderNo +
                                                "     , BF_FOLDER_REG_SQNO = " + NoteChecklistActivity.this.memoFolderNo +
                                                " WHERE REG_SQNO = " + reg_sqno);
                                db.close();
                                // Updating the snapshot means onPause and the save action see no
                                // folder difference and skip a second UPDATE.
                                NoteChecklistActivity.this.bfMemoFolderNo = NoteChecklistActivity.this.memoFolderNo;
                            }
                        });
                        mainFolderDialog.show();
                }else {
                    // The picker opens on the note's current date; Calendar.MONTH is 0-based,
                    // which is the form DatePickerDialog expects.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(Common.getDateFromString(ocu_dt));
                    int mYear = calendar.get(Calendar.YEAR);
                    int mMonth = calendar.get(Calendar.MONTH);
                    int mDay = calendar.get(Calendar.DATE);
                    //날짜 선택창
                    DatePickerDialog.OnDateSetListener myDateSetListner = new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // monthOfYear is 0-based, so picking the fifth day of the third month
                            // of year Y gives monthOfYear 2, incremented to 3, and ocu_dt becomes
                            // Y followed by "03" and "05".
                            ocu_dt = Integer.toString(year) + String.format("%02d", ++monthOfYear) + String.format("%02d", dayOfMonth);
                            xml_folder_name.setText(Common.getTzdateYmd(ocu_dt + "010101", 4));
                            //달력에 수정한 날짜 업데이트
                            DBHelper dbHelper = new DBHelper(NoteChecklistActivity.this);
                            SQLiteDatabase db = dbHelper.getWritableDatabase();
                            // Only OCU_DT is rewritten; UPD_DTM is left as it was.
                            db.execSQL(
                                    "UPDATE TB_NOTE_DTL   " +
                                            "   SET OCU_DT = " + NoteChecklistActivity.this.ocu_dt +
                                            " WHERE REG_SQNO = " + reg_sqno);
                            db.close();
                        }
                    };
                    DatePickerDialog dialog = new DatePickerDialog(NoteChecklistActivity.this, myDateSetListner, mYear, mMonth, mDay);
                    dialog.show();
                }
            }
        });
        //제목입력 포커스 변경
        xml_note_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    // While the title has focus, toolbar item 0 is switched to the restore icon
                    // but hidden, item 1 (the done action) is shown and the overflow item 2 is
                    // hidden, and the mode becomes Write.
                    if (hasFocus) {
                        if (color0.equals("Dark")) {
                            toolbarRightMenu.getItem(0).setIcon(R.drawable.ic_restore_white_24px);
                        } else {
                            toolbarRightMenu.getItem(0).setIcon(R.drawable.ic_restore_24px);
                        }
                        toolbarRightMenu.getItem(0).setVisible(false);
                        toolbarRightMenu.getItem(1).setVisible(true);
                        toolbarRightMenu.getItem(2).setVisible(false);
                        readWriteMode = "Write";
                        currentFocus = "Title";
                    } else {
                        // Losing focus restores the color-lens icon on item 0, shows it and the
                        // overflow, hides the done action and returns to Read mode.
                        if (color0.equals("Dark")) {
                            toolbarRightMenu.getItem(0).setIcon(R.drawable.ic_color_lens_white_24px);
                        } else {
                            toolbarRightMenu.getItem(0).setIcon(R.drawable.ic_color_lens_24px);
                        }
                        toolbarRightMenu.getItem(0).setVisible(true);
                        toolbarRightMenu.getItem(1).setVisible(false);
                        toolbarRightMenu.getItem(2).setVisible(true);
                        readWriteMode = "Read";
                    }
                }catch(Exception e){
                    // Any exception here, for instance toolbarRightMenu still being null before
                    // onCreateOptionsMenu ran, closes the screen through onBackPressed.
                    onBackPressed();
                }
            }
        });
        //제목 메모작성 완료 처리
        xml_note_title.setKeyImeChangeListener(new ListenerEditText.KeyImeChange() {
            @Override
            public void onKeyIme(int keyCode, KeyEvent event) {
                // Saves on the title's IME key event using the same rule as onPause: existing
                // notes update only when title, color or folder differ from the snapshot.
                String memoTitle = xml_note_title.getText().toString();
                if(itemview_ds == 1 || itemview_ds == 3){
                    //수정전 정보와 다르면 업데이트
                    if(!bfMemoColor.equals(memoColor) || bfMemoFolderNo != memoFolderNo || !bfMemoTitle.equals(memoTitle)){
                        setMemoUdate();
                    }
                }else{    //빈메모가 아닐때만 삽입
                    // A new note is inserted only once it has a title; an empty new note stays
                    // unsaved.
                    if (!memoTitle.isEmpty()) {
                        setMemoInsert();
                    }
                }
                // Moving focus to the reminder text ends title editing and triggers the focus
                // listener's switch back to read mode.
                xml_reminder_dtm.requestFocus();
            }
        });
        //체크리스트 항목추가 클릭이벤트
        xml_insert_btn_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add-item dialog hosts a plain EditText of up to 4 lines inside a
                    // LinearLayout with 40-pixel side margins.
                    AlertDialog.Builder builder = new AlertDialog.Builder(NoteChecklistActivity.this);
                    LinearLayout layout = new LinearLayout(NoteChecklistActivity.this);

                    final EditText xml_checklist_content_edit = new EditText(NoteChecklistActivity.this);
                    xml_checklist_content_edit.setMaxLines(4);
                    xml_checklist_content_edit.setFocusableInTouchMode(true);
                    // 레이아웃 설정
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(40, 0, 40, 0);
                    layout.addView(xml_checklist_content_edit, params);
                    // Builder AlertDialog에 포함시킨다.
                    builder.setView(layout);
                    // 키보드 자동으로 올리기
                    xml_checklist_content_edit.requestFocus();
                    // Focus and keyboard are requested before builder.show(); showKeyboard2 delays
                    // the request so it runs once the dialog window exists.
                    showKeyboard2(xml_checklist_content_edit);
                    builder.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String checklistContent = xml_checklist_content_edit.getText().toString();
                            // Blank input adds nothing; the positive button still dismisses the
                            // dialog.
                            if(!checklistContent.isEmpty()) {
                                DBHelper dbHelper = new DBHelper(NoteChecklistActivity.this);
                                SQLiteDatabase db = dbHelper.getWritableDatabase();
                                String noteTitle = xml_note_title.getText().toString();

                                //(신규 노트 추가) "체크리스트" + "DB inSert"
                                if(itemview_ds == 2){
                                    // The first item of a new note creates the note row first,
                                    // with the current title and an empty NOTE_CONTENT, so the
                                    // item has a NOTE_REG_SQNO to attach to.
                                    String currentTime = Common.getCurrentTime();           //현재 일시 세팅(DB)
                                    String currentDateTime = Common.getCurrentDateTime();

                                    Object[] params = new Object[]{
                                            viewpager_ds,                  //VIEWPAGER_DS
                                            ocu_dt,                      //OCU_DT
                                            currentTime,                   //OCU_TM
                                            Integer.toString(memoFolderNo),             //신규메모일때 최초에는 FOLDER = BF_FOLDER REG_SQNO
                                            Integer.toString(memoFolderNo),
                                            noteTitle,                 //제목
                                            "",                     //내용
                                            memoColor,               //memoColor
                                            currentDateTime,               //REG_DTM
                                            currentDateTime,               //UPD_DTM
                                            currentDateTime                //USE_DTM
                                    };
                                    //DB INSERT
                                    db.execSQL(
                                            "INSERT INTO TB_NOTE_DTL (VIEWPAGER_DS, NOTE_TYPE, OCU_DT, OCU_TM, FOLDER_REG_SQNO, BF_FOLDER_REG_SQNO, "
                                                    + "NOTE_TITLE, NOTE_CONTENT, COLOR_NO, CHLST_COMPLETE_YN, "
                                                    + "PIN_YN, LOCK_YN, ALARM_YN, DEL_YN, "
                                                    + "REG_DTM, UPD_DTM, USE_DTM) " +
                                                    "VALUES (?,'2',?,?,CAST(? AS INTEGER),CAST(? AS INTEGER),?,?,?,'N','N','N','N','N',?,?,?)"
                                            , params);
                                    // From here on the note counts as existing, so later saves go
                                    // through setMemoUdate.
                                    itemview_ds = 1;

                                    // The new note's key is taken as the largest REG_SQNO in the
                                    // table, which relies on the row just inserted having the
                                    // highest key.
                                    Cursor cursor = db.rawQuery("SELECT MAX(REG_SQNO) FROM TB_NOTE_DTL", null);
                                    cursor.moveToFirst();
                                    reg_sqno = cursor.getInt(0);
                                    cursor.close();
                                }
                                //체크리스트 DB inSert
                                int checkListSqno, checkListCnt;
                                String[] params = new String[3];
                                // The new item goes after the current last one: with SORT_SQ
                                // values 1, 11 and 21 it gets 22. For an empty list the maximum is
                                // NULL, which the SQLite cursor reads as 0, so the first item gets
                                // 1. COUNT(*) is kept for scrolling.
                                Cursor cursor = db.rawQuery("SELECT MAX(SORT_SQ), COUNT(*)   FROM TB_CHECK_LST WHERE NOTE_REG_SQNO = " + reg_sqno, null);
                                cursor.moveToFirst();
                                checkListSqno = cursor.getInt(0) + 1;
                                checkListCnt = cursor.getInt(1);
                                cursor.close();
                                // Values are bound as strings and cast back to INTEGER in the
                                // statement, while the item text stays a bound parameter.
                                params[0] = Integer.toString(reg_sqno);
                                params[1] = Integer.toString(checkListSqno);
                                params[2] = checklistContent;
                                // After the item row is added, the note row is updated with the
                                // current title, a NOTE_CONTENT rebuilt from all items,
                                // CHLST_COMPLETE_YN "N" because the new item is unchecked, and
                                // fresh UPD_DTM and USE_DTM.
                                db.execSQL(
                                        "INSERT INTO TB_CHECK_LST (NOTE_REG_SQNO, SORT_SQ, CHECK_CONTENT, CHECK_YN) " +
                                                "VALUES (CAST(? AS INTEGER),CAST(? AS INTEGER),?,'N')"
                                        , params);
                                //마스터 업데이트
                                db.execSQL("UPDATE TB_NOTE_DTL   " +
                                                "   SET NOTE_TITLE = ?" +
                                                "     , NOTE_CONTENT = ?" +
                                                "     , CHLST_COMPLETE_YN = 'N'" +
                                                "     , UPD_DTM = ?" +
                                                "     , USE_DTM = ?" +
                                                " WHERE REG_SQNO = " + reg_sqno,
                                        new String[]{noteTitle, getChecklistContent(), Common.getCurrentDateTime(), Common.getCurrentDateTime()});
                                db.close();

                                //초기화날때마다 orderByStr값 셋팅됨
                                orderByStr =  " ORDER BY A.SORT_SQ, A.REG_SQNO";
                                //새로고침
                                initView();
                                // orderByStr was reset to SORT_SQ order first, so the refreshed
                                // list shows the new item last.
                                setListviewData();
                                setCheckListviewData();

                                // The count taken before the insert is the new item's position:
                                // with 3 existing items the list scrolls to position 3.
                                xml_recyclerview.scrollToPosition(checkListCnt);
                                dialog.dismiss();
                            }
                        }
                    });
                    builder.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setMessage(getString(R.string.note_checklist_add_item)); // AlertDialog 안에 들어갈 메시지 입니다.
                    builder.show();
                }
        });
        //정렬 클릭이벤트
        xml_sort_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sort dialog receives the current checked-first flag and returns the new flag
                // plus a sort key (0 or 1).
                noteChecklistSortDialog = new NoteChecklistSortDialog(NoteChecklistActivity.this, isCheckedStatusOrder,
                        new NoteChecklistSortDialog.NoteChecklistSortDialogListener() {
                    @Override
                    public void noteChecklistSortDialogEvent(String checkedStatusOrder, int sortDs) {
                        isCheckedStatusOrder = checkedStatusOrder;
                        // Key 0 orders by creation (REG_SQNO) and key 1 by item text; with the
                        // flag "Y" both put CHECK_YN first, so unchecked "N" rows come before "Y"
                        // rows.
                        if (sortDs == 0 && isCheckedStatusOrder.equals("N")) {
                            orderByDsNo = 0;
                            orderByStr = " ORDER BY A.REG_SQNO";
                        } else if (sortDs == 0 && isCheckedStatusOrder.equals("Y")) {
                            orderByDsNo = 0;
                            orderByStr = " ORDER BY A.CHECK_YN, A.REG_SQNO";
                        } else if (sortDs == 1 && isCheckedStatusOrder.equals("N")) {
                            orderByDsNo = 0;
                            orderByStr = " ORDER BY A.CHECK_CONTENT, A.REG_SQNO";
                        } else if (sortDs == 1 && isCheckedStatusOrder.equals("Y")) {
                            orderByDsNo = 1;
                            orderByStr = " ORDER BY A.CHECK_YN, A.CHECK_CONTENT, A.REG_SQNO";
                        }
                        //새로고침
                        initView();
                        setListviewData();
                        setCheckListviewData();
                        // dialog_sort_update writes the displayed order back into SORT_SQ, so the
                        // chosen order survives the next refresh in the default SORT_SQ order.
                        dialog_sort_update();
                    }
                });
                noteChecklistSortDialog.show();
            }
        });
        //일괄처리 클릭이벤트
        xml_allatonce_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bulk check, uncheck, delete-checked and checked-last reordering live in
                // dialog_allatonce.
                dialog_allatonce();
            }
        });
    }
    // 알림 등록
    public void noteNotificationRegister(String checkListContent){
        // Schedules the reminder for the date and time chosen in notification_click_event;
        // choiceDate and choiceTime must already be set and reg_sqno must be the stored note.
        String getTitle = xml_note_title.getText().toString();
        String getContext = checkListContent;
        Intent alarmIntent = new Intent(NoteChecklistActivity.this, NoteNotificationReceiver.class);

        // The receiver gets the note key as the notification id together with the current title
        // and the checklist text passed in.
        alarmIntent.putExtra("notificationId", reg_sqno);//알람의 고유 ID
        alarmIntent.putExtra("notificationTitle", getTitle);//알람 제목
        alarmIntent.putExtra("notificationContext", getContext);//알람 내용
        // PendingIntent로 broadcast 예약
        PendingIntent pIntent = null;
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code, so rescheduling a note's reminder updates one alarm instead of adding a
        // second.
        if (Build.VERSION.SDK_INT >= 31) {
            pIntent = PendingIntent.getBroadcast(this, reg_sqno, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            pIntent = PendingIntent.getBroadcast(this, reg_sqno, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        Calendar calendar = Calendar.getInstance();
        // choiceDate (yyyyMMdd) plus choiceTime (HHmm) plus "00" seconds forms the 14-digit
        // trigger time, for example a 9:30 reminder ends in "093000".
        calendar.setTime(Common.getDateFromString2(choiceDate + choiceTime + "00"));
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DATE);
        int mHour= calendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = calendar.get(Calendar.MINUTE);
        int mSecond = calendar.get(Calendar.SECOND);

        // Writing the fields back yields the same instant; getTimeInMillis below is the trigger
        // time in the device's time zone.
        calendar.set(mYear, mMonth, mDay, mHour, mMinute, mSecond);
        AlarmManager alarmManager;
        alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        AlarmManager.AlarmClockInfo alarmClockInfo
                = new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), pIntent);
        // setAlarmClock schedules an exact alarm that the system also lists as an upcoming alarm;
        // the same broadcast PendingIntent serves as the operation and as the AlarmClockInfo show
        // intent.
        alarmManager.setAlarmClock(alarmClockInfo, pIntent);
    }
    /**************************************
     * onResume
     **************************************/
    @Override
    protected void onResume() {
        // Every resume rebuilds the whole screen, so changes made elsewhere, such as lock settings
        // or widget edits, are picked up.
        super.onResume();
        //초기화-SharedPreferences
        sharedPref = getSharedPreferences("OKNote_prefs", 0);

        // Re-read each resume so that returning from MenuLockSettingsActivity with a new password
        // makes the lock action work at once.
        integratedPassword = sharedPref.getString("integratedPassword","N");
        diaryLock = sharedPref.getString("diaryLock","N");
        // 화면 새로고침
        if(itemview_ds == 1 || itemview_ds == 3) {
            // Existing note: reinflate, load the note row, then the items; setListviewData must
            // come first because it sets the color values the adapter is built with.
            initView();
            setListviewData();
            setCheckListviewData();
            //검색목록 - 검색 키워드 하이라이트 처리
            if(!search_word.isEmpty()) {
                // Marks the search word from the intent on each item from getItemCount() - 2 down
                // to 0, so the final adapter position is left out, matching the renumbering loops
                // that also stop one short. search_word must be non-null for existing notes.
                int viewCount = adapter.getItemCount() - 2;
                for (int viewPos = viewCount; viewPos >= 0; viewPos--) {
                    TdsChecklist data = (TdsChecklist) adapter.getArrayList().get(viewPos);
                    data.set_search_word(search_word);
                }
                adapter.notifyDataSetChanged();   // 리스트 갱신
            }
        }else{
            // A new note has no rows to load; initView alone sets up its empty title and default
            // color.
            initView();
        }
    }

    /**************************************
     * onBackPressed
     **************************************/

    @Override
    public void onBackPressed() {
        DBHelper dbHelper = new DBHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor fullAdNoticeDate_set = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'FULL_AD_NOTICE_DATE'", null);
        fullAdNoticeDate_set.moveToFirst();
        String fullAdNoticeDate = fullAdNoticeDate_set.getString(0);
        fullAdNoticeDate_set.close();
        db.close();

        //전면광고 표시
        if (mInterstitialAd != null) {
            // Shows the preloaded interstitial if loading finished; super.onBackPressed then
            // finishes the activity and onPause saves pending edits. The delete action and the
            // title focus error path also leave through here.
            showFullAd();
        }
        super.onBackPressed();
    }
    /**************************************
     * onPause
     **************************************/
    //백그라운드 전환 시 메모 저장 및 위젯 갱신
    @Override
    protected void onPause() {
        // Saving happens on every pause, so leaving the app, opening another screen or finishing
        // all store the title, color and folder.
        String memoTitle = xml_note_title.getText().toString();
        if(itemview_ds == 1 || itemview_ds == 3){
            //수정전 정보와 다를 때 업데이트
            if(!bfMemoColor.equals(memoColor) || bfMemoFolderNo != memoFolderNo || !bfMemoTitle.equals(memoTitle)) {
                // Only differences from the snapshot trigger an UPDATE, which also moves UPD_DTM.
                setMemoUdate();
            }
        }else{
            // A new note with an empty title is not stored; with a title it is inserted and
            // becomes an existing note for the next pause.
            if (!memoTitle.isEmpty()) {
                setMemoInsert();
            }
        }
        //위젯연동
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        ComponentName componentName = new ComponentName(this, NoteWidget.class);
        // Each placed NoteWidget is checked, and only widgets whose stored note key equals
        // reg_sqno are redrawn.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        for (int appWidgetId : appWidgetIds) {
            // The NoteMemoWidget preferences map "appwidget_" plus the widget id to the note key
            // the widget shows; a missing entry reads as 0.
            int thisID = getSharedPreferences("com.talnolix.android.oknote.NoteMemoWidget", 0).getInt("appwidget_"+appWidgetId, 0);
            if(reg_sqno == thisID) {
                NoteWidget.updateAppWidget(this, appWidgetManager, appWidgetId);
            }
        }
        super.onPause();
    }

    /**************************************
     * onActivityResult
     **************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //비밀번호 확인 결과
        if (requestCode == 100  && resultCode == RESULT_OK) {
            // Only RESULT_OK with passwordYN "N" closes the note; any other result leaves it open.
            String passwordYN = data.getStringExtra("passwordYN");
            if(passwordYN.equals("N")){
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    //Theme 셋팅
    public void setTheme(){
        // Reads COLOR0, COLOR1 and COLOR2 and colors the toolbar and status bar: fixed dark colors
        // for the Dark theme, otherwise COLOR1 for the toolbar and COLOR2 for the status bar.
        DBHelper dbHelper = new DBHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor color0_set = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR0'", null);
        color0_set.moveToFirst();
        color0 = color0_set.getString(0);
        Cursor color1_set = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR1'", null);
        color1_set.moveToFirst();
        color1 = color1_set.getString(0);
        Cursor color2_set = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR2'", null);
        color2_set.moveToFirst();
        color2 = color2_set.getString(0);
        color0_set.close();
        color1_set.close();
        color2_set.close();
        db.close();
        //color 변수 값 셋팅
        if(color0.equals("Dark")){
            toolbar.setBackgroundColor(Color.parseColor("#22262B"));
            getWindow().setStatusBarColor(Color.parseColor("#1D2024"));
            xml_first_linearlayout.setBackgroundColor(Color.parseColor("#22262B"));
            xml_note_title.setTextColor(Color.parseColor(Common.memoDarkTColor));
        }else {
            toolbar.setBackgroundColor(Color.parseColor(color1));
            getWindow().setStatusBarColor(Color.parseColor(color2));
        }
    }

    public void showDateInfo(){
        // Builds a small dialog listing created, updated, last used and reminder times, colored
        // for the current theme.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.note_dateinfo_dialog, null);
        LinearLayout xml_first_linearlayout = dialogView.findViewById(R.id.xml_first_linearlayout);

        TextView xml_reg_dtm_title = dialogView.findViewById(R.id.xml_reg_dtm_title);
        TextView xml_upd_dtm_title = dialogView.findViewById(R.id.xml_upd_dtm_title);
        TextView xml_use_dtm_title = dialogView.findViewById(R.id.xml_use_dtm_title);
        TextView xml_alarm_dtm_title = dialogView.findViewById(R.id.xml_alarm_dtm_title);
        TextView xml_reg_dtm = dialogView.findViewById(R.id.xml_reg_dtm);
        TextView xml_upd_dtm = dialogView.findViewById(R.id.xml_upd_dtm);
        TextView xml_use_dtm = dialogView.findViewById(R.id.xml_use_dtm);
        TextView xml_alarm_dtm = dialogView.findViewById(R.id.xml_alarm_dtm);

        Button xmlButtonClose = dialogView.findViewById(R.id.xml_button_close);
        // Dark theme uses the dark background and dark-text constant; otherwise a white background
        // with the accent color on the close button.
        if(color0.equals("Dark")){
            xml_first_linearlayout.setBackgroundColor(Color.parseColor("#22262B"));
            xmlButtonClose.setBackgroundColor(Color.parseColor("#424242"));
            xml_reg_dtm_title.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_upd_dtm_title.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_use_dtm_title.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_alarm_dtm_title.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_reg_dtm.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_upd_dtm.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_use_dtm.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_alarm_dtm.setTextColor(Color.parseColor(Common.memoDarkTColor));
        }else{
            xml_first_linearlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            xmlButtonClose.setBackgroundColor(Color.parseColor(color1));
            xml_reg_dtm_title.setTextColor(Color.parseColor(Common.memoTColor));
            xml_upd_dtm_title.setTextColor(Color.parseColor(Common.memoTColor));
            xml_use_dtm_title.setTextColor(Color.parseColor(Common.memoTColor));
            xml_alarm_dtm_title.setTextColor(Color.parseColor(Common.memoTColor));
            xml_reg_dtm.setTextColor(Color.parseColor(Common.memoTColor));
            xml_upd_dtm.setTextColor(Color.parseColor(Common.memoTColor));
            xml_use_dtm.setTextColor(Color.parseColor(Common.memoTColor));
            xml_alarm_dtm.setTextColor(Color.parseColor(Common.memoTColor));
        }
        //신규 노트는 현재일시로 표시
        if(itemview_ds == 2) {
            // A new note has no stored timestamps, so all three show the current time.
            String currentDateTime = Common.getCurrentDateTime();
            memo_reg_dtm      = currentDateTime;
            memo_upd_dtm      = currentDateTime;
            memo_use_dtm      = currentDateTime;
        }

        xml_reg_dtm.setText(Common.getTzdateYmdHm(memo_reg_dtm));
        xml_upd_dtm.setText(Common.getTzdateYmdHm(memo_upd_dtm));
        xml_use_dtm.setText(Common.getTzdateYmdHm(memo_use_dtm));
        // A null, empty or placeholder ALARM_DTM all print "-"; the placeholder is the value the
        // clear-reminder action stores.
        if(memo_alarm_dtm != null && !memo_alarm_dtm.isEmpty() && !memo_alarm_dtm.equals("20010101010100")) {
            xml_alarm_dtm.setText(Common.getTzdateYmdHm(memo_alarm_dtm));
        }
        else{
            xml_alarm_dtm.setText("-");
        }

        // A plain cancelable Dialog wraps the inflated view; the close button cancels it.
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.setContentView(dialogView);
        dialog.show();

        xmlButtonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }
    /**
     * Sets the toolbar and status bar from color strings; both must be parseable by
     * Color.parseColor.
     */
    public void toolbarColorChange(String statusBarColor, String toolbarColor){
        // 툴바 세팅
        toolbar.setBackgroundColor(Color.parseColor(toolbarColor));
        getWindow().setStatusBarColor(Color.parseColor(statusBarColor));
    }


    /**************************************
     * 토스트 메시지 처리
     **************************************/
    private void showToast(String message)
    {
        final Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**************************************
     * 토스트 메시지 처리
     **************************************/
    private void showToast2(String message)
    {
        // Same as showToast, but a Handler cancels the toast after 500 ms, shorter than
        // LENGTH_SHORT.
        final Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.show();

        // 0.5초 후에 토스트 닫기
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                toast.cancel();
            }
        }, 500);
    }

    /**************************************
     * 소프트 키보드 숨기기
     **************************************/
    public void hideKeyboard(View view){
        // Hides the keyboard for the window the given view is attached to.
        InputMethodManager imm;
        imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**************************************
     * 소프트 키보드 올리기
     **************************************/
    public void showKeyboard(View view){
        // Requests focus first, because showSoftInput only works for the view that has focus.
        view.requestFocus();
        //키보드 올리기
        InputMethodManager imm;
        imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**************************************
     * 소프트 키보드 올리기2
     **************************************/
    public void showKeyboard2(View view){
        // Used for EditTexts inside AlertDialogs that are shown right after this call.
        view.requestFocus();
        //키보드 올리기
        final InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // The runnable repeats requestFocus and asks for the keyboard after 100 ms, by which time
        // the dialog built right after this call has been shown; an immediate request would run
        // before that window exists.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();
                imm.showSoftInput(view, 0);
            }
        }, 100); //show keyboard with a 100ms delay
    }


    /**************************************
     * 소프트 키보드 on/off toggle하기
     **************************************/
    public void toggleKeyboard(View view){
        //키보드 올리기
        InputMethodManager imm;
        // toggleSoftInput with SHOW_FORCED flips the keyboard: it opens when hidden and closes
        // when shown.
        imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**************************************
     * 소프트 키보드 on/off toggle하기 Dialog
     **************************************/
    public void toggleKeyboardDialog(View view){
        // Same toggle, but the view gets focus first so an opened keyboard targets it.
        view.requestFocus();
        //키보드 올리기
        InputMethodManager imm;
        imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }


    /**************************************
     * 광고 로딩
     **************************************/
    private void loadBanner() {
        // 광고요청
        AdRequest adRequest =
                new AdRequest.Builder().build();

        // 광고표시 사이즈 설정
        AdSize adSize = getAdSize();
        // adView must already be assigned when this runs; the adaptive size is set before loadAd.
        adView.setAdSize(adSize);    //하단배너

        // 광고요청
        adView.loadAd(adRequest);
    }

    /**************************************
     * 배너광고 사이즈 설정
     **************************************/
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = this.getWindowManager().getDefaultDisplay();
        // Adaptive banners take their width in dp, so the screen width in pixels is converted
        // using the display density.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Example: 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
    }


    /**************************************
     * 전면광고 로드
     **************************************/
    private void setFullAd() {
        // Loads asynchronously with the ad unit id from resources; until onAdLoaded runs,
        // mInterstitialAd stays null and back navigation shows nothing.
        adRequest = new AdRequest.Builder()
                .build();

        String admobFullId = getString(R.string.full_ad_unit_id);
        InterstitialAd.load(this, admobFullId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                    }
                });
    }

    /**************************************
     * 전면광고 메소드
     **************************************/
    private void showFullAd() {
        // The null check repeats the caller's so this method can be called on its own.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(NoteChecklistActivity.this);

            //간격 유예기간 설정을 위한 노출일시 기록
            SharedPreferences.Editor editor = getSharedPreferences("OKNote_prefs", 0).edit();
            // The time written here is what onCreate compares against for the 7-hour gap; commit
            // writes it synchronously, before the activity finishes.
            editor.putString("showFullAdDateTime", Common.getCurrentDateTime());
            editor.commit();
        }
    }

    /**************************************
     * 사운드 음소거 처리
     **************************************/
    private void _unmuteSound() {
        // Unmutes and mutes the music stream through the application context's AudioManager.
        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }
    private void _muteSound() {
        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }


    /**
     * Highlights every occurrence of textToHighlight in the TextView with a BackgroundColorSpan,
     * resetting the text after each span is added.
     */
    public void setHighLightedText(TextView tv, String textToHighlight) {
        String tvt = tv.getText().toString();
        int ofe = tvt.indexOf(textToHighlight, 0);

        Spannable wordToSpan = new SpannableString(tv.getText());
        // Each search starts one character after the last match, so overlapping matches are found:
        // "ab" in "abab" spans 0-2 and 2-4, then the search from 3 returns -1 and the loop ends.
        for (int ofs = 0; ofs < tvt.length() && ofe != -1; ofs = ofe + 1) {

            ofe = tvt.indexOf(textToHighlight, ofs);
            if (ofe == -1)
                break;
            else {
                wordToSpan.setSpan(new BackgroundColorSpan(0xFFFFC03D), ofe, ofe + textToHighlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(wordToSpan, TextView.BufferType.SPANNABLE);
            }
        }
    }
    /**************************************
     * 커스텀 툴바
     **************************************/
    /** 옵션메뉴상단 등록 한다. */
    @Override
    public boolean onCreateOptionsMenu(Menu toolbarMenu) {
        // Runs after the activity's color fields are set by the refresh in onResume; color0 must
        // be non-null here because equals is called on it.
        super.onCreateOptionsMenu(toolbarMenu);
        toolbarRightMenu = toolbarMenu;
        // Item positions 0, 1 and 2 are the color/restore action, the done action and the overflow
        // whose submenu positions 3 and 4 hold pin and lock.
        getMenuInflater().inflate(R.menu.note_memo_menu, toolbarRightMenu);

        // Icon variants follow the theme: white icons on the dark toolbar, regular ones otherwise.
        if(color0.equals("Dark")){
            toolbarRightMenu.getItem(0).setIcon(R.drawable.ic_color_lens_white_24px);
            toolbarRightMenu.getItem(1).setIcon(R.drawable.ic_done_white_24px);
            toolbarRightMenu.getItem(2).setIcon(R.drawable.ic_more_vert_white_24px);
        }
        else{
            toolbarRightMenu.getItem(0).setIcon(R.drawable.ic_color_lens_24px);
            toolbarRightMenu.getItem(1).setIcon(R.drawable.ic_done_24px);
            toolbarRightMenu.getItem(2).setIcon(R.drawable.ic_more_vert_24px);
        }
        /** 최초에만 숨기고 다음부터는 관리 한다. */
        toolbarRightMenu.getItem(1).setVisible(false);
        //고정Yn 체크
        if(memo_pin_yn.equals("N")){
            // Pin and lock titles and icons mirror memo_pin_yn and memo_lock_yn as loaded by
            // setListviewData; the toggle actions below keep them in sync afterwards.
            toolbarRightMenu.getItem(2).getSubMenu().getItem(3).setIcon(R.drawable.ic_push_pin_24px);
            toolbarRightMenu.getItem(2).getSubMenu().getItem(3).setTitle(getString(R.string.menu2_pin));
        }
        else{
            toolbarRightMenu.getItem(2).getSubMenu().getItem(3).setIcon(R.drawable.ic_push_pin_gray_24px);
            toolbarRightMenu.getItem(2).getSubMenu().getItem(3).setTitle(getString(R.string.menu2_unpin));
        }
        //잠금 체크
        if(memo_lock_yn.equals("N")){
            toolbarRightMenu.getItem(2).getSubMenu().getItem(4).setTitle(getString(R.string.menu2_lock));
            toolbarRightMenu.getItem(2).getSubMenu().getItem(4).setIcon(R.drawable.ic_lock_24px);
        }
        else{
            toolbarRightMenu.getItem(2).getSubMenu().getItem(4).setTitle(getString(R.string.menu2_unlock));
            toolbarRightMenu.getItem(2).getSubMenu().getItem(4).setIcon(R.drawable.ic_lock_open_24px);
        }
        //신규 노트는 작성모드로 시작
        if(itemview_ds == 2) {
            // A new note opens in write mode: the restore item is hidden, the done action shown
            // and the overflow hidden until the mode changes.
            if(color0.equals("Dark")){
                toolbarRightMenu.getItem(0).setIcon(R.drawable.ic_restore_white_24px);
            }else {
                toolbarRightMenu.getItem(0).setIcon(R.drawable.ic_restore_24px);
            }
            toolbarRightMenu.getItem(0).setVisible(false);
            toolbarRightMenu.getItem(1).setVisible(true);
            toolbarRightMenu.getItem(2).setVisible(false);
            readWriteMode = "Write";
            currentFocus = "Content";
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // One connection is opened for all actions and closed in the finally block, so each return
        // path releases it; the dialog callbacks open their own connections because they run
        // later.
        DBHelper dbHelper = new DBHelper(NoteChecklistActivity.this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
        switch (item.getItemId()) {
            // 메모컬러
            case R.id.action_color_lens:
                //읽기모드
                if (readWriteMode.equals("Read")) {
                    // In read mode item 0 opens the color picker; the chosen color is applied,
                    // stored in COLOR_NO and copied into the snapshot so no second save happens.
                    colorDialog = new ColorDialog(this, "2", color0, "0","0",
                            new ColorDialog.ColorDialogListener() {
                        @Override
                        public void colorDialogEvent(String memoColor) {
                            // setMemoColor sets memoColor, and the UPDATE below writes that field.
                            setMemoColor(memoColor);

                            DBHelper dbHelper = new DBHelper(NoteChecklistActivity.this);
                            SQLiteDatabase db = dbHelper.getWritableDatabase();
                            db.execSQL(
                                    "UPDATE TB_NOTE_DTL   " +
                                            "   SET COLOR_NO = '" + NoteChecklistActivity.this.memoColor + "'" +
                                            " WHERE REG_SQNO = " + reg_sqno);
                            db.close();
                            // The screen is refreshed afterwards so the new adapter picks up the
                            // new memo color.
                            bfMemoColor = NoteChecklistActivity.this.memoColor;
                            initView();
                            setListviewData();
                            setCheckListviewData();
                        }
                    });
                    colorDialog.show();
                }
                else if(readWriteMode.equals("Write")){
                    // In write mode item 0 is the restore action; a new note has nothing stored to
                    // restore, so it does nothing.
                    if (itemview_ds == 2) {
                        //신규 메모시 확인창 미표시
                    }
                    else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);

                        builder.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Reloading the layout and rows replaces the edited title with the
                                // stored one, then focus moves off the title and the keyboard is
                                // hidden if it was open for the title.
                                initView();
                                setListviewData();
                                setCheckListviewData();
                                xml_reminder_dtm.requestFocus();
                                //제목 입력 중이면 키보드 숨김
                                if(currentFocus.equals("Title")) {
                                    hideKeyboard(xml_note_title);
                                }
                                readWriteMode = "Read";
                                currentFocus = "";
                                dialog.dismiss();
                            }
                        });

                        builder.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setMessage(getString(R.string.note_restore_confirm));
                        builder.show();
                    }
                }
                return true;

            //삭제-옵션메뉴상단
            case R.id.action_delete:
                // Deletion asks for confirmation first.
                final AlertDialog.Builder alerBuilder = new AlertDialog.Builder(this);

                alerBuilder.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DBHelper dbHelper = new DBHelper(NoteChecklistActivity.this);
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        // The note is only marked deleted with DEL_YN "Y" and a DEL_DTM; its rows
                        // stay in both tables.
                        db.execSQL(
                                "UPDATE TB_NOTE_DTL   " +
                                        "   SET DEL_YN = 'Y'" +
                                        "     , DEL_DTM = ? " +
                                        "WHERE REG_SQNO = " + reg_sqno, new String[]{Common.getCurrentDateTime()});
                        db.close();
                        // Leaving through onBackPressed may show the interstitial and then
                        // finishes; onPause still runs its save check on the marked row.
                        onBackPressed();
                        dialog.dismiss();
                    }
                });

                alerBuilder.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alerBuilder.setMessage(getString(R.string.note_delete_confirm));
                alerBuilder.show();
                return true;

            //정보-옵션메뉴상단
            case R.id.action_info:
                showDateInfo();
                return true;

            //잠금-옵션메뉴상단
            case R.id.action_lock:
                //통합 비밀번호 미설정 시 설정화면으로 유도
                if(integratedPassword.equals("N")) {
                    // Without an integrated password there is nothing to unlock with, so the user
                    // is offered the lock settings screen instead.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(NoteChecklistActivity.this, MenuLockSettingsActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });

                    builder.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setMessage(getString(R.string.note_integrated_password));
                    builder.show();
                }else {

                    // Toggles LOCK_YN and updates the submenu entry to show the opposite action.
                    if (memo_lock_yn.equals("N")) {
                        db.execSQL(
                                "UPDATE TB_NOTE_DTL   " +
                                        "   SET LOCK_YN = 'Y'" +
                                        " WHERE REG_SQNO = " + reg_sqno);
                        memo_lock_yn = "Y";

                        toolbarRightMenu.getItem(2).getSubMenu().getItem(4).setTitle(getString(R.string.menu2_unlock));
                        toolbarRightMenu.getItem(2).getSubMenu().getItem(4).setIcon(R.drawable.ic_lock_open_24px);
                    } else if (memo_lock_yn.equals("Y")) {
                        db.execSQL(
                                "UPDATE TB_NOTE_DTL   " +
                                        "   SET LOCK_YN = 'N'" +
                                        " WHERE REG_SQNO = " + reg_sqno);
                        memo_lock_yn = "N";

                        toolbarRightMenu.getItem(2).getSubMenu().getItem(4).setTitle(getString(R.string.menu2_lock));
                        toolbarRightMenu.getItem(2).getSubMenu().getItem(4).setIcon(R.drawable.ic_lock_24px);
                    }
                }
                return true;
            //고정-옵션메뉴상단
            case R.id.action_pin:
                // Toggles PIN_YN the same way as the lock action.
                if(memo_pin_yn.equals("N")) {
                    db.execSQL(
                            "UPDATE TB_NOTE_DTL   " +
                                    "   SET PIN_YN = 'Y'" +
                                    " WHERE REG_SQNO = " + reg_sqno);
                    memo_pin_yn = "Y";

                    toolbarRightMenu.getItem(2).getSubMenu().getItem(3).setTitle(getString(R.string.menu2_unpin));
                    toolbarRightMenu.getItem(2).getSubMenu().getItem(3).setIcon(R.drawable.ic_push_pin_gray_24px);
                }
                else if(memo_pin_yn.equals("Y")) {
                    db.execSQL(
                            "UPDATE TB_NOTE_DTL   " +
                                    "   SET PIN_YN = 'N'" +
                                    " WHERE REG_SQNO = " + reg_sqno);
                    memo_pin_yn = "N";

                    toolbarRightMenu.getItem(2).getSubMenu().getItem(3).setTitle(getString(R.string.menu2_pin));
                    toolbarRightMenu.getItem(2).getSubMenu().getItem(3).setIcon(R.drawable.ic_push_pin_24px);
                }
                return true;
            //저장(포커스 해제)-옵션메뉴상단
            case R.id.action_save:
                // Saves with the same rules as onPause: existing notes update on any difference
                // from the snapshot, new notes insert only with a title.
                String memoTitle = xml_note_title.getText().toString();
                if(itemview_ds == 1 || itemview_ds == 3){
                    //수정전 정보와 다를 때 업데이트
                    if(!bfMemoColor.equals(memoColor) || bfMemoFolderNo != memoFolderNo || !bfMemoTitle.equals(memoTitle)){
                        setMemoUdate();
                    }
                }else{
                    //빈메모가 아닐때만 삽입
                    if (!memoTitle.isEmpty()) {
                        setMemoInsert();
                    }
                }
                // Moving focus off the title ends editing; the keyboard is hidden only when it was
                // opened for the title.
                xml_reminder_dtm.requestFocus();
                if(currentFocus.equals("Title")) {
                    hideKeyboard(xml_note_title);
                }
                readWriteMode = "Read";
                currentFocus = "";
                return true;
            //검색-옵션메뉴상단
            case R.id.action_search: {
                //키워드 검색
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Builds a one-line search dialog the same way as the add-item dialog.
                LinearLayout layout = new LinearLayout(this);

                final EditText xml_search_text = new EditText(this);
                xml_search_text.setLines(1);
                xml_search_text.setMaxLines(1);
                xml_search_text.setFocusableInTouchMode(true);
                // 레이아웃 설정
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(40, 0, 40, 0);
                layout.addView(xml_search_text, params);
                // Builder AlertDialog에 포함시킨다.
                builder.setView(layout);
                // 키보드 자동으로 올리기
                layout.requestFocus();
                // The keyboard request is delayed until the dialog is shown.
                showKeyboard2(xml_search_text);

                builder.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //검색목록 - 검색 키워드 하이라이트 처리
                        int viewCount = adapter.getItemCount() - 2;
                        // Sets the typed word on the item data, skipping the final adapter
                        // position as in onResume, and redraws the list.
                        for (int viewPos = viewCount; viewPos >= 0; viewPos--) {
                            TdsChecklist data = (TdsChecklist) adapter.getArrayList().get(viewPos);
                            data.set_search_word(xml_search_text.getText().toString());
                        }
                        adapter.notifyDataSetChanged();   // 리스트 갱신

                        hideKeyboard(xml_search_text);
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hideKeyboard(xml_search_text);
                        dialog.dismiss();
                    }
                });
                builder.setMessage(getString(R.string.note_enter_search_term)); // AlertDialog 안에 들어갈 메시지 입니다.
                builder.show();
                return true;
            }
            //공유-옵션메뉴상단
            case R.id.action_share:
                //체크리스트 내용 공유
                Intent intent = new Intent(Intent.ACTION_SEND);
                // Shares plain text with the title plus a newline as the subject and the rebuilt
                // checklist lines as the body.
                intent.setType("text/plain");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.putExtra(Intent.EXTRA_SUBJECT, xml_note_title.getText().toString() + "\n");
                // getChecklistContent also updates checkAllYn as a side effect.
                intent.putExtra(Intent.EXTRA_TEXT, getChecklistContent());
                try {
                    startActivity(Intent.createChooser(intent, null));
                } catch (ActivityNotFoundException e) {
                    showToast("Error");
                }
                return true;
        }
        } finally {
            // Closes the connection opened at the start of the method for every handled and
            // unhandled item.
            db.close();
        }
        // Items not handled here report false so the framework can process them.
        return false;
    }
    /**************************************
     * 리스트뷰 데이터 구성 처리
     **************************************/
    public void setListviewData() {
        //DB 연결
        DBHelper dbHelper = new DBHelper(this);
        // Loads the single note row and applies it to the header views and the snapshot fields.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The inner join with TB_FOLDER_BSC needs the note's folder row to exist; without it no
        // row comes back.
        Cursor selectCursor = db.rawQuery(
                "SELECT A.REG_SQNO, A.VIEWPAGER_DS, A.NOTE_TYPE, A.OCU_DT, A.OCU_TM, A.FOLDER_REG_SQNO, B.FOLDER_NAME" +
                        ", A.BF_FOLDER_REG_SQNO           " +
                        ", A.NOTE_TITLE, A.NOTE_CONTENT, A.COLOR_NO, A.CHLST_COMPLETE_YN" +
                        ", A.PIN_YN           " +
                        ", A.LOCK_YN           " +
                        ", A.ALARM_YN, A.DEL_YN, A.REG_DTM, A.UPD_DTM, A.USE_DTM, A.DEL_DTM, A.ALARM_DTM" +
                        " FROM TB_NOTE_DTL A           " +
                        ", TB_FOLDER_BSC B" +
                        " WHERE A.FOLDER_REG_SQNO = B.REG_SQNO" +
                        " AND A.REG_SQNO = " + reg_sqno, null);
        selectCursor.moveToFirst();
        // With no matching row, for instance reg_sqno 0, the method returns and every field keeps
        // its previous value.
        if (selectCursor.getCount() == 0) {
            selectCursor.close();
            db.close();
            return;
        }
        //제목 수정시 다시 리프레쉬 해야하므로..
        int v_reg_sqno = selectCursor.getInt(0);
        // viewpager_ds and ocu_dt are overwritten from the row, so edits made elsewhere are
        // reflected on refresh.
        viewpager_ds           = selectCursor.getString(1);
        String v_note_type     = selectCursor.getString(2);
        ocu_dt                 = selectCursor.getString(3);
        String v_ocu_tm        = selectCursor.getString(4);
        int v_folder_reg_sqno    = selectCursor.getInt(5);
        String v_folder_name     = selectCursor.getString(6);
        int v_bf_folder_reg_sqno = selectCursor.getInt(7);
        memo_note_title       = selectCursor.getString(8);
        memo_note_content     = selectCursor.getString(9);
        String v_color_no        = selectCursor.getString(10);
        String v_chlst_complete_yn  = selectCursor.getString(11);
        memo_pin_yn        = selectCursor.getString(12);
        memo_lock_yn       = selectCursor.getString(13);
        memo_alarm_yn      = selectCursor.getString(14);
        String v_del_yn        = selectCursor.getString(15);
        memo_reg_dtm      = selectCursor.getString(16);
        memo_upd_dtm      = selectCursor.getString(17);
        memo_use_dtm      = selectCursor.getString(18);
        String v_del_dtm  = selectCursor.getString(19);
        memo_alarm_dtm      = selectCursor.getString(20);
        // After reading, USE_DTM is stamped with the current time, so each refresh counts as a use
        // of the note.
        selectCursor.close();
        //최근사용일시 Update
        db.execSQL(
                "UPDATE TB_NOTE_DTL   " +
                        "   SET USE_DTM = '" + Common.getCurrentDateTime() + "'" +
                        " WHERE REG_SQNO = " + reg_sqno);
        db.close();

        // The snapshot is taken from the stored row, so any title typed before a refresh counts as
        // unchanged only if it matches the database.
        bfMemoColor = v_color_no;
        bfMemoFolderNo = v_folder_reg_sqno;
        bfMemoTitle = memo_note_title;
        bfMemoContent = memo_note_content;

        // The live folder and color start equal to the snapshot; changing either through the
        // dialogs makes the next save write them.
        memoFolderNo = v_folder_reg_sqno;
        memoColor = v_color_no;
        //메모 배경색 셋팅
        setMemoColor(v_color_no);

        // The title view is filled after setMemoColor so it shows the stored text in the theme
        // colors.
        xml_note_title.setText(memo_note_title);

        // 현재일시
        String currentDateTime = Common.getCurrentDateTime();
        // Both values are yyyyMMddHHmmss, so comparing them as longs compares times:
        // "20250101093000" is greater than "20250101090000", and a reminder at or before now is
        // shown greyed with its clear button.
        if (memo_alarm_yn.equals("Y") && Long.parseLong(currentDateTime) >= Long.parseLong(memo_alarm_dtm)) {
            memo_alarm_yn = "Y";
            xml_notifications_icon.setColorFilter(Color.parseColor("#6E6E6E"));
            xml_reminder_dtm.setTextColor(Color.parseColor("#6E6E6E"));
            xml_reminder_dtm.setText(Common.getTzdateYmdHm(memo_alarm_dtm));
            xml_clear_layout.setVisibility(View.VISIBLE);
            xml_clear_icon.setColorFilter(Color.parseColor("#6E6E6E"));
        }else if (memo_alarm_yn.equals("Y") && Long.parseLong(currentDateTime) < Long.parseLong(memo_alarm_dtm)) {
            // A reminder still in the future is drawn in the accent color with the clear button
            // visible.
            memo_alarm_yn = "Y";
            xml_reminder_dtm.setText(Common.getTzdateYmdHm(memo_alarm_dtm));
            // When color1 is one of these three neutral or dark shades, a fixed substitute color
            // is used so the active reminder still stands out.
            if (color1.equals("#6E6E6E") || color1.equals("#424242") || color1.equals("#22262B")) {
                xml_notifications_icon.setColorFilter(Color.parseColor("#DD4B41"));
                xml_reminder_dtm.setTextColor(Color.parseColor("#DD4B41"));
                xml_clear_icon.setColorFilter(Color.parseColor("#DD4B41"));
            } else {
                xml_notifications_icon.setColorFilter(Color.parseColor(color1));
                xml_reminder_dtm.setTextColor(Color.parseColor(color1));
                xml_clear_icon.setColorFilter(Color.parseColor(color1));
            }
            xml_clear_layout.setVisibility(View.VISIBLE);
        } else {
            // Without an active flag the reminder text is emptied, the clear button hidden and
            // neutral grey used per theme.
            memo_alarm_yn = "N";
            xml_reminder_dtm.setText("");
            xml_clear_layout.setVisibility(View.GONE);
            if (color0.equals("Dark")) {
                xml_notifications_icon.setColorFilter(Color.parseColor("#BDBDBD"));
                xml_reminder_dtm.setTextColor(Color.parseColor("#BDBDBD"));
            } else {
                xml_notifications_icon.setColorFilter(Color.parseColor("#6E6E6E"));
                xml_reminder_dtm.setTextColor(Color.parseColor("#6E6E6E"));
            }
        }
        //폴더아이콘 셋팅
        if (viewpager_ds.equals("0")) {
            // The folder or calendar label is set again from the loaded row, matching the branch
            // in initView for new notes.
            xml_folder_icon.setVisibility(View.VISIBLE);
            xml_calendar_icon.setVisibility(View.GONE);
            xml_folder_name.setText(v_folder_name);
        } else {
            xml_folder_icon.setVisibility(View.GONE);
            xml_calendar_icon.setVisibility(View.VISIBLE);
            xml_folder_name.setText(Common.getTzdateYmd(ocu_dt + "010101", 4));
        }
    } // setListviewData END
    ///////////// 체크리스트(Contents) 리스트뷰 데이터 구성 처리 /////////////
    public void setCheckListviewData() {
        //DB 연결
        DBHelper dbHelper = new DBHelper(this);
        // Rebuilds the item list from TB_CHECK_LST for this note in the order given by orderByStr.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // A new adapter is created each time with the current theme colors, memo color, font size
        // and purchase flag, so setListviewData must run first for an existing note.
        adapter = new NoteChecklistAdapter(reg_sqno, color0, color1, memoColor, settingFontSize, checklist_reg_sqno, inappPurchaseYN);
        // The ORDER BY text is appended as is, so orderByStr must start with a space and use the A
        // alias.
        Cursor selectCursor = db.rawQuery("SELECT A.REG_SQNO, A.NOTE_REG_SQNO, A.SORT_SQ" +
                ", A.CHECK_CONTENT, A.CHECK_YN, A.ALARM_DTM" +
                " FROM TB_CHECK_LST A" +
                " WHERE A.NOTE_REG_SQNO = " + reg_sqno + orderByStr, null);
        while (selectCursor.moveToNext()) {
            int v_reg_sqno = selectCursor.getInt(0);
            int v_note_reg_sqno = selectCursor.getInt(1);
            int v_sort_sq = selectCursor.getInt(2);
            String v_check_content = selectCursor.getString(3);
            String v_check_yn = selectCursor.getString(4);
            String v_alarm_dtm = selectCursor.getString(5);

            // Items are added in query order, which is the order shown.
            adapter.addItem(v_reg_sqno, v_note_reg_sqno, v_sort_sq, v_check_content, v_check_yn, v_alarm_dtm);
        }
        selectCursor.close();
        // In every call site initView runs first and inflates a fresh RecyclerView, so each new
        // ItemTouchHelper attaches to a new view.
        xml_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        xml_recyclerview.setAdapter(adapter);

        // Long-press drag reordering goes through ItemMoveCallback, whose clearView writes the new
        // order back to SORT_SQ.
        ItemMoveCallback cb = new ItemMoveCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(cb);
        itemTouchHelper.attachToRecyclerView(xml_recyclerview);

        db.close();
    }

    /**
     * Builds the plain-text summary stored as NOTE_CONTENT and sets checkAllYn from the check
     * states.
     */
    public String getChecklistContent(){
        //체크리스트 내용 조합 및 전체완료여부 셋팅
        DBHelper dbHelper = new DBHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String  checklist_content = "";
        String  checklist_content_add;
        // Items are read in SORT_SQ order regardless of the current display order, and CHECK_CNT
        // is 1 for a checked item and 0 otherwise.
        Cursor eventsCursor = db.rawQuery(
                "SELECT A.CHECK_CONTENT" +
                        ", CASE WHEN A.CHECK_YN = 'Y' THEN 1 ELSE 0 END AS CHECK_CNT " +
                        "FROM TB_CHECK_LST A" +
                        " WHERE A.NOTE_REG_SQNO = " + reg_sqno + " ORDER BY A.SORT_SQ, A.REG_SQNO", null);

        int checkRowCnt = 0;
        int checkedRowCnt = 0;
        while(eventsCursor.moveToNext()) {
            //전체완료여부
            checklist_content_add = eventsCursor.getInt(1) == 0 ? "· " : "✓ ";
            // Each item becomes one line: "✓ " for checked, "· " for unchecked, then the text, a
            // space and a newline.
            checklist_content += checklist_content_add + eventsCursor.getString(0) + " \n";

            // checkAllYn is recomputed after each row, so it reflects all rows at the end: states
            // Y, N, Y give counts 1/1, 1/2, 2/3 and end at "N". With no items the loop never runs
            // and checkAllYn keeps its previous value.
            checkedRowCnt += eventsCursor.getInt(1);
            checkRowCnt++;
            if(checkedRowCnt == checkRowCnt)
                checkAllYn = "Y";
            else
                checkAllYn = "N";
        }
        eventsCursor.close();
        db.close();
        return checklist_content;
    }

    //(기존 노트 수정) DB Update
    public void setMemoUdate(){
        // Writes the current title, color and folder to the existing note and refreshes the
        // snapshot so later checks see no difference.
        String memoTitle = xml_note_title.getText().toString();
        String currentDateTime = Common.getCurrentDateTime();     //Update시에는 업데이트 일시 고정

        //폴더 탭일 때 작성일자를 현재일자로 갱신
        if(viewpager_ds.equals("0")) {
            // For folder notes the date column is moved to today on each update; dated notes keep
            // their ocu_dt.
            ocu_dt = Common.getCurrentDate();
        }
        DBHelper dbHelper = new DBHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The folder number is concatenated as an integer, while title, color, date and timestamps
        // are bound parameters.
        db.execSQL(
                "UPDATE TB_NOTE_DTL   " +
                        "   SET FOLDER_REG_SQNO = " + memoFolderNo +
                        "     , BF_FOLDER_REG_SQNO = " + memoFolderNo +
                        "     , NOTE_TITLE = ?" +
                        "     , COLOR_NO = ?" +
                        "     , OCU_DT = ?" +
                        "     , UPD_DTM = ?" +
                        "     , USE_DTM = ?" +
                        " WHERE REG_SQNO = " + reg_sqno
                ,new String[]{memoTitle, memoColor, ocu_dt, currentDateTime, currentDateTime });
        db.close();

        // Copying the saved values into the snapshot stops onPause and the save action from
        // repeating the UPDATE.
        bfMemoColor = memoColor;
        bfMemoFolderNo = memoFolderNo;
        bfMemoTitle = memoTitle;
        memo_note_title = memoTitle;
        memo_upd_dtm = currentDateTime;
        memo_use_dtm = currentDateTime;
        if(memo_alarm_yn.equals("N")) {

        }
    }

    //(신규 노트 추가) DB inSert
    public void setMemoInsert(){
        // Inserts the note row for a new note with NOTE_TYPE '2' and all flags "N", then adopts
        // the new key.
        String currentTime = Common.getCurrentTime();           //현재 일시 세팅(DB)
        String memoTitle = xml_note_title.getText().toString();
        String currentDateTime = Common.getCurrentDateTime();
        //신규메모시 공통변수 입력
        DBHelper dbHelper = new DBHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Values follow the order of the ? placeholders; both folder values are the current
        // folder, and NOTE_CONTENT starts empty.
        Object[] params = new Object[]{
                viewpager_ds,                  //VIEWPAGER_DS
                ocu_dt,                      //OCU_DT
                currentTime,                   //OCU_TM
                Integer.toString(memoFolderNo),             //신규메모일때 최초에는 FOLDER = BF_FOLDER REG_SQNO
                Integer.toString(memoFolderNo),
                memoTitle,                 //제목
                "",                     //내용
                memoColor,               //memoColor
                currentDateTime,               //REG_DTM
                currentDateTime,               //UPD_DTM
                currentDateTime,               //USE_DTM
        };
        //DB INSERT
        db.execSQL(
                "INSERT INTO TB_NOTE_DTL (VIEWPAGER_DS, NOTE_TYPE, OCU_DT, OCU_TM, FOLDER_REG_SQNO, BF_FOLDER_REG_SQNO, "
                        + "NOTE_TITLE, NOTE_CONTENT, COLOR_NO, CHLST_COMPLETE_YN, "
                        + "PIN_YN, LOCK_YN, ALARM_YN, DEL_YN, "
                        + "REG_DTM, UPD_DTM, USE_DTM) " +
                        "VALUES (?,'2',?,?,CAST(? AS INTEGER),CAST(? AS INTEGER),?,?,?,'N','N','N','N','N',?,?,?)"
                , params);
        // From now on the note is treated as existing, so the next save updates it.
        itemview_ds = 1;

        // The key is read back as MAX(REG_SQNO), assuming the new row has the highest key.
        Cursor cursor = db.rawQuery("SELECT MAX(REG_SQNO) FROM TB_NOTE_DTL", null);
        cursor.moveToFirst();
        reg_sqno = cursor.getInt(0);
        cursor.close();
        db.close();

        //신규메모 생성정보 셋팅
        bfMemoColor = memoColor;
        // The snapshot and timestamps now describe the stored row, so showDateInfo and the change
        // checks use them.
        bfMemoFolderNo = memoFolderNo;
        bfMemoTitle = memoTitle;
        memo_note_title = memoTitle;
        memo_reg_dtm = currentDateTime;
        memo_upd_dtm = currentDateTime;
        memo_use_dtm = currentDateTime;

    }

    //메모컬러 세팅 함수
    public void setMemoColor(String memoColorNo){
        //DB 연결
        DBHelper dbHelper = new DBHelper(this);
        // Reads the theme, accent and default-color settings, sets memoColor, then colors the
        // screen for the current theme.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor color0_set = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR0'", null);
        color0_set.moveToFirst();
        color0 = color0_set.getString(0);
        Cursor color1_set = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR1'", null);
        color1_set.moveToFirst();
        color1 = color1_set.getString(0);
        // SETTING_DEFAULT_COLOR supplies the color for a new note, chosen through the sentinel
        // argument.
        Cursor defaultColor_set = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'SETTING_DEFAULT_COLOR'", null);
        defaultColor_set.moveToFirst();
        String defaultColorString = defaultColor_set.getString(0);
        if (defaultColor_set!=null) defaultColor_set.close();
        color0_set.close();
        color1_set.close();
        db.close();

        //신규메모일때 배경색 지정
        if(memoColorNo.equals("신규메모")){
            // The sentinel from initView selects the default color; any other argument is taken as
            // the color number.
            memoColor = defaultColorString;
        }else{
            memoColor = memoColorNo;
        }
        // Dark theme keeps a fixed dark background and shows the memo color as four stripe views
        // instead of tinting the screen.
        if(color0.equals("Dark")){
            xml_note_title.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_note_title.setHintTextColor(Color.parseColor("#BDBDBD"));
            xml_notifications_icon.setColorFilter(Color.parseColor("#BDBDBD"));
            xml_reminder_dtm.setTextColor(Color.parseColor("#BDBDBD"));
            xml_folder_icon.setColorFilter(Color.parseColor("#FAFAFA"));
            xml_folder_name.setTextColor(Color.parseColor("#FAFAFA"));
            xml_calendar_icon.setColorFilter(Color.parseColor("#FAFAFA"));
            toolbarColorChange("#1D2024","#22262B");
            xml_first_linearlayout.setBackgroundColor(Color.parseColor("#22262B"));

            // 4 dp converted to pixels for the current density, for example 12 px at density 3,
            // leaves room for the color stripes beside the list.
            int pixel4 =  (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,getResources().getDisplayMetrics());
            xml_recyclerview.setPadding(pixel4,0,0,0);

            xml_darkmode_color1.setVisibility(View.VISIBLE);
            xml_darkmode_color2.setVisibility(View.VISIBLE);
            xml_darkmode_color3.setVisibility(View.VISIBLE);
            xml_darkmode_color4.setVisibility(View.VISIBLE);

            // Only "1" to "9" change the stripe color; any other value keeps the previous stripe
            // background.
            if(memoColor.equals("1")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor1));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor1));
                xml_darkmode_color3.setBackgroundColor(Color.parseColor(Common.memoDarkColor1));
                xml_darkmode_color4.setBackgroundColor(Color.parseColor(Common.memoDarkColor1));
            }
            else if(memoColor.equals("2")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor2));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor2));
                xml_darkmode_color3.setBackgroundColor(Color.parseColor(Common.memoDarkColor2));
                xml_darkmode_color4.setBackgroundColor(Color.parseColor(Common.memoDarkColor2));
            }
            else if(memoColor.equals("3")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor3));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor3));
                xml_darkmode_color3.setBackgroundColor(Color.parseColor(Common.memoDarkColor3));
                xml_darkmode_color4.setBackgroundColor(Color.parseColor(Common.memoDarkColor3));
            }
            else if(memoColor.equals("4")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor4));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor4));
                xml_darkmode_color3.setBackgroundColor(Color.parseColor(Common.memoDarkColor4));
                xml_darkmode_color4.setBackgroundColor(Color.parseColor(Common.memoDarkColor4));
            }
            else if(memoColor.equals("5")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor5));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor5));
                xml_darkmode_color3.setBackgroundColor(Color.parseColor(Common.memoDarkColor5));
                xml_darkmode_color4.setBackgroundColor(Color.parseColor(Common.memoDarkColor5));
            }
            else if(memoColor.equals("6")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor6));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor6));
                xml_darkmode_color3.setBackgroundColor(Color.parseColor(Common.memoDarkColor6));
                xml_darkmode_color4.setBackgroundColor(Color.parseColor(Common.memoDarkColor6));
            }
            else if(memoColor.equals("7")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor7));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor7));
                xml_darkmode_color3.setBackgroundColor(Color.parseColor(Common.memoDarkColor7));
                xml_darkmode_color4.setBackgroundColor(Color.parseColor(Common.memoDarkColor7));
            }
            else if(memoColor.equals("8")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor8));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor8));
                xml_darkmode_color3.setBackgroundColor(Color.parseColor(Common.memoDarkColor8));
                xml_darkmode_color4.setBackgroundColor(Color.parseColor(Common.memoDarkColor8));
            }
            else if(memoColor.equals("9")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor9));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor9));
                xml_darkmode_color3.setBackgroundColor(Color.parseColor(Common.memoDarkColor9));
                xml_darkmode_color4.setBackgroundColor(Color.parseColor(Common.memoDarkColor9));
            }
            // List controls use near-white on dark, and the add button uses the accent unless it
            // is one of the three dark shades that would vanish on the background.
            xml_allatonce_icon.setColorFilter(Color.parseColor("#FAFAFA"));
            xml_allatonce_text.setTextColor(Color.parseColor("#FAFAFA"));
            xml_sort_icon.setColorFilter(Color.parseColor("#FAFAFA"));
            xml_sort_text.setTextColor(Color.parseColor("#FAFAFA"));
            if (color1.equals("#6E6E6E") || color1.equals("#424242") || color1.equals("#22262B")) {
                xml_insert_btn.setColorFilter(Color.parseColor("#FAFAFA"));
            } else {
                xml_insert_btn.setColorFilter(Color.parseColor(color1));
            }
        } else {
            // Light theme tints the toolbar and background with the memo color and hides the
            // dark-mode stripes.
            xml_note_title.setTextColor(Color.parseColor(Common.memoTColor));
            xml_note_title.setHintTextColor(Color.parseColor("#A4A4A4"));
            // The bell uses the accent color while a reminder is set and grey otherwise, read from
            // memo_alarm_yn at the time of the call.
            if(memo_alarm_yn.equals("N")) {
                xml_notifications_icon.setColorFilter(Color.parseColor("#A4A4A4"));
                xml_reminder_dtm.setTextColor(Color.parseColor("#A4A4A4"));
            }else{
                xml_notifications_icon.setColorFilter(Color.parseColor(color1));
                xml_reminder_dtm.setTextColor(Color.parseColor(color1));
            }

            xml_folder_icon.setColorFilter(Color.parseColor("#424242"));
            xml_folder_name.setTextColor(Color.parseColor("#424242"));
            xml_calendar_icon.setColorFilter(Color.parseColor("#424242"));

            xml_recyclerview.setPadding(0,0,0,0);

            xml_darkmode_color1.setVisibility(View.GONE);
            xml_darkmode_color2.setVisibility(View.GONE);
            xml_darkmode_color3.setVisibility(View.GONE);
            xml_darkmode_color4.setVisibility(View.GONE);

            // Status bar keeps one constant color while the toolbar and content background follow
            // the memo color; values outside "1" to "9" leave both unchanged.
            if(memoColor.equals("1")) {
                toolbarColorChange(Common.statusBarBColor, Common.memoColor1);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor1));
            }
            else if(memoColor.equals("2")) {
                toolbarColorChange(Common.statusBarBColor, Common.memoColor2);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor2));
            }
            else if(memoColor.equals("3")) {
                toolbarColorChange(Common.statusBarBColor, Common.memoColor3);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor3));
            }
            else if(memoColor.equals("4")) {
                toolbarColorChange(Common.statusBarBColor, Common.memoColor4);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor4));
            }
            else if(memoColor.equals("5")) {
                toolbarColorChange(Common.statusBarBColor, Common.memoColor5);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor5));
            }
            else if(memoColor.equals("6")) {
                toolbarColorChange(Common.statusBarBColor, Common.memoColor6);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor6));
            }
            else if(memoColor.equals("7")) {
                toolbarColorChange(Common.statusBarBColor, Common.memoColor7);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor7));
            }
            else if(memoColor.equals("8")) {
                toolbarColorChange(Common.statusBarBColor, Common.memoColor8);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor8));
            }
            else if(memoColor.equals("9")) {
                toolbarColorChange(Common.statusBarBColor, Common.memoColor9);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor9));
            }
            xml_allatonce_icon.setColorFilter(Color.parseColor("#424242"));
            xml_allatonce_text.setTextColor(Color.parseColor("#2A2A2A"));
            xml_sort_icon.setColorFilter(Color.parseColor("#424242"));
            xml_sort_text.setTextColor(Color.parseColor("#2A2A2A"));
            // The add button always uses the accent color in the light theme.
            xml_insert_btn.setColorFilter(Color.parseColor(color1));
        }

    }
    //일괄처리
    public void dialog_allatonce(){
        // Offers four bulk actions on this note's items; selecting one runs it at once and closes
        // the list.
        String[] listItems = new String[] {getString(R.string.note_checklist_process1)
                , getString(R.string.note_checklist_process2)
                , getString(R.string.note_checklist_process3)
                , getString(R.string.note_checklist_orderby3)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //선택된 항목 없이 표시
        builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This connection serves the item statements; getChecklistContent opens its own to
                // read the result.
                DBHelper dbHelper = new DBHelper(NoteChecklistActivity.this);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Checking every item: CHECK_YN becomes "Y", then the note row gets the rebuilt
                // text and completion flag.
                if(which == 0) {
                    db.execSQL(
                            "UPDATE TB_CHECK_LST   " +
                                    "   SET CHECK_YN = 'Y'" +
                                    " WHERE NOTE_REG_SQNO = " + reg_sqno);
                    // Java evaluates array elements left to right, so getChecklistContent runs
                    // before checkAllYn is read and the flag written matches the text.
                    db.execSQL(
                            "UPDATE TB_NOTE_DTL   " +
                                    "   SET NOTE_CONTENT = ?" +
                                    "     , CHLST_COMPLETE_YN = ?" +
                                    "     , UPD_DTM = ?" +
                                    "     , USE_DTM = ?" +
                                    " WHERE REG_SQNO = " + reg_sqno
                            ,new String[]{getChecklistContent(), checkAllYn, Common.getCurrentDateTime(), Common.getCurrentDateTime()});
                    //새로고침
                    initView();
                    setListviewData();
                    setCheckListviewData();
                }else if(which == 1) {
                    // Unchecking every item, followed by the same note-row rebuild.
                    db.execSQL(
                            "UPDATE TB_CHECK_LST   " +
                                    "   SET CHECK_YN = 'N'" +
                                    " WHERE NOTE_REG_SQNO = " + reg_sqno);
                    db.execSQL(
                            "UPDATE TB_NOTE_DTL   " +
                                    "   SET NOTE_CONTENT = ?" +
                                    "     , CHLST_COMPLETE_YN = ?" +
                                    "     , UPD_DTM = ?" +
                                    "     , USE_DTM = ?" +
                                    " WHERE REG_SQNO = " + reg_sqno
                            ,new String[]{getChecklistContent(), checkAllYn, Common.getCurrentDateTime(), Common.getCurrentDateTime()});
                    //새로고침
                    initView();
                    setListviewData();
                    setCheckListviewData();
                }else if(which == 2) {
                    // Deletes only checked items, then rebuilds the note text from what is left;
                    // with no items left checkAllYn keeps its previous value.
                    db.execSQL(
                            "DELETE FROM TB_CHECK_LST WHERE NOTE_REG_SQNO = " + reg_sqno + "   AND CHECK_YN = 'Y'");
                    db.execSQL(
                            "UPDATE TB_NOTE_DTL   " +
                                    "   SET NOTE_CONTENT = ?" +
                                    "     , CHLST_COMPLETE_YN = ?" +
                                    "     , UPD_DTM = ?" +
                                    "     , USE_DTM = ?" +
                                    " WHERE REG_SQNO = " + reg_sqno
                            ,new String[]{getChecklistContent(), checkAllYn, Common.getCurrentDateTime(), Common.getCurrentDateTime()});
                    db.close();
                    //새로고침
                    initView();
                    setListviewData();
                    setCheckListviewData();
                }else if(which == 3) {
                    // Reorders with unchecked items first, keeping their stored order within each
                    // group, and dialog_sort_update makes that order permanent.
                    orderByStr =  " ORDER BY A.CHECK_YN, A.SORT_SQ, A.REG_SQNO";
                    //새로고침
                    initView();
                    setListviewData();
                    setCheckListviewData();
                    dialog_sort_update();
                }
                db.close();
                dialog.dismiss();     //닫기
            }
        });
        builder.show();
    }

    //정렬
    public void dialog_sort(){
        // Single-choice sort list with the current choice pre-selected through orderByDsNo.
        String[] listItems = new String[] {getString(R.string.note_checklist_orderby1)
                , getString(R.string.note_checklist_orderby2)
                , getString(R.string.note_checklist_orderby3)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //현재 정렬 항목을 체크 상태로 표시
        builder.setSingleChoiceItems(listItems, orderByDsNo, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Choice 0 restores stored order, 1 sorts by text then check state, 2 by check
                // state then text; each refresh is followed by renumbering.
                if(which == 0) {
                    orderByDsNo = 0;
                    orderByStr =  " ORDER BY A.SORT_SQ, A.REG_SQNO";
                }else if(which == 1) {
                    orderByDsNo = 1;
                    orderByStr =  " ORDER BY A.CHECK_CONTENT, A.CHECK_YN, A.REG_SQNO";
                }else if(which == 2) {
                    orderByDsNo = 2;
                    orderByStr =  " ORDER BY A.CHECK_YN, A.CHECK_CONTENT, A.REG_SQNO";
                }
                //새로고침
                initView();
                setListviewData();
                setCheckListviewData();

                dialog_sort_update();
                dialog.dismiss();     //닫기
            }
        });
        builder.setTitle(getString(R.string.menu2_sort));             //제목설정
        builder.show();
    }

    public void dialog_sort_update(){
        // Writes the currently displayed order back into SORT_SQ and refreshes NOTE_CONTENT to
        // match.
        DBHelper dbHelper = new DBHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
         //정렬순번 재정의
        for(int pos_i = 0; pos_i < adapter.getItemCount() - 1; pos_i++) {
             // The position and "1" are joined as text, giving pos_i * 10 + 1: positions 0, 1, 2
             // get 1, 11, 21, which keeps order and leaves gaps. The loop stops before the final
             // adapter position.
             db.execSQL("UPDATE TB_CHECK_LST    SET SORT_SQ = " + pos_i  + "1 " +
                     "WHERE REG_SQNO = " + adapter.getItem(pos_i).get_reg_sqno());
        }
        // NOTE_CONTENT is rebuilt after renumbering, so the summary lines follow the new SORT_SQ
        // order.
        db.execSQL(
                "UPDATE TB_NOTE_DTL   " +
                        "   SET NOTE_CONTENT = ?" +
                        "     , UPD_DTM = ?" +
                        "     , USE_DTM = ?" +
                        " WHERE REG_SQNO = " + reg_sqno
                ,new String[]{getChecklistContent(), Common.getCurrentDateTime(), Common.getCurrentDateTime()});
        db.close();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Code 210 comes from the reminder row and continues the reminder flow when granted; code
        // 220 comes from the adapter's request and only reports a denial.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 210 && grantResults.length > 0) { // permission code
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 권한허락
                notification_click_event();
            } else {
                // 권한 거절
                showToast(getString(R.string.message_show_not_notification));
            }
        }
        if (requestCode == 220 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) { // permission code
            // 권한 거절
            showToast(getString(R.string.message_show_not_notification));
        }
    }
    public void notification_click_event() {
        // Starts the reminder flow: make sure the note is stored, then pick a date and a time,
        // then schedule and persist the reminder.
        v_checklist_content = "";
        // An existing note's stored NOTE_CONTENT becomes the notification text; for a note not yet
        // stored it stays empty.
        if (reg_sqno != 0) {
            //DB 연결
            DBHelper dbHelper = new DBHelper(this);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor selectCursor = db.rawQuery(
                    "SELECT A.NOTE_CONTENT" +
                            " FROM TB_NOTE_DTL A" +
                            " WHERE A.REG_SQNO = " + reg_sqno, null);
            selectCursor.moveToFirst();
            v_checklist_content = selectCursor.getString(0);
            selectCursor.close();
            db.close();
        }
        String memoTitle = xml_note_title.getText().toString();
        // A reminder needs something to show, so a note with neither title nor content stops with
        // a message asking to save first.
        if (memoTitle.isEmpty() && v_checklist_content.isEmpty()) {
            showToast(getString(R.string.message_need_save));
            return;
        }
        // An unsaved note with a title is inserted first so the reminder has a reg_sqno; an
        // existing note is updated only when its title changed since the last load or save.
        if (reg_sqno == 0 && (!memoTitle.isEmpty() || !v_checklist_content.isEmpty())) {
            setMemoInsert();
        } else if (itemview_ds == 1 || itemview_ds == 3) {
            //수정전 정보와 다를 때 업데이트
            if (!memo_note_title.equals(xml_note_title.getText().toString())) {
                setMemoUdate();
            }
        }
        Calendar calendar = Calendar.getInstance();
        // The date picker starts on today; the fixed time suffix only completes the timestamp,
        // since just year, month and day are read.
        calendar.setTime(Common.getDateFromString2(Common.getCurrentDate() + "010100"));
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DATE);
        //날짜 선택창
        DatePickerDialog dialog2 = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Month is 0-based in the callback and is incremented before formatting, giving a
                // yyyyMMdd string.
                choiceDate = Integer.toString(year) + String.format("%02d", ++monthOfYear) + String.format("%02d", dayOfMonth);
                Calendar calendar = Calendar.getInstance();
                // The time picker is preset to the current hour and minute and runs in 12-hour
                // mode.
                calendar.setTime(Common.getDateFromString2(Common.getCurrentDate() + Common.getCurrentTime2()+"00"));
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                //시간, 분 선택창
                TimePickerDialog dialog3 = new TimePickerDialog(NoteChecklistActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                        // Hour and minute are zero-padded so choiceTime is always four digits, for
                        // example "0930".
                        choiceTime = String.format("%02d", hourOfDay) + String.format("%02d", minute);

                        //알람시간 설정
                        noteNotificationRegister(v_checklist_content);

                        // After scheduling, ALARM_YN and ALARM_DTM are stored with the same
                        // 14-digit value used for the alarm, which setListviewData later compares
                        // against the current time.
                        DBHelper dbHelper = new DBHelper(NoteChecklistActivity.this);
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        db.execSQL("UPDATE TB_NOTE_DTL   " +
                                        "   SET ALARM_YN = 'Y'" +
                                        "     , ALARM_DTM = ? " +
                                        "WHERE REG_SQNO = " + reg_sqno,
                                new String[]{choiceDate + choiceTime + "00"});
                        db.close();

                        // The fields and the reminder row are updated directly instead of through
                        // a full refresh.
                        memo_alarm_yn = "Y";
                        memo_alarm_dtm = choiceDate + choiceTime + "00";
                        memo_upd_dtm = Common.getCurrentDateTime();

                        xml_reminder_dtm.setText(Common.getTzdateYmdHm(memo_alarm_dtm));
                        // Same accent rule as setListviewData: three neutral shades are replaced
                        // by a fixed substitute color.
                        if (color1.equals("#6E6E6E") || color1.equals("#424242") || color1.equals("#22262B")) {
                            xml_notifications_icon.setColorFilter(Color.parseColor("#DD4B41"));
                            xml_reminder_dtm.setTextColor(Color.parseColor("#DD4B41"));
                            xml_clear_icon.setColorFilter(Color.parseColor("#DD4B41"));
                        } else {
                            xml_notifications_icon.setColorFilter(Color.parseColor(color1));
                            xml_reminder_dtm.setTextColor(Color.parseColor(color1));
                            xml_clear_icon.setColorFilter(Color.parseColor(color1));
                        }
                        xml_clear_layout.setVisibility(View.VISIBLE);
                    }
                }, hour, minute, false);
                dialog3.show();
            }
        }, mYear, mMonth, mDay);
        dialog2.show();
    }
    // 체크리스트 어댑터에서 알림 권한 요청
    public void notification_click_event_NoteChecklistAdapter() {
        // Lets the adapter ask for notification permission with code 220; a denial only shows a
        // message.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.POST_NOTIFICATIONS}, 220);
    }
    /**
     * Drag-to-reorder behaviour for the checklist: vertical drags only, no swipe, and the final
     * order is saved when a drag ends.
     */
    public class ItemMoveCallback extends ItemTouchHelper.Callback {
        private final ItemTouchHelperAdapter itemTouchHelperAdapter;
        public ItemMoveCallback(ItemTouchHelperAdapter itemTouchHelperAdapter) {
            this.itemTouchHelperAdapter = itemTouchHelperAdapter;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Drags are allowed up and down; swipe flags are 0, so items cannot be swiped away.
            final int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlag = 0;
            return makeMovementFlags(dragFlag, swipeFlag);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Each step of a drag passes the from and to positions to the adapter, which moves the
            // item in its list; returning true accepts the move.
            itemTouchHelperAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // Forwards a swipe to the adapter, though swiping is turned off by the flags and
            // isItemViewSwipeEnabled.
            itemTouchHelperAdapter.onItemDismiss(viewHolder.getAdapterPosition());
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Runs when the dragged item is released; renumbers every item in adapter order, then
            // rebuilds NOTE_CONTENT, the same as dialog_sort_update.
            super.clearView(recyclerView, viewHolder);
            DBHelper dbHelper = new DBHelper(NoteChecklistActivity.this);
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            //정렬순번 재정의
            for(int pos_i = 0; pos_i < adapter.getItemCount() - 1; pos_i++) {
                // Uses the activity's adapter field, the same object this callback was built with
                // in setCheckListviewData; positions map to SORT_SQ 1, 11, 21 and so on.
                db.execSQL("UPDATE TB_CHECK_LST    SET SORT_SQ = " + pos_i  + "1 " +
                        "WHERE REG_SQNO = " + adapter.getItem(pos_i).get_reg_sqno());
            }
            // The note row's text and timestamps are refreshed so the summary follows the dragged
            // order.
            db.execSQL(
                    "UPDATE TB_NOTE_DTL   " +
                            "   SET NOTE_CONTENT = ?" +
                            "     , UPD_DTM = ?" +
                            "     , USE_DTM = ?" +
                            " WHERE REG_SQNO = " + reg_sqno
                    ,new String[]{getChecklistContent(), Common.getCurrentDateTime(), Common.getCurrentDateTime()});
            db.close();
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Long-pressing an item starts the drag.
            return true;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            // Swiping is turned off, so onSwiped is not reached through gestures.
            return false;
        }
    }
}
