/*
 * Shows the recycle-bin sort-choice dialog. onCreate inflates its layout, applies white
 * backgrounds and Common.memoTColor text, registers listener1 and preselects the button for the
 * incoming code. A change of selection reports the new code through SortRecyclebinDialogListener
 * and dismisses. Codes 0 to 3 map in order to deletion, modification, title and colour, so the
 * numbering differs from the memo dialog, where 0 is modification.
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
// 메모 Recyclebin의 Sort 선택 Dialog
//--------------------------------------------------------------------------------------------------------------------------------
public class SortRecyclebinDialog extends Dialog
{
	//프로그램 구성요소 변수선언
	Context context ;
	/**
	 * orderbySortNo holds the stored recycle-bin sort code as a string; onCreate recognises "0" to
	 * "4".
	 */
	String  color0, orderbySortNo ;
	
	LinearLayout	xml_first_linearlayout, xml_list_layout ;
	
	TextView		xml_sort_name;

	RadioGroup		xml_radioGroup_layout ;
	RadioButton		xml_radioButton_delete, xml_radioButton_modification, xml_radioButton_title, xml_radioButton_color ;
	
	
	private SortRecyclebinDialogListener onSortRecyclebinDialogListener ;
	
	public interface SortRecyclebinDialogListener 
	{
		/**
		 * sortNo is 0 to 3, since no button reports 4.
		 */
		void sortRecyclebinDialogEvent(int sortNo);
	}
	
	/**
	 * Only stores the arguments; widget setup happens in onCreate.
	 */
	public SortRecyclebinDialog(Context context, String color0, String orderbySortNo, SortRecyclebinDialogListener onSortRecyclebinDialogListener ) // 컨스트럭터
	{
		super(context);
		this.context = context ;
		this.color0 = color0;
		this.orderbySortNo = orderbySortNo ;
		this.onSortRecyclebinDialogListener = onSortRecyclebinDialogListener ;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sort_recyclebin_dialog);
		
		xml_first_linearlayout = (LinearLayout) this.findViewById(R.id.xml_first_linearlayout);
		xml_list_layout = (LinearLayout) this.findViewById(R.id.xml_list_layout);
		xml_radioGroup_layout = (RadioGroup) this.findViewById(R.id.xml_radioGroup_layout);
		xml_radioButton_delete = (RadioButton) this.findViewById(R.id.xml_radioButton_delete);
		xml_radioButton_modification = (RadioButton) this.findViewById(R.id.xml_radioButton_modification);
		xml_radioButton_title = (RadioButton) this.findViewById(R.id.xml_radioButton_title);
		xml_radioButton_color = (RadioButton) this.findViewById(R.id.xml_radioButton_color);
		xml_sort_name = (TextView) this.findViewById(R.id.xml_sort_name);
			
		xml_first_linearlayout.setBackgroundColor(Color.parseColor( "#FFFFFF" ));
		xml_list_layout.setBackgroundColor(Color.parseColor( "#FFFFFF" ));
		xml_radioGroup_layout.setBackgroundColor(Color.parseColor( "#FFFFFF" ));
		xml_radioButton_delete.setTextColor(Color.parseColor(Common.memoTColor));
		xml_radioButton_modification.setTextColor(Color.parseColor(Common.memoTColor));
		xml_radioButton_title.setTextColor(Color.parseColor(Common.memoTColor));
		xml_radioButton_color.setTextColor(Color.parseColor(Common.memoTColor));
		xml_sort_name.setTextColor(Color.parseColor(Common.memoTColor));

		xml_radioGroup_layout.setOnCheckedChangeListener(listener1);
		
		// Code "4" is shown on the title button, the same as "2", so a later title choice reports
		// 2 and the 4 is never returned. Any other unrecognised code leaves nothing checked.
		if (orderbySortNo.equals("0")) xml_radioGroup_layout.check(R.id.xml_radioButton_delete);
		else if (orderbySortNo.equals("1")) xml_radioGroup_layout.check(R.id.xml_radioButton_modification);
		else if (orderbySortNo.equals("2")) xml_radioGroup_layout.check(R.id.xml_radioButton_title);
		else if (orderbySortNo.equals("3")) xml_radioGroup_layout.check(R.id.xml_radioButton_color);
		else if (orderbySortNo.equals("4")) xml_radioGroup_layout.check(R.id.xml_radioButton_title);
	}
	
	/**
	 * Called on each change of the checked button. There is no confirm button, so a dialog closed
	 * without changing the selection sends no event.
	 */
	RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId)
		{
			// The id is matched against the four button ids. For example, the deletion button
			// gives sortNo 0 and the colour button gives 3.
			int tempId = xml_radioGroup_layout.getCheckedRadioButtonId();
			
            if(tempId == R.id.xml_radioButton_delete)
            {
            	onSortRecyclebinDialogListener.sortRecyclebinDialogEvent(0);  
            	dismiss();
            }
            else if (tempId == R.id.xml_radioButton_modification)
            {
            	onSortRecyclebinDialogListener.sortRecyclebinDialogEvent(1);  
            	dismiss();
            }
            else if (tempId == R.id.xml_radioButton_title)
            {
            	onSortRecyclebinDialogListener.sortRecyclebinDialogEvent(2);  
            	dismiss();
            }
            else if (tempId == R.id.xml_radioButton_color)
            {
            	onSortRecyclebinDialogListener.sortRecyclebinDialogEvent(3);  
            	dismiss();
            }
		}
	};
}
