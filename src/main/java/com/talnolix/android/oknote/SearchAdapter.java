/*
 * Keeps search results as TdsNote rows built by addItem and draws each one as a list row, with at
 * most 2000 rows shown. getView inflates a search_listview row or reuses a recycled one. It then
 * styles the row from the theme passed to the constructor ("Dark" or any other value) and from the
 * accent color, and sets icons, text and visibility from the note's "Y"/"N" and code strings.
 * getArrayList hands out the backing list itself, so callers can read or change the rows directly.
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

public class SearchAdapter extends BaseAdapter {

    /**
     * Rows in insertion order; getItem and getView index straight into this list by position.
     */
    private ArrayList<TdsNote> arrayList;
    /**
     * Compared case-sensitively to "Dark"; any other value, including "dark", gets the light
     * styling.
     */
    String theme;
    /**
     * Passed to Color.parseColor, so it must be a color string that method accepts, or getView
     * throws IllegalArgumentException.
     */
    String accentColor;
    String extraColor;

    /**
     * The list starts empty, so the adapter reports no rows until addItem is called.
     */
    public SearchAdapter(String theme, String accentColor, String extraColor) {
        arrayList = new ArrayList<TdsNote>();
        this.theme = theme;
        this.accentColor = accentColor;
        this.extraColor = extraColor;
    }

    /**
     * Caps the reported count at 2000, so the list view never asks for a position past 1999. For
     * example, after 2500 addItem calls it shows 2000 rows, and the last 500 notes stay in the
     * list without being drawn.
     */
    @Override
    public int getCount() {
        if (arrayList.size() > 2000) {
            return 2000;
        } else {
            return arrayList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    /**
     * The position doubles as the id, so an id follows the row slot and not the note once the list
     * changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Copies every column value into a new TdsNote and appends it, so the order of calls sets the
     * display order. multi_choice_yn always starts as "N", so getView gives a new row the normal
     * background rather than the multi-choice one.
     */
    public void addItem(int reg_sqno, String viewpager_ds, String note_type, String ocu_dt, String ocu_tm, int folder_reg_sqno, String folder_name, int bf_folder_reg_sqno, String note_title, String note_content, String color_no, String chlst_complete_yn, String pin_yn, String lock_yn, String folder_lock_yn, String alarm_yn, String del_yn, String reg_dtm, String upd_dtm, String use_dtm, String del_dtm, String alarm_dtm) {

        TdsNote note = new TdsNote();

        note.set_reg_sqno(reg_sqno);
        note.set_viewpager_ds(viewpager_ds);
        note.set_note_type(note_type);
        note.set_ocu_dt(ocu_dt);
        note.set_ocu_tm(ocu_tm);
        note.set_folder_reg_sqno(folder_reg_sqno);
        note.set_folder_name(folder_name);
        note.set_bf_folder_reg_sqno(bf_folder_reg_sqno);
        note.set_note_title(note_title);
        note.set_note_content(note_content);
        note.set_color_no(color_no);
        note.set_chlst_complete_yn(chlst_complete_yn);
        note.set_pin_yn(pin_yn);
        note.set_lock_yn(lock_yn);
        note.set_folder_lock_yn(folder_lock_yn);
        note.set_alarm_yn(alarm_yn);
        note.set_del_yn(del_yn);
        note.set_reg_dtm(reg_dtm);
        note.set_upd_dtm(upd_dtm);
        note.set_use_dtm(use_dtm);
        note.set_del_dtm(del_dtm);
        note.set_alarm_dtm(alarm_dtm);
        note.set_multi_choice_yn("N");
        arrayList.add(note);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View listview = convertView;
        final Context context = parent.getContext();
        TdsNote note = arrayList.get(position);

        // A row is inflated only when the list has none to recycle; passing false leaves attaching
        // the row to the list view.
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            listview = inflater.inflate(R.layout.search_listview, parent, false);
        }

        // Rows are recycled, so every lookup below gets its color, visibility and text set on each
        // call. Leaving any of them out would let the previous note's state show on this row.
        LinearLayout xml_first_linearlayout = (LinearLayout) listview.findViewById(R.id.xml_first_linearlayout);
        LinearLayout xml_listview_linearlayout = (LinearLayout) listview.findViewById(R.id.xml_listview_linearlayout);
        ImageView xml_darkmode_color = (ImageView) listview.findViewById(R.id.xml_darkmode_color);
        ImageView xml_article_icon = (ImageView) listview.findViewById(R.id.xml_article_icon);
        ImageView xml_calendar_icon = (ImageView) listview.findViewById(R.id.xml_calendar_icon);
        TextView xml_note_title = (TextView) listview.findViewById(R.id.xml_note_title);
        ImageView xml_pin_icon = (ImageView) listview.findViewById(R.id.xml_pin_icon);
        ImageView xml_notifications_icon = (ImageView) listview.findViewById(R.id.xml_notifications_icon);
        ImageView xml_notifications_icon2 = (ImageView) listview.findViewById(R.id.xml_notifications_icon2);
        ImageView xml_lock_icon = (ImageView) listview.findViewById(R.id.xml_lock_icon);
        ImageView xml_check_icon = (ImageView) listview.findViewById(R.id.xml_check_icon);
        ImageView xml_diary_icon = (ImageView) listview.findViewById(R.id.xml_diary_icon);
        TextView xml_note_content = (TextView) listview.findViewById(R.id.xml_note_content);
        TextView xml_upd_dtm = (TextView) listview.findViewById(R.id.xml_upd_dtm);
        LinearLayout xml_folder_layout = (LinearLayout) listview.findViewById(R.id.xml_folder_layout);
        ImageView xml_folder_lock_icon = (ImageView) listview.findViewById(R.id.xml_folder_lock_icon);
        TextView xml_folder_name = (TextView) listview.findViewById(R.id.xml_folder_name);
        TextView xml_ocu_day = (TextView) listview.findViewById(R.id.xml_ocu_day);

        if (theme.equals("Dark")) {

            //저장된 테마 정보로 변경함
            xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));
            // "N" picks the normal selector; any other value picks the multi-choice background.
            if (note.get_multi_choice_yn().equals("N")) {
                xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_dark);
            } else {
                xml_listview_linearlayout.setBackgroundResource(R.drawable.memo_color_multi_choice_dark);
            }

            xml_note_title.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_note_content.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_upd_dtm.setTextColor(Color.parseColor("#848484"));
            xml_folder_name.setTextColor(Color.parseColor("#848484"));
            xml_ocu_day.setTextColor(Color.parseColor("#848484"));

            // For the three accent values listed here, the pin, alarm, check and diary icons take
            // the fixed "#D8D8D8" tint instead of the accent. The same three values are tested
            // again for the alarm line further down.
            if (!accentColor.equals("#6E6E6E") && !accentColor.equals("#424242") && !accentColor.equals("#22262B")) {
                xml_article_icon.setColorFilter(Color.parseColor("#D8D8D8"));
                xml_calendar_icon.setColorFilter(Color.parseColor("#D8D8D8"));
                xml_pin_icon.setColorFilter(Color.parseColor(accentColor));
                xml_notifications_icon.setColorFilter(Color.parseColor(accentColor));
                xml_lock_icon.setColorFilter(Color.parseColor("#848484"));
                xml_check_icon.setColorFilter(Color.parseColor(accentColor));
                xml_diary_icon.setColorFilter(Color.parseColor(accentColor));
                xml_folder_lock_icon.setColorFilter(Color.parseColor("#848484"));

            } else {
                xml_article_icon.setColorFilter(Color.parseColor("#D8D8D8"));
                xml_calendar_icon.setColorFilter(Color.parseColor("#D8D8D8"));
                xml_pin_icon.setColorFilter(Color.parseColor("#D8D8D8"));
                xml_notifications_icon.setColorFilter(Color.parseColor("#D8D8D8"));
                xml_lock_icon.setColorFilter(Color.parseColor("#848484"));
                xml_check_icon.setColorFilter(Color.parseColor("#D8D8D8"));
                xml_diary_icon.setColorFilter(Color.parseColor("#D8D8D8"));
                xml_folder_lock_icon.setColorFilter(Color.parseColor("#848484"));
            }

            // In dark mode the note color appears on the separate xml_darkmode_color strip, not on
            // the row background. A color_no outside "1" to "9" leaves the strip's old background,
            // which on a recycled row is the previous note's color.
            String color_no = note.get_color_no();
            xml_darkmode_color.setVisibility(View.VISIBLE);

            if (color_no.equals("1")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor1));
            } else if (color_no.equals("2")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor2));
            } else if (color_no.equals("3")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor3));
            } else if (color_no.equals("4")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor4));
            } else if (color_no.equals("5")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor5));
            } else if (color_no.equals("6")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor6));
            } else if (color_no.equals("7")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor7));
            } else if (color_no.equals("8")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor8));
            } else if (color_no.equals("9")) {
                xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor9));
            }

        } else {
            // The light theme hides the strip and shows the note color through a per-color
            // selector on the row itself. A color_no outside "1" to "9" again keeps whatever
            // background the recycled row already had.
            xml_darkmode_color.setVisibility(View.GONE);
            xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoBColor));
            if (note.get_multi_choice_yn().equals("N")) {
                String color_no = note.get_color_no();
                if (color_no.equals("1")) {
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft01);
                } else if (color_no.equals("2")) {
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft02);
                } else if (color_no.equals("3")) {
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft03);
                } else if (color_no.equals("4")) {
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft04);
                } else if (color_no.equals("5")) {
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft05);
                } else if (color_no.equals("6")) {
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft06);
                } else if (color_no.equals("7")) {
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft07);
                } else if (color_no.equals("8")) {
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft08);
                } else if (color_no.equals("9")) {
                    xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft09);
                }
            } else {
                xml_listview_linearlayout.setBackgroundResource(R.drawable.memo_color_multi_choice);
            }

            xml_note_title.setTextColor(Color.parseColor("#424242")); // gray 800
            xml_note_content.setTextColor(Color.parseColor("#585858"));
            xml_upd_dtm.setTextColor(Color.parseColor("#6E6E6E"));
            xml_ocu_day.setTextColor(Color.parseColor("#6E6E6E"));
            xml_folder_name.setTextColor(Color.parseColor("#6E6E6E"));

            xml_article_icon.setColorFilter(Color.parseColor("#585858"));
            xml_calendar_icon.setColorFilter(Color.parseColor("#585858"));
            // In the light theme the accent tint is applied to these icons with no exception for
            // any accent value.
            xml_pin_icon.setColorFilter(Color.parseColor(accentColor));
            xml_notifications_icon.setColorFilter(Color.parseColor(accentColor));
            xml_lock_icon.setColorFilter(Color.parseColor("#848484"));
            xml_check_icon.setColorFilter(Color.parseColor(accentColor));
            xml_diary_icon.setColorFilter(Color.parseColor(accentColor));
            xml_folder_lock_icon.setColorFilter(Color.parseColor("#848484"));
        }

        // A viewpager_ds of "0" shows the article icon and any other value shows the calendar
        // icon. The same split further down picks between the folder block and the ocu day text.
        if (note.get_viewpager_ds().equals("0")) {
            xml_article_icon.setVisibility(View.VISIBLE);
            xml_calendar_icon.setVisibility(View.GONE);
        } else {
            xml_article_icon.setVisibility(View.GONE);
            xml_calendar_icon.setVisibility(View.VISIBLE);
        }

        if (note.get_pin_yn().equals("Y")) {
            xml_pin_icon.setVisibility(View.VISIBLE);
        } else {
            xml_pin_icon.setVisibility(View.GONE);
        }

        // This icon ends up hidden for every note. The alarm state is shown instead by
        // xml_notifications_icon2, further down.
        if (note.get_alarm_yn().equals("Y")) {
            xml_notifications_icon.setVisibility(View.GONE);
        } else {
            xml_notifications_icon.setVisibility(View.GONE);
        }

        // note_type "2" shows only the check icon and "3" shows only the diary icon; any other
        // type shows neither.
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

        // Four lock cases. A note lock hides the content with GONE, so the row closes up. A
        // folder-only lock uses INVISIBLE, so the content keeps its space but is not drawn. Any
        // flag value other than "Y" or "N" falls through to the last branch and shows the content.
        if (note.get_lock_yn().equals("Y") && note.get_folder_lock_yn().equals("Y")) {
            xml_note_content.setVisibility(View.GONE);
            xml_lock_icon.setVisibility(View.VISIBLE);
            xml_folder_lock_icon.setVisibility(View.VISIBLE);
        } else if (note.get_lock_yn().equals("Y") && note.get_folder_lock_yn().equals("N")) {
            xml_note_content.setVisibility(View.GONE);
            xml_lock_icon.setVisibility(View.VISIBLE);
            xml_folder_lock_icon.setVisibility(View.GONE);
        } else if (note.get_lock_yn().equals("N") && note.get_folder_lock_yn().equals("Y")) {
            xml_note_content.setVisibility(View.INVISIBLE);
            xml_lock_icon.setVisibility(View.GONE);
            xml_folder_lock_icon.setVisibility(View.VISIBLE);
        } else {
            xml_note_content.setVisibility(View.VISIBLE);
            xml_lock_icon.setVisibility(View.GONE);
            xml_folder_lock_icon.setVisibility(View.GONE);
        }

        if (note.get_viewpager_ds().equals("0")) {
            xml_folder_layout.setVisibility(View.VISIBLE);
            xml_ocu_day.setVisibility(View.GONE);
        } else {
            xml_folder_layout.setVisibility(View.GONE);
            xml_ocu_day.setVisibility(View.VISIBLE);
        }

        xml_note_title.setText(note.get_note_title());
        // A locked note's text is also blanked, so hidden content never keeps the text of the note
        // this row last showed.
        if (note.get_lock_yn().equals("Y")) {
            xml_note_content.setText("");
        } else {
            xml_note_content.setText(note.get_note_content());
        }
        xml_ocu_day.setText(Common.getTzdateYmd(note.get_ocu_dt() + "010101", 4));
        xml_folder_name.setText(note.get_folder_name());

        // The alarm time is shown only when alarm_yn is "Y" and alarm_dtm is still after the
        // current time. Both are compared as whole numbers, so both strings must parse as a long
        // (otherwise NumberFormatException is thrown) and share one digit layout for that order to
        // match time order. For example, 202401011200 < 202401011300 keeps the alarm line.
        String current_dtm = Common.getCurrentDateTime();
        if (note.get_alarm_yn().equals("Y") && Long.parseLong(current_dtm) < Long.parseLong(note.get_alarm_dtm())) {
            xml_notifications_icon2.setVisibility(View.VISIBLE);
            xml_upd_dtm.setText(Common.getTzdateYmdHm(note.get_alarm_dtm()));
            // The listed accent values fall back to the fixed "#DD4B41" for both the icon and the
            // time text.
            if (!accentColor.equals("#6E6E6E") && !accentColor.equals("#424242") && !accentColor.equals("#22262B")) {
                xml_notifications_icon2.setColorFilter(Color.parseColor(accentColor));
                xml_upd_dtm.setTextColor(Color.parseColor(accentColor));
            } else {
                xml_notifications_icon2.setColorFilter(Color.parseColor("#DD4B41"));
                xml_upd_dtm.setTextColor(Color.parseColor("#DD4B41"));
            }
        } else {
            // Without a pending alarm, the update time is shown in the gray text color set earlier
            // in the theme branch.
            xml_notifications_icon2.setVisibility(View.GONE);
            xml_upd_dtm.setText(Common.getTzdateYmdHm2(note.get_upd_dtm()));
        }

        return listview;
    }

    /**
     * Returns the live list, not a copy; changes made through it reach getCount and getView
     * directly.
     */
    public ArrayList<TdsNote> getArrayList() {

        return arrayList;
    }

    /**
     * A single view type means every row shares one pool of recycled layouts. This is why getView
     * resets every view it touches.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

}
