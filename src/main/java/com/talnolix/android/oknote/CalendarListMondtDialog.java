/*
 * Shows a dialog with a month option and a date option and reports the choice through
 * CalendarListMondtDialogListener. The constructor stores the starting choice in dateDs. onCreate
 * inflates the layout, paints it with fixed colors, registers the change listener and then checks
 * the button that matches dateDs. Each change notifies the listener with a code and closes the
 * dialog.
 */
package com.talnolix.android.oknote;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class CalendarListMondtDialog extends Dialog {
    LinearLayout xml_first_linearlayout;
    LinearLayout xml_list_layout;
    RadioGroup xml_radioGroup_layout;
    RadioButton xml_radioButton_month;
    RadioButton xml_radioButton_date;

    Context context;
    String color0;
    /**
     * "M" starts with the month button checked and "D" with the date button; any other value
     * leaves both unchecked, and null throws in onCreate.
     */
    String dateDs;


    /**
     * Called without a null check whenever the selection changes, so the constructor must be given
     * a non-null listener.
     */
    private CalendarListMondtDialogListener onCalendarListMondtDialogListener;

    public CalendarListMondtDialog(Context context, String color0, String dateDs, CalendarListMondtDialogListener onCalendarListMondtDialogListener) {
        super(context);
        this.context = context;
        this.color0 = color0;
        this.dateDs = dateDs;
        this.onCalendarListMondtDialogListener = onCalendarListMondtDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_list_mondt_dialog);

        xml_first_linearlayout = findViewById(R.id.xml_first_linearlayout);
        xml_list_layout = findViewById(R.id.xml_list_layout);
        xml_radioGroup_layout = findViewById(R.id.xml_radioGroup_layout);
        xml_radioButton_month = findViewById(R.id.xml_radioButton_month);
        xml_radioButton_date = findViewById(R.id.xml_radioButton_date);

        xml_first_linearlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        xml_list_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        xml_radioGroup_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        xml_radioButton_month.setTextColor(Color.parseColor(Common.memoTColor));
        xml_radioButton_date.setTextColor(Color.parseColor(Common.memoTColor));

        xml_radioGroup_layout.setOnCheckedChangeListener(checkedChangeListener);

        if (dateDs.equals("M")) {
            xml_radioGroup_layout.check(R.id.xml_radioButton_month);
        } else if (dateDs.equals("D")) {
            xml_radioGroup_layout.check(R.id.xml_radioButton_date);
        }
    }


    public interface CalendarListMondtDialogListener {
        /**
         * selCode is 0 for the month button and 1 for the date button.
         */
        void calendarListMondtDialogEvent(int selCode);

    }

    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Reads the group's current checked id instead of the checkedId argument; if neither
            // known button is checked, nothing is reported and the dialog stays open.
            int selectRadioId = xml_radioGroup_layout.getCheckedRadioButtonId();
            if (selectRadioId == R.id.xml_radioButton_month) {
                onCalendarListMondtDialogListener.calendarListMondtDialogEvent(0);
                CalendarListMondtDialog.this.dismiss();
            } else if (selectRadioId == R.id.xml_radioButton_date) {
                onCalendarListMondtDialogListener.calendarListMondtDialogEvent(1);
                CalendarListMondtDialog.this.dismiss();
            }

        }
    };
}
