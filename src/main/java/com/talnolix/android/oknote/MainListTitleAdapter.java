/*
 * Turns a list of TdsNote rows into title-list rows for a ListView. addItem builds each note and
 * appends it to arrayList, and getView reads the note at a position and fills a recycled or newly
 * inflated main_list_title_listview row. color0 chooses the palette: "Dark" gives a dark
 * background with a coloured strip per note, and any other value tints the whole row by the note's
 * color_no. color1 tints the status icons. Y/N flags on each note decide which icons are shown.
 * getArrayList hands out the backing list itself, so changes made through it appear on the next
 * getView.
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

public class MainListTitleAdapter extends BaseAdapter {
    //Adapter에 추가된 데이터를 저장하기 위한 ArrayList
    private ArrayList<TdsNote> arrayList = new ArrayList<TdsNote>();
    /**
     * getView compares color0 with "Dark", so it must not be null. color1 goes through
     * Color.parseColor, so it must be a colour string such as "#424242"; an unparsable value
     * throws IllegalArgumentException while a row is drawn.
     */
    String color0, color1, color2;
    int whereFolderNo;

    /**
     * Stores the values as given. No check is made here, so a bad colour string only fails later,
     * in getView.
     */
    public MainListTitleAdapter(String _color0, String _color1, String _color2, int _whereFolderNo){
        color0 = _color0;
        color1 = _color1;
        color2 = _color2;
        whereFolderNo = _whereFolderNo;
    }

    @Override
    public int getCount() {
        // The ListView asks for exactly this many positions, from 0 to size-1.
        return arrayList.size();
    }
    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The id is the position, so a note's id changes if rows are inserted or removed before
        // it.
        return position;
    }
    @Override
    public int getViewTypeCount() {
        //Viewtype은 1종류로 처리함
        return 1;
    }
    @Override
    public int getItemViewType(int position) {
        //모든 layout이 동일한 layout이기 때문에 return 1로 고정
        return 1;
    }

    //아이템 데이터 추가를 위한 함수
    public void addItem(int reg_sqno, String viewpager_ds, String note_type, String ocu_dt, String ocu_tm, int folder_reg_sqno, String folder_name, int bf_folder_reg_sqno,
                        String note_title, String note_content, String color_no, String chlst_complete_yn, String pin_yn, String lock_yn, String folder_lock_yn, String alarm_yn, String del_yn, String reg_dtm, String upd_dtm,
                        String use_dtm, String del_dtm, String alarm_dtm) {
        // Every call appends one new row at the end. Nothing checks for duplicates, so calling it
        // twice with the same reg_sqno gives two rows.
        TdsNote item = new TdsNote();

        item.set_reg_sqno(reg_sqno);
        item.set_viewpager_ds(viewpager_ds);
        item.set_note_type(note_type);
        item.set_ocu_dt(ocu_dt);
        item.set_ocu_tm(ocu_tm);
        item.set_folder_reg_sqno(folder_reg_sqno);
        item.set_folder_name(folder_name);
        item.set_bf_folder_reg_sqno(bf_folder_reg_sqno);
        item.set_note_title(note_title);
        item.set_note_content(note_content);
        item.set_color_no(color_no);
        item.set_chlst_complete_yn(chlst_complete_yn);
        item.set_pin_yn(pin_yn);
        item.set_lock_yn(lock_yn);
        item.set_folder_lock_yn(folder_lock_yn);
        item.set_alarm_yn(alarm_yn);
        item.set_del_yn(del_yn);
        item.set_reg_dtm(reg_dtm);
        item.set_upd_dtm(upd_dtm);
        item.set_use_dtm(use_dtm);
        item.set_del_dtm(del_dtm);
        item.set_alarm_dtm(alarm_dtm);
        // New rows start outside multi-choice, so getView uses the normal selector background.
        // getView calls equals on this flag, so it must stay non-null.
        item.set_multi_choice_yn("N");
        //item에 데이터를 set해준다.

        arrayList.add(item);
        //ArrayList에 생성된 item를 추가한다.
    }

    /**
     * Returns the same list the adapter draws from, not a copy.
     */
    public ArrayList<TdsNote> getArrayList() {
        return arrayList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();

        //"listview_item" Layout을 inflate하여 convertView 참조 획득
        View rowView = convertView;

        // The position must lie in 0..getCount()-1, or ArrayList.get throws
        // IndexOutOfBoundsException.
        final TdsNote mItem = arrayList.get(position);

        // A row is inflated only when there is none to recycle. Because rows are reused, every
        // setting below (visibility, tint, background) must be written in both branches. Otherwise
        // a row keeps what the previous note left on it.
        if( rowView == null){
            //미리 정의해 둔 Layout을 inflate한다.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.main_list_title_listview, parent, false);
        }

        //데이터 매칭은 항상 수행되어야 함으로 if문 아래에 매번 수행되도록 한다.
        LinearLayout xml_first_linearlayout = (LinearLayout) rowView.findViewById(R.id.xml_first_linearlayout);
        // The lookups run on every call, since a recycled row may still show another note's data.
        LinearLayout xml_listview_linearlayout = (LinearLayout) rowView.findViewById(R.id.xml_listview_linearlayout);
        ImageView xml_darkmode_color = (ImageView) rowView.findViewById(R.id.xml_darkmode_color);
        ImageView xml_done_icon = (ImageView) rowView.findViewById(R.id.xml_done_icon);
        TextView xml_note_title = (TextView) rowView.findViewById(R.id.xml_note_title);
        ImageView xml_pin_icon = (ImageView) rowView.findViewById(R.id.xml_pin_icon);
        ImageView xml_notifications_icon = (ImageView) rowView.findViewById(R.id.xml_notifications_icon);
        ImageView xml_notifications_icon2 = (ImageView) rowView.findViewById(R.id.xml_notifications_icon2);
        ImageView xml_check_icon = (ImageView) rowView.findViewById(R.id.xml_check_icon);
        TextView xml_note_content = (TextView) rowView.findViewById(R.id.xml_note_content);
        TextView xml_upd_dtm = (TextView) rowView.findViewById(R.id.xml_upd_dtm);
        ImageView xml_lock_icon = (ImageView) rowView.findViewById(R.id.xml_lock_icon);
        ImageView xml_folder_lock_icon = (ImageView) rowView.findViewById(R.id.xml_folder_lock_icon);
        TextView xml_folder_name = (TextView) rowView.findViewById(R.id.xml_folder_name);
        LinearLayout xml_reminder_dtm_layout = (LinearLayout) rowView.findViewById(R.id.xml_reminder_dtm_layout);
        LinearLayout xml_listview_marginlayout = (LinearLayout) rowView.findViewById(R.id.xml_listview_marginlayout);

        //여기에 데이터 추가 작업
        //다크모드 설정시 적용
        if(color0.equals("Dark")){
            // The outer background and the note background are set separately, so the row's frame
            // stays the dark base colour while the inner layout shows selection state.
            xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));
            //다중선택이 아닌 경우
            if(mItem.get_multi_choice_yn().equals("N")){
                // In dark mode the row background does not depend on color_no; the note colour is
                // shown only by the xml_darkmode_color strip.
                xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_dark);
            } //다중선택인 경우
            else{
                xml_listview_linearlayout.setBackgroundResource(R.drawable.memo_color_multi_choice_dark);
            }
            // Dark mode gives title and content the same text colour, while light mode gives them
            // two different greys.
            xml_note_title.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_note_content.setTextColor(Color.parseColor(Common.memoDarkTColor));
            // The date and folder name use a fixed mid grey in dark mode.
            xml_upd_dtm.setTextColor(Color.parseColor("#848484"));
            xml_folder_name.setTextColor(Color.parseColor("#848484"));
            //어두운 회색 계열 색상이면 아이콘은 밝은 회색으로 표시한다.
            if(color1.equals("#6E6E6E") || color1.equals("#424242") || color1.equals("#22262B")){
                // For example, with color1 = "#424242" these four icons are tinted "#D8D8D8". With
                // color1 = "#FF0000" they take the red from the else branch. The lock icons are
                // "#848484" in both cases.
                xml_done_icon.setColorFilter(Color.parseColor("#D8D8D8"));
                xml_pin_icon.setColorFilter(Color.parseColor("#D8D8D8"));
                xml_notifications_icon.setColorFilter(Color.parseColor("#D8D8D8"));
                xml_check_icon.setColorFilter(Color.parseColor("#D8D8D8"));
                xml_lock_icon.setColorFilter(Color.parseColor("#848484"));
                xml_folder_lock_icon.setColorFilter(Color.parseColor("#848484"));
            }else{
                xml_done_icon.setColorFilter(Color.parseColor(color1));
                xml_pin_icon.setColorFilter(Color.parseColor(color1));
                xml_notifications_icon.setColorFilter(Color.parseColor(color1));
                xml_check_icon.setColorFilter(Color.parseColor(color1));
                xml_lock_icon.setColorFilter(Color.parseColor("#848484"));
                xml_folder_lock_icon.setColorFilter(Color.parseColor("#848484"));
            }

            //color 색상 설정
            String note_color = mItem.get_color_no();   //색상 번호를 가져온다.
            // The strip is shown only in dark mode, and the light branch hides it again, so a
            // recycled row never carries it over.
            xml_darkmode_color.setVisibility(View.VISIBLE); //다크모드이면 다크모드용 색상칸 보이게 한다.
            //각각 다른 색 적용
            if(note_color.equals("1")){
                // color_no "1" to "9" each map to one dark colour. Any other value sets no colour
                // here, and the strip keeps its previous background.
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor1));
            }else if(note_color.equals("2")){
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor2));
            }else if(note_color.equals("3")){
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor3));
            }else if(note_color.equals("4")){
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor4));
            }else if(note_color.equals("5")){
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor5));
            }else if(note_color.equals("6")){
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor6));
            }else if(note_color.equals("7")){
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor7));
            }else if(note_color.equals("8")){
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor8));
            }else if(note_color.equals("9")){
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor9));
            }
        }
        //다크모드가 아니면
        else{
            // In light mode the note colour comes from the row background below, so the strip is
            // not needed.
            xml_darkmode_color.setVisibility(View.GONE); //다크모드용 색상칸 안보이게 한다.
            // The outer frame gets the light base colour, the counterpart of the dark base colour
            // set in the dark branch.
            xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoBColor));
            //다중선택이 아닌 경우
            if(mItem.get_multi_choice_yn().equals("N")){
                //color 색상 설정
                String note_color = mItem.get_color_no();   //색상 번호를 가져온다.
                //각각 다른 배경색 적용
                if(note_color.equals("1")){
                    // color_no "1" to "9" map to the soft01 to soft09 selectors. Any other value
                    // leaves the background as it was before.
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft01);
                }else if(note_color.equals("2")){
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft02);
                }else if(note_color.equals("3")){
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft03);
                }else if(note_color.equals("4")){
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft04);
                }else if(note_color.equals("5")){
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft05);
                }else if(note_color.equals("6")){
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft06);
                }else if(note_color.equals("7")){
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft07);
                }else if(note_color.equals("8")){
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft08);
                }else if(note_color.equals("9")){
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft09);
                }
            } //다중선택인 경우
            else{
                // While multi-choice is on, every row gets the same background whatever its
                // color_no.
                xml_listview_linearlayout.setBackgroundResource(R.drawable.memo_color_multi_choice);
            }
            // The light-mode text colours are fixed and do not depend on color1.
            xml_note_title.setTextColor(Color.parseColor("#424242"));
            xml_note_content.setTextColor(Color.parseColor("#585858"));
            xml_upd_dtm.setTextColor(Color.parseColor("#6E6E6E"));
            xml_folder_name.setTextColor(Color.parseColor("#6E6E6E"));
            // All four status icons take color1 directly here; the dark-grey exception applies
            // only in dark mode.
            xml_done_icon.setColorFilter(Color.parseColor(color1));
            xml_pin_icon.setColorFilter(Color.parseColor(color1));
            xml_notifications_icon.setColorFilter(Color.parseColor(color1));
            xml_check_icon.setColorFilter(Color.parseColor(color1));
            xml_lock_icon.setColorFilter(Color.parseColor("#848484"));
            xml_folder_lock_icon.setColorFilter(Color.parseColor("#848484"));
        }

        //완료 여부 적용
        if(mItem.get_chlst_complete_yn().equals("Y")){
            // get_chlst_complete_yn must be non-null, since equals is called on it. Any value
            // other than "Y" hides the icon.
            xml_done_icon.setVisibility(View.VISIBLE);
        }else{
            xml_done_icon.setVisibility(View.GONE);
        }

        //고정 여부 적용
        if(mItem.get_pin_yn().equals("Y")){
            // Same rule for pin_yn: non-null, and only "Y" shows the icon.
            xml_pin_icon.setVisibility(View.VISIBLE);
        }else{
            xml_pin_icon.setVisibility(View.GONE);
        }

        //알람 여부 적용
        if(mItem.get_alarm_yn().equals("Y")){
            // Only the first notification icon is switched here. xml_notifications_icon2 and
            // xml_reminder_dtm_layout are looked up but not changed.
            xml_notifications_icon.setVisibility(View.VISIBLE);
        }else{
            xml_notifications_icon.setVisibility(View.GONE);
        }

        //note_type에 따라 체크 아이콘이 존재여부 결정(체크리스트 일때만 체크아이콘이 보인다.)
        if(mItem.get_note_type().equals("2")){
            // Only note_type "2" shows the check icon; every other type hides it.
            xml_check_icon.setVisibility(View.VISIBLE);
        }else{
            xml_check_icon.setVisibility(View.GONE);
        }

        //잠금 여부 적용
        if("Y".equals(mItem.get_lock_yn())){
            // This test is written as "Y".equals(...), so a null lock_yn simply hides the icon.
            xml_lock_icon.setVisibility(View.VISIBLE);
        }else{
            xml_lock_icon.setVisibility(View.GONE);
        }

        //폴더 잠금 여부 적용
        if("Y".equals(mItem.get_folder_lock_yn())){
            // A null folder_lock_yn also hides the icon here.
            xml_folder_lock_icon.setVisibility(View.VISIBLE);
        }else{
            xml_folder_lock_icon.setVisibility(View.GONE);
        }

        //제목, 내용
        xml_note_title.setText(mItem.get_note_title());
        // Title and content are set as stored, with no trimming or length limit in this method.
        xml_note_content.setText(mItem.get_note_content());

        // The folder name is written on every row, whatever folder the adapter was created with.
        xml_folder_name.setText(mItem.get_folder_name());
        // The same view object that came in as convertView is returned when one was given, now
        // filled with this note's data.
        return rowView;   //inflate된 convertView 즉 rowView를 반환한다.
    }
}
