/*
 * Supplies the rows of the backup list: each row shows a file name, and a tag string stored with
 * the name decides which actions the row offers and whether delete acts. Tapping restore or delete
 * saves that row's name and tag in shared fields and then shows an OK/Cancel dialog, and a single
 * listener chooses restore or delete by which dialog reported OK. Restore copies the chosen file
 * from the OKNote folder over the app's OKNote.db. Delete removes the file and asks
 * MenuBackupMemoryActivity to rebuild the list.
 */
package com.talnolix.android.oknote;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class MenuBackupMemoryAdapter extends BaseAdapter implements View.OnClickListener {

    Context context;

    /**
     * Rows in the order addItem received them; str01 is the file name and str02 the tag.
     */
    private ArrayList<TdsCommon> arrayList = new ArrayList<>();

    private ListBtnClickListener listBtnClickListener;

    /**
     * Compared by identity in dialogListener to choose between restore and delete.
     */
    Dialog restoreConfirmDialog, deleteConfirmDialog;

    /**
     * Set from the tapped row just before its dialog opens and read when OK is pressed; a tap on
     * another row replaces both values.
     */
    String currFileName,callDs;

    public interface ListBtnClickListener {
        void onListBtnClick(int position);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow list order and change when the list is
        // rebuilt.
        return position;
    }

    public void addItem(String str01, String str02) {

        TdsCommon item = new TdsCommon();

        item.set_str01(str01);
        item.set_str02(str02);

        arrayList.add(item);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Dialogs and toasts use this context, so getView must have run at least once before any
        // action can be taken.
        context = parent.getContext();

        final TdsCommon tdsCommon = arrayList.get(position);

        // Recycled row views are reused; the text, visibility and listeners below are set again on
        // every call because a recycled view still carries another row's state.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.menu_backup_memory_listview, parent, false);

        }

        final TextView xml_oknote_file = convertView.findViewById(R.id.xml_oknote_file);
        final LinearLayout xml_restore_layout = convertView.findViewById(R.id.xml_restore_layout);
        final LinearLayout xml_delete_layout = convertView.findViewById(R.id.xml_delete_layout);

        xml_oknote_file.setText(tdsCommon.get_str01());

        // Reset to visible first, because a recycled view may have been hidden; tags "1" and "2"
        // hide restore, and any other tag, such as the "3" the activity uses, keeps it.
        xml_restore_layout.setVisibility(View.VISIBLE);

        if (tdsCommon.get_str02().equals("1")) {

            xml_restore_layout.setVisibility(View.GONE);

        }
        if (tdsCommon.get_str02().equals("2")) {

            xml_restore_layout.setVisibility(View.GONE);

        }

        xml_restore_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                currFileName = xml_oknote_file.getText().toString();
                callDs = tdsCommon.get_str02();

                //해당 파일에 대해 복원하는 액션
                dialogStoreConfirm();

            }
        });
        xml_delete_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                currFileName = xml_oknote_file.getText().toString();
                callDs = tdsCommon.get_str02();

                //해당 파일에 대해 삭제하는 액션
                dialogDeleteConfirm();

            }
        });

        return convertView;


    }

    @Override
    public void onClick(View view) {

    }

    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    //복원하기 confirm dialog
    public void dialogStoreConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(R.string.backup_restore_confirm));
        builder.setPositiveButton(context.getString(R.string.common_ok), dialogListener);
        builder.setNegativeButton(context.getString(R.string.common_cancel), null);
        restoreConfirmDialog = builder.create();
        restoreConfirmDialog.show();
    }   //end of dialog

    //[파일 삭제] confirm dialog
    public void dialogDeleteConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(R.string.backup_delete_file_confirm));
        builder.setPositiveButton(context.getString(R.string.common_ok), dialogListener);
        builder.setNegativeButton(context.getString(R.string.common_cancel), null);
        deleteConfirmDialog = builder.create();
        deleteConfirmDialog.show();
    }   //end of dialog

    //confirm dialog listener
    DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            // Only OK reaches here, because Cancel has a null listener; the dialog's identity
            // decides which action runs.
            if (dialog == restoreConfirmDialog && which == DialogInterface.BUTTON_POSITIVE) {
                backupFileRestore();
            }
            if (dialog == deleteConfirmDialog && which == DialogInterface.BUTTON_POSITIVE) {
                fileDelete();
            }


        }
    };

    //복원 파일 복사하기
    public void backupFileRestore() {

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "OKNote";
        File dir = new File(path);

        if(!dir.exists()) { //해당 패스의 디렉토리가 존재하지 않을시,

            dir.mkdir();    //디렉토리 생성을 함

        }

        // Despite its name, this is the path of the app's live database, which is the target of
        // the copy.
        String backupFullFileName = Environment.getDataDirectory().getName() + "/data/com.talnolix.android.oknote/databases/OKNote.db";
        String restoreFullFileName = path + "/" + currFileName;

        try {

            File originFile = new File(backupFullFileName);
            File restoreFile = new File(restoreFullFileName);

            // Reads the chosen backup and writes it over the database file, which FileOutputStream
            // truncates first; both channels are closed even if the copy throws.
            try (FileChannel inChannel = new FileInputStream(restoreFile).getChannel();
                 FileChannel outChannel = new FileOutputStream(originFile).getChannel()) {

                outChannel.transferFrom(inChannel, 0, inChannel.size());

            }

            // Reached only when the copy threw nothing.
            showToast(context.getString(R.string.common_restored)); //복원됨


        } catch (Exception e) {

            showToast(context.getString(R.string.backup_not_restored)); //복원되지않음

        }

    }

    //파일 삭제하기
    public void fileDelete() {

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "OKNote";
        String fileNameStr = path + "/" + currFileName;
        File file = new File(fileNameStr);

        // Only rows tagged "3" can be deleted; any other tag makes this do nothing, with no
        // message.
        if (callDs.equals("3")) {
            if (file.exists()) {
                // The result of delete is not checked; afterwards the activity rebuilds the list
                // through its static context, which shows whether the file is gone.
                file.delete();
                ((MenuBackupMemoryActivity) MenuBackupMemoryActivity.mContext).fileListCreate();
            } else {
                showToast(context.getString(R.string.backup_file_not_exist));
            }


        }

    }


}
