/*
 * Robolectric tests for writing, editing and acting on a single note in NoteMemoActivity: memos
 * from the main list, diaries from the calendar, the toolbar actions, find, and text shared into
 * the app. Notes are seeded straight into TB_NOTE_DTL with an old fixed timestamp, so a later
 * rewrite shows up as a larger UPD_DTM, and results are read back with SQL through TestSupport.
 * Screens are reached by clicking real views and taking the next started activity via
 * TestSupport.next. Password answers are simulated by passing a passwordYN extra to receiveResult
 * instead of driving PasswordActivity.
 */
package com.talnolix.android.oknote;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemoNoteTest {
    /**
     * A 14-digit timestamp used for REG_DTM, UPD_DTM and USE_DTM; these compare as strings, so any
     * later time of the same form sorts greater.
     */
    private static final String OLD = "20200101010101";

    @Test
    public void memoWrittenAndSavedIsListedAndReopensForEditing() {
        // The controller is kept so main can be paused and resumed before the memo is reopened
        // from the list.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        NoteMemoActivity memo = newMemo(main).get();
        memo.xml_note_title.setText("Shopping");
        memo.xml_note_content.setText("milk and bread");
        shadowOf(memo).clickMenuItem(R.id.action_save);

        // A new memo from the list is saved as type '1' on page '0' in folder 2.
        assertEquals(1, TestSupport.count("SELECT * FROM TB_NOTE_DTL WHERE NOTE_TYPE = '1' AND VIEWPAGER_DS = '0' AND FOLDER_REG_SQNO = 2"
                + " AND NOTE_TITLE = 'Shopping' AND NOTE_CONTENT = 'milk and bread' AND DEL_YN = 'N'"));
        memo.finish();
        mainController.pause().resume();
        NoteMemoActivity reopened = openFromList(main).get();
        assertEquals("Shopping", reopened.xml_note_title.getText().toString());
        assertEquals("milk and bread", reopened.xml_note_content.getText().toString());
    }

    @Test
    public void editedMemoIsUpdatedWhenLeaving() {
        int id = insertMemo("Old", "old text", "N");
        ActivityController<NoteMemoActivity> memo = openFromList(TestSupport.startMain());
        memo.get().xml_note_content.setText("new text");
        // Back finishes the screen, and the row is checked after pause.
        memo.get().onBackPressed();
        assertTrue(memo.get().isFinishing());
        memo.pause();

        assertEquals("new text", TestSupport.value("SELECT NOTE_CONTENT FROM TB_NOTE_DTL WHERE REG_SQNO = " + id));
        // A UPD_DTM greater than OLD proves the row was rewritten.
        assertTrue(TestSupport.value("SELECT UPD_DTM FROM TB_NOTE_DTL WHERE REG_SQNO = " + id).compareTo(OLD) > 0);
    }

    @Test
    public void diaryWrittenOnAChosenCalendarDay() {
        MainActivity main = TestSupport.startMain();
        main.viewPager.setCurrentItem(1);
        TestSupport.idle();
        GridView grid = main.mainViewpager1Fragment.mainCalendarfullFragment.xml_gridview;
        // Skip the leading cells outside the month up to the first in-month day, then long-click
        // it to open the add dialog and choose a diary.
        int day = 0;
        while (!((TdsDay) grid.getItemAtPosition(day)).get_in_month()) day++;
        String date = ((TdsDay) grid.getItemAtPosition(day)).get_ocu_dt();
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, day, day);
        TestSupport.latestDialog().findViewById(R.id.xml_diary_layout).performClick();
        NoteMemoActivity diary = TestSupport.next(main, NoteMemoActivity.class).get();
        // The folder label shows the chosen day, formatted by getTzdateYmd after "010101" is
        // appended to make a full date-time.
        assertEquals(Common.getTzdateYmd(date + "010101", 4), diary.xml_folder_name.getText().toString());
        diary.xml_note_content.setText("dear diary");
        shadowOf(diary).clickMenuItem(R.id.action_save);

        assertEquals(date, TestSupport.value("SELECT OCU_DT FROM TB_NOTE_DTL WHERE NOTE_TYPE = '3' AND VIEWPAGER_DS = '1' AND NOTE_CONTENT = 'dear diary'"));
    }

    @Test
    public void colourPinLockAndFolderOfAMemo() {
        int id = insertMemo("T", "c", "N");
        // The test expects this folder to get REG_SQNO 3 and to be row 0 in the folder picker.
        TestSupport.db().execSQL("INSERT INTO TB_FOLDER_BSC (FOLDER_NAME, SORT_SQ, LOCK_YN, RUNTIME_LOCK_YN, DEL_YN) VALUES ('Work', 3, 'N', 'N', 'N')");
        ActivityController<NoteMemoActivity> controller = openFromList(TestSupport.startMain());
        NoteMemoActivity memo = controller.get();

        shadowOf(memo).clickMenuItem(R.id.action_color_lens);
        // Picking colour 05 stores COLOR_NO "5" at once.
        TestSupport.latestDialog().findViewById(R.id.xml_color_05).performClick();
        assertEquals("5", column("COLOR_NO", id));

        // Pin toggles PIN_YN and the menu title switches to unpin while pinned.
        shadowOf(memo).clickMenuItem(R.id.action_pin);
        assertEquals("Y", column("PIN_YN", id));
        assertEquals(memo.getString(R.string.menu2_unpin), memo.toolbarRightMenu.findItem(R.id.action_pin).getTitle().toString());
        shadowOf(memo).clickMenuItem(R.id.action_pin);
        assertEquals("N", column("PIN_YN", id));

        // Without a password, lock shows a prompt whose positive button starts lock settings and
        // leaves the note unlocked; after a password is stored, pause and resume come before lock
        // toggles the flag.
        shadowOf(memo).clickMenuItem(R.id.action_lock);
        clickPositive();
        assertEquals(MenuLockSettingsActivity.class.getName(), shadowOf(memo).getNextStartedActivity().getComponent().getClassName());
        assertEquals("N", column("LOCK_YN", id));
        prefs().edit().putString("integratedPassword", "1234").commit();
        controller.pause().resume();
        shadowOf(memo).clickMenuItem(R.id.action_lock);
        assertEquals("Y", column("LOCK_YN", id));
        shadowOf(memo).clickMenuItem(R.id.action_lock);
        assertEquals("N", column("LOCK_YN", id));

        memo.xml_folder_name.performClick();
        RecyclerView folders = TestSupport.latestDialog().findViewById(R.id.xml_recyclerview);
        folders.layout(0, 0, 1000, 1000);
        folders.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("3", column("FOLDER_REG_SQNO", id));
        assertEquals("Work", memo.xml_folder_name.getText().toString());
    }

    @Test
    public void deleteShareInfoAndFindInAMemo() {
        int id = insertMemo("Title", "the cat and the cat", "N");
        NoteMemoActivity memo = openFromList(TestSupport.startMain()).get();

        // Share wraps an ACTION_SEND carrying the note text inside a chooser.
        shadowOf(memo).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(memo).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("the cat and the cat", send.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(memo).clickMenuItem(R.id.action_info);
        TextView registered = TestSupport.latestDialog().findViewById(R.id.xml_reg_dtm);
        // The info dialog shows the registration time formatted from REG_DTM.
        assertEquals(Common.getTzdateYmdHm(OLD), registered.getText().toString());

        assertEquals(2, find(memo, "cat"));

        // Delete asks first; confirming sets DEL_YN to "Y" rather than removing the row, and
        // closes the screen.
        shadowOf(memo).clickMenuItem(R.id.action_delete);
        clickPositive();
        assertEquals("Y", column("DEL_YN", id));
        assertTrue(memo.isFinishing());
    }

    @Test
    public void backKeyReachingTheTextFieldBeforeTheKeyboardSavesAndLeavesWriting() {
        int id = insertMemo("T", "c", "N");
        NoteMemoActivity memo = openFromList(TestSupport.startMain()).get();
        memo.xml_note_content.requestFocus();
        memo.xml_note_content.setText("typed");
        // A pre-IME Back on the content field saves the text, moves focus to the reminder field
        // and switches readWriteMode to "Read".
        memo.xml_note_content.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertEquals("typed", column("NOTE_CONTENT", id));
        assertTrue(memo.xml_reminder_dtm.hasFocus());
        assertEquals("Read", memo.readWriteMode);
    }

    @Test
    public void focusingTheTextDropsItsLinksOnTheMainThread() throws Exception {
        insertMemo("T", "see http://example.com", "N");
        NoteMemoActivity memo = openFromList(TestSupport.startMain()).get();
        memo.xml_note_content.requestFocus();
        // Focusing starts DefaultMovementMethod threads; joining them waits for that work, yet the
        // mask stays Linkify.ALL until the main looper runs what they posted.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof NoteMemoActivity.DefaultMovementMethod) {
                thread.join();
            }
        }
        assertEquals(Linkify.ALL, memo.xml_note_content.getAutoLinkMask());
        TestSupport.idle();
        assertEquals(0, memo.xml_note_content.getAutoLinkMask());
    }

    @Test
    public void textSharedIntoTheAppOpensANewMemo() {
        // Launching main with a plain-text ACTION_SEND opens a memo with the subject as title and
        // the text as content.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, sharedText()).setup().get();
        NoteMemoActivity memo = TestSupport.next(main, NoteMemoActivity.class).get();

        assertEquals("Subject", memo.xml_note_title.getText().toString());
        assertEquals("Shared body", memo.xml_note_content.getText().toString());
    }

    @Test
    public void emptyOrUnchangedNotesAreNotWritten() {
        // An empty memo is not inserted by save, Back or pause.
        ActivityController<NoteMemoActivity> empty = newMemo(TestSupport.startMain());
        shadowOf(empty.get()).clickMenuItem(R.id.action_save);
        empty.get().xml_note_title.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        empty.pause();
        assertEquals(0, TestSupport.count("SELECT * FROM TB_NOTE_DTL"));

        // Saving an untouched memo leaves UPD_DTM at OLD.
        int id = insertMemo("T", "c", "N");
        ActivityController<NoteMemoActivity> unchanged = openFromList(TestSupport.startMain());
        shadowOf(unchanged.get()).clickMenuItem(R.id.action_save);
        unchanged.pause();
        assertEquals(OLD, column("UPD_DTM", id));
    }

    @Test
    public void lockedMemoOpensOnlyWithThePassword() {
        prefs().edit().putString("integratedPassword", "1234").commit();
        insertMemo("Secret", "c", "Y");
        MainActivity main = TestSupport.startMain();

        // passwordYN "N" finishes the locked memo; "Y" below keeps it open.
        NoteMemoActivity refused = openFromList(main).get();
        Intent ask = shadowOf(refused).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), ask.getComponent().getClassName());
        shadowOf(refused).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("passwordYN", "N"));
        assertTrue(refused.isFinishing());

        NoteMemoActivity opened = openFromList(main).get();
        shadowOf(opened).receiveResult(shadowOf(opened).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("passwordYN", "Y"));
        assertFalse(opened.isFinishing());
    }

    @Test
    public void sharedTextWaitsForTheAppLockPassword() {
        // Only the app-run flag is set here; the password screen is the only activity started
        // until its "Y" answer lets the shared memo open.
        prefs().edit().putString("appRunLock", "Y").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, sharedText()).setup().get();
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), ask.getComponent().getClassName());
        assertNull(shadowOf(main).peekNextStartedActivity());

        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("passwordYN", "Y"));
        NoteMemoActivity memo = TestSupport.next(main, NoteMemoActivity.class).get();
        assertEquals("Shared body", memo.xml_note_content.getText().toString());
    }

    @Test
    public void findHighlightsOnlyTheLatestWord() {
        // "red" and "fox" each appear twice, so counts of 2 show only the latest word stays
        // highlighted; no match and an empty word give 0, and the text itself is unchanged.
        insertMemo("T", "red fox, blue fox, red hen", "N");
        NoteMemoActivity memo = openFromList(TestSupport.startMain()).get();

        assertEquals(2, find(memo, "red"));
        assertEquals(2, find(memo, "fox"));
        assertEquals(0, find(memo, "cat"));
        assertEquals(0, find(memo, ""));
        assertEquals("red fox, blue fox, red hen", memo.xml_note_content.getText().toString());
    }

    /** Finds the word with the toolbar's find action; returns how many places are highlighted. */
    private static int find(NoteMemoActivity memo, String word) {
        // Types the word into the find dialog, confirms, idles, and counts BackgroundColorSpans
        // over the whole content.
        shadowOf(memo).clickMenuItem(R.id.action_search);
        AlertDialog dialog = (AlertDialog) TestSupport.latestDialog();
        TestSupport.findEdit(dialog.getWindow().getDecorView()).setText(word);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        Spanned text = (Spanned) memo.xml_note_content.getText();
        return text.getSpans(0, text.length(), BackgroundColorSpan.class).length;
    }

    private static void clickPositive() {
        ((AlertDialog) TestSupport.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    /**
     * Opens a new memo through the list's insert button and the memo choice in its dialog.
     */
    private static ActivityController<NoteMemoActivity> newMemo(MainActivity main) {
        main.mainViewpager0Fragment.mainListFragment.xml_insert_btn.performClick();
        TestSupport.latestDialog().findViewById(R.id.xml_memo_layout).performClick();
        return TestSupport.next(main, NoteMemoActivity.class);
    }

    private static ActivityController<NoteMemoActivity> openFromList(MainActivity main) {
        ListView list = main.mainViewpager0Fragment.mainListFragment.xml_listview;
        // Opens row 0, which is the single seeded memo in these tests.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
        return TestSupport.next(main, NoteMemoActivity.class);
    }

    private static int insertMemo(String title, String content, String lockYn) {
        // Title, content and lock flag are bound parameters, so quotes in them need no escaping;
        // returns the highest REG_SQNO, the row just added.
        TestSupport.db().execSQL("INSERT INTO TB_NOTE_DTL (VIEWPAGER_DS, NOTE_TYPE, OCU_DT, OCU_TM, FOLDER_REG_SQNO, BF_FOLDER_REG_SQNO, NOTE_TITLE, NOTE_CONTENT,"
                + " COLOR_NO, CHLST_COMPLETE_YN, PIN_YN, LOCK_YN, ALARM_YN, DEL_YN, REG_DTM, UPD_DTM, USE_DTM)"
                + " VALUES ('0', '1', '20200101', '010101', 2, 2, ?, ?, '1', 'N', 'N', ?, 'N', 'N', ?, ?, ?)",
                new String[]{title, content, lockYn, OLD, OLD, OLD});
        return Integer.parseInt(TestSupport.value("SELECT MAX(REG_SQNO) FROM TB_NOTE_DTL"));
    }

    private static String column(String name, int id) {
        // The column name is joined into the SQL and only the id is bound, so callers pass fixed
        // column names.
        return TestSupport.value("SELECT " + name + " FROM TB_NOTE_DTL WHERE REG_SQNO = ?", Integer.toString(id));
    }

    private static Intent sharedText() {
        // A plain-text share carrying both a subject and a body.
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, "Subject");
        send.putExtra(Intent.EXTRA_TEXT, "Shared body");
        return send;
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("OKNote_prefs", Context.MODE_PRIVATE);
    }
}
