/*
 * Supplies the rows of the permanent-delete list, one per folder or OCU_DT prefix, each showing
 * its label and note count. Tapping a row's delete area copies that row into currRowValue,
 * currFolderRegsqno and viewpagerDs, then opens a confirm dialog. On OK, dataDelete removes the
 * matching TB_NOTE_DTL rows, compacts the database and has MenuDeletePermanentlyActivity rebuild
 * the list. These fields are overwritten on every tap, so the dialog always acts on the last row
 * tapped.
 */
package com.talnolix.android.oknote;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

public class MenuDeletePermanentlyAdapter extends BaseAdapter implements View.OnClickListener  {

    Context context;
    Dialog deleteConfirmDialog;
    Dialog restoreConfirmDialog;

    public interface ListBtnClickListener {
        void onListBtnClick(int position);
    }

    private ListBtnClickListener listBtnClickListener;
    /**
     * Items in display order. Each TdsCommon holds str01 as the label, num01 as the folder
     * REG_SQNO, num02 as the note count and str02 as the grouping mode.
     */
    private ArrayList<TdsCommon> arrayList = new ArrayList<>();

    String currRowValue;
    int currFolderRegsqno;
    String viewpagerDs;

    public MenuDeletePermanentlyAdapter() {
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    public void addItem(String strWord, int intFlag, int intFlag2, String strFlag2) {
        TdsCommon eachItem = new TdsCommon();
        eachItem.set_str01(strWord);
        eachItem.set_num01(intFlag);
        eachItem.set_num02(intFlag2);
        eachItem.set_str02(strFlag2);

        arrayList.add(eachItem);
    }
    @Override
    public void onClick(View view) {
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // Taken from the parent on each call and used later for dialogs, toasts and the database
        // helper, so those need getView to have run first.
        context = parent.getContext();
        final TdsCommon data = arrayList.get(position);
        // Only a null view is inflated; a recycled row view is reused, and its texts and click
        // listener are reset for the new position either way.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.menu_delete_permanently_listview, parent, false);
        }
        TextView xml_folder_calendar_data = (TextView)view.findViewById(R.id.xml_folder_calendar_data);
        TextView xml_note_cnt = (TextView)view.findViewById(R.id.xml_folder_note_cnt);
        LinearLayout xml_delete_layout = (LinearLayout) view.findViewById(R.id.xml_delete_layout);

        xml_folder_calendar_data.setText(data.get_str01());
        xml_note_cnt.setText(Integer.toString(data.get_num02()));
        xml_delete_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Captured at tap time because the dialog callback has no row position of its own.
                currRowValue = data.get_str01();
                currFolderRegsqno = data.get_num01();
                viewpagerDs = data.get_str02();
                dialogDeleteConfirm();
            }
        });

        return view;
    }
    private void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
    public void dialogDeleteConfirm() {
        // Alert Dialog 객체 생성
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(currRowValue);
        builder.setMessage("\n" + context.getString(R.string.etc_delete_permanently_confirm));
        builder.setPositiveButton(context.getString(R.string.common_ok), dialogListener);
        builder.setNegativeButton(context.getString(R.string.common_cancel), null);
        deleteConfirmDialog = builder.create();
        deleteConfirmDialog.show();
    }
    DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            // -1 is DialogInterface.BUTTON_POSITIVE; the Cancel button has no listener.
            if (dialog == deleteConfirmDialog && which == -1) {
                dataDelete();
            }
        }
    };
    public void dataDelete() {

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db= dbHelper.getWritableDatabase();

        // In folder mode the bound text is the REG_SQNO with % appended, but CAST(... AS INTEGER)
        // keeps only the leading digits. For 12 the pattern becomes 12, which matches folder 12
        // but not 120. In calendar mode the row's four-character prefix plus % matches every
        // OCU_DT that starts with it. Neither statement checks DEL_YN, so matching rows already
        // marked deleted are removed too.
        if (viewpagerDs.equals("folder"))
            db.execSQL("DELETE FROM TB_NOTE_DTL" +
                " WHERE VIEWPAGER_DS = '0'" +
                "   AND FOLDER_REG_SQNO LIKE CAST(? AS INTEGER)", new String[]{currFolderRegsqno + "%"});
        else
            db.execSQL("DELETE FROM TB_NOTE_DTL" +
                " WHERE VIEWPAGER_DS = '1'" +
                "   AND OCU_DT LIKE ?", new String[]{currRowValue + "%"});

        // VACUUM rebuilds the database file to reclaim the space of the deleted rows before the
        // connection closes.
        db.execSQL("VACUUM");
        db.close();

        // Relies on the static mContext holding the live MenuDeletePermanentlyActivity; the cast
        // throws if it holds anything else.
        MenuDeletePermanentlyActivity adp = (MenuDeletePermanentlyActivity)MenuDeletePermanentlyActivity.mContext;
        adp.dataListCreate();
    }
}
