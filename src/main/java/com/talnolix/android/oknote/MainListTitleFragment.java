/*
 * Shows the notes of one folder as a list, filtered by a memo colour and sorted by one of five
 * orders, and lets the user open, add, copy, move, recolour or delete notes. The constructor's
 * folder, colour and sort values drive every query; onResume reloads the theme, the folder name
 * and the list each time the fragment returns to the screen. A tap in single mode ("S") opens a
 * note. A long press switches to multi mode ("M"), where each row's multi_choice_yn flag, the
 * ListView's checked positions and choiceCnt record the selection. The bulk actions read the
 * checked positions, update TB_NOTE_DTL through DBHelper, then reset to single mode.
 * setListviewData rebuilds the adapter from SQLite on every reload, and setMemoColor updates the
 * colour-filter icon.
 */
package com.talnolix.android.oknote;

import android.app.Activity;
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
 * Holds its filter and selection state in fields that the listeners, onResume and setListviewData
 * share, so a change made in one handler is seen by the next reload.
 */
public class MainListTitleFragment extends Fragment {

    /**
     * Kept after inflation so setListviewData can look up the list and the empty-list text view
     * each time it runs.
     */
    View xml_rootview;

    LinearLayout xml_first_linearlayout, xml_select_folder_layout, xml_select_color_layout,xml_folder_name_layout, xml_multichoice_layout, xml_multichoice_copy_layout, xml_multichoice_move_layout, xml_multichoice_color_layout, xml_multichoice_delete_layout;
    FrameLayout xml_frame_layout;
    RelativeLayout xml_insert_btn_layout;

    MainListTitleAdapter adapter;
    ListView xml_listview;

    ImageView xml_select_color, xml_select_color2, xml_drop_down_icon, xml_insert_btn, xml_multichoice_copy_icon, xml_multichoice_move_icon, xml_multichoice_color_icon, xml_multichoice_delete_icon;
    TextView xml_folder_name, xml_folder_memo_cnt, xml_multichoice_cnt;

    /**
     * Opened in onCreateView; onResume reads integratedPassword from it, so onCreateView must have
     * run before onResume uses this field.
     */
    SharedPreferences sharedPref; // 환경설정 Preference

    /**
     * Read fresh in onResume; the item click compares it with "N" to decide whether a locked note
     * may be opened.
     */
    String integratedPassword;
    String listviewFooterYN = "N";
    /**
     * Scroll position to restore in onResume: the first visible index, plus one when it is not
     * zero. If row 5 was first visible the value is 6, and if row 0 was first visible it stays 0.
     */
    int listviewPosition = 0;
    String inappPurchaseYN = "N";		// 인앱결제 여부

    // 메모 영역 Color Setting
    String color0, color1, color2;

    // 멀티 체크 관련 컬럼
    String choicdMode = "S";
    /**
     * Number of rows currently selected in multi mode; whenever it falls back to 0 the fragment
     * returns to single mode.
     */
    int choiceCnt = 0;

    // 선택된 폴더
    String whereColorNo;
    /**
     * Folder filter for the list query, where 0 matches every folder; onResume also shows folder
     * 1's name when this is 0.
     */
    int whereFolderNo;
    /**
     * Sort selector from "0" to "4", turned into an ORDER BY clause in setListviewData; any other
     * value keeps the default order.
     */
    String orderbySortNo;

    ColorDialog colorDialog;
    FolderDialog folderDialog;
    MainAddDialog mainAddDialog;
    /**
     * choiceFolderNo and choiceFolderName are set by the folder dialog and applied again in
     * onActivityResult for request code 100.
     */
    int choiceFolderNo;
    String choiceFolderName;
    String memoFolderName;

    /**
     * Leaves the folder, colour and sort fields at their Java defaults.
     */
    public MainListTitleFragment() {
    }

    /**
     * Stores the initial filters; onResume and setListviewData read them, so they decide the first
     * list shown.
     */
    public MainListTitleFragment(String whereColorNo, int whereFolderNo, String orderbySortNo) {
        this.whereColorNo = whereColorNo ;
        this.whereFolderNo = whereFolderNo ;
        this.orderbySortNo = orderbySortNo ;
    }

    /**
     * Only binds views and listeners here; the list itself is filled in onResume, which runs after
     * this.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        xml_rootview = inflater.inflate(R.layout.main_list_title_fragment, container, false);
        xml_listview = (ListView) xml_rootview.findViewById(R.id.xml_listview);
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

        // Mode 0 is Context.MODE_PRIVATE; the same preference file is opened again when a folder
        // choice is saved.
        sharedPref = getActivity().getSharedPreferences("OKNote_prefs", 0) ;

        inappPurchaseYN = sharedPref.getString("inappPurchaseYN", "N") ;

        // 컬러 사각형을 누르면 색상 선택 Dialog 가 나오면서 조회할 색상을 결정하게 됨
        xml_select_color_layout.setOnClickListener (new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The callback first updates the colour filter and its icon, then reloads the list
                // with the current sort order, so the query uses the new colour.
                colorDialog = new ColorDialog(getContext(), "1", color0, "1", Integer.toString(whereFolderNo), new ColorDialog.ColorDialogListener() {
                    public void colorDialogEvent(String colorNo) {
                        setMemoColor(colorNo);
                        setListviewData(orderbySortNo) ;
                    }
                });

                colorDialog.show();
            }
        });

        // 폴더명을 누르면 폴더 SELECTBOX 가 나오면서 폴더를 결정하게 됨
        xml_folder_name_layout.setOnClickListener (new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // On a folder choice the colour filter resets to "0" (all colours) before the
                // reload, so the new folder is shown unfiltered; the choice is then saved as a
                // string under "choiceFolderNo".
                folderDialog = new FolderDialog(getContext(), getActivity(), color0, color1, "1", new FolderDialog.FolderDialogListener() {
                    public void folderDialogEvent(int folderNo, String folderName, String historyYN) {
                        choiceFolderNo = folderNo;
                        choiceFolderName = folderName;

                        whereFolderNo = choiceFolderNo;
                        memoFolderName = choiceFolderName;
                        setMemoColor("0");

                        xml_folder_name.setText(memoFolderName);
                        setListviewData(orderbySortNo) ;

                        SharedPreferences sharedPref = getActivity().getSharedPreferences("OKNote_prefs", 0);
                        SharedPreferences.Editor editor = sharedPref.edit();

                        editor.putString("choiceFolderNo", Integer.toString(choiceFolderNo));
                        // commit writes the preference synchronously before the callback returns.
                        editor.commit();
                    }
                });

                // Keeps the soft keyboard hidden when the dialog opens and lets the window resize
                // if it appears.
                folderDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.
                        SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                folderDialog.show();
            }
        });


        // 아이템클릭시 내용상세 보기로 이동 (single mode, multi mode 두가지 모드)
        xml_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> l, View v, int position, long id) {

                // Records the scroll position before a detail screen opens, so onResume can scroll
                // back to about the same place.
                listviewPosition = xml_listview.getFirstVisiblePosition();

                if(listviewPosition != 0) {
                    listviewPosition = listviewPosition + 1;
                }

                // The clicked row is read through the AdapterView; a null item ends the click with
                // no effect.
                TdsNote item = (TdsNote) l.getItemAtPosition(position);

                if (item== null) {
                    return;
                }

                // In single mode, a note that is locked itself or sits in a locked folder cannot
                // be opened while integratedPassword is "N"; the dialog offers to open the lock
                // settings screen.
                if (choicdMode.equals("S") && integratedPassword.equals("N") && (item.get_lock_yn().equals("Y") || item.get_folder_lock_yn().equals("Y"))) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                    alert.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent = new Intent(getContext(), MenuLockSettingsActivity.class);
                            startActivity(intent) ;

                            dialog.dismiss();
                        }
                    });
                    alert.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    alert.setMessage(getString(R.string.note_integrated_password));
                    alert.show();
                } else {
                    if(choicdMode.equals("S")) {
                        String folder_note_lock_yn = "N" ;
                        // Combines the note lock and the folder lock into one flag for the detail
                        // screen: "Y" if either is "Y".
                        if(item.get_lock_yn().equals("Y") || item.get_folder_lock_yn().equals("Y")) {
                            folder_note_lock_yn = "Y" ;
                        }

                        // Note type "2" opens the checklist editor; any other type opens the memo
                        // editor, which also receives the note type.
                        if(item.get_note_type().equals("2")) {
                            Intent intent = new Intent(getContext(), NoteChecklistActivity.class);

                            intent.putExtra("itemview_ds", 1);		// '1'(수정), '2'(추가)
                            intent.putExtra("reg_sqno", item.get_reg_sqno());
                            intent.putExtra("viewpager_ds", item.get_viewpager_ds());
                            intent.putExtra("folder_note_lock_yn", folder_note_lock_yn);
                            intent.putExtra("passNotificationLock", "N");	// 비밀번호설정 화면으로 이동 여부를 결정 (Y / N)

                            intent.putExtra("ocu_dt", item.get_ocu_dt());
                            intent.putExtra("search_word", "");

                            // Passed as 0 for an existing checklist opened from this list.
                            intent.putExtra("checklist_reg_sqno", 0);

                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), NoteMemoActivity.class);

                            intent.putExtra("itemview_ds", 1);		// '1'(수정), '2'(추가)
                            intent.putExtra("reg_sqno", item.get_reg_sqno());
                            intent.putExtra("viewpager_ds", item.get_viewpager_ds());
                            intent.putExtra("note_type", item.get_note_type());

                            intent.putExtra("folder_note_lock_yn", folder_note_lock_yn);
                            intent.putExtra("passNotificationLock", "N");	// 비밀번호설정 화면으로 이동 여부를 결정 (Y / N)

                            intent.putExtra("ocu_dt", item.get_ocu_dt());
                            intent.putExtra("search_word", "");

                            startActivity(intent);
                        }

                    } else {
                        // In multi mode a tap toggles the row's flag and moves choiceCnt up or
                        // down by one; the counter shows selected over the folder total, e.g.
                        // "3/10" after the third pick in a folder of 10.
                        if (adapter.getArrayList().get(position).get_multi_choice_yn().equals("N")) {
                            choiceCnt = choiceCnt + 1;
                            xml_multichoice_cnt.setText(choiceCnt + "/" + xml_folder_memo_cnt.getText().toString());

                            adapter.getArrayList().get(position).set_multi_choice_yn("Y");
                            adapter.notifyDataSetChanged();
                        } else {
                            choiceCnt = choiceCnt - 1;
                            xml_multichoice_cnt.setText(choiceCnt + "/" + xml_folder_memo_cnt.getText().toString());

                            adapter.getArrayList().get(position).set_multi_choice_yn("N");
                            adapter.notifyDataSetChanged();
                        }

                        // Deselecting the last row leaves multi mode: the folder bar, the toolbar
                        // clicks and the add button come back.
                        if(choiceCnt == 0) {
                            choicdMode = "S";
                            xml_select_folder_layout.setVisibility(View.VISIBLE);
                            xml_multichoice_layout.setVisibility(View.GONE);
                            ((MainActivity)MainActivity.mContext).enableToolbarClick();
                            xml_insert_btn_layout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });


        // 아이템을 길게 클릭하면(최초) 멀티 선택 창으로 전환하게됨
        xml_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {

                // Also records the scroll position, the same way the tap handler does.
                listviewPosition = xml_listview.getFirstVisiblePosition();

                if(listviewPosition != 0) {
                    listviewPosition = listviewPosition + 1;
                }

                TdsNote item = (TdsNote) parent.getItemAtPosition(position);

                if (item== null) {
                    return true;
                }

                // The first long press in single mode switches to multi mode: it zeroes the count,
                // clears the ListView choices, swaps the folder bar for the multi-select bar,
                // disables toolbar clicks and hides the add button.
                if(choicdMode.equals("S")) {
                    choicdMode = "M";
                    choiceCnt = 0;
                    xml_listview.clearChoices();
                    xml_select_folder_layout.setVisibility(View.GONE);
                    xml_multichoice_layout.setVisibility(View.VISIBLE);
                    ((MainActivity)MainActivity.mContext).disableToolbarClick();
                    xml_insert_btn_layout.setVisibility(View.GONE);

                    // Colours the multi-select bar for the current theme: a dark bar with light
                    // icons when color0 is "Dark", otherwise a light bar with dark icons.
                    if(color0.equals("Dark")) {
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

                // 현재 선택되지 않은 녀석이면
                if (adapter.getArrayList().get(position).get_multi_choice_yn().equals("N")) {
                    // A long press sets the ListView checked state as well as the row flag; the
                    // copy, move, colour and delete actions read that checked state through
                    // getCheckedItemPositions.
                    choiceCnt = choiceCnt + 1;
                    xml_listview.setItemChecked(position, true);
                    xml_multichoice_cnt.setText(choiceCnt + "/" + xml_folder_memo_cnt.getText().toString());

                    adapter.getArrayList().get(position).set_multi_choice_yn("Y");
                    adapter.notifyDataSetChanged();

                // 현재 선택된 녀석이면
                } else {
                    choiceCnt = choiceCnt - 1;
                    xml_listview.setItemChecked(position, false);
                    xml_multichoice_cnt.setText(choiceCnt + "/" + xml_folder_memo_cnt.getText().toString());

                    adapter.getArrayList().get(position).set_multi_choice_yn("N");
                    adapter.notifyDataSetChanged();
                }

                // A long press that deselects the only selected row returns straight to single
                // mode.
                if (choiceCnt == 0) {
                    choicdMode = "S";
                    xml_select_folder_layout.setVisibility(View.VISIBLE);					// 폴더 SELECT MODE (default)
                    xml_multichoice_layout.setVisibility(View.GONE);						// 멀티 SELECT MODE
                    ((MainActivity)MainActivity.mContext).enableToolbarClick();
                    xml_insert_btn_layout.setVisibility(View.VISIBLE);										// 추가 아이콘 visible
                }

                // Returning true consumes the long press, so the same touch does not also fire the
                // item click handler.
                return true;
            }
        });


        // 멀티메뉴_복사하기
        xml_multichoice_copy_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The chosen folder is the target for copying every checked note together with its
                // checklist items.
                folderDialog = new FolderDialog(getContext(), getActivity(), color0, color1, "2", new FolderDialog.FolderDialogListener() {
                    public void folderDialogEvent(int folderNo, String folderName, String historyYN) {
                        SQLiteDatabase db = null;
                        DBHelper helper = null;

                        helper = new DBHelper(getContext());
                        db = helper.getWritableDatabase();

                        // Checked positions are indexes into the adapter's list, which is why the
                        // loop below indexes the adapter with the same i.
                        SparseBooleanArray sp= xml_listview.getCheckedItemPositions();

                        // Walks the adapter from the last index down to 0 and acts only on
                        // positions marked true.
                        for (int i = adapter.getCount() - 1; i >= 0; i--) {
                            if (sp.get(i)) {
                                // Copies the note row through INSERT ... SELECT with the same
                                // values, except that both folder columns take the chosen folder
                                // number.
                                db.execSQL("INSERT INTO TB_NOTE_DTL " +
                                        "(VIEWPAGER_DS, NOTE_TYPE, OCU_DT, OCU_TM, FOLDER_REG_SQNO, BF_FOLDER_REG_SQNO "+
                                        ", NOTE_TITLE, NOTE_CONTENT, COLOR_NO, " +
                                        "CHLST_COMPLETE_YN, PIN_YN, LOCK_YN, ALARM_YN, DEL_YN, REG_DTM, UPD_DTM, USE_DTM, " +
                                        "DEL_DTM, ALARM_DTM) " +
                                        "SELECT VIEWPAGER_DS, NOTE_TYPE, OCU_DT, OCU_TM, " + folderNo + ", " + folderNo + ", " +
                                        "NOTE_TITLE, NOTE_CONTENT, COLOR_NO, " +
                                        "      CHLST_COMPLETE_YN, PIN_YN, LOCK_YN, ALARM_YN, DEL_YN, REG_DTM, UPD_DTM, USE_DTM, " +
                                        "DEL_DTM, ALARM_DTM " +
                                        " FROM TB_NOTE_DTL WHERE REG_SQNO = "+adapter.getArrayList().get(i).get_reg_sqno());

                                // Reads the largest REG_SQNO and uses it as the id of the note
                                // just inserted, so the checklist copy can point at it.
                                Cursor cursor2 = db.rawQuery("SELECT MAX(REG_SQNO) FROM TB_NOTE_DTL", null) ;
                                cursor2.moveToFirst();

                                // Copies the source note's checklist rows under the new note id; a
                                // note with no checklist rows copies nothing here.
                                db.execSQL("INSERT INTO TB_CHECK_LST " +
                                        "(NOTE_REG_SQNO, SORT_SQ, CHECK_CONTENT, CHECK_YN, ALARM_DTM) " +
                                        "SELECT " + cursor2.getInt(0) + ", SORT_SQ, CHECK_CONTENT, CHECK_YN, ALARM_DTM " +
                                        " FROM TB_CHECK_LST WHERE NOTE_REG_SQNO = "+adapter.getArrayList().get(i).get_reg_sqno());
                                cursor2.close();
                            }
                        }

                        db.close();

                        xml_listview.clearChoices() ;
                        adapter.notifyDataSetChanged();

                        xml_folder_memo_cnt.setText(Integer.toString(Integer.parseInt(xml_folder_memo_cnt.getText().toString()) - choiceCnt));

                        // Returns to single mode after the copy, the same reset that the other
                        // bulk actions perform.
                        choicdMode = "S";
                        choiceCnt = 0;
                        xml_select_folder_layout.setVisibility(View.VISIBLE);
                        xml_multichoice_layout.setVisibility(View.GONE);
                        ((MainActivity)MainActivity.mContext).enableToolbarClick();
                        xml_insert_btn_layout.setVisibility(View.VISIBLE);

                        // Same position rule as listviewPosition: the first visible index, plus
                        // one when not zero.
                        int posi = xml_listview.getFirstVisiblePosition();		// 목록 재조회 후 유지할 스크롤 위치
                        if(posi != 0) {
                            posi = posi + 1;
                        }

                        // The reload builds a new adapter and rewrites the folder count from the
                        // query, replacing the value set just above, then the list scrolls back to
                        // posi.
                        setListviewData(orderbySortNo) ;
                        xml_listview.setSelection(posi);
                    }
                });

                folderDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.
                        SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                folderDialog.show();
            }
        });


        // 멀티메뉴_이동하기
        xml_multichoice_move_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The chosen folder becomes the new folder of every checked note.
                folderDialog = new FolderDialog(getContext(), getActivity(), color0, color1, "2", new FolderDialog.FolderDialogListener() {
                    public void folderDialogEvent(int folderNo, String folderName, String historyYN) {
                        SQLiteDatabase db = null;
                        DBHelper helper = null;

                        helper = new DBHelper(getContext());
                        db = helper.getWritableDatabase();

                        SparseBooleanArray sp= xml_listview.getCheckedItemPositions();

                        for (int i = adapter.getCount() - 1; i >= 0; i--) {
                            if (sp.get(i)) {
                                // Sets both FOLDER_REG_SQNO and BF_FOLDER_REG_SQNO to the target
                                // folder for the note at this position.
                                db.execSQL("UPDATE TB_NOTE_DTL   SET FOLDER_REG_SQNO = "+folderNo+"     , BF_FOLDER_REG_SQNO = "+folderNo+" WHERE REG_SQNO = "+adapter.getArrayList().get(i).get_reg_sqno());
                            }
                        }

                        db.close();

                        xml_listview.clearChoices() ;
                        adapter.notifyDataSetChanged();

                        xml_folder_memo_cnt.setText(Integer.toString(Integer.parseInt(xml_folder_memo_cnt.getText().toString()) - choiceCnt));

                        choicdMode = "S";
                        choiceCnt = 0;
                        xml_select_folder_layout.setVisibility(View.VISIBLE);
                        xml_multichoice_layout.setVisibility(View.GONE);
                        ((MainActivity)MainActivity.mContext).enableToolbarClick();
                        xml_insert_btn_layout.setVisibility(View.VISIBLE);

                        // Keeps the scroll position across the reload that follows; after the
                        // move, notes that no longer match the folder filter drop out of the list.
                        int posi = xml_listview.getFirstVisiblePosition();		// 목록 재조회 후 유지할 스크롤 위치
                        if(posi != 0) {
                            posi = posi + 1;
                        }

                        setListviewData(orderbySortNo) ;
                        xml_listview.setSelection(posi);
                    }
                });

                folderDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.
                        SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                folderDialog.show();
            }
        });


        // 멀티메뉴_메모색상변경
        xml_multichoice_color_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The callback gives every checked note the chosen colour number in the table and
                // in the adapter's items.
                colorDialog = new ColorDialog(getContext(), "2", color0, "0", "0", new ColorDialog.ColorDialogListener() {

                    public void colorDialogEvent(String colorNo) {

                        SQLiteDatabase db = null;
                        DBHelper helper = null;

                        helper = new DBHelper(getContext());
                        db = helper.getWritableDatabase();

                        SparseBooleanArray sp= xml_listview.getCheckedItemPositions();

                        for (int i = adapter.getCount() - 1; i >= 0; i--) {
                            if (sp.get(i)) {
                                // Writes the new colour to the database row and then mirrors it
                                // into the in-memory item, so the list redraws without a reload.
                                db.execSQL("UPDATE TB_NOTE_DTL   SET COLOR_NO = '"+colorNo+"' WHERE REG_SQNO = "+adapter.getArrayList().get(i).get_reg_sqno());

                                adapter.getArrayList().get(i).set_color_no(colorNo);
                                // Clears the row flag here, because without a reload the existing
                                // adapter items stay in use.
                                adapter.getArrayList().get(i).set_multi_choice_yn("N");
                            }
                        }

                        db.close();

                        xml_listview.clearChoices() ;
                        adapter.notifyDataSetChanged();

                        choicdMode = "S";
                        choiceCnt = 0;
                        xml_select_folder_layout.setVisibility(View.VISIBLE);
                        xml_multichoice_layout.setVisibility(View.GONE);
                        ((MainActivity)MainActivity.mContext).enableToolbarClick();
                        xml_insert_btn_layout.setVisibility(View.VISIBLE);
                    }
                });
                colorDialog.show();
            }
        });


        // 멀티메뉴_삭제하기
        xml_multichoice_delete_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deletion runs only after the user confirms in this dialog.
                AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                alert.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        SQLiteDatabase db = null;
                        DBHelper helper = null;

                        helper = new DBHelper(getContext());
                        db = helper.getWritableDatabase();

                        SparseBooleanArray sp= xml_listview.getCheckedItemPositions();

                        for (int i = adapter.getCount() - 1; i >= 0; i--) {
                            if (sp.get(i)) {
                                // Marks the note deleted rather than removing the row: DEL_YN
                                // becomes 'Y' and DEL_DTM is bound as a parameter to the current
                                // date-time. The list query excludes rows with DEL_YN 'Y', so they
                                // no longer appear after a reload.
                                db.execSQL("UPDATE TB_NOTE_DTL   SET DEL_YN = 'Y'     , DEL_DTM = ? WHERE REG_SQNO = "+adapter.getArrayList().get(i).get_reg_sqno(), new String[] {Common.getCurrentDateTime()});

                                // Removing rows from the end first keeps the lower indexes valid:
                                // with rows 2 and 5 checked, row 5 is removed first, so row 2
                                // still points at the same note.
                                adapter.getArrayList().remove(i);
                            }
                        }

                        db.close();

                        xml_listview.clearChoices() ;
                        adapter.notifyDataSetChanged();

                        // Updates the count without a reload, subtracting the number deleted: 10
                        // notes with 3 deleted shows 7.
                        xml_folder_memo_cnt.setText(Integer.toString(Integer.parseInt(xml_folder_memo_cnt.getText().toString()) - choiceCnt));

                        choicdMode = "S";
                        choiceCnt = 0;
                        xml_select_folder_layout.setVisibility(View.VISIBLE);
                        xml_multichoice_layout.setVisibility(View.GONE);
                        ((MainActivity)MainActivity.mContext).enableToolbarClick();
                        xml_insert_btn_layout.setVisibility(View.VISIBLE);

                        dialog.dismiss();
                    }
                });
                alert.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
                alert.setMessage(getString(R.string.note_delete_selected_confirm));
                alert.show();
            }
        });


        // 추가 선택시 선택된 메모추가 다이얼로그를 표시
        xml_insert_btn.setOnClickListener (new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // Records the scroll position before the add dialog so onResume can restore it.
                listviewPosition = xml_listview.getFirstVisiblePosition();

                if(listviewPosition != 0) {
                    listviewPosition = listviewPosition + 1;
                }

                // The dialog reports 1 to add a memo and 2 to add a checklist; no other value
                // starts an activity.
                mainAddDialog = new MainAddDialog(getContext(), "1", color0, color1, new MainAddDialog.MainAddDialogListener() {
                    public void mainAddDialogEvent(int type) {
                        if(type == 1) {
                            Intent intent = new Intent(getActivity(), NoteMemoActivity.class);

                            // itemview_ds 2 with reg_sqno 0 opens the editor for a new note rather
                            // than an existing one.
                            intent.putExtra("itemview_ds", 2);
                            intent.putExtra("reg_sqno", 0);

                            intent.putExtra("viewpager_ds", "0");
                            intent.putExtra("note_type", "1");

                            intent.putExtra("folder_note_lock_yn", "N");
                            intent.putExtra("passNotificationLock", "N");

                            intent.putExtra("ocu_dt", Common.getCurrentDate());
                            intent.putExtra("search_word", "");

                            // When the folder filter is 0 or 1, the new note is given folder 2;
                            // otherwise it goes into the folder being viewed.
                            if(whereFolderNo == 0 || whereFolderNo == 1) {
                                intent.putExtra("memoFolderNo", 2);
                            } else {
                                intent.putExtra("memoFolderNo", whereFolderNo);
                            }

                            startActivity(intent);
                        } else if(type == 2) {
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
                            // any other folder is kept.
                            if(whereFolderNo == 0 || whereFolderNo == 1) {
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

    // 최초 FRAMGMENT 나타난뒤! OR 상세화면에서 뒤로 나왔을때
    @Override
    public void onResume() {
        super.onResume();		// Always call the superclass method first

        // The theme must load first, because setMemoColor and setListviewData both read color0.
        setTheme();

        // Re-read on every resume so a password set on another screen takes effect when the user
        // comes back.
        integratedPassword = sharedPref.getString("integratedPassword", "N") ;

        setMemoColor(whereColorNo) ;

        // 툴바에 표시할 폴더명
        int folderNo = whereFolderNo;
        // The "all folders" filter 0 has its own name lookup: folder 1's name is shown for it.
        if(folderNo == 0) { folderNo = 1; }

        SQLiteDatabase db = null;
        DBHelper helper = null;

        helper = new DBHelper(getContext());
        db = helper.getWritableDatabase();

        Cursor cursor = null ;
        // Assumes the folder row exists, since the first column is read right after moveToFirst.
        cursor = db.rawQuery("SELECT FOLDER_NAME FROM TB_FOLDER_BSC WHERE REG_SQNO = "+folderNo, null) ;
        cursor.moveToFirst();
        memoFolderName = cursor.getString(0);
        cursor.close();

        xml_folder_name.setText(memoFolderName) ;

        db.close();

        // Every resume starts in single mode with no selection, whatever was selected before the
        // fragment left the screen.
        choicdMode = "S";
        choiceCnt = 0;
        xml_select_folder_layout.setVisibility(View.VISIBLE);
        xml_multichoice_layout.setVisibility(View.GONE);
        ((MainActivity)MainActivity.mContext).enableToolbarClick();
        xml_insert_btn_layout.setVisibility(View.VISIBLE);

        // Reload first, then restore the saved scroll position on the new adapter.
        setListviewData(orderbySortNo) ;

        xml_listview.setSelection(listviewPosition);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Acts only when request 100 returns RESULT_OK with passwordYN "Y": the colour filter
        // resets to all and the pending folder choice becomes the current folder.
        if(requestCode == 100) {
            if(resultCode == Activity.RESULT_OK) {
                if(data.getStringExtra("passwordYN").equals("Y")) {
                    setMemoColor("0") ;

                    whereFolderNo = choiceFolderNo ;
                    memoFolderName = choiceFolderName ;
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads three theme values from TB_SET_BSC and colours the header, the background and the add
     * button. color0 "Dark" picks the dark palette; color1 tints the add button, except that in
     * the dark theme "#22262B" is replaced by "#6E6E6E".
     */
    public void setTheme() {
        SQLiteDatabase db = null;
        DBHelper helper = null;

        helper = new DBHelper(super.getContext());
        db = helper.getWritableDatabase();

        Cursor cursor = null ;
        // Each key is expected to exist, since the value is read right after moveToFirst.
        cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR0'", null) ;
        cursor.moveToFirst();
        color0 = cursor.getString(0);		// 글씨 배경 COLOR
        cursor.close();

        cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR1'", null) ;
        cursor.moveToFirst();
        color1 = cursor.getString(0);		// 툴BAR 메뉴 버튼 COLOR
        cursor.close();

        cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR2'", null) ;
        cursor.moveToFirst();
        color2 = cursor.getString(0);		// 툴BAR 글씨 COLOR
        cursor.close();

        db.close();

        // Only the exact text "Dark" selects the dark palette; any other value gets the light
        // palette.
        if(color0.equals("Dark")) {
            xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));
            xml_frame_layout.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));
            xml_select_folder_layout.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));

            xml_folder_name.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_folder_memo_cnt.setTextColor(Color.parseColor(Common.memoDarkTColor));

            xml_drop_down_icon.setColorFilter(Color.parseColor(Common.memoDarkTColor)) ;

            if(color1.equals("#22262B")) {
                xml_insert_btn.setColorFilter(Color.parseColor("#6E6E6E")) ;
            } else {
                xml_insert_btn.setColorFilter(Color.parseColor(color1)) ;
            }

        } else {
            xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoBColor));
            xml_frame_layout.setBackgroundColor(Color.parseColor(Common.memoBColor));
            xml_select_folder_layout.setBackgroundColor(Color.parseColor(Common.memoBColor));

            xml_folder_name.setTextColor(Color.parseColor(Common.memoTColor));
            xml_folder_memo_cnt.setTextColor(Color.parseColor(Common.memoTColor));

            xml_drop_down_icon.setColorFilter(Color.parseColor(Common.memoTColor)) ;

            xml_insert_btn.setColorFilter(Color.parseColor(color1)) ;
        }
    }


    /**
     * Shows a short toast on the host activity.
     */
    private void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a short toast and cancels it through a Handler after 500 ms, so it disappears sooner
     * than LENGTH_SHORT alone would allow.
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


    // LISTVIEW SETTING
    public void setListviewData(String orderbySortNo) {
        // Rebuilds the whole list from the database: it picks the ORDER BY for the sort selector,
        // queries notes that match the folder and colour filters, works out an alarm flag for each
        // row, fills a new adapter and toggles the empty-list text.
        SQLiteDatabase db = null;
        DBHelper helper = null;

        helper = new DBHelper(super.getContext());
        db = helper.getWritableDatabase();

        ListView listView = (ListView) xml_rootview.findViewById(R.id.xml_listview) ;
        // A new adapter on every call drops all multi-choice flags, so any selection is lost after
        // a reload.
        adapter = new MainListTitleAdapter(color0, color1, color2, whereFolderNo) ;

        // 그리드 및 데이터 리로딩시 사용
        this.orderbySortNo = orderbySortNo ;

        // Default order ("0"): pinned notes first, then the most recently updated, with newer rows
        // breaking ties.
        String orderby = " ORDER BY A.PIN_YN DESC, A.UPD_DTM DESC, A.REG_SQNO DESC" ;

        if(orderbySortNo.equals("0")) {
            // 처음에 셋팅된 orderby 값이 default
        } else if(orderbySortNo.equals("1")) {
            // Order "1": a note whose alarm time is later than now sorts by that time, newest
            // first; any other note gets the fixed low value, so it sorts after every future
            // alarm. Times are compared as text.
            orderby = " ORDER BY A.PIN_YN DESC, CASE WHEN A.ALARM_DTM > '"+Common.getCurrentDateTime()+"' THEN A.ALARM_DTM ELSE '00010101010101' END DESC, A.UPD_DTM DESC" ;
        } else if(orderbySortNo.equals("2")) {
            // Order "2": sorts by the displayed title, using the content when the title is an
            // empty string.
            orderby = " ORDER BY A.PIN_YN DESC, CASE WHEN A.NOTE_TITLE = '' THEN A.NOTE_CONTENT ELSE A.NOTE_TITLE END, A.UPD_DTM DESC" ;
        } else if(orderbySortNo.equals("3")) {
            // Order "3": groups notes by colour number.
            orderby = " ORDER BY A.PIN_YN DESC, A.COLOR_NO, A.UPD_DTM DESC" ;
        } else if(orderbySortNo.equals("4")) {
            // Order "4": by folder name, then by displayed title.
            orderby = " ORDER BY A.PIN_YN DESC, B.FOLDER_NAME, CASE WHEN A.NOTE_TITLE = '' THEN A.NOTE_CONTENT ELSE A.NOTE_TITLE END, A.UPD_DTM DESC" ;
        }

        Cursor cursor = null ;
        // Joins notes to their folders and keeps only rows with VIEWPAGER_DS '0' where neither the
        // note nor its folder is deleted. The "or 0 = n" and "or '0' = c" terms turn off a filter:
        // with whereFolderNo 0, "0 = 0" holds for every row, so all folders match.
        cursor = db.rawQuery("SELECT A.REG_SQNO, A.VIEWPAGER_DS, A.NOTE_TYPE, A.OCU_DT, A.OCU_TM, A.FOLDER_REG_SQNO, B.FOLDER_NAME, A.BF_FOLDER_REG_SQNO " +
                "     , CASE WHEN A.NOTE_TITLE = '' THEN A.NOTE_CONTENT ELSE A.NOTE_TITLE END AS NOTE_TITLE " +
                "     , A.NOTE_CONTENT, A.COLOR_NO, A.CHLST_COMPLETE_YN, A.PIN_YN " +
                "     , A.LOCK_YN, B.RUNTIME_LOCK_YN " +
                "     , A.ALARM_YN, A.DEL_YN, A.REG_DTM, A.UPD_DTM, A.USE_DTM, A.DEL_DTM, A.ALARM_DTM  FROM TB_NOTE_DTL A " +
                "     , TB_FOLDER_BSC B WHERE A.FOLDER_REG_SQNO = B.REG_SQNO " +
                "   AND A.VIEWPAGER_DS = '0' " +
                "   AND A.DEL_YN = 'N' " +
                "   AND B.DEL_YN = 'N' " +
                "   AND (A.FOLDER_REG_SQNO = "+whereFolderNo+" or 0 = "+whereFolderNo+") " +
                "   AND (A.COLOR_NO = '"+whereColorNo+"' or '0' = '"+whereColorNo+"')" + orderby, null) ;

        String main_viewpager_ds, main_note_type, main_ocu_dt, main_ocu_tm, main_folder_name, main_note_title, main_note_content, main_color_no, main_chlst_complete_yn, main_pin_yn;
        String main_lock_yn, main_runtime_lock_yn, main_alarm_yn, main_del_yn, main_reg_dtm, main_upd_dtm, main_use_dtm, main_del_dtm, main_alarm_dtm ;
        String checklist_alarmYN;
        int main_reg_sqno, main_folder_reg_sqno, main_bf_folder_reg_sqno;
        int folderMemoCnt = 0 ;

        // 아이템 추가
        while(cursor.moveToNext()){
            main_reg_sqno = cursor.getInt(0);
            main_viewpager_ds = cursor.getString(1);
            main_note_type = cursor.getString(2);
            main_ocu_dt = cursor.getString(3);
            main_ocu_tm = cursor.getString(4);
            main_folder_reg_sqno = cursor.getInt(5);
            main_folder_name = cursor.getString(6);
            main_bf_folder_reg_sqno = cursor.getInt(7);
            main_note_title = cursor.getString(8);
            main_note_content = cursor.getString(9);
            main_color_no = cursor.getString(10);
            main_chlst_complete_yn = cursor.getString(11);
            main_pin_yn = cursor.getString(12);

            main_lock_yn = cursor.getString(13);
            main_runtime_lock_yn = cursor.getString(14);

            main_alarm_yn = cursor.getString(15);
            main_del_yn = cursor.getString(16);
            main_reg_dtm = cursor.getString(17);
            main_upd_dtm = cursor.getString(18);
            main_use_dtm = cursor.getString(19);
            main_del_dtm = cursor.getString(20);
            main_alarm_dtm = cursor.getString(21);

            String nowTime = Common.getCurrentDateTime();
            // A note shows an alarm only when ALARM_YN is "Y" and its alarm time, read as a
            // number, is later than now; both strings must parse as long.
            if(main_alarm_yn.equals("Y") && Long.parseLong(nowTime) < Long.parseLong(main_alarm_dtm)) {
                checklist_alarmYN = "Y";
            } else {
                checklist_alarmYN = "N";
            }

            // Counts the rows read; the count becomes the folder total shown in the header and
            // used as the denominator in multi mode.
            folderMemoCnt = folderMemoCnt + 1 ;

            // 체크리스트는 항목별 알람 중 가장 빠른 미래 알람을 표시
            if(main_note_type.equals("2")) {
                Cursor cursor2 = null ;
                // Counts the checklist items with an alarm later than now and finds the earliest
                // of them.
                cursor2 = db.rawQuery("SELECT COUNT(*), MIN(A.ALARM_DTM) " +
                        " FROM TB_CHECK_LST A" +
                        " WHERE A.NOTE_REG_SQNO = "+main_reg_sqno+"" +
                        "   AND A.ALARM_DTM > '"+nowTime+"'", null) ;
                cursor2.moveToFirst();

                if(cursor2.getInt(0) != 0) {
                    // An item alarm is used when the note's own alarm is not active, or when the
                    // item alarm is earlier. If the note's alarm is past and an item has a future
                    // alarm, the flag becomes "Y" and that item's time is shown.
                    if(checklist_alarmYN.equals("N") || Long.parseLong(cursor2.getString(1)) < Long.parseLong(main_alarm_dtm)) {
                        checklist_alarmYN = "Y";
                        main_alarm_dtm = cursor2.getString(1) ;
                    }
                }
                cursor2.close();
            }

            // The computed alarm flag is passed in place of ALARM_YN, and main_alarm_dtm may hold
            // a checklist item's time instead of the note's.
            adapter.addItem(main_reg_sqno, main_viewpager_ds, main_note_type, main_ocu_dt, main_ocu_tm,
                    main_folder_reg_sqno, main_folder_name, main_bf_folder_reg_sqno, main_note_title, main_note_content,
                    main_color_no, main_chlst_complete_yn, main_pin_yn,
                    main_lock_yn, main_runtime_lock_yn,
                    checklist_alarmYN, main_del_yn, main_reg_dtm, main_upd_dtm, main_use_dtm, main_del_dtm, main_alarm_dtm );
        }

        listView.setAdapter(adapter);
        // Rewrites the header count on every reload, replacing any value set earlier by a bulk
        // action.
        xml_folder_memo_cnt.setText(Integer.toString(folderMemoCnt)) ;

        TextView no_data = (TextView) xml_rootview.findViewById(R.id.xml_no_data);

        // An empty result hides the list and shows the no-data text, coloured for the current
        // theme.
        if(cursor.getCount() == 0) {
            listView.setVisibility(View.INVISIBLE);
            no_data.setVisibility(View.VISIBLE);

            if(color0.equals("Dark")) {
                no_data.setTextColor(Color.parseColor("#FAFAFA")) ;
            } else {
                no_data.setTextColor(Color.parseColor("#424242")) ;
            }
        } else {
            listView.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.INVISIBLE);
        }

        // The cursor stays open until here because getCount is read after the loop.
        cursor.close();
        db.close();
    }

    // 컬러 설정
    public void setMemoColor(String whereColorNo) {
        // Stores the colour filter used by the next setListviewData, then updates the header icon.
        // "0" shows the generic icon; "1" to "9" show that colour's drawable, deep or soft
        // depending on the theme; any other value shows the second icon with its background
        // unchanged.
        this.whereColorNo = whereColorNo ;

        if (whereColorNo.equals("0")) {
            xml_select_color.setVisibility(View.VISIBLE);
            xml_select_color2.setVisibility(View.GONE);
        } else {
            xml_select_color.setVisibility(View.GONE);
            xml_select_color2.setVisibility(View.VISIBLE);

            if(color0.equals("Dark")) {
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
