/*
 * Keeps a list of notes as TdsNote objects built by addItem and draws one row per note for a
 * widget setup screen, styled by the color strings given to the constructor. Callers fill the list
 * through addItem, and the list view then calls getCount and getView. getArrayList returns the
 * same backing list, so edits made through it show up in later rows. getView reuses a recycled row
 * when one is offered and restyles it from color0 ("Dark" or anything else) and color1. It then
 * shows or hides icons from the note's flags and fills in the title, content, date and folder
 * text.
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

public class NoteWidgetConfigureAdapter extends BaseAdapter {

    /**
     * Backing list in insertion order. getItem and getView index straight into it by position, and
     * getArrayList returns this same object.
     */
    private ArrayList<TdsNote> arrayList = new ArrayList<>();

    /**
     * color0 picks the theme: the exact string "Dark" selects the dark branch of getView and any
     * other value selects the light one. color0 must not be null, since equals is called on it.
     */
    String color0;
    /**
     * Passed to Color.parseColor as the tint for the pin, alarm, check and diary icons, so it must
     * be a color string that method accepts.
     */
    String color1;
    String color2;
    public NoteWidgetConfigureAdapter(String color0, String color1, String color2){
        this.color0 = color0;
        this.color1 = color1;
        this.color2 = color2;
    }

    /**
     * Only one row layout is inflated, so any recycled row can serve any position.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getCount() {
        // Rows are capped at 2000. With 2500 notes, positions 0 to 1999 are drawn and the other
        // 500 stay in arrayList but are never shown.
        if(arrayList.size() > 2000) return 2000;
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException from ArrayList.get.
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, not the note's reg_sqno.
        return position;
    }

    /**
     * Builds a TdsNote from the given column values and appends it to the end of the list. Nothing
     * is checked or deduplicated, so adding the same note twice gives two rows, and
     * notifyDataSetChanged is not called here.
     */
    public void addItem(int get_reg_sqno
            , String get_viewpager_ds
            , String get_note_type
            , String get_ocu_dt
            , String get_ocu_tm
            , int get_folder_reg_sqno
            , String get_folder_name
            , int get_bf_folder_reg_sqno
            , String get_note_title
            , String get_note_content
            , String get_color_no
            , String get_chlst_complete_yn
            , String get_pin_yn
            , String get_lock_yn
            , String get_folder_lock_yn
            , String get_alarm_yn
            , String get_del_yn
            , String get_reg_dtm
            , String get_upd_dtm
            , String get_use_dtm
            , String get_del_dtm
            , String get_alarm_dtm

    ) {
        TdsNote item = new TdsNote();
        item.set_reg_sqno(get_reg_sqno);
        item.set_viewpager_ds(get_viewpager_ds);
        item.set_note_type(get_note_type);
        item.set_ocu_dt(get_ocu_dt);
        item.set_ocu_tm(get_ocu_tm);
        item.set_folder_reg_sqno(get_folder_reg_sqno);
        item.set_folder_name(get_folder_name);
        item.set_bf_folder_reg_sqno(get_bf_folder_reg_sqno);
        item.set_note_title(get_note_title);
        item.set_note_content(get_note_content);
        item.set_color_no(get_color_no);
        item.set_chlst_complete_yn(get_chlst_complete_yn);
        item.set_pin_yn(get_pin_yn);
        item.set_lock_yn(get_lock_yn);
        item.set_folder_lock_yn(get_folder_lock_yn);
        item.set_alarm_yn(get_alarm_yn);
        item.set_del_yn(get_del_yn);
        item.set_reg_dtm(get_reg_dtm);
        item.set_upd_dtm(get_upd_dtm);
        item.set_use_dtm(get_use_dtm);
        item.set_del_dtm(get_del_dtm);
        item.set_alarm_dtm(get_alarm_dtm);
        // Every added note starts unselected. getView calls equals on this flag to choose the
        // multi-choice background, so it must not be null.
        item.set_multi_choice_yn("N");

        arrayList.add(item);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        /* 1. 변환될 listview 컨텍스트를 가져옴 */
        final Context context = parent.getContext();

        /* 2. 레이아웃 설정 */
        final TdsNote item = arrayList.get(position);
        // Inflates only when no recycled row is offered. A reused row keeps the visibility, text
        // and colors it had before, which is why each check below sets its views in both branches.
        if(view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.note_widget_configure_listview, parent, false);
        }

        LinearLayout xml_first_linearlayout = (LinearLayout) view.findViewById(R.id.xml_first_linearlayout);
        LinearLayout xml_listview_linearlayout = (LinearLayout) view.findViewById(R.id.xml_listview_linearlayout);
        ImageView xml_darkmode_color = (ImageView) view.findViewById(R.id.xml_darkmode_color);
        ImageView xml_article_icon = (ImageView) view.findViewById(R.id.xml_article_icon);
        ImageView xml_calendar_icon = (ImageView) view.findViewById(R.id.xml_calendar_icon);
        TextView xml_note_title = (TextView) view.findViewById(R.id.xml_note_title);
        ImageView xml_pin_icon = (ImageView) view.findViewById(R.id.xml_pin_icon);
        ImageView xml_notifications_icon = (ImageView) view.findViewById(R.id.xml_notifications_icon);
        ImageView xml_notifications_icon2 = (ImageView) view.findViewById(R.id.xml_notifications_icon2);
        ImageView xml_lock_icon = (ImageView) view.findViewById(R.id.xml_lock_icon);
        ImageView xml_check_icon = (ImageView) view.findViewById(R.id.xml_check_icon);
        ImageView xml_diary_icon = (ImageView) view.findViewById(R.id.xml_diary_icon);
        TextView xml_note_content = (TextView) view.findViewById(R.id.xml_note_content);
        TextView xml_upd_dtm = (TextView) view.findViewById(R.id.xml_upd_dtm);
        LinearLayout xml_folder_layout = (LinearLayout) view.findViewById(R.id.xml_folder_layout);
        ImageView xml_folder_lock_icon = (ImageView) view.findViewById(R.id.xml_folder_lock_icon);
        TextView xml_folder_name = (TextView) view.findViewById(R.id.xml_folder_name);
        TextView xml_ocu_day = (TextView) view.findViewById(R.id.xml_ocu_day);

        //리스트뷰 Background 설정
        if(color0.equals("Dark")) {
            xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));
            if(item.get_multi_choice_yn().equals("N")) xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_dark);
            else xml_listview_linearlayout.setBackgroundResource(R.drawable.memo_color_multi_choice_dark);
            xml_note_title.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_note_content.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_upd_dtm.setTextColor(Color.parseColor("#848484"));
            xml_folder_name.setTextColor(Color.parseColor("#848484"));
            xml_ocu_day.setTextColor(Color.parseColor("#848484"));

            // For these three color1 values, the article, calendar, pin, alarm, check and diary
            // icons all get the fixed #D8D8D8 tint instead of color1. The two lock icons are
            // #848484 in both branches.
            if(color1.equals("#6E6E6E") || color1.equals("#424242") || color1.equals("#22262B")) {
                xml_article_icon.setColorFilter(Color.parseColor("#D8D8D8"));
                xml_calendar_icon.setColorFilter(Color.parseColor("#D8D8D8"));
                xml_pin_icon.setColorFilter(Color.parseColor("#D8D8D8"));
                xml_notifications_icon.setColorFilter(Color.parseColor("#D8D8D8"));
                xml_lock_icon.setColorFilter(Color.parseColor("#848484"));
                xml_check_icon.setColorFilter(Color.parseColor("#D8D8D8"));
                xml_diary_icon.setColorFilter(Color.parseColor("#D8D8D8"));
                xml_folder_lock_icon.setColorFilter(Color.parseColor("#848484"));
            } else {
                xml_article_icon.setColorFilter(Color.parseColor("#D8D8D8"));
                xml_calendar_icon.setColorFilter(Color.parseColor("#D8D8D8"));
                xml_pin_icon.setColorFilter(Color.parseColor(color1));
                xml_notifications_icon.setColorFilter(Color.parseColor(color1));
                xml_lock_icon.setColorFilter(Color.parseColor("#848484"));
                xml_check_icon.setColorFilter(Color.parseColor(color1));
                xml_diary_icon.setColorFilter(Color.parseColor(color1));
                xml_folder_lock_icon.setColorFilter(Color.parseColor("#848484"));
            }

            // In dark mode the note color goes into the separate xml_darkmode_color view rather
            // than the row background. color_no "1" to "9" map to Common.memoDarkColor1 to 9, so
            // "4" gives memoDarkColor4. get_color_no must not be null.
            String colorNo = item.get_color_no();
            xml_darkmode_color.setVisibility(View.VISIBLE);
            if(colorNo.equals("1")){
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor1));
            }else if(colorNo.equals("2")){
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor2));
            }else if(colorNo.equals("3")){
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor3));
            }else if(colorNo.equals("4")){
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor4));
            }else if(colorNo.equals("5")){
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor5));
            }else if(colorNo.equals("6")){
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor6));
            }else if(colorNo.equals("7")){
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor7));
            }else if(colorNo.equals("8")){
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor8));
            }else if(colorNo.equals("9")){
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor9));
            }

        } else {
            // Light theme hides that color view and instead paints the whole row with the selector
            // drawable for the note color, so color_no "3" gives selector_memo_color_soft03. The
            // exception is a note in multi-choice, which gets memo_color_multi_choice.
            xml_darkmode_color.setVisibility(View.GONE);
            xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoBColor));

            if(item.get_multi_choice_yn().equals("N")) {
                String colorNo = item.get_color_no();
                if(colorNo.equals("1")){
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft01);
                }else if(colorNo.equals("2")){
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft02);
                }else if(colorNo.equals("3")){
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft03);
                }else if(colorNo.equals("4")){
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft04);
                }else if(colorNo.equals("5")){
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft05);
                }else if(colorNo.equals("6")){
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft06);
                }else if(colorNo.equals("7")){
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft07);
                }else if(colorNo.equals("8")){
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft08);
                }else if(colorNo.equals("9")){
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft09);
                }

            } else{
                xml_listview_linearlayout.setBackgroundResource(R.drawable.memo_color_multi_choice);
            }
            // Light-theme text and icon colors are fixed here. Only the pin, alarm, check and
            // diary icons follow color1.
            xml_note_title.setTextColor(Color.parseColor("#424242"));
            xml_note_content.setTextColor(Color.parseColor("#585858"));
            xml_upd_dtm.setTextColor(Color.parseColor("#6E6E6E"));
            xml_ocu_day.setTextColor(Color.parseColor("#6E6E6E"));
            xml_folder_name.setTextColor(Color.parseColor("#6E6E6E"));

            xml_article_icon.setColorFilter(Color.parseColor("#585858"));
            xml_calendar_icon.setColorFilter(Color.parseColor("#585858"));
            xml_pin_icon.setColorFilter(Color.parseColor(color1));
            xml_notifications_icon.setColorFilter(Color.parseColor(color1));
            xml_lock_icon.setColorFilter(Color.parseColor("#848484"));
            xml_check_icon.setColorFilter(Color.parseColor(color1));
            xml_diary_icon.setColorFilter(Color.parseColor(color1));
            xml_folder_lock_icon.setColorFilter(Color.parseColor("#848484"));
        }

        //메모종류
        if(item.get_viewpager_ds().equals("0")) {
            xml_article_icon.setVisibility(View.VISIBLE);
            xml_calendar_icon.setVisibility(View.GONE);
        } else{
            xml_article_icon.setVisibility(View.GONE);
            xml_calendar_icon.setVisibility(View.VISIBLE);
        }

        //핀종류
        if(item.get_pin_yn().equals("Y")) {
            xml_pin_icon.setVisibility(View.VISIBLE);
        } else {
            xml_pin_icon.setVisibility(View.GONE);
        }

        //알림설정
        if(item.get_alarm_yn().equals("Y")) {
            xml_notifications_icon.setVisibility(View.GONE);
        } else {
            xml_notifications_icon.setVisibility(View.GONE);
        }

        //메모종류별 아이콘 표시유무
        if(item.get_note_type().equals("2")) {
            xml_check_icon.setVisibility(View.VISIBLE);
        } else{
            xml_check_icon.setVisibility(View.GONE);
        }
        if(item.get_note_type().equals("3")) {
            xml_diary_icon.setVisibility(View.VISIBLE);
        } else{
            xml_diary_icon.setVisibility(View.GONE);
        }

        //메모, 폴더 잠금설정시
        if(item.get_lock_yn().equals("Y") && item.get_folder_lock_yn().equals("Y")) {
            xml_note_content.setVisibility(View.GONE);
            xml_lock_icon.setVisibility(View.VISIBLE);
            xml_folder_lock_icon.setVisibility(View.VISIBLE);
        } else if(item.get_lock_yn().equals("Y") && item.get_folder_lock_yn().equals("N")) {
            xml_note_content.setVisibility(View.GONE);
            xml_lock_icon.setVisibility(View.VISIBLE);
            xml_folder_lock_icon.setVisibility(View.GONE);
        }  else if(item.get_lock_yn().equals("N") && item.get_folder_lock_yn().equals("Y")) {
            xml_note_content.setVisibility(View.INVISIBLE);
            xml_lock_icon.setVisibility(View.GONE);
            xml_folder_lock_icon.setVisibility(View.VISIBLE);
        } else{
            xml_note_content.setVisibility(View.VISIBLE);
            xml_lock_icon.setVisibility(View.GONE);
            xml_folder_lock_icon.setVisibility(View.GONE);
        }

        //달력 정보가 있는경우 표시
        if(item.get_viewpager_ds().equals("0")) {
            xml_folder_layout.setVisibility(View.VISIBLE);
            xml_ocu_day.setVisibility(View.GONE);
        } else{
            xml_folder_layout.setVisibility(View.GONE);
            xml_ocu_day.setVisibility(View.VISIBLE);
        }

        //각 항목에 표시
        xml_note_title.setText(item.get_note_title());
        // A locked note's text is cleared as well as hidden, so its content is never placed in the
        // view.
        if(item.get_lock_yn().equals("Y")) xml_note_content.setText("");
        else xml_note_content.setText(item.get_note_content());
        // ocu_dt gets the fixed suffix "010101" appended before it is formatted by
        // Common.getTzdateYmd with mode 4.
        xml_ocu_day.setText(Common.getTzdateYmd(item.get_ocu_dt() + "010101", 4));
        xml_folder_name.setText(item.get_folder_name());

        String currentDate = Common.getCurrentDateTime();
        // An alarm is pending when alarm_yn is "Y" and the current time is earlier than alarm_dtm.
        // Both strings are compared as longs, so they must be digit strings of the same form, and
        // && means alarm_dtm is parsed only for notes whose alarm_yn is "Y".
        if(item.get_alarm_yn().equals("Y") && Long.parseLong(currentDate) < Long.parseLong(item.get_alarm_dtm())){
            xml_notifications_icon2.setVisibility(View.VISIBLE);
            // A pending alarm replaces the update time with the alarm time in the same text view.
            xml_upd_dtm.setText(Common.getTzdateYmdHm(item.get_alarm_dtm()));

            // Same rule as the dark-theme icon colors above: the three listed color1 values use
            // #D8D8D8 for the alarm icon and alarm time, and everything else uses color1.
            if(color0.equals("Dark") && (color1.equals("#6E6E6E") || color1.equals("#424242") || color1.equals("#22262B"))) {
                xml_notifications_icon2.setColorFilter(Color.parseColor("#D8D8D8"));
                xml_upd_dtm.setTextColor(Color.parseColor("#D8D8D8"));
            } else {
                xml_notifications_icon2.setColorFilter(Color.parseColor(color1));
                xml_upd_dtm.setTextColor(Color.parseColor(color1));
            }

        } else {
            xml_notifications_icon2.setVisibility(View.GONE);
            // A note whose alarm time has already passed, or that has no alarm, shows upd_dtm
            // through getTzdateYmdHm2 in the text color set by the theme branch.
            xml_upd_dtm.setText(Common.getTzdateYmdHm2(item.get_upd_dtm()));
        }

        return view;
    }

    /**
     * Returns the live backing list rather than a copy, so clearing or editing it changes what
     * getCount and getView see.
     */
    public ArrayList<TdsNote> getArrayList() {
        return arrayList;
    }
}
