/*
 * Shows a searchable, sortable list of the notes stored in the local SQLite database, filtered by
 * a typed keyword and a color, and lets the user open a note, recolor notes or soft-delete them.
 * onCreate reads install and ad settings, may start loading a full-screen ad, and wires the
 * listeners. onResume re-reads the theme, lock flags and filter, then rebuilds the list through
 * setListviewData. Every listener works by changing the shared fields searchWord, whereColorNo,
 * orderbySortNo, choicdMode and choiceCnt and then calling setListviewData or patching the adapter
 * rows in place. setTheme must run before setMemoColor and setListviewData, because both read
 * color0, and toolbarRightMenu must exist before enableToolbarClick or disableToolbarClick is
 * called.
 */
package com.talnolix.android.oknote;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SearchActivity extends AppCompatActivity {

    Toolbar toolbar;
    Menu toolbarRightMenu;
    /**
     * Created anew on each tap of the sort toolbar item; its callback hands back the chosen sort
     * number.
     */
    SortCalendarDialog sortCalendarDialog;
    /**
     * Shared by the color-filter selector and the multi-choice recolor button; each tap replaces
     * it with a new dialog.
     */
    ColorDialog colorDialog;

    LinearLayout xml_first_linearlayout;
    RelativeLayout xml_relative_layout;
    FrameLayout xml_frame_layout;
    LinearLayout xml_select_basdt_layout;
    LinearLayout xml_select_color_layout;
    ImageView xml_select_color;
    ImageView xml_select_color2;
    LinearLayout xml_search_layout;
    TextView xml_search_word;
    LinearLayout xml_clear_layout;
    ImageView xml_clear_icon;
    LinearLayout xml_memo_cnt_layout;
    TextView xml_memo_cnt;
    LinearLayout xml_multichoice_layout;
    LinearLayout xml_multichoice_color_layout;
    ImageView xml_multichoice_color_icon;
    LinearLayout xml_multichoice_delete_layout;
    ImageView xml_multichoice_delete_icon;
    TextView xml_multichoice_cnt;


    ListView xml_listview;
    /**
     * Replaced by a fresh SearchAdapter on every setListviewData call, so the listeners index
     * adapter.getArrayList() with the same positions the ListView reports.
     */
    SearchAdapter adapter;

    /**
     * Assigned in onCreate; onResume reads integratedPassword from it before reassigning it, so it
     * relies on onCreate having run first.
     */
    SharedPreferences sharedPref;

    /**
     * "N" means no in-app purchase was recorded, which is one of the three conditions for loading
     * the full-screen ad.
     */
    String inappPurchaseYN = "N";
    String listviewFooterYN = "N";
    /**
     * Scroll position saved when a row is tapped or long-pressed, and restored with setSelection
     * in onResume after the list is rebuilt.
     */
    int listviewPosition = 0;

    /**
     * When "Y", setListviewData forces the lock flag on for every note whose type is "3".
     */
    String diaryLock;
    /**
     * "N" means no integrated note password is set; in that state, tapping a locked note or a note
     * in a locked folder sends the user to the lock settings screen instead of opening it.
     */
    String integratedPassword;
    /**
     * Empty means no keyword; the query's '' = ? branch then matches every row.
     */
    String searchWord = "";
    /**
     * "0" means all colors; "1" to "9" restrict the list to that COLOR_NO and pick the matching
     * filter icon in setMemoColor.
     */
    String whereColorNo = "0";
    /**
     * color0 "Dark" selects the fixed dark palette everywhere in this screen; otherwise color1 and
     * color2 are parsed as colors for the toolbar and the status bar.
     */
    String color0;
    String color1;
    String color2;
    String isCheckedCalendarDate = "Y";
    /**
     * Filled from the "orderbySortNo" intent extra and changed by the sort dialog; setListviewData
     * calls equals on it, so the starting intent must carry this extra.
     */
    String orderbySortNo;

    String choicdMode = "S";   // S: Select mode, M: Multi-choice mode
    /**
     * Number of rows currently marked in multi-choice mode; when a toggle brings it back to 0, the
     * screen returns to select mode.
     */
    int choiceCnt = 0;


    // 배너광고
    private AdView adView;

    // 전면광고
    private InterstitialAd mInterstitialAd;
    AdRequest adRequest;
    String fullAdShowYN = "N";
    String installDate;
    String fullAdNoticeDate;
    /**
     * Days between the install date and today; it stays 0 if the day count throws, which keeps the
     * ad's 30-day condition unmet.
     */
    long installElpsDayCnt;
    String appReviewYN;
    String noticeDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view lookups below must come before setTheme and the listeners, because both use
        // these fields.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_activity);

        xml_listview = (ListView) findViewById(R.id.xml_listview);
        xml_first_linearlayout = (LinearLayout) findViewById(R.id.xml_first_linearlayout);
        xml_frame_layout = (FrameLayout) findViewById(R.id.xml_frame_layout);
        xml_select_basdt_layout = (LinearLayout) findViewById(R.id.xml_select_basdt_layout);
        xml_select_color_layout = (LinearLayout) findViewById(R.id.xml_select_color_layout);
        xml_select_color = (ImageView) findViewById(R.id.xml_select_color);
        xml_select_color2 = (ImageView) findViewById(R.id.xml_select_color2);
        xml_search_layout = (LinearLayout) findViewById(R.id.xml_search_layout);
        xml_search_word = (TextView) findViewById(R.id.xml_search_word);
        xml_clear_layout = (LinearLayout) findViewById(R.id.xml_clear_layout);
        xml_clear_icon = (ImageView) findViewById(R.id.xml_clear_icon);
        xml_memo_cnt_layout = (LinearLayout) findViewById(R.id.xml_memo_cnt_layout);
        xml_memo_cnt = (TextView) findViewById(R.id.xml_memo_cnt);
        xml_multichoice_layout = (LinearLayout) findViewById(R.id.xml_multichoice_layout);
        xml_multichoice_color_layout = (LinearLayout) findViewById(R.id.xml_multichoice_color_layout);
        xml_multichoice_color_icon = (ImageView) findViewById(R.id.xml_multichoice_color_icon);
        xml_multichoice_delete_layout = (LinearLayout) findViewById(R.id.xml_multichoice_delete_layout);
        xml_multichoice_delete_icon = (ImageView) findViewById(R.id.xml_multichoice_delete_icon);
        xml_multichoice_cnt = (TextView) findViewById(R.id.xml_multichoice_cnt);
        xml_relative_layout = (RelativeLayout) findViewById(R.id.xml_relative_layout);


        // 툴바 설정
        toolbar = (Toolbar) findViewById(R.id.app_toolbar);
        toolbar.setTitle(getString(R.string.menu2_search));
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        // 툴바 클릭 변수
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these calls
        // must follow it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);         //  <-- 툴바 클릭 화살표 설정
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24px);   // <-- navigation icon


        // 데이터베이스에서 설치일자, 전면광고 공지일자, 스토어 리뷰 팝업여부를 가져온다.
        DBHelper helper = new DBHelper(this);
        // Each lookup below assumes its TB_SET_BSC row exists: moveToFirst's result is not
        // checked, and on an empty cursor getString(0) throws.
        SQLiteDatabase db = helper.getWritableDatabase();
        // INSTALL_DATE
        String sql = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'INSTALL_DATE'";
        // The queries have no placeholders, so an empty array and null both work as selectionArgs
        // here.
        String selectionArgs[] = {};
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        cursor.moveToFirst();
        installDate = cursor.getString(0);
        cursor.close();
        // fullAdNoticeDate
        sql = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'FULL_AD_NOTICE_DATE'";
        selectionArgs = null;
        cursor = db.rawQuery(sql, selectionArgs);
        cursor.moveToFirst();
        fullAdNoticeDate = cursor.getString(0);
        cursor.close();
        // appReviewYN
        sql = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'APP_REVIEW_YN'";
        selectionArgs = null;
        cursor = db.rawQuery(sql, selectionArgs);
        cursor.moveToFirst();
        appReviewYN = cursor.getString(0);
        cursor.close();
        // Closed only after all three settings have been read through the same connection.
        db.close();
        // installElpsDayCnt
        String todayDt = Common.getCurrentDate();
        try {
            // Any exception from the day count leaves installElpsDayCnt at its default of 0.
            installElpsDayCnt = Common.getDayCount(installDate, todayDt);
        } catch (Exception e) {}


        // 인앱결제여부, 전면광고 등장시간 조회
        sharedPref = getSharedPreferences("OKNote_prefs", MODE_PRIVATE);
        // Defaults to "N" when no purchase was ever stored, so ads stay eligible.
        inappPurchaseYN = sharedPref.getString("inappPurchaseYN", "N");
        // showFullAdDateTime is written by showFullAd each time an ad is shown; when none has been
        // shown yet, the fallback string is used instead.
        String showFullAdDateTime = sharedPref.getString("showFullAdDateTime", "20240901010101");
        String currentDateTime = Common.getCurrentDateTime();
        // Starts at 1, so if either timestamp fails to parse, the hour condition (at least 7)
        // fails and no ad loads.
        long elapsedHour = 1;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            Date date1 = formatter.parse(showFullAdDateTime);
            Date date2 = formatter.parse(currentDateTime);
            long diff = date2.getTime() - date1.getTime();
            // Integer division truncates: 6 h 59 min gives 6 and misses the gate, while 8 h 30 min
            // gives 8 and passes it. Math.abs also makes a stored time later than now count by its
            // distance.
            elapsedHour = Math.abs(diff / 1000 / 60 / 60 );
        } catch (Exception e) {}


        // 화면에 전면광고 세팅
        if (inappPurchaseYN.equals("N") && installElpsDayCnt >= 30 && elapsedHour >= 7) {  // 설치 후 30일 이후부터 현재시간 기준 7시간 경과부터 전면광고를 보여준다.
            // Only starts an asynchronous load, and only when nothing was purchased, at least 30
            // days have passed since install and at least 7 hours since the last ad; the ad is
            // shown later, when the user leaves with back.
            setFullAd();
        }


        // 노트 disp순서 변수
        orderbySortNo = getIntent().getStringExtra("orderbySortNo");


        // 테마 설정
        setTheme();


        // 색상 셀렉트 클릭 시 색상 다이얼로그 팝업
        xml_select_color_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Filter mode: the callback receives the color the user picked.
                colorDialog = new ColorDialog(
                    SearchActivity.this,
                        "1",
                        color0,
                        "4",
                        searchWord,
                        new ColorDialog.ColorDialogListener() {
                            @Override
                            public void colorDialogEvent(final String color) {
                                // setMemoColor must run first, since it stores whereColorNo, which
                                // setListviewData's color clause reads.
                                setMemoColor(color);
                                setListviewData(orderbySortNo);
                            }
                    }
                );
                colorDialog.show();
            }
        });


        // 검색 키워드 입력시 변화 감지하여 목록을 다시 조회한다.
        xml_search_word.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit re-runs the full database query with the new keyword, keeping the
                // current sort order.
                searchWord = xml_search_word.getText().toString();
                setListviewData(orderbySortNo);
            }
        });


        // 검색어 삭제버튼
        xml_clear_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the keyword and the field, reloads the unfiltered list, then returns
                // focus and the soft keyboard to the search box.
                searchWord = "";
                xml_search_word.setText("");
                setListviewData(orderbySortNo);
                xml_search_word.requestFocus();
                // showSoftInput is called after requestFocus so that the keyboard attaches to the
                // focused field.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(xml_search_word, 0);
            }
        });


        // 리스트 목록 클릭시
        xml_listview.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View v, int position, long id) {

                // 화면 좌측상단 포지션 구한다.
                listviewPosition = xml_listview.getFirstVisiblePosition();
                if (listviewPosition != 0) {
                    listviewPosition = listviewPosition + 1;
                }

                // 선택한 아이템을 구한다.
                TdsNote item = (TdsNote) parent.getItemAtPosition(position);
                // Taps that do not resolve to a note, such as a null item, are ignored.
                if (item == null) return;


                // Note 통합암호가 설정되지 않았고 현재 노트/폴더가 암호잠금된 경우에는 잠금설정 화면으로 이동한다.
                if (choicdMode.equals("S") && integratedPassword.equals("N")) {
                    // folder_lock_yn comes from the folder's RUNTIME_LOCK_YN column in
                    // setListviewData, so either the note's own lock or its folder's lock triggers
                    // the prompt.
                    if (item.get_lock_yn().equals("Y") || item.get_folder_lock_yn().equals("Y")) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SearchActivity.this);
                        alertDialog.setPositiveButton(getString(R.string.common_ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // This activity stays on the stack, so on return onResume
                                    // re-reads integratedPassword and rebuilds the list.
                                    Intent intent = new Intent(SearchActivity.this, MenuLockSettingsActivity.class);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            })
                        .setNegativeButton(getString(R.string.common_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        alertDialog.setMessage(getString(R.string.note_integrated_password));
                        alertDialog.show();
                        // Stops here so the locked note is not opened when no password is set.
                        return;
                    }
                }


                if (choicdMode.equals("S")) {  // 일반모드 일때 클릭시 상세보기 화면으로 이동한다.
                    // Combines the note lock and the folder lock into the single flag the detail
                    // screens receive.
                    String folderNoteLockYn = "N";
                    if (item.get_lock_yn().equals("Y") || item.get_folder_lock_yn().equals("Y")) {
                        folderNoteLockYn = "Y";
                    }
                    // Type "2" opens the checklist screen with checklist_reg_sqno 0; every other
                    // type opens the memo screen, which also receives the note type.
                    if (item.get_note_type().equals("2")) {
                        Intent intent = new Intent(SearchActivity.this, NoteChecklistActivity.class);
                        intent.putExtra("itemview_ds", 1);   // 일자모드인지 검색모드인지 알기위함
                        intent.putExtra("reg_sqno", item.get_reg_sqno());
                        intent.putExtra("viewpager_ds", item.get_viewpager_ds());
                        intent.putExtra("folder_note_lock_yn", folderNoteLockYn);
                        intent.putExtra("passNotificationLock", "N");  // 혹시 상세화면으로 이동일 때는 알림 잠금해제 오픈이 아니므로 N로 처리
                        // itemview_ds 1 tells the detail screen it was opened from search; ocu_dt
                        // is sent empty and the current keyword is passed along.
                        intent.putExtra("ocu_dt", "");
                        intent.putExtra("search_word", searchWord);
                        intent.putExtra("checklist_reg_sqno", 0);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SearchActivity.this, NoteMemoActivity.class);
                        intent.putExtra("itemview_ds", 1);   // 일자모드인지 검색모드인지 알기위함
                        intent.putExtra("reg_sqno", item.get_reg_sqno());
                        intent.putExtra("viewpager_ds", item.get_viewpager_ds());
                        intent.putExtra("note_type", item.get_note_type());  // 현재 노트 타입 넘기기
                        intent.putExtra("folder_note_lock_yn", folderNoteLockYn);
                        intent.putExtra("passNotificationLock", "N");  // 혹시 상세화면으로 이동일 때는 알림 잠금해제 오픈이 아니므로 N로 처리
                        intent.putExtra("ocu_dt", "");
                        intent.putExtra("search_word", searchWord);
                        startActivity(intent);
                    }
                } else {  // 멀티 선택모드 일때
                    // In multi-choice mode a tap flips the row's multi_choice_yn flag and adjusts
                    // choiceCnt; the counter reads as selected/total, e.g. "2/15" with 15 rows
                    // shown.
                    if (((TdsNote) adapter.getArrayList().get(position)).get_multi_choice_yn().equals("N")) {
                        choiceCnt = choiceCnt + 1;
                        xml_multichoice_cnt.setText(choiceCnt + "/" + xml_memo_cnt.getText().toString());
                        ((TdsNote) adapter.getArrayList().get(position)).set_multi_choice_yn("Y");
                        adapter.notifyDataSetChanged();
                    } else {
                        choiceCnt = choiceCnt - 1;
                        xml_multichoice_cnt.setText(choiceCnt + "/" + xml_memo_cnt.getText().toString());
                        ((TdsNote) adapter.getArrayList().get(position)).set_multi_choice_yn("N");
                        adapter.notifyDataSetChanged();
                    }

                    // Deselecting the last marked row leaves multi-choice mode: the date bar comes
                    // back, the selection bar hides, and the toolbar is restored.
                    if (choiceCnt == 0) {
                        choicdMode = "S";
                        xml_select_basdt_layout.setVisibility(View.VISIBLE);
                        xml_multichoice_layout.setVisibility(View.GONE);
                        // Brings back the up arrow and the first menu item that
                        // disableToolbarClick hid.
                        enableToolbarClick();
                    }
                }
            }
        });


        // 리스트 목록 길게 클릭시
        xml_listview.setOnItemLongClickListener(new ListView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView parent, View v, int position, long id) {

                // 화면 좌측상단 포지션 구한다.
                listviewPosition = xml_listview.getFirstVisiblePosition();
                if (listviewPosition != 0) {
                    listviewPosition = listviewPosition + 1;
                }

                // 선택한 아이템을 구한다.
                TdsNote item = (TdsNote) parent.getItemAtPosition(position);
                // Returning true consumes the long press even when there is no item, so no tap
                // event follows it.
                if (item == null) return true;


                // The first long press in select mode switches to multi-choice mode before
                // toggling the pressed row.
                if (choicdMode.equals("S")) {  // 일반모드 일때
                    choicdMode = "M";
                    choiceCnt = 0;
                    // Drops any checked positions left from an earlier session, because the
                    // recolor and delete loops act on getCheckedItemPositions.
                    xml_listview.clearChoices();
                    xml_select_basdt_layout.setVisibility(View.GONE);
                    xml_multichoice_layout.setVisibility(View.VISIBLE);
                    disableToolbarClick();
                    // The selection bar gets dark or light colors to match the theme stored in
                    // color0.
                    if (color0.equals("Dark")) {
                        xml_multichoice_layout.setBackgroundColor(Color.parseColor("#424242"));
                        xml_multichoice_cnt.setTextColor(Color.parseColor("#FAFAFA"));
                        xml_multichoice_color_icon.setColorFilter(Color.parseColor("#FAFAFA"));
                        xml_multichoice_delete_icon.setColorFilter(Color.parseColor("#FAFAFA"));
                    } else {
                        xml_multichoice_layout.setBackgroundColor(Color.parseColor("#FAFAFA"));
                        xml_multichoice_cnt.setTextColor(Color.parseColor("#2A2A2A"));
                        xml_multichoice_color_icon.setColorFilter(Color.parseColor("#424242"));
                        xml_multichoice_delete_icon.setColorFilter(Color.parseColor("#424242"));
                    }
                }


                // Unlike a plain tap, a long press also sets the ListView's checked state, and
                // that state is what the recolor and delete loops read.
                if (((TdsNote) adapter.getArrayList().get(position)).get_multi_choice_yn().equals("N")) {
                    choiceCnt = choiceCnt + 1;
                    xml_listview.setItemChecked(position, true);
                    xml_multichoice_cnt.setText(choiceCnt + "/" + xml_memo_cnt.getText().toString());
                    ((TdsNote) adapter.getArrayList().get(position)).set_multi_choice_yn("Y");
                    adapter.notifyDataSetChanged();
                } else {
                    choiceCnt = choiceCnt - 1;
                    xml_listview.setItemChecked(position, false);
                    xml_multichoice_cnt.setText(choiceCnt + "/" + xml_memo_cnt.getText().toString());
                    ((TdsNote) adapter.getArrayList().get(position)).set_multi_choice_yn("N");
                    adapter.notifyDataSetChanged();
                }

                // Long-pressing the only marked row unmarks it and leaves multi-choice mode as
                // well.
                if (choiceCnt == 0) {
                    choicdMode = "S";
                    xml_select_basdt_layout.setVisibility(View.VISIBLE);
                    xml_multichoice_layout.setVisibility(View.GONE);
                    enableToolbarClick();
                }

                return true;
            }
        });


        // 멀티 선택모드 색상변경 클릭
        xml_multichoice_color_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recolor mode: the callback receives the color to apply to the checked rows.
                colorDialog = new ColorDialog(
                    SearchActivity.this,
                        "2",
                        color0,
                        "0",
                        "0",
                        new ColorDialog.ColorDialogListener() {
                            @Override
                            public void colorDialogEvent(final String selectColor) {
                                DBHelper helper = new DBHelper(SearchActivity.this);
                                SQLiteDatabase db = helper.getWritableDatabase();

                                // Holds a true value for each checked position, as set by
                                // setItemChecked in the long-press handler.
                                SparseBooleanArray checkedItems = xml_listview.getCheckedItemPositions();
                                // Updates each checked note in the database and in the in-memory
                                // row, so the new color shows without a requery. Nothing is
                                // removed, so walking order does not change which rows are
                                // visited.
                                for (int i = adapter.getCount() - 1; i >= 0; i--) {
                                    if (checkedItems.get(i)) {
                                        // COLOR_NO and REG_SQNO are written straight into the SQL
                                        // text from the dialog's color and the row's number.
                                        String sql = "UPDATE TB_NOTE_DTL   " +
                                            "SET COLOR_NO = '" + selectColor +
                                            "' WHERE REG_SQNO = " + ((TdsNote) adapter.getArrayList().get(i)).get_reg_sqno();
                                        db.execSQL(sql);
                                        ((TdsNote) adapter.getArrayList().get(i)).set_color_no(selectColor);
                                        ((TdsNote) adapter.getArrayList().get(i)).set_multi_choice_yn("N");
                                    }
                                }
                                // The connection is closed only after every checked row has been
                                // written.
                                db.close();

                                // Checked positions are cleared so that the next multi-choice
                                // session starts empty.
                                xml_listview.clearChoices();
                                adapter.notifyDataSetChanged();

                                // Recoloring always ends multi-choice mode, with the counter reset
                                // and the toolbar restored.
                                choicdMode = "S";
                                choiceCnt = 0;
                                xml_select_basdt_layout.setVisibility(View.VISIBLE);
                                xml_multichoice_layout.setVisibility(View.GONE);
                                enableToolbarClick();
                            }
                    });
                colorDialog.show();
            }
        });


        // 멀티 선택모드 삭제 클릭
        xml_multichoice_delete_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Deletion runs only after the user confirms; cancel just closes the dialog.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(SearchActivity.this);
                alertDialog.setPositiveButton(getString(R.string.common_ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            DBHelper helper = new DBHelper(SearchActivity.this);
                            SQLiteDatabase db = helper.getWritableDatabase();

                            SparseBooleanArray checkedItems = xml_listview.getCheckedItemPositions();
                            // Walks positions from the end so that removing item i never shifts
                            // the indices of checked items still to be visited; walking forward
                            // would skip or delete the wrong rows. Rows are only marked DEL_YN =
                            // 'Y' with a deletion time, and setListviewData leaves out such rows.
                            for (int i = adapter.getCount() - 1; i >= 0; i--) {
                                if (checkedItems.get(i)) {
                                    String sql = "UPDATE TB_NOTE_DTL   " +
                                        "SET DEL_YN = 'Y', DEL_DTM = ? WHERE REG_SQNO = " + ((TdsNote) adapter.getArrayList().get(i)).get_reg_sqno();
                                    // DEL_DTM gets the current timestamp through a bound argument,
                                    // while REG_SQNO is written into the SQL text.
                                    db.execSQL(sql, new String[] {Common.getCurrentDateTime()});
                                    // Removes the row from the adapter's list too, so it
                                    // disappears without reloading from the database.
                                    adapter.getArrayList().remove(i);
                                }
                            }
                            db.close();

                            // Checked positions are cleared before the adapter refresh, because
                            // the remaining rows now sit at shifted positions.
                            xml_listview.clearChoices();
                            adapter.notifyDataSetChanged();

                            // New total = displayed total minus choiceCnt, e.g. 15 shown and 3
                            // selected gives 12. This holds only while choiceCnt equals the number
                            // of rows removed above.
                            String selectedCnt = Integer.toString(Integer.parseInt(xml_memo_cnt.getText().toString()) - choiceCnt);
                            xml_memo_cnt.setText(selectedCnt);

                            // Deleting always returns to select mode and restores the toolbar.
                            choicdMode = "S";
                            choiceCnt = 0;
                            xml_select_basdt_layout.setVisibility(View.VISIBLE);
                            xml_multichoice_layout.setVisibility(View.GONE);
                            enableToolbarClick();

                            dialog.dismiss();
                        }
                    })
                .setNegativeButton(getString(R.string.common_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                // The confirmation message names the selected notes; the work happens only in the
                // positive button's handler.
                alertDialog.setMessage(getString(R.string.note_delete_selected_confirm));
                alertDialog.show();
            }
        });


    }



    @Override
    public void onResume(){
        // On each return to the screen it re-reads the theme, integratedPassword, the filter icon
        // and diaryLock, forces select mode, then rebuilds the list and restores the saved scroll
        // position. diaryLock must be read before setListviewData, which uses it.
        super.onResume();


        // 테마 설정
        setTheme();


        // Note 통합암호 조회
        integratedPassword = sharedPref.getString("integratedPassword", "N");

        // 색상 재설정
        setMemoColor(whereColorNo);

        // 멀티 선택모드 초기화
        choicdMode = "S";
        // Marks from before leaving are discarded here, because setListviewData below builds new
        // rows with fresh flags.
        choiceCnt = 0;
        xml_select_basdt_layout.setVisibility(View.VISIBLE);
        xml_multichoice_layout.setVisibility(View.GONE);


        // --------------------------------------------------------------------------------
        // 클래스 변수 설정
        // --------------------------------------------------------------------------------
        sharedPref = getSharedPreferences("OKNote_prefs", MODE_PRIVATE);
        diaryLock = sharedPref.getString("diaryLock", "N");


        // 리스트뷰 세팅
        setListviewData(orderbySortNo);
        // Scrolls back to the position saved by the last tap or long press, now against the
        // rebuilt list.
        xml_listview.setSelection(listviewPosition);

    }



    @Override
    public void onBackPressed() {

        // In multi-choice mode, back only leaves that mode and reloads the list, which resets
        // every row's flag; the activity stays open.
        if (choicdMode.equals("M")) {
            choicdMode = "S";
            choiceCnt = 0;
            enableToolbarClick();
            xml_select_basdt_layout.setVisibility(View.VISIBLE);
            xml_multichoice_layout.setVisibility(View.GONE);
            setListviewData(orderbySortNo);
        }
        else {
            // super.onBackPressed finishes the activity before the ad code below runs.
            super.onBackPressed();

            // 전면광고 공지일자를 데이터베이스에서 조회한다.
            DBHelper helper = new DBHelper(this);
            // The notice-date lookup has the same precondition as in onCreate: the TB_SET_BSC row
            // must exist.
            SQLiteDatabase db = helper.getWritableDatabase();
            String sql = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'FULL_AD_NOTICE_DATE'";
            String selectionArgs[] = {};
            Cursor cursor = db.rawQuery(sql, selectionArgs);
            cursor.moveToFirst();
            cursor.getString(0);
            cursor.close();
            db.close();

            // 화면에 전면광고가 로드가 되었으면 화면에 전면광고를 보여준다.
            if (mInterstitialAd != null) {
                // The ad is shown only if its asynchronous load finished before the user pressed
                // back; otherwise the screen just closes.
                showFullAd();
            }
        }

    }



    // 테마색 설정
    public void setTheme() {

        // 테마 조회
        DBHelper helper = new DBHelper(this);
        // Reads the three theme keys through one connection; each row must exist for getString(0)
        // to succeed.
        SQLiteDatabase db2 = helper.getWritableDatabase();
        String sql = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR0'";
        String selectionArgs[] = {};
        Cursor cursor = db2.rawQuery(sql, selectionArgs);
        cursor.moveToFirst();
        color0 = cursor.getString(0);
        cursor.close();
        sql = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR1'";
        selectionArgs = null;
        cursor = db2.rawQuery(sql, selectionArgs);
        cursor.moveToFirst();
        color1 = cursor.getString(0);
        cursor.close();
        sql = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR2'";
        selectionArgs = null;
        cursor = db2.rawQuery(sql, selectionArgs);
        cursor.moveToFirst();
        color2 = cursor.getString(0);
        cursor.close();
        db2.close();


        // In the dark theme, fixed colors replace color1 and color2; in any other theme those
        // stored strings must be valid for Color.parseColor, which throws on an invalid string.
        if (color0.equals("Dark")) {
            toolbar.setBackgroundColor(Color.parseColor("#22262B"));
            getWindow().setStatusBarColor(Color.parseColor("#1D2024"));
        } else {
            toolbar.setBackgroundColor(Color.parseColor(color1));
            getWindow().setStatusBarColor(Color.parseColor(color2));
        }

        // The search text and clear icon use Common.memoTColor in both themes; only the
        // backgrounds and the count text change with color0.
        xml_search_word.setTextColor(Color.parseColor(Common.memoTColor));
        xml_clear_icon.setColorFilter(Color.parseColor(Common.memoTColor));

        if (color0.equals("Dark")) {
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



    private void showToast(String str) {
        Toast toast = Toast.makeText(SearchActivity.this, str, Toast.LENGTH_SHORT);
        toast.show();
    }



    /**
     * Shows a short toast and cancels it after 500 ms through a Handler on the main looper, so it
     * disappears sooner than Toast.LENGTH_SHORT would allow.
     */
    private void showToast2(String str) {
        final Toast toast = Toast.makeText(SearchActivity.this, str, Toast.LENGTH_SHORT);
        toast.show();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                toast.cancel();
            }
        }, 500);
    }



    // 배너 광고
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }



    // Determine the screen width (less decorations) to use for the ad width.
    private AdSize getAdSize() {
        // Computes the banner width in density-independent pixels: 1080 px wide at density 2.75
        // gives 392 dp after truncation.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get Adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }



    // 특정 메뉴 활성화
    public void enableToolbarClick() {
        // getItem(0) is the first item inflated from search_menu, so this needs
        // onCreateOptionsMenu to have stored toolbarRightMenu first.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);         //  <-- 툴바 클릭 화살표 설정
        toolbarRightMenu.getItem(0).setVisible(true);
    }
    // 특정 메뉴 비활성화
    public void disableToolbarClick() {
        // Hides the up arrow and the first menu item while rows are being selected, so that
        // toolbar actions cannot run mid-selection.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);         //  <-- 툴바 클릭 화살표 설정
        toolbarRightMenu.getItem(0).setVisible(false);
    }



    // 상단 메뉴 생성
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Kept so enableToolbarClick and disableToolbarClick can toggle the first item later.
        toolbarRightMenu = menu;   // 특정 메뉴 비활성화를 위해 보관
        getMenuInflater().inflate(R.menu.search_menu, toolbarRightMenu);
        return true;
    }



    // 툴바의 액션 아이템 클릭 시 실행되는 메소드
    @Override
    public boolean onOptionsItemSelected (MenuItem item){
        switch (item.getItemId()) {
            // The toolbar arrow goes through onBackPressed, so it also exits multi-choice mode and
            // may show a loaded ad.
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.action_sort:    // 정렬순서
                // The dialog gets the current theme and sort number; its callback stores the
                // chosen number as a string and reloads the list with it.
                sortCalendarDialog = new SortCalendarDialog(
                    SearchActivity.this,
                        color0,
                        orderbySortNo,
                        new SortCalendarDialog.SortCalendarDialogListener() {
                            @Override
                            public void sortCalendarDialogEvent(final int sortNo) {
                                orderbySortNo = Integer.toString(sortNo);
                                setListviewData(orderbySortNo);
                            }
                        }
                );
                sortCalendarDialog.show();
                return true;
        }
        // false leaves any other menu item unhandled by this activity.
        return false;
    }



    // 화면에 보여지는 노트 데이타를 리스트뷰에 바인딩한다.
    public void setListviewData(String getOrderBySortNo) {

        // Each call opens its own connection, queries with the current keyword, color and sort,
        // and installs a brand-new adapter, so earlier in-memory edits and marks are dropped.
        DBHelper helper = new DBHelper(this);
        SQLiteDatabase db = helper.getWritableDatabase();

        // 리스트뷰, 어댑터 생성한다.
        ListView listview;
        listview = (ListView) findViewById(R.id.xml_listview);
        // The adapter receives the theme strings so it can style its rows; it is created before
        // the query and filled row by row.
        adapter = new SearchAdapter(color0, color1, color2);

        // 정렬구분을 클래스 변수에 저장
        orderbySortNo = getOrderBySortNo;

        // 정렬순서에 따라 SQL 순서 변경
        String getOrderBySql = " ORDER BY A.PIN_YN DESC, A.UPD_DTM DESC, A.REG_SQNO DESC";   // 수정일자 역순 = 0
        // Every order puts pinned notes first. "0" and any unknown value sort by last update,
        // newest first, with REG_SQNO breaking ties.
        if (orderbySortNo.equals("0")) {                           // 수정일자 역순
            getOrderBySql = " ORDER BY A.PIN_YN DESC, A.UPD_DTM DESC, A.REG_SQNO DESC";
        } else if (orderbySortNo.equals("1")) {                    // 알림일자 역순
            // "1": notes whose alarm lies after now sort by alarm time, latest first; all other
            // notes get the same constant, so they tie and fall back to UPD_DTM.
            getOrderBySql = " ORDER BY A.PIN_YN DESC, CASE WHEN A.ALARM_DTM > '" + Common.getCurrentDateTime() + "' THEN A.ALARM_DTM ELSE '00010101010101' END DESC, A.UPD_DTM DESC";
        } else if (orderbySortNo.equals("2")) {                    // 제목 오름차순
            // "2": sorts ascending by the title, or by the content when the title is empty,
            // matching the display title built in the SELECT.
            getOrderBySql = " ORDER BY A.PIN_YN DESC, CASE WHEN A.NOTE_TITLE = '' THEN A.NOTE_CONTENT ELSE A.NOTE_TITLE END, A.UPD_DTM DESC";
        } else if (orderbySortNo.equals("3")) {                    // 색상별
            getOrderBySql = " ORDER BY A.PIN_YN DESC, A.COLOR_NO, A.UPD_DTM DESC";
        }

        // 리스트뷰에 추가할 아이템 정보 DB에서 조회한다.
        String sql = "SELECT A.REG_SQNO, A.VIEWPAGER_DS, A.NOTE_TYPE, A.OCU_DT, A.OCU_TM, A.FOLDER_REG_SQNO, B.FOLDER_NAME, A.BF_FOLDER_REG_SQNO " +
            "    , CASE WHEN A.NOTE_TITLE = '' THEN A.NOTE_CONTENT ELSE A.NOTE_TITLE END AS NOTE_TITLE " +
            "    , A.NOTE_CONTENT, A.COLOR_NO, A.CHLST_COMPLETE_YN, A.PIN_YN " +
            "    , A.LOCK_YN, B.RUNTIME_LOCK_YN " +
            "    , A.ALARM_YN, A.DEL_YN, A.REG_DTM, A.UPD_DTM, A.USE_DTM, A.DEL_DTM, A.ALARM_DTM " +
            " FROM TB_NOTE_DTL A " +
            "    , TB_FOLDER_BSC B WHERE A.FOLDER_REG_SQNO = B.REG_SQNO " +
            " AND A.DEL_YN = 'N' " +
            " AND B.DEL_YN = 'N' " +
            " AND (A.NOTE_TITLE LIKE ? OR A.NOTE_CONTENT LIKE ? OR '' = ?) " +
            " AND (A.COLOR_NO = '" + whereColorNo + "' OR '0' = '" + whereColorNo + "')" +
            getOrderBySql;
        // Joins each note to its folder, skips deleted notes and notes in deleted folders, and
        // uses the content as the title when the title is empty. The keyword "abc" becomes "%abc%"
        // for the title and content LIKE tests; the third argument is the raw word, so an empty
        // keyword makes '' = '' true and matches every note. A whereColorNo of "0" likewise makes
        // the color test true for all rows.
        String selectionArgs[] = {"%" + searchWord + "%", "%" + searchWord + "%", searchWord};
        Cursor cursor = db.rawQuery(sql, selectionArgs);

        // 커서가 다음 인덱스로 이동 (없으면 false)
        int cnt = 0;
        // The column indices below must follow the SELECT list order, from REG_SQNO at 0 to
        // ALARM_DTM at 21.
        while (cursor.moveToNext()) {
            int reg_sqno = cursor.getInt(0);
            String viewpager_ds = cursor.getString(1);
            String note_type = cursor.getString(2);
            String ocu_dt = cursor.getString(3);
            String ocu_tm = cursor.getString(4);
            int folder_reg_sqno = cursor.getInt(5);
            String folder_name = cursor.getString(6);
            int bf_folder_reg_sqno = cursor.getInt(7);
            String note_title = cursor.getString(8);
            String note_content = cursor.getString(9);
            String color_no = cursor.getString(10);
            String chlst_complete_yn = cursor.getString(11);
            String pin_yn = cursor.getString(12);
            String lock_yn = cursor.getString(13);
            String folder_lock_yn = cursor.getString(14);
            String alarm_yn = cursor.getString(15);
            String del_yn = cursor.getString(16);
            String reg_dtm = cursor.getString(17);
            String upd_dtm = cursor.getString(18);
            String use_dtm = cursor.getString(19);
            String del_dtm = cursor.getString(20);
            String alarm_dtm = cursor.getString(21);

            // Timestamps are compared as long numbers, so both sides must be digit strings of the
            // same format.
            String currentDateTime = Common.getCurrentDateTime();

            // The alarm icon is kept only for alarms set in the future; a past alarm shows as "N".
            // When ALARM_YN is "Y", alarm_dtm must parse as a number.
            if (alarm_yn.equals("Y") && Long.parseLong(currentDateTime) < Long.parseLong(alarm_dtm)) {  // 알림이 설정돼 있고 알림일자가 현재보다 이후인 경우만 알림아이콘 변경
                alarm_yn = "Y";
            } else {
                alarm_yn = "N";
            }

            // 메모장 탭 데이타 중 환경설정 일기장은 암호잠금을 무조건 Y로 변경한다.
            if (note_type.equals("3") && diaryLock.equals("Y")) {
                lock_yn = "Y";
            }

            // --------------------------------------------------------------------------------------------------
            // 알림일자가 설정되어 있지만 현재시각과 비교하여 이후의 것만 표시되도록 처리한다.
            // 체크리스트의 경우는 알림일자가 현재시각과 이후의 것이 여러건일 때는 가장 앞선 시각의 아이템을 기준으로 한다.
            // --------------------------------------------------------------------------------------------------
            cnt = cnt + 1;

            // 현재 아이템이 체크리스트일때 하위 체크아이템들의 알람설정 정보까지 확인하여 보여지게 한다.
            if (note_type.equals("2")) {
                // For checklists, finds how many item alarms lie in the future and the earliest of
                // them.
                String sql2 = "SELECT COUNT(*), MIN(A.ALARM_DTM)  FROM TB_CHECK_LST A WHERE A.NOTE_REG_SQNO = " + reg_sqno +
                    "   AND A.ALARM_DTM > '" + currentDateTime + "'";
                Cursor cursor2 = db.rawQuery(sql2, null);
                cursor2.moveToFirst();
                int alarmCnt = cursor2.getInt(0);
                // When such item alarms exist, the earlier time wins: a note alarm 3 hours away
                // and an item alarm 1 hour away give alarm_dtm = the item's time. If the note
                // itself has no future alarm, the item's time is used as is.
                if (alarmCnt != 0) {
                    // Checking alarm_yn first short-circuits, so alarm_dtm is parsed only when the
                    // note's own alarm is in the future.
                    if (alarm_yn.equals("N") || Long.parseLong(cursor2.getString(1)) < Long.parseLong(alarm_dtm)) {
                        alarm_yn = "Y";
                        alarm_dtm = cursor2.getString(1);
                    }
                }
                cursor2.close();
            }

            // 현재의 아이템을 화면에 바인딩
            adapter.addItem(reg_sqno, viewpager_ds, note_type, ocu_dt, ocu_tm, folder_reg_sqno, folder_name,
                bf_folder_reg_sqno, note_title, note_content, color_no, chlst_complete_yn, pin_yn,
                lock_yn, folder_lock_yn, alarm_yn, del_yn, reg_dtm, upd_dtm, use_dtm,
                del_dtm, alarm_dtm);
        }

        // Setting the new adapter replaces the previous list contents and resets the scroll
        // position, which onResume then restores.
        listview.setAdapter(adapter); // 어댑터를 리스트뷰에 세팅
        // This total is the denominator of the multi-choice counter and is reduced by choiceCnt
        // after a delete.
        xml_memo_cnt.setText(Integer.toString(cnt)); // 메모 전체 카운트를 화면에 보여준다.

        cursor.close();
        db.close();
    }



    // 상단 색상필터 클릭시 색상을 선택상태에 따라 바꾼다.
    public void setMemoColor(String getWhereColorNo) {

        // Stored before the icon is updated, so the next setListviewData filters by it.
        whereColorNo = getWhereColorNo;   // WHERE 색상조건에 사용될 색상번호를 클래스변수에 담는다.

        // "0" shows the large all-colors icon; "1" to "9" show the single-color icon with the
        // drawable for that number.
        if (getWhereColorNo.equals("0")) { // 전체색상일때 터치아이콘 크게 구분표시
            xml_select_color.setVisibility(View.VISIBLE);
            xml_select_color2.setVisibility(View.GONE);
        } else {
            xml_select_color.setVisibility(View.GONE);
            xml_select_color2.setVisibility(View.VISIBLE);

            // The dark theme uses the deep drawables and the light theme uses the soft selector
            // drawables; a value outside "1" to "9" leaves the icon's previous background.
            if (color0.equals("Dark")) {  // 다크모드시 색상필터 변경
                if (whereColorNo.equals("1")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep01);
                } else if (whereColorNo.equals("2")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep02);
                } else if (whereColorNo.equals("3")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep03);
                } else if (whereColorNo.equals("4")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep04);
                } else if (whereColorNo.equals("5")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep05);
                } else if (whereColorNo.equals("6")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep06);
                } else if (whereColorNo.equals("7")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep07);
                } else if (whereColorNo.equals("8")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep08);
                } else if (whereColorNo.equals("9")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep09);
                }
            } else {
                if (whereColorNo.equals("1")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft01);
                } else if (whereColorNo.equals("2")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft02);
                } else if (whereColorNo.equals("3")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft03);
                } else if (whereColorNo.equals("4")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft04);
                } else if (whereColorNo.equals("5")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft05);
                } else if (whereColorNo.equals("6")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft06);
                } else if (whereColorNo.equals("7")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft07);
                } else if (whereColorNo.equals("8")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft08);
                } else if (whereColorNo.equals("9")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft09);
                }
            }
        }
    }



    // 전면광고 세팅
    private void setFullAd() {
        adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous: mInterstitialAd stays null until onAdLoaded, and becomes null
        // again on failure, so onBackPressed shows an ad only after a successful load.
        InterstitialAd.load(this, getString(R.string.full_ad_unit_id), adRequest,
            new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // The mInterstitialAd reference will be null until
                    // an ad is loaded.
                    mInterstitialAd = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    mInterstitialAd = null;
                }
            }
        );
    }



    // 전면광고 보여준다.
    private void showFullAd() {

        if (mInterstitialAd != null) {
            // show is given this activity, which is already finishing after super.onBackPressed.
            mInterstitialAd.show(SearchActivity.this);

            // 마지막으로 사용자가 전면광고를 받은 날짜를 변수에 담는다.
            SharedPreferences.Editor editor1 = getSharedPreferences("OKNote_prefs", MODE_PRIVATE).edit();
            // Records when the ad was shown; the next onCreate measures elapsedHour from it, so at
            // least 7 hours must pass before another ad is loaded.
            editor1.putString("showFullAdDateTime", Common.getCurrentDateTime());
            // commit writes synchronously, so the timestamp is saved before the activity goes
            // away.
            editor1.commit();
        }
    }



    /**
     * Unmutes the music stream through the system AudioManager; the pair with _muteSound toggles
     * that stream's mute state.
     */
    private void _unmuteSound(){
        AudioManager amanager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
        amanager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }



    private void _muteSound(){
        AudioManager amanager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);

        // 음악 스트림 음소거
        amanager.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }


}
