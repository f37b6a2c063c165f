/*
 * Holds note rows in a list and renders each one as a calendar-list row, styled by the theme and
 * accent colour given to the constructor. Callers fill the list through addItem, and the ListView
 * then calls getCount, getItem and getView to draw it. Each row's icons, texts and background
 * follow that note's Y/N flags, its type and its colour number. getArrayList hands out the same
 * list getView reads, so a caller can change items such as the multi-choice flag and the next
 * redraw shows the change.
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

public class MainCalendarlistListviewAdapter extends BaseAdapter {

    /**
     * Backing list read by every adapter method, in the order addItem appended the rows; a
     * ListView position is a direct index into it.
     */
    private ArrayList<TdsNote> arrayList;
    /**
     * Compared exactly with "Dark" in getView; any other string takes the light branch, and null
     * would throw a NullPointerException there.
     */
    String theme;
    /**
     * Passed straight to Color.parseColor in both themes, so it must be a colour string that
     * parseColor accepts, or getView throws IllegalArgumentException.
     */
    String accentColor;
    String secondaryColor;
    String whereBasDt;

    /**
     * The list starts empty; rows appear only through addItem, and the styling values stay fixed
     * for this adapter's lifetime.
     */
    public MainCalendarlistListviewAdapter(String p_theme, String p_accentColor, String p_secondaryColor, String p_whereBasDt) {
        arrayList = new ArrayList<TdsNote>();
        theme = p_theme;
        accentColor = p_accentColor;
        secondaryColor = p_secondaryColor;
        whereBasDt = p_whereBasDt;
    }


    @Override
    public int getCount() {
        return arrayList.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns the stored TdsNote itself; a position outside 0..size-1 throws
        // IndexOutOfBoundsException.
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the row's index rather than the note's
        // reg_sqno.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // All rows share the one main_calendarlist_listview layout, so any recycled convertView
        // can be refilled by getView.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }
    
    /**
     * Copies each argument into a new TdsNote and appends it, with no duplicate check, so the call
     * order is the display order. Only some of these fields are drawn by getView; the rest stay on
     * the item for whoever reads getArrayList.
     */
    public void addItem(final int reg_sqno
            , String viewpager_ds
            , String note_type
            , String ocu_dt
            , String ocu_tm
            , int folder_reg_sqno
            , String folder_name
            , int bf_folder_reg_sqno
            , String note_title
            , String note_content
            , String color_no
            , String chlst_complete_yn
            , String pin_yn
            , String lock_yn
            , String alarm_yn
            , String del_yn
            , String reg_dtm
            , String upd_dtm
            , String use_dtm
            , String del_dtm
            , String alarm_dtm
    ) {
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
        item.set_alarm_yn(alarm_yn);
        item.set_del_yn(del_yn);
        item.set_reg_dtm(reg_dtm);
        item.set_upd_dtm(upd_dtm);
        item.set_use_dtm(use_dtm);
        item.set_del_dtm(del_dtm);
        item.set_alarm_dtm(alarm_dtm);

        // Every new row starts out not multi-selected; getView calls equals on this value, so it
        // has to be set here rather than left null.
        item.set_multi_choice_yn("N");

        arrayList.add(item);
    }


    /**
     * Inflates the row layout only when there is no recycled view. Every visibility below is set
     * on both sides of its check, so a reused row never keeps an icon left over from the note it
     * showed before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //화면에 보이는 현재의 item View

        final Context context = parent.getContext();
        final TdsNote item = (TdsNote) arrayList.get(position);

        if (convertView == null) {
            String service = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(service);
            convertView = inflater.inflate(R.layout.main_calendarlist_listview, parent, false);
        }
        // The child views are looked up again on every call, because no holder is cached on the
        // row.
        LinearLayout xml_first_linearlayout = (LinearLayout) convertView.findViewById(R.id.xml_first_linearlayout);
        LinearLayout xml_listview_linearlayout = (LinearLayout) convertView.findViewById(R.id.xml_listview_linearlayout);
        ImageView xml_darkmode_color = (ImageView) convertView.findViewById(R.id.xml_darkmode_color);
        ImageView xml_done_icon = (ImageView) convertView.findViewById(R.id.xml_done_icon);
        TextView xml_note_title = (TextView) convertView.findViewById(R.id.xml_note_title);
        ImageView xml_pin_icon = (ImageView) convertView.findViewById(R.id.xml_pin_icon);
        ImageView xml_notifications_icon = (ImageView) convertView.findViewById(R.id.xml_notifications_icon);
        ImageView xml_notifications_icon2 = (ImageView) convertView.findViewById(R.id.xml_notifications_icon2);
        ImageView xml_lock_icon = (ImageView) convertView.findViewById(R.id.xml_lock_icon);
        ImageView xml_check_icon = (ImageView) convertView.findViewById(R.id.xml_check_icon);
        ImageView xml_diary_icon = (ImageView) convertView.findViewById(R.id.xml_diary_icon);
        TextView xml_note_content = (TextView) convertView.findViewById(R.id.xml_note_content);
        TextView xml_upd_dtm = (TextView) convertView.findViewById(R.id.xml_upd_dtm);
        TextView xml_ocu_day = (TextView) convertView.findViewById(R.id.xml_ocu_day);

        if (theme.equals("Dark")) { //다크모드
            xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));
            // In dark mode, a multi-selected row uses one background whatever its colour; the note
            // colour is shown only by the separate xml_darkmode_color swatch.
            if (item.get_multi_choice_yn().equals("N")) {
                xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_dark);
            } else {
                xml_listview_linearlayout.setBackgroundResource(R.drawable.memo_color_multi_choice_dark);
            }
            xml_note_title.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_note_content.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_upd_dtm.setTextColor(Color.parseColor("#848484"));
            xml_ocu_day.setTextColor(Color.parseColor("#848484"));
            // With one of these three accent values, the icons get the fixed tint "#D8D8D8"
            // instead of the accent. Any other accent tints them directly. The lock icon is
            // "#848484" in every case.
            if (accentColor.equals("#6E6E6E") || accentColor.equals("#424242") || accentColor.equals("#22262B")) {
                xml_done_icon.setColorFilter(Color.parseColor("#D8D8D8"));
                xml_pin_icon.setColorFilter(Color.parseColor("#D8D8D8"));
                xml_notifications_icon.setColorFilter(Color.parseColor("#D8D8D8"));
                xml_lock_icon.setColorFilter(Color.parseColor("#848484"));
                xml_check_icon.setColorFilter(Color.parseColor("#D8D8D8"));
                xml_diary_icon.setColorFilter(Color.parseColor("#D8D8D8"));
            } else {
                xml_done_icon.setColorFilter(Color.parseColor(accentColor));
                xml_pin_icon.setColorFilter(Color.parseColor(accentColor));
                xml_notifications_icon.setColorFilter(Color.parseColor(accentColor));
                xml_lock_icon.setColorFilter(Color.parseColor("#848484"));
                xml_check_icon.setColorFilter(Color.parseColor(accentColor));
                xml_diary_icon.setColorFilter(Color.parseColor(accentColor));
            }

            // color_no "1" to "9" picks one of nine dark swatch colours. Any other value sets no
            // colour, so a recycled row keeps its earlier swatch colour, and a null value throws
            // here.
            String note_color = item.get_color_no();
            xml_darkmode_color.setVisibility(View.VISIBLE);
            if (note_color.equals("1")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor1));
            } else if (note_color.equals("2")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor2));
            } else if (note_color.equals("3")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor3));
            } else if (note_color.equals("4")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor4));
            } else if (note_color.equals("5")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor5));
            } else if (note_color.equals("6")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor6));
            } else if (note_color.equals("7")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor7));
            } else if (note_color.equals("8")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor8));
            } else if (note_color.equals("9")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor9));
            }
        } else { //라이트모드
            // In light mode the swatch is hidden, and the note colour is carried by the whole row
            // background instead.
            xml_darkmode_color.setVisibility(View.GONE);
            xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoBColor));
            // A multi-selected row shows the multi-choice background in place of its note colour;
            // otherwise color_no "1" to "9" chooses the matching soft selector drawable.
            if (item.get_multi_choice_yn().equals("N")) {
                String note_color = item.get_color_no();
                if (note_color.equals("1")) {
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft01);
                } else if (note_color.equals("2")) {
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft02);
                } else if (note_color.equals("3")) {
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft03);
                } else if (note_color.equals("4")) {
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft04);
                } else if (note_color.equals("5")) {
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft05);
                } else if (note_color.equals("6")) {
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft06);
                } else if (note_color.equals("7")) {
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft07);
                } else if (note_color.equals("8")) {
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft08);
                } else if (note_color.equals("9")) {
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft09);
                }
            } else {
                xml_listview_linearlayout.setBackgroundResource(R.drawable.memo_color_multi_choice);
            }
            xml_note_title.setTextColor(Color.parseColor("#424242"));
            xml_note_content.setTextColor(Color.parseColor("#585858"));
            xml_upd_dtm.setTextColor(Color.parseColor("#6E6E6E"));
            xml_ocu_day.setTextColor(Color.parseColor("#6E6E6E"));
            xml_done_icon.setColorFilter(Color.parseColor(accentColor));
            xml_pin_icon.setColorFilter(Color.parseColor(accentColor));
            xml_notifications_icon.setColorFilter(Color.parseColor(accentColor));
            xml_lock_icon.setColorFilter(Color.parseColor("#848484"));
            xml_check_icon.setColorFilter(Color.parseColor(accentColor));
            xml_diary_icon.setColorFilter(Color.parseColor(accentColor));

        }

        // Each flag must be exactly "Y" to show its icon; "N", lowercase "y" or any other string
        // hides it.
        if (item.get_chlst_complete_yn().equals("Y")) {
            xml_done_icon.setVisibility(View.VISIBLE);
        } else {
            xml_done_icon.setVisibility(View.GONE);
        }

        if (item.get_pin_yn().equals("Y")) {
            xml_pin_icon.setVisibility(View.VISIBLE);
        } else {
            xml_pin_icon.setVisibility(View.GONE);
        }

        if (item.get_alarm_yn().equals("Y")) {
            xml_notifications_icon.setVisibility(View.GONE);
        } else {
            xml_notifications_icon.setVisibility(View.GONE);
        }

        // A locked note hides its content and shows the lock icon; the content text is also
        // blanked below, so nothing is left in the hidden view.
        if (item.get_lock_yn().equals("Y")) { //잠금 메모
            xml_note_content.setVisibility(View.GONE);
            xml_lock_icon.setVisibility(View.VISIBLE);
        } else { //잠금없는 메모
            xml_note_content.setVisibility(View.VISIBLE);
            xml_lock_icon.setVisibility(View.GONE);
        }

        // note_type "2" shows the checklist icon and "3" the diary icon; any other type shows
        // neither.
        if (item.get_note_type().equals("2")) { //메모상태 2: 체크리스트(할일)
            xml_check_icon.setVisibility(View.VISIBLE);
        } else {
            xml_check_icon.setVisibility(View.GONE);
        }

        if (item.get_note_type().equals("3")) { //메모상태 3: 다이어리(일정)
            xml_diary_icon.setVisibility(View.VISIBLE);
        } else {
            xml_diary_icon.setVisibility(View.GONE);
        }

        xml_note_title.setText(item.get_note_title());
        if (item.get_lock_yn().equals("Y")) {
            xml_note_content.setText("");
        } else {
            xml_note_content.setText(item.get_note_content());
        }
        // The occurrence date is passed through Common.getTzdateMd before it is displayed.
        xml_ocu_day.setText(Common.getTzdateMd(item.get_ocu_dt()));

        String currentDateTime = Common.getCurrentDateTime();
        // Both timestamps are parsed as longs, which orders them by time only while they share one
        // fixed-width digit format. Because && short-circuits, alarm_dtm is parsed only when
        // alarm_yn is "Y", so for other notes its value is never read. When the alarm is still in
        // the future, the row shows the alarm time instead of the update time.
        if (item.get_alarm_yn().equals("Y") && Long.parseLong(currentDateTime) < Long.parseLong(item.get_alarm_dtm())) { //알람유효한것 있으면 알람시간 나타내기
            xml_notifications_icon2.setVisibility(View.VISIBLE);
            xml_upd_dtm.setText(Common.getTzdateYmdHm(item.get_alarm_dtm()));

            // The same three accent values that had fixed icon tints above get "#DD4B41" for the
            // alarm time. Otherwise the accent is used, and it overrides the text colour set in
            // the theme branch.
            if (accentColor.equals("#6E6E6E") || accentColor.equals("#424242") || accentColor.equals("#22262B")) {
                xml_notifications_icon2.setColorFilter(Color.parseColor("#DD4B41"));
                xml_upd_dtm.setTextColor(Color.parseColor("#DD4B41"));
            } else {
                xml_notifications_icon2.setColorFilter(Color.parseColor(accentColor));
                xml_upd_dtm.setTextColor(Color.parseColor(accentColor));
            }
        } else {
            xml_notifications_icon2.setVisibility(View.GONE);
            // With no pending alarm, the row shows the last update time, formatted by
            // getTzdateYmdHm2.
            xml_upd_dtm.setText(Common.getTzdateYmdHm2(item.get_upd_dtm()));
        }

        return convertView;
    }

    public ArrayList<TdsNote> getArrayList() {
        // Returns the live list rather than a copy; after changing it, the caller must call
        // notifyDataSetChanged for the ListView to redraw.
        return arrayList;
    }
}
