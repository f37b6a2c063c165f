/*
 * Shows one row per TdsFolder plus a single trailing footer row, so positions 0 to size-1 map to
 * arrayList and position size is the footer. Each row shows a folder name and one of two lock
 * icons. Tapping an icon writes LOCK_YN and RUNTIME_LOCK_YN for that folder's REG_SQNO in
 * TB_FOLDER_BSC, then updates the in-memory item so later rebinds show the same state. Locking
 * requires a password in "OKNote_prefs", but unlocking does not. context is captured in
 * onCreateViewHolder, and the click handlers and keyboard helpers depend on it.
 */
package com.talnolix.android.oknote;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

public class MenuLockSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
    Context context;
    /**
     * Holds only the folder rows. The footer is never stored here; it is added through
     * getItemCount and getItemViewType.
     */
    private ArrayList<TdsFolder> arrayList = new ArrayList<TdsFolder>();

    /**
     * Only TYPE_ITEM and TYPE_FOOTER are ever returned by getItemViewType.
     */
    private final int TYPE_HEADER = 0;  // declaring Header type as 0
    private final int TYPE_ITEM = 1;
    private final int TYPE_FOOTER = 2;

    //리스트뷰 adapter 정의
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View v) { super(v); }
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        TextView xml_folder_name;
        LinearLayout xml_lock_open_layout, xml_lock_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            xml_folder_name = itemView.findViewById(R.id.xml_folder_name);
            xml_lock_open_layout = itemView.findViewById(R.id.xml_lock_open_layout);
            xml_lock_layout = itemView.findViewById(R.id.xml_lock_layout);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION comes back while the holder is being removed or laid out, so the
                    // check avoids indexing arrayList with -1.
                    if(position != RecyclerView.NO_POSITION) {
                        // item click event
                        TdsFolder dto = arrayList.get(position);
                    }
                }
            });

            xml_lock_open_layout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    int position = getAdapterPosition();
                    TdsFolder dto = arrayList.get(position);
                    SharedPreferences sharedPref = context.getSharedPreferences("OKNote_prefs", Context.MODE_PRIVATE);
                    String integratedPassword = sharedPref.getString("integratedPassword", "N");

                    // Without a password, locking is refused with a toast, and neither the
                    // database nor the icons change.
                    if(integratedPassword.equals("N")) {
                        showToast(context.getString(R.string.note_integrated_password2));
                    } else {
                        DBHelper dbHelper = new DBHelper(context);
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        // Both lock columns are set to 'Y' together for the single folder whose
                        // REG_SQNO is concatenated into the statement.
                        db.execSQL(""+
                                "UPDATE TB_FOLDER_BSC "+
                                "  SET LOCK_YN = 'Y' "+
                                "    , RUNTIME_LOCK_YN = 'Y' "+
                                "WHERE REG_SQNO = "+dto.get_reg_sqno()+""+
                                "");
                        db.close();
                        // Updating the item keeps onBindViewHolder in agreement with the database
                        // when this row is recycled and rebound.
                        dto.set_lock_yn("Y");
                        xml_lock_open_layout.setVisibility(View.GONE);
                        xml_lock_layout.setVisibility(View.VISIBLE);
                    }
                }
            });

            xml_lock_layout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Unlocking does not check the password and always clears both lock columns
                    // for this folder.
                    int position = getAdapterPosition();
                    TdsFolder dto = arrayList.get(position);
                    DBHelper dbHelper = new DBHelper(context);
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    db.execSQL(""+
                            "UPDATE TB_FOLDER_BSC "+
                            "  SET LOCK_YN = 'N' "+
                            "    , RUNTIME_LOCK_YN = 'N' "+
                            "WHERE REG_SQNO = "+dto.get_reg_sqno()+""+
                            "");
                    db.close();
                    dto.set_lock_yn("N");
                    xml_lock_open_layout.setVisibility(View.VISIBLE);
                    xml_lock_layout.setVisibility(View.GONE);
                }
            });

        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Storing the parent's context here gives the click handlers and toast helper a context,
        // once the first holder has been created.
        context = parent.getContext();
        LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Only the footer type gets the footer_ffffff layout; every other type gets a folder row.
        if(viewType == TYPE_FOOTER){ //footer
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_ffffff, parent, false);
            FooterViewHolder vh = new FooterViewHolder(v);
            return vh;
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_lock_settings_listview, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer has no data to bind, so it returns before arrayList is touched; its position
        // equals arrayList.size().
        if (holder instanceof FooterViewHolder){
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            return;
        } else {
            ViewHolder vHolder = (ViewHolder) holder;
            TdsFolder item = arrayList.get(position);
            vHolder.xml_folder_name.setText(item.get_folder_name());
            // A lock_yn of "N" shows the open icon, and any other value shows the closed icon, the
            // same rule the click handlers write.
            if(item.get_lock_yn().equals("N")) { vHolder.xml_lock_open_layout.setVisibility(View.VISIBLE); vHolder.xml_lock_layout.setVisibility(View.GONE); } else { vHolder.xml_lock_open_layout.setVisibility(View.GONE); vHolder.xml_lock_layout.setVisibility(View.VISIBLE); }
        }
    }

    /**
     * The extra 1 is the footer, so an empty folder list still reports one item.
     */
    @Override public int getItemCount() { return arrayList.size()+1; }

    @Override public void onItemMove(int fromPosition, int toPosition) {
        // Moves onto the footer position are clamped to the last folder. Adjacent swaps then carry
        // the item one step at a time: moving from 0 to 2 swaps (0,1) then (1,2), so the first
        // item lands at 2 and the other two shift up.
        if (toPosition == arrayList.size()) {
            toPosition--;
        }
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(arrayList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(arrayList, i, i - 1);
            }
        }
        // The notification uses the clamped target, so the RecyclerView is told the same move that
        // was applied to arrayList.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override public void onItemDismiss(int position) {
    }

    @Override public int getItemViewType(int position) {
        // The position just past the last folder is the footer.
        if(position == arrayList.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    //Main Adapter 부분
    public void addItem(int reg_sqno, String folder_name, int sort_sq, String lock_yn) {
        // Appends without notifying the RecyclerView, so callers fill the list before attaching
        // the adapter, as setListviewData does.
        TdsFolder item = new TdsFolder();
        item.set_reg_sqno(reg_sqno);
        item.set_folder_name(folder_name);
        item.set_sort_sq(sort_sq);
        item.set_lock_yn(lock_yn);
        arrayList.add(item);
    }
    /**
     * Only positions 0 to size-1 are valid here. The footer position has no backing item.
     */
    public TdsFolder getItem(int position) { return arrayList.get(position); }

    // 문자열을 토스트 메세지로 설정
    private void showToast(String msg) { Toast.makeText(context, msg, Toast.LENGTH_SHORT).show(); }

    //키보드 HIDE
    public void hideKeyboard(View view){ ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0); }

    //키보드 SHOW
    public void showKeyboard(View view){ ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0); }

    // 키보드 토글
    public void toggleKeyboardDialog(View view) { ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0); }

}
