/*
 * Supplies the rows of a list widget that shows deleted notes. Callers fill it through addItem,
 * which wraps each note's fields in a TdsNote and marks it unselected. getArrayList returns that
 * same backing list rather than a copy, so changes made through it appear on the next redraw.
 * getView inflates or reuses a row and styles it from the constructor's colour strings and the
 * note's colour number, selection flag and viewpager_ds. It then shows the title and a date taken
 * from the deletion timestamp.
 */
package com.talnolix.android.oknote;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class RecyclebinAdapter extends BaseAdapter {

    /**
     * Only compared with "Dark" in getView; any other value, including a different case, gives the
     * light styling.
     */
    String color0;
    /**
     * Read only inside getView's dark branch.
     */
    String color1;
    String color2;
    /**
     * Row order is insertion order from addItem, and a list position indexes this list directly.
     */
    private ArrayList<TdsNote> arrayList = new ArrayList<TdsNote>();

    public RecyclebinAdapter(String _color0, String _color1, String _color2) {
        super();

        color0  = _color0;
        color1  = _color1;
        color2  = _color2;

    }

    @Override
    public int getCount() {
    	// The list reports at most 2000 rows, so with 2500 notes the rows at indexes 2000 to 2499
    	// are never requested or drawn.
    	if(arrayList.size() > 2000){
    		return 2000;
    	}else{
    		return arrayList.size();
    	}
    	
    }

    @Override
    public Object getItem(int position) {
        // Returns the TdsNote typed as Object; a position outside the backing list throws
        // IndexOutOfBoundsException.
        return arrayList.get(position) ;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, not the note's reg_sqno, so an id no longer names the
        // same note once items shift.
        return position ;
    }

    @Override
    public int getViewTypeCount() {
        // With a single view type, any recycled row can be handed back as convertView for any
        // position.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * Appends one note with no check for an existing reg_sqno, so adding the same note twice shows
     * it twice.
     */
    public void addItem(int _reg_sqno, String _viewpager_ds, String _note_type, String _ocu_dt, String _ocu_tm, int _folder_reg_sqno, String _folder_name, int _bf_folder_reg_sqno, String _note_title, String _note_content, String _color_no, String _chlst_complete_yn, String _pin_yn, String _lock_yn, String _folder_lock_yn, String _alarm_yn, String _del_yn, String _reg_dtm, String _upd_dtm, String _use_dtm, String _del_dtm, String _alarm_dtm) {
        TdsNote item = new TdsNote();

        item.set_reg_sqno(_reg_sqno);
        item.set_viewpager_ds(_viewpager_ds);
        item.set_note_type(_note_type);
        item.set_ocu_dt(_ocu_dt);
        item.set_ocu_tm(_ocu_tm);
        item.set_folder_reg_sqno(_folder_reg_sqno);
        item.set_folder_name(_folder_name);
        item.set_bf_folder_reg_sqno(_bf_folder_reg_sqno);
        item.set_note_title(_note_title);
        item.set_note_content(_note_content);
        item.set_color_no(_color_no);
        item.set_chlst_complete_yn(_chlst_complete_yn);
        item.set_pin_yn(_pin_yn);
        item.set_lock_yn(_lock_yn);
        item.set_folder_lock_yn(_folder_lock_yn);
        item.set_alarm_yn(_alarm_yn);
        item.set_del_yn(_del_yn);
        item.set_reg_dtm(_reg_dtm);
        item.set_upd_dtm(_upd_dtm);
        item.set_use_dtm(_use_dtm);
        item.set_del_dtm(_del_dtm);
        item.set_alarm_dtm(_alarm_dtm);

        //멀티선택화면을 위해 default를 N(미선택)
        item.set_multi_choice_yn("N");

        // Nothing here calls notifyDataSetChanged, so the list only redraws once the caller
        // notifies the adapter.
        arrayList.add(item);

    }

    public ArrayList<TdsNote> getArrayList() {
        return arrayList ;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Context context = parent.getContext();

        //"recyclebin_listview" Layout을 inflate하여 convertView 참조 획득.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because the list view adds the returned row to itself.
            convertView = inflater.inflate(R.layout.recyclebin_listview, parent, false);
        }

        //화면에 표시될 Data를 Adapter에서 가져온다.
        TdsNote listViewItem = arrayList.get(position);

        // The child views are looked up again on every call because no holder is cached on the
        // row.
        LinearLayout xml_first_linearlayout = (LinearLayout) convertView.findViewById(R.id.xml_first_linearlayout);
        LinearLayout xml_listview_linearlayout = (LinearLayout) convertView.findViewById(R.id.xml_listview_linearlayout);
        ImageView xml_darkmode_color = (ImageView)convertView.findViewById(R.id.xml_darkmode_color);
        ImageView xml_article_icon = (ImageView)convertView.findViewById(R.id.xml_article_icon);
        ImageView xml_calendar_icon = (ImageView)convertView.findViewById(R.id.xml_calendar_icon);
        TextView xml_note_title = (TextView)convertView.findViewById(R.id.xml_note_title);
        TextView xml_date_text = (TextView)convertView.findViewById(R.id.xml_date_text);

        // Rows are reused, so each branch must set every property it changes; for example, the
        // colour strip is made visible here and hidden in the light branch.
        if(color0.equals("Dark")) {
            xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));

            // Any value other than "N" counts as selected and gets the multi-choice background.
            if(listViewItem.get_multi_choice_yn().equals("N")) {
                xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_dark);
            }else {
                xml_listview_linearlayout.setBackgroundResource(R.drawable.memo_color_multi_choice_dark);
            }

            xml_note_title.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_date_text.setTextColor(Color.parseColor("#848484"));

            if(color1.equals("#6E6E6E") || color1.equals("#424242") || color1.equals("#22262B")){
                xml_article_icon.setColorFilter(Color.parseColor("#D8D8D8"));
                xml_calendar_icon.setColorFilter(Color.parseColor("#D8D8D8"));
            }else{
                xml_article_icon.setColorFilter(Color.parseColor("#D8D8D8"));
                xml_calendar_icon.setColorFilter(Color.parseColor("#D8D8D8"));
            }

            String memoColor = listViewItem.get_color_no();
            // The strip is coloured only for colour numbers "1" to "9"; any other value keeps
            // whatever background the reused view last had.
            xml_darkmode_color.setVisibility(View.VISIBLE);

            if (memoColor.equals("1")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor1));
            } else if (memoColor.equals("2")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor2));
            } else if (memoColor.equals("3")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor3));
            } else if (memoColor.equals("4")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor4));
            } else if (memoColor.equals("5")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor5));
            } else if (memoColor.equals("6")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor6));
            } else if (memoColor.equals("7")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor7));
            } else if (memoColor.equals("8")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor8));
            } else if (memoColor.equals("9")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor9));
            }

        }else {
            xml_darkmode_color.setVisibility(View.GONE);
            xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoBColor));

            // In light mode the selection background replaces the note colour, so the colour
            // number matters only for unselected rows.
            if(listViewItem.get_multi_choice_yn().equals("N")) {
                String memoColor = listViewItem.get_color_no();
                if(memoColor.equals("1")){
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft01);
                }else if(memoColor.equals("2")){
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft02);
                }else if(memoColor.equals("3")){
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft03);
                }else if(memoColor.equals("4")){
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft04);
                }else if(memoColor.equals("5")){
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft05);
                }else if(memoColor.equals("6")){
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft06);
                }else if(memoColor.equals("7")){
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft07);
                }else if(memoColor.equals("8")){
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft08);
                }else if(memoColor.equals("9")){
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft09);
                }

            }else {
                xml_listview_linearlayout.setBackgroundResource(R.drawable.memo_color_multi_choice);
            }

            xml_note_title.setTextColor(Color.parseColor("#424242"));
            xml_date_text.setTextColor(Color.parseColor("#6E6E6E"));

            xml_article_icon.setColorFilter(Color.parseColor("#585858"));
            xml_calendar_icon.setColorFilter(Color.parseColor("#585858"));
        }


        // "0" shows the article icon and any other value shows the calendar icon; exactly one of
        // the two is visible.
        if(listViewItem.get_viewpager_ds().equals("0")){
            xml_article_icon.setVisibility(View.VISIBLE);
            xml_calendar_icon.setVisibility(View.GONE);
        }else{
            xml_article_icon.setVisibility(View.GONE);
            xml_calendar_icon.setVisibility(View.VISIBLE);
        }

        //각 위젯에 세팅된 item을 뿌려준다.
        xml_note_title.setText(listViewItem.get_note_title());

        // The date shown is derived from the deletion timestamp, not from the update or use
        // timestamps.
        String useDate = Common.getTzdateYmd(listViewItem.get_del_dtm(), 1);
        xml_date_text.setText(useDate);

        return convertView;
    }
}
