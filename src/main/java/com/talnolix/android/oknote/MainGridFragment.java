/*
 * Shows the notes of one folder, or of every folder, as a two- or three-column grid read from
 * SQLite, filtered by a colour code and ordered by a sort code. Tapping opens a note, and a long
 * press switches to a multi-select mode in which the checked notes can be copied, moved,
 * recoloured or soft-deleted. onCreateView inflates the layout and wires every listener. onResume
 * loads the theme colours, the folder label and the grid, and setListviewData rebuilds the adapter
 * from a fresh query each time. The selection state is spread over several places: the mode flag,
 * choiceCnt, the GridView's checked positions and each item's multi_choice_yn flag. These must
 * change together.
 */
package com.talnolix.android.oknote;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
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

/**
 * A grid fragment whose filter state lives in plain fields. The folder and colour filters and the
 * sort code are read by setListviewData on each reload.
 */
public class MainGridFragment extends Fragment {
    /**
     * Replaced by a new instance on every setListviewData call. Positions used by the handlers
     * index into this adapter's list, so they only hold until the next reload.
     */
    MainGridAdapter adapter;
    /**
     * color0 is the theme mode and is only ever compared with "Dark". color1 is the accent used to
     * tint the insert button, and all three colours are passed to the adapter. All are filled by
     * setTheme in onResume, after the listeners are wired.
     */
    String color0, color1, color2, memoFolderName, listviewFooterYN = "N";
    /**
     * Last folder picked in the folder dialog. onActivityResult copies it into the active filter
     * when a password result comes back as "Y".
     */
    String choiceFolderName;
    int choiceFolderNo;
    /**
     * Scroll position saved before another screen opens and restored by onResume. It holds the
     * first visible position, plus one whenever that position is not zero.
     */
    int listviewPosition = 0;
    ColorDialog colorDialog;
    FolderDialog folderDialog;
    ImageView xml_select_color, xml_select_color2, xml_drop_down_icon, xml_insert_btn;
    ImageView xml_multichoice_copy_icon, xml_multichoice_move_icon, xml_multichoice_color_icon, xml_multichoice_delete_icon;
    /**
     * integratedPassword is refreshed in onResume with "N" as the default. The item click handler
     * tests it before opening a locked note.
     */
    String integratedPassword, inappPurchaseYN = "N";
    /**
     * "S" means taps open notes and "M" means taps toggle selection. A long press switches to "M",
     * and a selection count of zero switches back to "S".
     */
    String choicdMode = "S";
    /**
     * Number of items currently flagged in multi-select mode. It is shown as "count/total" next to
     * the folder's note count.
     */
    int choiceCnt = 0;
    MainAddDialog mainAddDialog;

    LinearLayout xml_first_linearlayout, xml_select_folder_layout, xml_select_color_layout, xml_folder_name_layout;
    LinearLayout xml_multichoice_layout, xml_multichoice_copy_layout, xml_multichoice_move_layout, xml_multichoice_color_layout, xml_multichoice_delete_layout;
    LinearLayout xml_footer_layout;
    TextView xml_folder_name, xml_folder_memo_cnt, xml_multichoice_cnt;
    SharedPreferences sharedPref;

    View xml_rootview;
    GridView xml_listview;
    FrameLayout xml_frame_layout;
    RelativeLayout xml_insert_btn_layout;

    /**
     * A whereColorNo of "0" and a whereFolderNo of 0 each disable their filter in the SQL built by
     * setListviewData. orderbySortNo chooses one of the ORDER BY clauses there.
     */
    String whereColorNo, orderbySortNo;
    int whereFolderNo;
    /**
     * A value of 2 gives two columns, and any other value, including the default 0, gives three.
     */
    int gridColumns;
    /**
     * Height in pixels passed to the adapter for each cell's content. It is worked out once from
     * the screen width in onCreateView.
     */
    int pxContentHeight;

    /**
     * With this constructor the colour filter is "0" and the sort is "0", while whereFolderNo and
     * gridColumns stay 0. The result is every folder, every colour, the default order and a
     * three-column grid.
     */
    public MainGridFragment() {
        this.whereColorNo = "0";
        this.orderbySortNo = "0";
    }

    /**
     * Sets all four filter and layout values up front. None of them is read until onCreateView and
     * onResume run.
     */
    public MainGridFragment(String whereColorNo, int whereFolderNo, String orderbySortNo, int gridColumns) {
        this.whereColorNo = whereColorNo;
        this.whereFolderNo = whereFolderNo;
        this.orderbySortNo = orderbySortNo;
        this.gridColumns = gridColumns;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle saveInstanceState) {
        // The root view is kept in a field because setListviewData looks up the empty-state text
        // view from it on every reload.
        xml_rootview = inflater.inflate(R.layout.main_grid_fragment, container, false);
        xml_listview = (GridView) xml_rootview.findViewById(R.id.xml_listview);
        xml_first_linearlayout = (LinearLayout) xml_rootview.findViewById(R.id.xml_first_linearlayout);
        xml_frame_layout = (FrameLayout) xml_rootview.findViewById(R.id.xml_frame_layout);
        xml_select_folder_layout = (LinearLayout) xml_rootview.findViewById(R.id.xml_select_folder_layout);
        xml_select_color_layout = (LinearLayout) xml_rootview.findViewById(R.id.xml_select_color_layout);
        xml_select_color = (ImageView) xml_rootview.findViewById(R.id.xml_select_color);
        xml_select_color2 = (ImageView) xml_rootview.findViewById(R.id.xml_select_color2);
        xml_folder_name_layout = (LinearLayout) xml_rootview.findViewById(R.id.xml_folder_name_layout);
        xml_folder_name = (TextView) xml_rootview.findViewById(R.id.xml_folder_name);
        xml_folder_memo_cnt = (TextView) xml_rootview.findViewById(R.id.xml_folder_memo_cnt);
        xml_drop_down_icon = (ImageView) xml_rootview.findViewById(R.id.xml_drop_down_icon);
        xml_insert_btn_layout = (RelativeLayout) xml_rootview.findViewById(R.id.xml_insert_btn_layout);
        xml_insert_btn = (ImageView) xml_rootview.findViewById(R.id.xml_insert_btn);

        //다중선택 레이아웃
        xml_multichoice_layout = (LinearLayout) xml_rootview.findViewById(R.id.xml_multichoice_layout);
        xml_multichoice_copy_layout = (LinearLayout) xml_rootview.findViewById(R.id.xml_multichoice_copy_layout);
        xml_multichoice_copy_icon = (ImageView) xml_rootview.findViewById(R.id.xml_multichoice_copy_icon);
        xml_multichoice_move_layout = (LinearLayout) xml_rootview.findViewById(R.id.xml_multichoice_move_layout);
        xml_multichoice_move_icon = (ImageView) xml_rootview.findViewById(R.id.xml_multichoice_move_icon);
        xml_multichoice_color_layout = (LinearLayout) xml_rootview.findViewById(R.id.xml_multichoice_color_layout);
        xml_multichoice_color_icon = (ImageView) xml_rootview.findViewById(R.id.xml_multichoice_color_icon);
        xml_multichoice_delete_layout = (LinearLayout) xml_rootview.findViewById(R.id.xml_multichoice_delete_layout);
        xml_multichoice_delete_icon = (ImageView) xml_rootview.findViewById(R.id.xml_multichoice_delete_icon);
        xml_multichoice_cnt = (TextView) xml_rootview.findViewById(R.id.xml_multichoice_cnt);

        //하단 푸터 레이아웃
        xml_footer_layout = (LinearLayout) xml_rootview.findViewById(R.id.xml_footer_layout);

        // The same preferences file is written by the folder dialog handler below when a folder is
        // chosen.
        sharedPref = getActivity().getSharedPreferences("OKNote_prefs", Context.MODE_PRIVATE);
        inappPurchaseYN = sharedPref.getString("inappPurchaseYN", "N");

        // Converts 38 dp to pixels for the current screen density. At a density of 2.0 this gives
        // 76 px.
        int px38 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38, getResources().getDisplayMetrics());
        int deviceWidth = getContext().getResources().getDisplayMetrics().widthPixels;

        // The cell content height is one column's share of the screen width minus px38. For
        // example, a 1080 px wide screen at density 2.0 gives 1080/2 − 76 = 464 px with two
        // columns, or 1080/3 − 76 = 284 px with three.
        if (gridColumns == 2) {
            xml_listview.setNumColumns(2);
            pxContentHeight = deviceWidth / 2;
        } else {
            xml_listview.setNumColumns(3);
            pxContentHeight = deviceWidth / 3;
        }
        pxContentHeight = pxContentHeight - px38;

        // The colour picker acts as a filter here. The chosen code goes through setMemoColor,
        // which stores it and updates the header icon, then the grid is reloaded with the current
        // sort.
        xml_select_color_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the current theme mode and the folder number as a string, so
                // it can relate the choice to the folder being shown.
                colorDialog = new ColorDialog(getContext(), "1", color0, "1", Integer.toString(whereFolderNo), new ColorDialog.ColorDialogListener() {
                    @Override
                    public void colorDialogEvent(String dialogColorNo) {
                        setMemoColor(dialogColorNo);
                        setListviewData(orderbySortNo);
                    }
                });
                colorDialog.show();
            }
        });

        // Picking a folder makes it the active folder filter and clears the colour filter back to
        // "0" before reloading. The choice is also saved to preferences with commit, which writes
        // synchronously before the handler continues.
        xml_folder_name_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                folderDialog = new FolderDialog(getContext(), getActivity(), color0, color1, "1", new FolderDialog.FolderDialogListener() {
                    @Override
                    public void folderDialogEvent(int folderNo, String folderName, String color1) {
                        choiceFolderNo = folderNo;
                        choiceFolderName = folderName;
                        whereFolderNo = choiceFolderNo;
                        memoFolderName = choiceFolderName;
                        setMemoColor("0");

                        xml_folder_name.setText(memoFolderName);
                        setListviewData(orderbySortNo);

                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("OKNote_prefs", Context.MODE_PRIVATE).edit();
                        editor.putString("choiceFolderNo", Integer.toString(choiceFolderNo));
                        editor.commit();

                    }
                });
                // Keeps the soft keyboard hidden when the dialog opens and lets the window resize
                // if the keyboard appears later.
                folderDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                folderDialog.show();
            }
        });

        // A tap opens the note in single-select mode, or toggles its selection in multi-select
        // mode.
        xml_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The scroll position is stored before a note screen may open, so onResume can
                // restore it. For example, a first visible position of 6 is stored as 7, while 0
                // stays 0.
                listviewPosition = xml_listview.getFirstVisiblePosition();

                if (listviewPosition != 0) {
                    listviewPosition = listviewPosition + 1;
                }

                TdsNote listViewItem = (TdsNote) parent.getItemAtPosition(position);

                // getItemAtPosition can yield null, for example for a position outside the data,
                // and such taps are ignored.
                if (listViewItem == null) {
                    return;
                } else {
                    // In single-select mode, a note that is locked itself or sits in a locked
                    // folder cannot be opened while no integrated password is set ("N"). The user
                    // is instead offered a jump to the lock settings screen, and the note is not
                    // opened.
                    if (choicdMode.equals("S") && integratedPassword.equals("N") && (listViewItem.get_lock_yn().equals("Y") || listViewItem.get_folder_lock_yn().equals("Y"))) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(getContext(), MenuLockSettingsActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setMessage(getString(R.string.note_integrated_password));
                        builder.show();

                    } else {
                        if (choicdMode.equals("S")) {
                            // Either the note's own lock or its folder's lock is passed on as one
                            // combined flag, so the note screen can decide whether to ask for the
                            // password.
                            String folderNoteLockYn = "N";

                            if (listViewItem.get_lock_yn().equals("Y") || listViewItem.get_folder_lock_yn().equals("Y")) {
                                folderNoteLockYn = "Y";
                            }

                            // Note type "2" opens the checklist screen and every other type opens
                            // the memo screen. itemview_ds is 1 here, while the new-note launches
                            // from the insert button pass 2 with reg_sqno 0.
                            if (listViewItem.get_note_type().equals("2")) {
                                Intent intent = new Intent(getContext(), NoteChecklistActivity.class);
                                intent.putExtra("itemview_ds", 1);
                                intent.putExtra("reg_sqno", listViewItem.get_reg_sqno());
                                intent.putExtra("viewpager_ds", listViewItem.get_viewpager_ds());
                                intent.putExtra("folder_note_lock_yn", folderNoteLockYn);
                                intent.putExtra("passNotificationLock", "N");
                                intent.putExtra("ocu_dt", listViewItem.get_ocu_dt());
                                intent.putExtra("search_word", "");
                                intent.putExtra("checklist_reg_sqno", 0);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getContext(), NoteMemoActivity.class);
                                intent.putExtra("itemview_ds", 1);
                                intent.putExtra("reg_sqno", listViewItem.get_reg_sqno());
                                intent.putExtra("viewpager_ds", listViewItem.get_viewpager_ds());
                                intent.putExtra("note_type", listViewItem.get_note_type());
                                intent.putExtra("folder_note_lock_yn", folderNoteLockYn);
                                intent.putExtra("passNotificationLock", "N");
                                intent.putExtra("ocu_dt", listViewItem.get_ocu_dt());
                                intent.putExtra("search_word", "");
                                startActivity(intent);
                            }

                        } else {    //다중선택
                            // In multi-select mode a tap toggles the item's multi_choice_yn flag
                            // and adjusts choiceCnt. The counter text is rebuilt from the folder
                            // count label, for example "3/12". notifyDataSetChanged redraws the
                            // cells so the flag becomes visible.
                            String multiChoiceYn = adapter.getArrayList().get(position).get_multi_choice_yn();

                            if (multiChoiceYn.equals("N")) {    //선택
                                choiceCnt++;
                                xml_multichoice_cnt.setText(choiceCnt + "/" + xml_folder_memo_cnt.getText().toString());

                                adapter.getArrayList().get(position).set_multi_choice_yn("Y");
                                adapter.notifyDataSetChanged();

                            } else { //해제
                                choiceCnt--;
                                xml_multichoice_cnt.setText(choiceCnt + "/" + xml_folder_memo_cnt.getText().toString());

                                adapter.getArrayList().get(position).set_multi_choice_yn("N");
                                adapter.notifyDataSetChanged();
                            }

                            // Deselecting the last item leaves multi-select mode. The folder
                            // header comes back, the multi-select bar is hidden, the activity's
                            // toolbar is re-enabled and the insert button reappears.
                            if (choiceCnt == 0) {
                                choicdMode = "S";

                                xml_select_folder_layout.setVisibility(View.VISIBLE);
                                xml_multichoice_layout.setVisibility(View.GONE);

                                ((MainActivity) MainActivity.mContext).enableToolbarClick();
                                xml_insert_btn_layout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });

        // A long press enters multi-select mode and toggles the pressed item. Returning true marks
        // the event as consumed, so the tap listener does not also fire.
        xml_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Same scroll bookkeeping as the tap handler, including the +1 for any non-zero
                // first visible position.
                listviewPosition = xml_listview.getFirstVisiblePosition();

                if (listviewPosition != 0) {
                    listviewPosition = listviewPosition + 1;
                }

                TdsNote listViewItem = (TdsNote) parent.getItemAtPosition(position);

                if (listViewItem == null) {
                    return true;
                } else {
                    // When coming from single-select mode, earlier checked positions are cleared
                    // and the count starts at 0. The folder header is swapped for the multi-select
                    // bar, and the toolbar and insert button are disabled until the selection is
                    // empty again.
                    if (choicdMode.equals("S")) {
                        choicdMode = "M";
                        choiceCnt = 0;
                        xml_listview.clearChoices();

                        xml_select_folder_layout.setVisibility(View.GONE);
                        xml_multichoice_layout.setVisibility(View.VISIBLE);

                        ((MainActivity) MainActivity.mContext).disableToolbarClick();
                        xml_insert_btn_layout.setVisibility(View.GONE);

                        // The multi-select bar is coloured to match the theme: a dark bar with
                        // light icons in the "Dark" mode, otherwise a light bar with dark icons.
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

                    // Besides the item flag, this handler also calls setItemChecked. The copy,
                    // move, colour and delete actions find their targets only through
                    // getCheckedItemPositions.
                    String multiChoiceYn = adapter.getArrayList().get(position).get_multi_choice_yn();

                    if (multiChoiceYn.equals("N")) {    //선택
                        choiceCnt++;
                        xml_listview.setItemChecked(position, true);

                        xml_multichoice_cnt.setText(choiceCnt + "/" + xml_folder_memo_cnt.getText().toString());

                        adapter.getArrayList().get(position).set_multi_choice_yn("Y");
                        adapter.notifyDataSetChanged();

                    } else { //해제
                        choiceCnt--;
                        xml_listview.setItemChecked(position, false);

                        xml_multichoice_cnt.setText(choiceCnt + "/" + xml_folder_memo_cnt.getText().toString());

                        adapter.getArrayList().get(position).set_multi_choice_yn("N");
                        adapter.notifyDataSetChanged();
                    }

                    // If this press deselected the only flagged item, the count is 0 and the
                    // screen returns to single-select mode.
                    if (choiceCnt == 0) {
                        choicdMode = "S";

                        xml_select_folder_layout.setVisibility(View.VISIBLE);
                        xml_multichoice_layout.setVisibility(View.GONE);

                        ((MainActivity) MainActivity.mContext).enableToolbarClick();
                        xml_insert_btn_layout.setVisibility(View.VISIBLE);
                    }

                    return true;
                }
            }
        });

        // Copy duplicates every checked note into the folder chosen in the dialog, which is opened
        // in mode "2".
        xml_multichoice_copy_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                folderDialog = new FolderDialog(getContext(), getActivity(), color0, color1, "2", new FolderDialog.FolderDialogListener() {
                    @Override
                    public void folderDialogEvent(int folderNo, String folderName, String color1) {
                        DBHelper dbHelper = new DBHelper(getContext());
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        Cursor cursor;

                        // The checked positions refer to the current adapter. They must be read
                        // before clearChoices and before any reload replaces the adapter.
                        SparseBooleanArray checkItemArray = xml_listview.getCheckedItemPositions();

                        // Positions are walked from last to first. For each one, the checked state
                        // is looked up in the SparseBooleanArray, where positions never checked
                        // read as false.
                        for (int i = adapter.getCount() - 1; i >= 0; i--) {
                            if (checkItemArray.get(i)) {
                                int regSqno = adapter.getArrayList().get(i).get_reg_sqno();

                                // INSERT … SELECT copies the note row with both folder columns set
                                // to the target folder. Every other column, including dates, lock,
                                // pin and alarm values, is carried over unchanged.
                                db.execSQL("INSERT INTO TB_NOTE_DTL (VIEWPAGER_DS, NOTE_TYPE, OCU_DT, OCU_TM, " +
                                        "FOLDER_REG_SQNO, BF_FOLDER_REG_SQNO, NOTE_TITLE, NOTE_CONTENT, COLOR_NO, " +
                                        "CHLST_COMPLETE_YN, PIN_YN, LOCK_YN, ALARM_YN, DEL_YN, REG_DTM, UPD_DTM, " +
                                        "USE_DTM, DEL_DTM, ALARM_DTM) " +
                                        "SELECT VIEWPAGER_DS, NOTE_TYPE, OCU_DT, OCU_TM, " + folderNo + ", " + folderNo + ", NOTE_TITLE, " +
                                        "NOTE_CONTENT, COLOR_NO, " +
                                        "      CHLST_COMPLETE_YN, PIN_YN, LOCK_YN, ALARM_YN, DEL_YN, REG_DTM, UPD_DTM, " +
                                        "USE_DTM, DEL_DTM, ALARM_DTM " +
                                        " FROM TB_NOTE_DTL WHERE REG_SQNO = " + regSqno);

                                // The new row's id is taken to be the largest REG_SQNO in the
                                // table. Its checklist entries are then copied under that id, so
                                // this read must happen straight after the insert, before any
                                // other row is added.
                                cursor = db.rawQuery("SELECT MAX(REG_SQNO) FROM TB_NOTE_DTL", null);
                                cursor.moveToFirst();
                                int maxRegSqno = cursor.getInt(0);
                                cursor.close();

                                // Checklist rows are copied with their sort order, text, checked
                                // state and alarm. A memo with no checklist rows copies nothing
                                // here.
                                db.execSQL("INSERT INTO TB_CHECK_LST (NOTE_REG_SQNO, SORT_SQ, CHECK_CONTENT, CHECK_YN, ALARM_DTM) " +
                                        "SELECT " + maxRegSqno + ", SORT_SQ, CHECK_CONTENT, CHECK_YN, ALARM_DTM " +
                                        " FROM TB_CHECK_LST WHERE NOTE_REG_SQNO = " + regSqno);
                            }
                        }

                        db.close();
                        xml_listview.clearChoices();
                        adapter.notifyDataSetChanged();

                        // The count label is lowered by choiceCnt, then replaced a few lines later
                        // by setListviewData, which writes the freshly queried row count.
                        int totalCnt = Integer.parseInt(xml_folder_memo_cnt.getText().toString()) - choiceCnt;
                        xml_folder_memo_cnt.setText(Integer.toString(totalCnt));

                        // Leaving multi-select mode goes through the same four steps used
                        // everywhere else: the mode, the count, the header and bar visibility, and
                        // the toolbar and insert button.
                        choicdMode = "S";
                        choiceCnt = 0;

                        xml_select_folder_layout.setVisibility(View.VISIBLE);
                        xml_multichoice_layout.setVisibility(View.GONE);

                        ((MainActivity) MainActivity.mContext).enableToolbarClick();
                        xml_insert_btn_layout.setVisibility(View.VISIBLE);

                        // The scroll position is captured before setListviewData installs a new
                        // adapter, which resets the grid to the top. setSelection then scrolls
                        // back, using the same +1 offset as the tap handler.
                        int currentPosition = xml_listview.getFirstVisiblePosition();
                        if (currentPosition != 0) {
                            currentPosition = currentPosition + 1;
                        }

                        setListviewData(orderbySortNo);
                        xml_listview.setSelection(currentPosition);
                    }
                });
                folderDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                folderDialog.show();
            }
        });

        // Move rewrites both folder columns of each checked note to the chosen folder. Then it
        // leaves multi-select mode and reloads the grid, so notes that no longer match the folder
        // filter drop out.
        xml_multichoice_move_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                folderDialog = new FolderDialog(getContext(), getActivity(), color0, color1, "2", new FolderDialog.FolderDialogListener() {
                    @Override
                    public void folderDialogEvent(int folderNo, String folderName, String color1) {
                        DBHelper dbHelper = new DBHelper(getContext());
                        SQLiteDatabase db = dbHelper.getWritableDatabase();

                        SparseBooleanArray checkItemArray = xml_listview.getCheckedItemPositions();

                        for (int i = adapter.getCount() - 1; i >= 0; i--) {
                            if (checkItemArray.get(i)) {
                                int regSqno = adapter.getArrayList().get(i).get_reg_sqno();

                                // One UPDATE is run per checked position, by note id. Descending
                                // order is not required here, because nothing is removed from the
                                // adapter list.
                                db.execSQL("UPDATE TB_NOTE_DTL " +
                                        "  SET FOLDER_REG_SQNO = " + folderNo + " " +
                                        "    , BF_FOLDER_REG_SQNO = " + folderNo + " " +
                                        "WHERE REG_SQNO = " + regSqno);
                            }
                        }

                        db.close();
                        xml_listview.clearChoices();
                        adapter.notifyDataSetChanged();

                        int totalCnt = Integer.parseInt(xml_folder_memo_cnt.getText().toString()) - choiceCnt;
                        xml_folder_memo_cnt.setText(Integer.toString(totalCnt));

                        choicdMode = "S";
                        choiceCnt = 0;

                        xml_select_folder_layout.setVisibility(View.VISIBLE);
                        xml_multichoice_layout.setVisibility(View.GONE);

                        ((MainActivity) MainActivity.mContext).enableToolbarClick();
                        xml_insert_btn_layout.setVisibility(View.VISIBLE);

                        int currentPosition = xml_listview.getFirstVisiblePosition();
                        if (currentPosition != 0) {
                            currentPosition = currentPosition + 1;
                        }

                        setListviewData(orderbySortNo);
                        xml_listview.setSelection(currentPosition);
                    }
                });
                folderDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                folderDialog.show();
            }
        });

        // Recolouring writes the chosen colour code to each checked note and mirrors it onto the
        // adapter items. The dialog is opened in mode "2" with "0" arguments, so it acts on notes
        // rather than on the filter.
        xml_multichoice_color_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorDialog = new ColorDialog(getContext(), "2", color0, "0", "0", new ColorDialog.ColorDialogListener() {
                    @Override
                    public void colorDialogEvent(String dialogColorNo) {
                        DBHelper dbHelper = new DBHelper(getContext());
                        SQLiteDatabase db = dbHelper.getWritableDatabase();

                        SparseBooleanArray checkItemArray = xml_listview.getCheckedItemPositions();

                        for (int i = adapter.getCount() - 1; i >= 0; i--) {
                            if (checkItemArray.get(i)) {
                                int regSqno = adapter.getArrayList().get(i).get_reg_sqno();

                                db.execSQL("UPDATE TB_NOTE_DTL " +
                                        "  SET COLOR_NO = '" + dialogColorNo + "' " +
                                        "WHERE REG_SQNO = " + regSqno);

                                // The in-memory item is updated and unflagged in place because
                                // this branch does not reload. The grid keeps its current items
                                // and order until the next setListviewData.
                                adapter.getArrayList().get(i).set_color_no(dialogColorNo);
                                adapter.getArrayList().get(i).set_multi_choice_yn("N");
                            }
                        }

                        db.close();
                        xml_listview.clearChoices();
                        adapter.notifyDataSetChanged();

                        choicdMode = "S";
                        choiceCnt = 0;

                        xml_select_folder_layout.setVisibility(View.VISIBLE);
                        xml_multichoice_layout.setVisibility(View.GONE);

                        ((MainActivity) MainActivity.mContext).enableToolbarClick();
                        xml_insert_btn_layout.setVisibility(View.VISIBLE);
                    }
                });
                colorDialog.show();
            }
        });

        // Delete asks for confirmation first. On OK, each checked note gets DEL_YN 'Y' and a
        // deletion time, and it is removed from the adapter list.
        xml_multichoice_delete_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DBHelper dbHelper = new DBHelper(getContext());
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        SparseBooleanArray checkItemArray = xml_listview.getCheckedItemPositions();

                        for (int i = adapter.getCount() - 1; i >= 0; i--) {
                            if (checkItemArray.get(i)) {
                                int regSqno = adapter.getArrayList().get(i).get_reg_sqno();

                                // The current date-time is passed as a bound argument for DEL_DTM,
                                // while the note id is concatenated into the SQL text. The main
                                // query only shows rows with DEL_YN 'N', so these notes disappear
                                // from later reloads.
                                db.execSQL("UPDATE TB_NOTE_DTL " +
                                        "  SET DEL_YN = 'Y' " +
                                        "    , DEL_DTM = ? " +
                                        "WHERE REG_SQNO = " + regSqno, new String[]{Common.getCurrentDateTime()});

                                // This removal is why the loop runs from the highest position
                                // down. With positions 2 and 5 checked, removing 5 first leaves
                                // position 2 still pointing at the same note. Going upward,
                                // removing 2 first would shift the note at 5 to 4.
                                adapter.getArrayList().remove(i);
                            }
                        }

                        db.close();
                        xml_listview.clearChoices();
                        adapter.notifyDataSetChanged();

                        // No reload follows a delete, so the folder count label is kept in step by
                        // subtracting the number removed. For example, 12 notes with 3 deleted
                        // shows 9.
                        int totalCnt = Integer.parseInt(xml_folder_memo_cnt.getText().toString()) - choiceCnt;
                        xml_folder_memo_cnt.setText(Integer.toString(totalCnt));

                        choicdMode = "S";
                        choiceCnt = 0;

                        xml_select_folder_layout.setVisibility(View.VISIBLE);
                        xml_multichoice_layout.setVisibility(View.GONE);

                        ((MainActivity) MainActivity.mContext).enableToolbarClick();
                        xml_insert_btn_layout.setVisibility(View.VISIBLE);

                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setMessage(getString(R.string.note_delete_selected_confirm));
                builder.show();
            }
        });

        // The insert button saves the scroll position, then offers a choice of memo or checklist
        // through MainAddDialog. Any other value returned by the dialog starts nothing.
        xml_insert_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listviewPosition = xml_listview.getFirstVisiblePosition();

                if (listviewPosition != 0) {
                    listviewPosition = listviewPosition + 1;
                }

                mainAddDialog = new MainAddDialog(getContext(), "1", color0, color1, new MainAddDialog.MainAddDialogListener() {
                    @Override
                    public void mainAddDialogEvent(int note) {
                        if (note == 1) {    //메모
                            Intent intent = new Intent(getActivity(), NoteMemoActivity.class);
                            intent.putExtra("itemview_ds", 2);
                            intent.putExtra("reg_sqno", 0);
                            intent.putExtra("viewpager_ds", "0");
                            intent.putExtra("note_type", "1");
                            intent.putExtra("folder_note_lock_yn", "N");
                            intent.putExtra("passNotificationLock", "N");
                            intent.putExtra("ocu_dt", Common.getCurrentDate());
                            intent.putExtra("search_word", "");

                            // A new note is filed in the folder being viewed. When the view is all
                            // folders (0) or folder 1, folder 2 is used instead.
                            if (whereFolderNo != 0 && whereFolderNo != 1) {
                                intent.putExtra("memoFolderNo", whereFolderNo);
                            } else {
                                intent.putExtra("memoFolderNo", 2);
                            }

                            startActivity(intent);

                        } else if (note == 2) {
                            //체크리스트
                            Intent intent = new Intent(getActivity(), NoteChecklistActivity.class);
                            intent.putExtra("itemview_ds", 2);
                            intent.putExtra("reg_sqno", 0);
                            intent.putExtra("viewpager_ds", "0");
                            intent.putExtra("folder_note_lock_yn", "N");
                            intent.putExtra("passNotificationLock", "N");
                            intent.putExtra("ocu_dt", Common.getCurrentDate());
                            intent.putExtra("search_word", "");
                            intent.putExtra("checklist_reg_sqno", 0);

                            // Same folder rule as for a new memo: folders 0 and 1 map to 2, and
                            // any other folder is passed through.
                            if (whereFolderNo != 0 && whereFolderNo != 1) {
                                intent.putExtra("memoFolderNo", whereFolderNo);
                            } else {
                                intent.putExtra("memoFolderNo", 2);
                            }

                            startActivity(intent);
                        }
                    }
                });
                mainAddDialog.show();
            }
        });

        return xml_rootview;
    }

    @Override
    public void onResume() {
        super.onResume();

        // setTheme has to run first, because setMemoColor reads color0, and setListviewData hands
        // color0, color1 and color2 to the new adapter.
        setTheme();

        // Re-read on every resume, so a password set on the lock settings screen takes effect as
        // soon as the user comes back.
        integratedPassword = sharedPref.getString("integratedPassword", "N");
        setMemoColor(whereColorNo);

        // The "all folders" filter (0) has no folder row of its own, so the header label is read
        // from folder 1 instead.
        int folderNo = whereFolderNo;
        if (folderNo == 0) {
            folderNo = 1;
        }

        DBHelper dbHelper = new DBHelper(super.getContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // The folder row must exist. An empty cursor would leave moveToFirst false, and
        // getString(0) would then fail.
        Cursor cursor = db.rawQuery("SELECT FOLDER_NAME " +
                "FROM TB_FOLDER_BSC " +
                "WHERE REG_SQNO = " + folderNo, null);
        cursor.moveToFirst();

        memoFolderName = cursor.getString(0);
        cursor.close();
        xml_folder_name.setText(memoFolderName);

        db.close();

        // Any selection made before leaving the screen is dropped, because the grid is rebuilt
        // with a new adapter just below and the old checked positions would no longer match.
        choicdMode = "S";
        choiceCnt = 0;

        xml_select_folder_layout.setVisibility(View.VISIBLE);
        xml_multichoice_layout.setVisibility(View.GONE);

        ((MainActivity) MainActivity.mContext).enableToolbarClick();
        xml_insert_btn_layout.setVisibility(View.VISIBLE);

        // The reload is followed by setSelection, which scrolls back to the position saved before
        // another screen was opened.
        setListviewData(orderbySortNo);
        xml_listview.setSelection(listviewPosition);
    }

    /**
     * For request 100 returning OK with passwordYN "Y", the folder chosen earlier becomes the
     * active filter and the colour filter is cleared. Nothing is reloaded or saved to preferences
     * here; the following onResume reloads with the new filter.
     */
    @Override   //돌아오는 경우
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                String passwordYN = data.getStringExtra("passwordYN");

                if (passwordYN.equals("Y")) {
                    setMemoColor("0");
                    whereFolderNo = choiceFolderNo;
                    memoFolderName = choiceFolderName;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //테마 설정
    public void setTheme() {
        // Reads the three theme settings, one query per key in TB_SET_BSC. Each key's row must
        // exist, since the first row is read without checking the cursor.
        DBHelper dbHelper = new DBHelper(super.getContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor;

        cursor = db.rawQuery("SELECT KEY_VAL " +
                "FROM TB_SET_BSC " +
                "WHERE KEY_NM = 'COLOR0'", null);
        cursor.moveToFirst();
        color0 = cursor.getString(0);
        cursor.close();

        cursor = db.rawQuery("SELECT KEY_VAL " +
                "FROM TB_SET_BSC " +
                "WHERE KEY_NM = 'COLOR1'", null);
        cursor.moveToFirst();
        color1 = cursor.getString(0);
        cursor.close();

        cursor = db.rawQuery("SELECT KEY_VAL " +
                "FROM TB_SET_BSC " +
                "WHERE KEY_NM = 'COLOR2'", null);
        cursor.moveToFirst();
        color2 = cursor.getString(0);
        cursor.close();

        db.close();

        // The "Dark" mode uses Common's dark background and text colours, and any other value uses
        // the light ones. The same set of views is styled in both branches.
        if (color0.equals("Dark")) {
            xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));
            xml_frame_layout.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));
            xml_select_folder_layout.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));
            xml_footer_layout.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));
            xml_folder_name.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_folder_memo_cnt.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_drop_down_icon.setColorFilter(Color.parseColor(Common.memoDarkTColor));

            // On a dark background, one specific accent value is swapped for a fixed tint on the
            // insert button. Every other accent is used as is.
            if (color1.equals("#22262B")) {
                String darkColor = "#6E6E6E";
                xml_insert_btn.setColorFilter(Color.parseColor(darkColor));
            } else {
                xml_insert_btn.setColorFilter(Color.parseColor(color1));
            }

        } else {
            xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoBColor));
            xml_frame_layout.setBackgroundColor(Color.parseColor(Common.memoBColor));
            xml_select_folder_layout.setBackgroundColor(Color.parseColor(Common.memoBColor));
            xml_footer_layout.setBackgroundColor(Color.parseColor(Common.memoBColor));
            xml_folder_name.setTextColor(Color.parseColor(Common.memoTColor));
            xml_folder_memo_cnt.setTextColor(Color.parseColor(Common.memoTColor));
            xml_drop_down_icon.setColorFilter(Color.parseColor(Common.memoTColor));

            xml_insert_btn.setColorFilter(Color.parseColor(color1));
        }

    }

    //Toast
    private void showToast(String message) {
        // getActivity is read when the toast is built, so this must only be called while the
        // fragment is attached.
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a toast and cancels it 500 ms later, which is shorter than LENGTH_SHORT. The Handler
     * is tied to the calling thread's looper, so this is meant to be called from the main thread.
     */
    private void showToast2(String message) {
        final Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
        toast.show();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 500);
    }

    //리스트뷰 표시
    public void setListviewData(String orderbySortNo) {
        // Each call builds a new adapter and a new list, so item flags, checked positions and
        // scroll position all start fresh after it.
        DBHelper dbHelper = new DBHelper(super.getContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor;

        adapter = new MainGridAdapter(color0, color1, color2, gridColumns, pxContentHeight);

        // The sort code is stored so that later reloads triggered from the dialogs reuse it.
        this.orderbySortNo = orderbySortNo;
        // The default order puts pinned notes first, then the most recently updated, then the
        // highest id to break ties. Codes other than 0 to 4 keep this order.
        String orderbyText = " ORDER BY A.PIN_YN DESC, A.UPD_DTM DESC, A.REG_SQNO DESC";

        if (this.orderbySortNo.equals("0")) {   //최신수정일순
            //기본 정렬 유지
        } else if (this.orderbySortNo.equals("1")) { //알림등록순 + 최신수정순
            // Sort 1 puts notes whose alarm is still ahead of now first, latest alarm first. Every
            // other note gets the same fixed literal, so those notes tie on that key and fall back
            // to update time.
            orderbyText = " ORDER BY A.PIN_YN DESC, CASE WHEN A.ALARM_DTM > '" + Common.getCurrentDateTime() + "' THEN A.ALARM_DTM ELSE '00010101010101' END DESC, A.UPD_DTM DESC";
        } else if (this.orderbySortNo.equals("2")) { //제목순 + 최신수정순
            // Sort 2 orders by the title, or by the content when the title is empty, matching the
            // substitution in the SELECT list.
            orderbyText = " ORDER BY A.PIN_YN DESC, CASE WHEN A.NOTE_TITLE = '' THEN A.NOTE_CONTENT ELSE A.NOTE_TITLE END, A.UPD_DTM DESC";
        } else if (this.orderbySortNo.equals("3")) { //메모색상순 + 최신수정순
            orderbyText = " ORDER BY A.PIN_YN DESC, A.COLOR_NO, A.UPD_DTM DESC";
        } else if (this.orderbySortNo.equals("4")) { //폴더순 + 제목순 + 최신수정순
            // Sort 4 groups notes by folder name, then by title or content, then by update time.
            // It only changes the grouping when the grid shows all folders.
            orderbyText = " ORDER BY A.PIN_YN DESC, B.FOLDER_NAME, CASE WHEN A.NOTE_TITLE = '' THEN A.NOTE_CONTENT ELSE A.NOTE_TITLE END, A.UPD_DTM DESC";
        }

        // Joins each note to its folder and keeps rows where VIEWPAGER_DS is '0' and neither the
        // note nor the folder is deleted. Each filter is written as "column = value or default =
        // value", so for example whereFolderNo 0 becomes "0 = 0", which matches every folder. The
        // loop below reads columns by index, so the SELECT order must stay as it is.
        String sqlQuery =
                "SELECT A.REG_SQNO, A.VIEWPAGER_DS, A.NOTE_TYPE, A.OCU_DT, A.OCU_TM, A.FOLDER_REG_SQNO, B.FOLDER_NAME" +
                        "     , A.BF_FOLDER_REG_SQNO " +
                        "     , CASE WHEN A.NOTE_TITLE = '' THEN A.NOTE_CONTENT ELSE A.NOTE_TITLE END AS NOTE_TITLE " +
                        "     , A.NOTE_CONTENT, A.COLOR_NO, A.CHLST_COMPLETE_YN, A.PIN_YN " +
                        "     , A.LOCK_YN, B.RUNTIME_LOCK_YN " +
                        "     , A.ALARM_YN, A.DEL_YN, A.REG_DTM, A.UPD_DTM, A.USE_DTM, A.DEL_DTM, A.ALARM_DTM " +
                        " FROM TB_NOTE_DTL A " +
                        "     , TB_FOLDER_BSC B" +
                        " WHERE A.FOLDER_REG_SQNO = B.REG_SQNO " +
                        "   AND A.VIEWPAGER_DS = '0' " +
                        "   AND A.DEL_YN = 'N' " +
                        "   AND B.DEL_YN = 'N' " +
                        "   AND (A.FOLDER_REG_SQNO = " + this.whereFolderNo + " " +
                        " or 0 = " + this.whereFolderNo + ") " +
                        "   AND (A.COLOR_NO = " + "'" + this.whereColorNo + "'" + " " +
                        " or " + "'0' = " + "'" + this.whereColorNo + "'" + ")" +
                        orderbyText;

        cursor = db.rawQuery(sqlQuery, null);

        // Counts the rows added. This number becomes the folder count label that the multi-select
        // counter and the copy, move and delete handlers use as their total.
        int counter = 0;
        while (cursor.moveToNext()) {
            int bfFolderRegSqno, regSqno, folderRegSqno;
            String viewpagerDs, noteType, ocuDt, ocuTm, folderName, noteTitle, noteContent, colorNo;
            String chklstCompleteYn, pinYn, lockYn, folderLockYn, alarmYn, delYn, regDtm, updDtm, useDtm, delDtm, alarmDtm;
            String alarmExpireYn;

            regSqno = cursor.getInt(0);
            viewpagerDs = cursor.getString(1);
            noteType = cursor.getString(2);
            ocuDt = cursor.getString(3);
            ocuTm = cursor.getString(4);
            folderRegSqno = cursor.getInt(5);
            folderName = cursor.getString(6);
            bfFolderRegSqno = cursor.getInt(7);
            noteTitle = cursor.getString(8);
            noteContent = cursor.getString(9);
            colorNo = cursor.getString(10);
            chklstCompleteYn = cursor.getString(11);
            pinYn = cursor.getString(12);
            lockYn = cursor.getString(13);
            folderLockYn = cursor.getString(14);
            alarmYn = cursor.getString(15);
            delYn = cursor.getString(16);
            regDtm = cursor.getString(17);
            updDtm = cursor.getString(18);
            useDtm = cursor.getString(19);
            delDtm = cursor.getString(20);
            alarmDtm = cursor.getString(21);

            // The current stamp and ALARM_DTM are compared as long integers, so both must be
            // all-digit strings whenever ALARM_YN is "Y". Despite its name, alarmExpireYn is "Y"
            // when the alarm is still ahead of now.
            String curDateTime = Common.getCurrentDateTime();
            alarmExpireYn = "N";

            if (alarmYn.equals("Y") && Long.parseLong(curDateTime) < Long.parseLong(alarmDtm)) {
                alarmExpireYn = "Y";
            }

            counter++;

            //체크리스트인 경우 체크리스트 알림 설정
            if (noteType.equals("2")) {
                Cursor checkListCursor = db.rawQuery("SELECT COUNT(*), MIN(A.ALARM_DTM) " +
                        " FROM TB_CHECK_LST A" +
                        " WHERE A.NOTE_REG_SQNO = " + regSqno +
                        "   AND A.ALARM_DTM > '" + curDateTime + "'", null);
                checkListCursor.moveToFirst();

                if (checkListCursor.getInt(0) != 0
                        && (alarmExpireYn.equals("N")
                        || Long.parseLong(checkListCursor.getString(1)) < Long.parseLong(alarmDtm))) {
                    alarmExpireYn = "Y";
                    // The note's alarm time is replaced by the checklist's earliest pending time,
                    // so the adapter shows whichever alarm comes first.
                    alarmDtm = checkListCursor.getString(1);
                }
                checkListCursor.close();
            }

            // Items are added in query order, so grid positions follow the chosen sort. The click
            // handlers rely on this position-to-item mapping.
            adapter.addItem(regSqno, viewpagerDs, noteType, ocuDt, ocuTm, folderRegSqno, folderName, bfFolderRegSqno, noteTitle
                    , noteContent, colorNo, chklstCompleteYn, pinYn, lockYn, folderLockYn, alarmExpireYn, delYn, regDtm, updDtm, useDtm, delDtm, alarmDtm);
        }

        xml_listview.setAdapter(adapter);
        xml_folder_memo_cnt.setText(Integer.toString(counter));

        TextView emptyTextView = (TextView) xml_rootview.findViewById(R.id.xml_no_data);

        // With no rows, the grid is hidden and the empty-state text is shown, coloured for the
        // current theme.
        if (cursor.getCount() == 0) {   //데이터 없음
            xml_listview.setVisibility(ListView.INVISIBLE);
            emptyTextView.setVisibility(TextView.VISIBLE);

            if (color0.equals("Dark")) {
                emptyTextView.setTextColor(Color.parseColor("#FAFAFA"));
            } else {
                emptyTextView.setTextColor(Color.parseColor("#424242"));
            }
        } else {    //데이터 있음
            xml_listview.setVisibility(ListView.VISIBLE);
            emptyTextView.setVisibility(TextView.INVISIBLE);
        }

        // The cursor stays open until getCount has been read above, and only then are it and the
        // database closed.
        cursor.close();
        db.close();
    }

    //메모 색상 적용
    public void setMemoColor(String whereColorNo) {
        this.whereColorNo = whereColorNo;

        if (this.whereColorNo.equals("0")) {
            xml_select_color.setVisibility(View.VISIBLE);
            xml_select_color2.setVisibility(View.GONE);
        } else {
            xml_select_color.setVisibility(View.GONE);
            xml_select_color2.setVisibility(View.VISIBLE);

            // Dark mode uses the deep drawables and light mode uses the soft selector drawables. A
            // code outside "1" to "9" leaves whatever background the swatch already had.
            if (color0.equals("Dark")) {
                if (this.whereColorNo.equals("1")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep01);
                } else if (this.whereColorNo.equals("2")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep02);
                } else if (this.whereColorNo.equals("3")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep03);
                } else if (this.whereColorNo.equals("4")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep04);
                } else if (this.whereColorNo.equals("5")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep05);
                } else if (this.whereColorNo.equals("6")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep06);
                } else if (this.whereColorNo.equals("7")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep07);
                } else if (this.whereColorNo.equals("8")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep08);
                } else if (this.whereColorNo.equals("9")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep09);
                }
            } else {
                if (this.whereColorNo.equals("1")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft01);
                } else if (this.whereColorNo.equals("2")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft02);
                } else if (this.whereColorNo.equals("3")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft03);
                } else if (this.whereColorNo.equals("4")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft04);
                } else if (this.whereColorNo.equals("5")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft05);
                } else if (this.whereColorNo.equals("6")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft06);
                } else if (this.whereColorNo.equals("7")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft07);
                } else if (this.whereColorNo.equals("8")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft08);
                } else if (this.whereColorNo.equals("9")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft09);
                }
            }
        }
    }
}
