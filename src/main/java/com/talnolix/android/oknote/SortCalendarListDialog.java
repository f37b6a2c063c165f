/*
 * Shows a sort-choice dialog for the schedule list. The caller passes the current sort code and a
 * Y/N date flag as strings. onCreate inflates the layout, colours it, and preselects the matching
 * radio button and checkbox. The OK button reports the chosen code and flag back through
 * SortCalendarListDialogListener and then dismisses, while Cancel dismisses with no callback. The
 * constructor arguments are read in onCreate and the click handlers, so they must be non-null by
 * the time show() builds the view.
 */
package com.talnolix.android.oknote;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

//--------------------------------------------------------------------------------------------------------------------------------
// 일정 리스트 Sort 선택 Dialog
//--------------------------------------------------------------------------------------------------------------------------------
public class SortCalendarListDialog extends Dialog
{
	//프로그램 구성요소 변수선언
	Context context ;
	/**
	 * color0 picks the theme branch in onCreate, and color1 is a colour string for the buttons in
	 * the non-Dark branch. orderbySortNo is the incoming sort code, "0" to "4".
	 * isCheckedCalendarDate starts as the caller's flag, and the OK handler overwrites it with "Y"
	 * or "N".
	 */
	String color0, color1, orderbySortNo, isCheckedCalendarDate ;
	
	LinearLayout	xml_first_linearlayout, xml_list_layout ;
	
	TextView		xml_sort_name;

	Button			xml_button_cancel, xml_button_ok;
	
	RadioGroup		xml_radioGroup_layout ;
	RadioButton		xml_radioButton_modification, xml_radioButton_notification, xml_radioButton_title, xml_radioButton_color ;
	
	CheckBox		xml_checkbox_calendardate ;
	
	/**
	 * Receives the result. It is called only from the OK handler, so a cancelled dialog produces
	 * no event.
	 */
	private SortCalendarListDialogListener onSortCalendarListDialogListener ;
	
	public interface SortCalendarListDialogListener 
    {
        /**
         * sortNo is 0 to 3, matching the modification, notification, title and colour buttons in
         * that order. isCheckedCalendarDate is "Y" or "N".
         */
        void sortCalendarListDialogEvent(String isCheckedCalendarDate, int sortNo);
    }
	
	/**
	 * Only stores the arguments, because no view exists yet; all widget setup waits for onCreate.
	 */
	public SortCalendarListDialog(Context context, String color0, String color1, String isCheckedCalendarDate, String orderbySortNo, SortCalendarListDialogListener onSortCalendarListDialogListener ) // 컨스트럭터
	{
		super(context);
		this.context = context ;
		this.color0 = color0;
		this.color1 = color1;
		this.orderbySortNo = orderbySortNo ;
		this.isCheckedCalendarDate = isCheckedCalendarDate ;
		this.onSortCalendarListDialogListener = onSortCalendarListDialogListener ;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sort_calendar_list_dialog);
		
		xml_first_linearlayout = (LinearLayout) this.findViewById(R.id.xml_first_linearlayout);
		xml_list_layout = (LinearLayout) this.findViewById(R.id.xml_list_layout);
		xml_radioGroup_layout = (RadioGroup) this.findViewById(R.id.xml_radioGroup_layout);
		xml_radioButton_modification = (RadioButton) this.findViewById(R.id.xml_radioButton_modification);
		xml_radioButton_notification = (RadioButton) this.findViewById(R.id.xml_radioButton_notification);
		xml_radioButton_title = (RadioButton) this.findViewById(R.id.xml_radioButton_title);
		xml_radioButton_color = (RadioButton) this.findViewById(R.id.xml_radioButton_color);
		xml_checkbox_calendardate = (CheckBox) this.findViewById(R.id.xml_checkbox_calendardate);
		xml_button_cancel = (Button) this.findViewById(R.id.xml_button_cancel);
		xml_button_ok = (Button) this.findViewById(R.id.xml_button_ok);
		xml_sort_name = (TextView) this.findViewById(R.id.xml_sort_name);
		
		// Both branches give the same white backgrounds and Common.memoTColor text and differ only
		// in button background: fixed dark grey for "Dark", color1 otherwise. Color.parseColor
		// throws IllegalArgumentException on a string it cannot parse, so color1 must be a valid
		// colour such as "#RRGGBB".
		if (color0.equals("Dark"))
		{
			xml_first_linearlayout.setBackgroundColor(Color.parseColor( "#FFFFFF" ));
			xml_list_layout.setBackgroundColor(Color.parseColor( "#FFFFFF" ));
			xml_radioGroup_layout.setBackgroundColor(Color.parseColor( "#FFFFFF" ));
			xml_radioButton_modification.setTextColor(Color.parseColor(Common.memoTColor));
			xml_radioButton_notification.setTextColor(Color.parseColor(Common.memoTColor));
			xml_radioButton_title.setTextColor(Color.parseColor(Common.memoTColor));
			xml_radioButton_color.setTextColor(Color.parseColor(Common.memoTColor));
			xml_checkbox_calendardate.setTextColor(Color.parseColor(Common.memoTColor));
			xml_button_cancel.setBackgroundColor(Color.parseColor("#424242"));
			xml_button_ok.setBackgroundColor(Color.parseColor("#424242"));
			xml_sort_name.setTextColor(Color.parseColor(Common.memoTColor));
		}
		else
		{
			xml_first_linearlayout.setBackgroundColor(Color.parseColor( "#FFFFFF" ));
			xml_list_layout.setBackgroundColor(Color.parseColor( "#FFFFFF" ));
			xml_radioGroup_layout.setBackgroundColor(Color.parseColor( "#FFFFFF" ));
			xml_radioButton_modification.setTextColor(Color.parseColor(Common.memoTColor));
			xml_radioButton_notification.setTextColor(Color.parseColor(Common.memoTColor));
			xml_radioButton_title.setTextColor(Color.parseColor(Common.memoTColor));
			xml_radioButton_color.setTextColor(Color.parseColor(Common.memoTColor));
			xml_checkbox_calendardate.setTextColor(Color.parseColor(Common.memoTColor));
			xml_button_cancel.setBackgroundColor(Color.parseColor(color1));
			xml_button_ok.setBackgroundColor(Color.parseColor(color1));
			xml_sort_name.setTextColor(Color.parseColor(Common.memoTColor));
		}	
		
		// Any value other than "Y", such as "N" or "", leaves the box unchecked.
		if (isCheckedCalendarDate.equals("Y")) xml_checkbox_calendardate.setChecked(true);
		else xml_checkbox_calendardate.setChecked(false);
		
		// Code "4" has no radio button of its own. It is shown as title order with the date box
		// checked, so pressing OK unchanged reports ("Y", 2) rather than 4. A code outside "0" to
		// "4" leaves no radio button checked.
		if (orderbySortNo.equals("0")) xml_radioGroup_layout.check(R.id.xml_radioButton_modification);
		else if (orderbySortNo.equals("1")) xml_radioGroup_layout.check(R.id.xml_radioButton_notification);
		else if (orderbySortNo.equals("2")) xml_radioGroup_layout.check(R.id.xml_radioButton_title);
		else if (orderbySortNo.equals("3")) xml_radioGroup_layout.check(R.id.xml_radioButton_color);
		else if (orderbySortNo.equals("4"))
		{
			xml_checkbox_calendardate.setChecked(true);
			xml_radioGroup_layout.check(R.id.xml_radioButton_title);
		}
		
		xml_button_cancel.setOnClickListener(buttonCancelClickListener);
		xml_button_ok.setOnClickListener(buttonOkClickListener);
	}
	
	//클릭 리스너
	private View.OnClickListener buttonCancelClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			dismiss();
		}
	};

	private View.OnClickListener buttonOkClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			// The flag is rebuilt from the checkbox, so the result reflects what the user left on
			// screen, not the value passed in.
			if (xml_checkbox_calendardate.isChecked()) isCheckedCalendarDate = "Y";
			else isCheckedCalendarDate = "N";
			
			// getCheckedRadioButtonId returns -1 when nothing is checked. No branch matches -1, so
			// OK then neither calls the listener nor closes the dialog.
			int tempId = xml_radioGroup_layout.getCheckedRadioButtonId();
			
            if(tempId == R.id.xml_radioButton_modification)
            {
            	onSortCalendarListDialogListener.sortCalendarListDialogEvent(isCheckedCalendarDate, 0);  
            	dismiss();
            }
            else if (tempId == R.id.xml_radioButton_notification)
            {
            	onSortCalendarListDialogListener.sortCalendarListDialogEvent(isCheckedCalendarDate, 1);  
            	dismiss();
            }
            else if (tempId == R.id.xml_radioButton_title)
            {
            	onSortCalendarListDialogListener.sortCalendarListDialogEvent(isCheckedCalendarDate, 2);  
            	dismiss();
            }
            else if (tempId == R.id.xml_radioButton_color)
            {
            	onSortCalendarListDialogListener.sortCalendarListDialogEvent(isCheckedCalendarDate, 3);  
            	dismiss();
            }
		}
	};	
}
