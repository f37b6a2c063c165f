/*
 * Robolectric tests cover the recycle bin reached from MainActivity's navigation drawer, the
 * screens that open a deleted memo or checklist, and the permanent-delete menu screen. Fixtures
 * are live notes from NotesTabTest.insertNote, turned into binned notes by deletedNote, which sets
 * DEL_YN 'Y' and a chosen DEL_DTM. The bin's default order follows DEL_DTM, newest first, so each
 * test picks rows by position from those times. Checklist items and calendar-tab notes are
 * inserted directly, and the results are checked against the database, the rendered rows and the
 * activities that get started.
 */
package com.talnolix.android.oknote;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.talnolix.android.oknote.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecyclebinTest {
    @Test
    public void deletedNotesAreListedSortedAndFilteredByColour() {
        // The live note shares colour '2' with two deleted ones, so the counts below show that the
        // bin ignores live notes.
        NotesTabTest.insertNote("Live", "2", 2);
        deletedNote("Beta", "2", 2, "20240103090000");
        deletedNote("Alpha", "1", 2, "20240101090000");
        deletedNote("Gamma", "2", 2, "20240102090000");
        RecyclebinActivity bin = openBin(startMain()).get();
        ListView list = bin.xml_listview;

        // Newest deletion first: Beta (3rd), Gamma (2nd), Alpha (1st); the count of 3 leaves out
        // the live note.
        assertEquals(Arrays.asList("Beta", "Gamma", "Alpha"), titles(list));
        assertEquals("3", bin.xml_memo_cnt.getText().toString());
        View row = list.getAdapter().getView(0, null, list);
        // The expected date is built with the same Common.getTzdateYmd call, so the check does not
        // depend on the time zone or the date format.
        assertEquals(Common.getTzdateYmd("20240103090000", 1), ((TextView) row.findViewById(R.id.xml_date_text)).getText().toString());

        shadowOf(bin).clickMenuItem(R.id.action_sort);
        ((RadioGroup) latestDialog().findViewById(R.id.xml_radioGroup_layout)).check(R.id.xml_radioButton_title);
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), titles(list));

        bin.xml_select_color_layout.performClick();
        Dialog colours = latestDialog();
        // Colour '2' counts 2 rather than 3, because only deleted notes are counted.
        assertEquals("2", ((TextView) colours.findViewById(R.id.xml_colorcnt_02)).getText().toString());
        assertEquals("1", ((TextView) colours.findViewById(R.id.xml_colorcnt_01)).getText().toString());
        colours.findViewById(R.id.xml_color_02).performClick();
        // The colour filter keeps the title order chosen before it, and the shown count follows
        // the filter.
        assertEquals(Arrays.asList("Beta", "Gamma"), titles(list));
        assertEquals("2", bin.xml_memo_cnt.getText().toString());

        // The search word narrows the colour-filtered list as soon as it is set.
        bin.xml_search_word.setText("Gam");
        assertEquals(Arrays.asList("Gamma"), titles(list));
    }

    @Test
    public void selectedNotesAreRestoredIntoTheirFolderOrDeletedForGood() {
        int work = NotesTabTest.insertFolder("Work");
        int gone = NotesTabTest.insertFolder("Gone");
        int inWork = deletedNote("In work", "1", work, "20240103090000");
        int inGone = deletedNote("In gone", "1", gone, "20240102090000");
        int doomed = deletedNote("Doomed", "1", 2, "20240101090000");
        checkItem(doomed, "milk");
        // The Gone folder is deleted after its note was filed in it, so restoring that note cannot
        // return it to its old folder.
        db().execSQL("UPDATE TB_FOLDER_BSC SET DEL_YN = 'Y' WHERE REG_SQNO = ?", new Object[]{gone});
        RecyclebinActivity bin = openBin(startMain()).get();
        ListView list = bin.xml_listview;

        // A long press on row 0 starts selection, and a plain click on row 1 then adds to it
        // instead of opening the note. Rows are In work, In gone, Doomed.
        longPress(list, 0);
        list.performItemClick(null, 1, 1);
        assertEquals("2/3", bin.xml_multichoice_cnt.getText().toString());
        bin.xml_multichoice_restore_layout.performClick();
        confirm();
        // A note whose folder still exists is restored into it.
        assertEquals(Integer.toString(work), value("SELECT FOLDER_REG_SQNO FROM TB_NOTE_DTL WHERE REG_SQNO = ? AND DEL_YN = 'N'", Integer.toString(inWork)));
        // A note whose folder was deleted falls back to folder 2.
        assertEquals("2", value("SELECT FOLDER_REG_SQNO FROM TB_NOTE_DTL WHERE REG_SQNO = ? AND DEL_YN = 'N'", Integer.toString(inGone)));
        assertEquals(Arrays.asList("Doomed"), titles(list));
        assertEquals("1", bin.xml_memo_cnt.getText().toString());

        longPress(list, 0);
        bin.xml_multichoice_delete_layout.performClick();
        confirm();
        // Deleting for good removes the note row itself and its TB_CHECK_LST items, while the two
        // restored notes remain.
        assertEquals(0, count("SELECT 1 FROM TB_NOTE_DTL WHERE REG_SQNO = ?", Integer.toString(doomed)));
        assertEquals(0, count("SELECT 1 FROM TB_CHECK_LST"));
        assertEquals(2, count("SELECT 1 FROM TB_NOTE_DTL"));
        assertEquals("0", bin.xml_memo_cnt.getText().toString());
    }

    @Test
    public void multiChoiceEndsWithTheLastUnselectOrBackAndActsOnlyOnWhatIsSelected() {
        // Newer sits at row 0 and Older at row 1 because of their deletion times.
        int older = deletedNote("Older", "1", 2, "20240101090000");
        int newer = deletedNote("Newer", "1", 2, "20240102090000");
        RecyclebinActivity bin = openBin(startMain()).get();
        ListView list = bin.xml_listview;

        longPress(list, 0);
        assertEquals(View.VISIBLE, bin.xml_multichoice_layout.getVisibility());
        // The toolbar's delete action is hidden while notes are selected and comes back once
        // selection ends.
        assertFalse(bin.toolbarRightMenu.findItem(R.id.action_delete).isVisible());
        // Clicking the only selected row unselects it, which ends selection mode, and no note
        // screen is started.
        list.performItemClick(null, 0, 0);
        assertEquals("S", bin.choicdMode);
        assertEquals(View.GONE, bin.xml_multichoice_layout.getVisibility());
        assertTrue(bin.toolbarRightMenu.findItem(R.id.action_delete).isVisible());
        assertNull(shadowOf(bin).getNextStartedActivity());

        longPress(list, 0);
        // Back ends selection mode instead of finishing the activity.
        bin.onBackPressed();
        assertEquals("S", bin.choicdMode);
        assertFalse(bin.isFinishing());

        // Only row 1 (Older) is selected here, so Newer, selected and cleared earlier, must stay
        // deleted.
        longPress(list, 1);
        bin.xml_multichoice_restore_layout.performClick();
        confirm();
        assertEquals("N", value("SELECT DEL_YN FROM TB_NOTE_DTL WHERE REG_SQNO = ?", Integer.toString(older)));
        assertEquals("Y", value("SELECT DEL_YN FROM TB_NOTE_DTL WHERE REG_SQNO = ?", Integer.toString(newer)));
    }

    @Test
    public void openedMemoIsRestoredIntoItsFolderOrUnclassified() {
        int work = NotesTabTest.insertFolder("Work");
        int gone = NotesTabTest.insertFolder("Gone");
        // Kept is deleted later than Orphan, so it is at row 0 first; after Kept is restored,
        // Orphan moves up to row 0.
        int inWork = deletedNote("Kept", "4", work, "20240102090000");
        int inGone = deletedNote("Orphan", "4", gone, "20240101090000");
        db().execSQL("UPDATE TB_FOLDER_BSC SET DEL_YN = 'Y' WHERE REG_SQNO = ?", new Object[]{gone});
        ActivityController<RecyclebinActivity> bin = openBin(startMain());

        bin.get().xml_listview.performItemClick(null, 0, 0);
        RecyclebinNoteMemoActivity memo = next(bin.get(), RecyclebinNoteMemoActivity.class).get();
        assertEquals("Kept", memo.xml_note_title.getText().toString());
        assertEquals("text", memo.xml_note_content.getText().toString());
        assertEquals("Work", memo.xml_folder_name.getText().toString());
        // Restoring from the opened memo asks for confirmation and then finishes the screen.
        shadowOf(memo).clickMenuItem(R.id.action_restore);
        confirm();
        assertTrue(memo.isFinishing());
        assertEquals(Integer.toString(work), value("SELECT FOLDER_REG_SQNO FROM TB_NOTE_DTL WHERE REG_SQNO = ? AND DEL_YN = 'N'", Integer.toString(inWork)));

        // Pausing and resuming the bin reloads it, so the restored note leaves the list and Orphan
        // is at row 0.
        bin.pause().resume();
        bin.get().xml_listview.performItemClick(null, 0, 0);
        ActivityController<RecyclebinNoteMemoActivity> orphan = next(bin.get(), RecyclebinNoteMemoActivity.class);
        memo = orphan.get();
        assertEquals("Orphan", memo.xml_note_title.getText().toString());
        // The title is edited before restoring, and the memo is paused afterwards. Only the folder
        // is asserted, and it falls back to 2 because Gone is deleted.
        memo.xml_note_title.setText("Orphan, edited");
        shadowOf(memo).clickMenuItem(R.id.action_restore);
        confirm();
        orphan.pause();
        assertEquals("2", value("SELECT FOLDER_REG_SQNO FROM TB_NOTE_DTL WHERE REG_SQNO = ? AND DEL_YN = 'N'", Integer.toString(inGone)));
    }

    @Test
    public void openedChecklistShowsItsItemsAndIsDeletedForGood() {
        int list = deletedNote("Shopping", "3", 2, "20240101090000");
        // NOTE_TYPE '2' makes the note a checklist, so the bin opens it in
        // RecyclebinNoteChecklistActivity.
        db().execSQL("UPDATE TB_NOTE_DTL SET NOTE_TYPE = '2' WHERE REG_SQNO = ?", new Object[]{list});
        checkItem(list, "milk");
        checkItem(list, "eggs");
        // Only milk is checked, so the icon must show on its row and stay hidden on the eggs row.
        db().execSQL("UPDATE TB_CHECK_LST SET CHECK_YN = 'Y' WHERE CHECK_CONTENT = 'milk'");
        RecyclebinActivity bin = openBin(startMain()).get();

        bin.xml_listview.performItemClick(null, 0, 0);
        RecyclebinNoteChecklistActivity checklist = next(bin, RecyclebinNoteChecklistActivity.class).get();
        assertEquals("Shopping", checklist.xml_note_title.getText().toString());
        RecyclerView rows = checklist.xml_recyclerview;
        // The same measure and layout pass as in NotesTabTest.clickFolderRow is needed before view
        // holders exist.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("milk", ((TextView) first.findViewById(R.id.xml_checklist_content)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.xml_checklist_icon).getVisibility());
        View second = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("eggs", ((TextView) second.findViewById(R.id.xml_checklist_content)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.xml_checklist_icon).getVisibility());

        shadowOf(checklist).clickMenuItem(R.id.action_delete);
        confirm();
        assertTrue(checklist.isFinishing());
        // The table is empty afterwards, so this delete removes the row rather than flagging it.
        assertEquals(0, count("SELECT 1 FROM TB_NOTE_DTL"));
    }

    @Test
    public void emptyingTheBinKeepsLiveNotesAndTheirItems() {
        int live = NotesTabTest.insertNote("Live", "1", 2);
        checkItem(live, "keep");
        int gone = deletedNote("Gone", "1", 2, "20240101090000");
        checkItem(gone, "drop");
        RecyclebinActivity bin = openBin(startMain()).get();

        shadowOf(bin).clickMenuItem(R.id.action_delete);
        ((androidx.appcompat.app.AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2, count("SELECT 1 FROM TB_NOTE_DTL"));

        shadowOf(bin).clickMenuItem(R.id.action_delete);
        confirm();
        // Emptying the bin removes only the deleted note and its item; the live note and its
        // "keep" item survive.
        assertEquals(Arrays.asList(Integer.toString(live)), column("SELECT REG_SQNO FROM TB_NOTE_DTL"));
        assertEquals(Arrays.asList("keep"), column("SELECT CHECK_CONTENT FROM TB_CHECK_LST"));
        assertEquals(0, bin.xml_listview.getCount());
        assertEquals("0", bin.xml_memo_cnt.getText().toString());
    }

    @Test
    public void permanentDeleteListsFoldersAndYearsWithCountsAndDeletesOneGroup() {
        // Seven notes are set up. Four are on the notes tab: Loose in folder 2, two in Work, one
        // in folder 30. Three are calendar notes with VIEWPAGER_DS '1', two of them in 2022.
        NotesTabTest.insertNote("Loose", "1", 2);
        int work = NotesTabTest.insertFolder("Work");
        NotesTabTest.insertNote("Work a", "1", work);
        NotesTabTest.insertNote("Work b", "1", work);
        // Folder 30 starts with the digits of folder 3 and must not go with it.
        db().execSQL("INSERT INTO TB_FOLDER_BSC (REG_SQNO, FOLDER_NAME, SORT_SQ, LOCK_YN, RUNTIME_LOCK_YN, DEL_YN) VALUES (30, 'Archive', 4, 'N', 'N', 'N')");
        NotesTabTest.insertNote("Archived", "1", 30);
        calendarNote("20230105");
        calendarNote("20220310");
        calendarNote("20220311");
        MainActivity main = startMain();
        drawer(main, R.id.delete_permanently);
        MenuDeletePermanentlyActivity screen = next(main, MenuDeletePermanentlyActivity.class).get();
        ListView list = screen.xml_listview;
        String unclassified = main.getString(R.string.folder_unclassified_folder);

        // The unclassified group counts only Loose, so the calendar notes, also in folder 2, are
        // not counted in folder groups.
        assertEquals(Arrays.asList(unclassified + " 1", "Work 2", "Archive 1"), groups(list));
        // Row 1 is Work. The first try is cancelled, so all 7 rows must still be there.
        list.getAdapter().getView(1, null, list).findViewById(R.id.xml_delete_layout).performClick();
        ((androidx.appcompat.app.AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(7, count("SELECT 1 FROM TB_NOTE_DTL"));
        list.getAdapter().getView(1, null, list).findViewById(R.id.xml_delete_layout).performClick();
        confirm();
        assertEquals(0, count("SELECT 1 FROM TB_NOTE_DTL WHERE FOLDER_REG_SQNO = ?", Integer.toString(work)));
        // Only Work's two notes go, leaving 5, and folder 30's note is still listed.
        assertEquals(5, count("SELECT 1 FROM TB_NOTE_DTL"));
        assertEquals(Arrays.asList(unclassified + " 1", "Archive 1"), groups(list));

        // The calendar button switches the list to groups by year of OCU_DT, newest year first.
        screen.xml_radioButton_calendar.performClick();
        assertEquals(Arrays.asList("2023 1", "2022 2"), groups(list));
        // Deleting the 2022 row removes both of its calendar notes but leaves the two notes on the
        // notes tab.
        list.getAdapter().getView(1, null, list).findViewById(R.id.xml_delete_layout).performClick();
        confirm();
        assertEquals(Arrays.asList("2023 1"), groups(list));
        assertEquals(Arrays.asList("20230105"), column("SELECT OCU_DT FROM TB_NOTE_DTL WHERE VIEWPAGER_DS = '1'"));
        assertEquals(2, count("SELECT 1 FROM TB_NOTE_DTL WHERE VIEWPAGER_DS = '0'"));
    }

    @Test
    public void lockedNoteAsksForLockSettingsOrItsPassword() {
        // Secret is at row 0 and Plain at row 1 because of their deletion times.
        int secret = deletedNote("Secret", "1", 2, "20240102090000");
        int plain = deletedNote("Plain", "1", 2, "20240101090000");
        db().execSQL("UPDATE TB_NOTE_DTL SET LOCK_YN = 'Y' WHERE REG_SQNO = ?", new Object[]{secret});
        ActivityController<RecyclebinActivity> bin = openBin(startMain());
        ListView list = bin.get().xml_listview;

        // Without an integrated password the note stays shut, and the tap on it chooses nothing:
        // restoring what is selected next leaves it in the bin.
        list.performItemClick(null, 0, 0);
        ((androidx.appcompat.app.AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The count shows 1 of 2, so the cancelled tap on the locked note added nothing to the
        // selection.
        longPress(list, 1);
        assertEquals("1/2", bin.get().xml_multichoice_cnt.getText().toString());
        bin.get().xml_multichoice_restore_layout.performClick();
        confirm();
        assertEquals("N", value("SELECT DEL_YN FROM TB_NOTE_DTL WHERE REG_SQNO = ?", Integer.toString(plain)));
        assertEquals("Y", value("SELECT DEL_YN FROM TB_NOTE_DTL WHERE REG_SQNO = ?", Integer.toString(secret)));
        // Its dialog offers lock settings.
        list.performItemClick(null, 0, 0);
        confirm();
        assertEquals(MenuLockSettingsActivity.class.getName(), shadowOf(bin.get()).getNextStartedActivity().getComponent().getClassName());

        // With one, the note opens behind the password screen, and a wrong password closes it.
        bin.get().getSharedPreferences("OKNote_prefs", Context.MODE_PRIVATE).edit().putString("integratedPassword", "Y").commit();
        bin.pause().resume();
        list.performItemClick(null, 0, 0);
        RecyclebinNoteMemoActivity memo = next(bin.get(), RecyclebinNoteMemoActivity.class).get();
        // The memo screen opens but first starts PasswordActivity for a result.
        ShadowActivity.IntentForResult password = shadowOf(memo).getNextStartedActivityForResult();
        assertEquals(PasswordActivity.class.getName(), password.intent.getComponent().getClassName());
        // A result with passwordYN "N" makes the memo screen finish, so the locked content is not
        // left open.
        shadowOf(memo).receiveResult(password.intent, Activity.RESULT_OK, new Intent().putExtra("passwordYN", "N"));
        assertTrue(memo.isFinishing());
    }

    /**
     * The controller is returned so callers can pause and resume the bin themselves.
     */
    private static ActivityController<RecyclebinActivity> openBin(MainActivity main) {
        drawer(main, R.id.recyclebin);
        return next(main, RecyclebinActivity.class);
    }

    /**
     * performIdentifierAction runs the drawer's item handler as a tap on that entry would.
     */
    private static void drawer(MainActivity main, int itemId) {
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(itemId, 0);
    }

    private static void longPress(AdapterView<?> listView, int position) {
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, position, position);
    }

    /**
     * Unlike NotesTabTest.titles, every item is cast to TdsNote, so any non-note item in the bin
     * list would throw here.
     */
    private static List<String> titles(ListView listView) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < listView.getCount(); i++) {
            titles.add(((TdsNote) listView.getItemAtPosition(i)).get_note_title());
        }
        return titles;
    }

    /** Each row of the permanent-delete list as its shown label and count. */
    private static List<String> groups(ListView listView) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < listView.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position, with its
            // label and count filled in.
            View row = listView.getAdapter().getView(i, null, listView);
            rows.add(((TextView) row.findViewById(R.id.xml_folder_calendar_data)).getText() + " "
                    + ((TextView) row.findViewById(R.id.xml_folder_note_cnt)).getText());
        }
        return rows;
    }

    /**
     * The first column of every result row is collected as a string, in cursor order;
     * try-with-resources closes the cursor.
     */
    private static List<String> column(String sql) {
        List<String> values = new ArrayList<>();
        try (android.database.Cursor cursor = db().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    /**
     * Soft-deletes a freshly inserted live note, so it keeps its folder and colour; delDtm sets
     * its place in the bin's default order.
     */
    private static int deletedNote(String title, String colorNo, int folderNo, String delDtm) {
        int regSqno = NotesTabTest.insertNote(title, colorNo, folderNo);
        db().execSQL("UPDATE TB_NOTE_DTL SET DEL_YN = 'Y', DEL_DTM = ? WHERE REG_SQNO = ?", new Object[]{delDtm, regSqno});
        return regSqno;
    }

    /**
     * Calendar notes go into folder 2 with VIEWPAGER_DS '1'; their registration, update and use
     * times are the given date at 120000.
     */
    private static void calendarNote(String ocuDt) {
        db().execSQL("INSERT INTO TB_NOTE_DTL (VIEWPAGER_DS, NOTE_TYPE, OCU_DT, OCU_TM, FOLDER_REG_SQNO, BF_FOLDER_REG_SQNO, NOTE_TITLE, NOTE_CONTENT, COLOR_NO,"
                + " CHLST_COMPLETE_YN, PIN_YN, LOCK_YN, ALARM_YN, DEL_YN, REG_DTM, UPD_DTM, USE_DTM)"
                + " VALUES ('1', '1', ?, '1200', 2, 2, 'Day', 'text', '1', 'N', 'N', 'N', 'N', 'N', ?, ?, ?)",
                new Object[]{ocuDt, ocuDt + "120000", ocuDt + "120000", ocuDt + "120000"});
    }

    /**
     * Every item gets SORT_SQ 1 and starts unchecked; tests set CHECK_YN themselves where needed.
     */
    private static void checkItem(int noteRegSqno, String content) {
        db().execSQL("INSERT INTO TB_CHECK_LST (NOTE_REG_SQNO, SORT_SQ, CHECK_CONTENT, CHECK_YN) VALUES (?, 1, ?, 'N')", new Object[]{noteRegSqno, content});
    }
}
