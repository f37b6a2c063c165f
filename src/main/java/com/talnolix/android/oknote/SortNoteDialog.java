/*
 * Shows a memo sort-choice dialog with five radio buttons and no OK button. onCreate inflates the
 * layout, applies white backgrounds and Common.memoTColor text, registers listener1 and preselects
 * the button for the incoming code. listener1 reports the code of whichever button becomes checked
 * through SortNoteDialogListener and dismisses at once. Codes 0 to 4 map in order to modification,
 * notification, title, colour and folder title.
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

//--------------------------------------------------------------------------------------------------------------------------------
// 메모 Sort 선택 Dialog
//--------------------------------------------------------------------------------------------------------------------------------
public class SortNoteDialog extends Dialog
{
	//프로그램 구성요소 변수선언
	Context context ;
	/**
	 * orderbySortNo is the current sort code as a string, compared against "0" to "4" in onCreate.
	 */
	String  color0, orderbySortNo ;
	
	LinearLayout	xml_first_linearlayout, xml_list_layout ;

	TextView		xml_sort_name;
	
	RadioGroup		xml_radioGroup_layout ;
	RadioButton		xml_radioButton_modification, xml_radioButton_notification, xml_radioButton_title, 
					xml_radioButton_color, xml_radioButton_folder_title ;
	
	private SortNoteDialogListener onSortNoteDialogListener ;
	
	public interface SortNoteDialogListener 
	{
		/**
		 * sortNo ranges over 0 to 4. Unlike the calendar and recycle-bin dialogs, 4 has its own
		 * button here (folder title).
		 */
		void sortNoteDialogEvent(int sortNo);
	}
	
	/**
	 * Stores the arguments for onCreate, since the widgets do not exist until then.
	 */
	public SortNoteDialog(Context context, String color0, String orderbySortNo, SortNoteDialogListener onSortNoteDialogListener ) // 컨스트럭터
	{
		super(context);
		this.context = context ;
		this.color0 = color0;
		this.orderbySortNo = orderbySortNo ;
		this.onSortNoteDialogListener = onSortNoteDialogListener ;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sort_note_dialog);
		
		xml_first_linearlayout = (LinearLayout) this.findViewById(R.id.xml_first_linearlayout);
		xml_list_layout = (LinearLayout) this.findViewById(R.id.xml_list_layout);
		xml_radioGroup_layout = (RadioGroup) this.findViewById(R.id.xml_radioGroup_layout);
		xml_radioButton_modification = (RadioButton) this.findViewById(R.id.xml_radioButton_modification);
		xml_radioButton_notification = (RadioButton) this.findViewById(R.id.xml_radioButton_notification);
		xml_radioButton_title = (RadioButton) this.findViewById(R.id.xml_radioButton_title);
		xml_radioButton_color = (RadioButton) this.findViewById(R.id.xml_radioButton_color);
		xml_radioButton_folder_title = (RadioButton) this.findViewById(R.id.xml_radioButton_folder_title);
		xml_sort_name = (TextView) this.findViewById(R.id.xml_sort_name);
			
			
		xml_first_linearlayout.setBackgroundColor(Color.parseColor( "#FFFFFF" ));
		xml_list_layout.setBackgroundColor(Color.parseColor( "#FFFFFF" ));
		xml_radioGroup_layout.setBackgroundColor(Color.parseColor( "#FFFFFF" ));
		xml_radioButton_modification.setTextColor(Color.parseColor(Common.memoTColor));
		xml_radioButton_notification.setTextColor(Color.parseColor(Common.memoTColor));
		xml_radioButton_title.setTextColor(Color.parseColor(Common.memoTColor));
		xml_radioButton_color.setTextColor(Color.parseColor(Common.memoTColor));
		xml_radioButton_folder_title.setTextColor(Color.parseColor(Common.memoTColor));
		xml_sort_name.setTextColor(Color.parseColor(Common.memoTColor));

		xml_radioGroup_layout.setOnCheckedChangeListener(listener1);
		
		// Each code picks one button, and a value outside "0" to "4" leaves the group with no
		// selection. orderbySortNo must be non-null because equals is called on it.
		if (orderbySortNo.equals("0")) xml_radioGroup_layout.check(R.id.xml_radioButton_modification);
		else if (orderbySortNo.equals("1")) xml_radioGroup_layout.check(R.id.xml_radioButton_notification);
		else if (orderbySortNo.equals("2")) xml_radioGroup_layout.check(R.id.xml_radioButton_title);
		else if (orderbySortNo.equals("3")) xml_radioGroup_layout.check(R.id.xml_radioButton_color);
		else if (orderbySortNo.equals("4")) xml_radioGroup_layout.check(R.id.xml_radioButton_folder_title);
	}
	
	/**
	 * Fires on each change of the checked button, so tapping a different option reports it and
	 * closes the dialog in one step. Tapping the button that is already checked changes nothing
	 * and fires nothing.
	 */
	RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId)
		{
			// The id is read back from the group rather than taken from checkedId, then matched
			// against the five button ids. For example, the folder-title button yields sortNo 4.
			int tempId = xml_radioGroup_layout.getCheckedRadioButtonId();
			
            if(tempId == R.id.xml_radioButton_modification)
            {
            	onSortNoteDialogListener.sortNoteDialogEvent(0);  
            	dismiss();
            }
            else if (tempId == R.id.xml_radioButton_notification)
            {
            	onSortNoteDialogListener.sortNoteDialogEvent(1);  
            	dismiss();
            }
            else if (tempId == R.id.xml_radioButton_title)
            {
            	onSortNoteDialogListener.sortNoteDialogEvent(2);  
            	dismiss();
            }
            else if (tempId == R.id.xml_radioButton_color)
            {
            	onSortNoteDialogListener.sortNoteDialogEvent(3);  
            	dismiss();
            }
            else if (tempId == R.id.xml_radioButton_folder_title)
            {
            	onSortNoteDialogListener.sortNoteDialogEvent(4);  
            	dismiss();
            }
		}
	};
}
