/*
 * Shows one month of notes as a calendar grid above a note list, both read from TB_NOTE_DTL and
 * narrowed by three shared fields: whereBasYm (month), whereBasDt (selected day, or "00010101" for
 * the whole month) and whereColorNo ("0" for every color). Every way of navigating (month buttons,
 * year-month dialog, vertical swipe, day tap, count badge, color filter) first updates those
 * fields, then calls setCalendar and then setListviewData, so the grid, count badge and list stay
 * in step. onResume must run setTheme before anything reads color0. A long press switches the list
 * into a multi-selection mode whose copy, move, color and delete actions write to the database and
 * then return to single mode.
 */
package com.talnolix.android.oknote;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class MainCalendarlistFragment extends Fragment implements AdapterView.OnItemClickListener  {

    /**
     * Views bound once in onCreateView; every listener and refresh method below reads them, so
     * none of them may run before that binding has finished.
     */
    View                             xml_rootview;
    LinearLayout                     xml_first_linearlayout;
    FrameLayout                      xml_frame_layout;
    LinearLayout                     xml_select_basym_layout;
    LinearLayout                     xml_select_color_layout;
    /**
     * xml_select_color is shown while the color filter is "0" (all colors); xml_select_color2
     * shows the swatch of a single chosen color instead, as switched by setMemoColor.
     */
    ImageView                        xml_select_color;
    ImageView                        xml_select_color2;
    RelativeLayout                   xml_basym_layout;
    TextView                         xml_basym;
    LinearLayout                     xml_basym_memo_cnt_layout;
    /**
     * Holds the month's note count written by setCalendar; its text is also used as the
     * denominator of the "selected/total" label in multi-selection mode.
     */
    TextView                         xml_basym_memo_cnt;
    LinearLayout                     xml_basym_leftbtn_layout;
    ImageView                        xml_basym_leftbtn;
    LinearLayout                     xml_basym_rightbtn_layout;
    ImageView                        xml_basym_rightbtn;
    RelativeLayout                   xml_insert_btn_layout;
    ImageView                        xml_insert_btn;

    ImageView                        xml_calendar_line1;
    ImageView                        xml_calendar_line2;
    ImageView                        xml_calendar_line3;

    GridView                         xml_gridview;
    LinearLayout                     xml_dow_layout;
    TextView                         xml_dow_sun;
    TextView                         xml_dow_mon;
    TextView                         xml_dow_tue;
    TextView                         xml_dow_wed;
    TextView                         xml_dow_thu;
    TextView                         xml_dow_fri;
    TextView                         xml_dow_sat;

    /**
     * This bar and xml_select_basym_layout are always toggled as a pair: entering multi-selection
     * hides the month bar and shows this one, and every exit path reverses both.
     */
    LinearLayout                     xml_multichoice_layout;
    LinearLayout                     xml_multichoice_copy_layout;
    ImageView                        xml_multichoice_copy_icon;
    LinearLayout                     xml_multichoice_move_layout;
    ImageView                        xml_multichoice_move_icon;
    LinearLayout                     xml_multichoice_color_layout;
    ImageView                        xml_multichoice_color_icon;
    LinearLayout                     xml_multichoice_delete_layout;
    ImageView                        xml_multichoice_delete_icon;
    TextView                         xml_multichoice_cnt;

    ListView                         xml_listview;
    /**
     * Replaced by a new instance on every setListviewData call, so per-row selection flags kept in
     * it are lost on each reload.
     */
    MainCalendarlistListviewAdapter  adapter;

    SharedPreferences sharedPref;
    Calendar          calendar;
    /**
     * Grid cells for the shown month, including padding cells from the neighbouring months;
     * setCalendar clears and refills this same list, always to 35 or 42 entries.
     */
    ArrayList<TdsDay> arrayDay;
    /**
     * These values equal java.util.Calendar's DAY_OF_WEEK constants (Calendar.SUNDAY is 1,
     * Calendar.SATURDAY is 7), which setCalendar relies on when it subtracts a week-start value
     * from DAY_OF_WEEK.
     */
    int               SUNDAY    = 1;
    int               MONDAY    = 2;
    int               TUESDAY   = 3;
    int               WEDNSESDAY= 4;
    int               THURSDAY  = 5;
    int               FRIDAY    = 6;
    int               SATURDAY  = 7;
    String            listviewFooterYN = "N";
    /**
     * First visible list row saved before leaving the list or opening a dialog, then passed to
     * setSelection after each reload so the list reopens near where it was.
     */
    int               listviewPosition = 0;
    String            inappPurchaseYN  = "N";

    /**
     * "Y" makes OCU_DT a sort key in setListviewData; that method stores the values it is given
     * back into this field and orderbySortNo.
     */
    String            isCheckedCalendarDate = "Y";
    String            orderbySortNo;
    /**
     * "S" means a tap opens the note; "M" means taps toggle selection. choiceCnt counts selected
     * rows, and every path that brings it to 0 also switches back to "S".
     */
    String            choicdMode            = "S";
    int               choiceCnt             = 0;

    /**
     * Theme values read from TB_SET_BSC by setTheme; color0 equal to "Dark" selects the dark
     * palette everywhere. They stay null until setTheme first runs in onResume.
     */
    String            color0;
    String            color1;
    String            color2;

    /**
     * Query filters shared by the grid and the list. whereBasYm is a month key: appending "01"
     * gives the date parsed into calendar, and appending a two-digit day gives an OCU_DT value.
     */
    String            whereColorNo;
    String            whereBasYm;
    String            whereBasDt;

    /**
     * Locale codes read in onCreateView; setCalendar uses them only when the stored week-start
     * setting is none of "0", "1" or "2".
     */
    String            strDisplayCountry;
    String            strCountry;
    String            strLanguage;

    MainCalendarlistGridviewAdapter mainCalendarlistGridviewAdapter;

    MainAddDialog          mainAddDialog;
    CommonYmDialog         commonYmDialog;
    ColorDialog            colorDialog;

    /**
     * Swipe state written on ACTION_DOWN and read on ACTION_UP by the grid's touch listener.
     */
    Long                   startTM, endTM;
    float                  startX, startY, endX, endY;

    /**
     * Both read from shared preferences in onResume; diaryLock forces the lock flag on diary rows,
     * and integratedPassword gates opening locked notes.
     */
    String                 diaryLock;
    String                 integratedPassword;

    // Empty constructor
    public MainCalendarlistFragment(){
    }

    /**
     * These values are kept in fields and are saved with the fragment's state.
     */
    public MainCalendarlistFragment(String whereColorNo, String whereBasYm, String orderbySortNo ) {
        // When the framework recreates the fragment it uses the no-argument constructor, so after
        // recreation these three values come back only through the Bundle read in onCreateView.
        this.whereColorNo = whereColorNo;
        this.whereBasYm   = whereBasYm;
        this.orderbySortNo = orderbySortNo;
    }

    /**
     * The keys written here must match the ones onCreateView reads back from savedInstanceState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("whereColorNo",  whereColorNo);
        outState.putString("whereBasYm",    whereBasYm);
        outState.putString("orderbySortNo", orderbySortNo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Set Layout View
        xml_rootview                     = inflater.inflate(R.layout.main_calendarlist_fragment,container,false);
        // Each lookup casts to the view type declared in the layout; a mismatch between the layout
        // and these casts fails at runtime with ClassCastException.
        xml_gridview                     = (GridView) xml_rootview.findViewById(R.id.xml_gridview);
        xml_listview                     = (ListView) xml_rootview.findViewById(R.id.xml_listview);
        xml_first_linearlayout           = (LinearLayout) xml_rootview.findViewById(R.id.xml_first_linearlayout);
        xml_frame_layout                 = (FrameLayout)  xml_rootview.findViewById(R.id.xml_frame_layout);
        xml_select_basym_layout          = (LinearLayout) xml_rootview.findViewById(R.id.xml_select_basym_layout);
        xml_select_color_layout          = (LinearLayout) xml_rootview.findViewById(R.id.xml_select_color_layout);
        xml_select_color                 = (ImageView)    xml_rootview.findViewById(R.id.xml_select_color);
        xml_select_color2                = (ImageView)    xml_rootview.findViewById(R.id.xml_select_color2);
        xml_basym_layout                 = (RelativeLayout)xml_rootview.findViewById(R.id.xml_basym_layout);
        xml_basym                        = (TextView      )xml_rootview.findViewById(R.id.xml_basym);
        xml_basym_memo_cnt_layout        = (LinearLayout  )xml_rootview.findViewById(R.id.xml_basym_memo_cnt_layout);
        xml_basym_memo_cnt               = (TextView      )xml_rootview.findViewById(R.id.xml_basym_memo_cnt);
        xml_basym_leftbtn_layout         = (LinearLayout  )xml_rootview.findViewById(R.id.xml_basym_leftbtn_layout);
        xml_basym_leftbtn                = (ImageView     )xml_rootview.findViewById(R.id.xml_basym_leftbtn);
        xml_basym_rightbtn_layout        = (LinearLayout  )xml_rootview.findViewById(R.id.xml_basym_rightbtn_layout);
        xml_basym_rightbtn               = (ImageView     )xml_rootview.findViewById(R.id.xml_basym_rightbtn);
        xml_insert_btn_layout            = (RelativeLayout)xml_rootview.findViewById(R.id.xml_insert_btn_layout);
        xml_insert_btn                   = (ImageView     )xml_rootview.findViewById(R.id.xml_insert_btn);

        xml_calendar_line1               = (ImageView     )xml_rootview.findViewById(R.id.xml_calendar_line1);
        xml_calendar_line2               = (ImageView     )xml_rootview.findViewById(R.id.xml_calendar_line2);
        xml_calendar_line3               = (ImageView     )xml_rootview.findViewById(R.id.xml_calendar_line3);

        xml_dow_layout    		         = (LinearLayout  ) xml_rootview.findViewById(R.id.xml_dow_layout);
        xml_dow_sun       			     = (TextView      ) xml_rootview.findViewById(R.id.xml_dow_sun);
        xml_dow_mon       			     = (TextView      ) xml_rootview.findViewById(R.id.xml_dow_mon);
        xml_dow_tue       			     = (TextView      ) xml_rootview.findViewById(R.id.xml_dow_tue);
        xml_dow_wed       			     = (TextView      ) xml_rootview.findViewById(R.id.xml_dow_wed);
        xml_dow_thu       			     = (TextView      ) xml_rootview.findViewById(R.id.xml_dow_thu);
        xml_dow_fri       			     = (TextView      ) xml_rootview.findViewById(R.id.xml_dow_fri);
        xml_dow_sat       			     = (TextView      ) xml_rootview.findViewById(R.id.xml_dow_sat);

        xml_multichoice_layout           = (LinearLayout  )xml_rootview.findViewById(R.id.xml_multichoice_layout);
        xml_multichoice_copy_layout      = (LinearLayout  )xml_rootview.findViewById(R.id.xml_multichoice_copy_layout);
        xml_multichoice_copy_icon        = (ImageView     )xml_rootview.findViewById(R.id.xml_multichoice_copy_icon);
        xml_multichoice_move_layout      = (LinearLayout  )xml_rootview.findViewById(R.id.xml_multichoice_move_layout);
        xml_multichoice_move_icon        = (ImageView     )xml_rootview.findViewById(R.id.xml_multichoice_move_icon);
        xml_multichoice_color_layout     = (LinearLayout  )xml_rootview.findViewById(R.id.xml_multichoice_color_layout);
        xml_multichoice_color_icon       = (ImageView     )xml_rootview.findViewById(R.id.xml_multichoice_color_icon);
        xml_multichoice_delete_layout    = (LinearLayout  )xml_rootview.findViewById(R.id.xml_multichoice_delete_layout);
        xml_multichoice_delete_icon      = (ImageView     )xml_rootview.findViewById(R.id.xml_multichoice_delete_icon);
        xml_multichoice_cnt              = (TextView      )xml_rootview.findViewById(R.id.xml_multichoice_cnt);

        // Read Settings
        sharedPref          = getActivity().getSharedPreferences("OKNote_prefs", 0);
        inappPurchaseYN     = sharedPref.getString("inappPurchaseYN","N");

        // Set Locale conf
        Locale strLang      = getResources().getConfiguration().locale;
        strDisplayCountry   = strLang.getDisplayCountry();
        strCountry          = strLang.getCountry();
        strLanguage         = strLang.getLanguage();

        // Set ArrayList
        arrayDay            = new ArrayList<>();

        // The second argument keeps the constructor value when a key is absent from the Bundle.
        if (savedInstanceState != null) {
            whereColorNo    = savedInstanceState.getString("whereColorNo",  whereColorNo);
            whereBasYm      = savedInstanceState.getString("whereBasYm",    whereBasYm);
            orderbySortNo   = savedInstanceState.getString("orderbySortNo", orderbySortNo);
        }

        // Writes the month label and resets the color filter to "0" and the selected day to the
        // current date. Because the filter is "0", setMemoColor does not reach the color0 branches
        // here, although color0 is still null at this point.
        setBasYm( whereBasYm );

        xml_select_color_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The chosen color number goes through setMemoColor before the refresh, so both
                // setCalendar and setListviewData already filter by it.
                colorDialog = new ColorDialog(getContext(), "1", color0, "2", whereBasYm, new ColorDialog.ColorDialogListener() {
                    @Override
                    public void colorDialogEvent(String strColorNo) {

                        setMemoColor(strColorNo);

                        // Calendar is reset to day 1 of the month because setCalendar reads
                        // DAY_OF_WEEK from it as the weekday of the first day.
                        calendar         = Calendar.getInstance();
                        calendar.setTime(Common.getDateFromString(whereBasYm + "01"));

                        // setCalendar runs before setListviewData so the badge count is current;
                        // the list is then rebuilt and scrolled back to the saved row.
                        setCalendar(calendar);
                        setListviewData(isCheckedCalendarDate, orderbySortNo);
                        xml_listview.setSelection(listviewPosition);
                    }

                });

                colorDialog.show();
            }
        });

        xml_basym.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog receives only the first four characters of the month key, the part it
                // opens on.
                commonYmDialog = new CommonYmDialog(getContext(), whereBasYm.toString().substring(0,4), new CommonYmDialog.BasymDialogListener() {
                    @Override
                    public void basymDialogEvent( String strBasYm ) {

                        // Unlike the color path, setBasYm runs here as well, so a new month also
                        // clears the color filter and resets the selected day.
                        whereBasYm  = strBasYm;

                        setBasYm( whereBasYm );

                        calendar = Calendar.getInstance();
                        calendar.setTime(Common.getDateFromString(whereBasYm + "01"));

                        setCalendar(calendar);
                        setListviewData(isCheckedCalendarDate, orderbySortNo);
                        xml_listview.setSelection(listviewPosition);
                    }

                });

                commonYmDialog.show();
            }
        });

        xml_basym_leftbtn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Steps the month with direction "1", the same direction a downward swipe on the
                // grid uses.
                whereBasYm = Common.getBfAfMonth(whereBasYm, "1");
                setBasYm( whereBasYm );

                calendar = Calendar.getInstance();
                calendar.setTime(Common.getDateFromString(whereBasYm + "01"));

                setCalendar(calendar);
                setListviewData(isCheckedCalendarDate, orderbySortNo);
                xml_listview.setSelection(listviewPosition);

            }
        });

        xml_basym_rightbtn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Direction "2", shared with an upward swipe on the grid.
                whereBasYm = Common.getBfAfMonth(whereBasYm, "2");

                setBasYm( whereBasYm );

                calendar = Calendar.getInstance();
                calendar.setTime(Common.getDateFromString(whereBasYm + "01"));

                setCalendar(calendar);
                setListviewData(isCheckedCalendarDate, orderbySortNo);
                xml_listview.setSelection(listviewPosition);

            }
        });

        xml_basym_memo_cnt_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "00010101" makes setListviewData's day condition true for every row, so the list
                // shows the whole month; no grid cell gets this value as a selected date.
                whereBasDt    = "00010101";

                calendar = Calendar.getInstance();
                calendar.setTime( Common.getDateFromString(whereBasYm + "01") );

                setCalendar(calendar);
                setListviewData(isCheckedCalendarDate, orderbySortNo);
                xml_listview.setSelection(listviewPosition);
            }
        });

        xml_gridview.setOnItemClickListener( new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // The cell's TdsDay supplies its date. Padding cells from other months carry
                // "00010101", so tapping one also switches the list to the whole month.
                TdsDay getTdsDay = (TdsDay) parent.getItemAtPosition(position);
                if (getTdsDay == null) return;

                whereBasDt    = getTdsDay.get_ocu_dt();

                calendar         = Calendar.getInstance();
                calendar.setTime( Common.getDateFromString(whereBasYm + "01") );

                setCalendar(calendar);
                setListviewData(isCheckedCalendarDate, orderbySortNo);
                xml_listview.setSelection(listviewPosition);

            }
        });

        // Detects a quick, mostly vertical drag on the grid and steps the month, reusing the same
        // refresh sequence as the arrow buttons.
        xml_gridview.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The view's own position cancels out between DOWN and UP, so startY - endY
                    // equals rawY(up) - rawY(down): positive when the finger moved down the
                    // screen.
                    startX = v.getX() - event.getRawX();
                    startY = v.getY() - event.getRawY();

                    // Time in milliseconds, used only to measure how long the swipe took.
                    // Example: a swipe lasting 600 ms is under the 900 limit.
                    startTM = System.currentTimeMillis();

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    endX = v.getX() - event.getRawX();
                    endY = v.getY() - event.getRawY();

                    endTM = System.currentTimeMillis();

                    // The 80-pixel allowance means vertical travel must exceed sideways travel by
                    // more than 80. Example: 200 px down and 50 px sideways gives width 130 and
                    // height 200, which passes both 125 and 130.
                    float width = 80 + Math.abs(startX - endX);
                    float height = startY - endY;

                    Long times = endTM - startTM;

                    // All three tests must hold together; a slow drag (900 ms or more) or a short
                    // one (125 px or less) leaves the month unchanged.
                    if (0 < height && Math.abs(height) > 125 && Math.abs(height) > width && times < 900){

                        whereBasYm = Common.getBfAfMonth(whereBasYm, "1");

                        setBasYm( whereBasYm );

                        calendar = Calendar.getInstance();
                        calendar.setTime(Common.getDateFromString(whereBasYm + "01"));

                        setCalendar(calendar);
                        setListviewData(isCheckedCalendarDate, orderbySortNo);
                        xml_listview.setSelection(listviewPosition);

                    } else if (0 > height && Math.abs(height) > 125 && Math.abs(height) > width && times < 900) {

                        whereBasYm = Common.getBfAfMonth(whereBasYm, "2");

                        setBasYm( whereBasYm );

                        calendar = Calendar.getInstance();
                        calendar.setTime(Common.getDateFromString(whereBasYm + "01"));

                        setCalendar(calendar);
                        setListviewData(isCheckedCalendarDate, orderbySortNo);
                        xml_listview.setSelection(listviewPosition);

                    }
                }

                // Returning false leaves the event unconsumed, so the grid still delivers item
                // clicks and long clicks.
                return false;
            }
        });

        xml_listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Saves the scroll position for onResume; one is added whenever the list is not
                // already at the top.
                listviewPosition   = xml_listview.getFirstVisiblePosition();
                if ( listviewPosition != 0) listviewPosition += 1;

                TdsNote getMemo = (TdsNote) parent.getItemAtPosition(position);
                if (getMemo == null) return;

                // A locked note cannot be opened while no integrated password is set; the dialog
                // offers MenuLockSettingsActivity instead and returns before any navigation.
                if ( integratedPassword.equals("N") && getMemo.get_lock_yn().equals("Y") ) {
                    AlertDialog.Builder dlg = new AlertDialog.Builder(getContext());
                    dlg.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intentOn = new Intent(getContext(), MenuLockSettingsActivity.class);
                            startActivity(intentOn);
                            dialog.dismiss();
                        }
                    });
                    dlg.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dlg.setMessage(getString(R.string.note_integrated_password));
                    dlg.show();
                    return;
                }

                // In single mode the note type picks the editor: "2" opens NoteChecklistActivity,
                // and any other type opens NoteMemoActivity, with note_type passed along.
                if ( choicdMode.equals("S")) {
                    if (getMemo.get_note_type().equals("2")) {
                        Intent intentOn = new Intent(getContext(), NoteChecklistActivity.class);
                        // itemview_ds 1 together with the row's real reg_sqno addresses an
                        // existing note, unlike the insert paths below that send 2 and 0.
                        intentOn.putExtra("itemview_ds", 1);
                        intentOn.putExtra("reg_sqno",    getMemo.get_reg_sqno());
                        intentOn.putExtra("viewpager_ds",getMemo.get_viewpager_ds());
                        intentOn.putExtra("folder_note_lock_yn", getMemo.get_lock_yn());

                        intentOn.putExtra("passNotificationLock", "N");
                        intentOn.putExtra("ocu_dt", getMemo.get_ocu_dt());
                        intentOn.putExtra("search_word",    "");
                        intentOn.putExtra("checklist_reg_sqno",    0);
                        startActivity(intentOn);

                    } else {
                        Intent intentOn = new Intent(getContext(), NoteMemoActivity.class);
                        intentOn.putExtra("itemview_ds", 1);
                        intentOn.putExtra("reg_sqno",    getMemo.get_reg_sqno());
                        intentOn.putExtra("viewpager_ds",getMemo.get_viewpager_ds());
                        intentOn.putExtra("note_type",   getMemo.get_note_type());
                        intentOn.putExtra("folder_note_lock_yn", getMemo.get_lock_yn());
                        intentOn.putExtra("passNotificationLock", "N");
                        intentOn.putExtra("ocu_dt", getMemo.get_ocu_dt());
                        intentOn.putExtra("search_word",    "");
                        startActivity(intentOn);
                    }

                } else {
                    // The click position indexes the adapter's list directly, so it relies on the
                    // list having no header rows.
                    String getMultiChoiceYN = adapter.getArrayList().get(position).get_multi_choice_yn();
                    if (getMultiChoiceYN.equals("N")) {
                        choiceCnt += 1;
                        // Label reads as selected/total; with 3 selected and a badge of 12 it
                        // shows "3/12".
                        xml_multichoice_cnt.setText(choiceCnt + "/" + xml_basym_memo_cnt.getText().toString());
                        adapter.getArrayList().get(position).set_multi_choice_yn("Y");
                        adapter.notifyDataSetChanged();
                    } else {
                        choiceCnt -= 1;
                        xml_multichoice_cnt.setText(choiceCnt + "/" + xml_basym_memo_cnt.getText().toString());
                        adapter.getArrayList().get(position).set_multi_choice_yn("N");
                        adapter.notifyDataSetChanged();
                    }

                    // Deselecting the last row leaves multi mode and restores the month bar, the
                    // toolbar and the insert button.
                    if (choiceCnt == 0) {
                        choicdMode = "S";
                        xml_select_basym_layout.setVisibility(View.VISIBLE);
                        xml_multichoice_layout.setVisibility(View.GONE);
                        ((MainActivity)MainActivity.mContext).enableToolbarClick();
                        xml_insert_btn_layout.setVisibility(View.VISIBLE);
                    }

                }

            }
        });

        xml_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                listviewPosition   = xml_listview.getFirstVisiblePosition();
                if ( listviewPosition != 0) listviewPosition += 1;

                TdsNote getTdsNote = (TdsNote) parent.getItemAtPosition(position);
                if (getTdsNote == null) return true;

                // The first long press switches to multi mode: the choice count and the list's
                // checked positions are cleared, the month bar and insert button are hidden, and
                // toolbar clicks in MainActivity are disabled.
                if ( choicdMode.equals("S")) {
                    choicdMode  = "M";
                    choiceCnt   = 0;
                    xml_listview.clearChoices();
                    xml_select_basym_layout.setVisibility(View.GONE);
                    xml_multichoice_layout.setVisibility(View.VISIBLE);
                    ((MainActivity)MainActivity.mContext).disableToolbarClick();
                    xml_insert_btn_layout.setVisibility(View.GONE);

                    // The multi-selection bar is re-colored each time it opens, so a theme change
                    // since the last time is picked up.
                    if ( color0.equals("Dark") ) {
                        xml_multichoice_layout.setBackgroundColor(Color.parseColor( "#424242"));
                        xml_multichoice_cnt.setTextColor(         Color.parseColor( "#FAFAFA"));
                        xml_multichoice_copy_icon.setColorFilter( Color.parseColor( "#FAFAFA"));
                        xml_multichoice_move_icon.setColorFilter( Color.parseColor( "#FAFAFA"));
                        xml_multichoice_color_icon.setColorFilter(Color.parseColor( "#FAFAFA"));
                        xml_multichoice_delete_icon.setColorFilter(Color.parseColor("#FAFAFA"));
                    } else {
                        xml_multichoice_layout.setBackgroundColor(Color.parseColor( "#FAFAFA"));
                        xml_multichoice_cnt.setTextColor(         Color.parseColor( "#2A2A2A"));
                        xml_multichoice_copy_icon.setColorFilter( Color.parseColor( "#424242"));
                        xml_multichoice_move_icon.setColorFilter( Color.parseColor( "#424242"));
                        xml_multichoice_color_icon.setColorFilter(Color.parseColor( "#424242"));
                        xml_multichoice_delete_icon.setColorFilter(Color.parseColor("#424242"));
                    }

                }

                // Besides the row flag, the checked state is set through setItemChecked; copy,
                // move, color and delete read getCheckedItemPositions, not the row flags.
                String getMultiChoiceYN = adapter.getArrayList().get(position).get_multi_choice_yn();
                if ( getMultiChoiceYN.equals("N")) {
                    choiceCnt += 1;
                    xml_listview.setItemChecked(position, true);
                    xml_multichoice_cnt.setText(choiceCnt + "/" + xml_basym_memo_cnt.getText().toString());
                    adapter.getArrayList().get(position).set_multi_choice_yn("Y");
                    adapter.notifyDataSetChanged();
                } else {
                    choiceCnt -= 1;
                    xml_listview.setItemChecked(position, false);
                    xml_multichoice_cnt.setText(choiceCnt + "/" + xml_basym_memo_cnt.getText().toString());
                    adapter.getArrayList().get(position).set_multi_choice_yn("N");
                    adapter.notifyDataSetChanged();

                }
                if (choiceCnt == 0) {
                    choicdMode = "S";
                    xml_select_basym_layout.setVisibility(View.VISIBLE);
                    xml_multichoice_layout.setVisibility(View.GONE);
                    ((MainActivity)MainActivity.mContext).enableToolbarClick();
                    xml_insert_btn_layout.setVisibility(View.VISIBLE);
                }


                return true;  // return 값이 true 이니 Click시 이벤트가 길게눌렸을때만 발생
            }
        });

        // Copies every checked note, together with its checklist lines, to a date picked in a
        // DatePickerDialog.
        xml_multichoice_copy_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar calendar = Calendar.getInstance();
                // Calendar.MONTH is zero-based, and DatePickerDialog expects the same, so the
                // value is passed on unchanged.
                calendar.setTime( Common.getDateFromString(Common.getCurrentDate()) );
                int    Year  = calendar.get (Calendar.YEAR );
                int    Month = calendar.get (Calendar.MONTH );
                int    Day   = calendar.get (Calendar.DAY_OF_MONTH );

                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        // Rebuilds the eight-digit OCU_DT form: the zero-based month is
                        // incremented and both parts zero-padded, so month index 2 and day 5 give
                        // year followed by "0305".
                        String sSelectedDate    = Integer.toString(year) + String.format("%02d", month+1) + String.format("%02d", dayOfMonth);

                        DBHelper  dbHelper   = new DBHelper(getContext());
                        SQLiteDatabase db  = dbHelper.getWritableDatabase();
                        SparseBooleanArray checkedItems = xml_listview.getCheckedItemPositions();
                        // Walks positions from last to first over the adapter's rows; only those
                        // marked checked in the SparseBooleanArray are copied.
                        for (int i = adapter.getCount()-1 ; i >= 0; i --) {
                            if ( checkedItems.get(i)) {
                                // INSERT ... SELECT duplicates the note row and replaces only
                                // OCU_DT with the picked date; REG_SQNO is not in the column list,
                                // so the table assigns the new row's number.
                                db.execSQL("INSERT INTO TB_NOTE_DTL (VIEWPAGER_DS, NOTE_TYPE, OCU_DT, OCU_TM, FOLDER_REG_SQNO, BF_FOLDER_REG_SQNO, NOTE_TITLE, NOTE_CONTENT, COLOR_NO, " +
                                        "                         CHLST_COMPLETE_YN, PIN_YN, LOCK_YN, ALARM_YN, DEL_YN, REG_DTM, UPD_DTM, USE_DTM, DEL_DTM, ALARM_DTM) " +
                                        "SELECT VIEWPAGER_DS, NOTE_TYPE, '" + sSelectedDate + "', OCU_TM, FOLDER_REG_SQNO, BF_FOLDER_REG_SQNO, NOTE_TITLE, NOTE_CONTENT, COLOR_NO, " +
                                        "       CHLST_COMPLETE_YN, PIN_YN, LOCK_YN, ALARM_YN, DEL_YN, REG_DTM, UPD_DTM, USE_DTM, DEL_DTM, ALARM_DTM  FROM TB_NOTE_DTL WHERE REG_SQNO = "+ adapter.getArrayList().get(i).get_reg_sqno() );
                                // The new note's number is taken as the largest REG_SQNO, which
                                // depends on each insert receiving a larger number than every
                                // existing row.
                                Cursor    cursor = db.rawQuery("SELECT MAX(REG_SQNO) FROM TB_NOTE_DTL", null);
                                cursor.moveToFirst();
                                int newMemoRegSqno = cursor.getInt(0);
                                cursor.close();

                                // Checklist lines are duplicated under the new note number while
                                // keeping their order (SORT_SQ), text, check state and alarm time.
                                db.execSQL("INSERT INTO TB_CHECK_LST (NOTE_REG_SQNO, SORT_SQ, CHECK_CONTENT, CHECK_YN, ALARM_DTM) " +
                                        "SELECT "+newMemoRegSqno + ", SORT_SQ, CHECK_CONTENT, CHECK_YN, ALARM_DTM  FROM TB_CHECK_LST WHERE NOTE_REG_SQNO = " + adapter.getArrayList().get(i).get_reg_sqno());

                            }
                        }
                        db.close();

                        // The handler's local calendar shadows the field, so the field is named
                        // explicitly; setCalendar needs the month's day-1 Calendar.
                        setCalendar(MainCalendarlistFragment.this.calendar);
                        xml_listview.clearChoices();
                        adapter.notifyDataSetChanged();

                        choicdMode = "S";
                        choiceCnt  = 0;

                        xml_select_basym_layout.setVisibility(View.VISIBLE);
                        xml_multichoice_layout.setVisibility(View.GONE);
                        ((MainActivity)MainActivity.mContext).enableToolbarClick();
                        xml_insert_btn_layout.setVisibility(View.VISIBLE);

                        // Scroll position is taken again here, because the rebuild in
                        // setListviewData would otherwise return the list to its top.
                        int    scrollPosition;
                        scrollPosition     = xml_listview.getFirstVisiblePosition();
                        if ( scrollPosition != 0) scrollPosition     += 1;

                        // Rebuilding the adapter also discards the old selection flags, finishing
                        // the return to single mode.
                        setListviewData(isCheckedCalendarDate, orderbySortNo);
                        xml_listview.setSelection(scrollPosition);

                    }
                }, Year, Month, Day);  // 오늘 날짜를 기본값으로
                datePickerDialog.show();                                        // 보여줘
            }
        });

        // Moves every checked note to a picked date by rewriting OCU_DT in place; checklist lines
        // stay attached through the unchanged REG_SQNO.
        xml_multichoice_move_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar calendar = Calendar.getInstance();
                calendar.setTime( Common.getDateFromString(Common.getCurrentDate()) );
                int    Year  = calendar.get (Calendar.YEAR );
                int    Month = calendar.get (Calendar.MONTH );
                int    Day   = calendar.get (Calendar.DAY_OF_MONTH );

                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        String sSelectedDate    = Integer.toString(year) + String.format("%02d", month+1) + String.format("%02d", dayOfMonth);

                        DBHelper  dbHelper   = new DBHelper(getContext());
                        SQLiteDatabase db  = dbHelper.getWritableDatabase();
                        SparseBooleanArray checkedItems = xml_listview.getCheckedItemPositions();
                        for (int i = adapter.getCount()-1 ; i >= 0; i --) {
                            if ( checkedItems.get(i)) {
                                // Rows keep their REG_SQNO, so a note moved outside the shown
                                // month disappears from both the grid and the list after the
                                // refresh below.
                                db.execSQL("UPDATE TB_NOTE_DTL" +
                                        "   SET OCU_DT = " + sSelectedDate +
                                        " WHERE REG_SQNO = "+ adapter.getArrayList().get(i).get_reg_sqno() );
                            }
                        }
                        db.close();

                        setCalendar(MainCalendarlistFragment.this.calendar);
                        xml_listview.clearChoices();
                        adapter.notifyDataSetChanged();

                        choicdMode = "S";
                        choiceCnt  = 0;

                        xml_select_basym_layout.setVisibility(View.VISIBLE);
                        xml_multichoice_layout.setVisibility(View.GONE);
                        ((MainActivity)MainActivity.mContext).enableToolbarClick();
                        xml_insert_btn_layout.setVisibility(View.VISIBLE);

                        int    scrollPosition;
                        scrollPosition     = xml_listview.getFirstVisiblePosition();
                        if ( scrollPosition != 0) scrollPosition     += 1;

                        setListviewData(isCheckedCalendarDate, orderbySortNo);
                        xml_listview.setSelection(scrollPosition);

                    }
                }, Year, Month, Day);  // 오늘 날짜를 기본값으로
                datePickerDialog.show();                                        // 보여줘
            }
        });

        xml_multichoice_color_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mode "2" with zeros for the last two arguments, unlike the filter dialog in
                // onCreateView, which passes "1", "2" and the month.
                colorDialog = new ColorDialog(getContext(), "2", color0, "0", "0", new ColorDialog.ColorDialogListener() {
                    @Override
                    public void colorDialogEvent(String colorNo) {

                        DBHelper           dbHelper =  new DBHelper( getContext() );
                        SQLiteDatabase     db       =  dbHelper.getWritableDatabase();
                        SparseBooleanArray checkedItems = xml_listview.getCheckedItemPositions();

                        for (int i = adapter.getCount()-1 ; i >= 0; i --) {
                            if ( checkedItems.get(i)) {
                                db.execSQL("UPDATE TB_NOTE_DTL" +
                                        "   SET COLOR_NO = '" + colorNo + "'" +
                                        " WHERE REG_SQNO = "+ adapter.getArrayList().get(i).get_reg_sqno() );
                                // The in-memory rows are updated alongside the database, so this
                                // path only calls notifyDataSetChanged and does not reload the
                                // list.
                                adapter.getArrayList().get(i).set_color_no(colorNo);
                                adapter.getArrayList().get(i).set_multi_choice_yn("N");
                            }
                        }
                        db.close();

                        xml_listview.clearChoices();
                        adapter.notifyDataSetChanged();

                        choicdMode = "S";
                        choiceCnt  = 0;

                        xml_select_basym_layout.setVisibility(View.VISIBLE);
                        xml_multichoice_layout.setVisibility(View.GONE);
                        ((MainActivity)MainActivity.mContext).enableToolbarClick();
                        xml_insert_btn_layout.setVisibility(View.VISIBLE);

                    }

                });

                colorDialog.show();
            }
        });

        // Deletes the checked notes after a confirmation dialog; Cancel only dismisses it.
        xml_multichoice_delete_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dlg = new AlertDialog.Builder(getContext());
                dlg.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DBHelper           dbHelper =  new DBHelper( getContext() );
                        SQLiteDatabase     db       =  dbHelper.getWritableDatabase();
                        SparseBooleanArray checkedItems = xml_listview.getCheckedItemPositions();
                        // Walking from the last position down matters here because remove(i)
                        // shifts every later row; earlier indices, still to be visited, stay
                        // valid.
                        for (int i = adapter.getCount()-1 ; i >= 0; i --) {
                            if ( checkedItems.get(i)) {
                                // Marks rows DEL_YN = 'Y' with the current time bound as DEL_DTM;
                                // the rows remain in TB_NOTE_DTL, and the DEL_YN = 'N' filters in
                                // both queries hide them.
                                db.execSQL("UPDATE TB_NOTE_DTL" +
                                                "   SET DEL_YN = 'Y'" +
                                                "     , DEL_DTM = ?" +
                                                " WHERE REG_SQNO = "+ adapter.getArrayList().get(i).get_reg_sqno()
                                        , new String[]{ Common.getCurrentDateTime() } );
                                adapter.getArrayList().remove(i);
                            }
                        }
                        db.close();

                        // No local calendar shadows the field in this handler, so this is the
                        // field set at the last refresh.
                        setCalendar(calendar);
                        xml_listview.clearChoices();
                        adapter.notifyDataSetChanged();

                        choicdMode = "S";
                        choiceCnt  = 0;

                        xml_select_basym_layout.setVisibility(View.VISIBLE);
                        xml_multichoice_layout.setVisibility(View.GONE);
                        ((MainActivity)MainActivity.mContext).enableToolbarClick();
                        xml_insert_btn_layout.setVisibility(View.VISIBLE);

                        dialog.dismiss();

                    }
                });
                dlg.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dlg.setMessage(getString(R.string.note_delete_selected_confirm));
                dlg.show();
            }
        });

        // Offers a choice of new note kinds; boxNo 1 and 3 open NoteMemoActivity with note_type
        // "1" or "3", and 2 opens NoteChecklistActivity.
        xml_insert_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved so onResume can scroll back after the editor closes.
                listviewPosition   = xml_listview.getFirstVisiblePosition();
                if ( listviewPosition != 0) listviewPosition += 1;

                mainAddDialog= new MainAddDialog( getContext(), "2", color0, color1, new MainAddDialog.MainAddDialogListener() {
                    @Override
                    public void mainAddDialogEvent(int boxNo) {

                        String getSetDate;
                        // With the whole-month sentinel selected, the new note is dated with the
                        // current date; otherwise it takes the selected grid day.
                        if (whereBasDt.equals("00010101")) getSetDate =          Common.getCurrentDate();
                        else                               getSetDate = whereBasDt;

                        if (boxNo == 1) {
                            Intent intentOn = new Intent(getActivity(), NoteMemoActivity.class);
                            intentOn.putExtra("itemview_ds", 2);
                            // reg_sqno 0 with itemview_ds 2 asks the editor for a new note instead
                            // of an existing row; memoFolderNo 2 is passed on to it.
                            intentOn.putExtra("reg_sqno", 0);
                            intentOn.putExtra("viewpager_ds", "1");
                            intentOn.putExtra("note_type", "1");
                            intentOn.putExtra("folder_note_lock_yn", "N");
                            intentOn.putExtra("passNotificationLock", "N");
                            intentOn.putExtra("ocu_dt",      getSetDate);
                            intentOn.putExtra("search_word", "");
                            intentOn.putExtra("memoFolderNo", 2);
                            startActivity(intentOn);
                        } else if (boxNo == 2) {
                            Intent intentOn = new Intent(getActivity(), NoteChecklistActivity.class);
                            intentOn.putExtra("itemview_ds", 2);
                            intentOn.putExtra("reg_sqno", 0);
                            intentOn.putExtra("viewpager_ds","1");
                            intentOn.putExtra("folder_note_lock_yn", "N");
                            intentOn.putExtra("passNotificationLock", "N");
                            intentOn.putExtra("ocu_dt",      getSetDate);
                            intentOn.putExtra("search_word", "");
                            intentOn.putExtra("checklist_reg_sqno", 0);
                            intentOn.putExtra("memoFolderNo", 2);
                            startActivity(intentOn);
                        } else if (boxNo == 3) {
                            Intent intentOn = new Intent(getActivity(), NoteMemoActivity.class);
                            intentOn.putExtra("itemview_ds", 2);
                            intentOn.putExtra("reg_sqno", 0);
                            intentOn.putExtra("viewpager_ds", "1");
                            intentOn.putExtra("note_type", "3");
                            intentOn.putExtra("folder_note_lock_yn", "N");
                            intentOn.putExtra("passNotificationLock", "N");
                            intentOn.putExtra("ocu_dt",      getSetDate);
                            intentOn.putExtra("search_word", "");
                            intentOn.putExtra("memoFolderNo", 2);
                            startActivity(intentOn);
                        }

                    }

                });
                mainAddDialog.show();
            }
        });

        // Long-pressing a day offers the same new-note choices as the insert button, dated with
        // that cell's date.
        xml_gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                TdsDay getTdsDay = (TdsDay) parent.getItemAtPosition(position);
                if (getTdsDay == null) return true;

                // Padding cells from neighbouring months are ignored; they carry the sentinel date
                // rather than a real one.
                if ( getTdsDay.get_in_month() == false ) {
                    return true;
                }

                mainAddDialog= new MainAddDialog( getContext(), "2", color0, color1, new MainAddDialog.MainAddDialogListener() {
                    @Override
                    public void mainAddDialogEvent(int boxNo) {

                        if (boxNo == 1) {
                            Intent intentOn = new Intent(getActivity(), NoteMemoActivity.class);
                            intentOn.putExtra("itemview_ds", 2);
                            intentOn.putExtra("reg_sqno", 0);
                            intentOn.putExtra("viewpager_ds", "1");
                            intentOn.putExtra("note_type", "1");
                            intentOn.putExtra("folder_note_lock_yn", "N");
                            intentOn.putExtra("passNotificationLock", "N");
                            intentOn.putExtra("ocu_dt",      getTdsDay.get_ocu_dt());
                            intentOn.putExtra("search_word", "");
                            intentOn.putExtra("memoFolderNo", 2);
                            startActivity(intentOn);
                        } else if (boxNo == 2) {
                            Intent intentOn = new Intent(getActivity(), NoteChecklistActivity.class);
                            intentOn.putExtra("itemview_ds", 2);
                            intentOn.putExtra("reg_sqno", 0);
                            intentOn.putExtra("viewpager_ds","1");
                            intentOn.putExtra("folder_note_lock_yn", "N");
                            intentOn.putExtra("passNotificationLock", "N");
                            intentOn.putExtra("ocu_dt",      getTdsDay.get_ocu_dt());
                            intentOn.putExtra("search_word", "");
                            intentOn.putExtra("checklist_reg_sqno", 0);
                            intentOn.putExtra("memoFolderNo", 2);
                            startActivity(intentOn);
                        } else if (boxNo == 3) {
                            Intent intentOn = new Intent(getActivity(), NoteMemoActivity.class);
                            intentOn.putExtra("itemview_ds", 2);
                            intentOn.putExtra("reg_sqno", 0);
                            intentOn.putExtra("viewpager_ds", "1");
                            intentOn.putExtra("note_type", "3");
                            intentOn.putExtra("folder_note_lock_yn", "N");
                            intentOn.putExtra("passNotificationLock", "N");
                            intentOn.putExtra("ocu_dt",      getTdsDay.get_ocu_dt());
                            intentOn.putExtra("search_word", "");
                            intentOn.putExtra("memoFolderNo", 2);
                            startActivity(intentOn);
                        }

                    }

                });
                mainAddDialog.show();

                return true;

            }

        });

        return xml_rootview;

    }

    @Override
    public void onResume() {
        super.onResume();

        // setTheme must come first: it loads color0, color1 and color2, which setMemoColor,
        // setCalendar and setListviewData all read.
        setTheme();

        // Read Settings
        integratedPassword = sharedPref.getString("integratedPassword", "N");

        setMemoColor( whereColorNo );

        calendar = Calendar.getInstance();
        // Calendar is recomputed from whereBasYm so setCalendar sees day 1 of the current month
        // key.
        calendar.setTime(Common.getDateFromString(whereBasYm + "01"));

        setCalendar(calendar);

        // Any selection left over from before the pause is dropped, and the single-mode bars are
        // shown again.
        choicdMode = "S";
        choiceCnt  = 0;
        xml_select_basym_layout.setVisibility(View.VISIBLE);
        xml_multichoice_layout.setVisibility(View.GONE);
        ((MainActivity)MainActivity.mContext).enableToolbarClick();
        xml_insert_btn_layout.setVisibility(View.VISIBLE);

        // Read Settings
        sharedPref          = getActivity().getSharedPreferences("OKNote_prefs", 0);
        // Must be read before setListviewData, which uses diaryLock to force the lock flag on
        // type-"3" rows.
        diaryLock           = sharedPref.getString("diaryLock","N");

        setListviewData(isCheckedCalendarDate, orderbySortNo);
        xml_listview.setSelection(listviewPosition);

    }

    /**
     * Applies a month change to the label and resets the other two filters: the color filter goes
     * to "0" and the selected day to the current date, so the list is narrowed to that date until
     * a grid cell or the count badge changes whereBasDt.
     */
    public void setBasYm( String whereBasYm ) {

        xml_basym.setText(Common.getTzdateYm(whereBasYm));
        setMemoColor("0");
        whereBasDt = Common.getCurrentDate();

    }

    /**
     * Reads the three theme keys from TB_SET_BSC and paints the fixed parts of the screen; the
     * weekday header colors set here are overwritten by setCalendar on each refresh.
     */
    public void setTheme() {

        DBHelper           dbHelper   =  new DBHelper( super.getContext() );
        SQLiteDatabase     db         =  dbHelper.getWritableDatabase();
        Cursor             cursor;

        // moveToFirst is not checked, so each query needs its key row to be present in TB_SET_BSC.
        cursor             = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR0'", null);
        cursor.moveToFirst();
        color0             = cursor.getString(0);
        cursor.close();
        cursor             = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR1'", null);
        cursor.moveToFirst();
        color1             = cursor.getString(0);
        cursor.close();
        cursor             = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR2'", null);
        cursor.moveToFirst();
        color2             = cursor.getString(0);
        cursor.close();

        db.close();

        if ( color0.equals("Dark") ) {
            xml_first_linearlayout.setBackgroundColor(Color.parseColor( Common.memoDarkBColor ));
            xml_frame_layout.setBackgroundColor(Color.parseColor( Common.memoDarkBColor));
            xml_select_basym_layout.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));

            xml_basym_memo_cnt.setBackgroundResource(R.drawable.calendar_memo_cnt_dark);

            xml_calendar_line1.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));
            xml_calendar_line2.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));
            xml_calendar_line3.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));

            xml_basym.setTextColor(           Color.parseColor( Common.memoDarkTColor));
            xml_basym_memo_cnt.setTextColor(  Color.parseColor( Common.memoDarkTColor));
            xml_basym_leftbtn.setColorFilter( Color.parseColor( Common.memoDarkTColor));
            xml_basym_rightbtn.setColorFilter(Color.parseColor( Common.memoDarkTColor));

            // In the dark palette a color1 equal to the header background value is swapped for a
            // grey so the insert button stays visible against it.
            if ( color1.equals("#22262B")) xml_insert_btn.setColorFilter( Color.parseColor( "#6E6E6E" ));
            else                           xml_insert_btn.setColorFilter( Color.parseColor( color1 ));

            xml_dow_layout   .setBackgroundColor (Color.parseColor( "#22262B" ));
            xml_dow_mon      .setTextColor(       Color.parseColor( Common.memoDarkTColor));
            xml_dow_tue      .setTextColor(       Color.parseColor( Common.memoDarkTColor));
            xml_dow_wed      .setTextColor(       Color.parseColor( Common.memoDarkTColor));
            xml_dow_thu      .setTextColor(       Color.parseColor( Common.memoDarkTColor));
            xml_dow_fri      .setTextColor(       Color.parseColor( Common.memoDarkTColor));

        } else {
            xml_first_linearlayout.setBackgroundColor(Color.parseColor( Common.memoBColor ));
            xml_frame_layout.setBackgroundColor(Color.parseColor( Common.memoBColor));
            xml_select_basym_layout.setBackgroundColor(Color.parseColor(Common.memoBColor));

            // The badge's gradient layer is tinted with color1 before the drawable is assigned to
            // the badge.
            LayerDrawable bage = (LayerDrawable) getResources().getDrawable(R.drawable.calendar_memo_cnt_white);
            GradientDrawable shape = (GradientDrawable) bage.findDrawableByLayerId(R.id.gradientDrawble);
            shape.setColor(Color.parseColor( color1 ));
            xml_basym_memo_cnt.setBackgroundResource(R.drawable.calendar_memo_cnt_white);

            xml_calendar_line1.setBackgroundColor(Color.parseColor("#BDBDBD"));
            xml_calendar_line2.setBackgroundColor(Color.parseColor("#BDBDBD"));
            xml_calendar_line3.setBackgroundColor(Color.parseColor("#BDBDBD"));

            xml_basym.setTextColor(           Color.parseColor( Common.memoTColor));
            xml_basym_memo_cnt.setTextColor(  Color.parseColor( Common.memoTColor));
            xml_basym_leftbtn.setColorFilter( Color.parseColor( Common.memoTColor));
            xml_basym_rightbtn.setColorFilter(Color.parseColor( Common.memoTColor));

            xml_insert_btn.setColorFilter( Color.parseColor( color1 ));

            xml_dow_layout     .setBackgroundColor (Color.parseColor( "#FFFFFF" ));
            xml_dow_mon      .setTextColor(       Color.parseColor( Common.memoTColor));
            xml_dow_tue      .setTextColor(       Color.parseColor( Common.memoTColor));
            xml_dow_wed      .setTextColor(       Color.parseColor( Common.memoTColor));
            xml_dow_thu      .setTextColor(       Color.parseColor( Common.memoTColor));
            xml_dow_fri      .setTextColor(       Color.parseColor( Common.memoTColor));

        }

    }

    private void showToast(String text){
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as showToast, but a Handler cancels the toast after 500 ms, sooner than LENGTH_SHORT
     * would.
     */
    private void showToast2(String text){

        final Toast toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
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
     * Rebuilds the note list from TB_NOTE_DTL with the current month, day and color filters, adds
     * alarm and lock display flags per row, and installs a fresh adapter.
     */
    public void setListviewData(String isCheckedCalendarDate, String orderbySortNo ) {

        DBHelper              dbHelper   =  new DBHelper( super.getContext() );
        SQLiteDatabase        db         =  dbHelper.getWritableDatabase();
        Cursor                cursor;
        ListView              listview;
        listview        = (ListView) xml_rootview.findViewById(R.id.xml_listview);
        // The adapter receives whereBasDt and the theme colors at construction, so both must be
        // current before this call.
        adapter         = new MainCalendarlistListviewAdapter(color0, color1, color2, whereBasDt );

        // Set Order By clause
        String orderByGearsQry;
        this.isCheckedCalendarDate  = isCheckedCalendarDate;
        this.orderbySortNo          = orderbySortNo;

        // Pinned notes (PIN_YN 'Y' sorts above 'N' descending) always come first; "Y" in
        // isCheckedCalendarDate then adds OCU_DT newest-first before the key chosen by
        // orderbySortNo.
        if        ( this.orderbySortNo.equals("0") && this.isCheckedCalendarDate.equals("Y")) { // Calendar Date
            orderByGearsQry  = " ORDER BY A.PIN_YN DESC, A.OCU_DT DESC, A.UPD_DTM DESC, A.REG_SQNO DESC";

        } else if ( this.orderbySortNo.equals("0") && this.isCheckedCalendarDate.equals("N")) { // Updated Date
            orderByGearsQry  = " ORDER BY A.PIN_YN DESC, A.UPD_DTM DESC, A.REG_SQNO DESC";

        } else if ( this.orderbySortNo.equals("1") && this.isCheckedCalendarDate.equals("Y")) { // Alarm date
            // Alarms later than now sort by alarm time, newest first; past or missing alarms all
            // collapse to one constant and fall through to UPD_DTM.
            orderByGearsQry  = " ORDER BY A.PIN_YN DESC, A.OCU_DT DESC, CASE WHEN A.ALARM_DTM > '" + Common.getCurrentDateTime() + "'" +
                    "                                                      THEN A.ALARM_DTM" +
                    "                                                      ELSE '00010101010101' END DESC, A.UPD_DTM DESC";

        } else if ( this.orderbySortNo.equals("1") && this.isCheckedCalendarDate.equals("N")) { // Alarm date
            orderByGearsQry  = " ORDER BY A.PIN_YN DESC, CASE WHEN A.ALARM_DTM > '" + Common.getCurrentDateTime() + "'" +
                    "                                                      THEN A.ALARM_DTM" +
                    "                                                      ELSE '00010101010101' END DESC, A.UPD_DTM DESC";

        } else if ( this.orderbySortNo.equals("2") && this.isCheckedCalendarDate.equals("Y")) { // NOTE TITLE
            // Notes with an empty title sort by their content, the same substitution the select
            // list applies to NOTE_TITLE.
            orderByGearsQry  = " ORDER BY A.PIN_YN DESC, A.OCU_DT DESC, CASE WHEN A.NOTE_TITLE = '' THEN A.NOTE_CONTENT ELSE A.NOTE_TITLE END, A.UPD_DTM DESC";

        } else if ( this.orderbySortNo.equals("2") && this.isCheckedCalendarDate.equals("N")) { // NOTE TITLE
            orderByGearsQry  = " ORDER BY A.PIN_YN DESC, CASE WHEN A.NOTE_TITLE = '' THEN A.NOTE_CONTENT ELSE A.NOTE_TITLE END, A.UPD_DTM DESC";

        } else if ( this.orderbySortNo.equals("3") && this.isCheckedCalendarDate.equals("Y")) { // Color
            orderByGearsQry  = " ORDER BY A.PIN_YN DESC, A.OCU_DT DESC, A.COLOR_NO, A.UPD_DTM DESC";

        } else if ( this.orderbySortNo.equals("3") && this.isCheckedCalendarDate.equals("N")) { // Color
            orderByGearsQry  = " ORDER BY A.PIN_YN DESC, A.COLOR_NO, A.UPD_DTM DESC";

        } else if ( this.orderbySortNo.equals("4")) {                 // OCU_DT, NOTE TITLE 순서대로 정렬
            // Sort "4" ignores isCheckedCalendarDate and always sorts by date then title; any
            // unknown sort number falls back to the default below.
            orderByGearsQry  = " ORDER BY A.PIN_YN DESC, A.OCU_DT DESC, CASE WHEN A.NOTE_TITLE = '' THEN A.NOTE_CONTENT ELSE A.NOTE_TITLE END, A.UPD_DTM DESC";

        } else
            orderByGearsQry = " ORDER BY A.PIN_YN DESC, A.OCU_DT DESC, A.UPD_DTM DESC, A.REG_SQNO DESC";   // DEFAULT

        // Besides the color filter, OCU_DT must start with the month key and equal whereBasDt
        // unless whereBasDt is the whole-month sentinel; only VIEWPAGER_DS '1' rows that are not
        // deleted are read.
        cursor  = db.rawQuery("SELECT A.REG_SQNO, A.VIEWPAGER_DS, A.NOTE_TYPE, A.OCU_DT, A.OCU_TM, A.FOLDER_REG_SQNO, '' AS FOLDER_NAME, A.BF_FOLDER_REG_SQNO " +
                "     , CASE WHEN A.NOTE_TITLE = '' THEN A.NOTE_CONTENT ELSE A.NOTE_TITLE END AS NOTE_TITLE " +
                "     , A.NOTE_CONTENT, A.COLOR_NO, A.CHLST_COMPLETE_YN, A.PIN_YN " +
                "     , A.LOCK_YN " +
                "     , A.ALARM_YN, A.DEL_YN, A.REG_DTM, A.UPD_DTM, A.USE_DTM, A.DEL_DTM, A.ALARM_DTM " +
                "  FROM TB_NOTE_DTL A" +
                " WHERE A.DEL_YN = 'N' " +
                "   AND A.VIEWPAGER_DS = '1' " +
                "   AND A.OCU_DT LIKE '"+whereBasYm+"%' " +
                "   AND (A.OCU_DT = '"+whereBasDt+"' or '00010101' = '"+whereBasDt+"') " +
                "   AND (A.COLOR_NO = '"+whereColorNo + "' or '0' = '"+whereColorNo+"')"
                + orderByGearsQry, null);

        while ( cursor.moveToNext()) {
            // Column indexes follow the select list order; index 6 is the constant empty
            // FOLDER_NAME, and index 8 is the title with content substituted.
            int     getRegSqno          = cursor.getInt(     0);
            String  getViewpagerDs      = cursor.getString(  1);
            String  getNoteType         = cursor.getString(  2);
            String  getOcuDt            = cursor.getString(  3);
            String  getOcuTm            = cursor.getString(  4);
            int     getFolderRegSqno    = cursor.getInt(     5);
            String  getFolderName       = cursor.getString(  6);
            int     getBfFolderRegSqno  = cursor.getInt(     7);
            String  getNoteTitle        = cursor.getString(  8);
            String  getNoteContent      = cursor.getString(  9);
            String  getColorNo          = cursor.getString( 10);
            String  getChlstCompleteYn  = cursor.getString( 11);
            String  getPinYn            = cursor.getString( 12);
            String  getLockYn           = cursor.getString( 13);
            String  getAlarmYn          = cursor.getString( 14);
            String  getDelYn            = cursor.getString( 15);
            String  getRegDtm           = cursor.getString( 16);
            String  getUpdDtm           = cursor.getString( 17);
            String  getUseDtm           = cursor.getString( 18);
            String  getDelDtm           = cursor.getString( 19);
            String  getAlarmDtm         = cursor.getString( 20);

            String  getCurrentDateTime  = Common.getCurrentDateTime();
            String  getAlarmYnCk;

            // The alarm shows only when it is switched on and still in the future; both date-time
            // strings are compared as numbers via Long.parseLong.
            if ( getAlarmYn.equals("Y") && Long.parseLong(getCurrentDateTime) < Long.parseLong(getAlarmDtm) ) {
                getAlarmYnCk            = "Y";
            } else {
                getAlarmYnCk            = "N";
            }

            String getLockYnCk = getLockYn;
            // When the diary lock setting is "Y", every diary row (type "3") is shown as locked,
            // whatever its own LOCK_YN.
            if ( getNoteType.equals("3") && diaryLock.equals("Y") ) getLockYnCk = "Y";

            // For checklists the earliest future alarm among the lines also counts.
            if ( getNoteType.equals("2") ) {        /* Checklist 인 경우 CHECKLIST  테이블의 알림시간 여부 확인 */

                Cursor selectCheckLstCursor = db.rawQuery("SELECT COUNT(*), MIN(A.ALARM_DTM)" +
                                " FROM TB_CHECK_LST A" +
                                " WHERE A.NOTE_REG_SQNO = " + getRegSqno +
                                "   AND A.ALARM_DTM > '" + getCurrentDateTime + "'"
                        , null);
                selectCheckLstCursor.moveToFirst();
                // Example: note alarm off and one line alarm in the future gives "Y" with that
                // line's time; if the note's own alarm is also pending, the earlier of the two
                // times is kept.
                if ( selectCheckLstCursor.getInt(0) != 0 ) {

                    if (getAlarmYnCk.equals("N")) {
                        getAlarmDtm     = selectCheckLstCursor.getString(1);
                        getAlarmYnCk    = "Y";
                    } else {
                        if (Long.parseLong( selectCheckLstCursor.getString(1) ) < Long.parseLong( getAlarmDtm ) ) {
                            getAlarmDtm     = selectCheckLstCursor.getString(1);
                            getAlarmYnCk    = "Y";
                        }
                    }

                }
                selectCheckLstCursor.close();

            }

            adapter.addItem(getRegSqno, getViewpagerDs, getNoteType, getOcuDt, getOcuTm, getFolderRegSqno, getFolderName, getBfFolderRegSqno, getNoteTitle, getNoteContent, getColorNo, getChlstCompleteYn
                    , getPinYn, getLockYnCk, getAlarmYnCk, getDelYn, getRegDtm, getUpdDtm, getUseDtm, getDelDtm, getAlarmDtm);

        }

        cursor.close();

        // The ListView fetched a few lines above is the same view as xml_listview.
        listview.setAdapter(adapter);

        db.close();

    }

    /**
     * Stores the color filter and swaps the header icon: "0" shows the all-colors icon, and "1" to
     * "9" show that swatch in the dark or soft set chosen by color0. Any other value keeps the
     * swatch's previous background.
     */
    public void setMemoColor( String colorNo ) {
        whereColorNo      = colorNo;
        if ( whereColorNo.equals("0")) {
            xml_select_color.setVisibility(View.VISIBLE);
            xml_select_color2.setVisibility(View.GONE);
        } else {
            xml_select_color.setVisibility(View.GONE);
            xml_select_color2.setVisibility(View.VISIBLE);

            if ( color0.equals("Dark")) {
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

    /**
     * Refreshes the month count badge, the weekday header and the grid cells. The Calendar passed
     * in must point at day 1 of whereBasYm; it is moved back a month and returned before this
     * method ends.
     */
    private void setCalendar(Calendar calendarCursor) {

        DBHelper        dbHelper   = new DBHelper( getContext() );
        SQLiteDatabase  db         = dbHelper.getWritableDatabase();
        Cursor          cursor;

        // The badge counts every matching note in the month and ignores whereBasDt, so it stays
        // the same whichever day is selected.
        cursor  = db.rawQuery("SELECT COUNT(*) " +
                " FROM TB_NOTE_DTL A" +
                " WHERE A.DEL_YN = 'N'" +
                "   AND A.VIEWPAGER_DS = '1' " +
                "   AND A.OCU_DT LIKE '"+whereBasYm+"%' " +
                "   AND (A.COLOR_NO = '"+whereColorNo + "' or '0' = '"+whereColorNo+"')", null);
        cursor.moveToFirst();
        xml_basym_memo_cnt.setText(Integer.toString(cursor.getInt(0)));
        cursor.close();

        /* Calendar Data set */
        cursor = db.rawQuery("SELECT A.OCU_DT " +
                "     , SUM(CASE WHEN A.NOTE_TYPE = '1' THEN 1 ELSE 0 END) AS MEMO_CNT " +
                "     , SUM(CASE WHEN A.NOTE_TYPE = '2' THEN 1 ELSE 0 END) AS CHECKLIST_CNT " +
                "     , SUM(CASE WHEN A.NOTE_TYPE = '3' THEN 1 ELSE 0 END) AS DIARY_CNT" +
                "  FROM TB_NOTE_DTL A" +
                " WHERE A.OCU_DT LIKE ?" +
                "   AND A.VIEWPAGER_DS = '1'" +
                "   AND A.DEL_YN = 'N'" +
                "   AND (A.COLOR_NO = '"+whereColorNo + "' or '0' = '"+whereColorNo+"')" +
                " GROUP BY A.OCU_DT" +
                " ORDER BY A.OCU_DT"
                ,new String[]{whereBasYm + "%" } );
        // Rows hold per-day counts of memos (type "1"), checklists ("2") and diaries ("3"), in
        // ascending OCU_DT order as the merge below requires.
        ArrayList<TdsDay> dateList = new ArrayList<>();
        while ( cursor.moveToNext()) {
            TdsDay mData        = new TdsDay();
            mData.set_day("");
            mData.set_in_month(true);
            mData.set_ocu_dt(cursor.        getString(0));
            mData.set_memo_cnt(cursor.      getInt(1));
            mData.set_checklist_cnt(cursor. getInt(2));
            mData.set_diary_cnt(cursor.     getInt(3));
            dateList.add(mData);
        }

        cursor.close();

        // The same list object stays bound to the old grid adapter until the new adapter replaces
        // it at the end.
        arrayDay.clear();
        int curMonthFirstDay = calendarCursor.get(Calendar.DAY_OF_WEEK);    // 현재월 1일의 요일값

        //  달력의 총 날짜는 각 주별 총 날짜 = 5: 5주 X 7일 = 35일
        //                               6: 6주 X 7일 = 42일
        int calendarLastDay = calendarCursor.getActualMaximum(Calendar.DAY_OF_MONTH);   // 현재월 말일

        /* 첫주의 앞에 이전달 같은 요일의 데이터 insert */           // 이전달 요일값이 첫주로 올경우 calendar 보다 작은값
        int    weekStartValueNo;
        Cursor cursor01     = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'SETTING_WEEK_START_DAY'", null);
        cursor01.moveToFirst();
        String setWeekStartDay   = cursor01.getString(0);
        cursor01.close();
        // Values "0", "1" and "2" choose Sunday, Monday or Saturday; anything else yields 9, which
        // triggers the locale test below.
        if      ( setWeekStartDay.equals("0")) weekStartValueNo = SUNDAY;
        else if ( setWeekStartDay.equals("1")) weekStartValueNo = MONDAY;
        else if ( setWeekStartDay.equals("2")) weekStartValueNo = SATURDAY;
        else                                   weekStartValueNo = 9;

        /* Language, Country 에 따른 일~토 또는 월~일 */
        if       ( weekStartValueNo == 9 ) {
            // These languages and countries get a Monday start; every other locale gets Sunday.
            if ( (strLanguage.equals("en") && strCountry.equals("GB"))
                    ||    strLanguage.equals("de")
                    || (  strLanguage.equals("es") && strCountry.equals("ES"))
                    || (  strLanguage.equals("fr") && strCountry.equals("FR"))
                    ||    strLanguage.equals("it")
                    || (  strLanguage.equals("pt") && strCountry.equals("PT"))
                    ||    strLanguage.equals("ru")
                    || (  strLanguage.equals("zh") && strCountry.equals("CN"))
                    || strCountry.equals("AT") || strCountry.equals("BE") || strCountry.equals("BG")
                    || strCountry.equals("CH") || strCountry.equals("CZ") || strCountry.equals("DK")
                    || strCountry.equals("FI") || strCountry.equals("GR") || strCountry.equals("IE")
                    || strCountry.equals("IS") || strCountry.equals("LU") || strCountry.equals("NL")
                    || strCountry.equals("NO") || strCountry.equals("PL") || strCountry.equals("RO")
                    || strCountry.equals("RS") || strCountry.equals("SE") || strCountry.equals("SI")
                    || strCountry.equals("SK") || strCountry.equals("TR") || strCountry.equals("HU")

            )   weekStartValueNo = MONDAY;    // 월요일 ~ 일요일
            else weekStartValueNo = SUNDAY;   // 일요일 ~ 토요일

        }

        // The seven header views are positional columns, so the strings rotate with the start day.
        // In every branch the column showing value_day_week1 gets the red color and the one
        // showing value_day_week7 the blue.
        if ( weekStartValueNo == SUNDAY) {
            xml_dow_sun.setText(getString(R.string.value_day_week1));
            xml_dow_mon.setText(getString(R.string.value_day_week2));
            xml_dow_tue.setText(getString(R.string.value_day_week3));
            xml_dow_wed.setText(getString(R.string.value_day_week4));
            xml_dow_thu.setText(getString(R.string.value_day_week5));
            xml_dow_fri.setText(getString(R.string.value_day_week6));
            xml_dow_sat.setText(getString(R.string.value_day_week7));

            if ( color0.equals("Dark")) {
                xml_dow_sun.setTextColor(Color.parseColor(   /* RED   */  "#EA4335"));
                xml_dow_mon.setTextColor(Color.parseColor( Common.memoDarkTColor));
                xml_dow_tue.setTextColor(Color.parseColor( Common.memoDarkTColor));
                xml_dow_wed.setTextColor(Color.parseColor( Common.memoDarkTColor));
                xml_dow_thu.setTextColor(Color.parseColor( Common.memoDarkTColor));
                xml_dow_fri.setTextColor(Color.parseColor( Common.memoDarkTColor));
                xml_dow_sat.setTextColor(Color.parseColor(   /* BLUE  */  "#4285F4"));
            } else {
                xml_dow_sun.setTextColor(Color.parseColor(
                        /* RED   */  "#EA4335"));
                xml_dow_mon.setTextColor(Color.parseColor( "#2A2A2A"));
                xml_dow_tue.setTextColor(Color.parseColor( "#2A2A2A"));
                xml_dow_wed.setTextColor(Color.parseColor( "#2A2A2A"));
                xml_dow_thu.setTextColor(Color.parseColor( "#2A2A2A"));
                xml_dow_fri.setTextColor(Color.parseColor( "#2A2A2A"));
                xml_dow_sat.setTextColor(Color.parseColor(
                        /* BLUE  */  "#4285F4"));
            }
        } else if (weekStartValueNo == MONDAY ) {
            xml_dow_sun.setText(getString(R.string.value_day_week2));
            xml_dow_mon.setText(getString(R.string.value_day_week3));
            xml_dow_tue.setText(getString(R.string.value_day_week4));
            xml_dow_wed.setText(getString(R.string.value_day_week5));
            xml_dow_thu.setText(getString(R.string.value_day_week6));
            xml_dow_fri.setText(getString(R.string.value_day_week7));
            xml_dow_sat.setText(getString(R.string.value_day_week1));

            if ( color0.equals("Dark")) {
                xml_dow_sun.setTextColor(Color.parseColor( Common.memoDarkTColor));
                xml_dow_mon.setTextColor(Color.parseColor( Common.memoDarkTColor));
                xml_dow_tue.setTextColor(Color.parseColor( Common.memoDarkTColor));
                xml_dow_wed.setTextColor(Color.parseColor( Common.memoDarkTColor));
                xml_dow_thu.setTextColor(Color.parseColor( Common.memoDarkTColor));
                xml_dow_fri.setTextColor(Color.parseColor(   /* BLUE   */  "#4285F4"));
                xml_dow_sat.setTextColor(Color.parseColor(   /* RED  */  "#EA4335"));

            } else {
                xml_dow_sun.setTextColor(Color.parseColor( "#2A2A2A"));
                xml_dow_mon.setTextColor(Color.parseColor( "#2A2A2A"));
                xml_dow_tue.setTextColor(Color.parseColor( "#2A2A2A"));
                xml_dow_wed.setTextColor(Color.parseColor( "#2A2A2A"));
                xml_dow_thu.setTextColor(Color.parseColor( "#2A2A2A"));
                xml_dow_fri.setTextColor(Color.parseColor(
                        /* BLUE   */  "#4285F4"));
                xml_dow_sat.setTextColor(Color.parseColor(
                        /* RED  */  "#EA4335"));
            }
        } else if (weekStartValueNo == SATURDAY ) {
            xml_dow_sun.setText(getString(R.string.value_day_week7));
            xml_dow_mon.setText(getString(R.string.value_day_week1));
            xml_dow_tue.setText(getString(R.string.value_day_week2));
            xml_dow_wed.setText(getString(R.string.value_day_week3));
            xml_dow_thu.setText(getString(R.string.value_day_week4));
            xml_dow_fri.setText(getString(R.string.value_day_week5));
            xml_dow_sat.setText(getString(R.string.value_day_week6));

            if ( color0.equals("Dark")) {
                xml_dow_sun.setTextColor(    Color.parseColor(   /* BLUE   */  "#4285F4"));
                xml_dow_mon.setTextColor(    Color.parseColor(   /* RED   */  "#EA4335"));
                xml_dow_tue.setTextColor(    Color.parseColor( Common.memoDarkTColor));
                xml_dow_wed.setTextColor(    Color.parseColor( Common.memoDarkTColor));
                xml_dow_thu.setTextColor(    Color.parseColor( Common.memoDarkTColor));
                xml_dow_fri.setTextColor(    Color.parseColor( Common.memoDarkTColor));
                xml_dow_sat.setTextColor(    Color.parseColor( Common.memoDarkTColor));

            } else {
                xml_dow_sun.setTextColor(Color.parseColor(
                        /* BLUE   */  "#4285F4"));
                xml_dow_mon.setTextColor(Color.parseColor(
                        /* RED   */  "#EA4335"));
                xml_dow_tue.setTextColor(Color.parseColor( "#2A2A2A"));
                xml_dow_wed.setTextColor(Color.parseColor( "#2A2A2A"));
                xml_dow_thu.setTextColor(Color.parseColor( "#2A2A2A"));
                xml_dow_fri.setTextColor(Color.parseColor( "#2A2A2A"));
                xml_dow_sat.setTextColor(Color.parseColor( "#2A2A2A"));
            }
        }

        // Example: the month starts on a Wednesday (4) with a Sunday start (1) gives (4 + 7 - 1) %
        // 7 = 3 leading cells; a Monday start gives 2, and a Saturday start gives 4.
        int diffDay = (curMonthFirstDay + 7 - weekStartValueNo)%7;     // 첫주 앞에 채울 이전달 일수
        // Trailing cells needed to reach 42, plus one because the trailing loop starts at 1 and
        // stops before this value. Example: 3 leading cells and 31 days give 42 - 3 - 31 + 1 = 9.
        int calendarLastDayDay = 42 - diffDay - calendarLastDay + 1;

        // Steps back to read the previous month's length and then forward again, so the caller's
        // Calendar ends on the same day-1 date; the day stays valid because it is the 1st.
        calendarCursor.add(Calendar.MONTH, -1);                           // add MONTH
        // First previous-month day number to show. Example: a 30-day previous month with 3 leading
        // cells gives 28, so the cells read 28, 29, 30.
        int calendarPreviousLastDay = calendarCursor.getActualMaximum(Calendar.DAY_OF_MONTH) - diffDay + 1;    // 첫주 앞에 표시할 이전월 첫 날짜
        calendarCursor.add(Calendar.MONTH,  1);                           // add MONTH

        int emptyCursorCount = 0;
        // Leading cells are marked out of month and carry sentinel dates, so tapping them shows
        // the whole month and long-pressing them is ignored.
        for ( int i=0; i < diffDay; i++ ){

            TdsDay calendarDay  = new TdsDay();
            calendarDay.set_day(Integer.toString(calendarPreviousLastDay + i));
            calendarDay.set_in_month(false);
            calendarDay.set_ocu_dt("00010101");
            calendarDay.set_memo_cnt(0);
            calendarDay.set_checklist_cnt(0);
            calendarDay.set_diary_cnt(0);
            calendarDay.set_year_month("000101");
            emptyCursorCount++;
            arrayDay.add(calendarDay);

        }

        // Merge walk: one pointer moves through the ascending dateList while days 1 to the month's
        // last run in order, and a day takes counts only when its built OCU_DT equals the pointed
        // row's.
        int dateListRowCnt = 0;                        // 현재월 날짜 ArrayList Row Count
        int tempRowCnt     = 0;
        int dateListCnt    = dateList.size();
        TdsDay tempData    = new TdsDay();

        if(dateListCnt != 0 ) {
            tempRowCnt = 1;
            tempData    = dateList.get(dateListRowCnt);        // 현재월의 날짜가 있다면 첫번째 데이터
        }

        for (int i = 1; i <= calendarLastDay; i++) {

            TdsDay calendarDay  = new TdsDay();
            calendarDay.set_day(Integer.toString(i));
            calendarDay.set_in_month(true);

            if (tempRowCnt == 1) {                                                              // 현재월의 날짜가 있는 경우
                if (tempData.get_ocu_dt().equals(whereBasYm + String.format("%02d", i))) {  // 현재월의 날짜가 있으면서 현재 출력일과 값이 같다면 현재월 갯수 셋팅
                    calendarDay.set_ocu_dt(tempData.get_ocu_dt());
                    calendarDay.set_memo_cnt(tempData.get_memo_cnt());
                    calendarDay.set_checklist_cnt(tempData.get_checklist_cnt());
                    calendarDay.set_diary_cnt(tempData.get_diary_cnt());

                    // 다음 날짜 데이터로 이동
                    dateListRowCnt++;
                    // After the last row the pointer stays on it; since later days sort above it,
                    // no later day can match it again.
                    if ( dateListRowCnt < dateListCnt) {
                        tempData = dateList.get(dateListRowCnt);
                    }

                } else {                // 현재월의 날짜가 있더라도 현재 출력일과 값이 같지 않다면 현재월 갯수 0 으로 셋팅
                    calendarDay.set_ocu_dt(whereBasYm + String.format("%02d", i));
                    calendarDay.set_memo_cnt(0);
                    calendarDay.set_checklist_cnt(0);
                    calendarDay.set_diary_cnt(0);

                }
            } else {                                                // 현재월의 날짜가 없다면 현재월 갯수 0 으로 셋팅
                calendarDay.set_ocu_dt(whereBasYm + String.format("%02d", i));
                calendarDay.set_memo_cnt(0);
                calendarDay.set_checklist_cnt(0);
                calendarDay.set_diary_cnt(0);
            }
            calendarDay.set_year_month(whereBasYm);
            emptyCursorCount++;
            arrayDay.add(calendarDay);

        }

        // Example: 3 leading cells and 31 days make 34, so the grid has 35 cells and the trailing
        // bound drops from 9 to 2, adding 1 cell. With 5 leading cells and 31 days, 36 cells give
        // 42 and the loop adds 6.
        int weekMaxCount;
        if ( emptyCursorCount > 35) weekMaxCount = 42;      // month's week max count
        else                        weekMaxCount = 35;
        if ( weekMaxCount == 35 ) calendarLastDayDay      -= 7;

        // For a 28-day month starting on the week's first day, the bound is 15 - 7 = 8, adding 7
        // cells, so even that month fills five full rows.
        for ( int i=1; i < calendarLastDayDay; i++ ){
            TdsDay calendarDay  = new TdsDay();
            calendarDay.set_day(Integer.toString(i));
            calendarDay.set_in_month(false);
            calendarDay.set_ocu_dt("00010101");
            calendarDay.set_memo_cnt(0);
            calendarDay.set_checklist_cnt(0);
            calendarDay.set_diary_cnt(0);
            calendarDay.set_year_month("000101");
            arrayDay.add(calendarDay);

        }

        // The grid adapter receives whereBasDt and the resolved week start together with the
        // cells, so it needs both current at this point.
        mainCalendarlistGridviewAdapter  = new MainCalendarlistGridviewAdapter(getContext(), R.layout.main_calendarlist_gridview, arrayDay, color0, color1,
                whereBasDt, weekStartValueNo);
        xml_gridview.setAdapter(mainCalendarlistGridviewAdapter);

        db.close();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

}
