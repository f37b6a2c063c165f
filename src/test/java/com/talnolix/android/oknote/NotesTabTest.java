/*
 * Robolectric tests drive the notes tab of MainActivity through its list and grid fragments, much
 * as a user would. Each test first writes rows straight into TB_NOTE_DTL and TB_FOLDER_BSC, then
 * starts the activity and presses views, menu items and dialogs. It then checks both the database
 * and the titles the adapter shows. Notes go into folder 2 unless a test says otherwise; the tests
 * treat folder 2 as the unclassified folder, and the add dialog passes it on as well.
 * RecyclebinTest reuses insertNote and insertFolder, so changing their fixed column values changes
 * its fixtures too.
 */
package com.talnolix.android.oknote;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.talnolix.android.oknote.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotesTabTest {
    @Test
    public void addedMemoShowsInTheList() {
        // setup() takes the activity through create, start and resume, so the fragment views exist
        // before the insert button is clicked.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().mainViewpager0Fragment.mainListFragment.xml_insert_btn.performClick();
        latestDialog().findViewById(R.id.xml_memo_layout).performClick();

        // The memo screen is held as a controller so that its lifecycle can be driven step by step
        // below.
        ActivityController<NoteMemoActivity> memo = next(main.get(), NoteMemoActivity.class);
        memo.get().xml_note_title.setText("Groceries");
        memo.get().xml_note_content.setText("milk, bread");
        // No save button is pressed, so the row checked below must be written somewhere in this
        // pause, stop and destroy sequence. Main pauses first and resumes last, the way it would
        // around a screen on top of it, and that resume is what lets the list show the new note.
        main.pause();
        memo.pause().stop().destroy();
        main.resume();

        // A memo created from the notes tab is expected in folder 2 with NOTE_TYPE '1'.
        assertEquals("2", value("SELECT FOLDER_REG_SQNO FROM TB_NOTE_DTL WHERE NOTE_TITLE = 'Groceries' AND NOTE_TYPE = '1'"));
        assertEquals(Arrays.asList("Groceries"), titles(main.get().mainViewpager0Fragment.mainListFragment.xml_listview));
    }

    @Test
    public void addDialogOffersChecklistButNoDiaryOnTheNotesTab() {
        MainActivity main = startMain();
        main.mainViewpager0Fragment.mainListFragment.xml_insert_btn.performClick();
        Dialog add = latestDialog();
        // The diary entry is hidden on this tab, while the checklist entry stays usable.
        assertEquals(View.GONE, add.findViewById(R.id.xml_diary_layout).getVisibility());
        add.findViewById(R.id.xml_checklist_layout).performClick();
        Intent checklist = shadowOf(main).getNextStartedActivity();
        assertEquals(NoteChecklistActivity.class.getName(), checklist.getComponent().getClassName());
        // The default of 0 makes a missing extra fail, instead of passing as some other folder
        // number.
        assertEquals(2, checklist.getIntExtra("memoFolderNo", 0));
    }

    @Test
    public void switchingTheViewKeepsColourFolderAndSort() {
        // The two blue notes (colour '6') are inserted as "b" then "a", so only a title sort can
        // put "a" first, and the red note ('9') must drop out under the colour filter.
        insertNote("Blue b", "6", 2);
        insertNote("Blue a", "6", 2);
        insertNote("Red", "9", 2);
        MainActivity main = startMain();
        MainListFragment list = main.mainViewpager0Fragment.mainListFragment;
        list.xml_select_color_layout.performClick();
        latestDialog().findViewById(R.id.xml_color_06).performClick();
        // Checking the title radio button is enough to re-sort; the list is asserted without
        // closing the sort dialog.
        shadowOf(main).clickMenuItem(R.id.action_sort);
        ((RadioGroup) latestDialog().findViewById(R.id.xml_radioGroup_layout)).check(R.id.xml_radioButton_title);
        assertEquals(Arrays.asList("Blue a", "Blue b"), titles(list.xml_listview));

        shadowOf(main).clickMenuItem(R.id.action_view);
        latestDialog().findViewById(R.id.xml_largegrid_layout).performClick();
        // Switching views replaces a fragment, so pending main-looper work is run before the
        // fragment manager is queried.
        idle();

        MainGridFragment grid = main.mainViewpager0Fragment.mainGrid2Fragment;
        // The grid has to have replaced the list in the view pager frame and taken over the colour
        // filter "6" and the title order.
        assertEquals(grid, main.mainViewpager0Fragment.getFragmentManager().findFragmentById(R.id.xml_viewpager0_frame));
        assertEquals("6", grid.whereColorNo);
        assertEquals(Arrays.asList("Blue a", "Blue b"), titles(grid.xml_listview));
    }

    @Test
    public void colourAndFolderFiltersShowCountsAndKeepTheFolder() {
        // Two notes in colour '6' and one in '2', all in folder 2, give distinct counts for each
        // dialog to show.
        insertNote("In unclassified", "6", 2);
        insertNote("Also unclassified", "6", 2);
        insertNote("Other colour", "2", 2);
        MainActivity main = startMain();
        MainListFragment list = main.mainViewpager0Fragment.mainListFragment;

        list.xml_select_color_layout.performClick();
        Dialog colours = latestDialog();
        assertEquals("2", ((TextView) colours.findViewById(R.id.xml_colorcnt_06)).getText().toString());
        assertEquals("1", ((TextView) colours.findViewById(R.id.xml_colorcnt_02)).getText().toString());
        colours.findViewById(R.id.xml_color_02).performClick();
        assertEquals(Arrays.asList("Other colour"), titles(list.xml_listview));

        list.xml_folder_name_layout.performClick();
        Dialog folders = latestDialog();
        // The folder count is 3 even while the colour filter shows one note, so folder counts
        // ignore the colour filter.
        assertEquals("3", ((TextView) folders.findViewById(R.id.xml_unclassified_folder_cnt)).getText().toString());
        folders.findViewById(R.id.xml_unclassified_folder_layout).performClick();
        // Picking a folder resets the colour filter, and the folder is kept for the next start.
        assertEquals(3, titles(list.xml_listview).size());
        // The stored folder number is read back with a default of "0", so a missing preference
        // cannot pass as folder 2.
        assertEquals("2", main.getSharedPreferences("OKNote_prefs", Context.MODE_PRIVATE).getString("choiceFolderNo", "0"));
        // A second startMain builds a new activity, which must read the saved folder back into
        // whereFolderNo.
        assertEquals(2, startMain().mainViewpager0Fragment.mainListFragment.whereFolderNo);
    }

    @Test
    public void tappingANoteOpensIt() {
        int regSqno = insertNote("Open me", "1", 2);
        MainActivity main = startMain();
        MainListFragment list = main.mainViewpager0Fragment.mainListFragment;
        // A null view is passed because the click handler is expected to use only the position;
        // row 0 is the only note.
        list.xml_listview.performItemClick(null, 0, 0);

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(NoteMemoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(regSqno, opened.getIntExtra("reg_sqno", 0));
        // A note opened from this list is expected to carry itemview_ds 1 along with its REG_SQNO.
        assertEquals(1, opened.getIntExtra("itemview_ds", 0));
    }

    @Test
    public void selectedNotesAreMovedCopiedRecolouredAndDeleted() {
        insertNote("First", "1", 2);
        insertNote("Second", "1", 2);
        insertNote("Third", "1", 2);
        int folder = insertFolder("Work");
        MainActivity main = startMain();
        MainListFragment list = main.mainViewpager0Fragment.mainListFragment;

        // Rows 0 and 1 are long-pressed; the counter reads selected over total, here 2 of 3.
        select(list.xml_listview, 0, 1);
        assertEquals("2/3", list.xml_multichoice_cnt.getText().toString());
        list.xml_multichoice_move_layout.performClick();
        // Row 0 of the folder dialog must be the Work folder for the count below to hold.
        clickFolderRow(0);
        assertEquals(2, count("SELECT 1 FROM TB_NOTE_DTL WHERE FOLDER_REG_SQNO = ?", Integer.toString(folder)));

        select(list.xml_listview, 2);
        list.xml_multichoice_copy_layout.performClick();
        clickFolderRow(0);
        // A copy adds a row instead of moving one: the folder now holds 2 moved plus 1 copied
        // note, and the table grows from 3 rows to 4.
        assertEquals(3, count("SELECT 1 FROM TB_NOTE_DTL WHERE FOLDER_REG_SQNO = ?", Integer.toString(folder)));
        assertEquals(4, count("SELECT 1 FROM TB_NOTE_DTL"));

        // Only one row turns colour '5', so the rows chosen for the move and the copy are no
        // longer selected at this point.
        select(list.xml_listview, 0);
        list.xml_multichoice_color_layout.performClick();
        latestDialog().findViewById(R.id.xml_color_05).performClick();
        assertEquals(1, count("SELECT 1 FROM TB_NOTE_DTL WHERE COLOR_NO = '5'"));

        select(list.xml_listview, 0, 1);
        list.xml_multichoice_delete_layout.performClick();
        confirm();
        // Deleting from the tab is soft: both rows stay in the table, flagged DEL_YN 'Y' with a
        // deletion time.
        assertEquals(2, count("SELECT 1 FROM TB_NOTE_DTL WHERE DEL_YN = 'Y' AND DEL_DTM IS NOT NULL"));
        // The adapter count includes footer views, so they are subtracted to count note rows only;
        // 2 notes are still listed.
        assertEquals(2, list.xml_listview.getAdapter().getCount() - list.xml_listview.getFooterViewsCount());
    }

    @Test
    public void aLockedNoteLeftClosedIsNotPartOfALaterSelection() {
        insertNote("Plain", "1", 2);
        int locked = insertNote("Locked", "1", 2);
        db().execSQL("UPDATE TB_NOTE_DTL SET LOCK_YN = 'Y' WHERE REG_SQNO = ?", new Object[]{locked});
        MainActivity main = startMain();
        MainListFragment list = main.mainViewpager0Fragment.mainListFragment;
        // Row 0 is the locked note. The lock dialog's negative button leaves it closed, and the
        // later delete must then remove only the note at row 1.
        list.xml_listview.performItemClick(null, 0, 0);
        ((androidx.appcompat.app.AlertDialog) latestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        select(list.xml_listview, 1);
        list.xml_multichoice_delete_layout.performClick();
        confirm();
        assertEquals("Plain", value("SELECT GROUP_CONCAT(NOTE_TITLE) FROM TB_NOTE_DTL WHERE DEL_YN = 'Y'"));
    }

    @Test
    public void backFirstClearsTheSelectionOfEachView() {
        insertNote("Only", "1", 2);
        MainActivity main = startMain();
        MainListFragment list = main.mainViewpager0Fragment.mainListFragment;
        select(list.xml_listview, 0);
        // The first back press only ends selection mode: the mode returns to "S", the count to 0,
        // and the activity keeps running.
        main.onBackPressed();
        assertEquals("S", list.choicdMode);
        assertEquals(0, list.choiceCnt);
        assertEquals(false, main.isFinishing());

        shadowOf(main).clickMenuItem(R.id.action_view);
        latestDialog().findViewById(R.id.xml_largegrid_layout).performClick();
        idle();
        MainGridFragment grid = main.mainViewpager0Fragment.mainGrid2Fragment;
        // The same back behaviour is checked again on the grid view, including hiding its
        // multi-choice bar.
        select(grid.xml_listview, 0);
        assertEquals(1, grid.choiceCnt);
        main.onBackPressed();
        assertEquals("S", grid.choicdMode);
        assertEquals(0, grid.choiceCnt);
        assertEquals(View.GONE, grid.xml_multichoice_layout.getVisibility());
    }

    /**
     * The long-click listener is called directly, with a null view and the position as the id, so
     * the adapter view must have one set or this throws. Positions are pressed in the order given.
     */
    private static void select(AdapterView<?> listView, int... positions) {
        for (int position : positions) {
            listView.getOnItemLongClickListener().onItemLongClick(listView, null, position, position);
        }
    }

    /**
     * A RecyclerView in a dialog has no size under Robolectric until it is measured and laid out.
     * Without the 1000 by 1000 layout pass, findViewHolderForAdapterPosition returns null and the
     * click fails.
     */
    private static void clickFolderRow(int position) {
        androidx.recyclerview.widget.RecyclerView rows = latestDialog().findViewById(R.id.xml_recyclerview);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Items that are not TdsNote, such as extra non-note rows, are skipped, so only note titles
     * are returned, in adapter order.
     */
    static List<String> titles(AdapterView<?> listView) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < listView.getCount(); i++) {
            Object item = listView.getItemAtPosition(i);
            if (item instanceof TdsNote) {
                titles.add(((TdsNote) item).get_note_title());
            }
        }
        return titles;
    }

    /**
     * Every seeded note has VIEWPAGER_DS '0', NOTE_TYPE '1', content "text", all flags 'N' and
     * today's date. Its previous folder equals its folder. Callers choose only the title, colour
     * and folder.
     */
    static int insertNote(String title, String colorNo, int folderNo) {
        db().execSQL("INSERT INTO TB_NOTE_DTL (VIEWPAGER_DS, NOTE_TYPE, OCU_DT, OCU_TM, FOLDER_REG_SQNO, BF_FOLDER_REG_SQNO, NOTE_TITLE, NOTE_CONTENT, COLOR_NO,"
                + " CHLST_COMPLETE_YN, PIN_YN, LOCK_YN, ALARM_YN, DEL_YN, REG_DTM, UPD_DTM, USE_DTM)"
                + " VALUES ('0', '1', ?, '1200', ?, ?, ?, 'text', ?, 'N', 'N', 'N', 'N', 'N', ?, ?, ?)",
                new Object[]{Common.getCurrentDate(), folderNo, folderNo, title, colorNo,
                        Common.getCurrentDateTime(), Common.getCurrentDateTime(), Common.getCurrentDateTime()});
        // The new row's number is read back as the table's largest REG_SQNO, which holds because
        // the tests insert one row at a time.
        return Integer.parseInt(value("SELECT MAX(REG_SQNO) FROM TB_NOTE_DTL"));
    }

    static int insertFolder(String name) {
        // Every folder gets SORT_SQ 3 and no lock or delete flags; its number is read back the
        // same way as in insertNote.
        db().execSQL("INSERT INTO TB_FOLDER_BSC (FOLDER_NAME, SORT_SQ, LOCK_YN, RUNTIME_LOCK_YN, DEL_YN) VALUES (?, 3, 'N', 'N', 'N')", new Object[]{name});
        return Integer.parseInt(value("SELECT MAX(REG_SQNO) FROM TB_FOLDER_BSC"));
    }
}
