/*
 * Holds TdsNote rows for a list view and binds each one to the calendar_list_listview layout.
 * Callers fill it through addItem, which copies every column into a new TdsNote with
 * multi_choice_yn set to "N", and getArrayList hands out the same list so rows can be changed in
 * place. getView styles each row from the constructor's theme strings: color0 picks the dark or
 * light palette and color1 tints the icons. Then the note's flags decide which icons show and
 * whether xml_upd_dtm shows the alarm time or the update time.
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

/**
 * Define the adapter for the content list view
 */
public class CalendarListAdapter extends BaseAdapter {

    /**
     * Backing rows in insertion order; the position used by getView, getItem and getItemId is the
     * index into this list.
     */
    private ArrayList<TdsNote> arrayList = new ArrayList<>();

    /**
     * Only the exact string "Dark" selects the dark palette in getView; any other value selects
     * the light one, and a null value throws when a row is bound.
     */
    String color0;
    /**
     * Accent color handed to Color.parseColor for icon tints, so it must be a form parseColor
     * accepts such as "#RRGGBB"; three listed values are swapped for fixed colors in dark mode and
     * in the alarm block.
     */
    String color1;
    String color2;


    public CalendarListAdapter(String color0, String color1, String color2) {
        this.color0 = color0;
        this.color1 = color1;
        this.color2 = color2;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, not note keys, so they change if the list returned by
        // getArrayList is reordered.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    /**
     * Appends one note built from the given column values with no validation or duplicate check,
     * so the same _reg_sqno can appear twice; it does not call notifyDataSetChanged, so a list
     * already on screen needs that call to refresh.
     */
    public void addItem(int _reg_sqno, String _viewpager_ds, String _note_type, String _ocu_dt, String _ocu_tm,
                        int _folder_reg_sqno, String _folder_name, int _bf_folder_reg_sqno, String _note_title,
                        String _note_content, String _color_no, String _chlst_complete_yn, String _pin_yn,
                        String _lock_yn, String _alarm_yn, String _del_yn, String _reg_dtm, String _upd_dtm,
                        String _use_dtm, String _del_dtm, String _alarm_dtm) {
        TdsNote tdsNote = new TdsNote();

        tdsNote.set_reg_sqno(_reg_sqno);
        tdsNote.set_viewpager_ds(_viewpager_ds);
        tdsNote.set_note_type(_note_type);
        tdsNote.set_ocu_dt(_ocu_dt);
        tdsNote.set_ocu_tm(_ocu_tm);

        // 폴더
        tdsNote.set_folder_reg_sqno(_folder_reg_sqno);
        tdsNote.set_folder_name(_folder_name);
        tdsNote.set_bf_folder_reg_sqno(_bf_folder_reg_sqno);

        tdsNote.set_note_title(_note_title);
        tdsNote.set_note_content(_note_content);
        tdsNote.set_color_no(_color_no);
        tdsNote.set_chlst_complete_yn(_chlst_complete_yn);
        tdsNote.set_pin_yn(_pin_yn);
        tdsNote.set_lock_yn(_lock_yn);

        // 알람
        tdsNote.set_alarm_yn(_alarm_yn);

        tdsNote.set_del_yn(_del_yn);
        tdsNote.set_reg_dtm(_reg_dtm);
        tdsNote.set_upd_dtm(_upd_dtm);

        tdsNote.set_use_dtm(_use_dtm);
        tdsNote.set_del_dtm(_del_dtm);
        // 알람
        tdsNote.set_alarm_dtm(_alarm_dtm);

        // getView calls equals on this flag to choose the selection background, so every row added
        // here starts outside multi-choice mode with a non-null value.
        tdsNote.set_multi_choice_yn("N");

        arrayList.add(tdsNote);
    }


    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }


	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        TdsNote note = arrayList.get(position);

        // Inflates only when no recycled view is given; the steps below set visibility and colors
        // again on each call so a reused row picks up the new note's state.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE );
            convertView = inflater.inflate(R.layout.calendar_list_listview, parent, false);
        }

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
        TextView xml_upd_dtm = (TextView)convertView.findViewById(R.id.xml_upd_dtm);
        TextView xml_ocu_day = (TextView)convertView.findViewById(R.id.xml_ocu_day);


        // In the dark palette the note's color_no is shown only on the small xml_darkmode_color
        // swatch, while the row background depends just on the multi-choice flag.
        if (color0.equals("Dark")) {
            xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));
            if (note.get_multi_choice_yn().equals("N")) {
                xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_dark);
            } else {
                xml_listview_linearlayout.setBackgroundResource(R.drawable.memo_color_multi_choice_dark);
            }
            xml_note_title.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_note_content.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_upd_dtm.setTextColor(Color.parseColor("#848484"));
            xml_ocu_day.setTextColor(Color.parseColor("#848484"));

            // When color1 is one of these three values the icons get a fixed tint instead of
            // color1; the lock icon gets the same fixed tint in both branches.
            if((color1.equals("#6E6E6E")) || (color1.equals("#424242")) || (color1.equals("#22262B"))){
                xml_done_icon.setColorFilter(Color.parseColor("#D8D8D8"));
                xml_pin_icon.setColorFilter(Color.parseColor("#D8D8D8"));
                xml_notifications_icon.setColorFilter(Color.parseColor("#D8D8D8"));
                xml_lock_icon.setColorFilter(Color.parseColor("#848484"));

                xml_check_icon.setColorFilter(Color.parseColor("#D8D8D8"));
                xml_diary_icon.setColorFilter(Color.parseColor("#D8D8D8"));
            }else{
                xml_done_icon.setColorFilter(Color.parseColor(color1));
                xml_pin_icon.setColorFilter(Color.parseColor(color1));
                xml_notifications_icon.setColorFilter(Color.parseColor(color1));
                xml_lock_icon.setColorFilter(Color.parseColor("#848484"));

                xml_check_icon.setColorFilter(Color.parseColor(color1));
                xml_diary_icon.setColorFilter(Color.parseColor(color1));
            }

            // color
            String color_no = note.get_color_no();
            // Maps color_no "1" to "9" onto Common.memoDarkColor1 to memoDarkColor9; any other
            // value, such as "0" or "10", sets nothing, so a recycled row keeps the swatch color
            // of the note it showed before.
            xml_darkmode_color.setVisibility(View.VISIBLE);
            if (color_no.equals("1")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor1));
            } else if(color_no.equals("2")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor2));
            } else if(color_no.equals("3")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor3));
            } else if(color_no.equals("4")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor4));
            } else if(color_no.equals("5")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor5));
            } else if(color_no.equals("6")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor6));
            } else if(color_no.equals("7")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor7));
            } else if(color_no.equals("8")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor8));
            } else if(color_no.equals("9")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor9));
            }

        } else {
            // In the light palette the swatch is hidden and color_no is shown through the whole
            // row's selector background instead.
            xml_darkmode_color.setVisibility(View.GONE);
            xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoBColor));
            // Multi-choice rows use one shared background whatever their color_no; otherwise "1"
            // to "9" picks the matching soft selector, and any other value sets no background.
            if (note.get_multi_choice_yn().equals("N")) {
                String color_no = note.get_color_no();
                if (color_no.equals("1")) {
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft01);
                } else if(color_no.equals("2")) {
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft02);
                } else if(color_no.equals("3")) {
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft03);
                } else if(color_no.equals("4")) {
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft04);
                } else if(color_no.equals("5")) {
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft05);
                } else if(color_no.equals("6")) {
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft06);
                } else if(color_no.equals("7")) {
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft07);
                } else if(color_no.equals("8")) {
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft08);
                } else if(color_no.equals("9")) {
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft09);
                }
            } else {
                xml_listview_linearlayout.setBackgroundResource(R.drawable.memo_color_multi_choice);
            }
            xml_note_title.setTextColor(Color.parseColor("#424242"));
            xml_note_content.setTextColor(Color.parseColor("#585858"));

            xml_upd_dtm.setTextColor(Color.parseColor("#6E6E6E"));
            xml_ocu_day.setTextColor(Color.parseColor("#6E6E6E"));

            // In light mode color1 is applied as given, without the substitution made for the
            // three values checked in dark mode.
            xml_done_icon.setColorFilter(Color.parseColor(color1));
            xml_pin_icon.setColorFilter(Color.parseColor(color1));
            xml_notifications_icon.setColorFilter(Color.parseColor(color1));
            xml_lock_icon.setColorFilter(Color.parseColor("#848484"));

            xml_check_icon.setColorFilter(Color.parseColor(color1));
            xml_diary_icon.setColorFilter(Color.parseColor(color1));
        }

        // Each flag is compared with "Y" exactly, so any other value, including "y", counts as
        // off.
        if (note.get_chlst_complete_yn().equals("Y")) {
            xml_done_icon.setVisibility(View.VISIBLE);
        } else {
            xml_done_icon.setVisibility(View.GONE);
        }
        if (note.get_pin_yn().equals("Y")) {
            xml_pin_icon.setVisibility(View.VISIBLE);
        } else {
            xml_pin_icon.setVisibility(View.GONE);
        }
        // 알림 첫번째 아이콘 블럭
        if (note.get_alarm_yn().equals("Y")) {
            xml_notifications_icon.setVisibility(View.GONE);
        } else {
            xml_notifications_icon.setVisibility(View.GONE);
        }
        // A locked note hides the content view and shows the lock icon; its text is also cleared
        // below so a recycled row cannot show it.
        if (note.get_lock_yn().equals("Y")) {
            xml_note_content.setVisibility(View.GONE);
            xml_lock_icon.setVisibility(View.VISIBLE);
        } else {
            xml_note_content.setVisibility(View.VISIBLE);
            xml_lock_icon.setVisibility(View.GONE);
        }
        // note_type "2" shows the check icon and "3" shows the diary icon; any other type shows
        // neither.
        if (note.get_note_type().equals("2")) {
            xml_check_icon.setVisibility(View.VISIBLE);
        } else {
            xml_check_icon.setVisibility(View.GONE);
        }
        if (note.get_note_type().equals("3")) {
            xml_diary_icon.setVisibility(View.VISIBLE);
        } else {
            xml_diary_icon.setVisibility(View.GONE);
        }

        xml_note_title.setText(note.get_note_title());
        if (note.get_lock_yn().equals("Y")) {
            xml_note_content.setText("");
        } else {
            xml_note_content.setText(note.get_note_content());
        }


        xml_ocu_day.setText(Common.getTzdateMd(note.get_ocu_dt()));

        // 현재 시간 대비 알림 시간이 이후 일 경우만 설정
        String current_date = Common.getCurrentDateTime();

        // 알림 두번째 아이콘 블럭
        if ((note.get_alarm_yn().equals("Y")) && (Long.parseLong(current_date) < Long.parseLong(note.get_alarm_dtm()))){
            // Reached only when alarm_yn is "Y" and the alarm time is later than now, with both
            // compared as longs. Because && short-circuits, alarm_dtm is parsed only for alarm
            // notes, and a non-numeric value there throws NumberFormatException.
            xml_notifications_icon2.setVisibility(View.VISIBLE);
            xml_upd_dtm.setText(Common.getTzdateYmdHm(note.get_alarm_dtm()));


            // The same three color1 values get a fixed alert tint here; otherwise color1 colors
            // both the bell and the time text. This overrides the xml_upd_dtm color set by the
            // palette block above.
            if((color1.equals("#6E6E6E")) || (color1.equals("#424242")) || (color1.equals("#22262B"))) {
                xml_notifications_icon2.setColorFilter(Color.parseColor("#DD4B41"));
                xml_upd_dtm.setTextColor(Color.parseColor("#DD4B41"));
            } else {
                xml_notifications_icon2.setColorFilter(Color.parseColor(color1));
                xml_upd_dtm.setTextColor(Color.parseColor(color1));
            }
        } else {
            // Without a future alarm the row shows upd_dtm through getTzdateYmdHm2, keeping the
            // text color set by the palette.
            xml_notifications_icon2.setVisibility(View.GONE);

            xml_upd_dtm.setText(Common.getTzdateYmdHm2(note.get_upd_dtm()));

        }


        return convertView;
    }
    
    /**
     * Returns the backing list itself, so changes made through it alter what getView shows once
     * the adapter is notified.
     */
    public ArrayList<TdsNote> getArrayList() {
    	return arrayList;
    }
 }
