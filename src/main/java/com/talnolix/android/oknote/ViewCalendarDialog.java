/*
 * Shows a dialog with two options and reports which one is tapped through
 * ViewCalendarDialogListener: the full-calendar row sends 0 and the calendar-list row sends 1, and
 * each then closes the dialog. onCreate inflates the layout, paints fixed colors onto both rows,
 * their icons and their text, and then attaches the click handlers.
 */
package com.talnolix.android.oknote;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewCalendarDialog extends Dialog {
	Context context;
    String color0;
    LinearLayout xml_first_linearlayout;
    LinearLayout xml_fullcalendar_layout;
    ImageView xml_fullcalendar_icon;
    TextView xml_fullcalendar_text;
    LinearLayout xml_calendarlist_layout;
    ImageView xml_calendarlist_icon;
    TextView xml_calendarlist_text;
	
    public ViewCalendarDialog(Context context, String color0, ViewCalendarDialogListener viewCalendarDialogListener) {
        super(context);
        this.context = context;
        this.color0 = color0;
        this.onViewCalendarDialogListener = viewCalendarDialogListener;
    }
    
    // 호출할 리스너 정의 한다.
    public interface ViewCalendarDialogListener {
    	/**
    	 * viewtype is 0 or 1, as sent by the two row handlers in onCreate; this class sends no
    	 * other value.
    	 */
    	void viewCalendarDialogEvent(int viewtype);
    }
    private ViewCalendarDialogListener onViewCalendarDialogListener;
 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_calendar_dialog);
        xml_first_linearlayout =  (LinearLayout) findViewById(R.id.xml_first_linearlayout);
        xml_fullcalendar_layout =  (LinearLayout) findViewById(R.id.xml_fullcalendar_layout);
        xml_fullcalendar_icon =  (ImageView) findViewById(R.id.xml_fullcalendar_icon);
        xml_fullcalendar_text =  (TextView) findViewById(R.id.xml_fullcalendar_text);
        xml_calendarlist_layout =  (LinearLayout) findViewById(R.id.xml_calendarlist_layout);
        xml_calendarlist_icon =  (ImageView) findViewById(R.id.xml_calendarlist_icon);
        xml_calendarlist_text =  (TextView) findViewById(R.id.xml_calendarlist_text);
        
        xml_first_linearlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        xml_fullcalendar_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        xml_calendarlist_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        xml_fullcalendar_icon.setColorFilter(Color.parseColor("#424242"));
        xml_calendarlist_icon.setColorFilter(Color.parseColor("#424242"));
        // Only the text color comes from elsewhere. Common.memoTColor must hold a string that
        // Color.parseColor accepts, or it throws IllegalArgumentException and onCreate fails.
        xml_fullcalendar_text.setTextColor(Color.parseColor(Common.memoTColor));        
        xml_calendarlist_text.setTextColor(Color.parseColor(Common.memoTColor));
        
        // The event is sent before dismiss, so the listener acts while the dialog is still
        // showing. The listener passed to the constructor must be non-null, or a tap throws
        // NullPointerException.
        xml_fullcalendar_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	onViewCalendarDialogListener.viewCalendarDialogEvent(0);
                dismiss();
            }
        });
        
        xml_calendarlist_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	onViewCalendarDialogListener.viewCalendarDialogEvent(1);
                dismiss();
            }
        });
    }
}
