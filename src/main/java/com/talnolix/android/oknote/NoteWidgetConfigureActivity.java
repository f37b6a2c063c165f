/*
 * Lets the user choose which note a home-screen widget shows, and keeps that choice per widget id
 * in shared preferences. onCreate reads the widget id from the launching intent and finishes at
 * once if there is none. onResume loads theme colors and the lock setting, then fills the list
 * through setListviewData. That method reads the shared filter fields searchWord, whereColorNo and
 * orderbySortNo, which the search box, color dialog and sort dialog update before reloading.
 * Tapping a note stores its REG_SQNO, redraws the widget through NoteWidget and returns RESULT_OK
 * with the same id; loadTitlePref later maps that stored number back to note text.
 */
package com.talnolix.android.oknote;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;

public class NoteWidgetConfigureActivity extends AppCompatActivity  {

    /**
     * Each widget gets its own key in this preference file, built as PREF_PREFIX_KEY plus the
     * widget id; for example, widget 17 uses "appwidget_17".
     */
    private static final String PREFS_NAME = "com.talnolix.android.oknote.NoteMemoWidget";
    private static final String PREF_PREFIX_KEY = "appwidget_";

    Toolbar toolbar;

    Menu toolbarRightMenu;

    LinearLayout xml_search_layout;
    TextView xml_search_word;
    LinearLayout xml_clear_layout;
    ImageView xml_clear_icon;

    SortCalendarDialog sortCalendarDialog;

    ColorDialog colorDialog;

    LinearLayout xml_memo_cnt_layout;
    TextView xml_memo_cnt;

    EditText mAppWidgetText;
    /**
     * onCreate overwrites this from the intent extras and finishes the activity if it is still
     * INVALID_APPWIDGET_ID.
     */
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    String appReviewYN;
    private AdView adView;
    String inappPurchaseYN = "N";

    ListView xml_listview;
    NoteWidgetConfigureAdapter adapter;
    LinearLayout xml_first_linearlayout;
    FrameLayout xml_frame_layout;

    LinearLayout xml_select_basdt_layout;

    LinearLayout xml_select_color_layout;
    ImageView xml_select_color;
    ImageView xml_select_color2;

    String listviewFooterYN = "N";
    /**
     * Set from the first visible row when a note is tapped, and passed back to setSelection in
     * onResume so the list scroll is restored.
     */
    int listviewPosition = 0;
    /**
     * searchWord, whereColorNo and orderbySortNo are the filter and sort state that
     * setListviewData reads. whereColorNo "0" disables the color filter, and orderbySortNo "0" to
     * "3" selects the ORDER BY clause.
     */
    String searchWord = "";
    String whereColorNo = "0";
    String orderbySortNo = "0";
    /**
     * Filled by setTheme from TB_SET_BSC. color0 "Dark" selects the dark palette; otherwise color1
     * and color2 are parsed as toolbar and status-bar colors.
     */
    String color0, color1, color2;

    String isCheckedCalendarDate = "Y";
    RelativeLayout xml_relative_layout;

    LinearLayout xml_multichoice_layout;
    LinearLayout xml_multichoice_color_layout;
    ImageView xml_multichoice_color_icon;
    LinearLayout xml_multichoice_delete_layout;
    ImageView xml_multichoice_delete_icon;
    TextView xml_multichoice_cnt;
    String choicdMode = "S";
    int choiceCnt = 0;

    SharedPreferences sharedPref;
    /**
     * Read in onResume with a default of "N". When it is "Y", setListviewData marks every type "3"
     * note as runtime-locked.
     */
    String diaryLock;

    long installElpsDayCnt;
    String installDate;
    String noticeDate;

    // Store the selected note's sequence number for this widget
    static void saveTitlePref(Context context, int appWidgetId, int regSqno) {
        // Mode 0 is MODE_PRIVATE. apply() updates the in-memory preferences immediately and writes
        // to disk in the background.
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, 0).edit();
        prefs.putInt(PREF_PREFIX_KEY + appWidgetId, regSqno);
        prefs.apply();
    }

    // Read the content of the note stored for this widget.
    // If the note is not found, get the default from a resource
    static String loadTitlePref(Context context, int appWidgetId) {
        String contents = null;
        // Falls back to 0 when this widget has no stored entry. The int is concatenated straight
        // into the SQL text below.
        int regSqno = context.getSharedPreferences(PREFS_NAME, 0).getInt(PREF_PREFIX_KEY + appWidgetId, 0);

        DBHelper helper = new DBHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT A.NOTE_CONTENT " +
                " FROM TB_NOTE_DTL A" +
                " WHERE A.REG_SQNO = " + regSqno, null);
        // When the query returns no row, the text comes from the string resource; otherwise it is
        // NOTE_CONTENT of the first row. getString is only reached when the count is above zero.
        cursor.moveToFirst();
        if (cursor.getCount() == 0) {
            contents = context.getString(R.string.note_appwidget_text);
        } else {
            contents = cursor.getString(0);
        }
        cursor.close();
        // A fresh DBHelper is created on every call, and its database is closed here before
        // returning.
        db.close();

        return contents;
    }

    /**
     * Removes this widget's key; afterwards loadTitlePref reads the default 0 for that id.
     */
    static void deleteTitlePref(Context context, int appWidgetId) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, 0).edit();
        prefs.remove(PREF_PREFIX_KEY + appWidgetId);
        prefs.apply();
    }

    /**
     * Binds views and the toolbar, sets a cancelled result first, validates the widget id, applies
     * the theme and wires the listeners. The list itself is filled in onResume.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note_widget_configure_activity);

        xml_listview = findViewById(R.id.xml_listview);
        xml_first_linearlayout = findViewById(R.id.xml_first_linearlayout);
        xml_frame_layout = findViewById(R.id.xml_frame_layout);
        xml_select_basdt_layout = findViewById(R.id.xml_select_basdt_layout);
        xml_select_color_layout = findViewById(R.id.xml_select_color_layout);
        xml_select_color = findViewById(R.id.xml_select_color);
        xml_select_color2 = findViewById(R.id.xml_select_color2);
        xml_search_layout = findViewById(R.id.xml_search_layout);
        xml_search_word = findViewById(R.id.xml_search_word);
        xml_clear_layout = findViewById(R.id.xml_clear_layout);
        xml_clear_icon = findViewById(R.id.xml_clear_icon);
        xml_memo_cnt_layout = findViewById(R.id.xml_memo_cnt_layout);
        xml_memo_cnt = findViewById(R.id.xml_memo_cnt);
        xml_multichoice_layout = findViewById(R.id.xml_multichoice_layout);
        xml_multichoice_color_layout = findViewById(R.id.xml_multichoice_color_layout);
        xml_multichoice_color_icon = findViewById(R.id.xml_multichoice_color_icon);
        xml_multichoice_delete_layout = findViewById(R.id.xml_multichoice_delete_layout);
        xml_multichoice_delete_icon = findViewById(R.id.xml_multichoice_delete_icon);
        xml_multichoice_cnt = findViewById(R.id.xml_multichoice_cnt);
        xml_relative_layout = findViewById(R.id.xml_relative_layout);

        // Set up toolbar
        toolbar = findViewById(R.id.app_toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24px);

        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if the user presses the back button.
        setResult(RESULT_CANCELED);

        // Find the widget id from the intent. 
        Intent intent = getIntent();
        // Extras can be null when the activity is launched without any; mAppWidgetId then keeps
        // its invalid default.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // If this activity was started with an intent without an app widget ID, finish.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // RESULT_CANCELED is already set, so the host drops the placement. The return stops
            // setTheme and the listener setup from running.
            finish();
            return;
        }

        // Needs the toolbar bound above because it colors it. It also fills color0, which the
        // dialogs and setMemoColor read.
        setTheme();

        xml_select_color_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The callback calls setMemoColor first so that whereColorNo holds the new color
                // before setListviewData rebuilds the query with the current sort.
                colorDialog = new ColorDialog(NoteWidgetConfigureActivity.this, "1", color0, "4", searchWord, new ColorDialog.ColorDialogListener() {
                    @Override
                    public void colorDialogEvent(String colorNo) {
                        setMemoColor(colorNo);
                        setListviewData(orderbySortNo);
                    }
                });

                colorDialog.show();
            }
        });

        xml_search_word.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reruns the whole query with the box's current text.
                searchWord = xml_search_word.getText().toString();
                setListviewData(orderbySortNo);
            }
        });

        xml_clear_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the filter and reloads the list, then focuses the search box and opens
                // the soft keyboard on it.
                searchWord = "";
                xml_search_word.setText(searchWord);
                setListviewData(orderbySortNo);
                xml_search_word.requestFocus();
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputMethodManager.showSoftInput(xml_search_word, 0);
            }
        });

        xml_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // For example, if the first visible row is 5, the saved position becomes 6; a
                // first visible row of 0 stays 0.
                listviewPosition = xml_listview.getFirstVisiblePosition();

                if (listviewPosition != 0) {
                    listviewPosition = listviewPosition + 1;
                }

                // Items come from NoteWidgetConfigureAdapter. On null, nothing is saved and the
                // activity stays open.
                TdsNote noteDetl = (TdsNote) parent.getItemAtPosition(position);

                if (noteDetl == null) {
                    return;
                }

                // Store the selected note for this widget
                saveTitlePref(NoteWidgetConfigureActivity.this, mAppWidgetId, noteDetl.get_reg_sqno());

                // It is the responsibility of the configuration activity to update the app widget
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(NoteWidgetConfigureActivity.this);
                // Runs after saveTitlePref, so the new REG_SQNO is already in the preferences when
                // the widget update is requested.
                NoteWidget.updateAppWidget(NoteWidgetConfigureActivity.this, appWidgetManager, mAppWidgetId);

                // Make sure we pass back the original appWidgetId
                Intent resultValue = new Intent();
                // RESULT_OK with the same id replaces the cancelled result set in onCreate, which
                // confirms the placement to the host.
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                setResult(RESULT_OK, resultValue);
                finish();
            }
        });
    }

    /**
     * Runs on every return to the activity. It reloads colors, resets to single-choice mode, shows
     * the filter bar and hides the multi-choice bar, then rebuilds the list and restores the
     * scroll position.
     */
    @Override
    public void onResume() {
        super.onResume();

        setTheme();
        // Reapplies the filter icon after setTheme because the drawable chosen for colors 1 to 9
        // depends on color0.
        setMemoColor(whereColorNo);
        choicdMode = "S";
        choiceCnt = 0;
        xml_select_basdt_layout.setVisibility(View.VISIBLE);
        xml_multichoice_layout.setVisibility(View.GONE);


        // diaryLock must be read before setListviewData, which calls diaryLock.equals for every
        // row.
        sharedPref = getSharedPreferences("OKNote_prefs", Context.MODE_PRIVATE);
        diaryLock = sharedPref.getString("diaryLock", "N");

        setListviewData(orderbySortNo);

        // Applied after setListviewData has set the new adapter.
        xml_listview.setSelection(listviewPosition);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Runs three separate queries, one per key. If a key row is missing, getString on the empty
     * cursor throws CursorIndexOutOfBoundsException.
     */
    public void setTheme() {

        DBHelper helper = new DBHelper(this);
        SQLiteDatabase db = helper.getWritableDatabase();

        Cursor cursor = db.rawQuery("SELECT " +
                "KEY_VAL " +
                " FROM TB_SET_BSC" +
                " WHERE KEY_NM = 'COLOR0'", null);
        cursor.moveToFirst();
        color0 = cursor.getString(0);
        cursor.close();

        cursor = db.rawQuery("SELECT " +
                "KEY_VAL " +
                " FROM TB_SET_BSC" +
                " WHERE KEY_NM = 'COLOR1'", null);
        cursor.moveToFirst();
        color1 = cursor.getString(0);
        cursor.close();

        cursor = db.rawQuery("SELECT " +
                "KEY_VAL " +
                " FROM TB_SET_BSC" +
                " WHERE KEY_NM = 'COLOR2'", null);
        cursor.moveToFirst();
        color2 = cursor.getString(0);
        cursor.close();

        db.close();

        // The dark theme uses fixed colors. Other themes parse the stored strings, and
        // Color.parseColor throws IllegalArgumentException on a value it cannot read.
        if (this.color0.equals("Dark")) {
            toolbar.setBackgroundColor(Color.parseColor("#22262B"));
            getWindow().setStatusBarColor(Color.parseColor("#1D2024"));
        } else {
            toolbar.setBackgroundColor(Color.parseColor(this.color1));
            getWindow().setStatusBarColor(Color.parseColor(this.color2));
        }


        // 메모 검색 부분
        xml_search_word.setTextColor(Color.parseColor(Common.memoTColor));
        xml_clear_icon.setColorFilter(Color.parseColor(Common.memoTColor));


        // 메모 목록 부분
        if (this.color0.equals("Dark")) {
            // The search text and clear icon use memoTColor in both themes; only these backgrounds
            // and the count text switch to the dark palette.
            xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));
            xml_frame_layout.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));
            xml_select_basdt_layout.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));
            xml_memo_cnt.setTextColor(Color.parseColor(Common.memoDarkTColor));
        } else {
            xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoBColor));
            xml_frame_layout.setBackgroundColor(Color.parseColor(Common.memoBColor));
            xml_select_basdt_layout.setBackgroundColor(Color.parseColor(Common.memoBColor));
            xml_memo_cnt.setTextColor(Color.parseColor(Common.memoTColor));
        }
    }

    private void showToast(String v_word) {
        Toast.makeText(NoteWidgetConfigureActivity.this, v_word, Toast.LENGTH_SHORT).show();
    }

    /**
     * new Handler() binds to the calling thread's looper, so the toast is cancelled on that thread
     * after 500 ms, shorter than LENGTH_SHORT.
     */
    private void showToast2(String v_word) {
        final Toast toast = Toast.makeText(NoteWidgetConfigureActivity.this, v_word, Toast.LENGTH_SHORT);
        toast.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 500);
    }

    // Action bar 생성
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // A reference to the menu is kept in a field before the search menu is inflated into it.
        toolbarRightMenu = menu;
        getMenuInflater().inflate(R.menu.search_menu, toolbarRightMenu);

        return true;
    }

    // Action item 클릭시
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts as back and action_sort opens the sort dialog. Any other item returns false so
        // default handling continues.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_sort:

                // 메모 정렬 dialog 열기
                sortCalendarDialog = new SortCalendarDialog(
                        NoteWidgetConfigureActivity.this, color0, this.orderbySortNo, new SortCalendarDialog.SortCalendarDialogListener() {
                    @Override
                    public void sortCalendarDialogEvent(int v_type) {
                        // The dialog's int is stored as the string "0" to "3" that setListviewData
                        // compares against.
                        orderbySortNo = Integer.toString(v_type);
                        setListviewData(orderbySortNo);
                    }
                });
                sortCalendarDialog.show();

                return true;
            default:
                return false;
        }
    }

    /**
     * Each call builds a new adapter from a fresh query and replaces the list's adapter. It also
     * stores the argument in orderbySortNo, so later reloads keep this order.
     */
    public void setListviewData(String v_orderby) {
        DBHelper helper = new DBHelper(this);
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "";
        // The default matches the "0" branch, so any value outside "0" to "3" falls back to
        // pinned-first, then most recently updated.
        String query_order = " ORDER BY A.PIN_YN DESC, A.UPD_DTM DESC, A.REG_SQNO DESC";

        ListView listview = findViewById(R.id.xml_listview);
        adapter = new NoteWidgetConfigureAdapter(color0, color1, color2);

        this.orderbySortNo = v_orderby;

        if (this.orderbySortNo.equals("0")) {

            // 메모 수정일시
            query_order= " ORDER BY A.PIN_YN DESC, A.UPD_DTM DESC, A.REG_SQNO DESC";

        } else if (this.orderbySortNo.equals("1")) {

            // 미리알림 적용
            query_order = " ORDER BY A.PIN_YN DESC, " +
                    "CASE WHEN A.ALARM_DTM > '" + Common.getCurrentDateTime() + "' THEN A.ALARM_DTM ELSE '00010101010101' END DESC" +
                    ", A.UPD_DTM DESC";

        } else if (this.orderbySortNo.equals("2")) {

            // 메모 제목
            query_order = " ORDER BY A.PIN_YN DESC, " +
                    "CASE WHEN A.NOTE_TITLE = '' THEN A.NOTE_CONTENT ELSE A.NOTE_TITLE END" +
                    ", A.UPD_DTM DESC";

        } else if (this.orderbySortNo.equals("3")) {

            // 메모 색상
            query_order = " ORDER BY A.PIN_YN DESC, " +
                    "A.COLOR_NO" +
                    ", A.UPD_DTM DESC";
        }

        // Joins each note to its folder and keeps rows where neither is deleted. The search word
        // is bound three times: "ab" becomes "%ab%" for both LIKEs. An empty word makes '' = ''
        // true, so every note matches. whereColorNo is spliced in, and "0" makes the color test
        // always true.
        sql = "SELECT A.REG_SQNO, A.VIEWPAGER_DS, A.NOTE_TYPE, A.OCU_DT, A.OCU_TM" +
                ", A.FOLDER_REG_SQNO, B.FOLDER_NAME, A.BF_FOLDER_REG_SQNO " +
                "    , CASE WHEN A.NOTE_TITLE = '' THEN A.NOTE_CONTENT ELSE A.NOTE_TITLE END AS NOTE_TITLE " +
                "    , A.NOTE_CONTENT, A.COLOR_NO, A.CHLST_COMPLETE_YN, A.PIN_YN " +
                "    , A.LOCK_YN, B.RUNTIME_LOCK_YN " +
                "    , A.ALARM_YN, A.DEL_YN, A.REG_DTM, A.UPD_DTM, A.USE_DTM, A.DEL_DTM, A.ALARM_DTM " +
                " FROM TB_NOTE_DTL A" +
                "    , TB_FOLDER_BSC B" +
                " WHERE A.FOLDER_REG_SQNO = B.REG_SQNO" +
                "   AND A.DEL_YN = 'N'" +
                "   AND B.DEL_YN = 'N'" +
                "   AND (A.NOTE_TITLE LIKE ? OR A.NOTE_CONTENT LIKE ? OR '' = ?)" +
                "   AND (A.COLOR_NO = '" + whereColorNo + "' OR '0' = '" + whereColorNo + "')" + query_order;

        Cursor cursor = db.rawQuery(sql, new String[] {
                "%" + searchWord + "%", "%" + searchWord + "%", searchWord
        });

        String alarm_yn;
        String alarm_dtm;
        int note_cnt = 0;

        // Column indexes 0 to 21 follow the SELECT list order above.
        while (cursor.moveToNext()) {
            int reg_sqno            = cursor.getInt(0);
            String viewpager_ds     = cursor.getString(1);
            String note_type        = cursor.getString(2);
            String ocu_dt           = cursor.getString(3);
            String ocu_tm           = cursor.getString(4);
            int folder_reg_sqno     = cursor.getInt(5);
            String folder_name      = cursor.getString(6);
            int bf_folder_reg_sqno  = cursor.getInt(7);
            String note_title       = cursor.getString(8);
            String note_content     = cursor.getString(9);
            String color_no         = cursor.getString(10);
            String chlst_complete_yn = cursor.getString(11);
            String pin_yn           = cursor.getString(12);
            String lock_yn          = cursor.getString(13);
            String runtime_lock_yn  = cursor.getString(14);
            alarm_yn                = cursor.getString(15);
            String del_yn           = cursor.getString(16);
            String reg_dtm          = cursor.getString(17);
            String upd_dtm          = cursor.getString(18);
            String use_dtm          = cursor.getString(19);
            String del_dtm          = cursor.getString(20);
            alarm_dtm               = cursor.getString(21);

            // 현재일시 보정
            String currentDateTime = Common.getCurrentDateTime();
            // An alarm counts only if flagged "Y" and later than now, compared as longs. Because
            // of &&, alarm_dtm is parsed only when alarm_yn is "Y". For example, "Y" with an alarm
            // earlier than now becomes "N".
            if (alarm_yn.equals("Y") && Long.parseLong(currentDateTime) < Long.parseLong(alarm_dtm)) {
                alarm_yn = "Y";
            } else {
                alarm_yn = "N";
            }

            // 폴더 잠금 기능
            if (note_type.equals("3") && diaryLock.equals("Y")) {
                runtime_lock_yn = "Y";
            }

            // Counts every row that passed the filters; the total is shown in xml_memo_cnt after
            // the loop.
            note_cnt++;

            // 할일인 경우 알람일시 보정
            if (note_type.equals("2")) {

                // For type "2" notes, finds how many check-list rows have future alarms and the
                // earliest of them.
                Cursor cursor2 = db.rawQuery("SELECT COUNT(*), MIN(A.ALARM_DTM) " +
                        " FROM TB_CHECK_LST A" +
                        " WHERE A.NOTE_REG_SQNO = " + reg_sqno +
                        "   AND A.ALARM_DTM > '" + currentDateTime + "'", null);
                cursor2.moveToFirst();

                // If future check-list alarms exist, the earliest one replaces the note's alarm
                // when the note has no live alarm, or when it is sooner. For example, a note alarm
                // A and a check-list minimum B below A give alarm_dtm B. When alarm_yn is "N", the
                // right side is not evaluated.
                if (cursor2.getInt(0) != 0) {
                    if (alarm_yn.equals("N") || Long.parseLong(cursor2.getString(1)) < Long.parseLong(alarm_dtm) ) {
                        alarm_dtm = cursor2.getString(1);
                        alarm_yn = "Y";
                    }
                }
                cursor2.close();
            }

            adapter.addItem(reg_sqno, viewpager_ds, note_type, ocu_dt, ocu_tm, folder_reg_sqno,
                    folder_name, bf_folder_reg_sqno, note_title, note_content, color_no,
                    chlst_complete_yn, pin_yn, lock_yn, runtime_lock_yn, alarm_yn, del_yn,
                    reg_dtm, upd_dtm, use_dtm, del_dtm, alarm_dtm);
        }

        cursor.close();
        // The adapter is attached only after all rows are added, so the list changes in one step.
        listview.setAdapter(adapter);
        xml_memo_cnt.setText(Integer.toString(note_cnt));

        db.close();
    }

    /**
     * Stores the color filter and swaps the filter icon. "0" shows the plain icon without reading
     * color0. "1" to "9" pick a deep drawable under the Dark theme and a soft selector otherwise,
     * and any other value leaves the previous background.
     */
    public void setMemoColor(String v_colorNo) {

        this.whereColorNo = v_colorNo;

        if (this.whereColorNo.equals("0")) {
            xml_select_color.setVisibility(View.VISIBLE);
            xml_select_color2.setVisibility(View.GONE);
        } else {
            xml_select_color.setVisibility(View.GONE);
            xml_select_color2.setVisibility(View.VISIBLE);

            if (color0.equals("Dark")) {

                if (this.whereColorNo.equals("1")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep01);
                } else if (this.whereColorNo.equals("2")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep02);
                } else if (this.whereColorNo.equals("3")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep03);
                } else if (this.whereColorNo.equals("4")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep04);
                } else if (this.whereColorNo.equals("5")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep05);
                } else if (this.whereColorNo.equals("6")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep06);
                } else if (this.whereColorNo.equals("7")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep07);
                } else if (this.whereColorNo.equals("8")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep08);
                } else if (this.whereColorNo.equals("9")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep09);
                }

            } else {

                if (this.whereColorNo.equals("1")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft01);
                } else if (this.whereColorNo.equals("2")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft02);
                } else if (this.whereColorNo.equals("3")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft03);
                } else if (this.whereColorNo.equals("4")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft04);
                } else if (this.whereColorNo.equals("5")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft05);
                } else if (this.whereColorNo.equals("6")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft06);
                } else if (this.whereColorNo.equals("7")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft07);
                } else if (this.whereColorNo.equals("8")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft08);
                } else if (this.whereColorNo.equals("9")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft09);
                }

            }

        }
    }
}
