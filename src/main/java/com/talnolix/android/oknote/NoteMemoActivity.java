/*
 * Shows one note for reading and editing and saves it to the TB_NOTE_DTL table through DBHelper.
 * onCreate reads display settings from TB_SET_BSC and decides whether to preload an interstitial
 * ad. It then either loads an existing note (itemview_ds 1 or 3) through setListviewData or
 * prepares an empty one for a new note. Focus listeners switch the screen between "Read" and
 * "Write" mode by swapping toolbar items. Edits are saved on an IME key, on the save menu item and
 * in onPause, through setMemoUdate or setMemoInsert, and only when the fields differ from the bf*
 * snapshot. Reminders are picked with a date dialog and then a time dialog, and are registered
 * with AlarmManager through a PendingIntent whose request code is reg_sqno.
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
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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

public class NoteMemoActivity extends AppCompatActivity {
    // 공통
    SharedPreferences sharedPref;
    /**
     * color0 is the theme mode, and every check compares it with "Dark"; color1 is the accent
     * colour used for the toolbar, buttons and alarm tint. setMemoColor reloads color0 and color1
     * from TB_SET_BSC, while color2 is read only in setTheme.
     */
    String color0, color1, color2;
    ColorDialog colorDialog;
    FolderDialog mainFolderDialog;
    /**
     * Null until onCreateOptionsMenu runs. Item 0 is the colour/restore button, item 1 is save,
     * and item 2 is the overflow whose submenu holds pin at index 3 and lock at index 4; the focus
     * listeners and menu handlers address items only by these positions.
     */
    Menu toolbarRightMenu;
    AdRequest adRequest;
    private AdView adView;
    /**
     * Set only by a successful load in setFullAd and read by onBackPressed, so it stays null when
     * the ad gate in onCreate fails or loading fails.
     */
    private InterstitialAd mInterstitialAd;

    // 변수 선언
    int itemview_ds, reg_sqno;
    /**
     * Flags in this class are "Y"/"N" strings compared with equals rather than booleans.
     * search_word comes from the launching intent and triggers highlighting when it is non-empty.
     */
    String viewpager_ds, note_type, ocu_dt, integratedPassword, diaryLock, search_word, fullAdShowYN = "N", inappPurchaseYN = "N";
    /**
     * Timestamps are kept as 14-digit yyyyMMddHHmmss strings, the same shape that
     * Common.getCurrentDateTime produces and setListviewData compares numerically. searchMode is
     * "Y" while highlight spans are shown in the content view.
     */
    String memo_reg_dtm, memo_upd_dtm, memo_use_dtm, memo_alarm_dtm, searchMode = "N", appReviewYN;
    /**
     * choiceDate (yyyyMMdd) and choiceTime (HHmm) are filled by the two pickers in
     * notification_click_event and must both be set before noteNotificationRegister reads them.
     */
    String installDate, settingFontSize, choiceDate, choiceTime, fullAdNoticeDate;
    /**
     * Stays 0 when Common.getDayCount throws, which keeps the 30-day ad condition false.
     */
    long installElpsDayCnt;

    /**
     * bfMemoFolderNo is the folder at the last load or save; a difference from memoFolderNo counts
     * as an unsaved change.
     */
    int memoFolderNo = 0, bfMemoFolderNo;
    /**
     * currentFocus records which edit field last gained focus ("Title", "Content" or ""), so save
     * and restore know which window token to pass to hideKeyboard.
     */
    String memoFolderName, memoColor = "0", bfMemoColor, readWriteMode = "Read", currentFocus = "";

    /**
     * Mirrors of the PIN_YN, LOCK_YN and ALARM_YN columns for the open note, kept in step with the
     * database by the menu handlers and the alarm code.
     */
    String memo_alarm_yn = "N", memo_pin_yn = "N", memo_lock_yn = "N";
    /**
     * Each coordinate is the view position minus the raw screen position of the touch; only the
     * difference between start and end is used, so the common offset cancels out.
     */
    float startX = 0, startY = 0, endX = 0, endY = 0;
    /**
     * Wall-clock milliseconds at finger down and up, used to tell a tap from a long press or drag.
     */
    Long startTM, endTM;
    /**
     * memo_note_* hold the text last loaded from or written to the database; bfMemo* are the
     * baseline for change detection. All three loaders and savers reset both sets together.
     */
    String memo_note_title, memo_note_content, bfMemoTitle, bfMemoContent;
    /**
     * Captured before links are enabled so DefaultMovementMethod can restore plain editing
     * behaviour when the content gains focus.
     */
    MovementMethod defaultMovementMethod;

    // 레이아웃
    RelativeLayout xml_relative_layout;
    LinearLayout xml_first_linearlayout;
    LinearLayout xml_note_title_layout;
    ListenerEditText xml_note_title;
    LinearLayout xml_note_content_layout;
    ListenerEditText xml_note_content;
    LinearLayout xml_reminder_dtm_layout;
    ImageView xml_notifications_icon;
    TextView xml_reminder_dtm;
    ImageView xml_folder_icon;
    TextView xml_folder_name;
    ImageView xml_calendar_icon;
    ImageView xml_darkmode_color1;
    ImageView xml_darkmode_color2;
    ImageView xml_darkmode_color3;
    ScrollView xml_content_scrollview;
    LinearLayout xml_clear_layout;
    ImageView xml_clear_icon;

    // 위젯
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.note_memo_activity);

        // 레이아웃 변수에 레이아웃 연결
        xml_relative_layout = (RelativeLayout) findViewById(R.id.xml_relative_layout);
        xml_first_linearlayout = (LinearLayout) findViewById(R.id.xml_first_linearlayout);
        xml_note_title_layout = (LinearLayout) findViewById(R.id.xml_note_title_layout);
        xml_note_title = (ListenerEditText) findViewById(R.id.xml_note_title);
        xml_note_content_layout = (LinearLayout) findViewById(R.id.xml_note_content_layout);
        xml_note_content = (ListenerEditText) findViewById(R.id.xml_note_content);
        xml_reminder_dtm_layout = (LinearLayout) findViewById(R.id.xml_reminder_dtm_layout);
        xml_notifications_icon = (ImageView) findViewById(R.id.xml_notifications_icon);
        xml_reminder_dtm = (TextView) findViewById(R.id.xml_reminder_dtm);
        xml_folder_icon = (ImageView) findViewById(R.id.xml_folder_icon);
        xml_folder_name = (TextView) findViewById(R.id.xml_folder_name);
        xml_calendar_icon = (ImageView) findViewById(R.id.xml_calendar_icon);
        xml_darkmode_color1 = (ImageView) findViewById(R.id.xml_darkmode_color1);
        xml_darkmode_color2 = (ImageView) findViewById(R.id.xml_darkmode_color2);
        xml_darkmode_color3 = (ImageView) findViewById(R.id.xml_darkmode_color3);
        xml_content_scrollview = (ScrollView) findViewById(R.id.xml_content_scrollview);
        xml_clear_layout = (LinearLayout) findViewById(R.id.xml_clear_layout);
        xml_clear_icon = (ImageView) findViewById(R.id.xml_clear_icon);

        // Making the reminder label focusable lets code call requestFocus on it to pull focus out
        // of the title or content, which fires their focus-loss listeners and returns the screen
        // to Read mode.
        xml_reminder_dtm.setFocusableInTouchMode(true);
        xml_note_title.setFocusableInTouchMode(true);
        xml_note_content.setFocusableInTouchMode(true);

        // toolbar 생성 및 세팅
        toolbar = findViewById(R.id.app_toolbar);  // 리소스의 아이디값으로 담아두기
        // An empty title leaves the toolbar free for the note's folder or date and the menu icons.
        toolbar.setTitle("");  // app title 제거
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        setSupportActionBar(toolbar); // 속성을 상속받으면 setSupportActionBar 로 수행합니다.

        // 광고 셋팅
        // ------------------------------------------------------------------------------------------------------
        //sdk 초기화
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // 볼륨 50% 조절
        MobileAds.setAppVolume(0.5f);
        // ------------------------------------------------------------------------------------------------------

        // DB 연결
        DBHelper sh = new DBHelper(this);
        // A single writable handle serves all the settings reads below and is closed near the end
        // of onCreate.
        SQLiteDatabase db = sh.getWritableDatabase();

        // 앱 설치일자
        Cursor cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'INSTALL_DATE'", null);
        // Each of these keys must exist in TB_SET_BSC; moveToFirst returns false on an empty
        // result, and getString(0) would then throw.
        cursor.moveToFirst();
        installDate = cursor.getString(0);
        cursor.close();

        // 전면 광고 노출일자
        cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'FULL_AD_NOTICE_DATE'", null);
        cursor.moveToFirst();
        fullAdNoticeDate = cursor.getString(0);
        cursor.close();

        // 앱 리뷰여부 설정
        cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'APP_REVIEW_YN'", null);
        cursor.moveToFirst();
        appReviewYN = cursor.getString(0);
        cursor.close();

        // 글자 크기 설정
        cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'SETTING_FONT_SIZE'", null);
        cursor.moveToFirst();
        settingFontSize = cursor.getString(0);
        // Font size setting "0", "1" or "2" raises every text size by 2 sp per step, e.g. content
        // goes 15, 17, 19 sp; any other value keeps the sizes from the layout.
        if (settingFontSize.equals("0")) {
            xml_folder_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            xml_reminder_dtm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            xml_note_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            xml_note_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        } else if (settingFontSize.equals("1")) {
            xml_folder_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            xml_reminder_dtm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            xml_note_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            xml_note_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        } else if (settingFontSize.equals("2")) {
            xml_folder_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            xml_reminder_dtm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            xml_note_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            xml_note_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        }

        // 설치 후 경과일수 계산
        String currentDate = Common.getCurrentDate();
        try {
            // Days between the stored install date and today; used only for the 30-day ad
            // condition below.
            installElpsDayCnt = Common.getDayCount(installDate, currentDate);
        } catch (Exception e) {

        }

        // 유료 버전 구매 여부
        sharedPref = getSharedPreferences("OKNote_prefs", MODE_PRIVATE);
        // The purchase flag lives in SharedPreferences rather than the database; a missing key
        // reads as "N", meaning not purchased.
        inappPurchaseYN = sharedPref.getString("inappPurchaseYN", "N");

        // 전면 광고를 띄웠던 마지막 일시와 현재 일시의 차이를 시간 단위로 구한다.
        String prefsFullAdDate = sharedPref.getString("showFullAdDateTime", "20240901010101");
        String nowDate = Common.getCurrentDateTime();

        String format = "yyyyMMddHHmmss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date d1;
        Date d2;

        // Starts at 1 so that a parse failure leaves the value below 7 and suppresses the ad.
        long hour = 1;
        try {
            d1 = sdf.parse(prefsFullAdDate);
            d2 = sdf.parse(nowDate);

            // 두 날짜간의 차이 구하기
            long diff = d2.getTime() - d1.getTime();
            long diffSec = diff / 1000;
            // Milliseconds are turned into whole hours by integer division, e.g. 25,200,000 ms
            // gives 25,200 s, then 420 min, then 7 h, which meets the threshold. Math.abs keeps
            // the value positive if the stored time is later than now.
            hour = Math.abs(diffSec / 60 / 60);
        } catch (Exception e) {

        }

        // 유료 버전 미구매, 설치 후 30일 이상, 전면 광고 보여줬던 시각이 7시간 이상일 시만 전면 광고 노출
        if (inappPurchaseYN.equals("N") && installElpsDayCnt >= 30 && hour >= 7) {
            // Only starts an asynchronous load; the ad is shown later, from onBackPressed, once
            // mInterstitialAd has been filled.
            setFullAd();
        }

        sharedPref.getString("appRunLock", "N");

        // item의 이전 클릭 여부 및 아이템 고유 번호를 가져온다.
        Intent intent = getIntent();
        // 1 or 3 opens an existing note; any other value takes the new-note path. The default of 2
        // is the value that onCreateOptionsMenu, showDateInfo and the menu handlers test for a new
        // note.
        itemview_ds = intent.getIntExtra("itemview_ds", 2);
        // 0 when absent, which also marks an unsaved note; setMemoInsert replaces it with the
        // inserted row's key.
        reg_sqno = intent.getIntExtra("reg_sqno", 0);
        viewpager_ds = intent.getStringExtra("viewpager_ds");
        note_type = intent.getStringExtra("note_type");
        ocu_dt = intent.getStringExtra("ocu_dt");
        search_word = intent.getStringExtra("search_word");

        String folder_note_lock_yn = intent.getStringExtra("folder_note_lock_yn");
        String passNotificationLock = intent.getStringExtra("passNotificationLock");

        // Subject and text from a share intent prefill a new note. A null extra gives an empty
        // field, because TextView.setText treats null as an empty string.
        String memoTitle = intent.getStringExtra(Intent.EXTRA_SUBJECT);
        String memoContent = intent.getStringExtra(Intent.EXTRA_TEXT);

        if (itemview_ds == 1 || itemview_ds == 3) {
            // 기존 item을 클릭한 경우 데이터를 가져온다.
            setListviewData();

            // 검색을 들어온 경우 highlight를 주기위해서 Content를 다시 세팅한다.
            if (!search_word.isEmpty()) {
                // Callers must pass search_word whenever itemview_ds is 1 or 3, because isEmpty is
                // called on it without a null check.
                setHighLightedText(xml_note_content, search_word);
                searchMode = "Y";
            }

            // 폴더, 게시물이 lock되어있고 Notification에서 들어온 경우 잠금 Password를 칠 수 있도록 한다.
            if (folder_note_lock_yn.equals("Y") && passNotificationLock.equals("N")) {
                // Request code 100 is handled in onActivityResult, which finishes this screen if
                // the password check returns "N".
                Intent intent1 = new Intent(this, PasswordActivity.class);
                intent1.putExtra("passwordDs", "확인");
                startActivityForResult(intent1, 100);
            }
        } else {

            // The folder the new note will be saved into; 2 is used when the caller passes none.
            memoFolderNo = getIntent().getIntExtra("memoFolderNo", 2);

            // The folder row must exist, because getString(0) is read without checking
            // moveToFirst.
            Cursor folderCursor = db.rawQuery("SELECT FOLDER_NAME FROM TB_FOLDER_BSC WHERE REG_SQNO = " + memoFolderNo, null);
            folderCursor.moveToFirst();
            memoFolderName = folderCursor.getString(0);
            folderCursor.close();

            // viewpager_ds "0" means the note is filed by folder and shows the folder name; any
            // other value files it by date and shows ocu_dt. ocu_dt is padded with a fixed time so
            // it becomes a full 14-digit timestamp for Common.getTzdateYmd.
            if (viewpager_ds.equals("0")) {
                xml_folder_icon.setVisibility(View.VISIBLE);
                xml_calendar_icon.setVisibility(View.GONE);
                xml_folder_name.setText(memoFolderName);
            } else {
                xml_folder_icon.setVisibility(View.GONE);
                xml_calendar_icon.setVisibility(View.VISIBLE);
                xml_folder_name.setText(Common.getTzdateYmd(ocu_dt + "010101", 4));
            }

            // 신규 메모일때는 데이터를 초기화해야한다.
            xml_note_title.setText(memoTitle);
            xml_note_content.setText(memoContent);

            // The literal "신규메모" tells setMemoColor to use the SETTING_DEFAULT_COLOR value instead
            // of an explicit colour number.
            setMemoColor("신규메모");
            xml_reminder_dtm.setText("");
            // A new note has no alarm, so the clear button is hidden.
            xml_clear_layout.setVisibility(View.GONE);
        }

        // ContentView가 HyperLink을 접근하지 않을때는 Content View 자체가 Null인 상태로되어있어서 Hyperlink를 접근할수가 없다.
        // 기존 데이터를 가져온 시점부터가 아닌 Activity를 띄운 시점부터 접근이 가능하도록 하기위해서 Default 값을 저장해놓고 Focus를 안갔었으면
        // 비활성화로 한다.
        defaultMovementMethod = xml_note_content.getMovementMethod();
        // Links are made clickable only for a note that already has text; a new note opens
        // straight into editing, where link handling would interfere with the cursor.
        if (itemview_ds == 1 || itemview_ds == 3) {
            // 링크로 인식 가능한 텍스트를 모두 하이퍼링크로 표시
            xml_note_content.setAutoLinkMask(Linkify.ALL);
            xml_note_content.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // 연결을 종료
        cursor.close();
        db.close();

        // 알람 시간 설정 이벤트 리스너
        xml_reminder_dtm_layout.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {

                                                     // From API 33 notifications need runtime permission.
                                                     // A missing grant asks for it with request code 210,
                                                     // and onRequestPermissionsResult continues to
                                                     // notification_click_event if it is granted.
                                                     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                                         if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                                                             ActivityCompat.requestPermissions(NoteMemoActivity.this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 210);
                                                         } else {
                                                             notification_click_event();
                                                         }
                                                     } else {
                                                         notification_click_event();
                                                     }
                                                 }
                                             });

         // 알람 초기화 버튼
        xml_clear_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when no alarm is set, so repeated taps cannot write to the database
                // or cancel anything.
                if (memo_alarm_yn.equals("Y")) {
                    memo_alarm_yn = "N";
                    xml_reminder_dtm.setText(getString(R.string.menu2_notification));
                    xml_clear_layout.setVisibility(View.GONE);

                    if (color0.equals("Dark")) {
                        xml_notifications_icon.setColorFilter(Color.parseColor("#BDBDBD"));
                        xml_reminder_dtm.setTextColor(Color.parseColor("#BDBDBD"));
                    } else {
                        xml_notifications_icon.setColorFilter(Color.parseColor("#6E6E6E"));
                        xml_reminder_dtm.setTextColor(Color.parseColor("#6E6E6E"));
                    }

                    DBHelper sh = new DBHelper(NoteMemoActivity.this);
                    SQLiteDatabase db = sh.getWritableDatabase();
                    // Clears the flag and stores the fixed placeholder alarm time that
                    // showDateInfo displays as "-".
                    db.execSQL("UPDATE TB_NOTE_DTL   SET ALARM_YN = 'N'     , ALARM_DTM = ? WHERE REG_SQNO = " + reg_sqno,
                            new String[]{"20010101010100"});
                    db.close();

                    // The intent targets the same receiver and uses the same request code reg_sqno
                    // as noteNotificationRegister. PendingIntent matching ignores extras, so this
                    // matches the registered alarm and AlarmManager.cancel removes it.
                    Intent noteNotificationIntent = new Intent(NoteMemoActivity.this, NoteNotificationReceiver.class);
                    PendingIntent pendingIntent;
                    // From API 31 a PendingIntent must declare its mutability, so FLAG_MUTABLE is
                    // added only there; older versions reject nothing without it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        pendingIntent = PendingIntent.getBroadcast(NoteMemoActivity.this, reg_sqno, noteNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                    } else {
                        pendingIntent = PendingIntent.getBroadcast(NoteMemoActivity.this, reg_sqno, noteNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                    alarmManager.cancel(pendingIntent);
                }
            }
        });


        // 폴더 선택창 열기
        xml_folder_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 기본구분이 폴더일 시
                if (viewpager_ds.equals("0")) {
                    mainFolderDialog = new FolderDialog(NoteMemoActivity.this, NoteMemoActivity.this, color0, color1, "2", new FolderDialog.FolderDialogListener() {
                        @Override
                        public void folderDialogEvent(int check_memoFolderNo, String check_memoFolderName, String listseq) {

                            // The new folder is written to the database at once, not on the next
                            // save.
                            memoFolderNo = check_memoFolderNo;
                            memoFolderName = check_memoFolderName;

                            // 폴더 이름 변경
                            xml_folder_name.setText(memoFolderName);
                            // 테이블에서 폴더 번호 변경
                            DBHelper sh = new DBHelper(NoteMemoActivity.this);
                            SQLiteDatabase db = sh.getWritableDatabase();
                            db.execSQL("UPDATE TB_NOTE_DTL   SET FOLDER_REG_SQNO = " + memoFolderNo + "     , BF_FOLDER_REG_SQNO = " + memoFolderNo + " WHERE REG_SQNO = " + reg_sqno);
                            db.close();
                            // 비교 폴더 지정
                            bfMemoFolderNo = memoFolderNo;
                        }
                    });
                    mainFolderDialog.show();
                } else {
                    final Calendar cal2 = Calendar.getInstance();
                    // The picker opens on the note's current date; Calendar.MONTH is zero-based,
                    // as DatePickerDialog expects.
                    cal2.setTime(Common.getDateFromString(ocu_dt));
                    int selectedYear = cal2.get(Calendar.YEAR);
                    int selectedMonth = cal2.get(Calendar.MONTH);
                    int selectedDate = cal2.get(Calendar.DATE);

                    DatePickerDialog.OnDateSetListener callbackMethod = new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // Builds yyyyMMdd from the picker values; the month index is
                            // zero-based and needs +1, so index 0 and day 5 become "01" and "05".
                            ocu_dt = Integer.toString(year) + String.format("%02d", (monthOfYear + 1)) + String.format("%02d", dayOfMonth);
                            xml_folder_name.setText(Common.getTzdateYmd(ocu_dt + "010101", 4));

                            DBHelper sh = new DBHelper(NoteMemoActivity.this);
                            SQLiteDatabase db = sh.getWritableDatabase();
                            db.execSQL("UPDATE TB_NOTE_DTL   SET OCU_DT = " + ocu_dt + " WHERE REG_SQNO = " + reg_sqno);
                            db.close();
                        }
                    };

                    DatePickerDialog dialogDate = new DatePickerDialog(NoteMemoActivity.this, callbackMethod, selectedYear, selectedMonth, selectedDate);
                    dialogDate.show();
                }
            }
        });

        // 제목 Enter 시 본문으로 넘어가게 한다.
        xml_note_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The title's IME "next" action moves the cursor into the content field; returning
                // true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    xml_note_content.requestFocus();
                    return true;
                }
                return false;
            }
        });

        // 제목 focus 상태 변화 시 이벤트
        xml_note_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    // Gaining focus enters Write mode: item 0 becomes the restore icon, save is
                    // shown and the overflow is hidden. Losing focus reverses this.
                    if (hasFocus) {
                        if (color0.equals("Dark")) {
                            toolbarRightMenu.getItem(0).setIcon(R.drawable.ic_restore_white_24px);
                        } else {
                            toolbarRightMenu.getItem(0).setIcon(R.drawable.ic_restore_24px);
                        }
                        toolbarRightMenu.getItem(1).setVisible(true);
                        toolbarRightMenu.getItem(2).setVisible(false);
                        readWriteMode = "Write";

                        currentFocus = "Title";

                    } else {
                        if (color0.equals("Dark")) {
                            toolbarRightMenu.getItem(0).setIcon(R.drawable.ic_color_lens_white_24px);
                        } else {
                            toolbarRightMenu.getItem(0).setIcon(R.drawable.ic_color_lens_24px);
                        }
                        toolbarRightMenu.getItem(1).setVisible(false);
                        toolbarRightMenu.getItem(2).setVisible(true);
                        readWriteMode = "Read";
                    }
                } catch (Exception e) {
                    // A failure here, for example getItem on toolbarRightMenu before
                    // onCreateOptionsMenu has set it, leaves the screen through onBackPressed.
                    onBackPressed();
                }
            }
        });

        // ListenerEditText reports the IME key here. The handler saves any change and then moves
        // focus to the reminder label, which ends Write mode through the focus listener.
        xml_note_title.setKeyImeChangeListener(new ListenerEditText.KeyImeChange() {
            @Override
            public void onKeyIme(int keyCode, KeyEvent event) {

                String currentTitle = xml_note_title.getText().toString();
                String currentNote = xml_note_content.getText().toString();

                // 기록 데이터가 있는 데이터를 클릭했을 시 수정으로 판단
                if (itemview_ds == 1 || itemview_ds == 3) {
                    // An existing note is updated only when colour, folder, title or content
                    // differs from the baseline, so UPD_DTM is not bumped when nothing changed.
                    if (!bfMemoColor.equals(memoColor) || bfMemoFolderNo != memoFolderNo || !bfMemoTitle.equals(currentTitle) || !bfMemoContent.equals(currentNote)) {
                        setMemoUdate();
                    }
                } else {
                    // Title, Note 둘 중 하나라도 입력이 되면 저장한다.
                    if (!currentTitle.isEmpty() || !currentNote.isEmpty()) {
                        setMemoInsert();
                    }
                }
                xml_reminder_dtm.requestFocus();
            }
        });

        // content focus 변경 시 이벤트
        xml_note_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (hasFocus) {
                        // search에서 넘어온 데이터이면 highlight 한 정보를 전부 삭제한다.
                        if (searchMode.equals("Y")) {
                            xml_note_content.setText(memo_note_content);
                            searchMode = "N";
                        }
                        if (color0.equals("Dark")) {
                            toolbarRightMenu.getItem(0).setIcon(R.drawable.ic_restore_white_24px);
                        } else {
                            toolbarRightMenu.getItem(0).setIcon(R.drawable.ic_restore_24px);
                        }
                        toolbarRightMenu.getItem(1).setVisible(true);
                        toolbarRightMenu.getItem(2).setVisible(false);
                        readWriteMode = "Write";

                        currentFocus = "Content";

                        // 임시방편으로 링크를 삭제하게 하기위함
                        Thread t = new DefaultMovementMethod();
                        t.start();

                    } else {
                        if (color0.equals("Dark")) {
                            toolbarRightMenu.getItem(0).setIcon(R.drawable.ic_color_lens_white_24px);
                        } else {
                            toolbarRightMenu.getItem(0).setIcon(R.drawable.ic_color_lens_24px);
                        }
                        toolbarRightMenu.getItem(1).setVisible(false);
                        toolbarRightMenu.getItem(2).setVisible(true);
                        readWriteMode = "Read";

                        // 하이퍼링크
                        xml_note_content.setAutoLinkMask(Linkify.ALL);
                        xml_note_content.setMovementMethod(LinkMovementMethod.getInstance());
                        xml_note_content.setText(xml_note_content.getText());

                    }
                } catch (Exception e) {
                    onBackPressed();
                }
            }
        });

        // Same save-then-leave-edit sequence as the title's IME handler, so either field can end
        // editing.
        xml_note_content.setKeyImeChangeListener(new ListenerEditText.KeyImeChange() {
            @Override
            public void onKeyIme(int keyCode, KeyEvent event) {

                String currentTitle = xml_note_title.getText().toString();
                String currentNote = xml_note_content.getText().toString();

                // 기록 데이터가 있는 데이터를 클릭했을 시 수정으로 판단
                if (itemview_ds == 1 || itemview_ds == 3) {
                    if (!bfMemoColor.equals(memoColor) || bfMemoFolderNo != memoFolderNo || !bfMemoTitle.equals(currentTitle) || !bfMemoContent.equals(currentNote)) {
                        setMemoUdate();
                    }
                } else {
                    if (!currentTitle.isEmpty() || !currentNote.isEmpty()) {
                        setMemoInsert();
                    }
                }
                xml_reminder_dtm.requestFocus();
            }
        });

        // 본문의 빈 공간을 누르는 경우 본문에 Focus 및 키보드를 올리게 한다.
        xml_note_content_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // 손가락 누름
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Touches on the empty area below the content are tracked by hand because the
                    // layout itself has no editable text.
                    startX = view.getX() - event.getRawX();
                    startY = view.getY() - event.getRawY();
                    startTM = System.currentTimeMillis();
                }
                // 손가락 뗌
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    endX = view.getX() - event.getRawX();
                    endY = view.getY() - event.getRawY();
                    endTM = System.currentTimeMillis();

                    // x, y축 이동거리가 20 이하이고 시간이 500 이하일 경우만 클릭 이벤트로 판별한다.
                    float abs1 = Math.abs(startX - endX);
                    float abs2 = Math.abs(startY - endY);
                    Long abs3 = endTM - startTM;
                    // 클릭 이벤트일 시에만 키보드를 띄운다.
                    if (!(abs1 > 20) && !(abs2 > 20) && abs3 <= 500) {
                        // 키보드를 최하단으로 이동
                        xml_note_content.requestFocus();
                        // Places the cursor after the last character, so typing after a tap on the
                        // blank area continues the note.
                        xml_note_content.setSelection(xml_note_content.getText().length());
                        InputMethodManager imm = (InputMethodManager) NoteMemoActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(xml_note_content, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
                // Returning true claims the whole gesture so the layout also receives the
                // ACTION_UP.
                return true;
            }
        });
    }

    /**
     * Schedules the reminder for choiceDate and choiceTime, which must already be set by the
     * pickers. reg_sqno serves both as the notification id extra and as the PendingIntent request
     * code, so each note has at most one pending alarm.
     */
    public void noteNotificationRegister() {
        // Notification
        Intent noteNotificationIntent = new Intent(NoteMemoActivity.this, NoteNotificationReceiver.class);
        noteNotificationIntent.putExtra("notificationId", reg_sqno);
        // Title and content are copied into the intent now, so the notification shows the text as
        // it was when the alarm was set.
        noteNotificationIntent.putExtra("notificationTitle", xml_note_title.getText().toString());
        noteNotificationIntent.putExtra("notificationContext", xml_note_content.getText().toString());
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
            // request code, so resetting an alarm delivers the newer text.
            pendingIntent = PendingIntent.getBroadcast(NoteMemoActivity.this, reg_sqno, noteNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(NoteMemoActivity.this, reg_sqno, noteNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // 선택한 일시로 Notification 설정한다.
        final Calendar cal = Calendar.getInstance();
        // Forms a 14-digit timestamp, e.g. choiceTime "0905" plus seconds "00" appended to the
        // yyyyMMdd date.
        String alarmDateTime = choiceDate + choiceTime + "00";
        cal.setTime(Common.getDateFromString2(alarmDateTime));
        cal.set(cal.get(cal.YEAR), cal.get(cal.MONTH), cal.get(cal.DATE), cal.get(cal.HOUR_OF_DAY), cal.get(cal.MINUTE), cal.get(cal.SECOND));
        AlarmManager alarmManager = (AlarmManager) getSystemService(NoteMemoActivity.this.ALARM_SERVICE);
        // setAlarmClock schedules an exact alarm that the system shows as an upcoming alarm; the
        // same PendingIntent is passed as the info intent as well.
        alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(cal.getTimeInMillis(), pendingIntent), pendingIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 암호 설정 값 가져오기
        sharedPref = getSharedPreferences("OKNote_prefs", MODE_PRIVATE);
        // Reloaded on every resume so that returning from MenuLockSettingsActivity makes the new
        // password state visible to the lock menu item.
        integratedPassword = sharedPref.getString("integratedPassword", "N");
        diaryLock = sharedPref.getString("diaryLock", "N");
    }

    @Override
    public void onBackPressed() {

        // 전면 광고 노출일자 조회
        DBHelper sh = new DBHelper(this);
        SQLiteDatabase db = sh.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'FULL_AD_NOTICE_DATE'", null);
        cursor.moveToFirst();
        cursor.getString(0);
        cursor.close();
        db.close();

        // Shows the preloaded interstitial only if one finished loading; otherwise leaving is
        // immediate.
        if (mInterstitialAd != null) {
            showFullAd();
        }

        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Saving here covers every way of leaving, including Back, Home and another app taking
        // over, with the same change test as the save button.
        String currentTitle = xml_note_title.getText().toString();
        String currentNote = xml_note_content.getText().toString();

        // 기록 데이터가 있는 데이터를 클릭했을 시 수정으로 판단
        if (itemview_ds == 1 || itemview_ds == 3) {
            if (!bfMemoColor.equals(memoColor) || bfMemoFolderNo != memoFolderNo || !bfMemoTitle.equals(currentTitle) || !bfMemoContent.equals(currentNote)) {
                setMemoUdate();
            }
        } else {
            // Title, Note 둘 중 하나라도 입력이 되면 저장한다.
            if (!currentTitle.isEmpty() || !currentNote.isEmpty()) {
                setMemoInsert();
            }
        }

        // Widget 수정
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        // Lists every placed NoteWidget so any widget showing this note can be redrawn with the
        // saved text.
        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(this, NoteWidget.class));

        for (int Id : ids) {
            SharedPreferences pref = getSharedPreferences("com.talnolix.android.oknote.NoteMemoWidget", 0);
            // Each widget's note key is stored under "appwidget_" plus its id. A missing entry
            // reads as 0, which equals reg_sqno while a new note is still unsaved.
            int appwidgetId = pref.getInt("appwidget_" + Id, 0);

            if(reg_sqno == appwidgetId) {
                NoteWidget.updateAppWidget(this, appWidgetManager, Id);
            }
        }
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 100는 암호창을 띄운 것
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // With RESULT_OK the password screen must return an intent carrying passwordYN,
            // because equals is called on it directly.
            String passwordYN = data.getStringExtra("passwordYN");

            // passwordYN 이 N 이면 화면을 종료한다.
            if (passwordYN.equals("N")) {
                // A failed check closes the note so a locked note's text is not left visible.
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the three theme colours and colours the toolbar and status bar; dark mode uses fixed
     * dark colours instead of color1 and color2.
     */
    public void setTheme() {
        // 연결 설정
        DBHelper sh = new DBHelper(this);
        SQLiteDatabase db = sh.getWritableDatabase();

        // 테마 색 가져오기
        Cursor cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR0'", null);
        cursor.moveToFirst();
        color0 = cursor.getString(0);
        cursor.close();

        cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR1'", null);
        cursor.moveToFirst();
        color1 = cursor.getString(0);
        cursor.close();

        cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR2'", null);
        cursor.moveToFirst();
        color2 = cursor.getString(0);
        cursor.close();

        // 연결을 종료
        db.close();

        if (color0.equals("Dark")) {
            toolbar.setBackgroundColor(Color.parseColor("#22262B"));
            getWindow().setStatusBarColor(Color.parseColor("#1D2024"));
            xml_first_linearlayout.setBackgroundColor(Color.parseColor("#22262B"));
            xml_note_title.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_note_content.setTextColor(Color.parseColor(Common.memoDarkTColor));
        } else {
            toolbar.setBackgroundColor(Color.parseColor(color1));
            getWindow().setStatusBarColor(Color.parseColor(color2));
        }
    }

    /**
     * Shows a dialog with the note's created, updated, last-used and alarm times, coloured for the
     * current theme.
     */
    public void showDateInfo() {
        // custom dialog
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.note_dateinfo_dialog, null);
        final Dialog dialog = new Dialog(this);

        LinearLayout xml_first_linearlayout = (LinearLayout) dialogView.findViewById(R.id.xml_first_linearlayout);
        TextView xml_reg_dtm_title = (TextView) dialogView.findViewById(R.id.xml_reg_dtm_title);
        TextView xml_upd_dtm_title = (TextView) dialogView.findViewById(R.id.xml_upd_dtm_title);
        TextView xml_use_dtm_title = (TextView) dialogView.findViewById(R.id.xml_use_dtm_title);
        TextView xml_alarm_dtm_title = (TextView) dialogView.findViewById(R.id.xml_alarm_dtm_title);
        TextView xml_reg_dtm = (TextView) dialogView.findViewById(R.id.xml_reg_dtm);
        TextView xml_upd_dtm = (TextView) dialogView.findViewById(R.id.xml_upd_dtm);
        TextView xml_use_dtm = (TextView) dialogView.findViewById(R.id.xml_use_dtm);
        TextView xml_alarm_dtm = (TextView) dialogView.findViewById(R.id.xml_alarm_dtm);
        Button xml_button_close = dialogView.findViewById(R.id.xml_button_close);

        if (color0.equals("Dark")) {
            xml_first_linearlayout.setBackgroundColor(Color.parseColor("#22262B"));
            xml_button_close.setBackgroundColor(Color.parseColor("#424242"));
            xml_reg_dtm_title.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_upd_dtm_title.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_use_dtm_title.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_alarm_dtm_title.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_reg_dtm.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_upd_dtm.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_use_dtm.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_alarm_dtm.setTextColor(Color.parseColor(Common.memoDarkTColor));
        } else {
            xml_first_linearlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            xml_button_close.setBackgroundColor(Color.parseColor(color1));
            xml_reg_dtm_title.setTextColor(Color.parseColor(Common.memoTColor));
            xml_upd_dtm_title.setTextColor(Color.parseColor(Common.memoTColor));
            xml_use_dtm_title.setTextColor(Color.parseColor(Common.memoTColor));
            xml_alarm_dtm_title.setTextColor(Color.parseColor(Common.memoTColor));
            xml_reg_dtm.setTextColor(Color.parseColor(Common.memoTColor));
            xml_upd_dtm.setTextColor(Color.parseColor(Common.memoTColor));
            xml_use_dtm.setTextColor(Color.parseColor(Common.memoTColor));
            xml_alarm_dtm.setTextColor(Color.parseColor(Common.memoTColor));
        }

        // A note that has not been saved has no stored times, so the current time fills all three.
        // After setMemoInsert, itemview_ds is 1 and the saved values are shown.
        if (itemview_ds == 2) {
            String currentDateTime = Common.getCurrentDateTime();
            memo_reg_dtm = currentDateTime;
            memo_upd_dtm = currentDateTime;
            memo_use_dtm = currentDateTime;
        }

        xml_reg_dtm.setText(Common.getTzdateYmdHm(memo_reg_dtm));
        xml_upd_dtm.setText(Common.getTzdateYmdHm(memo_upd_dtm));
        xml_use_dtm.setText(Common.getTzdateYmdHm(memo_use_dtm));
        // An alarm time that is null, empty or the placeholder written by the clear button is
        // shown as "-".
        if (memo_alarm_dtm == null || memo_alarm_dtm.isEmpty() || memo_alarm_dtm.equals("20010101010100")) {
            xml_alarm_dtm.setText("-");
        } else {
            xml_alarm_dtm.setText(Common.getTzdateYmdHm(memo_alarm_dtm));
        }

        dialog.setCancelable(true);
        dialog.setContentView(dialogView);
        dialog.show();

        xml_button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Takes two colour strings in a format Color.parseColor accepts; an invalid string throws
     * IllegalArgumentException.
     */
    public void toolbarColorChange(String statusBarBColor, String actionBarBColor) {
        toolbar.setBackgroundColor(Color.parseColor(actionBarBColor));
        getWindow().setStatusBarColor(Color.parseColor(statusBarBColor));
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Cancels the toast after 500 ms, shorter than LENGTH_SHORT, through a Handler on the current
     * thread's looper.
     */
    private void showToast2(String message) {
        final Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);

        toast.show();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 500);
    }

    // 키보드 내려주는 함수
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs only the window token, so any view attached to the window will do.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // 키보드를 열어주기위한 함수
    public void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    // 키보드를 열어주기위한 함수 (방법2)
    public void showKeyboard2(View view) {
        // Focus is requested again inside the delayed runnable. In the search handler this
        // runnable runs after searchDialog.show() on the main thread, when the EditText is in a
        // shown window.
        view.requestFocus();
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();
                imm.showSoftInput(view, 0);
            }
        }, 100);
    }

    // 키보드를 토글시켜주기위한 함수
    public void toggleKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED toggles the keyboard whatever view has focus, so the view argument is not
        // used.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    // 광고 배너 로딩
    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        AdSize adSize = getAdSize();
        // The adaptive size must be set on the AdView before loadAd is called.
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    // 광고 배너 사이즈 셋팅
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp for the adaptive banner API, e.g. 1080 px at density 2.75 gives
        // 392.7, truncated to 392.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
    }

    // 전면 광고 불러오기
    private void setFullAd() {
        adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous; mInterstitialAd is filled or cleared only when a callback
        // arrives, possibly after the user has already left.
        InterstitialAd.load(this, getString(R.string.full_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    }

    // 전면 광고 보여주기
    private void showFullAd() {
        // Records the show time with a synchronous commit; onCreate reads this value to enforce
        // the 7-hour gap between ads.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);

            // 전면 광고를 보여준 일시를 저장한다.
            SharedPreferences.Editor editor = getSharedPreferences("OKNote_prefs", MODE_PRIVATE).edit();
            editor.putString("showFullAdDateTime", Common.getCurrentDateTime());
            editor.commit();
        }
    }

    // 음소거 해제
    private void _unmuteSound() {
        Context context = getApplicationContext();
        AudioManager mAlramMAnager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Changes the music stream mute for the whole device, not only for this app.
        mAlramMAnager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    // 음소거 설정
    private void _muteSound() {
        Context context = getApplicationContext();
        AudioManager mAlramMAnager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mAlramMAnager.setStreamMute(AudioManager.STREAM_MUSIC, true);

    }


    // TextView 특정글자 highlight 시키기 (String keyWord : 검색하려는 단어)
    public void setHighLightedText(TextView tv, String keyWord) {
        // 빈 검색어는 길이 0인 span이 되어 예외가 발생하므로 처리하지 않는다.
        if (keyWord.isEmpty()) {
            return;
        }
        // Adds a background span at every match, searching from one character after the previous
        // match start. With "abab" and "ab" the starts are 0 and 2 and the search then stops. With
        // "aaa" and "aa" the spans at 0 and 1 overlap.
        String contentTitle = tv.getText().toString();
        int textviewLength = contentTitle.length();
        int start;
        // The spannable is built from the view's current text, so any spans it already has stay
        // and the new ones are added on top.
        Spannable span = new SpannableString(tv.getText());
        for (int i = 0; i < textviewLength; ) {
            start = contentTitle.indexOf(keyWord, i);//다시 시작하지.
            if (start == -1) break;
            else {
                i = start + 1;
            }
            // The span ends at start plus the keyword length and is exclusive on both sides; the
            // view is reset to the growing spannable after each match.
            span.setSpan(new BackgroundColorSpan(Color.parseColor("#FFC03D")), start, keyWord.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(span, TextView.BufferType.SPANNABLE);
        }
    }

    // overflow 메뉴 선언
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Kept in a field so the focus listeners and handlers can swap icons and visibility after
        // the menu is created.
        toolbarRightMenu = menu;
        getMenuInflater().inflate(R.menu.note_memo_menu, toolbarRightMenu);

        // color0 is already set here because onCreate calls setMemoColor on both of its paths
        // before the menu is created.
        if (color0.equals("Dark")) {
            toolbarRightMenu.getItem(0).setIcon(R.drawable.ic_color_lens_white_24px);
            toolbarRightMenu.getItem(1).setIcon(R.drawable.ic_done_white_24px);
            toolbarRightMenu.getItem(2).setIcon(R.drawable.ic_more_vert_white_24px);
        } else {
            toolbarRightMenu.getItem(0).setIcon(R.drawable.ic_color_lens_24px);
            toolbarRightMenu.getItem(1).setIcon(R.drawable.ic_done_24px);
            toolbarRightMenu.getItem(2).setIcon(R.drawable.ic_more_vert_24px);
        }

        // Save appears only in Write mode; the focus listeners show it.
        toolbarRightMenu.getItem(1).setVisible(false);

        // 아이콘 모양 selector 변경 pin_yn : 여부에 따라 아이콘 및 text 변경
        if (memo_pin_yn.equals("N")) {
            // The pin item shows the action it will perform: "pin" when the note is not pinned,
            // "unpin" when it is.
            toolbarRightMenu.getItem(2).getSubMenu().getItem(3).setIcon(R.drawable.ic_push_pin_24px);
            toolbarRightMenu.getItem(2).getSubMenu().getItem(3).setTitle(getString(R.string.menu2_pin));
        } else {
            toolbarRightMenu.getItem(2).getSubMenu().getItem(3).setIcon(R.drawable.ic_push_pin_gray_24px);
            toolbarRightMenu.getItem(2).getSubMenu().getItem(3).setTitle(getString(R.string.menu2_unpin));
        }

        // 메모 lock 여부에 따라 아이콘 및 text 변경
        if (memo_lock_yn.equals("N")) {
            toolbarRightMenu.getItem(2).getSubMenu().getItem(4).setTitle(getString(R.string.menu2_lock));
            toolbarRightMenu.getItem(2).getSubMenu().getItem(4).setIcon(R.drawable.ic_lock_24px);
        } else {
            toolbarRightMenu.getItem(2).getSubMenu().getItem(4).setTitle(getString(R.string.menu2_unlock));
            toolbarRightMenu.getItem(2).getSubMenu().getItem(4).setIcon(R.drawable.ic_lock_open_24px);
        }

        // 신규 메모인 경우 바로 작성 모드로 시작한다. (ToolBar 변경 및 제목 Focus)
        if (itemview_ds == 2) {
            // A new note starts in Write mode, as the focus listener would set it, and then
            // focuses the title so the keyboard is ready.
            if (color0.equals("Dark")) {
                toolbarRightMenu.getItem(0).setIcon(R.drawable.ic_restore_white_24px);
            } else {
                toolbarRightMenu.getItem(0).setIcon(R.drawable.ic_restore_24px);
            }
            toolbarRightMenu.getItem(1).setVisible(true);
            toolbarRightMenu.getItem(2).setVisible(false);
            readWriteMode = "Write";

            currentFocus = "Content";

            xml_note_title.requestFocus();
        }
        return true;
    }

    // 메뉴 클릭 이벤트 리스너
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // This handle is used by the lock and pin cases for their direct updates.
        DBHelper sh1 = new DBHelper(this);
        SQLiteDatabase db = sh1.getWritableDatabase();

        // ToolBar 버튼
        switch (item.getItemId()) {
            case R.id.action_color_lens:
                // read모드에서는 색상변경
                if (readWriteMode.equals("Read")) {
                    // 색상 선택창 선언
                    colorDialog = new ColorDialog(this, "2", color0, "0", "0", new ColorDialog.ColorDialogListener() {
                        @Override
                        public void colorDialogEvent(String checkColor) {
                            // Applies the chosen colour at once and saves it immediately. Moving
                            // bfMemoColor afterwards stops the change from counting as unsaved.
                            setMemoColor(checkColor);

                            DBHelper sh = new DBHelper(NoteMemoActivity.this);
                            SQLiteDatabase db = sh.getWritableDatabase();

                            db.execSQL("UPDATE TB_NOTE_DTL   SET COLOR_NO = '" + memoColor + "' WHERE REG_SQNO = " + reg_sqno);

                            // 연결을 종료
                            db.close();

                            // 비교 색상 반영
                            bfMemoColor = memoColor;
                        }
                    });
                    colorDialog.show();
                }
                // write모드에서는 기록한 내용 복원
                else if (readWriteMode.equals("Write")) {

                    // 임시메모는 복원이 필요없으므로 바로 빠져나간다.
                    if (itemview_ds == 2) {
                        // A new note has no stored version to restore, so the tap does nothing.
                        return true;
                    }

                    AlertDialog.Builder alert2 = new AlertDialog.Builder(this);
                    alert2.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Restore reloads the row from the database, replacing unsaved text in
                            // both fields, then moves focus away and hides the keyboard to return
                            // to Read mode.
                            setListviewData();
                            xml_reminder_dtm.requestFocus();
                            if (currentFocus.equals("Title")) {
                                hideKeyboard(xml_note_title);
                            } else if (currentFocus.equals("Content")) {
                                hideKeyboard(xml_note_content);
                            }
                            readWriteMode = "Read";
                            currentFocus = "";
                            dialog.dismiss();
                        }
                    });
                    alert2.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert2.setMessage(getString(R.string.note_restore_confirm));
                    alert2.show();
                }
                return true;
            case R.id.action_save:
                // Uses the same change test as onPause; then focus is moved to the reminder label
                // and the keyboard is hidden to return to Read mode.
                String currentTitle = xml_note_title.getText().toString();
                String currentNote = xml_note_content.getText().toString();

                // 신규 메모에서만 발현하는 이벤트로 제목, 본문이 전부 비어있을 시 아무이벤트도 발생하지 않는다.
                if (itemview_ds == 2) {
                    // 제목 본문 둘다 비어있으면 저장이 안된다.
                    if (currentTitle.isEmpty() && currentNote.isEmpty()) {
                        return true;
                    }
                }

                // 기록 데이터가 있는 데이터를 클릭했을 시 수정으로 판단
                if (itemview_ds == 1 || itemview_ds == 3) {
                    if (!bfMemoColor.equals(memoColor) || bfMemoFolderNo != memoFolderNo || !bfMemoTitle.equals(currentTitle) || !bfMemoContent.equals(currentNote)) {
                        setMemoUdate();
                    }
                } else {
                    // Title, Note 둘 중 하나라도 입력이 되면 저장한다.
                    if (!currentTitle.isEmpty() || !currentNote.isEmpty()) {
                        setMemoInsert();
                    }
                }

                // Read 모드로 변경
                xml_reminder_dtm.requestFocus();
                if (currentFocus.equals("Title")) {
                    hideKeyboard(xml_note_title);
                } else if (currentFocus.equals("Content")) {
                    hideKeyboard(xml_note_content);
                }
                readWriteMode = "Read";
                currentFocus = "";

                return true;
            case R.id.action_search:
                AlertDialog.Builder searchDialog = new AlertDialog.Builder(this);

                LinearLayout container = new LinearLayout(this);
                final EditText xml_search_text = new EditText(this);
                xml_search_text.setLines(1);
                xml_search_text.setMaxLines(1);
                xml_search_text.setFocusableInTouchMode(true);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are given in raw pixels, not dp, so their visual size changes with
                // screen density.
                lp.setMargins(40, 0, 40, 0);

                container.addView(xml_search_text, lp);
                searchDialog.setView(container);

                container.requestFocus();

                showKeyboard2(xml_search_text);

                searchDialog.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        // 지정된 단어만 다른색으로 변경
                        xml_note_content.setText(memo_note_content);
                        setHighLightedText(xml_note_content, xml_search_text.getText().toString());
                        searchMode = "Y";

                        hideKeyboard(xml_search_text);
                        di.dismiss();
                    }
                });
                searchDialog.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hideKeyboard(xml_search_text);
                        dialog.dismiss();
                    }
                });
                searchDialog.setMessage(getString(R.string.note_enter_search_term));
                searchDialog.show();
                return true;
            case R.id.action_lock:
                // Locking requires a set password. Without one, the user is offered
                // MenuLockSettingsActivity, and onResume picks up the new value on return.
                if (integratedPassword.equals("N")) {
                    AlertDialog.Builder alert2 = new AlertDialog.Builder(this);
                    alert2.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(NoteMemoActivity.this, MenuLockSettingsActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    alert2.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert2.setMessage(getString(R.string.note_integrated_password));
                    alert2.show();
                    return true;
                } else {
                    if (memo_lock_yn.equals("N")) {
                        // Flips LOCK_YN in the database and the field together, then relabels
                        // submenu item 4 to offer the opposite action.
                        db.execSQL("UPDATE TB_NOTE_DTL   SET LOCK_YN = 'Y' WHERE REG_SQNO = " + reg_sqno);
                        memo_lock_yn = "Y";
                        toolbarRightMenu.getItem(2).getSubMenu().getItem(4).setTitle(getString(R.string.menu2_unlock));
                        toolbarRightMenu.getItem(2).getSubMenu().getItem(4).setIcon(R.drawable.ic_lock_open_24px);
                    } else if (memo_lock_yn.equals("Y")) {
                        db.execSQL("UPDATE TB_NOTE_DTL   SET LOCK_YN = 'N' WHERE REG_SQNO = " + reg_sqno);
                        memo_lock_yn = "N";
                        toolbarRightMenu.getItem(2).getSubMenu().getItem(4).setTitle(getString(R.string.menu2_lock));
                        toolbarRightMenu.getItem(2).getSubMenu().getItem(4).setIcon(R.drawable.ic_lock_24px);
                    }
                    return true;
                }
            case R.id.action_pin:
                if (memo_pin_yn.equals("N")) {
                    // Pinning works like locking: the PIN_YN column, memo_pin_yn and the label of
                    // submenu item 3 change together.
                    db.execSQL("UPDATE TB_NOTE_DTL   SET PIN_YN = 'Y' WHERE REG_SQNO = " + reg_sqno);
                    memo_pin_yn = "Y";
                    toolbarRightMenu.getItem(2).getSubMenu().getItem(3).setTitle(getString(R.string.menu2_unpin));
                    toolbarRightMenu.getItem(2).getSubMenu().getItem(3).setIcon(R.drawable.ic_push_pin_gray_24px);
                } else if (memo_pin_yn.equals("Y")) {
                    db.execSQL("UPDATE TB_NOTE_DTL   SET PIN_YN = 'N' WHERE REG_SQNO = " + reg_sqno);
                    memo_pin_yn = "N";
                    toolbarRightMenu.getItem(2).getSubMenu().getItem(3).setTitle(getString(R.string.menu2_pin));
                    toolbarRightMenu.getItem(2).getSubMenu().getItem(3).setIcon(R.drawable.ic_push_pin_24px);
                }
                return true;
            case R.id.action_delete:
                AlertDialog.Builder alert2 = new AlertDialog.Builder(this);
                alert2.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        DBHelper sh = new DBHelper(NoteMemoActivity.this);
                        SQLiteDatabase db = sh.getWritableDatabase();
                        // Deletion only sets DEL_YN and records DEL_DTM; the row itself stays in
                        // the table. Leaving then goes through onBackPressed.
                        db.execSQL("UPDATE TB_NOTE_DTL   SET DEL_YN = 'Y'     , DEL_DTM = ? WHERE REG_SQNO = " + reg_sqno
                                , new String[]{Common.getCurrentDateTime()});
                        onBackPressed();
                        dialog.dismiss();
                    }
                });
                alert2.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert2.setMessage(getString(R.string.note_delete_confirm));
                alert2.show();
                return true;
            case R.id.action_share:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // A newline is added after the subject, which is sent separately from the body
                // text.
                intent.putExtra(Intent.EXTRA_SUBJECT, xml_note_title.getText().toString() + "\n");
                intent.putExtra(Intent.EXTRA_TEXT, xml_note_content.getText().toString());
                try {
                    // createChooser lets the user pick a target; if no app can take the intent, a
                    // short "Error" toast is shown.
                    startActivity(Intent.createChooser(intent, null));
                } catch (ActivityNotFoundException e) {
                    showToast("Error");
                }
                return true;
            case R.id.action_info:
                showDateInfo();
                return true;
        }

        db.close();

        // Returning false lets the framework handle menu ids this switch does not match.
        return false;
    }

    /**
     * Runs on its own thread so the 500 ms wait does not block the UI. The link state is then
     * changed through runOnUiThread, because views may only be touched on the main thread.
     */
    class DefaultMovementMethod extends Thread {
        @Override
        public void run() {
            SystemClock.sleep(500);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    xml_note_content.setAutoLinkMask(0);
                    xml_note_content.setMovementMethod(defaultMovementMethod);
                }
            });
        }
    }


    /**
     * Reads the note for reg_sqno joined to its folder row, copies the columns into the memo
     * fields, stamps USE_DTM with the current time and sets the change-detection baseline. A note
     * whose folder row is missing returns no row, and the first getter then throws.
     */
    public void setListviewData() {
        // DB 연결
        DBHelper sh = new DBHelper(this);
        SQLiteDatabase db = sh.getWritableDatabase();

        Cursor cursor = db.rawQuery("SELECT A.REG_SQNO"
                + ", A.VIEWPAGER_DS"
                + ", A.NOTE_TYPE"
                + ", A.OCU_DT"
                + ", A.OCU_TM"
                + ", A.FOLDER_REG_SQNO"
                + ", B.FOLDER_NAME"
                + ", A.BF_FOLDER_REG_SQNO "
                + "    , A.NOTE_TITLE"
                + ", A.NOTE_CONTENT"
                + ", A.COLOR_NO"
                + ", A.CHLST_COMPLETE_YN"
                + ", A.PIN_YN "
                + "    , A.LOCK_YN "
                + "    , A.ALARM_YN"
                + ", A.DEL_YN"
                + ", A.REG_DTM"
                + ", A.UPD_DTM"
                + ", A.USE_DTM"
                + ", A.DEL_DTM"
                + ", A.ALARM_DTM"
                + " FROM TB_NOTE_DTL A "
                + "    , TB_FOLDER_BSC B"
                + " WHERE A.FOLDER_REG_SQNO = B.REG_SQNO"
                + "   AND A.REG_SQNO = " + reg_sqno, null);
        // The column indexes below follow the order of the SELECT list, so adding or moving a
        // column means changing every index after it.
        cursor.moveToFirst();

        cursor.getInt(0);                          // REG_SQNO
        viewpager_ds = cursor.getString(1);    // VIEWPAGER_DS
        note_type = cursor.getString(2);    // NOTE_TYPE
        ocu_dt = cursor.getString(3);    // OCU_DT
        cursor.getString(4);                       // OCU_TM
        memoFolderNo = cursor.getInt(5);     // FOLDER_REG_SQNO
        String folderName = cursor.getString(6);    // FOLDER_NAME
        cursor.getInt(7);                          // BF_FOLDER_REG_SQNO
        memo_note_title = cursor.getString(8);    // NOTE_TITLE
        memo_note_content = cursor.getString(9);    // NOTE_CONTENT
        memoColor = cursor.getString(10);   // COLOR_NO
        cursor.getString(11);                      // CHLST_COMPLETE_YN
        memo_pin_yn = cursor.getString(12);   // PIN_YN
        memo_lock_yn = cursor.getString(13);   // LOCK_YN
        memo_alarm_yn = cursor.getString(14);   // ALARM_YN
        cursor.getString(15);                      // DEL_YN
        memo_reg_dtm = cursor.getString(16);   // REG_DTM
        memo_upd_dtm = cursor.getString(17);   // UPD_DTM
        memo_use_dtm = cursor.getString(18);   // USE_DTM
        cursor.getString(19);                      // DEL_DTM
        memo_alarm_dtm = cursor.getString(20);   // ALARM_DTM
        cursor.close();

        // 클릭 시점 저장
        db.execSQL("UPDATE TB_NOTE_DTL   SET USE_DTM = '" + Common.getCurrentDateTime()
                        + "' WHERE REG_SQNO = " + reg_sqno);

        // 연결을 종료
        db.close();

        // The baseline is taken from the values just read, so merely opening a note never counts
        // as a change.
        bfMemoColor = memoColor;
        bfMemoFolderNo = memoFolderNo;
        bfMemoTitle = memo_note_title;
        bfMemoContent = memo_note_content;

        // 메모 색상 반영
        setMemoColor(memoColor);
        // Text is set after setMemoColor has applied the theme colours; the content listener's
        // read-mode handling adds links later.
        xml_note_title.setText(memo_note_title);
        xml_note_content.setText(memo_note_content);

        // 알람 시간이 현재시간보다 이전이면 (이미 울렸으면) 알람을 회색으로 표시한다.
        String currentDateTime = Common.getCurrentDateTime();
        // Both timestamps are 14 digits, so comparing them as longs compares them as times, e.g.
        // ...143000 is less than ...150000. An alarm time that has passed is drawn grey.
        if (memo_alarm_yn.equals("Y") && Long.parseLong(currentDateTime) >= Long.parseLong(memo_alarm_dtm)) {
            memo_alarm_yn = "Y";

            xml_notifications_icon.setColorFilter(Color.parseColor("#6E6E6E"));
            xml_reminder_dtm.setTextColor(Color.parseColor("#6E6E6E"));


            xml_reminder_dtm.setText(Common.getTzdateYmdHm(memo_alarm_dtm));
            xml_clear_layout.setVisibility(View.VISIBLE);
            xml_clear_icon.setColorFilter(Color.parseColor("#6E6E6E"));
        } else if (memo_alarm_yn.equals("Y") && Long.parseLong(currentDateTime) < Long.parseLong(memo_alarm_dtm)) {
            memo_alarm_yn = "Y";

            xml_reminder_dtm.setText(Common.getTzdateYmdHm(memo_alarm_dtm));
            // When the accent is one of these grey or dark tones a fixed red is used instead, so a
            // pending alarm stands out from the passed-alarm grey.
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
            // Any ALARM_YN other than "Y" is treated as no alarm: the label is emptied and the
            // clear button hidden.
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

        if (viewpager_ds.equals("0")) {
            xml_folder_icon.setVisibility(View.VISIBLE);
            xml_calendar_icon.setVisibility(View.GONE);
            xml_folder_name.setText(folderName);
        } else {
            xml_folder_icon.setVisibility(View.GONE);
            xml_calendar_icon.setVisibility(View.VISIBLE);
            xml_folder_name.setText(Common.getTzdateYmd(ocu_dt + "010101", 4));
        }
    }

    /**
     * Writes title, content, colour, folder and ocu_dt for reg_sqno, stamps UPD_DTM and USE_DTM,
     * then moves the baseline and memo_* fields to the saved values.
     */
    public void setMemoUdate() {

        String memoTitle = xml_note_title.getText().toString();
        String memoContent = xml_note_content.getText().toString();
        String currentDateTime = Common.getCurrentDateTime();

        // A note filed by folder takes today's date on every save; a note filed by date keeps the
        // date it was given.
        if (viewpager_ds.equals("0")) {
            ocu_dt = Common.getCurrentDate();
        }

        // 연결 설정
        DBHelper sh = new DBHelper(this);
        SQLiteDatabase db = sh.getWritableDatabase();

        db.execSQL("UPDATE TB_NOTE_DTL   SET FOLDER_REG_SQNO = " + memoFolderNo + "     , BF_FOLDER_REG_SQNO = " + memoFolderNo + "     , NOTE_TITLE = ?     , NOTE_CONTENT = ?     , COLOR_NO = ?     , OCU_DT = ?     , UPD_DTM = ?     , USE_DTM = ?" + " WHERE REG_SQNO = " + reg_sqno,
                new String[]{memoTitle, memoContent, memoColor, ocu_dt, currentDateTime, currentDateTime});

        // 연결을 종료
        db.close();

        // 비교 기준값 갱신
        bfMemoColor = memoColor;
        bfMemoFolderNo = memoFolderNo;
        bfMemoTitle = memoTitle;
        bfMemoContent = memoContent;

        // 업데이트된 내용으로 데이터 초기화
        memo_note_title = memoTitle;
        memo_upd_dtm = currentDateTime;
        memo_use_dtm = currentDateTime;
        memo_note_content = memoContent;

        memo_alarm_yn.equals("N");
    }

    public void setMemoInsert() {
        // OCU_TM comes from Common.getCurrentTime, while the three *_DTM columns get the full
        // timestamp.
        String memoUse = Common.getCurrentTime();
        String memoTitle = xml_note_title.getText().toString();
        String memoContent = xml_note_content.getText().toString();
        String currentDateTime = Common.getCurrentDateTime();

        // 연결 설정
        DBHelper sh = new DBHelper(this);
        SQLiteDatabase db = sh.getWritableDatabase();

        // 데이터 입력
        db.execSQL("INSERT INTO TB_NOTE_DTL (VIEWPAGER_DS, NOTE_TYPE, OCU_DT, OCU_TM, FOLDER_REG_SQNO, BF_FOLDER_REG_SQNO" + ", NOTE_TITLE, NOTE_CONTENT, COLOR_NO, CHLST_COMPLETE_YN, PIN_YN, LOCK_YN, ALARM_YN, DEL_YN, REG_DTM, UPD_DTM, USE_DTM" + ") VALUES (?,?,?,?,CAST(? AS INTEGER),CAST(? AS INTEGER)" + ",?,?,?,'N','N','N','N','N',?,?,?)",
                new String[]{viewpager_ds, note_type, ocu_dt, memoUse, Integer.toString(memoFolderNo), Integer.toString(memoFolderNo)
                        , memoTitle, memoContent, memoColor, currentDateTime, currentDateTime, currentDateTime});

        // Switching to 1 makes every later save an update of this row; the key read next becomes
        // reg_sqno for alarms, folder moves and widgets.
        itemview_ds = 1;
        // The new row is taken to be the one with the largest REG_SQNO; the same connection is
        // queried right after the insert.
        Cursor cursor = db.rawQuery("SELECT MAX(REG_SQNO) FROM TB_NOTE_DTL", null);
        cursor.moveToFirst();
        reg_sqno = cursor.getInt(0);
        cursor.close();

        // 연결을 종료
        db.close();

        // The baseline matches what was just written, so onPause does not save again unless
        // something changes.
        bfMemoColor = memoColor;
        bfMemoFolderNo = memoFolderNo;
        bfMemoTitle = memoTitle;
        bfMemoContent = memoContent;

        // 업데이트된 내용으로 데이터 초기화
        memo_reg_dtm = currentDateTime;
        memo_upd_dtm = currentDateTime;
        memo_use_dtm = currentDateTime;
        memo_note_title = memoTitle;
        memo_note_content = memoContent;
    }


    /**
     * Reloads the theme and the default note colour, sets memoColor, and recolours the screen. In
     * dark mode colour "1" to "9" tints the three strip views; in light mode it sets the
     * background and toolbar. Any other value leaves the previous strip and background colours.
     */
    public void setMemoColor(String checkColor) {
        // 연결 설정
        DBHelper sh = new DBHelper(this);
        SQLiteDatabase db = sh.getWritableDatabase();

        // 테마 색 가져오기
        Cursor cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR0'", null);
        cursor.moveToFirst();
        color0 = cursor.getString(0);
        cursor.close();

        cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR1'", null);
        cursor.moveToFirst();
        color1 = cursor.getString(0);
        cursor.close();

        cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'SETTING_DEFAULT_COLOR'", null);
        cursor.moveToFirst();
        String defaultColor = cursor.getString(0);
        cursor.close();

        // 연결을 종료
        db.close();

        // The "신규메모" marker from onCreate selects the user's default colour for a new note.
        if (checkColor.equals("신규메모")) {
            memoColor = defaultColor;
        } else {
            memoColor = checkColor;
        }

        if (color0.equals("Dark")) {
            xml_note_title.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_note_content.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_note_title.setHintTextColor(Color.parseColor("#BDBDBD"));
            xml_note_content.setHintTextColor(Color.parseColor("#BDBDBD"));

            xml_notifications_icon.setColorFilter(Color.parseColor("#BDBDBD"));
            xml_reminder_dtm.setTextColor(Color.parseColor("#BDBDBD"));

            xml_folder_icon.setColorFilter(Color.parseColor("#FAFAFA"));
            xml_folder_name.setTextColor(Color.parseColor("#FAFAFA"));
            xml_calendar_icon.setColorFilter(Color.parseColor("#FAFAFA"));

            toolbarColorChange("#1D2024", "#22262B");

            xml_first_linearlayout.setBackgroundColor(Color.parseColor("#22262B"));

            xml_darkmode_color1.setVisibility(View.VISIBLE);
            xml_darkmode_color2.setVisibility(View.VISIBLE);
            xml_darkmode_color3.setVisibility(View.VISIBLE);

            if (memoColor.equals("1")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor1));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor1));
                xml_darkmode_color3.setBackgroundColor(Color.parseColor(Common.memoDarkColor1));
            } else if (memoColor.equals("2")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor2));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor2));
                xml_darkmode_color3.setBackgroundColor(Color.parseColor(Common.memoDarkColor2));
            } else if (memoColor.equals("3")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor3));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor3));
                xml_darkmode_color3.setBackgroundColor(Color.parseColor(Common.memoDarkColor3));
            } else if (memoColor.equals("4")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor4));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor4));
                xml_darkmode_color3.setBackgroundColor(Color.parseColor(Common.memoDarkColor4));
            } else if (memoColor.equals("5")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor5));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor5));
                xml_darkmode_color3.setBackgroundColor(Color.parseColor(Common.memoDarkColor5));
            } else if (memoColor.equals("6")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor6));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor6));
                xml_darkmode_color3.setBackgroundColor(Color.parseColor(Common.memoDarkColor6));
            } else if (memoColor.equals("7")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor7));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor7));
                xml_darkmode_color3.setBackgroundColor(Color.parseColor(Common.memoDarkColor7));
            } else if (memoColor.equals("8")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor8));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor8));
                xml_darkmode_color3.setBackgroundColor(Color.parseColor(Common.memoDarkColor8));
            } else if (memoColor.equals("9")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor9));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor9));
                xml_darkmode_color3.setBackgroundColor(Color.parseColor(Common.memoDarkColor9));
            }
        } else {
            xml_note_title.setTextColor(Color.parseColor(Common.memoTColor));
            xml_note_content.setTextColor(Color.parseColor("#424242"));
            xml_note_title.setHintTextColor(Color.parseColor("#A4A4A4"));
            xml_note_content.setHintTextColor(Color.parseColor("#A4A4A4"));

            // In light mode an active alarm uses the accent colour, and a disabled one the same
            // grey as the hints.
            if (memo_alarm_yn.equals("N")) {
                xml_notifications_icon.setColorFilter(Color.parseColor("#A4A4A4"));
                xml_reminder_dtm.setTextColor(Color.parseColor("#A4A4A4"));
            } else {
                xml_notifications_icon.setColorFilter(Color.parseColor(color1));
                xml_reminder_dtm.setTextColor(Color.parseColor(color1));
            }

            xml_folder_icon.setColorFilter(Color.parseColor("#424242"));
            xml_folder_name.setTextColor(Color.parseColor("#424242"));
            xml_calendar_icon.setColorFilter(Color.parseColor("#424242"));

            xml_darkmode_color1.setVisibility(View.GONE);
            xml_darkmode_color2.setVisibility(View.GONE);
            xml_darkmode_color3.setVisibility(View.GONE);

            if (memoColor.equals("1")) {
                toolbarColorChange(Common.statusBarBColor, Common.memoColor1);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor1));
            } else if (memoColor.equals("2")) {
                toolbarColorChange(Common.statusBarBColor, Common.memoColor2);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor2));
            } else if (memoColor.equals("3")) {
                toolbarColorChange(Common.statusBarBColor, Common.memoColor3);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor3));
            } else if (memoColor.equals("4")) {
                toolbarColorChange(Common.statusBarBColor, Common.memoColor4);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor4));
            } else if (memoColor.equals("5")) {
                toolbarColorChange(Common.statusBarBColor, Common.memoColor5);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor5));
            } else if (memoColor.equals("6")) {
                toolbarColorChange(Common.statusBarBColor, Common.memoColor6);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor6));
            } else if (memoColor.equals("7")) {
                toolbarColorChange(Common.statusBarBColor, Common.memoColor7);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor7));
            } else if (memoColor.equals("8")) {
                toolbarColorChange(Common.statusBarBColor, Common.memoColor8);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor8));
            } else if (memoColor.equals("9")) {
                toolbarColorChange(Common.statusBarBColor, Common.memoColor9);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor9));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode == 210) {
            // An empty result array, which the platform delivers when the request is interrupted,
            // shows nothing and schedules nothing.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    notification_click_event();
                } else {
                    // A refusal only shows a message; the next tap on the reminder asks again.
                    showToast(getString(R.string.message_show_not_notification));
                }
            }
        }
    }

    /**
     * Ensures the note is saved, then chains a date picker into a time picker. The final pick
     * registers the alarm, stores ALARM_YN and ALARM_DTM, and updates the reminder line.
     */
    public void notification_click_event() {
        String memoTitle = xml_note_title.getText().toString();
        String memoContent = xml_note_content.getText().toString();

        // An empty note cannot hold a reminder, because it has no row or key to attach the alarm
        // to.
        if (memoTitle.isEmpty() && memoContent.isEmpty()) {
            showToast(getString(R.string.message_need_save));
        } else {
            // 신규 메모인 경우 메모를 저장
            if ((reg_sqno == 0) && (!memoTitle.isEmpty() || !memoContent.isEmpty())) {
                setMemoInsert();
            } else {
                // 수정된 내용이 있으면
                if (itemview_ds == 1 || itemview_ds == 3) {
                    // This check compares only title and content with memo_note_*; colour and
                    // folder changes wait for the next regular save.
                    if (!memo_note_title.equals(memoTitle) || !memo_note_content.equals(memoContent)) {
                        setMemoUdate();
                    }
                }
            }

            // 업데이트가 되고 난 이후 Notification 팝업을 띄운다.
            final Calendar cal2 = Calendar.getInstance();
            // Only the date fields are read from this calendar, so the fixed time appended to
            // today's date has no effect on the picker's start date.
            String currentDate = Common.getCurrentDate() + "010100";

            cal2.setTime(Common.getDateFromString2(currentDate));

            int selectedYear = cal2.get(Calendar.YEAR);
            int selectedMonth = cal2.get(Calendar.MONTH);
            int selectedDate = cal2.get(Calendar.DATE);

            new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    choiceDate = Integer.toString(year) + String.format("%02d", (month + 1)) + String.format("%02d", dayOfMonth);

                    final Calendar cal = Calendar.getInstance();
                    // The time picker opens on the current hour and minute.
                    String currentDate = Common.getCurrentDate() + Common.getCurrentTime2() + "00";

                    cal.setTime(Common.getDateFromString2(currentDate));

                    int selectedHour = cal.get(Calendar.HOUR_OF_DAY);
                    int selectedMinute = cal.get(Calendar.MINUTE);

                    // false selects the 12-hour clock display; onTimeSet still delivers the hour
                    // in the 0 to 23 range.
                    new TimePickerDialog(NoteMemoActivity.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            // Zero-pads both parts, e.g. 9:05 becomes "0905", so choiceDate +
                            // choiceTime + "00" is always 14 digits.
                            choiceTime = String.format("%02d", hourOfDay) + String.format("%02d", minute);

                            // 알람 등록
                            noteNotificationRegister();

                            // 메모 테이블에 알람 여부 및 알람 일시 업데이트
                            DBHelper sh = new DBHelper(NoteMemoActivity.this);
                            SQLiteDatabase db = sh.getWritableDatabase();

                            // Stores the same 14-digit value that memo_alarm_dtm receives below,
                            // so setListviewData's later comparison sees the same time that was
                            // scheduled.
                            db.execSQL("UPDATE TB_NOTE_DTL   SET ALARM_YN = 'Y'     , ALARM_DTM = ? WHERE REG_SQNO = " + reg_sqno, new String[]{choiceDate + choiceTime + "00"});
                            db.close();

                            // 메모 초기화
                            memo_alarm_yn = "Y";
                            memo_alarm_dtm = choiceDate + choiceTime + "00";
                            memo_upd_dtm = Common.getCurrentDateTime();

                            xml_reminder_dtm.setText(Common.getTzdateYmdHm(memo_alarm_dtm));

                            // Uses the same accent rule as setListviewData, so a newly set alarm
                            // looks the same as one loaded later.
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
                    }, selectedHour, selectedMinute, false).show();
                }
            }, selectedYear, selectedMonth, selectedDate).show();
        }
    }
}
