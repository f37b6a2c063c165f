/*
 * Feeds a RecyclerView inside FolderDialog with a list of folders followed by one blank footer
 * row. Callers fill the list with addItem. Each folder row shows its name and, when callDs is 1,
 * its note count. Tapping a row hands the folder's sequence number, name and runtime lock flag to
 * the dialog's listener, then closes the dialog. As an ItemTouchHelperAdapter it also reorders the
 * in-memory list when a row is dragged, keeping the footer last.
 */
package com.talnolix.android.oknote;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
    /**
     * Holds folder rows only. The footer is not stored here, so adapter positions below
     * arrayList.size() map directly to list indices.
     */
    private ArrayList<TdsFolder> arrayList = new ArrayList<>();
    private final int TYPE_HEADER    = 0;                              //Header 뷰 타입
    private final int TYPE_ITEM      = 1;
    private final int TYPE_FOOTER    = 2;
    String color0;
    String callDs;
    Context context;
    FolderDialog.FolderDialogListener onFolderDialogListener;
    FolderDialog folderDialog;

    /**
     * callDs decides whether note counts are shown. The listener and the dialog are used together
     * on each row click.
     */
    public FolderAdapter(String color0, String callDs, FolderDialog.FolderDialogListener onFolderDialogListener, FolderDialog folderDialog) {
        this.color0 = color0;
        this.callDs = callDs;
        this.onFolderDialogListener = onFolderDialogListener;
        this.folderDialog = folderDialog;
    }

    //아이템 뷰 객체 생성해서 뷰홀더에 전달
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Stores the parent's context as a side effect. showToast depends on this field, which is
        // set on the first view holder creation.
        LayoutInflater inflater = (LayoutInflater) (this.context = parent.getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Position arrayList.size() has the footer type, which gets its own layout with a white
        // background. Every other type gets a folder row.
        if(viewType == TYPE_FOOTER){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_ffffff65, parent, false) ;

            LinearLayout xml_footer_layout;
            xml_footer_layout = (LinearLayout)view.findViewById(R.id.xml_footer_layout);
            xml_footer_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));

            return new FooterViewHolder(view);
        }else{
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_listview, parent, false);

            return new ViewHolder(view);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder{
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /* 아이템 뷰를 위한 뷰홀더 객체 */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout xml_folder_name_layout;
        TextView xml_folder_name;
        TextView xml_note_cnt;

        public ViewHolder(View itemView){
            super(itemView);

            xml_folder_name_layout = (LinearLayout)itemView.findViewById(R.id.xml_folder_name_layout);
            xml_folder_name = (TextView)itemView.findViewById(R.id.xml_folder_name);
            xml_note_cnt = (TextView)itemView.findViewById(R.id.xml_note_cnt);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION while the list is being updated. Such
                    // taps are ignored rather than indexing arrayList with -1.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        TdsFolder folder = arrayList.get(position);
                        onFolderDialogListener.folderDialogEvent(folder.get_reg_sqno(), folder.get_folder_name(), folder.get_runtime_lock_yn());
                        folderDialog.dismiss();
                    }
                }
            });
        }
    }

    //Adapter(내부) <-> ViewHolder 데이터 바인딩
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows have nothing to bind; only folder rows get colors and text.
        if(holder instanceof FooterViewHolder){
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        }else{
            ViewHolder itemViewHolder = (ViewHolder) holder;
            TdsFolder folder = arrayList.get(position);

            itemViewHolder.xml_folder_name_layout.setBackgroundResource(R.drawable.selector_common);
            itemViewHolder.xml_folder_name.setTextColor(Color.parseColor("#424242"));
            itemViewHolder.xml_note_cnt.setTextColor(Color.parseColor("#424242"));

            // Only the string 1 shows the count. Any other callDs hides it with GONE, so the name
            // takes the space.
            if(callDs.equals("1")){
                itemViewHolder.xml_note_cnt.setVisibility(View.VISIBLE);
            }else{
                itemViewHolder.xml_note_cnt.setVisibility(View.GONE);
            }

            itemViewHolder.xml_folder_name.setText(folder.get_folder_name());
            // The count is an int, so it is converted to text first; setText given an int treats
            // it as a resource id.
            itemViewHolder.xml_note_cnt.setText(Integer.toString(folder.get_note_cnt()));
        }
    }

    //리사이클러뷰의 아이템 갯수 획득 (푸터 포함)
    @Override
    public int getItemCount() {
        // Plus one for the footer row, so an empty list still shows the footer.
        return arrayList.size() + 1;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // A drop onto the footer position is pulled back to the last folder, which keeps the
        // footer at the end. For example, with three folders and a drag from 0 to 3, the target
        // becomes 2. The loop swaps 0 with 1 and then 1 with 2, so the dragged folder ends at
        // index 2 and the other two shift up one.
        if (toPosition == arrayList.size()) {
            toPosition--;
        }

        // Adjacent swaps shift each item between the two positions by one place, matching the
        // single move that notifyItemMoved reports.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(arrayList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(arrayList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer, because getItemCount adds exactly one row after
        // the folders.
        if(position == arrayList.size()){
            return TYPE_FOOTER;
        }else{
            return TYPE_ITEM;
        }
    }
    private void showToast(String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Appends a folder without notifying the RecyclerView, so rows added after the list is
     * displayed appear only once the adapter is notified.
     */
    public void addItem(int reg_sqno, String folder_name, String runtime_lock_yn, int note_cnt) {
        TdsFolder folder = new TdsFolder();

        folder.set_reg_sqno(reg_sqno);
        folder.set_folder_name(folder_name);
        folder.set_runtime_lock_yn(runtime_lock_yn);
        folder.set_note_cnt(note_cnt);

        arrayList.add(folder);
    }

    /**
     * Takes a folder index. The footer position arrayList.size() has no item and throws
     * IndexOutOfBoundsException.
     */
    public TdsFolder getItem(int position){
        return arrayList.get(position);
    }
}
