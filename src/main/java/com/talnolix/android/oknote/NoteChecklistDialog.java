/*
 * Shows a small action menu for one checklist item, with the item's text in a header tinted with
 * color1 and rows for edit, notification, delete and copy above a close button. Each action row
 * reports a fixed integer code to the listener passed to the constructor, then dismisses the
 * dialog, so the caller decides what the action does. The constructor only stores values. Views
 * are looked up, colored and wired in onCreate, which runs when the dialog is first shown.
 * alarmMenuYn decides whether the notification row appears at all.
 */
package com.talnolix.android.oknote;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NoteChecklistDialog extends Dialog {
    Context context;
    /**
     * color1 and Common.memoTColor must be strings Color.parseColor accepts, such as "#RRGGBB", or
     * onCreate throws IllegalArgumentException; alarmMenuYn and checklistContent are read once in
     * onCreate.
     */
    String color0, color1, alarmMenuYn, checklistContent;
    LinearLayout xml_first_linearlayout;
    RelativeLayout xml_checklist_content_layout;
    LinearLayout xml_checklist_edit_layout, xml_checklist_notification_layout, xml_checklist_delete_layout,
            xml_checklist_copy_layout, xml_button_close_layout;
    TextView xml_checklist_content, xml_checklist_edit, xml_checklist_notification, xml_checklist_delete, xml_checklist_copy;
    ImageView xml_checklist_edit_icon, xml_checklist_notification_icon, xml_checklist_delete_icon, xml_checklist_copy_icon;
    Button xml_button_close;

    /**
     * Keeps the arguments for onCreate; nothing is inflated here, so every view field stays null
     * until the dialog is shown.
     */
    public NoteChecklistDialog(Context context, String color0, String color1, String alarmMenuYn
            , String checklistContent, NoteChecklistDialogListener noteChecklistDialogListener) {
        super(context);
        this.context = context;
        this.color0 = color0;
        this.color1 = color1;
        this.alarmMenuYn = alarmMenuYn;
        this.checklistContent = checklistContent;
        this.onNoteChecklistDialogListener = noteChecklistDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note_checklist_dialog);

        //화면구성 컴포넌트와 변수 연결...
        xml_first_linearlayout = findViewById(R.id.xml_first_linearlayout);
        xml_checklist_content_layout = findViewById(R.id.xml_checklist_content_layout);
        xml_checklist_content = findViewById(R.id.xml_checklist_content);
        xml_checklist_edit_layout = findViewById(R.id.xml_checklist_edit_layout);
        xml_checklist_notification_layout = findViewById(R.id.xml_checklist_notification_layout);
        xml_checklist_delete_layout = findViewById(R.id.xml_checklist_delete_layout);
        xml_checklist_copy_layout = findViewById(R.id.xml_checklist_copy_layout);
        xml_checklist_edit_icon = findViewById(R.id.xml_checklist_edit_icon);
        xml_checklist_notification_icon  = findViewById(R.id.xml_checklist_notification_icon);
        xml_checklist_delete_icon = findViewById(R.id.xml_checklist_delete_icon);
        xml_checklist_copy_icon = findViewById(R.id.xml_checklist_copy_icon);
        xml_checklist_edit = findViewById(R.id.xml_checklist_edit);
        xml_checklist_notification = findViewById(R.id.xml_checklist_notification);
        xml_checklist_delete = findViewById(R.id.xml_checklist_delete);
        xml_checklist_copy = findViewById(R.id.xml_checklist_copy);
        xml_button_close = findViewById(R.id.xml_button_close);
        xml_button_close_layout = findViewById(R.id.xml_button_close_layout);

        //화면구성 컴포넌트에 변수 및 이미지 등 적용...
        xml_checklist_content.setText(checklistContent);
        // The outer panel, the action rows and the close area get a fixed white, while only the
        // content header and the close button take the caller's color1.
        xml_first_linearlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        xml_checklist_content_layout.setBackgroundColor(Color.parseColor(color1));
        xml_button_close.setBackgroundColor(Color.parseColor(color1));
        xml_checklist_edit_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        xml_checklist_notification_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        xml_checklist_delete_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        xml_checklist_copy_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));

        // Icons get a fixed dark gray tint, but labels use the shared Common.memoTColor, so label
        // color follows that shared value rather than the constructor arguments.
        xml_checklist_edit_icon.setColorFilter(Color.parseColor("#424242"));
        xml_checklist_notification_icon.setColorFilter(Color.parseColor("#424242"));
        xml_checklist_delete_icon.setColorFilter(Color.parseColor("#424242"));
        xml_checklist_copy_icon.setColorFilter(Color.parseColor("#424242"));
        xml_checklist_edit.setTextColor(Color.parseColor(Common.memoTColor));
        xml_checklist_notification.setTextColor(Color.parseColor(Common.memoTColor));
        xml_checklist_delete.setTextColor(Color.parseColor(Common.memoTColor));
        xml_checklist_copy.setTextColor(Color.parseColor(Common.memoTColor));
        xml_button_close_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));

        // Only the exact string "N" hides the notification row; any other value, including
        // lowercase "n", shows it, and a null alarmMenuYn throws NullPointerException here.
        if (alarmMenuYn.equals("N")) xml_checklist_notification_layout.setVisibility(View.GONE);
        else xml_checklist_notification_layout.setVisibility(View.VISIBLE);

        // Codes sent to the listener are 1 edit, 2 delete, 3 copy and 4 notification; the listener
        // runs before dismiss, while the dialog is still showing.
        xml_checklist_edit_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNoteChecklistDialogListener.noteChecklistDialogEvent(1);
                dismiss();
            }
        });

        xml_checklist_delete_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNoteChecklistDialogListener.noteChecklistDialogEvent(2);
                dismiss();
            }
        });

        xml_checklist_copy_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNoteChecklistDialogListener.noteChecklistDialogEvent(3);
                dismiss();
            }
        });

        xml_checklist_notification_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNoteChecklistDialogListener.noteChecklistDialogEvent(4);
                dismiss();
            }
        });

        // Close dismisses without calling the listener, so this button produces no event for the
        // caller.
        xml_button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    // Activity에서 Dialog를 화면구성 및 여러 이벤트를 부르는 것이 아닌 Listener를 만들어서 처리...
    private NoteChecklistDialogListener onNoteChecklistDialogListener;
    /**
     * Callback for the chosen menu entry; itemview_ds is one of the four codes 1 to 4 that the
     * click handlers above send.
     */
    public interface NoteChecklistDialogListener {
        void noteChecklistDialogEvent(int itemview_ds);
    }
}
