/*
 * Shows a deleted note's checklist items in a RecyclerView, followed by one footer row. Items come
 * from addItem, and getItemCount and getItemViewType agree that the position equal to the list
 * size is the footer. Colours come from the constructor and are applied once per view holder
 * rather than per bind. getChecklistContent reads the note's checklist from the database rather
 * than from the in-memory list, builds a text version of it and sets checkAllYn. The context used
 * by that method and by the keyboard and toast helpers is captured in onCreateViewHolder, so it
 * stays null until the first holder has been created.
 */
package com.talnolix.android.oknote;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

public class RecyclebinNoteChecklistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {

    Context context;
    NoteChecklistDialog noteChecklistDialog;
    private ArrayList<TdsChecklist> arrayList = new ArrayList<TdsChecklist>();
    /**
     * Holds the result of the last getChecklistContent call: "Y" when every row read was checked.
     * It stays unchanged when the query returns no rows.
     */
    String checkAllYn = "N";

    String color0;
    String color1;
    /**
     * Values "1" to "9" pick a light-mode palette entry; any other value leaves the default or
     * layout background.
     */
    String memoColor;

    public RecyclebinNoteChecklistAdapter(int _note_reg_sqno, String _color0, String _color1, String _memoColor) {
        super();
        // Used only as the note id in getChecklistContent's query.
        note_reg_sqno = _note_reg_sqno;

        color0  = _color0;
        color1  = _color1;
        memoColor  = _memoColor;
    }

    private final int TYPE_HEADER = 0;  // This item represents header
    private final int TYPE_ITEM = 1;  // A Normal item

    private final int TYPE_FOOTER = 2;  // This item represents footer
    int note_reg_sqno;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Stored so later calls that need a Context can use it; before any holder is created this
        // field is null.
        context = parent.getContext();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(viewType == TYPE_FOOTER) {
            View holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_fafafa, parent, false);

            LinearLayout xml_footer_layout = (LinearLayout) holder.findViewById(R.id.xml_footer_layout);

            // In dark mode the footer gets a fixed colour whatever the note colour is.
            if(color0.equals("Dark")){
                xml_footer_layout.setBackgroundColor(Color.parseColor("#22262B"));
            }else{
                // Sets a base colour first so that a memoColor outside "1" to "9" still leaves a
                // defined background; for example, "4" replaces it with memoColor4 and "0" keeps
                // memoBColor.
                xml_footer_layout.setBackgroundColor(Color.parseColor(Common.memoBColor));

                if(memoColor.equals("1")){
                    xml_footer_layout.setBackgroundColor(Color.parseColor(Common.memoColor1));
                }else if(memoColor.equals("2")){
                    xml_footer_layout.setBackgroundColor(Color.parseColor(Common.memoColor2));
                }else if(memoColor.equals("3")){
                    xml_footer_layout.setBackgroundColor(Color.parseColor(Common.memoColor3));
                }else if(memoColor.equals("4")){
                    xml_footer_layout.setBackgroundColor(Color.parseColor(Common.memoColor4));
                }else if(memoColor.equals("5")){
                    xml_footer_layout.setBackgroundColor(Color.parseColor(Common.memoColor5));
                }else if(memoColor.equals("6")){
                    xml_footer_layout.setBackgroundColor(Color.parseColor(Common.memoColor6));
                }else if(memoColor.equals("7")){
                    xml_footer_layout.setBackgroundColor(Color.parseColor(Common.memoColor7));
                }else if(memoColor.equals("8")){
                    xml_footer_layout.setBackgroundColor(Color.parseColor(Common.memoColor8));
                }else if(memoColor.equals("9")){
                    xml_footer_layout.setBackgroundColor(Color.parseColor(Common.memoColor9));
                }
            }

            return new RecyclebinNoteChecklistAdapter.FooterViewHolder(holder);

        } else {
            // Every type other than the footer, including the header constant, gets the checklist
            // item layout.
            View holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclebin_note_checklist_listview, parent, false);
            return new ViewHolder(holder);
        }


    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View footerView) {
            super(footerView);
        }
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout xml_first_linearlayout;
        ImageView xml_checklist_icon;
        TextView xml_checklist_content;
        LinearLayout xml_more_icon_layout;
        ImageView xml_more_icon;

        public ViewHolder(View itemView) {
            super(itemView);

            xml_first_linearlayout = (LinearLayout) itemView.findViewById(R.id.xml_first_linearlayout);
            xml_checklist_icon = (ImageView)itemView.findViewById(R.id.xml_checklist_icon);
            xml_checklist_content = (TextView)itemView.findViewById(R.id.xml_checklist_content);
            xml_more_icon_layout = (LinearLayout)itemView.findViewById(R.id.xml_more_icon_layout);
            xml_more_icon = (ImageView)itemView.findViewById(R.id.xml_more_icon);

            // Styling is done once here because it depends only on adapter-wide colours, not on
            // the item bound later.
            if(color0.equals("Dark")) {
                xml_checklist_icon.setColorFilter(Color.parseColor(Common.memoDarkTColor));
                xml_checklist_content.setTextColor(Color.parseColor(Common.memoDarkTColor));
                xml_more_icon.setColorFilter(Color.parseColor(Common.memoDarkTColor));
                xml_first_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_dark);
            }
            else {
                xml_checklist_icon.setColorFilter(Color.parseColor("#424242"));
                xml_checklist_content.setTextColor(Color.parseColor(Common.memoTColor));
                xml_more_icon.setColorFilter(Color.parseColor("#424242"));

                if(memoColor.equals("1")){
                    xml_first_linearlayout.setBackgroundResource(R.drawable.selector_memo_checklist_color_soft01);
                }else if(memoColor.equals("2")){
                    xml_first_linearlayout.setBackgroundResource(R.drawable.selector_memo_checklist_color_soft02);
                }else if(memoColor.equals("3")){
                    xml_first_linearlayout.setBackgroundResource(R.drawable.selector_memo_checklist_color_soft03);
                }else if(memoColor.equals("4")){
                    xml_first_linearlayout.setBackgroundResource(R.drawable.selector_memo_checklist_color_soft04);
                }else if(memoColor.equals("5")){
                    xml_first_linearlayout.setBackgroundResource(R.drawable.selector_memo_checklist_color_soft05);
                }else if(memoColor.equals("6")){
                    xml_first_linearlayout.setBackgroundResource(R.drawable.selector_memo_checklist_color_soft06);
                }else if(memoColor.equals("7")){
                    xml_first_linearlayout.setBackgroundResource(R.drawable.selector_memo_checklist_color_soft07);
                }else if(memoColor.equals("8")){
                    xml_first_linearlayout.setBackgroundResource(R.drawable.selector_memo_checklist_color_soft08);
                }else if(memoColor.equals("9")){
                    xml_first_linearlayout.setBackgroundResource(R.drawable.selector_memo_checklist_color_soft09);
                }

            }

        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer has no data, so binding it does nothing.
        if (holder instanceof FooterViewHolder) {
            RecyclebinNoteChecklistAdapter.FooterViewHolder viewHolder = (RecyclebinNoteChecklistAdapter.FooterViewHolder) holder;

        } else {
            //화면에 표시될 Data(check_yn, check_content)를 Adapter에서 가져온다.
            RecyclebinNoteChecklistAdapter.ViewHolder viewHolder = (RecyclebinNoteChecklistAdapter.ViewHolder) holder;
            // position is always below the list size here, because the position equal to the size
            // is the footer.
            TdsChecklist listViewItem = arrayList.get(position);

            //각 위젯에 세팅된 item을 뿌려준다.
            if(listViewItem.get_check_yn().equals("Y")){
                viewHolder.xml_checklist_icon.setVisibility(View.VISIBLE);
            }else{
                viewHolder.xml_checklist_icon.setVisibility(View.GONE);
            }
            // The text must be set before highlighting, because setHighLightedText reads it back
            // from the view.
            viewHolder.xml_checklist_content.setText(listViewItem.get_check_content());

            //검색어가 있는 경우 검색명 highlight
            if(!listViewItem.get_search_word().isEmpty()) {
                setHighLightedText(viewHolder.xml_checklist_content, listViewItem.get_search_word());
            }

        }
    }

    @Override
    public int getItemCount() {
        // The one extra slot is the footer, so an empty checklist still reports a count of 1.
        int addItemCnt = 1;

        return arrayList.size() + addItemCnt;
    }

    /**
     * Swipe dismissal makes no change to the list.
     */
    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        // A drop on the footer slot is moved back to the last item. For example, with 5 items a
        // drag from 1 to 5 becomes 1 to 4.
        if(toPosition == this.arrayList.size()){
            toPosition = toPosition - 1;
        }

        // Repeated adjacent swaps shift every item in between by one step. From 1 to 4 this swaps
        // (1,2), (2,3) and (3,4), so the moved item ends at index 4.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(arrayList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(arrayList, i, i - 1);
            }
        }

        // Only the in-memory list is reordered; the items' sort_sq values and the database are not
        // changed here.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public int getItemViewType(int position) {

        int itemCount = arrayList.size();

        // The slot just past the last item is the footer, matching the extra count added in
        // getItemCount.
        if(position == itemCount) {
            //footer
            return TYPE_FOOTER;

        } else {
            return TYPE_ITEM;

        }

    }

    /**
     * Appends without notifying the RecyclerView.
     */
    public void addItem(int _reg_sqno, int _note_reg_sqno, int _sort_sq, String _check_content, String _check_yn) {
        TdsChecklist item = new TdsChecklist();

        item.set_reg_sqno(_reg_sqno);
        item.set_note_reg_sqno(_note_reg_sqno);
        item.set_sort_sq(_sort_sq);
        item.set_check_content(_check_content);
        item.set_check_yn(_check_yn);
        item.set_search_word("");

        arrayList.add(item);

    }

    public ArrayList<TdsChecklist> getArrayList() {
        return arrayList ;
    }

    /**
     * Reads the rows from TB_CHECK_LST ordered by SORT_SQ and then REG_SQNO, so it ignores any
     * reordering made only in arrayList.
     */
    public String getChecklistContent() {
        String realCheckList = "";

        DBHelper helper;
        SQLiteDatabase db;

        // Depends on context, which is set only in onCreateViewHolder.
        helper = new DBHelper(context);
        db = helper.getWritableDatabase();

        int itemChekYn = 0;
        int checkYnCnt = 0;

        // note_reg_sqno is an int, so it is concatenated into the query as a bare number.
        String query = "SELECT " +
                "            A.CHECK_CONTENT " +
                "          , CASE WHEN A.CHECK_YN = 'Y' THEN 1 ELSE 0 END AS CHECK_CNT " +
                " FROM TB_CHECK_LST A " +
                " WHERE A.NOTE_REG_SQNO = " + note_reg_sqno +
                " ORDER BY A.SORT_SQ, A.REG_SQNO";

        Cursor cursor = db.rawQuery(query, null);

        while(cursor.moveToNext()) {

            // Column 1 is CHECK_CNT, which is 1 for a checked row and 0 otherwise; a checked row
            // gets the tick prefix.
            if(cursor.getInt(1) == 0){
                realCheckList += "· ";
            }else{
                realCheckList += "✓ ";
            }

            realCheckList += cursor.getString(0) + " \n";


            itemChekYn = cursor.getInt(1);
            checkYnCnt += itemChekYn;

            //체크리스트를 모두 완료하였는지 여부 판별
            int currentCount = cursor.getPosition() + 1;

            // The flag is recomputed after every row, so only the last row's comparison survives.
            // For rows ("milk", Y) and ("eggs", N) the count goes 1 of 1, giving "Y", then 1 of 2,
            // giving "N". The returned text is "✓ milk \n· eggs \n".
            if(checkYnCnt == currentCount){
                checkAllYn = "Y";
            }else{
                checkAllYn = "N";
            }

        }

        // The cursor and the database are closed only after the loop has read every row.
        cursor.close();
        db.close();

        // With no rows, the result is "" and checkAllYn keeps its earlier value.
        return realCheckList;
    }

    public TdsChecklist getItem(int position) {
        return arrayList.get(position);
    }

    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    //키보드 동작
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    public void toggleKeyboardDialog(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Ignores the view argument and toggles the keyboard forcibly.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Highlights every case-sensitive occurrence, including overlapping ones, because each search
     * starts one past the previous match. For the text "aaa" and the word "aa", matches at 0 and 1
     * are spanned, and the search from 2 returns -1. The view's text is replaced again after each
     * match.
     */
    public void setHighLightedText(TextView tv, String textToHighlight) {
        String tvt = tv.getText().toString();
        int ofe = tvt.indexOf(textToHighlight, 0);
        int count;

        Spannable wordToSpan = new SpannableString(tv.getText());
        for (count = 0; count < tvt.length() && ofe != -1; count = ofe + 1) {
            ofe = tvt.indexOf(textToHighlight, count);

            if (ofe == -1) {
                break;
            } else {
                wordToSpan.setSpan(new BackgroundColorSpan(0xFFFFC03D), ofe, ofe + textToHighlight.length(), 0x21);
                tv.setText(wordToSpan, TextView.BufferType.SPANNABLE);
            }
        }
    }


}
