/*
 * Shows note folders as the groups of an ExpandableListView, with each folder's newest notes as
 * its children. onCreateView inflates the layout and resets the footer flag. After that, every
 * onResume rebuilds the whole list from SQLite through setListviewData. That method reads the
 * folders, counts and loads each folder's notes, wraps them in TdsNoteExp groups and installs a
 * fresh MainExplistAdapter with every group expanded.
 */
package com.talnolix.android.oknote;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class MainExplistFragment extends Fragment {

    public MainExplistFragment() {
    }

    int listviewPosition = 0;
    /**
     * Becomes "Y" once the footer is added, so repeated onResume calls do not stack footers;
     * onCreateView sets it back to "N" whenever the view and its list are created again.
     */
    String listviewFooterYN;

    ExpandableListView xml_expandable_listview;
    View xml_rootview;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle helper) {

        xml_rootview = inflater.inflate(R.layout.main_explist_fragment, container, false);

        listviewFooterYN = "N";

        xml_expandable_listview = (ExpandableListView) xml_rootview.findViewById(R.id.xml_listview);

        return xml_rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so edits made on other screens show here; xml_rootview is
        // already set because onCreateView runs before onResume.
        setListviewData();
    }

    private void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show(); // 토스트 띄우기
    }

    private void showToast2(String message) {
        // The Toast is cancelled by a Handler after 500 ms, which is shorter than LENGTH_SHORT
        // would keep it on screen.
        final Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT); // 토스트 띄우기
        toast.show();

        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 500);
    }

    /**
     * Runs one query for the folder list, then two more per folder: a note count and the note
     * rows.
     */
    public void setListviewData(){

        Context context = super.getContext();
        DBHelper mDbHelper = new DBHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        ExpandableListView listview = (ExpandableListView)xml_rootview.findViewById(R.id.xml_listview);
        ArrayList<TdsNoteExp> noteExpArrayList = new ArrayList<TdsNoteExp>();

        Cursor cursor1 = null;
        Cursor cursor2 = null;
        String strSQL1 = "";

        strSQL1 = "";
        // The constant third column becomes folder_row_cnt for every folder, and it is both the
        // LIMIT on that folder's notes and the first number in its label.
        strSQL1 += "SELECT REG_SQNO, FOLDER_NAME, 5 ";
        strSQL1 += " FROM TB_FOLDER_BSC ";
        strSQL1 += "WHERE DEL_YN = 'N' ORDER BY SORT_SQ ";
        cursor1 = db.rawQuery(strSQL1, null); //첫번째 쿼리

        while(cursor1.moveToNext()){

            ArrayList<TdsNote> childItem = new ArrayList<TdsNote>();

            int folder_reg_sqno = cursor1.getInt(0);
            String folder_name = cursor1.getString(1);
            int folder_row_cnt = cursor1.getInt(2);

            strSQL1 = "";
            strSQL1 += "SELECT COUNT(*) ";
            strSQL1 += " FROM TB_NOTE_DTL A ";
            strSQL1 += "WHERE A.FOLDER_REG_SQNO = " + folder_reg_sqno + " ";
            strSQL1 += "  AND A.DEL_YN = 'N' ";
            // Counts the folder's non-deleted notes; COUNT(*) always returns one row, so
            // moveToFirst is sufficient.
            cursor2 = db.rawQuery(strSQL1, null); //폴더별 메모 건수
            cursor2.moveToFirst();
            int real_count = cursor2.getInt(0);
            cursor2.close();

            String new_folder_name = "(" + folder_row_cnt + "/" + real_count + ")";

            // Example: with a limit of 5 and 12 notes the label is " (5/12)"; with 3 notes the
            // label is " (3/3)", so the first number never exceeds the real count.
            if(folder_row_cnt <= real_count){
                new_folder_name = " " + new_folder_name;
            } else {
                new_folder_name = " (" + real_count + "/" + real_count + ")";
            }


            // Loads up to folder_row_cnt notes, newest REG_DTM first. FOLDER_NAME comes back empty
            // and column 6 is skipped, because the name is taken from the outer folder cursor
            // instead.
            strSQL1 = "";
            strSQL1 += "SELECT A.REG_SQNO, A.VIEWPAGER_DS, A.NOTE_TYPE, A.OCU_DT, A.OCU_TM, A.FOLDER_REG_SQNO ";
            strSQL1 += "     , '' AS FOLDER_NAME, A.BF_FOLDER_REG_SQNO ";
            strSQL1 += "     , A.NOTE_TITLE, A.NOTE_CONTENT, A.COLOR_NO, A.PIN_YN, A.LOCK_YN ";
            strSQL1 += "     , A.ALARM_YN, A.DEL_YN, A.REG_DTM, A.UPD_DTM, A.DEL_DTM ";
            strSQL1 += " FROM TB_NOTE_DTL A ";
            strSQL1 += "WHERE A.FOLDER_REG_SQNO = " + folder_reg_sqno + " ";
            strSQL1 += "  AND A.DEL_YN = 'N' ";
            strSQL1 += "ORDER BY A.REG_DTM DESC LIMIT " + folder_row_cnt;
            cursor2 = db.rawQuery(strSQL1, null); //두번째 쿼리

            while (cursor2.moveToNext()) { //두번째 쿼리
                int reg_sqno = cursor2.getInt(0);
                String viewpager_ds = cursor2.getString(1);
                String note_type =  cursor2.getString(2);
                String ocu_dt = cursor2.getString(3);
                String ocu_tm = cursor2.getString(4);
                int folder_reg_sqno2 = cursor2.getInt(5);
                int bf_folder_reg_sqno = cursor2.getInt(7);
                String note_title =  cursor2.getString(8);
                String note_content = cursor2.getString(9);
                String color_no = cursor2.getString(10);
                String pin_yn = cursor2.getString(11);
                String lock_yn = cursor2.getString(12);
                String alarm_yn = cursor2.getString(13);
                String del_yn = cursor2.getString(14);
                String reg_dtm = cursor2.getString(15);
                String upd_dtm = cursor2.getString(16);
                String del_dtm = cursor2.getString(17);


                TdsNote note = new TdsNote();
                note.set_reg_sqno(reg_sqno);
                note.set_viewpager_ds(viewpager_ds);
                note.set_note_type(note_type);
                note.set_ocu_dt(ocu_dt);
                note.set_ocu_tm(ocu_tm);
                note.set_folder_reg_sqno(folder_reg_sqno2);
                note.set_folder_name(folder_name);
                note.set_folder_row_cnt(folder_row_cnt);
                note.set_bf_folder_reg_sqno(bf_folder_reg_sqno);
                note.set_note_title(note_title);
                note.set_note_content(note_content);
                note.set_color_no(color_no);
                note.set_pin_yn(pin_yn);
                note.set_lock_yn(lock_yn);
                note.set_alarm_yn(alarm_yn);
                note.set_del_yn(del_yn);
                note.set_reg_dtm(reg_dtm);
                note.set_upd_dtm(upd_dtm);
                note.set_del_dtm(del_dtm);

                childItem.add(note); //두번째 배열에 데이터 넣기
            }
            cursor2.close();
            // Each group keeps the plain folder name and the count label alongside its child
            // notes.
            noteExpArrayList.add(new TdsNoteExp(folder_name, new_folder_name, childItem));
        } //첫번째 쿼리

        // A new adapter replaces the previous one on each reload, and every group is then expanded
        // so the children are visible at once.
        MainExplistAdapter explistAdapter = new MainExplistAdapter(getContext(), R.layout.main_explist_listview1, R.layout.main_explist_listview2, noteExpArrayList) ;
        listview.setAdapter(explistAdapter);
        for(int i=0; i<explistAdapter.getGroupCount();i++) {
            listview.expandGroup(i);
        }


        TextView xml_no_data = (TextView) xml_rootview.findViewById(R.id.xml_no_data);

        // Emptiness is judged by the number of folders, so a folder with no notes still shows the
        // list and not the no-data text.
        if(cursor1.getCount() == 0){
            listview.setVisibility(View.INVISIBLE); //리스트 숨김처리
            xml_no_data.setVisibility(View.VISIBLE);
        } else {
            listview.setVisibility(View.VISIBLE); //리스트 보이기
            xml_no_data.setVisibility(View.INVISIBLE);
        }

        // The footer is added only when at least one folder exists, and only once per created
        // view.
        if(listviewFooterYN.equals("N") && cursor1.getCount() != 0){ //footer 를 아래에 넣어준다
            View footerView = getLayoutInflater().inflate(R.layout.footer_ffffff, null, false);
            listview.addFooterView(footerView);
            listviewFooterYN = "Y";
        }

        // The folder cursor is closed only at the end because getCount is still read above, after
        // the loop.
        cursor1.close();
        db.close();
    }
}
