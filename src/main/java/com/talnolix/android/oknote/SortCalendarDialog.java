/*
 * Shows a dialog for picking a sort order from four radio buttons. The dialog always uses white
 * backgrounds and Common.memoTColor text, whatever theme string is passed in. The constructor
 * stores the current order code and a listener. onCreate checks the button that matches the code,
 * and the change listener reports the picked order as 0 to 3 through sortCalendarDialogEvent, then
 * dismisses the dialog.
 */
package com.talnolix.android.oknote;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class SortCalendarDialog extends Dialog {

    Context context;

    LinearLayout xml_first_linearlayout;
    LinearLayout xml_list_layout;
    RadioGroup xml_radioGroup_layout;
    RadioButton xml_radioButton_modification;
    RadioButton xml_radioButton_notification;
    RadioButton xml_radioButton_title;
    RadioButton xml_radioButton_color;
    TextView xml_sort_name;

    String theme;
    /**
     * A string code. "0" to "3" check one button each, "4" checks the title button just as "2"
     * does, and any other value leaves no button checked.
     */
    String orderbySortNo;
    private SortCalendarDialogListener onSortCalendarDialogListener;

    /**
     * Called with the chosen sort code: 0 modification, 1 notification, 2 title, 3 color.
     */
    public interface SortCalendarDialogListener {
        void sortCalendarDialogEvent(int sortNo);
    }

    /**
     * The views do not exist yet here; they are looked up only in onCreate, once the dialog is
     * created.
     */
    public SortCalendarDialog(Context context, String theme, String orderbySortNo, SortCalendarDialogListener onSortCalendarDialogListener) {
        super(context);
        this.context = context;
        this.theme = theme;
        this.orderbySortNo = orderbySortNo;
        this.onSortCalendarDialogListener = onSortCalendarDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sort_calendar_dialog);

        xml_first_linearlayout = (LinearLayout) findViewById(R.id.xml_first_linearlayout);
        xml_list_layout = (LinearLayout) findViewById(R.id.xml_list_layout);
        xml_radioGroup_layout = (RadioGroup) findViewById(R.id.xml_radioGroup_layout);
        xml_radioButton_modification = (RadioButton) findViewById(R.id.xml_radioButton_modification);
        xml_radioButton_notification = (RadioButton) findViewById(R.id.xml_radioButton_notification);
        xml_radioButton_title = (RadioButton) findViewById(R.id.xml_radioButton_title);
        xml_radioButton_color = (RadioButton) findViewById(R.id.xml_radioButton_color);
        xml_sort_name = (TextView) findViewById(R.id.xml_sort_name);

        // These colors are fixed, so the stored theme has no effect on this dialog's look.
        xml_first_linearlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        xml_list_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        xml_radioGroup_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        xml_radioButton_modification.setTextColor(Color.parseColor(Common.memoTColor));
        xml_radioButton_notification.setTextColor(Color.parseColor(Common.memoTColor));
        xml_radioButton_title.setTextColor(Color.parseColor(Common.memoTColor));
        xml_radioButton_color.setTextColor(Color.parseColor(Common.memoTColor));
        xml_sort_name.setTextColor(Color.parseColor(Common.memoTColor));

        // The listener is attached before the check calls below, so the preselection also goes
        // through onCheckedChanged.
        xml_radioGroup_layout.setOnCheckedChangeListener(checkedChangeListener);

        if (orderbySortNo.equals("0")) {
            xml_radioGroup_layout.check(R.id.xml_radioButton_modification);
        } else if (orderbySortNo.equals("1")) {
            xml_radioGroup_layout.check(R.id.xml_radioButton_notification);
        } else if (orderbySortNo.equals("2")) {
            xml_radioGroup_layout.check(R.id.xml_radioButton_title);
        } else if (orderbySortNo.equals("3")) {
            xml_radioGroup_layout.check(R.id.xml_radioButton_color);
        } else if (orderbySortNo.equals("4")) {
            xml_radioGroup_layout.check(R.id.xml_radioButton_title);
        }

    } // onCreate end

    /**
     * Each of the four button ids maps to a fixed code that matches the "0" to "3" strings used
     * for preselection. The listener is called before dismiss, so it runs while the dialog is
     * still open. Any other id, such as -1 after the group is cleared, reports nothing and leaves
     * the dialog open.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
            // The id is read back from the group instead of using checkedId; both name the same
            // button once the check has changed.
            int checkedRadioButtonId = xml_radioGroup_layout.getCheckedRadioButtonId();
            // Report the chosen sort order and close the dialog
            if (checkedRadioButtonId == R.id.xml_radioButton_modification) {
                onSortCalendarDialogListener.sortCalendarDialogEvent(0);
                dismiss();
            } else if (checkedRadioButtonId == R.id.xml_radioButton_notification) {
                onSortCalendarDialogListener.sortCalendarDialogEvent(1);
                dismiss();
            } else if (checkedRadioButtonId == R.id.xml_radioButton_title) {
                onSortCalendarDialogListener.sortCalendarDialogEvent(2);
                dismiss();
            } else if (checkedRadioButtonId == R.id.xml_radioButton_color) {
                onSortCalendarDialogListener.sortCalendarDialogEvent(3);
                dismiss();
            }

        }
    };

} // SortCalendarDialog class end
