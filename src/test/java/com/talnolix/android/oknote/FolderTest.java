/*
 * Checks folder management under Robolectric, both in FolderManagementActivity reached from the
 * drawer and in the folder dialog opened from the notes tab and from a memo screen. Each test
 * seeds TB_FOLDER_BSC and TB_NOTE_DTL through TestSupport.db(), then drives the UI with clicks,
 * typed names and drags. It checks both the stored rows and the rendered views. Rows with REG_SQNO
 * 1 and 2 are the fixed all and unclassified entries shown above the list, and user folders follow
 * in SORT_SQ order. The helpers idle before looking up rows so the RecyclerView has laid them out.
 */
package com.talnolix.android.oknote;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FolderTest {
    /**
     * Comma-joined names of live user folders, in SORT_SQ order with REG_SQNO breaking ties; the
     * fixed rows 1 and 2 and deleted folders are left out.
     */
    private static final String USER_FOLDER_ORDER = "SELECT group_concat(FOLDER_NAME) FROM (SELECT FOLDER_NAME FROM TB_FOLDER_BSC"
            + " WHERE REG_SQNO NOT IN (1,2) AND DEL_YN = 'N' ORDER BY SORT_SQ, REG_SQNO)";

    @Test
    public void addFolderFromTheToolbarAction() {
        FolderManagementActivity activity = openFolders();

        shadowOf(activity).clickMenuItem(R.id.add_folder);
        confirm("Work");

        // With only the two fixed rows present, the first added folder is expected at SORT_SQ 3
        // and as the first list row.
        assertEquals("3", TestSupport.value("SELECT SORT_SQ FROM TB_FOLDER_BSC WHERE FOLDER_NAME = 'Work' AND DEL_YN = 'N'"));
        assertEquals("Work", rowName(activity, 0));
    }

    @Test
    public void renameFolderByTappingItsRow() {
        // The main screen is started before seeding, and openFolders starts it again so the folder
        // screen reads the seeded rows.
        TestSupport.startMain();
        int a = insertFolder("A", 3);
        FolderManagementActivity activity = openFolders();

        // Tapping a row opens a rename dialog whose field holds the current name.
        row(activity, 0).itemView.performClick();
        assertEquals("A", TestSupport.findEdit(TestSupport.latestDialog().getWindow().getDecorView()).getText().toString());
        confirm("Alpha");

        assertEquals("Alpha", TestSupport.value("SELECT FOLDER_NAME FROM TB_FOLDER_BSC WHERE REG_SQNO = ?", String.valueOf(a)));
        assertEquals("Alpha", rowName(activity, 0));
    }

    @Test
    public void deleteFolderSendsItsNotesToTheRecycleBin() {
        TestSupport.startMain();
        int a = insertFolder("A", 3);
        int b = insertFolder("B", 4);
        // One note per folder, so deleting A must send only A's note to the recycle bin (DEL_YN
        // 'Y' with DEL_DTM set) and leave B's untouched.
        insertNote(a, "0", "N");
        insertNote(b, "0", "N");
        FolderManagementActivity activity = openFolders();

        row(activity, 0).itemView.findViewById(R.id.xml_delete_layout).performClick();
        ((AlertDialog) TestSupport.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();

        assertEquals("Y", TestSupport.value("SELECT DEL_YN FROM TB_FOLDER_BSC WHERE REG_SQNO = ?", String.valueOf(a)));
        assertEquals(1, TestSupport.count("SELECT * FROM TB_NOTE_DTL WHERE FOLDER_REG_SQNO = ? AND DEL_YN = 'Y' AND DEL_DTM IS NOT NULL", String.valueOf(a)));
        assertEquals(1, TestSupport.count("SELECT * FROM TB_NOTE_DTL WHERE FOLDER_REG_SQNO = ? AND DEL_YN = 'N'", String.valueOf(b)));
        assertEquals("B", rowName(activity, 0));
        // The all count drops to 1 because it counts only notes that are not deleted.
        assertEquals("1", ((TextView) activity.findViewById(R.id.xml_all_note_cnt)).getText().toString());
    }

    @Test
    public void dragFolderSavesTheNewOrderAndANewFolderStillSortsLast() {
        TestSupport.startMain();
        insertFolder("A", 3);
        insertFolder("B", 4);
        insertFolder("C", 5);
        FolderManagementActivity activity = openFolders();

        // Dragging row 0 past row 2 turns A,B,C into B,C,A. The folder added next must still sort
        // after all three, so its SORT_SQ must exceed the values the drag saved.
        drag(list(activity), 0, 2);
        assertEquals("B,C,A", TestSupport.value(USER_FOLDER_ORDER));

        shadowOf(activity).clickMenuItem(R.id.add_folder);
        confirm("D");
        assertEquals("B,C,A,D", TestSupport.value(USER_FOLDER_ORDER));
        assertEquals("D", rowName(activity, 3));
    }

    @Test
    public void showsEachFoldersNoteCountUnderTheFixedEntries() {
        TestSupport.startMain();
        int a = insertFolder("A", 3);
        insertFolder("B", 4);
        // Worked counts: A gets two live notes on tab "0", one deleted, and one on tab "1", plus
        // one note in fixed folder 2. The all count is 2 + 1 = 3, unclassified is 1, A shows 2 and
        // B shows 0; deleted and tab "1" notes are not counted.
        insertNote(a, "0", "N");
        insertNote(a, "0", "N");
        insertNote(a, "0", "Y");
        insertNote(a, "1", "N");
        insertNote(2, "0", "N");
        FolderManagementActivity activity = openFolders();

        assertEquals(activity.getString(R.string.folder_all_folder), text(activity, R.id.xml_all_folder_name));
        assertEquals("3", text(activity, R.id.xml_all_note_cnt));
        assertEquals(activity.getString(R.string.folder_unclassified_folder), text(activity, R.id.xml_unclassfied_folder_name));
        assertEquals("1", text(activity, R.id.xml_unclassfied_note_cnt));
        assertEquals("2", ((TextView) row(activity, 0).itemView.findViewById(R.id.xml_folder_note_cnt)).getText().toString());
        assertEquals("0", ((TextView) row(activity, 1).itemView.findViewById(R.id.xml_folder_note_cnt)).getText().toString());
    }

    @Test
    public void folderDialogFiltersTheNotesTabAndAllNotesShowsEveryFolder() {
        TestSupport.startMain();
        int a = insertFolder("A", 3);
        insertNote(a, "0", "N");
        insertNote(2, "0", "N");
        // Started again after seeding so the notes tab lists the inserted rows.
        MainActivity main = TestSupport.startMain();
        MainListFragment notes = main.mainViewpager0Fragment.mainListFragment;

        notes.getView().findViewById(R.id.xml_folder_name_layout).performClick();
        Dialog dialog = TestSupport.latestDialog();
        // Both notes count toward the dialog's all entry, and row 0 is A with its single note.
        assertEquals("2", ((TextView) dialog.findViewById(R.id.xml_all_folder_cnt)).getText().toString());
        assertEquals("1", ((TextView) dialogRow(dialog, 0).itemView.findViewById(R.id.xml_note_cnt)).getText().toString());
        dialogRow(dialog, 0).itemView.performClick();

        assertEquals("A", ((TextView) notes.getView().findViewById(R.id.xml_folder_name)).getText().toString());
        assertEquals(1, notesShown(notes));
        // Picking a folder stores its REG_SQNO under choiceFolderNo; picking all folders stores
        // "0" and lists both notes again.
        assertEquals(String.valueOf(a), main.getSharedPreferences("OKNote_prefs", Context.MODE_PRIVATE).getString("choiceFolderNo", null));

        notes.getView().findViewById(R.id.xml_folder_name_layout).performClick();
        TestSupport.latestDialog().findViewById(R.id.xml_all_folder_layout).performClick();
        assertEquals(2, notesShown(notes));
        assertEquals("0", main.getSharedPreferences("OKNote_prefs", Context.MODE_PRIVATE).getString("choiceFolderNo", null));
    }

    @Test
    public void moveSelectedNotesThroughTheFolderDialog() {
        TestSupport.startMain();
        int a = insertFolder("A", 3);
        int note = insertNote(2, "0", "N");
        MainActivity main = TestSupport.startMain();
        View notesTab = main.mainViewpager0Fragment.mainListFragment.getView();
        ListView listView = notesTab.findViewById(R.id.xml_listview);

        // The listener is called directly with a null view for position 0, entering multi-select
        // with the only note selected. The move dialog's row 0 is A.
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0);
        notesTab.findViewById(R.id.xml_multichoice_move_layout).performClick();
        dialogRow(TestSupport.latestDialog(), 0).itemView.performClick();

        assertEquals(String.valueOf(a), TestSupport.value("SELECT FOLDER_REG_SQNO FROM TB_NOTE_DTL WHERE REG_SQNO = ?", String.valueOf(note)));
    }

    @Test
    public void noteScreenMovesItsNoteIntoThePickedFolder() {
        TestSupport.startMain();
        int a = insertFolder("A", 3);
        int note = insertNote(2, "0", "N");
        MainActivity main = TestSupport.startMain();
        ListView listView = main.mainViewpager0Fragment.mainListFragment.getView().findViewById(R.id.xml_listview);
        // The seeded note (NOTE_TYPE '1') is expected to open NoteMemoActivity.
        listView.performItemClick(listView.getAdapter().getView(0, null, listView), 0, 0);
        NoteMemoActivity memo = TestSupport.next(main, NoteMemoActivity.class).get();

        memo.findViewById(R.id.xml_folder_name).performClick();
        Dialog dialog = TestSupport.latestDialog();
        // From a note screen the all entry is hidden, so row 0 of the dialog is the first user
        // folder.
        assertEquals(View.GONE, dialog.findViewById(R.id.xml_all_folder_layout).getVisibility());
        dialogRow(dialog, 0).itemView.performClick();

        assertEquals(String.valueOf(a), TestSupport.value("SELECT FOLDER_REG_SQNO FROM TB_NOTE_DTL WHERE REG_SQNO = ?", String.valueOf(note)));
        assertEquals("A", text(memo, R.id.xml_folder_name));
    }

    @Test
    public void folderDialogAddsAFolderAndOpensTheEditScreen() {
        MainActivity main = TestSupport.startMain();
        main.mainViewpager0Fragment.mainListFragment.getView().findViewById(R.id.xml_folder_name_layout).performClick();
        Dialog dialog = TestSupport.latestDialog();

        // The new folder appears as row 0 of the same dialog without reopening it.
        dialog.findViewById(R.id.xml_add_layout).performClick();
        confirm("Work");
        assertEquals("3", TestSupport.value("SELECT SORT_SQ FROM TB_FOLDER_BSC WHERE FOLDER_NAME = 'Work' AND DEL_YN = 'N'"));
        assertEquals("Work", ((TextView) dialogRow(dialog, 0).itemView.findViewById(R.id.xml_folder_name)).getText().toString());

        dialog.findViewById(R.id.xml_edit_layout).performClick();
        // The test ends by requiring that the edit row started FolderManagementActivity.
        TestSupport.next(main, FolderManagementActivity.class);
    }

    @Test
    public void folderDialogDragSavesTheNewOrder() {
        TestSupport.startMain();
        insertFolder("A", 3);
        insertFolder("B", 4);
        insertFolder("C", 5);
        MainActivity main = TestSupport.startMain();
        main.mainViewpager0Fragment.mainListFragment.getView().findViewById(R.id.xml_folder_name_layout).performClick();
        Dialog dialog = TestSupport.latestDialog();
        // Idle lets the dialog's RecyclerView lay out rows before drag looks up the first holder.
        TestSupport.idle();

        drag(dialog.findViewById(R.id.xml_recyclerview), 0, 2);

        assertEquals("B,C,A", TestSupport.value(USER_FOLDER_ORDER));
    }

    @Test
    public void emptyAndDuplicateNamesAreRefused() {
        TestSupport.startMain();
        insertFolder("A", 3);
        FolderManagementActivity activity = openFolders();
        // A baseline count of every row, including deleted ones, so any insert at all would show.
        int folders = TestSupport.count("SELECT * FROM TB_FOLDER_BSC");

        shadowOf(activity).clickMenuItem(R.id.add_folder);
        confirm("");
        assertEquals(folders, TestSupport.count("SELECT * FROM TB_FOLDER_BSC"));

        shadowOf(activity).clickMenuItem(R.id.add_folder);
        // A name equal to the fixed unclassified folder's name is refused as a duplicate with a
        // toast, so the duplicate check covers the fixed rows too.
        confirm(activity.getString(R.string.folder_unclassified_folder));
        assertEquals(activity.getString(R.string.folder_same_folder_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(folders, TestSupport.count("SELECT * FROM TB_FOLDER_BSC"));

        // Confirming an empty name, both for a user folder and for the fixed all folder, keeps
        // their old names.
        row(activity, 0).itemView.performClick();
        confirm("");
        activity.findViewById(R.id.xml_all_folder_layout).performClick();
        confirm("");
        assertEquals("A", TestSupport.value("SELECT FOLDER_NAME FROM TB_FOLDER_BSC WHERE REG_SQNO = 3"));
        assertEquals(activity.getString(R.string.folder_all_folder), TestSupport.value("SELECT FOLDER_NAME FROM TB_FOLDER_BSC WHERE REG_SQNO = 1"));

        // Adding from the notes tab's folder dialog refuses an empty name the same way.
        MainActivity main = TestSupport.startMain();
        main.mainViewpager0Fragment.mainListFragment.getView().findViewById(R.id.xml_folder_name_layout).performClick();
        TestSupport.latestDialog().findViewById(R.id.xml_add_layout).performClick();
        confirm("");
        assertEquals(folders, TestSupport.count("SELECT * FROM TB_FOLDER_BSC"));
    }

    @Test
    public void fixedFoldersAreRenamedInPlace() {
        FolderManagementActivity activity = openFolders();

        // The fixed rows keep REG_SQNO 1 and 2 and only their names change, so ordering by
        // REG_SQNO gives the two new names in order.
        activity.findViewById(R.id.xml_all_folder_layout).performClick();
        confirm("Everything");
        activity.findViewById(R.id.xml_unclassfied_folder_layout).performClick();
        confirm("Loose");

        assertEquals("Everything,Loose", TestSupport.value("SELECT group_concat(FOLDER_NAME) FROM (SELECT FOLDER_NAME FROM TB_FOLDER_BSC ORDER BY REG_SQNO)"));
        assertEquals("Everything", text(activity, R.id.xml_all_folder_name));
        assertEquals("Loose", text(activity, R.id.xml_unclassfied_folder_name));
    }

    private static FolderManagementActivity openFolders() {
        MainActivity main = TestSupport.startMain();
        NavigationView drawer = main.findViewById(R.id.navigation_view);
        // The drawer's folder item is the way into the management screen.
        drawer.getMenu().performIdentifierAction(R.id.folder, 0);
        return TestSupport.next(main, FolderManagementActivity.class).get();
    }

    private static int insertFolder(String name, int sortSq) {
        TestSupport.db().execSQL("INSERT INTO TB_FOLDER_BSC (FOLDER_NAME, SORT_SQ, LOCK_YN, RUNTIME_LOCK_YN, DEL_YN) VALUES (?,?,'N','N','N')",
                new Object[]{name, sortSq});
        // MAX(REG_SQNO) is read back as the new row's number; this holds while each insert gets a
        // higher number than the rows before it.
        return Integer.parseInt(TestSupport.value("SELECT MAX(REG_SQNO) FROM TB_FOLDER_BSC"));
    }

    private static int insertNote(int folder, String viewpagerDs, String delYn) {
        // Before-folder equals folder, the time part is '0000', and all three timestamps are the
        // same moment. viewpagerDs chooses the tab, and "0" is the one the notes tab counts.
        String now = Common.getCurrentDateTime();
        TestSupport.db().execSQL("INSERT INTO TB_NOTE_DTL (VIEWPAGER_DS, NOTE_TYPE, OCU_DT, OCU_TM, FOLDER_REG_SQNO, BF_FOLDER_REG_SQNO,"
                        + " NOTE_TITLE, NOTE_CONTENT, COLOR_NO, CHLST_COMPLETE_YN, PIN_YN, LOCK_YN, ALARM_YN, DEL_YN, REG_DTM, UPD_DTM, USE_DTM)"
                        + " VALUES (?,'1',?,'0000',?,?,'t','c','1','N','N','N','N',?,?,?,?)",
                new Object[]{viewpagerDs, Common.getCurrentDate(), folder, folder, delYn, now, now, now});
        return Integer.parseInt(TestSupport.value("SELECT MAX(REG_SQNO) FROM TB_NOTE_DTL"));
    }

    /** Types the name into the latest AlertDialog's field and presses its OK button. */
    private static void confirm(String name) {
        // The cast fails with ClassCastException if the latest dialog is not an AlertDialog.
        AlertDialog dialog = (AlertDialog) TestSupport.latestDialog();
        TestSupport.findEdit(dialog.getWindow().getDecorView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(FolderManagementActivity activity) {
        // Idle first so rows changed by the last action are laid out before any lookup.
        TestSupport.idle();
        return activity.findViewById(R.id.xml_recyclerview);
    }

    private static RecyclerView.ViewHolder row(FolderManagementActivity activity, int position) {
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the assertion
        // reports which row was missing.
        RecyclerView.ViewHolder holder = list(activity).findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder;
    }

    private static String rowName(FolderManagementActivity activity, int position) {
        return ((TextView) row(activity, position).itemView.findViewById(R.id.xml_folder_name)).getText().toString();
    }

    private static RecyclerView.ViewHolder dialogRow(Dialog dialog, int position) {
        TestSupport.idle();
        RecyclerView.ViewHolder holder = ((RecyclerView) dialog.findViewById(R.id.xml_recyclerview)).findViewHolderForAdapterPosition(position);
        assertNotNull("no dialog row " + position, holder);
        return holder;
    }

    private static int notesShown(MainListFragment notes) {
        ListView list = notes.getView().findViewById(R.id.xml_listview);
        // Header and footer views are subtracted because the ListView's adapter includes them in
        // its count.
        return list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
    }

    /**
     * Long-presses the row at from, drags it down an eighth of a row at a time until it passes the
     * row at to, and lets go: the ItemTouchHelper that the screen attached does the rest.
     */
    private static void drag(RecyclerView list, int from, int to) {
        View row = list.findViewHolderForAdapterPosition(from).itemView;
        // The target y is the row's top plus (to - from + 1) row heights; for example, from 0 to 2
        // with rows 100 px tall and top 0 gives 300, just past row 2's bottom.
        TestSupport.drag(list, from, row.getTop() + (to - from + 1) * row.getHeight());
    }
}
