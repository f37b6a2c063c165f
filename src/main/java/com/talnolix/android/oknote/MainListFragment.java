/*
 * Shows the notes of one folder and colour filter in a list, read from the local SQLite tables
 * TB_NOTE_DTL and TB_FOLDER_BSC, and lets the user open, add, copy, move, recolour and soft-delete
 * notes. onCreateView only looks up views and wires listeners. onResume does the loading in a
 * fixed order: setTheme first so color0, color1 and color2 are set, then setMemoColor, the folder
 * name lookup and setListviewData. A long press switches the list from single mode "S" to
 * multi-choice mode "M", where taps toggle a per-row flag and the bottom bar acts on the checked
 * rows; each bulk action ends by returning to "S". The filter fields whereFolderNo, whereColorNo
 * and orderbySortNo are shared state that the dialogs change and setListviewData reads on every
 * reload.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

/**
 * Fragment that reaches MainActivity through its static mContext to enable or disable toolbar
 * clicks and to change the pager page, so that field must hold a MainActivity whenever these
 * handlers run.
 */
public class MainListFragment extends Fragment {

    /**
     * The view fields are looked up once in onCreateView and used by every listener and loader
     * below, so none of them may be touched before that method has run.
     */
    View xml_rootview;
    LinearLayout xml_first_linearlayout;
    RelativeLayout xml_insert_btn_layout;
    ImageView xml_insert_btn;
    ListView xml_listview;
    /**
     * Rebuilt from scratch on every setListviewData call; the listeners read rows through
     * adapter.getArrayList() by list position, so the adapter's list and the ListView positions
     * must stay in step.
     */
    MainListAdapter adapter;
    LinearLayout xml_swiping_layout;
    FrameLayout xml_frame_layout;
    LinearLayout xml_select_folder_layout;
    LinearLayout xml_select_color_layout;
    LinearLayout xml_folder_name_layout;
    ImageView xml_drop_down_icon;
    ImageView xml_select_color;
    ImageView xml_select_color2;
    TextView xml_folder_name;
    TextView xml_folder_memo_cnt;
    LinearLayout xml_multichoice_layout;
    LinearLayout xml_multichoice_copy_layout;
    ImageView xml_multichoice_copy_icon;
    LinearLayout xml_multichoice_move_layout;
    ImageView xml_multichoice_move_icon;
    LinearLayout xml_multichoice_color_layout;
    ImageView xml_multichoice_color_icon;
    LinearLayout xml_multichoice_delete_layout;
    ImageView xml_multichoice_delete_icon;
    TextView xml_multichoice_cnt;

    FolderDialog folderDialog;
    ColorDialog colorDialog;

    SharedPreferences sharedPref;
    /**
     * Theme values read from TB_SET_BSC by setTheme; color0 is compared with "Dark" to choose the
     * dark or light palette, color1 tints the add button, and all three are passed to the adapter
     * and the dialogs.
     */
    String color0;
    String color1;
    String color2;
    String memoFolderName;
    /**
     * Read from preferences on every onResume with "N" as the default; locked notes cannot be
     * opened from this list while it is "N".
     */
    String integratedPassword;
    /**
     * Filters read by setListviewData: folder number 0 and colour "0" each mean no restriction on
     * that column.
     */
    String whereColorNo;
    int whereFolderNo;
    /**
     * Folder picked in the folder dialog, kept so onActivityResult can apply it once request 100
     * succeeds.
     */
    int choiceFolderNo;
    String choiceFolderName;
    /**
     * Sort key "0" to "4" that selects the ORDER BY clause in setListviewData; any other value
     * keeps the default ordering.
     */
    String orderbySortNo;

    String listviewFooterYN = "N";
    /**
     * Scroll position saved before leaving the list and restored by setSelection in onResume.
     */
    int listviewPosition = 0;
    String inappPurchaseYN = "N";
    MainAddDialog mainAddDialog;

    /**
     * Selection mode: "S" opens a tapped note, "M" toggles rows for the bulk actions.
     */
    String choicdMode = "S";
    /**
     * Number of rows flagged in mode "M"; when toggling brings it back to 0 the fragment returns
     * to mode "S".
     */
    int choiceCnt = 0;

    public MainListFragment() {
    }

    /**
     * Stores the initial filters and sort, which take effect when onResume applies them.
     */
    public MainListFragment(String whereColorNo, int whereFolderNo, String orderbySortNo) {
        this.whereColorNo = whereColorNo;
        this.whereFolderNo = whereFolderNo;
        this.orderbySortNo = orderbySortNo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching (false) because the fragment manager adds the returned root
        // view itself.
        xml_rootview = inflater.inflate(R.layout.main_list_fragment, container, false);

        xml_listview = xml_rootview.findViewById(R.id.xml_listview);
        xml_first_linearlayout = xml_rootview.findViewById(R.id.xml_first_linearlayout);
        xml_frame_layout = xml_rootview.findViewById(R.id.xml_frame_layout);
        xml_select_folder_layout = xml_rootview.findViewById(R.id.xml_select_folder_layout);
        xml_select_color_layout = xml_rootview.findViewById(R.id.xml_select_color_layout);
        xml_select_color = xml_rootview.findViewById(R.id.xml_select_color);
        xml_select_color2 = xml_rootview.findViewById(R.id.xml_select_color2);
        xml_folder_name_layout = xml_rootview.findViewById(R.id.xml_folder_name_layout);
        xml_folder_name = xml_rootview.findViewById(R.id.xml_folder_name);
        xml_folder_memo_cnt = xml_rootview.findViewById(R.id.xml_folder_memo_cnt);
        xml_drop_down_icon = xml_rootview.findViewById(R.id.xml_drop_down_icon);
        xml_insert_btn_layout = xml_rootview.findViewById(R.id.xml_insert_btn_layout);
        xml_insert_btn = xml_rootview.findViewById(R.id.xml_insert_btn);
        xml_multichoice_layout = xml_rootview.findViewById(R.id.xml_multichoice_layout);
        xml_multichoice_copy_layout = xml_rootview.findViewById(R.id.xml_multichoice_copy_layout);
        xml_multichoice_copy_icon = xml_rootview.findViewById(R.id.xml_multichoice_copy_icon);
        xml_multichoice_move_layout = xml_rootview.findViewById(R.id.xml_multichoice_move_layout);
        xml_multichoice_move_icon = xml_rootview.findViewById(R.id.xml_multichoice_move_icon);
        xml_multichoice_color_layout = xml_rootview.findViewById(R.id.xml_multichoice_color_layout);
        xml_multichoice_color_icon = xml_rootview.findViewById(R.id.xml_multichoice_color_icon);
        xml_multichoice_delete_layout = xml_rootview.findViewById(R.id.xml_multichoice_delete_layout);
        xml_multichoice_delete_icon = xml_rootview.findViewById(R.id.xml_multichoice_delete_icon);
        xml_multichoice_cnt = xml_rootview.findViewById(R.id.xml_multichoice_cnt);

        xml_swiping_layout = xml_rootview.findViewById(R.id.xml_swiping_layout);
        // Kept in a field so onResume can re-read integratedPassword each time the fragment
        // returns.
        sharedPref = getActivity().getSharedPreferences("OKNote_prefs", Context.MODE_PRIVATE);
        inappPurchaseYN = sharedPref.getString("inappPurchaseYN", "N");

        // Show the swipe hint only once
        SharedPreferences pref = getActivity().getSharedPreferences("OKNote_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // The flag is written as soon as the hint is shown, so the hint appears on the first
        // creation only, even if the user never taps it.
        if (pref.getString("swiping_noti", "N").equals("N")) {
            xml_swiping_layout.setVisibility(View.VISIBLE);
            editor.putString("swiping_noti", "Y");
            editor.commit();
        } else {
            xml_swiping_layout.setVisibility(View.GONE);
        }
        // Tapping the hint hides it and moves MainActivity's pager to page index 1.
        xml_swiping_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xml_swiping_layout.setVisibility(View.GONE);
                ((MainActivity) MainActivity.mContext).viewPager.setCurrentItem(1);
            }
        });
        // Colour chip: the dialog reports the chosen colour number, which becomes the colour
        // filter and triggers a reload with the current sort.
        xml_select_color_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorDialog = new ColorDialog(MainListFragment.this.getContext(), "1", color0, "1", Integer.toString(whereFolderNo), new ColorDialog.ColorDialogListener() {
                    @Override
                    public void colorDialogEvent(String choiceColorNo) {
                        setMemoColor(choiceColorNo);
                        setListviewData(orderbySortNo);
                    }
                });
                colorDialog.show();
            }
        });
        // Folder chip: the dialog returns the chosen folder, which becomes both the pending choice
        // and the active folder filter; the colour filter resets to "0" so the new folder is
        // listed in full, and the folder number is saved to preferences as a string.
        xml_folder_name_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                folderDialog = new FolderDialog(MainListFragment.this.getContext(), MainListFragment.this.getActivity(), color0, color1, "1", new FolderDialog.FolderDialogListener() {
                    @Override
                    public void folderDialogEvent(int folderRegSqno, String folderName, String strMemoFolderNo) {
                        choiceFolderNo = folderRegSqno;
                        choiceFolderName = folderName;
                        whereFolderNo = choiceFolderNo;
                        memoFolderName = choiceFolderName;
                        setMemoColor("0");
                        xml_folder_name.setText(memoFolderName);
                        setListviewData(orderbySortNo);

                        SharedPreferences pref = getActivity().getSharedPreferences("OKNote_prefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("choiceFolderNo", Integer.toString(choiceFolderNo));
                        editor.commit();
                    }
                });
                // Keeps the soft keyboard hidden when the dialog opens and lets the window resize
                // if the keyboard appears.
                folderDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                folderDialog.show();
            }
        });
        xml_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // Saves the scroll position for onResume; any position other than the top is
                // stored one higher, so first visible row 5 is stored as 6 while 0 stays 0.
                listviewPosition = xml_listview.getFirstVisiblePosition();
                if (listviewPosition != 0) {
                    listviewPosition++;
                }

                // A null item ends the handler without any action.
                TdsNote tdsNote = (TdsNote) parent.getItemAtPosition(position);
                if (tdsNote == null) {
                    return;
                }

                // Gate for locked notes in single mode: when no integrated password is set and
                // either the note or its folder is locked, the user is offered the lock settings
                // screen instead of the note.
                if (choicdMode.equals("S") && integratedPassword.equals("N") && (tdsNote.get_lock_yn().equals("Y") || tdsNote.get_folder_lock_yn().equals("Y"))) {
                    AlertDialog.Builder mAlert = new AlertDialog.Builder(getContext());
                    mAlert.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // OK opens MenuLockSettingsActivity so a password can be set; cancel
                            // just closes the prompt.
                            Intent mainIntent = new Intent(getContext(), MenuLockSettingsActivity.class);
                            startActivity(mainIntent);
                            dialog.dismiss();
                        }
                    });
                    mAlert.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    mAlert.setMessage(getString(R.string.note_integrated_password));
                    mAlert.show();

                    return;
                }

                // Type "2" opens NoteChecklistActivity, any other type opens NoteMemoActivity with
                // the type passed along; itemview_ds 1 with the row's reg_sqno marks an existing
                // note, and folder_note_lock_yn is "Y" when the note or its folder is locked.
                if (choicdMode.equals("S")) {
                    Intent mainIntent = null;
                    String folderNoteLockYn = "N";
                    if (tdsNote.get_lock_yn().equals("Y") || tdsNote.get_folder_lock_yn().equals("Y")) {
                        folderNoteLockYn = "Y";
                    }
                    if (tdsNote.get_note_type().equals("2")) {
                        mainIntent = new Intent(getContext(), NoteChecklistActivity.class);
                        mainIntent.putExtra("itemview_ds", 1);
                        mainIntent.putExtra("reg_sqno", tdsNote.get_reg_sqno());
                        mainIntent.putExtra("viewpager_ds", tdsNote.get_viewpager_ds());
                        mainIntent.putExtra("folder_note_lock_yn", folderNoteLockYn);
                        mainIntent.putExtra("passNotificationLock", "N");
                        mainIntent.putExtra("ocu_dt", tdsNote.get_ocu_dt());
                        mainIntent.putExtra("search_word", "");
                        mainIntent.putExtra("checklist_reg_sqno", 0);
                    } else {
                        mainIntent = new Intent(getContext(), NoteMemoActivity.class);
                        mainIntent.putExtra("itemview_ds", 1);
                        mainIntent.putExtra("reg_sqno", tdsNote.get_reg_sqno());
                        mainIntent.putExtra("viewpager_ds", tdsNote.get_viewpager_ds());
                        mainIntent.putExtra("note_type", tdsNote.get_note_type());
                        mainIntent.putExtra("folder_note_lock_yn", folderNoteLockYn);
                        mainIntent.putExtra("passNotificationLock", "N");
                        mainIntent.putExtra("ocu_dt", tdsNote.get_ocu_dt());
                        mainIntent.putExtra("search_word", "");
                    }
                    startActivity(mainIntent);
                } else {
                    // Flips the tapped row's multi_choice_yn flag and the counter; the header then
                    // reads, for example, "3/10" for 3 selected out of 10 listed, and
                    // notifyDataSetChanged redraws the row with its new flag.
                    if (adapter.getArrayList().get(position).get_multi_choice_yn().equals("N")) {
                        choiceCnt += 1;
                        xml_multichoice_cnt.setText(choiceCnt + "/" + xml_folder_memo_cnt.getText().toString());
                        adapter.getArrayList().get(position).set_multi_choice_yn("Y");
                        adapter.notifyDataSetChanged();
                    } else {
                        choiceCnt -= 1;
                        xml_multichoice_cnt.setText(choiceCnt + "/" + xml_folder_memo_cnt.getText().toString());
                        adapter.getArrayList().get(position).set_multi_choice_yn("N");
                        adapter.notifyDataSetChanged();
                    }

                    // Deselecting the last row leaves mode "M": the folder header, the toolbar and
                    // the add button come back.
                    if (choiceCnt == 0) {
                        choicdMode = "S";
                        xml_select_folder_layout.setVisibility(View.VISIBLE);
                        xml_multichoice_layout.setVisibility(View.GONE);
                        ((MainActivity) MainActivity.mContext).enableToolbarClick();
                        xml_insert_btn_layout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // A long press enters mode "M" if needed and then toggles the pressed row; returning true
        // consumes the event so no item click follows it.
        xml_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
                listviewPosition = xml_listview.getFirstVisiblePosition();
                if (listviewPosition != 0) {
                    listviewPosition++;
                }

                TdsNote tdsNote = (TdsNote) parent.getItemAtPosition(position);
                if (tdsNote == null) {
                    return true;
                }

                // Entering "M" resets the count and the ListView's checked state, swaps the folder
                // header for the action bar, disables the toolbar, hides the add button and then
                // colours the bar for the dark or light theme.
                if (choicdMode.equals("S")) {
                    choicdMode = "M";
                    choiceCnt = 0;
                    xml_listview.clearChoices();
                    xml_select_folder_layout.setVisibility(View.GONE);
                    xml_multichoice_layout.setVisibility(View.VISIBLE);
                    ((MainActivity) MainActivity.mContext).disableToolbarClick();
                    xml_insert_btn_layout.setVisibility(View.GONE);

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

                // Besides the row flag, a long press also sets the ListView's checked state, which
                // the copy, move, colour and delete actions read through getCheckedItemPositions.
                if (adapter.getArrayList().get(position).get_multi_choice_yn().equals("N")) {
                    choiceCnt += 1;
                    xml_listview.setItemChecked(position, true);
                    xml_multichoice_cnt.setText(choiceCnt + "/" + xml_folder_memo_cnt.getText().toString());
                    adapter.getArrayList().get(position).set_multi_choice_yn("Y");
                    adapter.notifyDataSetChanged();
                } else {
                    choiceCnt -= 1;
                    xml_listview.setItemChecked(position, false);
                    xml_multichoice_cnt.setText(choiceCnt + "/" + xml_folder_memo_cnt.getText().toString());
                    adapter.getArrayList().get(position).set_multi_choice_yn("N");
                    adapter.notifyDataSetChanged();
                }

                if (choiceCnt == 0) {
                    choicdMode = "S";
                    xml_select_folder_layout.setVisibility(View.VISIBLE);
                    xml_multichoice_layout.setVisibility(View.GONE);
                    ((MainActivity) MainActivity.mContext).enableToolbarClick();
                    xml_insert_btn_layout.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        // Copy: the folder dialog picks a target folder, then each checked note is duplicated into
        // it together with its checklist items.
        xml_multichoice_copy_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                folderDialog = new FolderDialog(MainListFragment.this.getContext(), MainListFragment.this.getActivity(), color0, color1, "2", new FolderDialog.FolderDialogListener() {
                    @Override
                    public void folderDialogEvent(int choiceFolderNo, String choiceFolderName, String strMemoFolderNo) {
                        int newNoteRegSqno = 0;
                        DBHelper DB = new DBHelper(getContext());
                        SQLiteDatabase db = DB.getWritableDatabase();
                        SparseBooleanArray sparseBooleanArray = xml_listview.getCheckedItemPositions();
                        // Walks positions from last to first, testing each against the ListView's
                        // checked positions and reading the note from the adapter at the same
                        // index.
                        for (int i = adapter.getCount() - 1; i >= 0; i--) {
                            if (sparseBooleanArray.get(i)) {
                                // INSERT ... SELECT copies every column of the source row except
                                // REG_SQNO, with both folder columns set to the target folder.
                                db.execSQL("INSERT INTO TB_NOTE_DTL (VIEWPAGER_DS, NOTE_TYPE, OCU_DT, OCU_TM, FOLDER_REG_SQNO, BF_FOLDER_REG_SQNO, NOTE_TITLE, NOTE_CONTENT, COLOR_NO, " +
                                        "                         CHLST_COMPLETE_YN, PIN_YN, LOCK_YN, ALARM_YN, DEL_YN, REG_DTM, UPD_DTM, USE_DTM, DEL_DTM, ALARM_DTM) " +
                                        "SELECT VIEWPAGER_DS, NOTE_TYPE, OCU_DT, OCU_TM, " + choiceFolderNo + ", " + choiceFolderNo + ", NOTE_TITLE, NOTE_CONTENT, COLOR_NO, " +
                                        "       CHLST_COMPLETE_YN, PIN_YN, LOCK_YN, ALARM_YN, DEL_YN, REG_DTM, UPD_DTM, USE_DTM, DEL_DTM, ALARM_DTM " +
                                        " FROM TB_NOTE_DTL WHERE REG_SQNO = " + adapter.getArrayList().get(i).get_reg_sqno());

                                // The largest REG_SQNO is taken as the copy's key, so the
                                // checklist rows copied next attach to the new note rather than
                                // the source.
                                Cursor cursor = db.rawQuery("SELECT MAX(REG_SQNO) FROM TB_NOTE_DTL", null);
                                cursor.moveToFirst();
                                newNoteRegSqno = cursor.getInt(0);
                                cursor.close();

                                // Copies the source note's TB_CHECK_LST rows under the new key; a
                                // note without items copies zero rows.
                                db.execSQL("INSERT INTO TB_CHECK_LST (NOTE_REG_SQNO, SORT_SQ, CHECK_CONTENT, CHECK_YN, ALARM_DTM) " +
                                        "SELECT " + newNoteRegSqno + ", SORT_SQ, CHECK_CONTENT, CHECK_YN, ALARM_DTM " +
                                        " FROM TB_CHECK_LST WHERE NOTE_REG_SQNO = " + adapter.getArrayList().get(i).get_reg_sqno());
                            }
                        }
                        db.close();

                        xml_listview.clearChoices();
                        adapter.notifyDataSetChanged();
                        xml_folder_memo_cnt.setText(Integer.toString(Integer.parseInt(xml_folder_memo_cnt.getText().toString()) - choiceCnt));

                        choicdMode = "S";
                        choiceCnt = 0;
                        xml_select_folder_layout.setVisibility(View.VISIBLE);
                        xml_multichoice_layout.setVisibility(View.GONE);
                        ((MainActivity) MainActivity.mContext).enableToolbarClick();
                        xml_insert_btn_layout.setVisibility(View.VISIBLE);

                        // Keeps the scroll position with the same +1 rule used for
                        // listviewPosition, reloads the list and restores that position so the
                        // user stays near the rows just handled.
                        int firstVisibleNo = xml_listview.getFirstVisiblePosition();
                        if (firstVisibleNo != 0) {
                            firstVisibleNo++;
                        }
                        setListviewData(orderbySortNo);
                        xml_listview.setSelection(firstVisibleNo);
                    }
                });
                folderDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                folderDialog.show();
            }
        });
        // Move: sets FOLDER_REG_SQNO and BF_FOLDER_REG_SQNO of every checked note to the folder
        // chosen in the dialog, then clears the selection, reloads and restores the scroll
        // position.
        xml_multichoice_move_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                folderDialog = new FolderDialog(MainListFragment.this.getContext(), MainListFragment.this.getActivity(), color0, color1, "2", new FolderDialog.FolderDialogListener() {
                    @Override
                    public void folderDialogEvent(int choiceFolderNo, String choiceFolderName, String strMemoFolderNo) {
                        DBHelper DB = new DBHelper(getContext());
                        SQLiteDatabase db = DB.getWritableDatabase();
                        SparseBooleanArray sparseBooleanArray = xml_listview.getCheckedItemPositions();
                        for (int i = adapter.getCount() - 1; i >= 0; i--) {
                            if (sparseBooleanArray.get(i)) {
                                db.execSQL("UPDATE TB_NOTE_DTL " +
                                        "  SET FOLDER_REG_SQNO = " + choiceFolderNo + "     , BF_FOLDER_REG_SQNO = " + choiceFolderNo +
                                        " WHERE REG_SQNO = " + adapter.getArrayList().get(i).get_reg_sqno());
                            }
                        }
                        db.close();

                        xml_listview.clearChoices();
                        adapter.notifyDataSetChanged();
                        // The header count drops by the number of notes moved, for example 10
                        // shown with 3 moved gives 7, until the reload below recounts the rows.
                        xml_folder_memo_cnt.setText(Integer.toString(Integer.parseInt(xml_folder_memo_cnt.getText().toString()) - choiceCnt));

                        choicdMode = "S";
                        choiceCnt = 0;
                        xml_select_folder_layout.setVisibility(View.VISIBLE);
                        xml_multichoice_layout.setVisibility(View.GONE);
                        ((MainActivity) MainActivity.mContext).enableToolbarClick();
                        xml_insert_btn_layout.setVisibility(View.VISIBLE);

                        int firstVisibleNo = xml_listview.getFirstVisiblePosition();
                        if (firstVisibleNo != 0) {
                            firstVisibleNo++;
                        }
                        setListviewData(orderbySortNo);
                        xml_listview.setSelection(firstVisibleNo);
                    }
                });
                folderDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                folderDialog.show();
            }
        });
        // Recolour: the colour dialog returns a colour number that is written to COLOR_NO of every
        // checked note.
        xml_multichoice_color_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorDialog = new ColorDialog(MainListFragment.this.getContext(), "2", color0, "0", "0", new ColorDialog.ColorDialogListener() {
                    @Override
                    public void colorDialogEvent(String choiceColorNo) {
                        DBHelper DB = new DBHelper(getContext());
                        SQLiteDatabase db = DB.getWritableDatabase();
                        SparseBooleanArray sparseBooleanArray = xml_listview.getCheckedItemPositions();
                        for (int i = adapter.getCount() - 1; i >= 0; i--) {
                            if (sparseBooleanArray.get(i)) {
                                db.execSQL("UPDATE TB_NOTE_DTL " +
                                        "  SET COLOR_NO = '" + choiceColorNo + "'" +
                                        " WHERE REG_SQNO = " + adapter.getArrayList().get(i).get_reg_sqno());

                                // The adapter rows are updated and unflagged in place, so the new
                                // colours show after notifyDataSetChanged without a reload.
                                adapter.getArrayList().get(i).set_color_no(choiceColorNo);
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
        // Delete asks for confirmation first; only the OK button touches the database.
        xml_multichoice_delete_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder mAlert = new AlertDialog.Builder(getContext());
                mAlert.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DBHelper DB = new DBHelper(getContext());
                        SQLiteDatabase db = DB.getWritableDatabase();
                        SparseBooleanArray sparseBooleanArray = xml_listview.getCheckedItemPositions();
                        // Going from the last position down matters here because removing row i
                        // shifts only the rows after it, so lower indices still match the checked
                        // positions not yet visited; with rows 2 and 5 checked, row 5 goes first
                        // and row 2 is still at index 2.
                        for (int i = adapter.getCount() - 1; i >= 0; i--) {
                            if (sparseBooleanArray.get(i)) {
                                // Soft delete: DEL_YN becomes 'Y' and DEL_DTM the current time,
                                // bound as a parameter; setListviewData only selects DEL_YN = 'N',
                                // so these notes stay out of this list.
                                db.execSQL("UPDATE TB_NOTE_DTL SET DEL_YN = 'Y', DEL_DTM = ?" +
                                        " WHERE REG_SQNO = " + adapter.getArrayList().get(i).get_reg_sqno(), new String[]{Common.getCurrentDateTime()});
                                adapter.getArrayList().remove(i);
                            }
                        }
                        db.close();

                        xml_listview.clearChoices();
                        adapter.notifyDataSetChanged();
                        // No reload follows, so the header count is adjusted by hand, for example
                        // 10 minus 3 deleted gives 7.
                        xml_folder_memo_cnt.setText(Integer.toString(Integer.parseInt(xml_folder_memo_cnt.getText().toString()) - choiceCnt));

                        choicdMode = "S";
                        choiceCnt = 0;
                        xml_select_folder_layout.setVisibility(View.VISIBLE);
                        xml_multichoice_layout.setVisibility(View.GONE);
                        ((MainActivity) MainActivity.mContext).enableToolbarClick();
                        xml_insert_btn_layout.setVisibility(View.VISIBLE);

                        dialog.dismiss();
                    }
                });
                mAlert.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                mAlert.setMessage(getString(R.string.note_delete_selected_confirm));
                mAlert.show();
            }
        });
        // The add button saves the scroll position, then MainAddDialog chooses a memo (1) or a
        // checklist (2); any other value starts nothing.
        xml_insert_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listviewPosition = xml_listview.getFirstVisiblePosition();
                if (listviewPosition != 0) {
                    listviewPosition++;
                }

                mainAddDialog = new MainAddDialog(getContext(), "1", color0, color1, new MainAddDialog.MainAddDialogListener() {
                    @Override
                    public void mainAddDialogEvent(int choiceViewPager) {
                        Intent intent = null;
                        if (choiceViewPager == 1) {
                            intent = new Intent(getActivity(), NoteMemoActivity.class);
                            // itemview_ds 2 with reg_sqno 0 opens the editor for a new note dated
                            // today.
                            intent.putExtra("itemview_ds", 2);
                            intent.putExtra("reg_sqno", 0);
                            intent.putExtra("viewpager_ds", "0");
                            intent.putExtra("note_type", "1");
                            intent.putExtra("folder_note_lock_yn", "N");
                            intent.putExtra("passNotificationLock", "N");
                            intent.putExtra("ocu_dt", Common.getCurrentDate());
                            intent.putExtra("search_word", "");
                            // A filter of 0 (all folders) or folder 1 puts the new note in folder
                            // 2; any other filtered folder is used as it is.
                            if (whereFolderNo == 0 || whereFolderNo == 1) {
                                intent.putExtra("memoFolderNo", 2);
                            } else {
                                intent.putExtra("memoFolderNo", whereFolderNo);
                            }
                            startActivity(intent);
                        } else if (choiceViewPager == 2) {
                            intent = new Intent(getActivity(), NoteChecklistActivity.class);
                            intent.putExtra("itemview_ds", 2);
                            intent.putExtra("reg_sqno", 0);
                            intent.putExtra("viewpager_ds", "0");
                            intent.putExtra("folder_note_lock_yn", "N");
                            intent.putExtra("passNotificationLock", "N");
                            intent.putExtra("ocu_dt", Common.getCurrentDate());
                            intent.putExtra("search_word", "");
                            intent.putExtra("checklist_reg_sqno", 0);
                            if (whereFolderNo == 0 || whereFolderNo == 1) {
                                intent.putExtra("memoFolderNo", 2);
                            } else {
                                intent.putExtra("memoFolderNo", whereFolderNo);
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

    /**
     * Refreshes everything from storage on each return: theme, password flag, colour chip, folder
     * name, selection mode, list and scroll position. setTheme must run first because setMemoColor
     * and setListviewData read color0.
     */
    @Override
    public void onResume() {
        super.onResume();

        setTheme();
        integratedPassword = sharedPref.getString("integratedPassword", "N");
        setMemoColor(whereColorNo);
        int workFolderNo = 0;
        // Filter 0 means all folders, so the header shows the name of folder 1; whereFolderNo 0
        // looks up REG_SQNO 1, while 7 looks up 7.
        if (whereFolderNo == 0) {
            workFolderNo = 1;
        } else {
            workFolderNo = whereFolderNo;
        }
        DBHelper DB = new DBHelper(getContext());
        SQLiteDatabase db = DB.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT FOLDER_NAME FROM TB_FOLDER_BSC WHERE REG_SQNO = " + workFolderNo, null);
        cursor.moveToFirst();
        memoFolderName = cursor.getString(0);
        cursor.close();
        xml_folder_name.setText(memoFolderName);
        db.close();
        // Any selection left from an earlier visit is dropped: mode returns to "S" with zero
        // selected and the normal header and add button shown.
        choicdMode = "S";
        choiceCnt = 0;
        xml_select_folder_layout.setVisibility(View.VISIBLE);
        xml_multichoice_layout.setVisibility(View.GONE);
        ((MainActivity) MainActivity.mContext).enableToolbarClick();
        xml_insert_btn_layout.setVisibility(View.VISIBLE);
        setListviewData(orderbySortNo);
        // Restores the position saved by a tap, a long press or the add button.
        xml_listview.setSelection(listviewPosition);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 with RESULT_OK and passwordYN "Y" applies the pending folder choice and
        // clears the colour filter; Android delivers this callback before onResume, which then
        // reloads the list with the new filter.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data.getStringExtra("passwordYN").equals("Y")) {
                setMemoColor("0");
                whereFolderNo = choiceFolderNo;
                memoFolderName = choiceFolderName;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the KEY_VAL entries keyed COLOR0, COLOR1 and COLOR2 from TB_SET_BSC, then paints
     * backgrounds, header text and icons with the dark palette when color0 is "Dark" and with the
     * light palette otherwise.
     */
    public void setTheme() {
        DBHelper DB = new DBHelper(getContext());
        SQLiteDatabase db = DB.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR0'", null);
        cursor.moveToFirst();
        color0 = cursor.getString(0);
        cursor.close();

        cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR1'", null);
        cursor.moveToFirst();
        color1 = cursor.getString(0);
        cursor.close();

        cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR2'", null);
        cursor.moveToFirst();
        color2 = cursor.getString(0);
        cursor.close();
        db.close();

        if (color0.equals("Dark")) {
            xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));
            xml_frame_layout.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));
            xml_select_folder_layout.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));
            xml_folder_name.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_folder_memo_cnt.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_drop_down_icon.setColorFilter(Color.parseColor(Common.memoDarkTColor));
            // In dark mode an accent of "#22262B" is shown as "#6E6E6E" on the add button; the
            // light branch always uses color1 unchanged.
            if (color1.equals("#22262B")) {
                xml_insert_btn.setColorFilter(Color.parseColor("#6E6E6E"));
            } else {
                xml_insert_btn.setColorFilter(Color.parseColor(color1));
            }
        } else {
            xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoBColor));
            xml_frame_layout.setBackgroundColor(Color.parseColor(Common.memoBColor));
            xml_select_folder_layout.setBackgroundColor(Color.parseColor(Common.memoBColor));
            xml_folder_name.setTextColor(Color.parseColor(Common.memoTColor));
            xml_folder_memo_cnt.setTextColor(Color.parseColor(Common.memoTColor));
            xml_drop_down_icon.setColorFilter(Color.parseColor(Common.memoTColor));
            xml_insert_btn.setColorFilter(Color.parseColor(color1));
        }
    }

    private void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a short toast and cancels it after 500 ms through a Handler bound to the calling
     * thread's looper, so the message goes away sooner than LENGTH_SHORT.
     */
    private void showToast2(String msg) {
        final Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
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
     * Rebuilds the adapter from one joined query, counts the rows into the header and switches
     * between the list and the empty-state text; the sort passed in is also stored in
     * orderbySortNo for later reloads.
     */
    public void setListviewData(String sortNo) {
        DBHelper DB = new DBHelper(getContext());
        SQLiteDatabase db = DB.getWritableDatabase();
        ListView listView = (ListView) xml_rootview.findViewById(R.id.xml_listview);
        adapter = new MainListAdapter(color0, color1, color2, whereFolderNo);

        this.orderbySortNo = sortNo;
        // Pinned notes always sort first; after that the default "0" orders by last update, then
        // by newest key.
        String orderByParam = " ORDER BY A.PIN_YN DESC, A.UPD_DTM DESC, A.REG_SQNO DESC";
        if (!this.orderbySortNo.equals("0")) {
            if (this.orderbySortNo.equals("1")) {
                // Sort "1": notes whose alarm is later than now are ordered by that alarm, latest
                // first; all other rows share one constant key and are then ordered by UPD_DTM.
                orderByParam = " ORDER BY A.PIN_YN DESC, CASE WHEN A.ALARM_DTM > '" + Common.getCurrentDateTime() + "' THEN A.ALARM_DTM ELSE '00010101010101' END DESC, A.UPD_DTM DESC";
            } else if (this.orderbySortNo.equals("2")) {
                // Sort "2" orders by title, or by content when the title is empty; "3" orders by
                // colour number; "4" orders by folder name and then by that same title.
                orderByParam = " ORDER BY A.PIN_YN DESC, CASE WHEN A.NOTE_TITLE = '' THEN A.NOTE_CONTENT ELSE A.NOTE_TITLE END, A.UPD_DTM DESC";
            } else if (this.orderbySortNo.equals("3")) {
                orderByParam = " ORDER BY A.PIN_YN DESC, A.COLOR_NO, A.UPD_DTM DESC";
            } else if (this.orderbySortNo.equals("4")) {
                orderByParam = " ORDER BY A.PIN_YN DESC, B.FOLDER_NAME, CASE WHEN A.NOTE_TITLE = '' THEN A.NOTE_CONTENT ELSE A.NOTE_TITLE END, A.UPD_DTM DESC";
            }
        }
        // The join keeps notes on viewpager "0" whose note and folder are both undeleted; "or 0 =
        // folder" and "or '0' = colour" switch off each filter when it is 0, so folder 0 with
        // colour "3" lists the colour-3 notes of every folder. The title column falls back to the
        // content when empty, and B.RUNTIME_LOCK_YN is read as the folder lock flag.
        Cursor cursor = db.rawQuery( "SELECT A.REG_SQNO, A.VIEWPAGER_DS, A.NOTE_TYPE, A.OCU_DT, A.OCU_TM, A.FOLDER_REG_SQNO, B.FOLDER_NAME, A.BF_FOLDER_REG_SQNO " +
                "     , CASE WHEN A.NOTE_TITLE = '' THEN A.NOTE_CONTENT ELSE A.NOTE_TITLE END AS NOTE_TITLE " +
                "     , A.NOTE_CONTENT, A.COLOR_NO, A.CHLST_COMPLETE_YN, A.PIN_YN " +
                "     , A.LOCK_YN, B.RUNTIME_LOCK_YN " +
                "     , A.ALARM_YN, A.DEL_YN, A.REG_DTM, A.UPD_DTM, A.USE_DTM, A.DEL_DTM, A.ALARM_DTM " +
                " FROM TB_NOTE_DTL A " +
                "     , TB_FOLDER_BSC B " +
                "WHERE A.FOLDER_REG_SQNO = B.REG_SQNO " +
                "  AND A.VIEWPAGER_DS = '0' " +
                "  AND A.DEL_YN = 'N' " +
                "  AND B.DEL_YN = 'N' " +
                "  AND (A.FOLDER_REG_SQNO = " + whereFolderNo + " or 0 = " + whereFolderNo + ") " +
                "  AND (A.COLOR_NO = '" + whereColorNo + "' or '0' = '" + whereColorNo + "')" +
                orderByParam, null);
        int cnt = 0;
        while (cursor.moveToNext()) {
            int reg_sqno = cursor.getInt(0);
            String viewpager_ds = cursor.getString(1);
            String note_type = cursor.getString(2);
            String ocu_dt = cursor.getString(3);
            String ocu_tm = cursor.getString(4);
            int folder_reg_sqno = cursor.getInt(5);
            String folder_name = cursor.getString(6);
            int bf_folder_reg_sqno = cursor.getInt(7);
            String note_title = cursor.getString(8);
            String note_content = cursor.getString(9);
            String color_no = cursor.getString(10);
            String chlst_complete_yn = cursor.getString(11);
            String pin_yn = cursor.getString(12);
            String lock_yn = cursor.getString(13);
            String folder_lock_yn = cursor.getString(14);
            String alarm_yn = cursor.getString(15);
            String del_yn = cursor.getString(16);
            String reg_dtm = cursor.getString(17);
            String upd_dtm = cursor.getString(18);
            String use_dtm = cursor.getString(19);
            String del_dtm = cursor.getString(20);
            String alarm_dtm = cursor.getString(21);
            // Times are compared as numbers through Long.parseLong, so the current date-time and
            // ALARM_DTM must be digit-only strings of the same layout.
            String currDtm = Common.getCurrentDateTime();
            String alarm_on = "N";
            // The note's own alarm counts only when it is enabled and still in the future.
            if (alarm_yn.equals("Y") && Long.parseLong(currDtm) < Long.parseLong(alarm_dtm)) {
                alarm_on = "Y";
            }

            cnt++;
            // For checklists, an earlier pending item alarm takes precedence over the note alarm
            if (note_type.equals("2")) {
                // Counts this checklist's items whose alarm is still ahead and takes the earliest
                // one; if there is one and the note alarm is off or later, that item's time is
                // shown, so a note alarm of 300 with an earliest item at 200 shows 200.
                Cursor cursor2 = db.rawQuery("SELECT COUNT(*), MIN(A.ALARM_DTM) " +
                        " FROM TB_CHECK_LST A " +
                        "WHERE A.NOTE_REG_SQNO = " + reg_sqno +
                        "  AND A.ALARM_DTM > '" + currDtm + "'", null);
                cursor2.moveToFirst();
                if (cursor2.getInt(0) != 0 && (alarm_on.equals("N") || Long.parseLong(cursor2.getString(1)) < Long.parseLong(alarm_dtm))) {
                    alarm_on = "Y";
                    alarm_dtm = cursor2.getString(1);
                }
                cursor2.close();
            }
            // Each row goes into the adapter with alarm_dtm possibly replaced by the item time and
            // alarm_on passed as the alarm flag the list shows.
            adapter.addItem(reg_sqno, viewpager_ds, note_type, ocu_dt, ocu_tm
                    , folder_reg_sqno, folder_name, bf_folder_reg_sqno
                    , note_title, note_content, color_no
                    , chlst_complete_yn, pin_yn
                    , lock_yn, folder_lock_yn
                    , alarm_on.equals("Y") ? "Y" : "N", del_yn, reg_dtm, upd_dtm, use_dtm, del_dtm, alarm_dtm);
        }
        listView.setAdapter(adapter);
        // cnt equals the number of rows added, so an empty folder shows 0.
        xml_folder_memo_cnt.setText(Integer.toString(cnt));

        TextView tvNoData = (TextView) xml_rootview.findViewById(R.id.xml_no_data);
        // An empty result hides the list (INVISIBLE keeps its layout space) and shows the no-data
        // text, tinted for the theme.
        if (cursor.getCount() == 0) {
            listView.setVisibility(View.INVISIBLE);
            tvNoData.setVisibility(View.VISIBLE);
            if (color0.equals("Dark")) {
                tvNoData.setTextColor(Color.parseColor("#FAFAFA"));
            } else {
                tvNoData.setTextColor(Color.parseColor("#424242"));
            }
        } else {
            listView.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.INVISIBLE);
        }
        cursor.close();

        db.close();
    }

    /**
     * Stores the colour filter and updates the chip: "0" shows the all-colours icon, "1" to "9"
     * show a swatch picked by theme (deep drawables for dark, selector soft drawables for light),
     * and any other value leaves the swatch's earlier background. It reads color0, which is why
     * onResume calls setTheme before it.
     */
    public void setMemoColor(String colorNo) {
        this.whereColorNo = colorNo;
        if (whereColorNo.equals("0")) {
            xml_select_color.setVisibility(View.VISIBLE);
            xml_select_color2.setVisibility(View.GONE);
        } else {
            xml_select_color.setVisibility(View.GONE);
            xml_select_color2.setVisibility(View.VISIBLE);

            if (color0.equals("Dark")) {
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
}
