/*
 * Shows the folder list in a RecyclerView with one extra footer row after the last folder, and
 * lets the user rename, soft-delete and drag-reorder folders. Callers fill the adapter with
 * addItem, and arrayList is then the single source for positions, binding and moves. A tap on a
 * row opens a rename dialog that checks TB_FOLDER_BSC for an active folder with the same name
 * before it updates the row and the list. The delete icon flags the folder and its notes as
 * deleted and then asks FolderManagementActivity to rebuild itself. The context field is set only
 * when the first view holder is created, so the dialogs, toasts and keyboard helpers depend on
 * that having happened.
 */
package com.talnolix.android.oknote;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Implements ItemTouchHelperAdapter so a touch helper can report drag moves through onItemMove.
 */
public class FolderManagementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter{
    /**
     * Folders in display order, where row i is element i and the index equal to size() is the
     * footer.
     */
    private ArrayList<TdsFolder> arrayList = new ArrayList<>();
    /**
     * Null until onCreateViewHolder first runs, after which it holds the RecyclerView's context.
     */
    Context context;

    private final int TYPE_HEADER = 0;
    private final int TYPE_ITEM = 1;
    /**
     * Returned only for the position just past the last folder.
     */
    private final int TYPE_FOOTER = 2;

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The assignment inside the expression stores the parent's context in the field, and every
        // dialog, toast and keyboard call later reads that field.
        LayoutInflater inflater = (LayoutInflater) (context = parent.getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Any view type other than the footer gets a folder row layout.
        if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_ffffff, parent, false);
            RecyclerView.ViewHolder vh = new FooterViewHolder(v);
            return vh;
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_management_listview, parent, false);
            RecyclerView.ViewHolder vh = new ViewHolder(v);
            return vh;
        }
    }

    /**
     * Listeners are attached once, when the holder is created, so they look up the current
     * position at click time instead of keeping the position from binding.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        TextView xml_folder_name;
        TextView xml_folder_note_cnt;
        LinearLayout xml_delete_layout;
        ImageView xml_delete_icon;

        public ViewHolder(View convertView) {
            super(convertView);

            xml_folder_name = convertView.findViewById(R.id.xml_folder_name);
            xml_folder_note_cnt = convertView.findViewById(R.id.xml_folder_note_cnt);
            xml_delete_layout = convertView.findViewById(R.id.xml_delete_layout);
            xml_delete_icon = convertView.findViewById(R.id.xml_delete_icon);
            xml_delete_icon.setColorFilter(Color.parseColor("#585858"));

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition can be NO_POSITION while the holder is being removed or a
                    // layout is pending, and such taps are ignored.
                    final int position = getAdapterPosition();

                    if (position != RecyclerView.NO_POSITION) {
                        TdsFolder tdsFolder = (TdsFolder) arrayList.get(position);

                        final AlertDialog.Builder editFolderAlert = new AlertDialog.Builder(context);
                        LinearLayout LayoutXml = new LinearLayout(context);

                        final EditText xml_folder_name_edit = new EditText(context);
                        xml_folder_name_edit.setMaxLines(2);
                        xml_folder_name_edit.setFocusableInTouchMode(true);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(40, 0, 40, 0);
                        LayoutXml.addView(xml_folder_name_edit, params);
                        editFolderAlert.setView(LayoutXml);

                        //키보드 열기
                        xml_folder_name_edit.requestFocus();
                        // Uses the delayed variant so the soft keyboard is requested after the
                        // dialog has had time to attach its window.
                        showKeyboard2(xml_folder_name_edit);

                        // Prefills the field from the row's visible text and puts the cursor at
                        // its end.
                        xml_folder_name_edit.setText(xml_folder_name.getText().toString());
                        xml_folder_name_edit.setSelection(xml_folder_name_edit.length());
                        editFolderAlert.setPositiveButton(context.getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String newName = xml_folder_name_edit.getText().toString();
                                // An empty name leaves the database and the list unchanged, and
                                // the dialog still closes because AlertDialog buttons dismiss by
                                // default.
                                if(newName.isEmpty()){
                                    return;
                                }

                                SQLiteDatabase db = new DBHelper(context).getWritableDatabase();
                                // Counts only active folders (DEL_YN = 'N') with this name, and
                                // the folder being edited is included. Submitting the unchanged
                                // name therefore gives a count of 1 and shows the duplicate toast,
                                // while soft-deleted folders never block a name.
                                Cursor cursor = db.rawQuery("SELECT COUNT(*) " +
                                        "                 FROM TB_FOLDER_BSC A " +
                                        "                WHERE A.FOLDER_NAME = ? " +
                                        "                  AND A.DEL_YN = 'N'"
                                        , new String[]{newName});
                                // COUNT(*) always yields exactly one row, so moveToFirst succeeds.
                                cursor.moveToFirst();
                                int sameCnt = cursor.getInt(0);
                                cursor.close();
                                if(sameCnt!=0){
                                    // Closes the database on this early exit as well, since the
                                    // update below is skipped.
                                    db.close();
                                    showToast(context.getString(R.string.folder_same_folder_exist));
                                    return;
                                }

                                // The new name goes in as a bind argument, and the row is matched
                                // by its REG_SQNO.
                                db.execSQL("UPDATE TB_FOLDER_BSC " +
                                        "  SET FOLDER_NAME = ? " +
                                        "WHERE REG_SQNO = " + tdsFolder.get_reg_sqno(), new String[]{newName});
                                db.close();

                                // Updates the list entry and the bound TextView directly, so the
                                // row shows the new name without a rebind. It uses the position
                                // captured at click time.
                                arrayList.get(position).set_folder_name(newName);
                                xml_folder_name.setText(newName);

                                dialog.dismiss();
                            }
                        });

                        editFolderAlert.setNegativeButton(context.getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        editFolderAlert.setMessage(context.getString(R.string.menu_edit_folder));

                        editFolderAlert.show();
                    }
                }
            });

            // Deletion asks for confirmation first, and only the positive button touches the
            // database.
            xml_delete_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final TdsFolder tdsFolder = (TdsFolder) arrayList.get(position);

                    final AlertDialog.Builder deleteAlert = new AlertDialog.Builder(context);

                    deleteAlert.setPositiveButton(context.getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SQLiteDatabase db = new DBHelper(context).getWritableDatabase();

                            // Soft delete that sets flags and keeps the rows. The folder and every
                            // note whose FOLDER_REG_SQNO matches are flagged, and the notes also
                            // get DEL_DTM from Common.getCurrentDateTime.
                            db.execSQL("UPDATE TB_FOLDER_BSC " +
                                    "  SET DEL_YN = 'Y' " +
                                    "WHERE REG_SQNO = " + tdsFolder.get_reg_sqno());
                            db.execSQL("UPDATE TB_NOTE_DTL " +
                                    "  SET DEL_YN = 'Y' " +
                                    "    , DEL_DTM = ? " +
                                    "WHERE FOLDER_REG_SQNO = " + tdsFolder.get_reg_sqno(), new String[]{Common.getCurrentDateTime()});

                            // The adapter does not remove the row itself. The calls that follow
                            // cast FolderManagementActivity.mContext and run initView, setTheme
                            // and setListviewData in that order to refresh the screen.
                            db.close();

                            //새로고침
                            ((FolderManagementActivity) FolderManagementActivity.mContext).initView();
                            ((FolderManagementActivity) FolderManagementActivity.mContext).setTheme();
                            ((FolderManagementActivity) FolderManagementActivity.mContext).setListviewData();

                            dialog.dismiss();
                        }
                    });

                    deleteAlert.setNegativeButton(context.getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    // Uses the folder name as the title, and the leading newline adds space above
                    // the confirmation text.
                    deleteAlert.setTitle(tdsFolder.get_folder_name());
                    deleteAlert.setMessage("\n" + context.getString(R.string.folder_delete_confirm));

                    deleteAlert.show();
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,int position) {
        // The footer has nothing to bind.
        if (holder instanceof FooterViewHolder) {

        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Safe to index directly because the footer, the only position equal to size(), was
            // handled above.
            final TdsFolder tdsFolder = (TdsFolder) arrayList.get(position);

            // 아이템 내 각 위젯에 데이터 반영
            viewHolder.xml_folder_name.setText(tdsFolder.get_folder_name());
            viewHolder.xml_folder_note_cnt.setText(Integer.toString(tdsFolder.get_note_cnt()));
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the footer, so 3 folders give 4 rows, with index 3 being the footer.
        return arrayList.size()+1;
    }

    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // the footer cannot be a drop target; clamp to the last folder
        if(toPosition == arrayList.size()){
            toPosition--;
        }
        // Repeated adjacent swaps shift the items between the two ends by one place. Moving from 0
        // to 2 swaps (0,1) and then (1,2), so the dragged folder ends at index 2 and the old items
        // 1 and 2 move up. Only the in-memory order changes here, and no sort_sq value is written.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(arrayList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(arrayList, i, i - 1);
            }
        }

        // Reports the clamped target, so the view matches the list even when the drag ended on the
        // footer.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == arrayList.size())
            return TYPE_FOOTER;
        return TYPE_ITEM;
    }

    /**
     * Appends to the end without notifying the adapter, so items added after display show only
     * once the RecyclerView is told of the change.
     */
    public void addItem(int _reg_sqno, String _folder_name, int _sort_sq, String _lock_yn, int _note_cnt) {
        // 1. Folder 객체 만듬
        TdsFolder folder = new TdsFolder();

        // 2. Folder 객체에 값 설정
        folder.set_reg_sqno(_reg_sqno);
        folder.set_folder_name(_folder_name);
        folder.set_sort_sq(_sort_sq);
        folder.set_lock_yn(_lock_yn);
        folder.set_note_cnt(_note_cnt);

        // 3. arraylist에 folder 추가
        arrayList.add(folder);
    }

    /**
     * Valid only for folder positions below arrayList.size(), and the footer index throws
     * IndexOutOfBoundsException.
     */
    public TdsFolder getItem(int position) {
        return arrayList.get(position);
    }

    /**
     * Needs context, so it works only after a view holder has been created.
     */
    private void showToast(String msg){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void hideKeyboard(View v){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context. INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void showKeyboard(View v){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context. INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);
    }

    /**
     * Requests focus at once and again after 100 ms together with showSoftInput, because a
     * keyboard request made before the view's window is ready may not take effect.
     */
    public void showKeyboard2(View v){
        v.requestFocus();
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context. INPUT_METHOD_SERVICE);
        v.postDelayed(new Runnable() {
            public void run() {
                v.requestFocus();
                imm.showSoftInput(v, 0);
            }
        }, 100);
    }

    /**
     * The view argument is not used, and the call toggles the keyboard through InputMethodManager
     * with SHOW_FORCED.
     */
    public void toggleKeyboardDialog(View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context. INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

}
