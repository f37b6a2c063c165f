/*
 * Robolectric tests for the checklist note screen, covering creating it, checking items,
 * reordering, sorting, batch actions, per-item edit and delete, toolbar actions, locking,
 * deleting, sharing and searching. Most tests insert a checklist note and its items with SQL, open
 * it by tapping the first row of the main notes list, act through taps, menus and the newest
 * dialog, then flush the looper. Results are read back as the item rows in TB_CHECK_LST, the
 * columns of the single TB_NOTE_DTL row and the texts the RecyclerView shows. The assertions
 * expect each item also written into NOTE_CONTENT as a "· " or "✓ " line and CHLST_COMPLETE_YN set
 * to Y only while every item is checked.
 */
package com.talnolix.android.oknote;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChecklistNoteTest {
    /**
     * Fixed registration time given to inserted notes, so the info dialog's date can be compared
     * exactly.
     */
    private static final String REG_DTM = "20240105093000";

    @Test
    public void newChecklistKeepsTitleAndItemsWhenReopened() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().mainViewpager0Fragment.mainListFragment.xml_insert_btn.performClick();
        TestSupport.latestDialog().findViewById(R.id.xml_checklist_layout).performClick();
        ActivityController<NoteChecklistActivity> screen = TestSupport.next(main.get(), NoteChecklistActivity.class);

        addItem(screen.get(), "milk");
        addItem(screen.get(), "bread");
        screen.get().xml_note_title.setText("Shopping");
        screen.get().onBackPressed();
        screen.pause().stop().destroy();

        // NOTE_TYPE 2 marks a checklist and folder 2 is where a new note lands; each item becomes
        // a "· text " line in NOTE_CONTENT.
        assertEquals("Shopping|2|2|N|· milk \n· bread \n", TestSupport.value(
                "SELECT NOTE_TITLE || '|' || NOTE_TYPE || '|' || FOLDER_REG_SQNO || '|' || CHLST_COMPLETE_YN || '|' || NOTE_CONTENT FROM TB_NOTE_DTL"));
        assertEquals("milk:N:1 bread:N:2", items());

        // Pause and resume make the main list reload, so the newly saved note is its first row.
        main.pause().resume();
        NoteChecklistActivity reopened = openFromList(main.get());
        assertEquals("Shopping", reopened.xml_note_title.getText().toString());
        assertEquals("milk bread", shown(reopened));
    }

    @Test
    public void checkingItemsFollowsIntoTheNote() {
        NoteChecklistActivity screen = openChecklist("tent", "map");

        // A row tap toggles the item's CHECK_YN and its line in NOTE_CONTENT switches between "·"
        // and "✓".
        row(screen, 0).performClick();
        assertEquals("tent:Y:1 map:N:2", items());
        assertEquals("N|✓ tent \n· map \n", note("CHLST_COMPLETE_YN || '|' || NOTE_CONTENT"));
        assertEquals(View.VISIBLE, row(screen, 0).findViewById(R.id.xml_checklist_icon).getVisibility());

        row(screen, 1).performClick();
        // With both items checked the note counts as complete.
        assertEquals("Y", note("CHLST_COMPLETE_YN"));

        row(screen, 0).performClick();
        assertEquals("tent:N:1 map:Y:2", items());
        assertEquals("N|· tent \n✓ map \n", note("CHLST_COMPLETE_YN || '|' || NOTE_CONTENT"));
        assertEquals(View.GONE, row(screen, 0).findViewById(R.id.xml_checklist_icon).getVisibility());

        row(screen, 0).performClick();
        assertEquals("Y", note("CHLST_COMPLETE_YN"));
        // Adding a new unchecked item makes the note incomplete again.
        addItem(screen, "stove");
        assertEquals("N", note("CHLST_COMPLETE_YN"));
    }

    @Test
    public void draggingAnItemRewritesTheOrder() {
        NoteChecklistActivity screen = openChecklist("tent", "map", "axe");

        // Dropping row 0 two pixels below the bottom of row 1 moves tent after map.
        TestSupport.drag(screen.xml_recyclerview, 0, bottomOf(screen, 1) + 2);

        assertEquals("map tent axe", shown(screen));
        // After a reorder, SORT_SQ is renumbered in steps of ten from 1, unlike the 1, 2, 3 given
        // on insert.
        assertEquals("map:N:1 tent:N:11 axe:N:21", items());
        assertEquals("· map \n· tent \n· axe \n", note("NOTE_CONTENT"));
    }

    @Test
    public void aDropOntoTheFooterPutsTheItemLast() {
        // A drop onto the footer row, which follows the three items at adapter position 3, puts
        // the dragged item last.
        NoteChecklistActivity screen = openChecklist("tent", "map", "axe");

        RecyclerView list = screen.xml_recyclerview;
        ItemTouchHelper.Callback callback = attachedCallback(list);
        RecyclerView.ViewHolder dragged = list.findViewHolderForAdapterPosition(0);
        // Calls the drag callback directly: onMove for the move and clearView for the drop that
        // stores the order.
        callback.onMove(list, dragged, list.findViewHolderForAdapterPosition(3));
        callback.clearView(list, dragged);
        TestSupport.idle();

        assertEquals("map axe tent", shown(screen));
        assertEquals("map:N:1 axe:N:11 tent:N:21", items());
    }

    @Test
    public void sortDialogStoresTheChosenOrder() {
        // Map is checked first so the sort's handling of checked items shows in the result.
        NoteChecklistActivity screen = openChecklist("tent", "map", "axe");
        row(screen, 1).performClick();

        // Without unchecked-first, title order is plain alphabetical and ignores the checked
        // state.
        sort(screen, false, R.id.xml_radioButton_title);
        assertEquals("axe map tent", shown(screen));
        assertEquals("axe:N:1 map:Y:11 tent:N:21", items());
        assertEquals("· axe \n✓ map \n· tent \n", note("NOTE_CONTENT"));

        // With unchecked-first, tent and axe keep their creation order and the checked map goes
        // last.
        sort(screen, true, R.id.xml_radioButton_createdTime);
        assertEquals("tent axe map", shown(screen));
        assertEquals("tent:N:1 axe:N:11 map:Y:21", items());
    }

    @Test
    public void batchDialogActsOnAllItems() {
        NoteChecklistActivity screen = openChecklist("tent", "map", "axe");

        // Choice 0 checks every item and makes the note complete; choice 1 unchecks them all.
        batch(screen, 0);
        assertEquals("tent:Y:1 map:Y:2 axe:Y:3", items());
        assertEquals("Y|✓ tent \n✓ map \n✓ axe \n", note("CHLST_COMPLETE_YN || '|' || NOTE_CONTENT"));

        batch(screen, 1);
        assertEquals("tent:N:1 map:N:2 axe:N:3", items());
        assertEquals("N", note("CHLST_COMPLETE_YN"));

        row(screen, 0).performClick();
        // Choice 3 moves the checked tent last and renumbers SORT_SQ in steps of ten.
        batch(screen, 3);
        assertEquals("map axe tent", shown(screen));
        assertEquals("map:N:1 axe:N:11 tent:Y:21", items());

        // Choice 2 removes the checked item and leaves the others and their SORT_SQ as they were.
        batch(screen, 2);
        assertEquals("map axe", shown(screen));
        assertEquals("map:N:1 axe:N:11", items());
        assertEquals("N|· map \n· axe \n", note("CHLST_COMPLETE_YN || '|' || NOTE_CONTENT"));
    }

    @Test
    public void itemMenuEditsAndDeletesOneItem() {
        NoteChecklistActivity screen = openChecklist("tent", "map", "axe");
        // Map is checked so the edit can be seen to keep other items' states.
        row(screen, 1).performClick();

        // The edit dialog opens with the item's current text; the edited item keeps its state and
        // SORT_SQ.
        itemMenu(screen, 0, R.id.xml_checklist_edit_layout);
        AlertDialog edit = (AlertDialog) TestSupport.latestDialog();
        assertEquals("tent", editText(edit).getText().toString());
        editText(edit).setText("tarp");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals("tarp map axe", shown(screen));
        assertEquals("tarp:N:1 map:Y:2 axe:N:3", items());
        assertEquals("· tarp \n✓ map \n· axe \n", note("NOTE_CONTENT"));

        // Deleting an item leaves the remaining SORT_SQ values unchanged, as map's 2 shows.
        itemMenu(screen, 2, R.id.xml_checklist_delete_layout);
        assertEquals("tarp map", shown(screen));
        assertEquals("tarp:N:1 map:Y:2", items());
        assertEquals("N|· tarp \n✓ map \n", note("CHLST_COMPLETE_YN || '|' || NOTE_CONTENT"));

        // Once only the checked map remains, the note becomes complete.
        itemMenu(screen, 0, R.id.xml_checklist_delete_layout);
        assertEquals("map:Y:2", items());
        assertEquals("Y", note("CHLST_COMPLETE_YN"));
    }

    @Test
    public void emptyInputStoresNothing() {
        MainActivity main = TestSupport.startMain();
        main.mainViewpager0Fragment.mainListFragment.xml_insert_btn.performClick();
        TestSupport.latestDialog().findViewById(R.id.xml_checklist_layout).performClick();
        ActivityController<NoteChecklistActivity> screen = TestSupport.next(main, NoteChecklistActivity.class);

        // The item dialog is confirmed with an empty field.
        addItem(screen.get(), "");
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        assertEquals(0, TestSupport.count("SELECT * FROM TB_NOTE_DTL"));
        assertEquals(0, TestSupport.count("SELECT * FROM TB_CHECK_LST"));

        NoteChecklistActivity existing = openChecklist("tent");
        itemMenu(existing, 0, R.id.xml_checklist_edit_layout);
        AlertDialog edit = (AlertDialog) TestSupport.latestDialog();
        editText(edit).setText("");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals("tent:N:1", items());
        assertEquals("tent", shown(existing));
    }

    @Test
    public void toolbarColourPinFolderAndLockWriteTheNote() {
        insertFolder("Work");
        setPassword();
        // A folder and a password are prepared first because the folder picker lists the former
        // and locking needs the latter.
        NoteChecklistActivity screen = openChecklist("tent");
        ShadowActivity toolbar = shadowOf(screen);

        toolbar.clickMenuItem(R.id.action_color_lens);
        TestSupport.latestDialog().findViewById(R.id.xml_color_03).performClick();
        assertEquals("3", note("COLOR_NO"));
        // The colour choice also repaints the screen's top layout with the matching memo colour.
        assertEquals(android.graphics.Color.parseColor(Common.memoColor3),
                ((ColorDrawable) screen.xml_first_linearlayout.getBackground()).getColor());

        toolbar.clickMenuItem(R.id.action_pin);
        assertEquals("Y", note("PIN_YN"));
        // The pin menu item's title switches to its unpin form while the note is pinned.
        assertEquals(screen.getString(R.string.menu2_unpin), screen.toolbarRightMenu.findItem(R.id.action_pin).getTitle());
        toolbar.clickMenuItem(R.id.action_pin);
        assertEquals("N", note("PIN_YN"));

        screen.xml_folder_name.performClick();
        RecyclerView folders = TestSupport.latestDialog().findViewById(R.id.xml_recyclerview);
        TestSupport.idle();
        // Row 0 of the folder dialog is the inserted Work folder, which the note is expected to
        // store as FOLDER_REG_SQNO 3.
        folders.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("3", note("FOLDER_REG_SQNO"));
        assertEquals("Work", screen.xml_folder_name.getText().toString());

        toolbar.clickMenuItem(R.id.action_lock);
        assertEquals("Y", note("LOCK_YN"));
        assertEquals(screen.getString(R.string.menu2_unlock), screen.toolbarRightMenu.findItem(R.id.action_lock).getTitle());
    }

    @Test
    public void lockNeedsAPasswordAndALockedChecklistAsksForIt() {
        NoteChecklistActivity screen = openChecklist("tent");
        shadowOf(screen).clickMenuItem(R.id.action_lock);
        AlertDialog offer = (AlertDialog) TestSupport.latestDialog();
        // Accepting the offer starts the lock settings screen and leaves LOCK_YN at N.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals("N", note("LOCK_YN"));
        assertEquals(MenuLockSettingsActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        setPassword();
        TestSupport.db().execSQL("UPDATE TB_NOTE_DTL SET LOCK_YN = 'Y'");
        MainActivity main = TestSupport.startMain();
        // Opening a locked note starts PasswordActivity for a result, and the screen stays open
        // until it returns.
        NoteChecklistActivity locked = openFromList(main);
        ShadowActivity.IntentForResult ask = shadowOf(locked).getNextStartedActivityForResult();
        assertEquals(PasswordActivity.class.getName(), ask.intent.getComponent().getClassName());
        assertFalse(locked.isFinishing());
        // A result with passwordYN "N" makes the checklist screen finish.
        shadowOf(locked).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().putExtra("passwordYN", "N"));
        assertTrue(locked.isFinishing());
    }

    @Test
    public void deleteMovesTheChecklistToTheRecycleBin() {
        insertChecklist("tent");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        NoteChecklistActivity screen = openFromList(main.get());

        shadowOf(screen).clickMenuItem(R.id.action_delete);
        ((AlertDialog) TestSupport.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();

        assertEquals("Y", note("DEL_YN"));
        assertNotNull(note("DEL_DTM"));
        assertTrue(screen.isFinishing());
        main.pause().resume();
        // The only note is now deleted, so the reloaded list shows its no-data view.
        assertEquals(View.VISIBLE, main.get().mainViewpager0Fragment.mainListFragment.getView()
                .findViewById(R.id.xml_no_data).getVisibility());
    }

    @Test
    public void shareInfoAndFindShowTheChecklist() {
        NoteChecklistActivity screen = openChecklist("tent", "map");
        row(screen, 1).performClick();
        ShadowActivity toolbar = shadowOf(screen);

        toolbar.clickMenuItem(R.id.action_share);
        // The share action starts a chooser, so the actual send intent is read from its
        // EXTRA_INTENT extra.
        Intent send = toolbar.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The subject is the note title followed by a line break.
        assertEquals("Trip\n", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("· tent \n✓ map \n", send.getStringExtra(Intent.EXTRA_TEXT));

        toolbar.clickMenuItem(R.id.action_info);
        Dialog info = TestSupport.latestDialog();
        assertEquals(Common.getTzdateYmdHm(REG_DTM), ((TextView) info.findViewById(R.id.xml_reg_dtm)).getText().toString());
        // No alarm is set, so the alarm field shows "-".
        assertEquals("-", ((TextView) info.findViewById(R.id.xml_alarm_dtm)).getText().toString());
        info.findViewById(R.id.xml_button_close).performClick();

        toolbar.clickMenuItem(R.id.action_search);
        AlertDialog find = (AlertDialog) TestSupport.latestDialog();
        editText(find).setText("en");
        find.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // "en" occurs in "tent" only, so row 0 gets one highlight span and row 1 none.
        assertEquals(1, highlights(row(screen, 0)));
        assertEquals(0, highlights(row(screen, 1)));
    }

    // --- helpers ---

    /** A checklist note in the notes tab with these unchecked items, opened from the notes list. */
    private static NoteChecklistActivity openChecklist(String... items) {
        // Starts a fresh main activity after the insert so its notes list includes the new note.
        insertChecklist(items);
        return openFromList(TestSupport.startMain());
    }

    private static void insertChecklist(String... items) {
        // VIEWPAGER_DS '0' puts the note in the notes tab and NOTE_TYPE '2' makes it a checklist
        // titled Trip, with empty NOTE_CONTENT.
        TestSupport.db().execSQL("INSERT INTO TB_NOTE_DTL (VIEWPAGER_DS, NOTE_TYPE, OCU_DT, OCU_TM, FOLDER_REG_SQNO, BF_FOLDER_REG_SQNO"
                + ", NOTE_TITLE, NOTE_CONTENT, COLOR_NO, CHLST_COMPLETE_YN, PIN_YN, LOCK_YN, ALARM_YN, DEL_YN, REG_DTM, UPD_DTM, USE_DTM)"
                + " VALUES ('0','2',?,'0930',2,2,'Trip','','1','N','N','N','N','N',?,?,?)",
                new Object[]{Common.getCurrentDate(), REG_DTM, REG_DTM, REG_DTM});
        for (int i = 0; i < items.length; i++) {
            // MAX(REG_SQNO) ties each item to the note just inserted; SORT_SQ runs 1, 2, 3 in
            // argument order and every item starts unchecked.
            TestSupport.db().execSQL("INSERT INTO TB_CHECK_LST (NOTE_REG_SQNO, SORT_SQ, CHECK_CONTENT, CHECK_YN)"
                    + " VALUES ((SELECT MAX(REG_SQNO) FROM TB_NOTE_DTL), ?, ?, 'N')", new Object[]{i + 1, items[i]});
        }
    }

    private static void setPassword() {
        // commit writes the preference at once, so the screen sees the password as soon as it
        // checks.
        RuntimeEnvironment.getApplication().getSharedPreferences("OKNote_prefs", 0).edit()
                .putString("integratedPassword", "1234").commit();
    }

    private static void insertFolder(String name) {
        // The new folder is unlocked, undeleted and has SORT_SQ 3.
        TestSupport.db().execSQL("INSERT INTO TB_FOLDER_BSC (FOLDER_NAME, SORT_SQ, LOCK_YN, RUNTIME_LOCK_YN, DEL_YN)"
                + " VALUES (?, 3, 'N', 'N', 'N')", new Object[]{name});
    }

    private static NoteChecklistActivity openFromList(MainActivity main) {
        ListView list = main.mainViewpager0Fragment.mainListFragment.xml_listview;
        // A row view from the adapter is passed so click handlers that read the clicked view find
        // its children.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        NoteChecklistActivity screen = TestSupport.next(main, NoteChecklistActivity.class).get();
        TestSupport.idle();
        return screen;
    }

    private static void addItem(NoteChecklistActivity screen, String text) {
        // The add button opens a text dialog whose positive button adds the item.
        screen.xml_insert_btn_layout.performClick();
        AlertDialog dialog = (AlertDialog) TestSupport.latestDialog();
        editText(dialog).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    private static void sort(NoteChecklistActivity screen, boolean uncheckedFirst, int choice) {
        screen.xml_sort_layout.performClick();
        Dialog dialog = TestSupport.latestDialog();
        ((CheckBox) dialog.findViewById(R.id.xml_checkbox_status_order)).setChecked(uncheckedFirst);
        // Picking a choice in the sort dialog applies it at once and closes the dialog, as the
        // assertion checks.
        dialog.findViewById(choice).performClick();
        TestSupport.idle();
        assertFalse(dialog.isShowing());
    }

    private static void batch(NoteChecklistActivity screen, int choice) {
        screen.xml_allatonce_layout.performClick();
        ((AlertDialog) TestSupport.latestDialog()).getListView().performItemClick(null, choice, choice);
        TestSupport.idle();
    }

    private static void itemMenu(NoteChecklistActivity screen, int position, int action) {
        // Each row's more icon opens a small menu dialog; action is the id of the entry to tap.
        row(screen, position).findViewById(R.id.xml_more_icon_layout).performClick();
        TestSupport.latestDialog().findViewById(action).performClick();
        TestSupport.idle();
    }

    /** The callback of the ItemTouchHelper that the screen attached to its list. */
    private static ItemTouchHelper.Callback attachedCallback(RecyclerView list) {
        // Reads ItemTouchHelper's private mCallback, taking the list's first item decoration to be
        // the attached ItemTouchHelper.
        try {
            Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
            callback.setAccessible(true);
            return (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0));
        } catch (ReflectiveOperationException e) {
            // A failed reflective read becomes an assertion error, so the test fails instead of
            // carrying on.
            throw new AssertionError(e);
        }
    }

    private static float bottomOf(NoteChecklistActivity screen, int position) {
        // The row's bottom edge in list coordinates, which drag uses as a target.
        return row(screen, position).getBottom();
    }

    private static View row(NoteChecklistActivity screen, int position) {
        // Only rows the RecyclerView has laid out have a holder, so an offscreen position fails
        // here.
        RecyclerView.ViewHolder holder = screen.xml_recyclerview.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The item texts the list shows, top to bottom (the footer row has none). */
    private static String shown(NoteChecklistActivity screen) {
        // Walks the laid-out children in screen order, which after a drag may differ from adapter
        // order.
        StringBuilder texts = new StringBuilder();
        RecyclerView list = screen.xml_recyclerview;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.xml_checklist_content);
            if (text != null) {
                texts.append(texts.length() == 0 ? "" : " ").append(text.getText());
            }
        }
        return texts.toString();
    }

    /** The stored items as text:CHECK_YN:SORT_SQ, in the stored order. */
    private static String items() {
        // Joins every stored item as text:CHECK_YN:SORT_SQ, ordered by SORT_SQ with REG_SQNO
        // breaking ties.
        return TestSupport.value("SELECT GROUP_CONCAT(CHECK_CONTENT || ':' || CHECK_YN || ':' || SORT_SQ, ' ')"
                + " FROM (SELECT * FROM TB_CHECK_LST ORDER BY SORT_SQ, REG_SQNO)");
    }

    private static String note(String column) {
        // The column text is pasted into the SQL, so callers can pass expressions and the query
        // expects a single note row.
        return TestSupport.value("SELECT " + column + " FROM TB_NOTE_DTL");
    }

    private static int highlights(View row) {
        CharSequence text = ((TextView) row.findViewById(R.id.xml_checklist_content)).getText();
        // A plain String has no spans, so an unhighlighted row counts zero.
        return text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), BackgroundColorSpan.class).length : 0;
    }

    private static EditText editText(Dialog dialog) {
        // Searches the dialog's whole view tree, since the tested dialogs hold their text field in
        // custom layouts.
        EditText edit = TestSupport.findEdit(dialog.getWindow().getDecorView());
        assertNotNull("no text field", edit);
        return edit;
    }
}
