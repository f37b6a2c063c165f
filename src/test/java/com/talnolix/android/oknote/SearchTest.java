/*
 * Robolectric tests for the search screen. Each test first writes notes, folders and preferences
 * straight into the app database or preferences, then opens SearchActivity from the main screen's
 * drawer. It then drives the screen through its search box, list and dialogs, and checks the
 * listed titles, row views, started intents and database rows. Lists are read through the adapter,
 * not through laid-out views, so `titles` and `row` see every result even when the list is not
 * drawn.
 */
package com.talnolix.android.oknote;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static com.talnolix.android.oknote.NotesTabTest.insertFolder;
import static com.talnolix.android.oknote.NotesTabTest.insertNote;
import static com.talnolix.android.oknote.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Test
    public void typedWordListsNotesHoldingItInTitleOrText() {
        // Holiday is inserted after Shopping list, and it is listed first, so results come newest
        // first; it matches only through its text.
        insertNote("Shopping list", "1", 2);
        int holiday = insertNote("Holiday", "1", 2);
        update("UPDATE TB_NOTE_DTL SET NOTE_CONTENT = 'go shopping first' WHERE REG_SQNO = ?", holiday);
        insertNote("Work", "1", 2);
        SearchActivity search = openSearch().get();

        search.xml_search_word.setText("shopping");

        assertEquals(Arrays.asList("Holiday", "Shopping list"), titles(search));
        assertEquals("2", search.xml_memo_cnt.getText().toString());
        // Row 0 is Holiday, so its content line shows the matching text rather than the note's
        // default content.
        assertEquals("go shopping first", ((TextView) row(search, 0).findViewById(R.id.xml_note_content)).getText().toString());
    }

    @Test
    public void colourFilterNarrowsTheResults() {
        // The colour count only counts current results: two notes have colour 6, but only Blue
        // idea also holds "idea", so swatch 06 shows 1.
        insertNote("Blue idea", "6", 2);
        insertNote("Red idea", "9", 2);
        insertNote("Blue other", "6", 2);
        SearchActivity search = openSearch().get();
        search.xml_search_word.setText("idea");

        search.xml_select_color_layout.performClick();
        Dialog colours = latestDialog();
        assertEquals("1", ((TextView) colours.findViewById(R.id.xml_colorcnt_06)).getText().toString());
        colours.findViewById(R.id.xml_color_06).performClick();

        assertEquals(Arrays.asList("Blue idea"), titles(search));
        // A picked colour stays on show next to the filter, which confirms the filter is active
        // and not only applied once.
        assertEquals(View.VISIBLE, search.xml_select_color2.getVisibility());
    }

    @Test
    public void sortActionOrdersTheResults() {
        insertNote("Banana", "3", 2);
        insertNote("Apple", "5", 2);
        insertNote("Cherry", "1", 2);
        SearchActivity search = openSearch().get();

        // The sort dialog applies its choice as soon as the radio button is checked, with no
        // confirm button.
        sortBy(search, R.id.xml_radioButton_title);

        assertEquals(Arrays.asList("Apple", "Banana", "Cherry"), titles(search));
    }

    @Test
    public void tappingAResultOpensTheNoteWithTheWordHighlighted() {
        int regSqno = insertNote("Recipe", "1", 2);
        // "salt" appears twice in the text, so the opened note must carry two highlight spans.
        update("UPDATE TB_NOTE_DTL SET NOTE_CONTENT = 'add salt, then more salt' WHERE REG_SQNO = ?", regSqno);
        SearchActivity search = openSearch().get();
        search.xml_search_word.setText("salt");

        // With no view passed, the list's item-click listener still runs and gets position 0.
        search.xml_listview.performItemClick(null, 0, 0);

        ActivityController<NoteMemoActivity> memo = next(search, NoteMemoActivity.class);
        assertEquals(regSqno, memo.get().getIntent().getIntExtra("reg_sqno", 0));
        Spanned content = (Spanned) memo.get().xml_note_content.getText();
        assertEquals(2, content.getSpans(0, content.length(), BackgroundColorSpan.class).length);
    }

    @Test
    public void lockedNoteAsksForThePassword() {
        int regSqno = insertNote("Secret", "1", 2);
        update("UPDATE TB_NOTE_DTL SET LOCK_YN = 'Y' WHERE REG_SQNO = ?", regSqno);
        SearchActivity search = openSearch().get();
        // No password is stored yet, so tapping a locked note asks to set one, and OK leads to the
        // lock settings screen.
        search.xml_listview.performItemClick(null, 0, 0);
        confirm();
        assertEquals(MenuLockSettingsActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // Once a password exists, a fresh search opens the note itself, and the note screen then
        // asks for the password.
        setPassword();
        SearchActivity again = openSearch().get();
        again.xml_listview.performItemClick(null, 0, 0);
        ActivityController<NoteMemoActivity> memo = next(again, NoteMemoActivity.class);
        assertEquals(PasswordActivity.class.getName(), shadowOf(memo.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void longPressedResultsAreRecolouredAndDeleted() {
        insertNote("Alpha", "1", 2);
        insertNote("Beta", "1", 2);
        insertNote("Gamma", "1", 2);
        SearchActivity search = openSearch().get();

        // Newest first puts Gamma at 0 and Beta at 1, so this selects those two out of three
        // notes, shown as 2/3.
        select(search, 0, 1);
        assertEquals("2/3", search.xml_multichoice_cnt.getText().toString());
        search.xml_multichoice_color_layout.performClick();
        latestDialog().findViewById(R.id.xml_color_04).performClick();
        assertEquals(2, count("SELECT 1 FROM TB_NOTE_DTL WHERE COLOR_NO = '4' AND NOTE_TITLE IN ('Gamma', 'Beta')"));
        // Recolouring ends multi-choice mode, so the next long press starts a new selection.
        assertEquals(View.GONE, search.xml_multichoice_layout.getVisibility());

        // Positions 0 and 2 are now Gamma and Alpha; deleting marks them as deleted with a time
        // instead of removing the rows.
        select(search, 0, 2);
        search.xml_multichoice_delete_layout.performClick();
        confirm();
        assertEquals(2, count("SELECT 1 FROM TB_NOTE_DTL WHERE DEL_YN = 'Y' AND DEL_DTM IS NOT NULL AND NOTE_TITLE IN ('Gamma', 'Alpha')"));
        assertEquals(Arrays.asList("Beta"), titles(search));
        assertEquals("1", search.xml_memo_cnt.getText().toString());
    }

    @Test
    public void emptySearchListsEveryNote() {
        insertNote("One", "1", 2);
        insertNote("Two", "2", 2);
        SearchActivity search = openSearch().get();
        // With no word typed, every note is listed, newest first.
        assertEquals(Arrays.asList("Two", "One"), titles(search));

        search.xml_search_word.setText("nothing like it");
        assertEquals(0, titles(search).size());
        assertEquals("0", search.xml_memo_cnt.getText().toString());
        search.xml_clear_layout.performClick();
        // The clear button empties the word, and the search runs again on the empty text.
        assertEquals("", search.xml_search_word.getText().toString());
        assertEquals(Arrays.asList("Two", "One"), titles(search));
    }

    @Test
    public void resultsLeaveOutDeletedNotesAndFoldersButKeepCalendarNotes() {
        // Four ways a matching note can be stored: deleted itself, in a deleted folder, on the
        // calendar page (VIEWPAGER_DS 1), and plain; only the last two may be listed.
        update("UPDATE TB_NOTE_DTL SET DEL_YN = 'Y' WHERE REG_SQNO = ?", insertNote("Plan binned", "1", 2));
        int folder = insertFolder("Old");
        insertNote("Plan in old folder", "1", folder);
        update("UPDATE TB_FOLDER_BSC SET DEL_YN = 'Y' WHERE REG_SQNO = ?", folder);
        update("UPDATE TB_NOTE_DTL SET VIEWPAGER_DS = '1' WHERE REG_SQNO = ?", insertNote("Plan on the calendar", "1", 2));
        insertNote("Plan kept", "1", 2);
        SearchActivity search = openSearch().get();

        search.xml_search_word.setText("plan");

        assertEquals(Arrays.asList("Plan kept", "Plan on the calendar"), titles(search));
        View calendarRow = row(search, 1);
        // A calendar note's row shows its day and hides the folder name.
        assertEquals(View.VISIBLE, calendarRow.findViewById(R.id.xml_ocu_day).getVisibility());
        assertEquals(View.GONE, calendarRow.findViewById(R.id.xml_folder_layout).getVisibility());
    }

    @Test
    public void sortsPutPinsFirstAndUseTextForEmptyTitlesAndFutureAlarms() {
        // The alarm times are made relative to now, so one stays in the future and one in the past
        // whenever the test runs.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        String tomorrow = new SimpleDateFormat("yyyyMMddHHmmss").format(calendar.getTime());
        calendar.add(Calendar.DATE, -2);
        String yesterday = new SimpleDateFormat("yyyyMMddHHmmss").format(calendar.getTime());
        update("UPDATE TB_NOTE_DTL SET UPD_DTM = '20200101000000', ALARM_YN = 'Y', ALARM_DTM = ? WHERE REG_SQNO = ?", tomorrow, insertNote("Dentist", "1", 2));
        update("UPDATE TB_NOTE_DTL SET UPD_DTM = '20200102000000', ALARM_YN = 'Y', ALARM_DTM = ? WHERE REG_SQNO = ?", yesterday, insertNote("Call", "1", 2));
        update("UPDATE TB_NOTE_DTL SET UPD_DTM = '20200103000000', NOTE_TITLE = '', NOTE_CONTENT = 'Bread' WHERE REG_SQNO = ?", insertNote("", "1", 2));
        update("UPDATE TB_NOTE_DTL SET UPD_DTM = '20200104000000', PIN_YN = 'Y' WHERE REG_SQNO = ?", insertNote("Zoo", "1", 2));
        SearchActivity search = openSearch().get();

        sortBy(search, R.id.xml_radioButton_title);
        // Pinned Zoo leads, then the rest by title; the note with an empty title sorts by its
        // text, Bread.
        assertEquals(Arrays.asList("Zoo", "Bread", "Call", "Dentist"), titles(search));

        sortBy(search, R.id.xml_radioButton_notification);
        // Pinned first again, then only the future alarm (Dentist); Call's past alarm does not
        // lift it, so Bread, which has the later UPD_DTM, comes before Call.
        assertEquals(Arrays.asList("Zoo", "Dentist", "Bread", "Call"), titles(search));
        assertEquals(View.VISIBLE, row(search, 1).findViewById(R.id.xml_notifications_icon2).getVisibility());
        assertEquals(View.GONE, row(search, 3).findViewById(R.id.xml_notifications_icon2).getVisibility());
    }

    @Test
    public void tapOpensChecklistsAndHandsOnFolderAndDiaryLocks() {
        int todo = insertNote("Todo", "1", 2);
        update("UPDATE TB_NOTE_DTL SET NOTE_TYPE = '2', NOTE_CONTENT = 'eggs' WHERE REG_SQNO = ?", todo);
        int folder = insertFolder("Private");
        update("UPDATE TB_FOLDER_BSC SET LOCK_YN = 'Y', RUNTIME_LOCK_YN = 'Y' WHERE REG_SQNO = ?", folder);
        insertNote("In private folder", "1", folder);
        update("UPDATE TB_NOTE_DTL SET NOTE_TYPE = '3' WHERE REG_SQNO = ?", insertNote("Diary", "1", 2));
        setPassword();
        // The diary lock only counts when a password exists, so the password is set first.
        prefs().edit().putString("diaryLock", "Y").commit();
        SearchActivity search = openSearch().get();
        // Newest first: Diary, the note in the locked folder, then the checklist.
        assertEquals(Arrays.asList("Diary", "In private folder", "Todo"), titles(search));

        assertEquals(View.GONE, row(search, 0).findViewById(R.id.xml_note_content).getVisibility());
        // Content of a locked diary is gone, but in a locked folder the row keeps its space and is
        // only invisible.
        assertEquals(View.INVISIBLE, row(search, 1).findViewById(R.id.xml_note_content).getVisibility());
        // Both locked cases pass "Y" on to the opened screen, which then does the password check.
        assertEquals("Y", tap(search, 0).getStringExtra("folder_note_lock_yn"));
        assertEquals("Y", tap(search, 1).getStringExtra("folder_note_lock_yn"));

        search.xml_search_word.setText("eggs");
        Intent checklist = tap(search, 0);
        assertEquals(NoteChecklistActivity.class.getName(), checklist.getComponent().getClassName());
        assertEquals(todo, checklist.getIntExtra("reg_sqno", 0));
        assertEquals("eggs", checklist.getStringExtra("search_word"));
        assertEquals("N", checklist.getStringExtra("folder_note_lock_yn"));
    }

    @Test
    public void cancelledLockPromptLeavesTheResultUnselected() {
        update("UPDATE TB_NOTE_DTL SET LOCK_YN = 'Y' WHERE REG_SQNO = ?", insertNote("Locked", "1", 2));
        insertNote("Plain", "1", 2);
        SearchActivity search = openSearch().get();
        // Position 1 is Locked, because Plain is newer; the tap shows the lock prompt, which is
        // then cancelled.
        search.xml_listview.performItemClick(null, 1, 1);
        ((androidx.appcompat.app.AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        // Position 0 is Plain; if the cancelled tap had selected Locked, the delete would take
        // both.
        select(search, 0);
        search.xml_multichoice_delete_layout.performClick();
        confirm();

        // GROUP_CONCAT of the deleted titles equals "Plain" only when Plain alone was deleted.
        assertEquals("Plain", value("SELECT GROUP_CONCAT(NOTE_TITLE) FROM TB_NOTE_DTL WHERE DEL_YN = 'Y'"));
        assertEquals(Arrays.asList("Locked"), titles(search));
    }

    @Test
    public void tapsToggleTheSelectionAndBackLeavesMultiChoiceFirst() {
        insertNote("A", "1", 2);
        insertNote("B", "1", 2);
        SearchActivity search = openSearch().get();
        select(search, 0);
        // In multi-choice mode a tap adds a row to the selection and starts nothing.
        search.xml_listview.performItemClick(null, 1, 1);
        assertEquals("2/2", search.xml_multichoice_cnt.getText().toString());
        search.xml_listview.performItemClick(null, 0, 0);
        // Deselecting the last row leaves multi-choice mode, back in mode "S" with the normal
        // header shown.
        search.xml_listview.performItemClick(null, 1, 1);
        assertEquals("S", search.choicdMode);
        assertEquals(View.VISIBLE, search.xml_select_basdt_layout.getVisibility());
        assertEquals(null, shadowOf(search).getNextStartedActivity());

        select(search, 1);
        // The first back only leaves multi-choice mode; the second one closes the screen.
        search.onBackPressed();
        assertEquals("S", search.choicdMode);
        assertEquals(View.GONE, search.xml_multichoice_layout.getVisibility());
        assertEquals(false, search.isFinishing());
        search.onBackPressed();
        assertEquals(true, search.isFinishing());
    }

    /**
     * Opens search as a user would, through the drawer, and builds SearchActivity from the intent
     * the main screen sent.
     */
    private static ActivityController<SearchActivity> openSearch() {
        MainActivity main = startMain();
        NavigationView drawer = main.findViewById(R.id.navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.search, 0);
        return next(main, SearchActivity.class);
    }

    private static void sortBy(SearchActivity search, int button) {
        // Fires the toolbar's sort action, which shows the sort dialog that `latestDialog` then
        // picks up.
        shadowOf(search).clickMenuItem(R.id.action_sort);
        ((RadioGroup) latestDialog().findViewById(R.id.xml_radioGroup_layout)).check(button);
    }

    /**
     * Returns the intent the tap started, or null when it started none, for example when a lock
     * prompt was shown.
     */
    private static Intent tap(SearchActivity search, int position) {
        search.xml_listview.performItemClick(null, position, position);
        return shadowOf(search).getNextStartedActivity();
    }

    private static void select(SearchActivity search, int... positions) {
        for (int position : positions) {
            // Calls the long-click listener directly, so a long press needs no touch events.
            search.xml_listview.getOnItemLongClickListener().onItemLongClick(search.xml_listview, null, position, position);
        }
    }

    private static View row(SearchActivity search, int position) {
        // Builds a fresh row view from the adapter, inside a throwaway parent, so that row views
        // can be checked without layout.
        return search.xml_listview.getAdapter().getView(position, null, new FrameLayout(search));
    }

    private static List<String> titles(SearchActivity search) {
        AdapterView<?> listView = search.xml_listview;
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < listView.getCount(); i++) {
            // Each adapter item is a TdsNote; a ClassCastException here means the adapter holds
            // another type.
            titles.add(((TdsNote) listView.getItemAtPosition(i)).get_note_title());
        }
        return titles;
    }

    private static void update(String sql, Object... args) {
        db().execSQL(sql, args);
    }

    private static android.content.SharedPreferences prefs() {
        // The app's preference file; the lock and password checks read it.
        return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("OKNote_prefs", Context.MODE_PRIVATE);
    }

    private static void setPassword() {
        // Only the presence of this key matters to the tests, not the value.
        prefs().edit().putString("integratedPassword", "1234").commit();
    }
}
