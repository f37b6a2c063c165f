/*
 * Robolectric tests that drive the calendar screens through taps, menu clicks and dialogs and
 * check what they show against rows inserted straight into the note table. Each test starts the
 * main activity, seeds TB_NOTE_DTL through the note helper, then reaches the month grid fragment,
 * the grid-plus-list fragment or CalendarListActivity. Results are read from the grids' TdsDay
 * items, the lists' TdsNote items, the count badges and SQL queries. Dialog-driven steps always
 * fetch the newest dialog and flush the main looper before asserting.
 */
package com.talnolix.android.oknote;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    /**
     * The current month as yyyyMM: the helpers take its first four characters as the year and the
     * rest as the month, and tests append two-digit days to it.
     */
    private final String ym = Common.getCurrentMonth();

    /**
     * Notes of all three types in the current month; the grid cell must list titles, per-type
     * counts and the month badge, and keep them across month steps and the year/month picker.
     */
    @Test
    public void monthCalendarShowsEachDaysNotesAndMovesBetweenMonths() {
        MainActivity activity = TestSupport.startMain();
        note(ym + "10", "1", "Memo A", "1");
        note(ym + "10", "2", "List B", "2");
        note(ym + "12", "3", "Diary C", "3");
        MainCalendarfullFragment full = calendarPage(activity);

        // The badge counts all three notes of the month, not just those of one day.
        assertEquals("3", full.xml_basym_memo_cnt.getText().toString());
        View day10 = cell(full.xml_gridview, 10);
        assertEquals("10", text(day10, R.id.xml_day));
        // Two notes share day 10, and the cell is expected to put the later-inserted one in its
        // first slot.
        assertEquals("List B", text(day10, R.id.xml_note_content1));
        assertEquals("Memo A", text(day10, R.id.xml_note_content2));
        assertEquals("1", text(day10, R.id.xml_memo_cnt));
        assertEquals("1", text(day10, R.id.xml_checklist_cnt));
        // Day 10 has no diary, so its diary counter is hidden rather than showing zero.
        assertEquals(View.GONE, day10.findViewById(R.id.xml_diary_cnt).getVisibility());
        assertEquals("1", text(cell(full.xml_gridview, 12), R.id.xml_diary_cnt));

        full.xml_basym_rightbtn_layout.performClick();
        // getBfAfMonth with "2" is expected to give the month the right arrow moves to, and the
        // empty next month shows a badge of 0.
        String next = Common.getBfAfMonth(ym, "2");
        assertEquals(Common.getTzdateYm(next), full.xml_basym.getText().toString());
        assertEquals("0", full.xml_basym_memo_cnt.getText().toString());
        full.xml_basym_leftbtn_layout.performClick();
        assertEquals(Common.getTzdateYm(ym), full.xml_basym.getText().toString());
        assertEquals("3", full.xml_basym_memo_cnt.getText().toString());

        full.xml_basym.performClick();
        Dialog picker = TestSupport.latestDialog();
        picker.findViewById(R.id.xml_img_right_bas_yy).performClick();
        picker.findViewById(R.id.xml_basym_05).performClick();
        // The picker's right arrow steps its year once and the 05 button picks May, so the
        // expected month is the following year's May.
        String picked = Common.getBfAfYear(ym.substring(0, 4), "2") + "05";
        assertEquals(picked, full.whereBasYm);
        assertEquals(Common.getTzdateYm(picked), full.xml_basym.getText().toString());
        // The grid must hold exactly as many in-month cells as that month has days, whatever
        // padding cells surround them.
        assertEquals(monthLength(picked), inMonthCells(full.xml_gridview));
    }

    @Test
    public void calendarListViewShowsChosenDayOrMonthSortedAndFilteredByColour() {
        MainActivity activity = TestSupport.startMain();
        note(ym + "10", "1", "b memo", "1");
        note(ym + "10", "2", "c list", "2");
        note(ym + "12", "3", "a diary", "2");
        MainCalendarlistFragment list = listView(activity);

        // The view argument is null because only the adapter position matters to the grid's click
        // handling here.
        list.xml_gridview.performItemClick(null, position(list.xml_gridview, 10), 0);
        assertEquals(Arrays.asList("c list", "b memo"), titles(list.xml_listview));
        // Tapping the month badge widens the list from the chosen day to the whole month.
        list.xml_basym_memo_cnt_layout.performClick();
        assertEquals(Arrays.asList("a diary", "c list", "b memo"), titles(list.xml_listview));

        // With the calendar-date box unchecked and title sort chosen, the list is expected in
        // plain alphabetical order.
        shadowOf(activity).clickMenuItem(R.id.action_sort);
        Dialog sort = TestSupport.latestDialog();
        ((CheckBox) sort.findViewById(R.id.xml_checkbox_calendardate)).setChecked(false);
        ((RadioButton) sort.findViewById(R.id.xml_radioButton_title)).setChecked(true);
        sort.findViewById(R.id.xml_button_ok).performClick();
        assertEquals(Arrays.asList("a diary", "b memo", "c list"), titles(list.xml_listview));

        // The colour filter keeps only notes with COLOR_NO 2, and the month badge follows the
        // filter.
        list.xml_select_color_layout.performClick();
        TestSupport.latestDialog().findViewById(R.id.xml_color_02).performClick();
        assertEquals(Arrays.asList("a diary", "c list"), titles(list.xml_listview));
        assertEquals("2", list.xml_basym_memo_cnt.getText().toString());
    }

    @Test
    public void addsNoteOnTheChosenDayAndOpensADaysNote() {
        MainActivity activity = TestSupport.startMain();
        note(ym + "10", "1", "Memo A", "1");
        MainCalendarfullFragment full = calendarPage(activity);

        // Day 11 has no notes, so the tap opens the note-type dialog and the memo started from it
        // is dated the 11th.
        full.xml_gridview.performItemClick(null, position(full.xml_gridview, 11), 0);
        TestSupport.latestDialog().findViewById(R.id.xml_memo_layout).performClick();
        NoteMemoActivity memo = TestSupport.next(activity, NoteMemoActivity.class).get();
        ((TextView) memo.findViewById(R.id.xml_note_title)).setText("On the 11th");
        shadowOf(memo).clickMenuItem(R.id.action_save);
        // The saved memo must carry the chosen day as OCU_DT and VIEWPAGER_DS '1', the value the
        // calendar counts.
        assertEquals(ym + "11", TestSupport.value("SELECT OCU_DT FROM TB_NOTE_DTL WHERE NOTE_TITLE = 'On the 11th' AND VIEWPAGER_DS = '1'"));

        full.xml_gridview.performItemClick(null, position(full.xml_gridview, 10), 0);
        CalendarListActivity day = TestSupport.next(activity, CalendarListActivity.class).get();
        ListView rows = day.findViewById(R.id.xml_listview);
        assertEquals(Arrays.asList("Memo A"), titles(rows));
        rows.performItemClick(null, 0, 0);
        Intent open = shadowOf(day).getNextStartedActivity();
        assertEquals(NoteMemoActivity.class.getName(), open.getComponent().getClassName());
        // The one note inserted in this test is expected at REG_SQNO 1 and is passed on to the
        // memo screen by that number.
        assertEquals(1, open.getIntExtra("reg_sqno", 0));
        assertEquals(1, open.getIntExtra("itemview_ds", 0));
    }

    @Test
    public void calendarListSwitchesBetweenMonthAndDate() {
        MainActivity activity = TestSupport.startMain();
        note(ym + "10", "1", "Memo A", "1");
        note(ym + "12", "1", "Memo B", "1");
        MainCalendarfullFragment full = calendarPage(activity);
        full.xml_basym_memo_cnt_layout.performClick();
        CalendarListActivity screen = TestSupport.next(activity, CalendarListActivity.class).get();
        ListView rows = screen.findViewById(R.id.xml_listview);
        assertEquals(Common.getTzdateYm(ym), screen.xml_basdt.getText().toString());
        assertEquals(Arrays.asList("Memo B", "Memo A"), titles(rows));

        shadowOf(screen).clickMenuItem(R.id.action_view);
        TestSupport.latestDialog().findViewById(R.id.xml_radioButton_date).performClick();
        // Switching to date view starts on the 15th of the shown month.
        assertEquals(ym + "15", screen.whereBasDt);
        assertEquals(Common.getTzdateYmd(ym + "15010101", 4), screen.xml_basdt.getText().toString());

        screen.xml_basdt.performClick();
        // Picking the 12th narrows the rows to that day; the left arrow then steps back one day to
        // the empty 11th.
        pickDate(12);
        assertEquals(Arrays.asList("Memo B"), titles(rows));
        screen.xml_basdt_leftbtn_layout.performClick();
        assertEquals(ym + "11", screen.whereBasDt);
        assertEquals(0, rows.getAdapter().getCount());

        shadowOf(screen).clickMenuItem(R.id.action_view);
        TestSupport.latestDialog().findViewById(R.id.xml_radioButton_month).performClick();
        // Switching back to month view drops the day part and shows both notes again.
        assertEquals(ym, screen.whereBasDt);
        assertEquals(2, rows.getAdapter().getCount());
    }

    @Test
    public void calendarListCopiesMovesColoursAndDeletesSelectedNotes() {
        TestSupport.startMain();
        note(ym + "10", "2", "List", "1");
        // The checklist item is tied to REG_SQNO 1, the List note inserted just before, so the
        // copy step can show that items are copied with their note.
        TestSupport.db().execSQL("INSERT INTO TB_CHECK_LST (NOTE_REG_SQNO, SORT_SQ, CHECK_CONTENT, CHECK_YN) VALUES (1, 1, 'item', 'N')");
        note(ym + "10", "1", "Memo", "1");
        CalendarListActivity screen = openCalendarList(ym + "10");
        ListView rows = screen.findViewById(R.id.xml_listview);

        select(rows, 0, 1);
        // The counter shows selected rows over total rows.
        assertEquals("2/2", screen.xml_multichoice_cnt.getText().toString());
        screen.xml_multichoice_copy_layout.performClick();
        pickDate(20);
        assertEquals(2, TestSupport.count("SELECT * FROM TB_NOTE_DTL WHERE OCU_DT = ? AND DEL_YN = 'N'", ym + "20"));
        assertEquals("item", TestSupport.value("SELECT C.CHECK_CONTENT FROM TB_CHECK_LST C, TB_NOTE_DTL N WHERE C.NOTE_REG_SQNO = N.REG_SQNO AND N.OCU_DT = ?", ym + "20"));
        // A finished copy leaves multi-select mode and hides its action bar.
        assertEquals(View.GONE, screen.xml_multichoice_layout.getVisibility());

        // Row 0 is Memo, the later-inserted note, so moving it to the 21st leaves only List on the
        // 10th.
        select(rows, 0);
        screen.xml_multichoice_move_layout.performClick();
        pickDate(21);
        assertEquals("Memo", TestSupport.value("SELECT NOTE_TITLE FROM TB_NOTE_DTL WHERE OCU_DT = ?", ym + "21"));
        assertEquals(Arrays.asList("List"), titles(rows));

        // After the move, row 0 is List with REG_SQNO 1, which the colour and delete checks query
        // by number.
        select(rows, 0);
        screen.xml_multichoice_color_layout.performClick();
        TestSupport.latestDialog().findViewById(R.id.xml_color_07).performClick();
        assertEquals("7", TestSupport.value("SELECT COLOR_NO FROM TB_NOTE_DTL WHERE REG_SQNO = 1"));

        select(rows, 0);
        screen.xml_multichoice_delete_layout.performClick();
        confirm();
        // Delete sets DEL_YN rather than removing the row, and the list and day badge drop it.
        assertEquals("Y", TestSupport.value("SELECT DEL_YN FROM TB_NOTE_DTL WHERE REG_SQNO = 1"));
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals("0", screen.xml_basdt_memo_cnt.getText().toString());
    }

    @Test
    public void swipingToAnotherDayEndsMultiSelect() {
        TestSupport.startMain();
        note(ym + "10", "1", "Memo A", "1");
        note(ym + "11", "1", "Memo B", "1");
        CalendarListActivity screen = openCalendarList(ym + "10");
        ListView rows = screen.findViewById(R.id.xml_listview);

        select(rows, 0);
        long now = SystemClock.uptimeMillis();
        // Down at x 400 and up at x 100 is a leftward swipe, which moves the list to the next day
        // and must also end multi-select.
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 50, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 50, 0));
        assertEquals(Arrays.asList("Memo B"), titles(rows));
        assertEquals(View.GONE, screen.xml_multichoice_layout.getVisibility());
        assertEquals(0, rows.getCheckedItemCount());
    }

    @Test
    public void weekStartsOnTheDayTheSettingsGive() {
        MainActivity activity = TestSupport.startMain();
        MainCalendarfullFragment full = calendarPage(activity);
        Calendar first = Calendar.getInstance();
        first.setTime(Common.getDateFromString(ym + "01"));
        // The weekday of the 1st, in Calendar numbering where Sunday is 1 and Saturday is 7.
        int dow = first.get(Calendar.DAY_OF_WEEK);
        // setting value, first weekday (Calendar numbering), label of the first column
        Object[][] cases = {{"0", Calendar.SUNDAY, R.string.value_day_week1},
                {"1", Calendar.MONDAY, R.string.value_day_week2},
                {"2", Calendar.SATURDAY, R.string.value_day_week7},
                {"9", Calendar.SUNDAY, R.string.value_day_week1}};   // follows the locale (en-US)
        for (Object[] c : cases) {
            // The table is changed behind the fragment, so a step forward and back forces the grid
            // to be rebuilt with the new setting.
            TestSupport.db().execSQL("UPDATE TB_SET_BSC SET KEY_VAL = ? WHERE KEY_NM = 'SETTING_WEEK_START_DAY'", new Object[]{c[0]});
            full.xml_basym_rightbtn_layout.performClick();
            full.xml_basym_leftbtn_layout.performClick();
            // Cells before the 1st: for a 1st on Wednesday (4) with a Monday start (2), (4 + 7 -
            // 2) % 7 = 2, so day 1 sits at position 2.
            int leading = (dow + 7 - (int) c[1]) % 7;
            assertEquals("setting " + c[0], leading, position(full.xml_gridview, 1));
            // The view named for Sunday holds the label of whatever weekday starts the week.
            assertEquals(activity.getString((int) c[2]), full.xml_dow_sun.getText().toString());
        }
        MainCalendarlistFragment list = listView(activity);
        list.xml_basym_rightbtn_layout.performClick();
        list.xml_basym_leftbtn_layout.performClick();
        // The loop left the setting at "9", so the list fragment is expected to start on Sunday
        // under the en-US locale.
        assertEquals((dow + 7 - Calendar.SUNDAY) % 7, position(list.xml_gridview, 1));
        TestSupport.db().execSQL("UPDATE TB_SET_BSC SET KEY_VAL = '2' WHERE KEY_NM = 'SETTING_WEEK_START_DAY'");
        list.xml_basym_rightbtn_layout.performClick();
        list.xml_basym_leftbtn_layout.performClick();
        assertEquals((dow + 7 - Calendar.SATURDAY) % 7, position(list.xml_gridview, 1));
        assertEquals(activity.getString(R.string.value_day_week7), list.xml_dow_sun.getText().toString());
    }

    @Test
    public void countsLeaveOutDeletedNotesNotesTabNotesAndOtherColours() {
        MainActivity activity = TestSupport.startMain();
        note(ym + "10", "1", "Kept", "1");
        note(ym + "10", "1", "Deleted", "1");
        TestSupport.db().execSQL("UPDATE TB_NOTE_DTL SET DEL_YN = 'Y' WHERE NOTE_TITLE = 'Deleted'");
        note(ym + "10", "1", "Notes tab", "1");
        TestSupport.db().execSQL("UPDATE TB_NOTE_DTL SET VIEWPAGER_DS = '0' WHERE NOTE_TITLE = 'Notes tab'");
        note(ym + "10", "1", "Blue", "6");
        note(Common.getBfAfMonth(ym, "2") + "10", "1", "Next month", "1");
        MainCalendarfullFragment full = calendarPage(activity);
        // Kept and Blue are counted; Deleted, Notes tab and Next month are not.
        assertEquals("2", full.xml_basym_memo_cnt.getText().toString());
        assertEquals("2", text(cell(full.xml_gridview, 10), R.id.xml_memo_cnt));

        full.xml_select_color_layout.performClick();
        TestSupport.latestDialog().findViewById(R.id.xml_color_06).performClick();
        assertEquals("1", full.xml_basym_memo_cnt.getText().toString());
        assertEquals("Blue", text(cell(full.xml_gridview, 10), R.id.xml_note_content1));
        full.xml_basym_rightbtn_layout.performClick();   // a month change drops the colour filter
        // Next month holds one note of colour 1, which counts only because the filter was dropped.
        assertEquals("1", full.xml_basym_memo_cnt.getText().toString());
    }

    @Test
    public void sortingKeepsTheShownMonthsLayout() {
        MainActivity activity = TestSupport.startMain();
        MainCalendarfullFragment full = calendarPage(activity);
        String shown = ym;
        // Walk to a month whose 1st falls on another weekday than this month's 1st.
        do {
            full.xml_basym_rightbtn_layout.performClick();
            shown = Common.getBfAfMonth(shown, "2");
        } while (position(full.xml_gridview, 1) == firstPosition(ym));
        int before = position(full.xml_gridview, 1);

        shadowOf(activity).clickMenuItem(R.id.action_sort);
        ((RadioButton) TestSupport.latestDialog().findViewById(R.id.xml_radioButton_title)).performClick();

        // Choosing the title radio applies the sort at once; the grid must still show the month
        // walked to, with the same offset and day count.
        assertEquals(shown, full.whereBasYm);
        assertEquals(before, position(full.xml_gridview, 1));
        assertEquals(monthLength(shown), inMonthCells(full.xml_gridview));
    }

    @Test
    public void leavingMultiSelectKeepsTheChosenListSort() {
        MainActivity activity = TestSupport.startMain();
        note(ym + "10", "1", "a", "1");
        note(ym + "12", "1", "b", "1");
        MainCalendarlistFragment list = listView(activity);
        list.xml_basym_memo_cnt_layout.performClick();
        shadowOf(activity).clickMenuItem(R.id.action_sort);
        Dialog sort = TestSupport.latestDialog();
        ((CheckBox) sort.findViewById(R.id.xml_checkbox_calendardate)).setChecked(false);
        ((RadioButton) sort.findViewById(R.id.xml_radioButton_title)).setChecked(true);
        sort.findViewById(R.id.xml_button_ok).performClick();
        assertEquals(Arrays.asList("a", "b"), titles(list.xml_listview));

        select(list.xml_listview, 0);
        activity.onBackPressed();

        // choicdMode holds "S" once multi-select has ended.
        assertEquals("S", list.choicdMode);
        assertTrue(!activity.isFinishing());
        assertEquals(Arrays.asList("a", "b"), titles(list.xml_listview));
    }

    @Test
    public void monthBadgeStaysTrueAfterCopyMoveAndDeleteInTheListView() {
        MainActivity activity = TestSupport.startMain();
        note(ym + "10", "1", "a", "1");
        note(ym + "10", "1", "b", "1");
        note(ym + "12", "1", "c", "1");
        MainCalendarlistFragment list = listView(activity);
        list.xml_basym_memo_cnt_layout.performClick();

        select(list.xml_listview, 0);
        list.xml_multichoice_copy_layout.performClick();
        pickDate(20);
        // Copying one of three notes to a day of the same month gives four.
        assertEquals("4", list.xml_basym_memo_cnt.getText().toString());
        assertEquals(4, list.xml_listview.getAdapter().getCount());

        select(list.xml_listview, 0, 1);
        list.xml_multichoice_move_layout.performClick();
        pickDate(21);
        assertEquals(2, TestSupport.count("SELECT * FROM TB_NOTE_DTL WHERE OCU_DT = ?", ym + "21"));
        // A move within the month keeps the badge at four while day 21 now counts both moved
        // notes.
        assertEquals("4", list.xml_basym_memo_cnt.getText().toString());
        assertEquals("2", text(cell(list.xml_gridview, 21), R.id.xml_memo_cnt));

        select(list.xml_listview, 0);
        list.xml_multichoice_delete_layout.performClick();
        confirm();
        assertEquals("3", list.xml_basym_memo_cnt.getText().toString());
        assertEquals(3, list.xml_listview.getAdapter().getCount());
    }

    // --- helpers ---

    private static void note(String ocuDt, String type, String title, String color) {
        // Inserts a note with VIEWPAGER_DS '1', folder 2 and fixed timestamps; type decides which
        // counter the note feeds and color sets COLOR_NO.
        TestSupport.db().execSQL("INSERT INTO TB_NOTE_DTL (VIEWPAGER_DS, NOTE_TYPE, OCU_DT, OCU_TM, FOLDER_REG_SQNO, BF_FOLDER_REG_SQNO"
                        + ", NOTE_TITLE, NOTE_CONTENT, COLOR_NO, CHLST_COMPLETE_YN, PIN_YN, LOCK_YN, ALARM_YN, DEL_YN, REG_DTM, UPD_DTM, USE_DTM)"
                        + " VALUES ('1', ?, ?, '100000', 2, 2, ?, 'body', ?, 'N', 'N', 'N', 'N', 'N', '20240101000000', '20240101000000', '20240101000000')",
                new Object[]{type, ocuDt, title, color});
    }

    /** Swipes to the calendar page; its onResume reads the notes inserted after the app started. */
    private static MainCalendarfullFragment calendarPage(MainActivity activity) {
        ((ViewPager) activity.findViewById(R.id.xml_view_pager)).setCurrentItem(1);
        // Flushes posted work so the page change has finished before the fragment field is read.
        TestSupport.idle();
        MainCalendarfullFragment full = activity.mainViewpager1Fragment.mainCalendarfullFragment;
        full.onResume();
        return full;
    }

    private static MainCalendarlistFragment listView(MainActivity activity) {
        // The view-mode dialog is opened from the calendar page, so that page must be shown first.
        calendarPage(activity);
        shadowOf(activity).clickMenuItem(R.id.action_view);
        TestSupport.latestDialog().findViewById(R.id.xml_calendarlist_layout).performClick();
        TestSupport.idle();
        return activity.mainViewpager1Fragment.mainCalendarlistFragment;
    }

    private static CalendarListActivity openCalendarList(String basDt) {
        // Builds CalendarListActivity directly with the extras it reads, bypassing the calendar
        // grid; all three are passed as strings.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CalendarListActivity.class);
        intent.putExtra("whereColorNo", "0");
        intent.putExtra("whereBasDt", basDt);
        intent.putExtra("orderbySortNo", "0");
        return org.robolectric.Robolectric.buildActivity(CalendarListActivity.class, intent).setup().get();
    }

    /** Long-presses the first row (multi-select mode) and taps the others. */
    private static void select(ListView rows, int first, int... more) {
        // Calls the long-click listener directly with the position as both position and id, which
        // switches the list into multi-select.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, first, first);
        for (int position : more) {
            // While in multi-select, a plain item click toggles the row's selection.
            rows.performItemClick(null, position, position);
        }
    }

    /** Picks a day of the current month in the date picker just shown. */
    private void pickDate(int day) {
        DatePickerDialog picker = (DatePickerDialog) TestSupport.latestDialog();
        // DatePicker months are zero-based, so a month part of "07" becomes index 6.
        picker.updateDate(Integer.parseInt(ym.substring(0, 4)), Integer.parseInt(ym.substring(4)) - 1, day);
        // The positive button hands the picked date to the screen's copy or move handler.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    private static void confirm() {
        ((AlertDialog) TestSupport.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    /**
     * Returns the grid position of a day of the shown month, or -1 if no in-month cell has that
     * number.
     */
    private static int position(GridView grid, int day) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TdsDay cell = (TdsDay) grid.getAdapter().getItem(i);
            // Padding cells from neighbouring months are skipped, so a 30th of the previous month
            // can't match.
            if (cell.get_in_month() && cell.get_day().equals(Integer.toString(day))) {
                return i;
            }
        }
        return -1;
    }

    private static int firstPosition(String yyyyMM) {
        // Offset of the 1st in a Sunday-first grid: a Tuesday 1st (3) gives (3 + 7 - 1) % 7 = 2.
        Calendar first = Calendar.getInstance();
        first.setTime(Common.getDateFromString(yyyyMM + "01"));
        return (first.get(Calendar.DAY_OF_WEEK) + 7 - Calendar.SUNDAY) % 7;
    }

    private static int monthLength(String yyyyMM) {
        Calendar first = Calendar.getInstance();
        first.setTime(Common.getDateFromString(yyyyMM + "01"));
        // getActualMaximum gives 28 or 29 for February and 30 or 31 otherwise.
        return first.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static int inMonthCells(GridView grid) {
        int n = 0;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((TdsDay) grid.getAdapter().getItem(i)).get_in_month()) {
                n++;
            }
        }
        return n;
    }

    /** The cell view the grid's adapter draws for a day of the shown month. */
    private static View cell(GridView grid, int day) {
        // Draws the cell afresh from the adapter, so its texts reflect the adapter's data at the
        // moment of the call.
        return grid.getAdapter().getView(position(grid, day), null, grid);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<String> titles(ListView rows) {
        // Reads titles from the adapter's TdsNote items in adapter order, so the list's current
        // sort and filter show in the result.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            titles.add(((TdsNote) rows.getAdapter().getItem(i)).get_note_title());
        }
        return titles;
    }
}
