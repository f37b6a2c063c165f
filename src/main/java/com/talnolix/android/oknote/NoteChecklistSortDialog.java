/*
 * Shows a dialog for choosing how a note's checklist is sorted and reports the choice through
 * NoteChecklistSortDialogListener. The constructor stores the current status-order flag, onCreate
 * loads the layout and ticks the checkbox from that flag, and the radio group's change listener
 * reads the checkbox, maps the selected button to a sort type and dismisses the dialog. Choosing a
 * radio button is what sends the result; toggling only the checkbox sends nothing until a button
 * is chosen.
 */
package com.talnolix.android.oknote;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class NoteChecklistSortDialog extends Dialog {

	Context context;

	/**
	 * Holds "Y" or "N". onCreate calls equals on it, so it must not be null, and it is overwritten
	 * from the checkbox just before each callback.
	 */
	String isCheckedStatusOrder;

	LinearLayout xml_first_linearlayout, xml_list_layout;

	RadioGroup xml_radioGroup_layout;
	RadioButton xml_radioButton_createdTime, xml_radioButton_title;

	CheckBox xml_checkbox_status_order;

	private NoteChecklistSortDialogListener onNoteChecklistSortDialogListener;
	public interface NoteChecklistSortDialogListener {
		/**
		 * sortType is 0 for created time and 1 for title; isCheckedStatusOrder is "Y" when the
		 * checkbox was ticked at the moment of choosing, otherwise "N".
		 */
		void noteChecklistSortDialogEvent(String isCheckedStatusOrder, int sortType);
	}

	public NoteChecklistSortDialog(Context context
			                     , String isCheckedStatusOrder
			                     , NoteChecklistSortDialogListener onNoteChecklistSortDialogListener) {
		super(context);
		this.context = context;
		this.isCheckedStatusOrder = isCheckedStatusOrder;
		this.onNoteChecklistSortDialogListener = onNoteChecklistSortDialogListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_checklist_sort_dialog);

		xml_first_linearlayout = (LinearLayout)findViewById(R.id.xml_first_linearlayout);
		xml_list_layout = (LinearLayout)findViewById(R.id.xml_list_layout);
		xml_radioGroup_layout = (RadioGroup)findViewById(R.id.xml_radioGroup_layout);
		xml_radioButton_createdTime = (RadioButton)findViewById(R.id.xml_radioButton_createdTime);
		xml_radioButton_title = (RadioButton)findViewById(R.id.xml_radioButton_title);

		xml_checkbox_status_order = (CheckBox)findViewById(R.id.xml_checkbox_status_order);

		if (isCheckedStatusOrder.equals("Y")) {
			xml_checkbox_status_order.setChecked(true);
		} else {
			xml_checkbox_status_order.setChecked(false);
		}

		xml_radioGroup_layout.setOnCheckedChangeListener(checkedChangeListener);

	} // end : onCreate

	/**
	 * This field is assigned when the dialog is constructed, before onCreate runs. Its body only
	 * touches the views once the group fires, and by then onCreate has looked them up.
	 */
	RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (xml_checkbox_status_order.isChecked()) {
				isCheckedStatusOrder = "Y";
			} else {
				isCheckedStatusOrder = "N";
			}

			// Reads the selection from the group instead of using checkedId. If neither known
			// button is checked, no callback is made and the dialog stays open.
			int checkedID = xml_radioGroup_layout.getCheckedRadioButtonId();
			if (checkedID == R.id.xml_radioButton_createdTime) {
				onNoteChecklistSortDialogListener.noteChecklistSortDialogEvent(isCheckedStatusOrder
                                                                              , 0);

				dismiss();
			} else if (checkedID == R.id.xml_radioButton_title) {
				onNoteChecklistSortDialogListener.noteChecklistSortDialogEvent(isCheckedStatusOrder
                                                                              , 1);

				dismiss();
			}
		}
	};

}
