/*
 * Shows a dialog of four tappable rows that report a chosen mode back to the caller and then
 * close. The constructor stores the listener, and onCreate inflates the layout, looks up each
 * row's layout, icon and text, and styles them. A tap on a row sends that row's fixed number to
 * the listener and then dismisses the dialog. The listener is the only way a choice leaves the
 * dialog.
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

public class ViewNoteDialog extends Dialog {

	Context context;
	String color;
	private ViewNoteDialogListener onViewNoteDialogListener;

	/**
	 * The listener must be non-null, because every row's click handler calls it without a check.
	 */
	public ViewNoteDialog(Context context, String color,
			ViewNoteDialogListener onViewNoteDialogListener) {
		super(context);
		this.context = context;
		this.color = color;
		this.onViewNoteDialogListener = onViewNoteDialogListener;
	}

	/**
	 * Receives 0 for the list row, 1 for the large-grid row, 2 for the small-grid row and 3 for
	 * the list-title row.
	 */
	public interface ViewNoteDialogListener {
		public void viewNoteDialogEvent(int mode);
	}

	/**
	 * These view fields stay null until onCreate has looked them up, so nothing may touch them
	 * before the dialog is created.
	 */
	LinearLayout xml_first_linearlayout;
	LinearLayout xml_list_layout;
	ImageView xml_list_icon;
	TextView xml_list_text;
	LinearLayout xml_largegrid_layout;
	ImageView xml_largegrid_icon;
	TextView xml_largegrid_text;
	LinearLayout xml_smallgrid_layout;
	ImageView xml_smallgrid_icon;
	TextView xml_smallgrid_text;
	LinearLayout xml_list_title_layout;
	ImageView xml_list_title_icon;
	TextView xml_list_title_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before the findViewById calls below, or those lookups find
		// no views.
		setContentView(R.layout.view_note_dialog);

		xml_first_linearlayout = (LinearLayout) findViewById(R.id.xml_first_linearlayout);
		xml_list_layout = (LinearLayout) findViewById(R.id.xml_list_layout);
		xml_list_icon = (ImageView) findViewById(R.id.xml_list_icon);
		xml_list_text = (TextView) findViewById(R.id.xml_list_text);
		xml_largegrid_layout = (LinearLayout) findViewById(R.id.xml_largegrid_layout);
		xml_largegrid_icon = (ImageView) findViewById(R.id.xml_largegrid_icon);
		xml_largegrid_text = (TextView) findViewById(R.id.xml_largegrid_text);
		xml_smallgrid_layout = (LinearLayout) findViewById(R.id.xml_smallgrid_layout);
		xml_smallgrid_icon = (ImageView) findViewById(R.id.xml_smallgrid_icon);
		xml_smallgrid_text = (TextView) findViewById(R.id.xml_smallgrid_text);
		xml_list_title_layout = (LinearLayout) findViewById(R.id.xml_list_title_layout);
		xml_list_title_icon = (ImageView) findViewById(R.id.xml_list_title_icon);
		xml_list_title_text = (TextView) findViewById(R.id.xml_list_title_text);

		// Every row gets a fixed white background and a dark gray icon tint, whatever color was
		// passed in.
		xml_first_linearlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		xml_list_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		xml_largegrid_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		xml_smallgrid_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		xml_list_title_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));

		xml_list_icon.setColorFilter(Color.parseColor("#424242"));
		xml_largegrid_icon.setColorFilter(Color.parseColor("#424242"));
		xml_smallgrid_icon.setColorFilter(Color.parseColor("#424242"));
		xml_list_title_icon.setColorFilter(Color.parseColor("#424242"));

		// The text color comes from the shared Common.memoTColor string, and Color.parseColor
		// throws IllegalArgumentException if that string is not a valid color.
		xml_list_text.setTextColor(Color.parseColor(Common.memoTColor));
		xml_largegrid_text.setTextColor(Color.parseColor(Common.memoTColor));
		xml_smallgrid_text.setTextColor(Color.parseColor(Common.memoTColor));
		xml_list_title_text.setTextColor(Color.parseColor(Common.memoTColor));

		// The listener is called before dismiss, so the caller handles the mode while the dialog
		// is still showing.
		xml_list_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onViewNoteDialogListener.viewNoteDialogEvent(0);
				dismiss();
			}
		});
		xml_largegrid_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onViewNoteDialogListener.viewNoteDialogEvent(1);
				dismiss();
			}
		});
		xml_smallgrid_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onViewNoteDialogListener.viewNoteDialogEvent(2);
				dismiss();
			}
		});
		xml_list_title_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onViewNoteDialogListener.viewNoteDialogEvent(3);
				dismiss();
			}
		});
	}
}
