/*
 * Lists the notes whose date falls in one chosen day or month, reading them from the local SQLite
 * note table with an optional color filter and eight sort orders. Shared fields carry the view
 * state between handlers: whereBasDt holds the period as yyyyMM or yyyyMMdd, dateDs says which of
 * the two ("M" or "D"), whereColorNo is the color filter, and choicdMode with choiceCnt track
 * single versus multi selection. Every change to the date, color or sort ends in setListviewData,
 * which rebuilds the adapter from scratch. Multi-selection actions (copy, move, recolor, delete)
 * act on the ListView's checked positions and assume they still line up with the adapter's item
 * order. Under some conditions onCreate preloads an interstitial ad that the back key shows.
 */
package com.talnolix.android.oknote;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.Calendar;
import java.util.Date;

public class CalendarListActivity extends AppCompatActivity {

    /**
     * Plain string state shared across handlers; whereBasDt's length (6 or 8) and dateDs must stay
     * in agreement, because each handler branches on dateDs and then formats whereBasDt to match.
     */
    String installDate, fullAdNoticeDate, whereColorNo, whereBasDt, dateDs, diaryLock, appReviewYN, orderbySortNo;
    /**
     * Days between the stored install date and today. It stays 0 when the date arithmetic throws,
     * and the ad gate needs at least 30.
     */
    long installElpsDayCnt;
    SharedPreferences sharedPref;
    Calendar calendar;
    ListView xml_listview;
    CalendarListAdapter adapter;
    LinearLayout xml_first_linearlayout;
    FrameLayout xml_frame_layout;
    LinearLayout xml_select_basdt_layout, xml_select_color_layout;
    ImageView xml_select_color, xml_select_color2;
    RelativeLayout xml_basdt_layout;
    TextView xml_basdt;
    LinearLayout xml_basdt_memo_cnt_layout;
    TextView xml_basdt_memo_cnt;
    LinearLayout xml_basdt_leftbtn_layout;
    ImageView xml_basdt_leftbtn;
    LinearLayout xml_basdt_rightbtn_layout;
    ImageView xml_basdt_rightbtn;
    RelativeLayout xml_insert_btn_layout;
    ImageView xml_insert_btn;
    LinearLayout xml_multichoice_layout;
    LinearLayout xml_multichoice_copy_layout;
    ImageView xml_multichoice_copy_icon;
    LinearLayout xml_multichoice_move_layout;
    ImageView xml_multichoice_move_icon;
    LinearLayout xml_multichoice_color_layout;
    ImageView xml_multichoice_color_icon;
    LinearLayout xml_multichoice_delete_layout;
    ImageView xml_multichoice_delete_icon;
    TextView xml_multichoice_cnt;
    /**
     * "Y" means purchased. onCreate overwrites it from preferences, and it stays "N" when the key
     * is absent.
     */
    String inappPurchaseYN = "N";
    String listviewFooterYN = "N";
    String color0, color1, color2;
    String noticeDate;
    String integratedPassword;
    Toolbar toolbar;
    Menu toolbarRightMenu;
    MainAddDialog mainAddDialog;
    ColorDialog colorDialog;
    CommonYmDialog commonYmDialog;
    CalendarListMondtDialog calendarListMondtDialog;
    SortCalendarListDialog sortCalendarListDialog;
    /**
     * Scroll position saved before leaving for a note screen, so that onResume can restore it with
     * setSelection.
     */
    int listviewPosition = 0;
    /**
     * "Y" puts OCU_DT DESC right after the pin order in every sort; "N" leaves the date out of the
     * order.
     */
    String isCheckedCalendarDate = "Y";
    RelativeLayout xml_relative_layout;
    /**
     * Touch start and end coordinates shared by both swipe listeners. Each ACTION_DOWN overwrites
     * them, so only the latest gesture counts.
     */
    float startX, startY, endX, endY;
    Long startTM, endTM;
    /**
     * "S" means a tap opens the note; "M" means a tap toggles selection and the multi-action bar
     * replaces the date bar.
     */
    String choicdMode = "S";
    /**
     * Number of items currently selected in "M" mode. When it drops to 0, the screen falls back to
     * "S".
     */
    int choiceCnt = 0;
    String fullAdShowYN = "N";
    /**
     * Null until an interstitial has loaded, and set back to null when loading fails.
     * onBackPressed only shows an ad when this is non-null.
     */
    private InterstitialAd mInterstitialAd;
    AdRequest adRequest;
    /**
     * Binds the views, reads the setup rows from TB_SET_BSC, decides whether to preload an ad,
     * takes the period, color and sort from the intent, and attaches every listener. The list
     * itself is first filled in onResume, which always follows onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_list_activity);
        xml_listview = findViewById(R.id.xml_listview);
        xml_first_linearlayout = (LinearLayout) findViewById(R.id.xml_first_linearlayout);
        xml_frame_layout = (FrameLayout) findViewById(R.id.xml_frame_layout);
        xml_select_basdt_layout = (LinearLayout) findViewById(R.id.xml_select_basdt_layout);
        xml_select_color_layout = (LinearLayout) findViewById(R.id.xml_select_color_layout);
        xml_select_color = (ImageView) findViewById(R.id.xml_select_color);
        xml_select_color2 = (ImageView) findViewById(R.id.xml_select_color2);
        xml_basdt_layout = (RelativeLayout) findViewById(R.id.xml_basdt_layout);
        xml_basdt = findViewById(R.id.xml_basdt);
        xml_basdt_memo_cnt_layout = (LinearLayout) findViewById(R.id.xml_basdt_memo_cnt_layout);
        xml_basdt_memo_cnt = (TextView) findViewById(R.id.xml_basdt_memo_cnt);
        xml_basdt_leftbtn_layout = (LinearLayout) findViewById(R.id.xml_basdt_leftbtn_layout);
        xml_basdt_leftbtn = (ImageView) findViewById(R.id.xml_basdt_leftbtn);
        xml_basdt_rightbtn_layout = (LinearLayout) findViewById(R.id.xml_basdt_rightbtn_layout);
        xml_basdt_rightbtn = (ImageView) findViewById(R.id.xml_basdt_rightbtn);
        xml_insert_btn_layout = (RelativeLayout) findViewById(R.id.xml_insert_btn_layout);
        xml_insert_btn = (ImageView) findViewById(R.id.xml_insert_btn);
        xml_multichoice_layout = (LinearLayout) findViewById(R.id.xml_multichoice_layout);
        xml_multichoice_copy_layout = (LinearLayout) findViewById(R.id.xml_multichoice_copy_layout);
        xml_multichoice_copy_icon = (ImageView) findViewById(R.id.xml_multichoice_copy_icon);
        xml_multichoice_move_layout = (LinearLayout) findViewById(R.id.xml_multichoice_move_layout);
        xml_multichoice_move_icon = (ImageView) findViewById(R.id.xml_multichoice_move_icon);
        xml_multichoice_color_layout = (LinearLayout) findViewById(R.id.xml_multichoice_color_layout);
        xml_multichoice_color_icon = (ImageView) findViewById(R.id.xml_multichoice_color_icon);
        xml_multichoice_delete_layout = (LinearLayout) findViewById(R.id.xml_multichoice_delete_layout);
        xml_multichoice_delete_icon = (ImageView) findViewById(R.id.xml_multichoice_delete_icon);
        xml_multichoice_cnt = (TextView) findViewById(R.id.xml_multichoice_cnt);
        xml_relative_layout = (RelativeLayout) findViewById(R.id.xml_relative_layout);

        toolbar = findViewById(R.id.app_toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        setSupportActionBar(toolbar);
        // With the home arrow shown, the toolbar's up button reaches onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24px);

        DBHelper dbHelper = new DBHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Each setup lookup calls moveToFirst and reads column 0 without checking the result, so
        // the key row must exist in TB_SET_BSC or getString throws.
        Cursor installDateCursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'INSTALL_DATE'", null);
        installDateCursor.moveToFirst();
        installDate = installDateCursor.getString(0);

        Cursor fullAdNoticeDateCursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'FULL_AD_NOTICE_DATE'", null);
        fullAdNoticeDateCursor.moveToFirst();
        fullAdNoticeDate = fullAdNoticeDateCursor.getString(0);

        Cursor appReviewYNCursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'APP_REVIEW_YN'", null);
        appReviewYNCursor.moveToFirst();
        appReviewYN = appReviewYNCursor.getString(0);
        // The cursors are closed before db.close, and the strings read from them stay valid
        // afterwards.
        installDateCursor.close();
        fullAdNoticeDateCursor.close();
        appReviewYNCursor.close();
        db.close();

        // When getDayCount throws, the empty catch leaves installElpsDayCnt at 0, and the 30-day
        // ad condition below then fails.
        String toDate = Common.getCurrentDate();
        try {
            installElpsDayCnt = Common.getDayCount(installDate, toDate);
        }catch(Exception e) {
        }

        // sharedPreference read(inappPurchaseYN)
        sharedPref = getSharedPreferences("OKNote_prefs", Context.MODE_PRIVATE);
        inappPurchaseYN = sharedPref.getString("inappPurchaseYN", "N");

        if (inappPurchaseYN.equals("Y")) {
        }

        // Full Ad Show
        String showFullAdDateTime = sharedPref.getString("showFullAdDateTime", "20240901010101");
        String toDateTime = Common.getCurrentDateTime();
        // Starts at 1 so that a parse failure in the try block still fails the 7-hour check.
        long durationHours = 1;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            Date d1 = sdf.parse(showFullAdDateTime);
            Date d2 = sdf.parse(toDateTime);
            long durationMillis = d2.getTime() - d1.getTime();
            // Integer division truncates. For example, 20 h 30 min is 73,800,000 ms, and
            // 73,800,000 / 1000 / 60 / 60 = 20. Math.abs makes a stored time in the future count
            // as elapsed too.
            durationHours = Math.abs(durationMillis) / 1000 / 60 / 60;
        } catch (Exception e) {
        }

        // An ad is preloaded only when the app is not purchased, at least 30 days have passed
        // since install, and at least 7 hours have passed since the last ad was shown.
        if (inappPurchaseYN.equals("N") && installElpsDayCnt >= 30 && durationHours >= 7) {
            setFullAd();
        }

        // INTENT
        Intent intent = getIntent();
        // The caller must supply whereBasDt; a null value makes length() below throw. whereColorNo
        // and orderbySortNo are also used without null checks later.
        whereColorNo = intent.getStringExtra("whereColorNo");
        whereBasDt = intent.getStringExtra("whereBasDt");
        orderbySortNo = intent.getStringExtra("orderbySortNo");

        // A six-character value is read as a month (yyyyMM); any other length is treated as a full
        // yyyyMMdd day.
        if ( whereBasDt.length() == 6 ) {
            dateDs = "M";
            xml_basdt.setText(Common.getTzdateYm(whereBasDt));
        } else {
            dateDs = "D";
            // Appending "010101" turns the eight-character day into the 14-character
            // yyyyMMddHHmmss form that getTzdateYmd is given everywhere in this class.
            xml_basdt.setText(Common.getTzdateYmd(whereBasDt+"010101", 4));
        }

        // set Theme
        setTheme();

        // The color filter chooser. The chosen number replaces whereColorNo through setMemoColor,
        // and the list reloads with the current sort.
        xml_select_color_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorDialog = new ColorDialog(CalendarListActivity.this, "1", color0, "3", whereBasDt, new ColorDialog.ColorDialogListener() {
                    @Override
                    public void colorDialogEvent(String colorNo) {
                        setMemoColor(colorNo);
                        setListviewData(isCheckedCalendarDate, orderbySortNo);
                    }
                });
                colorDialog.show();
            }
        });

        // Tapping the date label opens a year/month dialog in month mode, seeded with the first
        // four characters of whereBasDt as the year, or a system date picker in day mode.
        xml_basdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( dateDs.equals("M") ) {
                    CommonYmDialog.BasymDialogListener basymDialogListener = new CommonYmDialog.BasymDialogListener() {
                        @Override
                        public void basymDialogEvent(String basDt) {
                            whereBasDt = basDt;
                            xml_basdt.setText(Common.getTzdateYm(whereBasDt));
                            // Any change of period resets the color filter to "0", which
                            // setListviewData treats as "all colors".
                            setMemoColor("0");
                            // listview
                            setListviewData(isCheckedCalendarDate, orderbySortNo);
                        }
                    };
                    commonYmDialog = new CommonYmDialog(CalendarListActivity.this, whereBasDt.substring(0, 4), basymDialogListener);
                    commonYmDialog.show();
                } else {
                    // Calendar.MONTH is zero-based, which matches what DatePickerDialog expects;
                    // onDateSet adds 1 back before building the string.
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(Common.getDateFromString(whereBasDt));
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH);
                    int day = cal.get(Calendar.DATE);
                    DatePickerDialog.OnDateSetListener datePicker = new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int date) {
                            // Builds yyyyMMdd with zero padding. For example, month index 0 and
                            // day 5 become "01" and "05".
                            whereBasDt = Integer.toString(year) + String.format("%02d", (month + 1)) + String.format("%02d", date);
                            xml_basdt.setText(Common.getTzdateYmd(whereBasDt+"010101", 4));
                            setMemoColor("0");
                            // listview
                            setListviewData(isCheckedCalendarDate, orderbySortNo);
                        }
                    };
                    new DatePickerDialog(CalendarListActivity.this, datePicker, year, month, day).show();
                }
            }
        });

        // The left arrow steps back one period: getBfAfMonth with "1" in month mode, getBeforeDt
        // in day mode. A right swipe takes the same path.
        xml_basdt_leftbtn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( dateDs.equals("M") ) {
                    whereBasDt = Common.getBfAfMonth(whereBasDt, "1");
                    xml_basdt.setText(Common.getTzdateYm(whereBasDt));
                } else {
                    whereBasDt = Common.getBeforeDt(whereBasDt);
                    xml_basdt.setText(Common.getTzdateYmd(whereBasDt+"010101", 4));
                }
                setMemoColor("0");
                // listview
                setListviewData(isCheckedCalendarDate, orderbySortNo);
            }
        });

        // The right arrow steps forward: getBfAfMonth with "2" in month mode, getNextDt in day
        // mode. A left swipe takes the same path.
        xml_basdt_rightbtn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( dateDs.equals("M") ) {
                    whereBasDt = Common.getBfAfMonth(whereBasDt, "2");
                    xml_basdt.setText(Common.getTzdateYm(whereBasDt));
                } else {
                    whereBasDt = Common.getNextDt(whereBasDt);
                    xml_basdt.setText(Common.getTzdateYmd(whereBasDt+"010101", 4));
                }
                setMemoColor("0");
                setListviewData(isCheckedCalendarDate, orderbySortNo);
            }
        });

        // A tap opens the note in "S" mode or toggles its selection in "M" mode.
        xml_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saved before opening a note so that onResume restores roughly the same scroll.
                // Any non-zero first-visible index is stored one higher, while 0 stays 0.
                listviewPosition = xml_listview.getFirstVisiblePosition();

                if (listviewPosition != 0) {
                    listviewPosition = listviewPosition+1;
                }

                // A null item (for example a row that is not a TdsNote entry) ends the tap without
                // any action.
                TdsNote curData = (TdsNote) parent.getItemAtPosition(position);
                if (curData == null) {
                    return;
                }

                // integratedPassword is read in onResume. A locked note cannot be opened while it
                // is "N"; instead the user is offered the lock settings screen, the same dialog
                // that alertPasswordNeed builds.
                if (integratedPassword.equals("N") && curData.get_lock_yn().equals("Y")) {
                    AlertDialog.Builder alertTitle = new AlertDialog.Builder(CalendarListActivity.this);
                    alertTitle.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(CalendarListActivity.this, MenuLockSettingsActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    alertTitle.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertTitle.setMessage(getString(R.string.note_integrated_password));
                    alertTitle.show();
                    return;
                }

                // Note type "2" opens the checklist screen. Every other type opens the memo
                // screen, which receives the type as "note_type". itemview_ds 1 is passed for an
                // existing note, with its reg_sqno.
                if (choicdMode.equals("S")) {
                    if (curData.get_note_type().equals("2")) {
                        Intent intent = new Intent(CalendarListActivity.this, NoteChecklistActivity.class);
                        intent.putExtra("itemview_ds", 1);
                        intent.putExtra("reg_sqno", curData.get_reg_sqno());
                        intent.putExtra("viewpager_ds", curData.get_viewpager_ds());
                        intent.putExtra("folder_note_lock_yn", curData.get_lock_yn());
                        intent.putExtra("passNotificationLock", "N");
                        intent.putExtra("ocu_dt", curData.get_ocu_dt());
                        intent.putExtra("search_word", "");
                        intent.putExtra("checklist_reg_sqno", 0);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(CalendarListActivity.this, NoteMemoActivity.class);
                        intent.putExtra("itemview_ds", 1);
                        intent.putExtra("reg_sqno", curData.get_reg_sqno());
                        intent.putExtra("viewpager_ds", curData.get_viewpager_ds());
                        intent.putExtra("note_type", curData.get_note_type());
                        intent.putExtra("folder_note_lock_yn", curData.get_lock_yn());
                        intent.putExtra("passNotificationLock", "N");
                        intent.putExtra("ocu_dt", curData.get_ocu_dt());
                        intent.putExtra("search_word", "");
                        startActivity(intent);
                    }

                } else {

                    // Toggles the adapter item's multi_choice flag, which drives how the row is
                    // drawn. The counter shows selected over the total taken from the count label,
                    // for example "2/7".
                    if (adapter.getArrayList().get(position).get_multi_choice_yn().equals("N")) {
                        choiceCnt = choiceCnt + 1;
                        xml_multichoice_cnt.setText(choiceCnt + "/" + xml_basdt_memo_cnt.getText().toString());
                        adapter.getArrayList().get(position).set_multi_choice_yn("Y");
                        adapter.notifyDataSetChanged();
                    } else {
                        choiceCnt = choiceCnt - 1;
                        xml_multichoice_cnt.setText(choiceCnt + "/" + xml_basdt_memo_cnt.getText().toString());
                        adapter.getArrayList().get(position).set_multi_choice_yn("N");
                        adapter.notifyDataSetChanged();
                    }
                    /* 선택개수 : 0개면 다시 S로 변경 */
                    if ( choiceCnt == 0 ) {
                        choicdMode = "S";
                        xml_select_basdt_layout.setVisibility(View.VISIBLE);
                        xml_multichoice_layout.setVisibility(View.GONE);
                        xml_insert_btn_layout.setVisibility(View.VISIBLE);
                        enableToolbarClick();
                    }
                }
            }
        });

        // A long press starts multi selection. Returning true consumes the event, so the ordinary
        // tap handler does not run as well.
        xml_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                listviewPosition = xml_listview.getFirstVisiblePosition();

                if (listviewPosition != 0) {
                    listviewPosition = listviewPosition+1;
                }

                TdsNote curData = (TdsNote) parent.getItemAtPosition(position);
                if (curData == null) {
                    return true;
                }

                // On entering "M", the count and the ListView checks are cleared, the date bar and
                // add button are hidden, and the toolbar actions are removed so they cannot change
                // the list mid-selection.
                if (choicdMode.equals("S")) {
                    choicdMode = "M";
                    choiceCnt = 0;
                    xml_listview.clearChoices();
                    xml_select_basdt_layout.setVisibility(View.GONE);
                    xml_multichoice_layout.setVisibility(View.VISIBLE);
                    xml_insert_btn_layout.setVisibility(View.GONE);
                    disableToolbarClick();
                    // The action bar colors follow the theme: a dark background with light icons
                    // when color0 is "Dark", otherwise the reverse.
                    if (color0.equals("Dark")) {
                        xml_multichoice_layout.setBackgroundColor(Color.parseColor("#424242"));
                        xml_multichoice_cnt.setTextColor(Color.parseColor("#FAFAFA"));
                        xml_multichoice_copy_icon.setColorFilter(Color.parseColor("#FAFAFA"));
                        xml_multichoice_move_icon.setColorFilter(Color.parseColor("#FAFAFA"));
                        xml_multichoice_color_icon.setColorFilter(Color.parseColor("#FAFAFA"));
                        xml_multichoice_delete_icon.setColorFilter(Color.parseColor("#FAFAFA"));
                    } else {
                        xml_multichoice_layout.setBackgroundColor(Color.parseColor("#FAFAFA"));
                        xml_multichoice_cnt.setTextColor(Color.parseColor("#2A2A2A"));
                        xml_multichoice_copy_icon.setColorFilter(Color.parseColor("#424242"));
                        xml_multichoice_move_icon.setColorFilter(Color.parseColor("#424242"));
                        xml_multichoice_color_icon.setColorFilter(Color.parseColor("#424242"));
                        xml_multichoice_delete_icon.setColorFilter(Color.parseColor("#424242"));
                    }
                }

                // Updates both the ListView checked state, which the copy/move/color/delete
                // handlers read, and the item flag, which the adapter draws, so the two stay in
                // step.
                if (adapter.getArrayList().get(position).get_multi_choice_yn().equals("N")) {
                    choiceCnt = choiceCnt + 1;
                    xml_listview.setItemChecked(position, true);
                    xml_multichoice_cnt.setText(choiceCnt + "/" + xml_basdt_memo_cnt.getText().toString());
                    adapter.getArrayList().get(position).set_multi_choice_yn("Y");
                    adapter.notifyDataSetChanged();
                } else {
                    choiceCnt = choiceCnt - 1;
                    xml_listview.setItemChecked(position, false);
                    xml_multichoice_cnt.setText(choiceCnt + "/" + xml_basdt_memo_cnt.getText().toString());
                    adapter.getArrayList().get(position).set_multi_choice_yn("N");
                    adapter.notifyDataSetChanged();
                }
                /* 선택개수 : 0개면 다시 S로 변경 */
                if ( choiceCnt == 0 ) {
                    choicdMode = "S";
                    xml_select_basdt_layout.setVisibility(View.VISIBLE);
                    xml_multichoice_layout.setVisibility(View.GONE);
                    xml_insert_btn_layout.setVisibility(View.VISIBLE);
                    enableToolbarClick();
                }

                return true;
            }
        });

        // Copy asks for a target date, starting the picker at today, and duplicates each selected
        // note and its checklist rows onto that date.
        xml_multichoice_copy_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar cal = Calendar.getInstance();
                cal.setTime(Common.getDateFromString(Common.getCurrentDate()));
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DATE);
                DatePickerDialog.OnDateSetListener datePicker = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int date) {
                        String updBasDt = Integer.toString(year) + String.format("%02d", (month + 1)) + String.format("%02d", date);
                        // DB open
                        DBHelper dbHelper = new DBHelper(CalendarListActivity.this);
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        SparseBooleanArray checkItems = xml_listview.getCheckedItemPositions();
                        // Walks the positions from last to first, as every multi action does. Only
                        // the delete handler removes list items, and the descending order is what
                        // keeps its indices valid.
                        for (int i = adapter.getCount() - 1; i >= 0; i--) {
                            if (checkItems.get(i)) {
                                /* 노트 INSERT */
                                String noteSql = "INSERT INTO TB_NOTE_DTL (VIEWPAGER_DS, NOTE_TYPE, OCU_DT, OCU_TM, FOLDER_REG_SQNO, BF_FOLDER_REG_SQNO, NOTE_TITLE, NOTE_CONTENT, COLOR_NO, "
                                        + "                         CHLST_COMPLETE_YN, PIN_YN, LOCK_YN, ALARM_YN, DEL_YN, REG_DTM, UPD_DTM, USE_DTM, DEL_DTM, ALARM_DTM) "
                                        + "SELECT VIEWPAGER_DS, NOTE_TYPE, '" + updBasDt + "', OCU_TM, FOLDER_REG_SQNO, BF_FOLDER_REG_SQNO, NOTE_TITLE, NOTE_CONTENT, COLOR_NO, "
                                        + "      CHLST_COMPLETE_YN, PIN_YN, LOCK_YN, ALARM_YN, DEL_YN, REG_DTM, UPD_DTM, USE_DTM, DEL_DTM, ALARM_DTM "
                                        + " FROM TB_NOTE_DTL WHERE REG_SQNO = " + adapter.getArrayList().get(i).get_reg_sqno();
                                db.execSQL(noteSql);

                                // The new note's key is read as MAX(REG_SQNO) straight after the
                                // insert, so the checklist copy below attaches to the highest key
                                // in the table.
                                Cursor newSqnoCursor = db.rawQuery("SELECT MAX(REG_SQNO) FROM TB_NOTE_DTL", null);
                                newSqnoCursor.moveToFirst();
                                int newSqno = newSqnoCursor.getInt(0);
                                newSqnoCursor.close();

                                /* 체크리스트 INSERT */
                                String checkSql = "INSERT INTO TB_CHECK_LST (NOTE_REG_SQNO, SORT_SQ, CHECK_CONTENT, CHECK_YN, ALARM_DTM) "
                                        + "SELECT " + newSqno +", SORT_SQ, CHECK_CONTENT, CHECK_YN, ALARM_DTM "
                                        + " FROM TB_CHECK_LST WHERE NOTE_REG_SQNO = " + adapter.getArrayList().get(i).get_reg_sqno();
                                db.execSQL(checkSql);
                            }
                        }
                        db.close();     // db close

                        /* temp_position 모두 N 처리 및 notify */
                        xml_listview.clearChoices();
                        adapter.notifyDataSetChanged();
                        xml_basdt_memo_cnt.setText(Integer.toString(Integer.parseInt(xml_basdt_memo_cnt.getText().toString()) - choiceCnt));
                        // 메모모드로 전환
                        choicdMode = "S";
                        choiceCnt = 0;
                        xml_select_basdt_layout.setVisibility(View.VISIBLE);
                        xml_multichoice_layout.setVisibility(View.GONE);
                        xml_insert_btn_layout.setVisibility(View.VISIBLE);
                        enableToolbarClick();

                        // The scroll position is read before the reload, because setListviewData
                        // sets a fresh adapter and that resets the scroll to the top.
                        int scrollPosition = xml_listview.getFirstVisiblePosition();
                        if (scrollPosition != 0) {
                            scrollPosition = scrollPosition + 1;
                        }
                        // The reload shows copies dated inside the current period and also
                        // rewrites the count label.
                        setListviewData(isCheckedCalendarDate, orderbySortNo);
                        // listview position 이동
                        xml_listview.setSelection(scrollPosition);
                    }
                };
                new DatePickerDialog(CalendarListActivity.this, datePicker, year, month, day).show();

            }
        });

        // Move assigns the picked date as each selected note's OCU_DT. After the reload, notes
        // moved outside the shown period drop out of the list.
        xml_multichoice_move_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar cal = Calendar.getInstance();
                cal.setTime(Common.getDateFromString(Common.getCurrentDate()));
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DATE);
                DatePickerDialog.OnDateSetListener datePicker = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int date) {
                        String updBasDt = Integer.toString(year) + String.format("%02d", (month + 1)) + String.format("%02d", date);
                        // DB open
                        DBHelper dbHelper = new DBHelper(CalendarListActivity.this);
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        SparseBooleanArray checkItems = xml_listview.getCheckedItemPositions();
                        for (int i = adapter.getCount() - 1; i >= 0; i--) {
                            if (checkItems.get(i)) {
                                /* 노트 UPDATE */
                                String noteSql = "UPDATE TB_NOTE_DTL "
                                        + "  SET OCU_DT = " + updBasDt + " WHERE REG_SQNO = " + adapter.getArrayList().get(i).get_reg_sqno();
                                db.execSQL(noteSql);

                            }
                        }
                        db.close();     // db close

                        /* temp_position 모두 N 처리 및 notify */
                        xml_listview.clearChoices();
                        adapter.notifyDataSetChanged();
                        xml_basdt_memo_cnt.setText(Integer.toString(Integer.parseInt(xml_basdt_memo_cnt.getText().toString()) - choiceCnt));
                        // 메모모드로 전환
                        choicdMode = "S";
                        choiceCnt = 0;
                        xml_select_basdt_layout.setVisibility(View.VISIBLE);
                        xml_multichoice_layout.setVisibility(View.GONE);
                        xml_insert_btn_layout.setVisibility(View.VISIBLE);
                        enableToolbarClick();

                        int scrollPosition = xml_listview.getFirstVisiblePosition();
                        if (scrollPosition != 0) {
                            scrollPosition = scrollPosition + 1;
                        }
                        setListviewData(isCheckedCalendarDate, orderbySortNo);
                        // listview position 이동
                        xml_listview.setSelection(scrollPosition);
                    }
                };
                new DatePickerDialog(CalendarListActivity.this, datePicker, year, month, day).show();

            }
        });

        // Recolor passes "2" and two "0" values to ColorDialog, where the filter chooser passes
        // "1", "3" and the period. The chosen color is written to each selected note.
        xml_multichoice_color_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorDialog = new ColorDialog(CalendarListActivity.this, "2", color0, "0", "0", new ColorDialog.ColorDialogListener() {
                    @Override
                    public void colorDialogEvent(String colorNo) {
                        // DB open
                        DBHelper dbHelper = new DBHelper(CalendarListActivity.this);
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        SparseBooleanArray checkItems = xml_listview.getCheckedItemPositions();
                        for (int i = adapter.getCount() - 1; i >= 0; i--) {
                            if (checkItems.get(i)) {
                                /* 노트 UPDATE */
                                String noteSql = "UPDATE TB_NOTE_DTL "
                                        + "  SET COLOR_NO = '" + colorNo + "' WHERE REG_SQNO = " + adapter.getArrayList().get(i).get_reg_sqno();
                                db.execSQL(noteSql);

                                // The in-memory items are updated to match the database and
                                // unflagged, so a notifyDataSetChanged is enough and no reload
                                // query is needed.
                                adapter.getArrayList().get(i).set_color_no(colorNo);
                                adapter.getArrayList().get(i).set_multi_choice_yn("N");

                            }
                        }
                        db.close();     // db close

                        /* temp_position 모두 N 처리 및 notify */
                        xml_listview.clearChoices();
                        adapter.notifyDataSetChanged();
                        // 메모모드로 전환
                        choicdMode = "S";
                        choiceCnt = 0;
                        xml_select_basdt_layout.setVisibility(View.VISIBLE);
                        xml_multichoice_layout.setVisibility(View.GONE);
                        xml_insert_btn_layout.setVisibility(View.VISIBLE);
                        enableToolbarClick();
                    }
                });
                colorDialog.show();
            }
        });

        // Delete asks for confirmation first, and only the OK button touches the database.
        xml_multichoice_delete_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertTitle = new AlertDialog.Builder(CalendarListActivity.this);
                alertTitle.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // DB open
                        DBHelper dbHelper = new DBHelper(CalendarListActivity.this);
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        SparseBooleanArray checkItems = xml_listview.getCheckedItemPositions();
                        for (int i = adapter.getCount() - 1; i >= 0; i--) {
                            if (checkItems.get(i)) {
                                /* 노트 UPDATE */
                                String noteSql = "UPDATE TB_NOTE_DTL   SET DEL_YN = 'Y'     , DEL_DTM = ? WHERE REG_SQNO = " + adapter.getArrayList().get(i).get_reg_sqno();
                                db.execSQL(noteSql, new String[]{Common.getCurrentDateTime()});
                                // Removing by index is only correct because the loop runs
                                // downward. For example, with positions 1 and 3 checked, removing
                                // 3 first leaves item 1 at index 1, whereas removing 1 first would
                                // shift the old item 3 to index 2.
                                adapter.getArrayList().remove(i);   // list에서 제거
                            }
                        }
                        db.close();     // db close

                        /* temp_position 모두 N 처리 및 notify */
                        xml_listview.clearChoices();
                        adapter.notifyDataSetChanged();
                        // The count label is lowered by the number removed, because this path does
                        // not reload from the database.
                        xml_basdt_memo_cnt.setText(Integer.toString(Integer.parseInt(xml_basdt_memo_cnt.getText().toString()) - choiceCnt));
                        // 메모모드로 전환
                        choicdMode = "S";
                        choiceCnt = 0;
                        xml_select_basdt_layout.setVisibility(View.VISIBLE);
                        xml_multichoice_layout.setVisibility(View.GONE);
                        xml_insert_btn_layout.setVisibility(View.VISIBLE);
                        enableToolbarClick();

                        dialog.dismiss();
                    }
                });
                alertTitle.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertTitle.setMessage(getString(R.string.note_delete_selected_confirm));
                alertTitle.show();
            }
        });

        // The add dialog reports 1 for a memo, 2 for a checklist and 3 for a memo of note_type
        // "3". Each choice opens a new-note screen with itemview_ds 2 and reg_sqno 0.
        xml_insert_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll is saved the same way as for a tap, so returning from the new note
                // restores it in onResume.
                listviewPosition = xml_listview.getFirstVisiblePosition();

                if (listviewPosition != 0) {
                    listviewPosition = listviewPosition+1;
                }

                mainAddDialog = new MainAddDialog(CalendarListActivity.this, "2", color0, color1, new MainAddDialog.MainAddDialogListener() {
                    @Override
                    public void mainAddDialogEvent(int dialog_ds) {

                        if (dialog_ds == 1) {
                            Intent intent = new Intent(CalendarListActivity.this, NoteMemoActivity.class);
                            intent.putExtra("itemview_ds", 2);
                            intent.putExtra("reg_sqno", 0);
                            intent.putExtra("viewpager_ds", "1");
                            intent.putExtra("note_type", "1");
                            intent.putExtra("folder_note_lock_yn", "N");
                            intent.putExtra("passNotificationLock", "N");
                            // In day mode the new note takes the shown day. In month mode it takes
                            // today's date, which may fall outside the shown month.
                            if ( dateDs.equals("M") ) {
                                intent.putExtra("ocu_dt", Common.getCurrentDate());
                            } else {
                                intent.putExtra("ocu_dt", whereBasDt);
                            }
                            intent.putExtra("search_word", "");
                            intent.putExtra("memoFolderNo", 2);
                            startActivity(intent);

                        } else if (dialog_ds == 2) {
                            Intent intent = new Intent(CalendarListActivity.this, NoteChecklistActivity.class);
                            intent.putExtra("itemview_ds", 2);
                            intent.putExtra("reg_sqno", 0);
                            intent.putExtra("viewpager_ds", "1");
                            intent.putExtra("folder_note_lock_yn", "N");
                            intent.putExtra("passNotificationLock", "N");
                            if ( dateDs.equals("M") ) {
                                intent.putExtra("ocu_dt", Common.getCurrentDate());
                            } else {
                                intent.putExtra("ocu_dt", whereBasDt);
                            }
                            intent.putExtra("search_word", "");
                            intent.putExtra("checklist_reg_sqno", 0);
                            intent.putExtra("memoFolderNo", 2);
                            startActivity(intent);

                        } else if (dialog_ds == 3) {
                            Intent intent = new Intent(CalendarListActivity.this, NoteMemoActivity.class);
                            intent.putExtra("itemview_ds", 2);
                            intent.putExtra("reg_sqno", 0);
                            intent.putExtra("viewpager_ds", "1");
                            intent.putExtra("note_type", "3");
                            intent.putExtra("folder_note_lock_yn", "N");
                            intent.putExtra("passNotificationLock", "N");
                            intent.putExtra("ocu_dt", Common.getCurrentDate());
                            if ( dateDs.equals("M") ) {
                                intent.putExtra("ocu_dt", Common.getCurrentDate());
                            } else {
                                intent.putExtra("ocu_dt", whereBasDt);
                            }
                            intent.putExtra("search_word", "");
                            intent.putExtra("memoFolderNo", 2);
                            startActivity(intent);

                        }

                    }
                });
                mainAddDialog.show();
            }
        });

        /* Listview Touch Monition ----------------------------------------------------------------------------------------
         */
        xml_listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The minimum horizontal travel, in pixels, that counts as a swipe.
                float deltaLimitX = 125;

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Start and end are stored as view position minus raw touch position. With the
                    // view still, deltaX = startX - endX equals raw end minus raw start: a finger
                    // moving from x=100 to x=300 gives deltaX 200, which counts as a right swipe.
                    startX = v.getX() - event.getRawX();
                    startY = v.getY() - event.getRawY();

                    // 시스템의 현재 시간을 구함
                    // Time in milliseconds. For example, a swipe lasting 750 ms is under the
                    // 900 limit.
                    startTM = System.currentTimeMillis();

                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    endX = v.getX() - event.getRawX();
                    endY = v.getY() - event.getRawY();

                    endTM = System.currentTimeMillis();

                    float deltaX = startX - endX;
                    // Adding 100 means the horizontal travel must exceed the vertical travel by
                    // more than 100 px. For example, 200 across and 80 down gives 200 > 180 and
                    // passes, while 200 across and 120 down gives 200 > 220 and fails.
                    float deltaY = Math.abs(startY - endY) + 100;
                    // The gesture must also finish in under 900 ms, so slow drags are left to
                    // normal scrolling.
                    Long processTM = endTM - startTM;

                    // A swipe has to be horizontal, longer than 125 pixels and shorter than 900 ms.
                    if ((deltaX > 0) && (Math.abs(deltaX) > deltaLimitX) && (Math.abs(deltaX) > deltaY) && processTM < 900) {
                        if ( dateDs.equals("M") ) {
                            whereBasDt = Common.getBfAfMonth(whereBasDt, "1");
                            xml_basdt.setText(Common.getTzdateYm(whereBasDt));
                        } else {
                            whereBasDt = Common.getBeforeDt(whereBasDt);
                            xml_basdt.setText(Common.getTzdateYmd(whereBasDt+"010101", 4));
                        }
                        setMemoColor("0");
                        // Multi mode is left before the reload, because the new adapter drops
                        // every selection flag.
                        resetChoiceMode();
                        // listview
                        setListviewData(isCheckedCalendarDate, orderbySortNo);

                    } else if ((deltaX < 0) && (Math.abs(deltaX) > deltaLimitX) && (Math.abs(deltaX) > deltaY) && processTM < 900) {
                        if ( dateDs.equals("M") ) {
                            whereBasDt = Common.getBfAfMonth(whereBasDt, "2");
                            xml_basdt.setText(Common.getTzdateYm(whereBasDt));
                        } else {
                            whereBasDt = Common.getNextDt(whereBasDt);
                            xml_basdt.setText(Common.getTzdateYmd(whereBasDt+"010101", 4));
                        }
                        setMemoColor("0");
                        resetChoiceMode();
                        // listview
                        setListviewData(isCheckedCalendarDate, orderbySortNo);
                    }
                }

                // Returning false lets the ListView still scroll and deliver clicks for the same
                // touches.
                return false;
            }
        });

        /* framelayout Touch Monition ----------------------------------------------------------------------------------------
           목록이 짧아 프레임 레이아웃이 보이는 경우를 위한 처리
         */
        xml_frame_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float deltaLimitX = 125;

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startX = v.getX() - event.getRawX();
                    startY = v.getY() - event.getRawY();

                    // 시스템의 현재 시간을 구함
                    startTM = System.currentTimeMillis();

                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    endX = v.getX() - event.getRawX();
                    endY = v.getY() - event.getRawY();

                    endTM = System.currentTimeMillis();

                    float deltaX = startX - endX;
                    float deltaY = Math.abs(startY - endY) + 100;
                    Long processTM = endTM - startTM;

                    if ((deltaX > 0) && (Math.abs(deltaX) > deltaLimitX) && (Math.abs(deltaX) > deltaY) && processTM < 900) {
                        if ( dateDs.equals("M") ) {
                            whereBasDt = Common.getBfAfMonth(whereBasDt, "1");
                            xml_basdt.setText(Common.getTzdateYm(whereBasDt));
                        } else {
                            whereBasDt = Common.getBeforeDt(whereBasDt);
                            xml_basdt.setText(Common.getTzdateYmd(whereBasDt+"010101", 4));
                        }
                        setMemoColor("0");
                        resetChoiceMode();
                        // listview
                        setListviewData(isCheckedCalendarDate, orderbySortNo);

                    } else if ((deltaX < 0) && (Math.abs(deltaX) > deltaLimitX) && (Math.abs(deltaX) > deltaY) && processTM < 900) {
                        if ( dateDs.equals("M") ) {
                            whereBasDt = Common.getBfAfMonth(whereBasDt, "2");
                            xml_basdt.setText(Common.getTzdateYm(whereBasDt));
                        } else {
                            whereBasDt = Common.getNextDt(whereBasDt);
                            xml_basdt.setText(Common.getTzdateYmd(whereBasDt+"010101", 4));
                        }
                        setMemoColor("0");
                        resetChoiceMode();
                        // listview
                        setListviewData(isCheckedCalendarDate, orderbySortNo);
                    }
                }

                return false;
            }
        });
    }


    /**
     * Runs after onCreate and on every return from a note screen. It refreshes the theme and the
     * lock settings, forces single-choice mode, reloads the list and restores the saved scroll.
     */
    @Override
    public void onResume() {
        super.onResume();

        // set Theme
        setTheme();

        // 변수 초기화
        // single or multi 모드 처리
        integratedPassword = sharedPref.getString("integratedPassword", "N");
        // Reapplies the current color filter; on the first resume this is the color passed in the
        // intent.
        setMemoColor(whereColorNo);
        choicdMode = "S";
        choiceCnt = 0;
        xml_select_basdt_layout.setVisibility(View.VISIBLE);
        xml_multichoice_layout.setVisibility(View.GONE);
        xml_insert_btn_layout.setVisibility(View.VISIBLE);

        sharedPref = getSharedPreferences("OKNote_prefs", MODE_PRIVATE);
        // diaryLock must be set before setListviewData, which calls equals on it for every
        // diary-type note.
        diaryLock = sharedPref.getString("diaryLock", "N");

        setListviewData(isCheckedCalendarDate, orderbySortNo);
        // listview position 이동
        xml_listview.setSelection(listviewPosition);
    }

    /**
     * In multi mode the back key only leaves selection and reloads. Otherwise the activity
     * finishes and a preloaded interstitial is shown.
     */
    @Override
    public void onBackPressed() {
        if (choicdMode.equals("M")) {
            resetChoiceMode();
            setListviewData(isCheckedCalendarDate, orderbySortNo);
        } else {
            super.onBackPressed();

            /* 전면광고(FULL AD) -------------------------------------------------------------------------------------------- */

            // DB OPEN
            DBHelper dbHelper = new DBHelper(this);
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            Cursor fullAdNoticeDateCursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'FULL_AD_NOTICE_DATE'", null);
            fullAdNoticeDateCursor.moveToFirst();
            fullAdNoticeDateCursor.getString(0);
            fullAdNoticeDateCursor.close();
            db.close();

            // An ad exists only when onCreate's gate passed and the asynchronous load has already
            // completed.
            if (mInterstitialAd != null) {
                showFullAd();
            }

        }
    }

    /**
     * Loads the three theme values COLOR0 to COLOR2 from TB_SET_BSC and colors the toolbar, status
     * bar, date bar and add button. "Dark" uses fixed dark colors; any other theme parses color1
     * and color2 as color strings, and Color.parseColor throws on a malformed value.
     */
    public void setTheme() {
        // DB OPEN
        DBHelper dbHelper = new DBHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // THEME READ
        Cursor theme0cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR0'", null);
        theme0cursor.moveToFirst();
        color0 = theme0cursor.getString(0);
        Cursor theme1cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR1'", null);
        theme1cursor.moveToFirst();
        color1 = theme1cursor.getString(0);
        Cursor theme2cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR2'", null);
        theme2cursor.moveToFirst();
        color2 = theme2cursor.getString(0);
        theme0cursor.close();
        theme1cursor.close();
        theme2cursor.close();
        // DB CLOSE
        db.close();

        if (color0.equals("Dark")) {
            toolbar.setBackgroundColor(Color.parseColor("#22262B"));
            getWindow().setStatusBarColor(Color.parseColor("#1D2024"));
        } else {
            toolbar.setBackgroundColor(Color.parseColor(color1));
            getWindow().setStatusBarColor(Color.parseColor(color2));
        }

        if (color0.equals("Dark")) {
            xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));
            xml_frame_layout.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));
            xml_select_basdt_layout.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));
            xml_basdt.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_basdt_memo_cnt.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_basdt_leftbtn.setColorFilter(Color.parseColor(Common.memoDarkTColor));
            xml_basdt_rightbtn.setColorFilter(Color.parseColor(Common.memoDarkTColor));
            // In the dark theme the add button is normally tinted with color1. When color1 equals
            // the fixed dark toolbar color, a grey tint is used instead.
            if (color1.equals("#22262B")) {
                xml_insert_btn.setColorFilter(Color.parseColor("#6E6E6E"));
            } else {
                xml_insert_btn.setColorFilter(Color.parseColor(color1));
            }
        } else {
            xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoBColor));
            xml_frame_layout.setBackgroundColor(Color.parseColor(Common.memoBColor));
            xml_select_basdt_layout.setBackgroundColor(Color.parseColor(Common.memoBColor));
            xml_basdt.setTextColor(Color.parseColor(Common.memoTColor));
            xml_basdt_memo_cnt.setTextColor(Color.parseColor(Common.memoTColor));
            xml_basdt_leftbtn.setColorFilter(Color.parseColor(Common.memoTColor));
            xml_basdt_rightbtn.setColorFilter(Color.parseColor(Common.memoTColor));
            xml_insert_btn.setColorFilter(Color.parseColor(color1));
        }

    }

    /**
     * Offers to open the lock settings screen. The tap handler builds the same dialog inline for
     * locked notes when no integrated password is set.
     */
    public void alertPasswordNeed() {
        AlertDialog.Builder alertTitle = new AlertDialog.Builder(this);
        alertTitle.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(CalendarListActivity.this, MenuLockSettingsActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        alertTitle.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertTitle.setMessage(getString(R.string.note_integrated_password));
        alertTitle.show();
    }

    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a short toast and cancels it after 500 ms, so it disappears sooner than LENGTH_SHORT
     * alone would allow.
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

    private AdView adView;

    /**
     * Requires adView to be assigned before the call, because setAdSize is called on it directly.
     */
    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get the ad size with screen width.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width to density-independent pixels. For example, 1080 px at density
        // 2.625 gives 411 after truncation.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Needs toolbarRightMenu from onCreateOptionsMenu with at least two items. Indexes 0 and 1 are
     * the first two items of calendar_list_menu.
     */
    public void enableToolbarClick() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarRightMenu.getItem(0).setVisible(true);
        toolbarRightMenu.getItem(1).setVisible(true);
    }

    /**
     * Does nothing in "S" mode. It leaves the ListView checks and item flags untouched, so every
     * caller reloads the list afterwards.
     */
    private void resetChoiceMode() {
        if (choicdMode.equals("M")) {
            choicdMode = "S";
            choiceCnt = 0;
            enableToolbarClick();
            xml_select_basdt_layout.setVisibility(View.VISIBLE);
            xml_multichoice_layout.setVisibility(View.GONE);
            xml_insert_btn_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the up arrow and the first two menu items while multi selection is active, so the view
     * and sort dialogs cannot rebuild the list underneath the selection.
     */
    public void disableToolbarClick() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        toolbarRightMenu.getItem(0).setVisible(false);
        toolbarRightMenu.getItem(1).setVisible(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The menu is kept so that enableToolbarClick and disableToolbarClick can change item
        // visibility later.
        toolbarRightMenu = menu;

        getMenuInflater().inflate(R.menu.calendar_list_menu, toolbarRightMenu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // The toolbar arrow goes through onBackPressed, so in multi mode it also just leaves
            // selection.
            onBackPressed();
            return true;
        } else if (itemId == R.id.action_view) {  // menu - view choice
            calendarListMondtDialog = new CalendarListMondtDialog(CalendarListActivity.this, color0, dateDs, new CalendarListMondtDialog.CalendarListMondtDialogListener() {
                @Override
                public void calendarListMondtDialogEvent(int year_month_ds) {
                    // 0: 월별, 1: 일별
                    int ymDs = dateDs.equals("M") ? 0 : 1;
                    if ( ymDs == year_month_ds ) {
                        return;
                    }
                    if ( year_month_ds == 0 ) {
                        // Day to month keeps the first six characters, yyyyMM.
                        whereBasDt = whereBasDt.substring(0, 6);
                        dateDs = "M";
                        xml_basdt.setText(Common.getTzdateYm(whereBasDt));
                    } else if ( year_month_ds == 1 ) {
                        // Month to day appends "15", so the day view opens on the 15th of the
                        // shown month.
                        whereBasDt = whereBasDt.substring(0, 6)+"15";
                        dateDs = "D";
                        xml_basdt.setText(Common.getTzdateYmd(whereBasDt+"010101", 4));
                    }
                    setListviewData(isCheckedCalendarDate, orderbySortNo);
                }
            });
            calendarListMondtDialog.show();
            return true;
        } else if (itemId == R.id.action_sort) {  // menu - sort choice
            sortCalendarListDialog = new SortCalendarListDialog(CalendarListActivity.this, color0, color1, isCheckedCalendarDate, orderbySortNo, new SortCalendarListDialog.SortCalendarListDialogListener() {
                @Override
                public void sortCalendarListDialogEvent(String checkDate, int radioButtonNo) {
                    isCheckedCalendarDate = checkDate;
                    // The radio button index becomes the sort key, which setListviewData matches
                    // against "0" to "3".
                    orderbySortNo = Integer.toString(radioButtonNo);
                    setListviewData(isCheckedCalendarDate, orderbySortNo);
                }
            });
            sortCalendarListDialog.show();
            return true;
        }
        return false;
    }


    /**
     * Rebuilds the list for the current period and color filter. It stores the sort arguments in
     * the fields, picks an ORDER BY clause, reads every matching note, works out each row's lock
     * and pending-alarm flags, and sets a new adapter, which also resets selection and scroll.
     */
    public void setListviewData(String isCheckedCalendarDate, String orderbySortNo) {
        // DB OPEN
        DBHelper dbHelper = new DBHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // This local lookup returns the same view held by the field and shadows it inside this
        // method.
        ListView xml_listview = (ListView) findViewById(R.id.xml_listview);

        adapter = new CalendarListAdapter(color0, color1, color2);

        // SORT
        this.isCheckedCalendarDate = isCheckedCalendarDate;
        this.orderbySortNo = orderbySortNo;
        // This default is also used for any pair not listed below, and it matches the "0"/"Y"
        // case.
        String orderby = " ORDER BY A.PIN_YN DESC, A.OCU_DT DESC, A.UPD_DTM DESC, A.REG_SQNO DESC";
        if (orderbySortNo.equals("0") && isCheckedCalendarDate.equals("Y") ) {
            orderby = " ORDER BY A.PIN_YN DESC, A.OCU_DT DESC, A.UPD_DTM DESC, A.REG_SQNO DESC";
        } else if (orderbySortNo.equals("0") && isCheckedCalendarDate.equals("N") ) {
            orderby = " ORDER BY A.PIN_YN DESC, A.UPD_DTM DESC, A.REG_SQNO DESC";
        } else if (orderbySortNo.equals("1") && isCheckedCalendarDate.equals("Y") ) {
            // Future alarms sort first, the latest first; past or missing alarms all map to a
            // minimal constant and fall back to UPD_DTM. For example, an alarm one hour ahead
            // sorts above an alarm that went off yesterday.
            orderby = " ORDER BY A.PIN_YN DESC, A.OCU_DT DESC, CASE WHEN A.ALARM_DTM > '" + Common.getCurrentDateTime() + "' THEN A.ALARM_DTM ELSE '00010101010101' END DESC, A.UPD_DTM DESC";
        } else if (orderbySortNo.equals("1") && isCheckedCalendarDate.equals("N") ) {
            orderby = " ORDER BY A.PIN_YN DESC, CASE WHEN A.ALARM_DTM > '" + Common.getCurrentDateTime() + "' THEN A.ALARM_DTM ELSE '00010101010101' END DESC, A.UPD_DTM DESC";
        } else if (orderbySortNo.equals("2") && isCheckedCalendarDate.equals("Y") ) {
            // Sorts by title, or by content when the title is the empty string, ascending.
            orderby = " ORDER BY A.PIN_YN DESC, A.OCU_DT DESC, CASE WHEN A.NOTE_TITLE = '' THEN A.NOTE_CONTENT ELSE A.NOTE_TITLE END, A.UPD_DTM DESC";
        } else if (orderbySortNo.equals("2") && isCheckedCalendarDate.equals("N") ) {
            orderby = " ORDER BY A.PIN_YN DESC, CASE WHEN A.NOTE_TITLE = '' THEN A.NOTE_CONTENT ELSE A.NOTE_TITLE END, A.UPD_DTM DESC";
        } else if (orderbySortNo.equals("3") && isCheckedCalendarDate.equals("Y") ) {
            // Groups notes by color number, ascending.
            orderby = " ORDER BY A.PIN_YN DESC, A.OCU_DT DESC, A.COLOR_NO, A.UPD_DTM DESC";
        } else if (orderbySortNo.equals("3") && isCheckedCalendarDate.equals("N") ) {
            orderby = " ORDER BY A.PIN_YN DESC, A.COLOR_NO, A.UPD_DTM DESC";
        }

        // Selects notes that are not deleted and have VIEWPAGER_DS '1'. OCU_DT LIKE '%' +
        // whereBasDt + '%' matches a whole month for a six-character yyyyMM value, or a single day
        // for yyyyMMdd. The color test (COLOR_NO = ? OR '0' = ?), given whereColorNo twice,
        // switches the filter off when the value is "0".
        Cursor cursor = db.rawQuery("SELECT A.REG_SQNO, A.VIEWPAGER_DS, A.NOTE_TYPE, A.OCU_DT, A.OCU_TM, A.FOLDER_REG_SQNO, ' ', A.BF_FOLDER_REG_SQNO     " +
                "      , CASE WHEN A.NOTE_TITLE = '' THEN A.NOTE_CONTENT ELSE A.NOTE_TITLE END AS NOTE_TITLE     , A.NOTE_CONTENT, A.COLOR_NO, A.CHLST_COMPLETE_YN, A.PIN_YN     " +
                "      , A.LOCK_YN, 'N'     , A.ALARM_YN, A.DEL_YN, A.REG_DTM, A.UPD_DTM, A.USE_DTM, A.DEL_DTM, A.ALARM_DTM  " +
                " FROM TB_NOTE_DTL A WHERE A.DEL_YN = 'N'   AND A.VIEWPAGER_DS = '1' " /* 부모폴더와 무관. 단, 휴지통만 빼고 */
                + "  AND A.OCU_DT LIKE ? "
                + "  AND (A.COLOR_NO = ? or '0' = ?)"
                + orderby, new String[]{"%" + whereBasDt + "%", whereColorNo, whereColorNo});
        // Counts the rows read, and this count becomes the label that the multi-selection counters
        // divide by.
        int recordCount = 0;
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
            cursor.getString(14);
            String alarm_yn = cursor.getString(15);
            String del_yn = cursor.getString(16);
            String reg_dtm = cursor.getString(17);
            String upd_dtm = cursor.getString(18);
            String use_dtm = cursor.getString(19);
            String del_dtm = cursor.getString(20);
            String alarm_dtm = cursor.getString(21);

            // alarm_yn 체크 (알림이 설정되어 있고 알림 시간이 아직 지나지 않은 경우)
            String curDateTime = Common.getCurrentDateTime();
            String alarm_remain_yn = null;
            // Both values are yyyyMMddHHmmss strings compared as longs. For example, a current
            // time ending 120000 against an alarm ending 130000 on the same day gives "Y".
            // parseLong throws if alarm_dtm is null or empty while alarm_yn is "Y".
            if ( alarm_yn.equals("Y") && Long.parseLong(curDateTime) < Long.parseLong(alarm_dtm) ) {
                alarm_remain_yn = "Y";
            } else {
                alarm_remain_yn = "N";
            }

            // note_type 가 3(다이어리) 이면서 diaryLock Y일때 lock_yn Y
            String lock_fl = null;
            // The diary setting locks every type "3" note, whatever the note's own lock flag says.
            if (note_type.equals("3") && diaryLock.equals("Y"))
                lock_fl = "Y";
            else
                lock_fl = lock_yn;

            // 리스트 카운팅
            recordCount = recordCount + 1;

            /* 체크리스트일 경우만 체크 리스트 미완료 알림 체크 */
            if (note_type.equals("2")) {

                // For a checklist, counts the items whose alarm is still in the future and finds
                // the earliest of them.
                Cursor checklstCursor = db.rawQuery("SELECT COUNT(*), MIN(A.ALARM_DTM)  " +
                        " FROM TB_CHECK_LST A WHERE A.NOTE_REG_SQNO = " + reg_sqno
                        + "   AND A.ALARM_DTM > '" + curDateTime   + "'", null);

                checklstCursor.moveToFirst();
                int checklstCnt = checklstCursor.getInt(0);
                // The checklist's earliest alarm replaces the note's alarm when the note has no
                // pending alarm, or when the checklist alarm is earlier. Short-circuiting means
                // alarm_dtm is only parsed when alarm_remain_yn is "Y". For example, note alarm at
                // 15:00 and checklist alarm at 14:00 makes the row show 14:00.
                if (checklstCnt != 0 && (alarm_remain_yn.equals("N") || Long.parseLong(checklstCursor.getString(1)) < Long.parseLong(alarm_dtm))) {
                    alarm_dtm = checklstCursor.getString(1);
                    alarm_remain_yn = "Y";
                }
                checklstCursor.close();
            }


            // The adapter receives the derived lock_fl and alarm_remain_yn in place of the raw
            // lock and alarm columns.
            adapter.addItem(reg_sqno, viewpager_ds, note_type, ocu_dt, ocu_tm, folder_reg_sqno, folder_name
                    , bf_folder_reg_sqno, note_title, note_content, color_no, chlst_complete_yn, pin_yn
                    , lock_fl, alarm_remain_yn, del_yn, reg_dtm, upd_dtm, use_dtm, del_dtm, alarm_dtm);
        }


        // Setting a new adapter resets the scroll, which is why several callers call setSelection
        // straight afterwards.
        xml_listview.setAdapter(adapter);
        xml_basdt_memo_cnt.setText(Integer.toString(recordCount));
        cursor.close();

        // DB CLOSE
        db.close();
    }

    /**
     * Stores the color filter and switches the icon: "0" shows the all-colors icon, "1" to "9"
     * show a swatch chosen by the theme. Any other value shows the swatch view but leaves its
     * previous background unchanged.
     */
    public void setMemoColor(String colorNo) {
        whereColorNo = colorNo;
        if ( whereColorNo.equals("0") ) {
            xml_select_color.setVisibility(View.VISIBLE);
            xml_select_color2.setVisibility(View.GONE);
        } else {
            xml_select_color.setVisibility(View.GONE);
            xml_select_color2.setVisibility(View.VISIBLE);
            if ( color0.equals("Dark") ) {
                if ( whereColorNo.equals("1") ) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep01);
                } else if ( whereColorNo.equals("2") ) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep02);
                } else if ( whereColorNo.equals("3") ) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep03);
                } else if ( whereColorNo.equals("4") ) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep04);
                } else if ( whereColorNo.equals("5") ) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep05);
                } else if ( whereColorNo.equals("6") ) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep06);
                } else if ( whereColorNo.equals("7") ) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep07);
                } else if ( whereColorNo.equals("8") ) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep08);
                } else if ( whereColorNo.equals("9") ) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep09);
                }
            } else {
                if ( whereColorNo.equals("1") ) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft01);
                } else if ( whereColorNo.equals("2") ) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft02);
                } else if ( whereColorNo.equals("3") ) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft03);
                } else if ( whereColorNo.equals("4") ) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft04);
                } else if ( whereColorNo.equals("5") ) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft05);
                } else if ( whereColorNo.equals("6") ) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft06);
                } else if ( whereColorNo.equals("7") ) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft07);
                } else if ( whereColorNo.equals("8") ) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft08);
                } else if ( whereColorNo.equals("9") ) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft09);
                }
            }
        }
    }

    /**
     * Offers the same month/day switch as the toolbar dialog, through a plain single-choice
     * AlertDialog.
     */
    public void dialog_mon_dt_change() {
        final String[] MONTH_DT = {getString(R.string.value_by_month), getString(R.string.value_by_date)};

        // 0: 월별, 1: 일별
        final int ymDs = dateDs.equals("M") ? 0 : 1;

        // The current mode is preselected, and choosing it again returns without dismissing the
        // dialog.
        AlertDialog.Builder ad = new AlertDialog.Builder(this);ad.setSingleChoiceItems(MONTH_DT, ymDs, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if ( ymDs == which ) {
                    return;
                }
                if ( which == 0 ) {
                    whereBasDt = whereBasDt.substring(0, 6);
                    dateDs = "M";
                    xml_basdt.setText(Common.getTzdateYm(whereBasDt));
                } else if ( which == 1 ) {
                    whereBasDt = whereBasDt.substring(0, 6)+"15";
                    dateDs = "D";
                    xml_basdt.setText(Common.getTzdateYmd(whereBasDt+"010101", 4));
                }
                setListviewData(isCheckedCalendarDate,orderbySortNo);
                dialog.dismiss();
            }});
        ad.show();
    }

    /* 전면광고(FULL AD) ------------------------------------------------------------------------------------------- */
    private void setFullAd() {
        // The load is asynchronous: mInterstitialAd stays null until onAdLoaded runs, so a back
        // press made before that shows no ad.
        adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.full_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until an ad is loaded.
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });
    }

    /**
     * Records the show time in yyyyMMddHHmmss form. onCreate's 7-hour check reads this value on
     * the next start. commit writes it synchronously.
     */
    private void showFullAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
            SharedPreferences sharedPref = getSharedPreferences("OKNote_prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
            sharedPrefEditor.putString("showFullAdDateTime", Common.getCurrentDateTime());
            sharedPrefEditor.commit();
        }
    }

    /**
     * Unmutes the music stream through the system audio service.
     */
    private void _unmuteSound() {
        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    /**
     * Mutes the music stream; _unmuteSound reverses this.
     */
    private void _muteSound() {
        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }

}
