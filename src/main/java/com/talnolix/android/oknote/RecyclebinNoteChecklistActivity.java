/*
 * Shows a checklist note from the recycle bin, lets the user restore it or delete it for good, and
 * keeps its title, color, folder and item order in the SQLite tables TB_NOTE_DTL and TB_CHECK_LST.
 * onCreate reads settings from TB_SET_BSC and may open a password screen; onResume then rebuilds
 * the whole layout through initView and, for an existing note (itemview_ds 1 or 3), loads the note
 * with setListviewData and its items with setCheckListviewData. Fields such as memoColor,
 * memoFolderNo and reg_sqno are shared by these methods, and the bf fields hold a snapshot that
 * onPause compares against to decide whether setMemoUdate runs; for other itemview_ds values
 * onPause calls setMemoInsert when the title is not empty. The sort and bulk-change dialogs change
 * the database or the ORDER BY suffix and then rerun initView, setListviewData and
 * setCheckListviewData in that order, and the inner drag callback rewrites SORT_SQ after each
 * drag.
 */
package com.talnolix.android.oknote;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Keeps all screen state in instance fields, and each method that touches the database creates its
 * own DBHelper, opens a writable database and closes it before returning.
 */
public class RecyclebinNoteChecklistActivity extends AppCompatActivity {

    SharedPreferences sharedPref;

    String installDate;                    //앱 설치일자
    String appReviewYN;                    //리뷰이력
    String settingFontSize;                //글씨크기
    /**
     * Days between installDate and today as returned by Common.getDayCount; it stays at the
     * default 0 when that call throws, because onCreate swallows the exception.
     */
    long installElpsDayCnt;                //경과일자
    /**
     * Overwritten in onCreate from the OKNote_prefs key of the same name, which also defaults to
     * "N" there.
     */
    String inappPurchaseYN = "N";          //광고 제거 구매여부
    String integratedPassword;       //통합 비밀번호 사용여부
    String diaryLock;

    //컬러
    String color0;
    String color1;
    String color2;

    /**
     * Set to the current instance in initView on every rebuild; being static, it keeps pointing at
     * whichever instance ran initView last.
     */
    public static Context mContext;

    private AdView adView;

    //입력뷰
    RelativeLayout xml_relative_layout;
    LinearLayout xml_first_linearlayout;
    LinearLayout xml_note_title_layout;
    ListenerEditText xml_note_title;
    LinearLayout xml_update_dtm_layout;
    ImageView xml_notifications_icon;
    TextView xml_update_dtm;
    RelativeLayout xml_folder_name_layout;
    ImageView xml_folder_icon;
    TextView xml_folder_name;
    ImageView xml_calendar_icon;
    TextView xml_ocu_dt;
    RelativeLayout xml_ocu_dt_layout;
    ImageView xml_darkmode_color1;
    ImageView xml_darkmode_color2;
    ImageView xml_darkmode_color3;
    ScrollView xml_content_scrollview;
    ListenerEditText xml_note_content;  //사용안함
    RecyclerView xml_recyclerview;
    /**
     * Replaced by a new adapter on every setCheckListviewData call; the loops in onResume and
     * clearView stop at getItemCount() - 2, so they leave out the adapter's last position.
     */
    RecyclebinNoteChecklistAdapter adapter;
    LinearLayout xml_insert_btn_layout;
    ImageView xml_insert_btn;
    LinearLayout xml_allatonce_layout;      //일괄변경
    ImageView xml_allatonce_icon;           //일괄변경아이콘
    TextView xml_allatonce_text;            //일괄변경텍스트
    LinearLayout xml_sort_layout;           //정렬
    ImageView xml_sort_icon;                //정렬아이콘
    TextView xml_sort_text;                 //정렬텍스트
    LinearLayout xml_allatonce_sort_layout; //일괄변경 및 정렬


    Toolbar toolbar;

    String search_word;

    FolderDialog mainFolderDialog; //폴더 다이얼로그
    ColorDialog colorDialog; //색상 다이얼로그
    NoteNotificationDialog noteNotificationDialog; //알림 다이얼로그

    Menu toolbarRightMenu;

    String memoFolderName; //현재 메모가 포함된 폴더 명

    /**
     * Defaults to 2 when the intent has no such extra; setMemoInsert sets it to 1 after the first
     * save, so later pauses update the row instead of inserting it again.
     */
    int itemview_ds; //1, 3 : 기존 메모 조회, 그 외 : 신규 메모
    String noticeDate;
    /**
     * Starts as the intent value and is overwritten from the note row in setListviewData; initView
     * shows the folder row for "0" and the occurrence-date row for any other value.
     */
    String viewpager_ds; //TB_NOTE_DTL.VIEWPAGER_DS
    /**
     * Passed on from the intent for new notes and saved as OCU_DT by setMemoInsert;
     * setListviewData replaces it with the stored value.
     */
    String ocu_dt; //TB_NOTE_DTL.OCU_DT

    /**
     * Becomes 2 for new notes in initView or the stored folder in setListviewData; the restore
     * action also resets it to 2 when the stored folder is no longer live.
     */
    int memoFolderNo = 0; //TB_NOTE_DTL.FOLDER_REG_SQNO
    /**
     * Holds a color code that setMemoColor maps to theme colors for "1" to "9"; the new-note
     * marker passed to setMemoColor is swapped for the default color setting and is never kept
     * here.
     */
    String memoColor = "0"; //TB_NOTE_DTL.COLOR_NO

    String readWriteMode = "Read";

    String currentFocus = ""; //현재포커스

    float startX = 0;
    float startY = 0;
    float endX = 0;
    float endY = 0;

    Long startTM;
    Long endTM;

    String memo_note_content; //TB_NOTE_DTL.NOTE_CONTENT
    String memo_pin_yn = "N"; //TB_NOTE_DTL.PIN_YN
    String memo_lock_yn = "N"; //TB_NOTE_DTL.LOCK_YN
    /**
     * setListviewData forces this to "N" unless the stored alarm time is still in the future, so
     * showDateInfo and setMemoUdate treat a past alarm as no alarm.
     */
    String memo_alarm_yn = "N"; //TB_NOTE_DTL.ALARM_YN
    /**
     * Primary key of the note in TB_NOTE_DTL; it is 0 from the intent for a new note until
     * setMemoInsert reads back MAX(REG_SQNO). Every note and checklist query concatenates this int
     * into its SQL.
     */
    int reg_sqno; //TB_NOTE_DTL.REG_SQNO
    String memo_reg_dtm; //TB_NOTE_DTL.REG_DTM
    String memo_upd_dtm; //TB_NOTE_DTL.UPD_DTM
    String memo_use_dtm; //TB_NOTE_DTL.USE_DTM
    String memo_alarm_dtm; //TB_NOTE_DTL.ALARM_DTM

    String memo_del_dtm; //TB_NOTE_DTL.DEL_DTM

    /**
     * Snapshot of color, folder, title and content taken when the note is loaded or saved; onPause
     * compares only the first three with the live values, so bfMemoContent plays no part in that
     * test.
     */
    String bfMemoColor;
    int bfMemoFolderNo;
    String bfMemoTitle;
    String bfMemoContent;

    String searchMode = "N";

    String orderByDs = "기본 정렬"; //정렬 구분: 기본, 제목 순으로, 상태 순으로
    int orderByDsNo = 0;            //정렬 구분번호:0.기본 1.제목순 2.상태순
    /**
     * Appended as-is to the checklist SELECT in setCheckListviewData, so it must begin with a
     * space and refer to columns through the A alias.
     */
    String orderByStr = " ORDER BY A.SORT_SQ, A.REG_SQNO"; //정렬 쿼리

    /**
     * Written by getChecklistContent as a side effect and then bound as CHLST_COMPLETE_YN, so that
     * call has to run before this value is read.
     */
    String checkAllYn = "N"; //모두체크완료여부(자동처리)

    /**
     * Loads the install date, review flag and font size from TB_SET_BSC, reads the intent extras
     * and, for a locked existing note, opens PasswordActivity with request code 100. No content
     * view is set here; initView does that on each onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DBHelper helper = new DBHelper(RecyclebinNoteChecklistActivity.this);
        SQLiteDatabase db = helper.getWritableDatabase();

        //앱 설치일자
        Cursor cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'INSTALL_DATE'", null);
        // Each settings query expects a row for its key; the result of moveToFirst is not checked
        // before getString(0) is read.
        cursor.moveToFirst();
        installDate = cursor.getString(0);
        cursor.close();

        //리뷰이력 체크
        cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'APP_REVIEW_YN'", null);
        cursor.moveToFirst();
        appReviewYN = cursor.getString(0);
        cursor.close();

        //글씨크기 체크
        cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'SETTING_FONT_SIZE'", null);
        cursor.moveToFirst();
        // This cursor stays open through the intent handling below and is closed just before the
        // database at the end of onCreate.
        settingFontSize = cursor.getString(0);

        String currentDate = Common.getCurrentDate();
        // If getDayCount throws, installElpsDayCnt keeps its previous value, which is 0 on a fresh
        // instance.
        try {
            installElpsDayCnt = Common.getDayCount(installDate, currentDate);
        }catch (Exception e){
        }

        sharedPref = getSharedPreferences("OKNote_prefs", MODE_PRIVATE);
        inappPurchaseYN = sharedPref.getString("inappPurchaseYN", "N");
        String appRunLock = sharedPref.getString("appRunLock", "N");

        Intent intent = getIntent();
        // A missing itemview_ds means 2, a new note; throughout this class, 1 and 3 both mean an
        // existing note.
        itemview_ds = intent.getIntExtra("itemview_ds", 2);
        reg_sqno = intent.getIntExtra("reg_sqno", 0);
        viewpager_ds = intent.getStringExtra("viewpager_ds");
        ocu_dt = intent.getStringExtra("ocu_dt");
        search_word = intent.getStringExtra("search_word");

        //잠금 노트이고 passNotificationLock이 N인 경우 비밀번호 확인화면을 보여준다.
        String folder_note_lock_yn = intent.getStringExtra("folder_note_lock_yn");
        String passNotificationLock = intent.getStringExtra("passNotificationLock");
        // Both lock extras are compared with equals on the extra itself, so an intent for an
        // existing note has to carry both strings; the answer arrives in onActivityResult under
        // request code 100.
        if((itemview_ds == 1 || itemview_ds == 3) && folder_note_lock_yn.equals("Y") && passNotificationLock.equals("N")){
            Intent i = new Intent(RecyclebinNoteChecklistActivity.this, PasswordActivity.class);
            i.putExtra("passwordDs", "확인");
            startActivityForResult(i, 100);
        }

        cursor.close();
        db.close();

    }

    /**
     * Inflates the layout again and rebinds every view field, so view state from an earlier call
     * is lost and callers refill it with setListviewData and setCheckListviewData afterwards. For
     * a new note it also sets folder 2, a blank title, the current date and the default color.
     */
    public void initView(){
        // 레이아웃 설정
        setContentView(R.layout.recyclebin_note_checklist_activity);

        mContext = this;

        //입력뷰
        xml_relative_layout = (RelativeLayout)findViewById(R.id.xml_relative_layout);
        xml_first_linearlayout = (LinearLayout)findViewById(R.id.xml_first_linearlayout);
        xml_note_title_layout = (LinearLayout)findViewById(R.id.xml_note_title_layout);
        xml_note_title = (ListenerEditText)findViewById(R.id.xml_note_title);
        xml_update_dtm_layout = (LinearLayout)findViewById(R.id.xml_update_dtm_layout);
        xml_notifications_icon = (ImageView)findViewById(R.id.xml_notifications_icon);
        xml_update_dtm = (TextView)findViewById(R.id.xml_update_dtm);
        xml_folder_name_layout = (RelativeLayout)findViewById(R.id.xml_folder_name_layout);
        xml_folder_icon = (ImageView)findViewById(R.id.xml_folder_icon);
        xml_folder_name = (TextView)findViewById(R.id.xml_folder_name);
        xml_calendar_icon = (ImageView)findViewById(R.id.xml_calendar_icon);
        xml_darkmode_color1 = (ImageView)findViewById(R.id.xml_darkmode_color1);
        xml_darkmode_color2 = (ImageView)findViewById(R.id.xml_darkmode_color2);
        xml_darkmode_color3 = (ImageView)findViewById(R.id.xml_darkmode_color3);
        xml_content_scrollview = (ScrollView)findViewById(R.id.xml_content_scrollview);
        xml_recyclerview = (RecyclerView)findViewById(R.id.xml_recyclerview);
        xml_insert_btn_layout = (LinearLayout)findViewById(R.id.xml_insert_btn_layout);
        xml_insert_btn = (ImageView)findViewById(R.id.xml_insert_btn);
        xml_allatonce_layout = (LinearLayout)findViewById(R.id.xml_allatonce_layout);   //일괄변경
        xml_allatonce_icon = (ImageView)findViewById(R.id.xml_allatonce_icon);          //일괄변경아이콘
        xml_allatonce_text = (TextView)findViewById(R.id.xml_allatonce_text);           //일괄변경텍스트
        xml_sort_layout = (LinearLayout)findViewById(R.id.xml_sort_layout);             //정렬
        xml_sort_icon = (ImageView)findViewById(R.id.xml_sort_icon);                    //정렬아이콘
        xml_sort_text = (TextView)findViewById(R.id.xml_sort_text);                     //정렬텍스트
        xml_allatonce_sort_layout = (LinearLayout)findViewById(R.id.xml_allatonce_sort_layout); //일괄변경 및 정렬
        xml_ocu_dt_layout = (RelativeLayout)findViewById(R.id.xml_ocu_dt_layout);
        xml_ocu_dt = (TextView)findViewById(R.id.xml_ocu_dt);


        //업데이트일을 첫 번째 포커스로 처리
        xml_update_dtm.setFocusableInTouchMode(true);


        //툴바설정
        toolbar = (Toolbar)findViewById(R.id.app_toolbar);
        toolbar.setTitle("");
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        setSupportActionBar(toolbar);

        //글씨크기 조정
        if(settingFontSize.equals("0")){
            // Font setting "0", "1" or "2" scales title, date, folder name and occurrence date
            // together; any other value keeps the sizes given in the layout.
            xml_note_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            xml_update_dtm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            xml_folder_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            xml_ocu_dt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }else if(settingFontSize.equals("1")){
            xml_note_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            xml_update_dtm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            xml_folder_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            xml_ocu_dt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }else if(settingFontSize.equals("2")){
            xml_note_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            xml_update_dtm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            xml_folder_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            xml_ocu_dt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }

        //광고 제거 구매여부 확인
        if(inappPurchaseYN.equals("Y")){
            //배너없음
        }

        //폴더명 설정
        if(itemview_ds != 1 && itemview_ds != 3){
            // 신규 메모인 경우 고정 폴더명 입력
            memoFolderNo = 2;
            // Folder number 2 goes with the unclassified-folder name; the restore action falls
            // back to the same number.
            memoFolderName = getString(R.string.folder_unclassified_folder);

            xml_note_title.setText("");
            // The marker string makes setMemoColor take SETTING_DEFAULT_COLOR instead of a stored
            // color code.
            setMemoColor("신규메모");

            xml_notifications_icon.setVisibility(View.GONE);
            // Shows the current date-time through Common.getTzdateYmd mode 1, the same mode
            // setListviewData uses for the stored time.
            xml_update_dtm.setText(Common.getTzdateYmd(Common.getCurrentDateTime(), 1));
            // ocu_dt is padded with a fixed suffix before it is formatted with mode 4, the same
            // call setListviewData makes for a stored note.
            xml_ocu_dt.setText(Common.getTzdateYmd(ocu_dt + "010101", 4));
        }

        //업데이트일에 포커스
        xml_update_dtm.requestFocus();

        // Keeps the sort label in step with orderByDs after the layout has been inflated again.
        xml_sort_text.setText(orderByDs);

        // viewpager_ds must be non-null here; for a new note it comes straight from the intent.
        if(viewpager_ds.equals("0")){
            xml_folder_name_layout.setVisibility(View.VISIBLE);
            xml_ocu_dt_layout.setVisibility(View.GONE);
        }else{
            xml_folder_name_layout.setVisibility(View.GONE);
            xml_ocu_dt_layout.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Re-reads the lock preferences and rebuilds the screen every time the activity comes to the
     * front. For an existing note the note row is read before the checklist because
     * setListviewData sets memoColor, which setCheckListviewData passes to the new adapter.
     */
    @Override
    protected void onResume() {
        super.onResume();

        sharedPref = getSharedPreferences("OKNote_prefs", MODE_PRIVATE);
        integratedPassword = sharedPref.getString("integratedPassword", "N");
        diaryLock = sharedPref.getString("diaryLock", "N");

        //전체 초기화
        initView();

        //기존 메모인 경우 데이터 조회
        if(itemview_ds == 1 || itemview_ds == 3){
            setListviewData();
            setCheckListviewData();

            //검색어로 들어온 경우 처리
            if(!search_word.isEmpty()){
                // Counts down from getItemCount() - 2, so the adapter's last position gets no
                // search word; with 5 positions, items 3, 2, 1 and 0 are tagged. An empty search
                // word skips this, but the extra itself must be present.
                for(int i = adapter.getItemCount() - 2; i >= 0; i--){
                    //검색어 등록
                    adapter.getArrayList().get(i).set_search_word(search_word);
                }
                //적용
                adapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Only delegates to the framework; the restore and delete confirmations call it to close the
     * screen, which in turn runs onPause and its save check.
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    /**
     * Saves as the activity leaves the foreground: an existing note is written only when color,
     * folder or title differ from the bf snapshot, and a new note is inserted only when its title
     * is not empty. Checklist items are not written here.
     */
    @Override
    protected void onPause() {

        String note_title = xml_note_title.getText().toString();

        if(itemview_ds == 1 || itemview_ds == 3){
            // These equals calls need the bf fields to have been set by setListviewData or
            // setMemoInsert beforehand.
            if(!bfMemoColor.equals(memoColor) || bfMemoFolderNo != memoFolderNo || !bfMemoTitle.equals(note_title) ){
                setMemoUdate();
            }
        }else{
            if(!note_title.isEmpty()){
                setMemoInsert();
            }
        }

        super.onPause();
    }
    /**
     * Handles request 100 from onCreate: a password answer of "N" finishes the activity, while any
     * other answer, or a result other than RESULT_OK, leaves the note open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            if(resultCode == RESULT_OK) {
                String passwordYN = data.getStringExtra("passwordYN");

                //암호 불일치시 종료
                if(passwordYN.equals("N")){
                    finish();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the three theme colors from TB_SET_BSC into color0, color1 and color2 and paints the
     * toolbar, the status bar and, in dark mode, the header and title. It needs toolbar and the
     * view fields already bound by initView.
     */
    public void setTheme(){
        DBHelper helper = new DBHelper(this);
        SQLiteDatabase db = helper.getWritableDatabase();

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

        db.close();

        // The literal "Dark" in COLOR0 selects fixed dark colors; otherwise COLOR1 and COLOR2 must
        // be strings that Color.parseColor accepts.
        if(color0.equals("Dark")){
            //다크모드
            toolbar.setBackgroundColor(Color.parseColor("#22262B"));
            getWindow().setStatusBarColor(Color.parseColor("#1D2024"));

            xml_first_linearlayout.setBackgroundColor(Color.parseColor("#22262B"));
            xml_note_title.setTextColor(Color.parseColor(Common.memoDarkTColor));

        }else{
            toolbar.setBackgroundColor(Color.parseColor(color1));
            getWindow().setStatusBarColor(Color.parseColor(color2));

        }

    }
    /**
     * Builds a cancelable dialog that lists the registration, update, last-use and alarm times,
     * each formatted by Common.getTzdateYmdHm.
     */
    public void showDateInfo(){

        View view = LayoutInflater.from(this).inflate(R.layout.note_dateinfo_dialog,null);
        final TextView xml_reg_dtm = (TextView)view.findViewById(R.id.xml_reg_dtm); //등록
        final TextView xml_upd_dtm = (TextView)view.findViewById(R.id.xml_upd_dtm); //수정
        final TextView xml_use_dtm = (TextView)view.findViewById(R.id.xml_use_dtm); //사용
        final TextView xml_alarm_dtm = (TextView)view.findViewById(R.id.xml_alarm_dtm);
        final Button xml_button_close = (Button)view.findViewById(R.id.xml_button_close); //닫기

        //신규 추가의 경우
        if(itemview_ds == 2){
            // With itemview_ds 2 nothing is stored yet, so all three times show the current
            // moment; other values use the fields filled by setListviewData or by a save.
            String currentDateTime = Common.getCurrentDateTime();
            memo_reg_dtm = currentDateTime;
            memo_upd_dtm = currentDateTime;
            memo_use_dtm = currentDateTime;
        }

        xml_reg_dtm.setText(Common.getTzdateYmdHm(memo_reg_dtm));
        xml_upd_dtm.setText(Common.getTzdateYmdHm(memo_upd_dtm));
        xml_use_dtm.setText(Common.getTzdateYmdHm(memo_use_dtm));

        // memo_alarm_yn has already been reduced to "N" for expired alarms, so a past alarm shows
        // as "-".
        if(memo_alarm_yn.equals("Y")){
            xml_alarm_dtm.setText(Common.getTzdateYmdHm(memo_alarm_dtm));
        }else {
            xml_alarm_dtm.setText("-");
        }

        final Dialog dlg = new Dialog(this);
        dlg.setCancelable(true);
        dlg.setContentView(view);

        dlg.show();

        // cancel also fires any cancel listener on the dialog; none is set here, so it simply
        // closes.
        xml_button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });

    }
    /**
     * Both arguments must be strings that Color.parseColor accepts, such as "#22262B"; the status
     * bar color comes first, the toolbar color second.
     */
    public void toolbarColorChange(String cStatusBar, String cToolbar){

        toolbar.setBackgroundColor(Color.parseColor(cToolbar));
        getWindow().setStatusBarColor(Color.parseColor(cStatusBar));

    }
    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
    /**
     * Shows a short toast and cancels it after 500 ms, so it disappears sooner than LENGTH_SHORT;
     * the no-argument Handler binds to the calling thread's looper, so this has to be called from
     * the main thread.
     */
    private void showToast2(String text) {
        final Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 500);
    }

    /**
     * The view only supplies a window token; it does not need to hold focus.
     */
    public void hideKeyboard(View view){
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * Focus is requested first because showSoftInput works for the view that currently has input
     * focus.
     */
    public void showKeyboard(View view){
        view.requestFocus();

        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }
    /**
     * Ignores its view argument and toggles the soft keyboard for whatever currently has focus.
     */
    public void toggleKeyboard(View view){
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
    /**
     * Same as toggleKeyboard, but it moves focus to the given view first.
     */
    public void toggleKeyboardDialog(View view){
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
    /**
     * The size is set before loadAd because an AdView needs its size before it can load; adView
     * must already be assigned when this runs.
     */
    private void loadBanner() {
        // 광고 요청 생성
        AdRequest adRequest = new AdRequest.Builder().build();

        // 사이즈 설정
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // 광고 적용
        adView.loadAd(adRequest);
    }
    /**
     * Converts the screen width from pixels to density-independent pixels, for example 1080 px at
     * density 2.75 gives 392 after truncation, and asks for an anchored adaptive banner of that
     * width.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Return the optimal size depends on the orientation (landscape/portrait).
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Marks every occurrence of textData with a background span, searching again from one past
     * each match so overlapping matches are found too. For "abcab" and "ab", spans cover 0-2 and
     * 3-5, then indexOf from 4 returns -1 and the loop stops. The spans go onto a copy of the
     * current text, which is set back after each match.
     */
    public void setHighLightedText(TextView textView, String textData) {
        String tv = textView.getText().toString();
        int ofe = tv.indexOf(textData, 0);
        Spannable span = new SpannableString(textView.getText());
        for (int ofs = 0; ofs < tv.length() && ofe != -1; ofs = ofe + 1) {
            ofe = tv.indexOf(textData, ofs);
            if (ofe == -1) {
                break;
            } else {
                span.setSpan(new BackgroundColorSpan(0XFFFFC03D), ofe, ofe + textData.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(span, TextView.BufferType.SPANNABLE);
            }
        }
    }

    //메뉴 구성하기 위한 리스너
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the menu; this adds items to the action bar if it is present.
        super.onCreateOptionsMenu(menu);

        // The menu is kept in toolbarRightMenu; the icon choice reads color0, which setMemoColor
        // loads during onResume, and getItem(0) and getItem(1) depend on the item order in
        // recyclebin_note_menu.
        toolbarRightMenu = menu;

        getMenuInflater().inflate(R.menu.recyclebin_note_menu, toolbarRightMenu);

        //컬러로 변경
        if(color0.equals("Dark")){
            toolbarRightMenu.getItem(0).setIcon(R.drawable.ic_restore_white_24px);    //복구
            toolbarRightMenu.getItem(1).setIcon(R.drawable.ic_delete_forever_white_24px); //완전삭제
        }else{
            toolbarRightMenu.getItem(0).setIcon(R.drawable.ic_restore_24px);    //복구
            toolbarRightMenu.getItem(1).setIcon(R.drawable.ic_delete_forever_24px); //완전삭제
        }
        return true;
    }

    // 메뉴에서 아이템 선택했을 때 리스너
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Each branch builds its own confirmation dialog, and the database work runs only in its
        // positive-button listener.
        AlertDialog.Builder alert_confirm;       //얼럿다이어그램

        switch (item.getItemId()) {
            case R.id.action_restore:
                alert_confirm = new AlertDialog.Builder(this);
                alert_confirm.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DBHelper helper = new DBHelper(RecyclebinNoteChecklistActivity.this);
                        SQLiteDatabase db = helper.getWritableDatabase();

                        //폴더 건수가 0인경우 미분류 저장
                        String selectSQL = "SELECT COUNT(*)  FROM TB_FOLDER_BSC A WHERE A.REG_SQNO = " +memoFolderNo+ "   AND A.DEL_YN = 'N'";

                        // A count of 0 means no live folder (DEL_YN 'N') with this number exists,
                        // so the note goes to folder 2; for example, a note whose folder 7 has
                        // DEL_YN 'Y' is restored into folder 2. bfMemoFolderNo is moved together
                        // with memoFolderNo so that the onPause folder check finds no change.
                        Cursor cursor = db.rawQuery(selectSQL, null);
                        cursor.moveToFirst();

                        int saveFolderNo = 0;
                        if(cursor.getInt(0) == 0){
                            saveFolderNo = 2;
                            memoFolderNo = saveFolderNo;
                            bfMemoFolderNo = saveFolderNo;
                        }else{
                            saveFolderNo = memoFolderNo;
                        }
                        cursor.close();

                        //휴지통에서 복원
                        String updateSQL = "UPDATE TB_NOTE_DTL   SET DEL_YN = 'N'     , FOLDER_REG_SQNO = "+ saveFolderNo +" WHERE REG_SQNO = " + reg_sqno;

                        // Restoring clears DEL_YN and rewrites the folder in a single statement;
                        // DEL_DTM is left as stored.
                        db.execSQL(updateSQL);
                        db.close();

                        //화면닫기
                        onBackPressed();

                        //얼럿닫기
                        dialog.dismiss();
                    }
                });
                alert_confirm.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //얼럿닫기
                        dialog.dismiss();
                    }
                });

                alert_confirm.setMessage(getString(R.string.note_restore_confirm));
                alert_confirm.show();
                return true;

            case R.id.action_delete:
                // Permanent deletion removes the TB_NOTE_DTL row for reg_sqno once confirmed, then
                // closes the screen the same way restore does.
                alert_confirm = new AlertDialog.Builder(this);
                alert_confirm.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DBHelper helper = new DBHelper(RecyclebinNoteChecklistActivity.this);
                        SQLiteDatabase db = helper.getWritableDatabase();

                        //완전삭제
                        String updateSQL = "DELETE FROM TB_NOTE_DTL WHERE REG_SQNO = " + reg_sqno;

                        db.execSQL(updateSQL);
                        db.close();

                        //화면닫기
                        onBackPressed();

                        //얼럿닫기
                        dialog.dismiss();
                    }
                });
                alert_confirm.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //얼럿닫기
                        dialog.dismiss();
                    }
                });

                alert_confirm.setMessage(getString(R.string.note_delete_complete_confirm));
                alert_confirm.show();
                return true;

            default:
                // Items not handled here return false so the framework can process them.
                return false;
        }
    }



    //메모 정보 조회
    public void setListviewData(){
        // Loads one note row joined to its folder, copies it into the shared fields, stamps
        // USE_DTM with the current time, takes the bf snapshot and fills the header views. The
        // join is an inner one, so the note's FOLDER_REG_SQNO has to match a row in TB_FOLDER_BSC
        // for the cursor to have a row.
        DBHelper helper = new DBHelper(this);
        SQLiteDatabase db = helper.getWritableDatabase();

        String selectSQL = "SELECT A.REG_SQNO, A.VIEWPAGER_DS, A.NOTE_TYPE, A.OCU_DT, A.OCU_TM, A.FOLDER_REG_SQNO, B.FOLDER_NAME, A.BF_FOLDER_REG_SQNO " +
                "    , A.NOTE_TITLE, A.NOTE_CONTENT, A.COLOR_NO, A.CHLST_COMPLETE_YN, A.PIN_YN " +
                "    , A.LOCK_YN " +
                "    , A.ALARM_YN, A.DEL_YN, A.REG_DTM, A.UPD_DTM, A.USE_DTM, A.DEL_DTM, A.ALARM_DTM " +
                " FROM TB_NOTE_DTL A " +
                "    , TB_FOLDER_BSC B" +
                " WHERE A.FOLDER_REG_SQNO = B.REG_SQNO" +
                "   AND A.REG_SQNO = " + reg_sqno;

        Cursor cursor = db.rawQuery(selectSQL, null);
        cursor.moveToFirst();

        // This local reg_sqno shadows the field with the same value read back from the row; the
        // USE_DTM update below uses the local.
        int reg_sqno = cursor.getInt(0);
        viewpager_ds = cursor.getString(1);
        String note_type = cursor.getString(2);
        ocu_dt = cursor.getString(3);
        String ocu_tm = cursor.getString(4);
        int folder_reg_sqno = cursor.getInt(5);
        String memo_folder_name = cursor.getString(6);
        int bf_folder_reg_sqno = cursor.getInt(7);
        String note_title = cursor.getString(8);
        memo_note_content = cursor.getString(9);
        String note_color_no = cursor.getString(10);
        String chlst_complete_yn = cursor.getString(11);
        memo_pin_yn = cursor.getString(12);
        memo_lock_yn = cursor.getString(13);
        memo_alarm_yn = cursor.getString(14);
        String del_yn = cursor.getString(15);
        memo_reg_dtm = cursor.getString(16);
        memo_upd_dtm = cursor.getString(17);
        memo_use_dtm = cursor.getString(18);
        memo_del_dtm = cursor.getString(19);
        memo_alarm_dtm = cursor.getString(20);
        cursor.close();

        //알람조회
        String currentDateTime = Common.getCurrentDateTime();
        // Both times are compared as longs, so they must be digit strings in the same layout; an
        // alarm at or before the current time is reset to "N" and the bell icon keeps the
        // visibility the layout gave it.
        if(memo_alarm_yn.equals("Y") && Long.parseLong(currentDateTime) < Long.parseLong(memo_alarm_dtm)){
            memo_alarm_yn = "Y";
            xml_notifications_icon.setVisibility(View.VISIBLE);
        }else{
            memo_alarm_yn = "N";
        }

        //조회시 사용일 변경
        db.execSQL("UPDATE TB_NOTE_DTL" +
                "   SET USE_DTM = '" + Common.getCurrentDateTime() + "'" +
                " WHERE REG_SQNO = " + reg_sqno);

        db.close();

        //변경 여부 판단을 위한 최초 데이터 등록
        bfMemoColor = note_color_no;
        // The snapshot is taken from the same values that are copied into memoFolderNo and
        // memoColor below, so both start out equal and onPause saves only after a real edit.
        bfMemoFolderNo = folder_reg_sqno;
        bfMemoTitle = note_title;
        bfMemoContent = memo_note_content;

        //메모 정보를 공용으로 사용하기 위해 데이터 등록
        memoFolderNo = folder_reg_sqno;
        memoColor = note_color_no;


        //컨트롤 정보 설정
        xml_note_title.setText(note_title);

        // Both branches show DEL_DTM, the time the note was moved to the bin, formatted with date
        // mode 1.
        if(memo_alarm_yn.equals("Y")){
            xml_update_dtm.setText( Common.getTzdateYmd(memo_del_dtm, 1));
        }else{
            xml_update_dtm.setText( Common.getTzdateYmd(memo_del_dtm, 1));
        }
        xml_folder_name.setText(memo_folder_name);
        xml_ocu_dt.setText( Common.getTzdateYmd( ocu_dt + "010101", 4));

        //색상 설정
        setMemoColor(memoColor);

    }
    //체크리스트조회
    public void setCheckListviewData(){
        // Creates a new adapter on every call, fills it from TB_CHECK_LST in the current
        // orderByStr order, and attaches a fresh ItemTouchHelper with ItemMoveCallback for drag
        // sorting. The adapter receives reg_sqno, color0, color1 and memoColor, so setMemoColor
        // has to run earlier in the same refresh.
        DBHelper helper = new DBHelper(this);
        SQLiteDatabase db = helper.getWritableDatabase();

        adapter = new RecyclebinNoteChecklistAdapter(reg_sqno, color0, color1, memoColor);

        String cSql = "SELECT A.REG_SQNO, A.NOTE_REG_SQNO, A.SORT_SQ, A.CHECK_CONTENT, A.CHECK_YN " +
                " FROM TB_CHECK_LST A " +
                "WHERE A.NOTE_REG_SQNO = " + reg_sqno + orderByStr;

        Cursor cursor = db.rawQuery(cSql, null);
        // Rows are added in query order, so adapter positions match the chosen sort until a drag
        // moves them.
        while(cursor.moveToNext()) {
            int _reg_sqno = cursor.getInt(0);
            int _note_reg_sqno = cursor.getInt(1);
            int _sort_sq = cursor.getInt(2);
            String _check_content = cursor.getString(3);
            String _check_yn = cursor.getString(4);

            adapter.addItem(_reg_sqno, _note_reg_sqno, _sort_sq, _check_content, _check_yn);
        }
        cursor.close();

        xml_recyclerview.setLayoutManager(new LinearLayoutManager(this)); //리스트뷰 형태 설정
        xml_recyclerview.setAdapter(adapter); //어댑터 적용

        // 드래그앤드롭 적용
        ItemMoveCallback callback = new ItemMoveCallback(adapter);

        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(xml_recyclerview);

        db.close();
    }
    //메모내용 추출
    public String getChecklistContent(){
        // Rebuilds the note's plain-text body from its checklist items in SORT_SQ order, one line
        // per item with a dot or check-mark prefix, and sets checkAllYn as a side effect.
        DBHelper helper = new DBHelper(this);
        SQLiteDatabase db = helper.getWritableDatabase();

        String note_content= "";

        String selectSQL = "SELECT A.CHECK_CONTENT, CASE WHEN A.CHECK_YN = 'Y' THEN 1 ELSE 0 END AS CHECK_CNT " +
                " FROM TB_CHECK_LST A" +
                " WHERE A.NOTE_REG_SQNO = "+ reg_sqno +
                " ORDER BY A.SORT_SQ, A.REG_SQNO";


        Cursor cursor = db.rawQuery(selectSQL, null);

        int i = 0;
        int check_sum = 0;
        // checkAllYn ends as "Y" only when every row is checked, because i counts rows and
        // check_sum counts checked rows: rows Y, N, Y give sums 1, 1, 2 against counts 1, 2, 3, so
        // the final result is "N". With no rows the loop never runs and checkAllYn keeps its
        // earlier value.
        while(cursor.moveToNext()) {
            // Each line is the prefix, the content, one space and a newline; a checked item "milk"
            // becomes "✓ milk \n".
            note_content += cursor.getInt(1) == 0 ? "· " : "✓ ";
            note_content += cursor.getString(0) + " " + "\n";

            check_sum += cursor.getInt(1);

            //전체확인여부
            if(check_sum == ++i){
                checkAllYn = "Y";
            }else{
                checkAllYn = "N";
            }
        }

        cursor.close();
        db.close();
        return note_content;

    }
    //메모 수정
    public void setMemoUdate(){
        //체크리스트
        String note_title= xml_note_title.getText().toString();
        // Writes folder, title, color and both timestamps for reg_sqno; the folder number is
        // concatenated into the SQL for both FOLDER_REG_SQNO and BF_FOLDER_REG_SQNO, while title,
        // color and times go in as bind arguments.
        String currentDateTime = Common.getCurrentDateTime();

        DBHelper helper = new DBHelper(this);
        SQLiteDatabase db = helper.getWritableDatabase();

        String updateSQL = "UPDATE TB_NOTE_DTL" +
                "   SET FOLDER_REG_SQNO = " + memoFolderNo +
                "     , BF_FOLDER_REG_SQNO = " + memoFolderNo +
                "     , NOTE_TITLE = ?" +
                "     , COLOR_NO = ?" +
                "     , UPD_DTM = ?" +
                "     , USE_DTM = ?" +
                " WHERE REG_SQNO = " + reg_sqno;
        db.execSQL(updateSQL, new String[]{ note_title, memoColor , currentDateTime , currentDateTime });

        db.close();

        // Refreshing the snapshot lets a later onPause skip the write when nothing else has
        // changed.
        bfMemoColor = memoColor;
        bfMemoFolderNo = memoFolderNo;
        bfMemoTitle = note_title;
        memo_upd_dtm = currentDateTime;
        memo_use_dtm = currentDateTime;

        // With no active alarm, the date line is redrawn from memo_del_dtm.
        if(memo_alarm_yn.equals("N")){
            xml_update_dtm.setText( Common.getTzdateYmd(memo_del_dtm, 1));
        }
    }
    //메모등록
    public void setMemoInsert(){
        //체크리스트
        String ocu_tm = Common.getCurrentTime();
        // Inserts a new note with NOTE_TYPE '2' and every Y/N flag 'N', then reads MAX(REG_SQNO)
        // as its key and switches the screen to existing-note mode. The eleven bind values fill
        // the eleven placeholders in column order.
        String note_title= xml_note_title.getText().toString();
        String currentDateTime = Common.getCurrentDateTime();

        DBHelper helper = new DBHelper(this);
        SQLiteDatabase db = helper.getWritableDatabase();

        //메모 등록
        String insertSQL = "INSERT INTO TB_NOTE_DTL (VIEWPAGER_DS, NOTE_TYPE, OCU_DT, OCU_TM, FOLDER_REG_SQNO, BF_FOLDER_REG_SQNO, NOTE_TITLE, NOTE_CONTENT, COLOR_NO, CHLST_COMPLETE_YN, PIN_YN, LOCK_YN, ALARM_YN, DEL_YN, REG_DTM, UPD_DTM, USE_DTM)" +
                " VALUES (?,'2',?,?,CAST(? AS INTEGER),CAST(? AS INTEGER),?,?,?,'N','N','N','N','N',?,?,?)";

        // All bind values are given in one String array, so the folder number is passed as text
        // and cast back to INTEGER in the SQL; NOTE_CONTENT is bound as "1".
        db.execSQL(insertSQL,
                new String[]{ viewpager_ds, ocu_dt, ocu_tm, Integer.toString(memoFolderNo), Integer.toString(memoFolderNo), note_title, "1", memoColor , currentDateTime , currentDateTime, currentDateTime });

        //저장 직후 수정 상태로 변경
        itemview_ds = 1;

        // The new key is read as the largest REG_SQNO right after the insert, on the same open
        // database.
        String selectSQL = "" +
                "SELECT MAX(REG_SQNO)" +
                " FROM TB_NOTE_DTL";


        Cursor cursor = db.rawQuery(selectSQL, null);
        cursor.moveToFirst();

        reg_sqno = cursor.getInt(0);
        cursor.close();

        db.close();

        // The snapshot now matches the saved row, so the next onPause compares against it and
        // writes only on a further change.
        bfMemoColor = memoColor;
        bfMemoFolderNo = memoFolderNo;
        bfMemoTitle = note_title;
        memo_upd_dtm = currentDateTime;
        memo_use_dtm = currentDateTime;



    }
   //메모 색상 설정
    public void setMemoColor(String memo_color_no){
        //색상관련

        DBHelper helper = new DBHelper(this);
        // Re-reads COLOR0, COLOR1 and SETTING_DEFAULT_COLOR, settles memoColor, then restyles
        // header, toolbar, stripes and buttons for dark or light mode. A code other than "1" to
        // "9" leaves the stripe or header background colors as they were.
        SQLiteDatabase db = helper.getWritableDatabase();
        //테마설정
        Cursor cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR0'", null);
        cursor.moveToFirst();
        color0 = cursor.getString(0);
        cursor.close();
        cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR1'", null);
        cursor.moveToFirst();
        color1 = cursor.getString(0);
        cursor.close();

        //기본시작 색상설정
        cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'SETTING_DEFAULT_COLOR'", null);
        cursor.moveToFirst();
        String cDefaultColor = cursor.getString(0);

        cursor.close();
        db.close();

        // 신규메모인 경우 기본 색상 사용
        if(memo_color_no.equals("신규메모")){
            // Only the exact marker string selects the default; any other argument is kept as
            // given.
            memoColor = cDefaultColor;
        }else{
            memoColor = memo_color_no;
        }

        //다크모드 적용
        if(color0.equals("Dark")){
            xml_note_title.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_note_title.setHintTextColor(Color.parseColor("#BDBDBD"));
            xml_notifications_icon.setColorFilter(Color.parseColor("#BDBDBD"));
            xml_update_dtm.setTextColor(Color.parseColor("#BDBDBD"));

            xml_folder_icon.setColorFilter(Color.parseColor("#FAFAFA"));
            xml_folder_name.setTextColor(Color.parseColor("#FAFAFA"));
            xml_calendar_icon.setColorFilter(Color.parseColor("#FAFAFA"));
            xml_ocu_dt.setTextColor(Color.parseColor("#FAFAFA"));

            //toolbar 색상 처리
            toolbarColorChange("#1D2024", "#22262B");
            xml_first_linearlayout.setBackgroundColor(Color.parseColor("#22262B"));

            //빈줄로 살짝 우4dp 이동
            int pxVal = 4;
            // Despite the name pxVal, 4 is treated as dp and converted to pixels: at density 2.0
            // this gives 8 px of left padding, and the light branch sets it back to 0.
            int dp = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pxVal, getResources().getDisplayMetrics());
            xml_recyclerview.setPadding(dp,0,0,0);

            //대표열 세로줄 변경
            xml_darkmode_color1.setVisibility(View.VISIBLE);
            xml_darkmode_color2.setVisibility(View.VISIBLE);
            xml_darkmode_color3.setVisibility(View.VISIBLE);
            // In dark mode the note color appears only on the three stripe views, all three set to
            // the same Common.memoDarkColor value.
            if(memoColor.equals("1")){
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor1));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor1));
                xml_darkmode_color3.setBackgroundColor(Color.parseColor(Common.memoDarkColor1));
            }else if (memoColor.equals("2")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor2));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor2));
                xml_darkmode_color3.setBackgroundColor(Color.parseColor(Common.memoDarkColor2));
            }else if (memoColor.equals("3")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor3));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor3));
                xml_darkmode_color3.setBackgroundColor(Color.parseColor(Common.memoDarkColor3));
            }else if (memoColor.equals("4")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor4));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor4));
                xml_darkmode_color3.setBackgroundColor(Color.parseColor(Common.memoDarkColor4));
            }else if (memoColor.equals("5")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor5));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor5));
                xml_darkmode_color3.setBackgroundColor(Color.parseColor(Common.memoDarkColor5));
            }else if (memoColor.equals("6")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor6));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor6));
                xml_darkmode_color3.setBackgroundColor(Color.parseColor(Common.memoDarkColor6));
            }else if (memoColor.equals("7")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor7));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor7));
                xml_darkmode_color3.setBackgroundColor(Color.parseColor(Common.memoDarkColor7));
            }else if (memoColor.equals("8")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor8));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor8));
                xml_darkmode_color3.setBackgroundColor(Color.parseColor(Common.memoDarkColor8));
            }else if (memoColor.equals("9")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor9));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor9));
                xml_darkmode_color3.setBackgroundColor(Color.parseColor(Common.memoDarkColor9));
            }

            xml_allatonce_icon.setColorFilter(Color.parseColor("#FAFAFA"));
            xml_allatonce_text.setTextColor(Color.parseColor("#FAFAFA"));
            xml_sort_icon.setColorFilter(Color.parseColor("#FAFAFA"));
            xml_sort_text.setTextColor(Color.parseColor("#FAFAFA"));

            // When COLOR1 equals the dark toolbar color, the insert button gets a fixed grey tint
            // instead of COLOR1.
            if(color1.equals("#22262B")){
                xml_insert_btn.setColorFilter(Color.parseColor("#6E6E6E"));
            }else{
                xml_insert_btn.setColorFilter(Color.parseColor(color1));
            }
        } else {
            // Light mode hides the stripes and colors the toolbar and header background with the
            // note color, while the status bar always gets Common.statusBarBColor.
            xml_note_title.setTextColor(Color.parseColor(Common.memoTColor));
            xml_note_title.setHintTextColor(Color.parseColor("#A4A4A4"));
            xml_notifications_icon.setColorFilter(Color.parseColor("#424242"));
            xml_update_dtm.setTextColor(Color.parseColor("#424242"));

            xml_folder_icon.setColorFilter(Color.parseColor("#424242"));
            xml_folder_name.setTextColor(Color.parseColor("#424242"));
            xml_calendar_icon.setColorFilter(Color.parseColor("#424242"));
            xml_ocu_dt.setTextColor(Color.parseColor("#424242"));

            //빈줄 원위치
            xml_recyclerview.setPadding(0,0,0,0);

            xml_darkmode_color1.setVisibility(View.GONE);
            xml_darkmode_color2.setVisibility(View.GONE);
            xml_darkmode_color3.setVisibility(View.GONE);
            if(memoColor.equals("1")){
                //toolbar 색상 처리
                toolbarColorChange(Common.statusBarBColor, Common.memoColor1);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor1));
            }else if (memoColor.equals("2")) {
                //toolbar 색상 처리
                toolbarColorChange(Common.statusBarBColor, Common.memoColor2);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor2));
            }else if (memoColor.equals("3")) {
                //toolbar 색상 처리
                toolbarColorChange(Common.statusBarBColor, Common.memoColor3);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor3));
            }else if (memoColor.equals("4")) {
                //toolbar 색상 처리
                toolbarColorChange(Common.statusBarBColor, Common.memoColor4);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor4));
            }else if (memoColor.equals("5")) {
                //toolbar 색상 처리
                toolbarColorChange(Common.statusBarBColor, Common.memoColor5);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor5));
            }else if (memoColor.equals("6")) {
                //toolbar 색상 처리
                toolbarColorChange(Common.statusBarBColor, Common.memoColor6);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor6));
            }else if (memoColor.equals("7")) {
                //toolbar 색상 처리
                toolbarColorChange(Common.statusBarBColor, Common.memoColor7);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor7));
            }else if (memoColor.equals("8")) {
                //toolbar 색상 처리
                toolbarColorChange(Common.statusBarBColor, Common.memoColor8);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor8));
            }else if (memoColor.equals("9")) {
                //toolbar 색상 처리
                toolbarColorChange(Common.statusBarBColor, Common.memoColor9);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor9));
            }

            xml_allatonce_icon.setColorFilter(Color.parseColor("#424242"));
            xml_allatonce_text.setTextColor(Color.parseColor("#2A2A2A"));
            xml_sort_icon.setColorFilter(Color.parseColor("#424242"));
            xml_sort_text.setTextColor(Color.parseColor("#2A2A2A"));

            xml_insert_btn.setColorFilter(Color.parseColor(color1));
        }
    }
    //일괄처리 다이얼로그
    public void dialog_allatonce(){

        // Offers three bulk actions by index: 0 checks every item of the note, 1 unchecks every
        // item, and 2 asks for confirmation and then deletes the checked items.
        final String[] items = new String[]{"모두 완료 처리", "모두 완료 해제", "완료 건 모두 삭제"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Index -1 leaves no choice preselected, and the listener runs as soon as an item is
        // tapped, with no separate OK button.
        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                DBHelper helper = new DBHelper(RecyclebinNoteChecklistActivity.this);
                SQLiteDatabase db = helper.getWritableDatabase();

                // Each choice continues to the shared update after this block, which rebuilds
                // NOTE_CONTENT and CHLST_COMPLETE_YN from the items and refreshes the screen.
                if(which == 0 ){
                    db.execSQL("UPDATE TB_CHECK_LST" +
                            "   SET CHECK_YN = 'Y'" +
                            " WHERE NOTE_REG_SQNO = " + reg_sqno);
                }else if(which == 1){
                    db.execSQL("UPDATE TB_CHECK_LST" +
                            "   SET CHECK_YN = 'N'" +
                            " WHERE NOTE_REG_SQNO = " + reg_sqno);
                }else if(which == 2) {
                    // For index 2 only the confirmation is shown at this point; the deletion runs
                    // in its positive button, which repeats the content update and refresh after
                    // removing the rows, while the code after this block runs at once on the list
                    // as it stands.
                    AlertDialog.Builder alert_confirm = new AlertDialog.Builder(RecyclebinNoteChecklistActivity.this);
                    alert_confirm.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DBHelper helper = new DBHelper(RecyclebinNoteChecklistActivity.this);
                            SQLiteDatabase db = helper.getWritableDatabase();

                            db.execSQL("DELETE FROM TB_CHECK_LST" +
                                    " WHERE NOTE_REG_SQNO = " + reg_sqno +
                                    "   AND CHECK_YN = 'Y'");

                            String updateSQL = "UPDATE TB_NOTE_DTL" +
                                    "   SET NOTE_CONTENT = ?" +
                                    "     , CHLST_COMPLETE_YN = ?" +
                                    "     , UPD_DTM = ?" +
                                    "     , USE_DTM = ?" +
                                    " WHERE REG_SQNO = " + reg_sqno;

                            // getChecklistContent is the first array element, so it runs and sets
                            // checkAllYn before checkAllYn is read as the second.
                            db.execSQL(updateSQL,
                                    new String[]{ getChecklistContent(), checkAllYn, Common.getCurrentDateTime(), Common.getCurrentDateTime() });

                            db.close();

                            //전체 초기화
                            initView();
                            setListviewData();
                            setCheckListviewData();
                            dialog.dismiss();

                        }});
                    alert_confirm.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert_confirm.setMessage("정말로 삭제하시겠습니까?");
                    alert_confirm.show();
                }

                String updateSQL = "UPDATE TB_NOTE_DTL" +
                        "   SET NOTE_CONTENT = ?" +
                        "     , CHLST_COMPLETE_YN = ?" +
                        "     , UPD_DTM = ?" +
                        "     , USE_DTM = ?" +
                        " WHERE REG_SQNO = " + reg_sqno;

                db.execSQL(updateSQL,
                        new String[]{ getChecklistContent(), checkAllYn, Common.getCurrentDateTime(), Common.getCurrentDateTime() });

                db.close();

                //전체 초기화
                initView();
                // The refresh order matters: initView rebinds the views, setListviewData restores
                // memoColor and stamps USE_DTM, and setCheckListviewData builds the adapter from
                // the changed rows.
                setListviewData();
                setCheckListviewData();

                dialog.dismiss();

            }});
        builder.show();

    }
    //정렬 다이얼로그
    public void dialog_sort(){

        // Shows the three sort choices with the current one preselected through orderByDsNo; a
        // choice sets label, number and ORDER BY suffix together, and the refresh reloads the list
        // with it. Every order ends with REG_SQNO, so ties fall back to item key order.
        final String[] items = new String[]{
                "기본 정렬",
                "제목 순으로",
                "상태 순으로"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(items, orderByDsNo, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if(which == 0 ){
                    orderByDs = "기본 정렬";
                    orderByDsNo = 0;
                    orderByStr = " ORDER BY A.SORT_SQ, A.REG_SQNO";
                }else if(which == 1){
                    orderByDs = "제목 순으로";
                    orderByDsNo = 1;
                    // Title order sorts by CHECK_CONTENT text, then CHECK_YN; status order puts
                    // 'N' before 'Y', so unchecked items come first.
                    orderByStr = " ORDER BY A.CHECK_CONTENT, A.CHECK_YN, A.REG_SQNO";
                }else if(which == 2) {
                    orderByDs = "상태 순으로";
                    orderByDsNo = 2;
                    orderByStr = " ORDER BY A.CHECK_YN, A.CHECK_CONTENT, A.REG_SQNO";
                }

                //전체 초기화
                initView();
                setListviewData();
                setCheckListviewData();

                dialog.dismiss();

            }});
        builder.show();

    }

    //체크리스트 드래그앤드롭 콜백
    public class ItemMoveCallback extends ItemTouchHelper.Callback{

        /**
         * Receives the move notifications during a drag; clearView reads the activity's adapter
         * field instead when it saves the final order.
         */
        private final ItemTouchHelperAdapter itemTouchHelperAdapter;

        public ItemMoveCallback(ItemTouchHelperAdapter adapter){
            this.itemTouchHelperAdapter = adapter;
        }

        /**
         * Dragging starts on a long press of any row.
         */
        @Override
        public boolean isLongPressDragEnabled(){
            return true;
        }

        /**
         * Swipes are off here and the swipe flags are 0, so onSwiped is not reached through a user
         * swipe.
         */
        @Override
        public boolean isItemViewSwipeEnabled(){
            return false;
        }

        //드래그할 방향과 스와이프할 방향에 대해 설정한다
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder){
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        //아이템을 드래그 했을 때 동작을 정의한다.
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target){
            // Adapter positions go straight to onItemMove; returning true tells ItemTouchHelper
            // the move happened, so the drag carries on from the new position.
            itemTouchHelperAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        //아이템을 스와이프 했을 때 동작을 정의한다.
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i){
            itemTouchHelperAdapter.onItemDismiss(viewHolder.getAdapterPosition());
        }

        /**
         * Runs when ItemTouchHelper finishes with a row, whether or not the order changed. It
         * writes each position into SORT_SQ as 10*i + 1 through string concatenation (i 0 gives
         * "01", i 3 gives "31", i 10 gives "101"), then regenerates NOTE_CONTENT; the loop stops
         * at getItemCount() - 2, leaving out the adapter's last position.
         */
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);

            DBHelper helper = new DBHelper(RecyclebinNoteChecklistActivity.this);
            SQLiteDatabase db = helper.getWritableDatabase();

            //드래그 앤 드롭 정렬 후 정렬순번 일괄로 재처리
            for(int i = 0; i <= adapter.getItemCount() - 2; i++) {

                //TB_CHECK_LST.REG_SQNO = 체크항목 고유번호
                String sql = "UPDATE TB_CHECK_LST"+
                        "    SET SORT_SQ = "+i+"1" +
                        " WHERE REG_SQNO = " + adapter.getItem(i).get_reg_sqno();

                db.execSQL(sql);
            }

            //변경 후 메모본문 적용
            String updateSQL = "UPDATE TB_NOTE_DTL" +
                    "   SET NOTE_CONTENT = ?" +
                    "     , UPD_DTM = ?" +
                    "     , USE_DTM = ?" +
                    " WHERE REG_SQNO = " + reg_sqno;

            // getChecklistContent reads the SORT_SQ values just written, so the body text follows
            // the dragged order; CHLST_COMPLETE_YN is not part of this update.
            db.execSQL(updateSQL,
                    new String[]{ getChecklistContent(), Common.getCurrentDateTime(), Common.getCurrentDateTime() });

            db.close();
        }
    }

}
