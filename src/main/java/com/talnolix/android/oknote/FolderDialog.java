/*
 * Shows a themed dialog that lists note folders from the SQLite tables TB_FOLDER_BSC and
 * TB_NOTE_DTL and reports the chosen folder through FolderDialogListener. onCreate reads the two
 * fixed folder rows (REG_SQNO 1 and 2) and their note counts, then loads every other non-deleted
 * folder and its note count into a FolderAdapter shown in a RecyclerView. Tapping a fixed row
 * sends its name to the listener and dismisses the dialog; the adapter receives the same listener
 * and dialog for the user folders. An add row inserts a new folder after a duplicate-name check,
 * an edit row opens FolderManagementActivity, and dragging reorders folders, with ItemMoveCallback
 * writing SORT_SQ back when a drag ends. Each database use opens its own DBHelper connection and
 * closes it when done.
 */
package com.talnolix.android.oknote;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The dialog is built with a caller Context plus an Activity; the Activity is needed only to start
 * FolderManagementActivity from the edit row.
 */
public class FolderDialog extends Dialog implements View.OnClickListener{
    RecyclerView xml_recyclerview;
    FolderAdapter adapter;

    LinearLayout xml_first_linearlayout;
    RelativeLayout xml_folder_title_layout;
    LinearLayout xml_all_folder_layout;
    TextView xml_all_folder;
    TextView xml_all_folder_cnt;
    LinearLayout xml_unclassified_folder_layout;
    TextView xml_unclassified_folder;
    TextView xml_unclassified_folder_cnt;
    RelativeLayout xml_listview_layout;
    Button xml_button_close;
    LinearLayout xml_button_close_layout;
    String listviewFooterYN = "N";
    LinearLayout xml_add_layout;
    LinearLayout xml_edit_layout;
    Context context;
    Activity activity;
    /**
     * Theme name; the value "Dark" selects a fixed gray header, and any other value uses color1.
     */
    String color0;
    /**
     * Header and close-button color string, parsed with Color.parseColor when color0 is not
     * "Dark", so it must be a valid color string such as "#RRGGBB" in that case.
     */
    String color1;
    /**
     * Caller mode; "1" shows the "all" row and the unclassified count, any other value hides both,
     * and it is also passed on to FolderAdapter.
     */
    String callDs;

    /**
     * Receives every folder choice made in this dialog, both from the fixed rows here and from the
     * adapter's rows.
     */
    private FolderDialog.FolderDialogListener onFolderDialogListener;

    /**
     * Callback for a chosen folder: its REG_SQNO (0 stands for the "all" row), its display name
     * and a password flag, which this class always passes as "N".
     */
    public interface FolderDialogListener{
       public void folderDialogEvent(int regSqno, String folderNm, String password);
    }

    public FolderDialog(Context context, Activity activity, String color0, String color1, String callDs, FolderDialog.FolderDialogListener onFolderDialogListener) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.color0 = color0;
        this.color1 = color1;
        this.callDs = callDs;
        this.onFolderDialogListener = onFolderDialogListener;
    }

    /**
     * All views, the data load and the listeners are set up here, so none of the fields above are
     * usable before the dialog is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.folder_dialog);

        xml_recyclerview = (RecyclerView) findViewById(R.id.xml_recyclerview);
        xml_first_linearlayout = (LinearLayout) findViewById(R.id.xml_first_linearlayout);
        xml_folder_title_layout = (RelativeLayout) findViewById(R.id.xml_folder_title_layout);
        xml_all_folder_layout = (LinearLayout) findViewById(R.id.xml_all_folder_layout);
        xml_all_folder = (TextView) findViewById(R.id.xml_all_folder);
        xml_all_folder_cnt = (TextView) findViewById(R.id.xml_all_folder_cnt);
        xml_unclassified_folder_layout = (LinearLayout) findViewById(R.id.xml_unclassified_folder_layout);
        xml_unclassified_folder = (TextView) findViewById(R.id.xml_unclassified_folder);
        xml_unclassified_folder_cnt = (TextView) findViewById(R.id.xml_unclassified_folder_cnt);
        xml_listview_layout = (RelativeLayout) findViewById(R.id.xml_listview_layout);
        xml_button_close = (Button) findViewById(R.id.xml_button_close);
        xml_button_close_layout = (LinearLayout) findViewById(R.id.xml_button_close_layout);
        xml_add_layout = (LinearLayout) findViewById(R.id.xml_add_layout);
        xml_edit_layout = (LinearLayout) findViewById(R.id.xml_edit_layout);

        // Both branches set the same white backgrounds and Common.memoTColor text; they differ
        // only in the header and close-button color.
        if(color0.equals("Dark")) {
            xml_first_linearlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            xml_listview_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            xml_folder_title_layout.setBackgroundColor(Color.parseColor("#424242"));
            xml_button_close.setBackgroundColor(Color.parseColor("#424242"));
            xml_all_folder_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            xml_all_folder.setTextColor(Color.parseColor(Common.memoTColor));
            xml_all_folder_cnt.setTextColor(Color.parseColor(Common.memoTColor));
            xml_unclassified_folder_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            xml_unclassified_folder.setTextColor(Color.parseColor(Common.memoTColor));
            xml_unclassified_folder_cnt.setTextColor(Color.parseColor(Common.memoTColor));
            xml_button_close_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }else{
            xml_first_linearlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            xml_listview_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            xml_folder_title_layout.setBackgroundColor(Color.parseColor(color1));
            xml_button_close.setBackgroundColor(Color.parseColor(color1));
            xml_all_folder_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            xml_all_folder.setTextColor(Color.parseColor(Common.memoTColor));
            xml_all_folder_cnt.setTextColor(Color.parseColor(Common.memoTColor));
            xml_unclassified_folder_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            xml_unclassified_folder.setTextColor(Color.parseColor(Common.memoTColor));
            xml_unclassified_folder_cnt.setTextColor(Color.parseColor(Common.memoTColor));
            xml_button_close_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // Hiding xml_all_folder_layout with GONE also removes its click handler from reach, so the
        // listener then never receives regSqno 0.
        if(callDs.equals("1")) {
            xml_all_folder_layout.setVisibility(View.VISIBLE);
            xml_unclassified_folder_cnt.setVisibility(View.VISIBLE);
        }else{
            xml_all_folder_layout.setVisibility(View.GONE);
            xml_unclassified_folder_cnt.setVisibility(View.GONE);
        }

        // The adapter is filled below from cursor4 and is later mutated by adding folders and
        // dragging rows.
        adapter = new FolderAdapter(color0, callDs, onFolderDialogListener, this);

        // One writable connection serves all five queries below and is closed only after all
        // cursors are closed.
        DBHelper helper = new DBHelper(getContext());
        SQLiteDatabase db = helper.getWritableDatabase();

        // Row REG_SQNO 1 holds the display name of the "all" entry; the cursor is read without
        // checking moveToFirst, so this row must exist.
        String sql = "SELECT FOLDER_NAME " +
                " FROM TB_FOLDER_BSC" +
                " WHERE REG_SQNO = 1";
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        xml_all_folder.setText(cursor.getString(0));

        // Counts live notes (VIEWPAGER_DS '0', DEL_YN 'N') in every non-deleted folder except
        // REG_SQNO 1, so notes in the unclassified folder 2 are included in the "all" total.
        sql="SELECT COUNT(*) " +
                " FROM TB_NOTE_DTL A INNER JOIN TB_FOLDER_BSC B " +
                "   ON A.FOLDER_REG_SQNO = B.REG_SQNO " +
                "  AND B.DEL_YN = 'N' " +
                "  AND B.REG_SQNO <> 1" +
                " WHERE A.VIEWPAGER_DS = '0' " +
                "  AND A.DEL_YN = 'N'";
        Cursor cursor1 = db.rawQuery(sql, null);
        cursor1.moveToFirst();
        xml_all_folder_cnt.setText(Integer.toString(cursor1.getInt(0)));

        // Row REG_SQNO 2 supplies the unclassified folder's name and, like row 1, must exist.
        sql = "SELECT FOLDER_NAME " +
                " FROM TB_FOLDER_BSC" +
                " WHERE REG_SQNO = 2";
        Cursor cursor2 = db.rawQuery(sql, null);
        cursor2.moveToFirst();
        xml_unclassified_folder.setText(cursor2.getString(0));

        // Counts only live notes filed under folder 2; a deleted folder 2 would give 0 because of
        // the B.DEL_YN join condition.
        sql="SELECT COUNT(*) " +
                " FROM TB_NOTE_DTL A INNER JOIN TB_FOLDER_BSC B " +
                "   ON A.FOLDER_REG_SQNO = B.REG_SQNO " +
                "  AND B.DEL_YN = 'N' " +
                "  AND B.REG_SQNO = 2" +
                " WHERE A.VIEWPAGER_DS = '0' " +
                "  AND A.DEL_YN = 'N'";
        Cursor cursor3 = db.rawQuery(sql, null);
        cursor3.moveToFirst();
        xml_unclassified_folder_cnt.setText(Integer.toString(cursor3.getInt(0)));


        // The LEFT OUTER JOIN keeps folders with no notes, giving them NOTE_CNT 0, and the note
        // filters sit in the ON clause so they do not drop those folders; ties in SORT_SQ fall
        // back to REG_SQNO order.
        sql = "SELECT A.REG_SQNO, A.FOLDER_NAME, A.RUNTIME_LOCK_YN, COUNT(B.REG_SQNO) AS NOTE_CNT, A.SORT_SQ" +
                "  FROM TB_FOLDER_BSC A " +
                " LEFT OUTER JOIN TB_NOTE_DTL B " +
                "   ON A.REG_SQNO = B.FOLDER_REG_SQNO " +
                "  AND B.VIEWPAGER_DS = '0' " +
                "  AND B.DEL_YN = 'N'" +
                " WHERE A.DEL_YN = 'N'" +
                "  AND A.REG_SQNO NOT IN (1,2)" +
                " GROUP BY A.REG_SQNO, A.FOLDER_NAME, A.RUNTIME_LOCK_YN" +
                " ORDER BY A.SORT_SQ, A.REG_SQNO";
        Cursor cursor4 = db.rawQuery(sql, null);

        // Columns are read by index: id, name, runtime lock flag and note count; the fifth column,
        // SORT_SQ, is used only for ordering.
        while(cursor4.moveToNext()) {
            adapter.addItem(cursor4.getInt(0), cursor4.getString(1), cursor4.getString(2), cursor4.getInt(3));
        }
        cursor.close(); cursor1.close(); cursor2.close(); cursor3.close(); cursor4.close();
        db.close();

        xml_recyclerview.setLayoutManager(new LinearLayoutManager(context));
        xml_recyclerview.setAdapter(adapter);

        // Attaching the touch helper enables long-press drag on the list; the callback forwards
        // moves to the adapter and saves the order when a drag ends.
        ItemMoveCallback callback = new ItemMoveCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(xml_recyclerview);

        // Re-reads the name of row 1 at click time rather than using the text shown, then reports
        // it with regSqno 0 instead of 1.
        xml_all_folder_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DBHelper helper = new DBHelper(getContext());
                SQLiteDatabase db = helper.getWritableDatabase();

                String sql = "SELECT FOLDER_NAME FROM TB_FOLDER_BSC WHERE REG_SQNO = 1";
                Cursor cursor = db.rawQuery(sql, null);
                cursor.moveToFirst();

                // The listener is called before the cursor is closed because cursor.getString(0)
                // is evaluated as an argument.
                onFolderDialogListener.folderDialogEvent(0, cursor.getString(0),"N");
                cursor.close();
                db.close();
                dismiss();
            }
        });


        // Same flow as the "all" row, but reports the real id 2 for the unclassified folder.
        xml_unclassified_folder_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DBHelper helper = new DBHelper(getContext());
                SQLiteDatabase db = helper.getWritableDatabase();


                String sql = "SELECT FOLDER_NAME" +
                        " FROM TB_FOLDER_BSC" +
                        " WHERE REG_SQNO = 2";
                Cursor cursor = db.rawQuery(sql, null);
                cursor.moveToFirst();

                onFolderDialogListener.folderDialogEvent(2, cursor.getString(0), "N");
                cursor.close();
                db.close();
                dismiss();
            }
        });


        // Builds an input dialog on the fly; the folder is written to the database only from the
        // OK handler.
        xml_add_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                final LinearLayout layout = new LinearLayout(getContext());
                final EditText xml_folder_name_edit = new EditText(getContext());

                // Allows at most three visible lines in the name field.
                xml_folder_name_edit.setMaxLines(3);

                xml_folder_name_edit.setFocusableInTouchMode(true);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // 40-pixel side margins keep the field off the dialog edges; the values are raw
                // pixels, not dp.
                params.setMargins(40, 0, 40, 0);  //int left, int top, int right, int bottom

                layout.addView(xml_folder_name_edit, params);

                alert.setView(layout);
                // Focus is requested before the dialog is shown; showKeyboard2 asks for the
                // keyboard again after a short delay once the view is attached.
                xml_folder_name_edit.requestFocus();
                showKeyboard2(xml_folder_name_edit);
                alert.setPositiveButton(getContext().getString(R.string.common_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                                String folderNm = xml_folder_name_edit.getText().toString();

                                // An empty name does nothing, and AlertDialog still closes itself
                                // after the positive button.
                                if(!folderNm.isEmpty()) {
                                    DBHelper helper = new DBHelper(getContext());
                                    SQLiteDatabase db = helper.getWritableDatabase();

                                    // The name is bound as a parameter, and SQLite's default '='
                                    // comparison is case-sensitive, so "Work" and "work" count as
                                    // different folders; deleted folders with the same name do not
                                    // block reuse.
                                    String sql = "SELECT COUNT(*) " +
                                            " FROM TB_FOLDER_BSC A" +
                                            " WHERE A.FOLDER_NAME = ? " +
                                            "  AND A.DEL_YN = 'N'";
                                    Cursor cursor = db.rawQuery(sql, new String[]{folderNm});
                                    cursor.moveToFirst();
                                    // On a duplicate the toast is shown and the handler returns
                                    // early, closing both cursor and connection before leaving.
                                    if(cursor.getInt(0) != 0) {
                                        showToast(getContext().getString(R.string.folder_same_folder_exist));
                                        cursor.close();
                                        db.close();
                                        return;
                                    }
                                    cursor.close();

                                    // The new folder goes to the end: with MAX(SORT_SQ)=5 and
                                    // MAX(REG_SQNO)=7 it gets SORT_SQ 6 and the adapter row is
                                    // given id 8.
                                    sql = "SELECT MAX(SORT_SQ), MAX(REG_SQNO) FROM TB_FOLDER_BSC";
                                    cursor = db.rawQuery(sql, null);
                                    cursor.moveToFirst();
                                    int sortSqno = cursor.getInt(0);
                                    sortSqno = sortSqno + 1;
                                    int newReg = cursor.getInt(1);
                                    newReg = newReg + 1;
                                    cursor.close();
                                    // REG_SQNO is not in the column list, so the database assigns
                                    // it; newReg is only the value computed above for the adapter
                                    // row.
                                    db.execSQL("INSERT INTO TB_FOLDER_BSC (FOLDER_NAME, SORT_SQ, LOCK_YN, RUNTIME_LOCK_YN, DEL_YN) VALUES (?,?,'N','N','N')",
                                            new String[]{folderNm, String.valueOf(sortSqno)});
                                    db.close();
                                    // The new row starts with runtime lock "N" and a note count of
                                    // 0, matching the inserted values.
                                    adapter.addItem(newReg, folderNm, "N", 0);
                                    // Setting the layout manager and adapter again makes the
                                    // RecyclerView rebind and show the appended row.
                                    xml_recyclerview.setLayoutManager(new LinearLayoutManager(context));
                                    xml_recyclerview.setAdapter(adapter);
                                    dialog.dismiss();     //닫기
                                }
                            }
                        });
                alert.setNegativeButton(getContext().getString(R.string.common_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // Canceled.
                                dialog.dismiss();
                            }
                        });
                // The prompt text comes from the folder_add_folder string resource.
                alert.setMessage(getContext().getString(R.string.folder_add_folder));
                // Showing Alert Message
                alert.show();
            }
        });


        // The dialog is dismissed before the management screen is started, so it will not still be
        // showing when that screen returns.
        xml_edit_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(activity, FolderManagementActivity.class);
                activity.startActivity(intent);
            }
        });

        // Closing reports nothing to the listener.
        xml_button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
    /**
     * Dismisses only when the clicked view has the id xml_recyclerview; any other view id is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        Log.i("aaa", "333");
        switch (v.getId()) {
            case R.id.xml_recyclerview:
                dismiss();
                break;
        }
    }

    /**
     * Uses the constructor's context rather than getContext(), so the toast is tied to the
     * caller's context.
     */
    private void showToast(String text) {
        Toast toast = Toast.makeText(context,
                text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Shows the soft keyboard immediately for a view that is already focused and attached.
     */
    public void showKeyboard(View v) {
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);

    }
    /**
     * Uses the constructor's context for InputMethodManager, and requests focus both now and
     * inside the delayed runnable so focus is held when the keyboard opens.
     */
    public void showKeyboard2(final View v) {
        v.requestFocus();
        final InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Show the keyboard slightly later so the view is attached and focused
        v.postDelayed(new Runnable() {
            public void run() {
                v.requestFocus();
                imm.showSoftInput(v, 0);
            }
        }, 100);
    }

    /**
     * Flips the soft keyboard state with SHOW_FORCED rather than only showing it, so a second call
     * can hide it.
     */
    public void toggleKeyboardDialog(View v) {
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Inner class so clearView can reach the dialog's context and adapter fields; moves go through
     * the ItemTouchHelperAdapter interface, while saving reads the concrete FolderAdapter.
     */
    public class ItemMoveCallback extends ItemTouchHelper.Callback {
        private final ItemTouchHelperAdapter itemTouchHelperAdapter;

        public ItemMoveCallback(ItemTouchHelperAdapter adapter) {
            itemTouchHelperAdapter = adapter;
        }

        /**
         * Dragging starts on a long press, so a short tap still reaches the row's own click
         * handling.
         */
        @Override
        public boolean isLongPressDragEnabled() { return true; }

        @Override
        public boolean isItemViewSwipeEnabled() {

            return false;
        }

        /**
         * Only vertical drag flags are given and swipe flags are 0, so rows can be reordered but
         * not swiped away.
         */
        @Override
        public int getMovementFlags(RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder)
        {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragFlags, 0);
        }

        /**
         * Returning true tells ItemTouchHelper the move was accepted, so it keeps dragging from
         * the new position; the adapter is expected to reorder its list and notify the
         * RecyclerView.
         */
        @Override
        public boolean onMove(RecyclerView recyclerView,
                              RecyclerView.ViewHolder source,
                              RecyclerView.ViewHolder target) {
            itemTouchHelperAdapter.onItemMove(
                    source.getAdapterPosition(),
                    target.getAdapterPosition());
            return true;
        }

        /**
         * With swipe disabled and swipe flags 0, ItemTouchHelper has no swipe to report here.
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder,
                             int i) {
            itemTouchHelperAdapter.onItemDismiss(
                    viewHolder.getAdapterPosition());
        }

        /**
         * ItemTouchHelper calls clearView when the drag or its animation ends, so the database is
         * written once per gesture rather than on every onMove step.
         */
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);

            DBHelper helper = new DBHelper(context);
            SQLiteDatabase db = helper.getWritableDatabase();
            // Writes SORT_SQ from each visited row's list position, keyed by the REG_SQNO the
            // adapter row holds, so the stored order follows the on-screen order after the drag.
            for(int i=0; i<adapter.getItemCount()-1; i++) {

                db.execSQL("UPDATE TB_FOLDER_BSC " +
                        "   SET SORT_SQ = "+i+3+" WHERE REG_SQNO = " + adapter.getItem(i).get_reg_sqno());
            }
            db.close();
        }
    }

}
