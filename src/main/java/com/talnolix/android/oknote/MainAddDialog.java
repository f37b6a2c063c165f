/*
 * Offers a small dialog with up to three note types: the memo, checklist and diary rows. A tap on
 * a row sends a fixed type code (1, 2 or 3) to the listener given in the constructor and then
 * closes the dialog. When callDs is "1", the diary row is hidden. Backgrounds and icon tints are
 * fixed values, while the label colour comes from Common.memoTColor.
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

public class MainAddDialog extends Dialog {
    LinearLayout xml_first_linearlayout;
    LinearLayout xml_memo_layout;
    ImageView xml_memo_icon;
    TextView xml_memo_text;
    LinearLayout xml_checklist_layout;
    ImageView xml_checklist_icon;
    TextView xml_checklist_text;
    LinearLayout xml_diary_layout;
    ImageView xml_diary_icon;
    TextView xml_diary_text;

    Context context;
    /**
     * Compared with "1" in onCreate, so it must not be null, and any other value keeps the diary
     * row visible.
     */
    String callDs;
    String color0;
    String color1;

    /**
     * Receives the chosen type code before the dialog dismisses itself.
     */
    private MainAddDialogListener onMainAddDialogListener;

    public MainAddDialog(Context context, String callDs, String color0, String color1, MainAddDialogListener onMainAddDialogListener) {
        super(context);
        this.context = context;
        this.callDs = callDs;
        this.color0 = color0;
        this.color1 = color1;
        this.onMainAddDialogListener = onMainAddDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view fields stay null until this point, so they are usable only after onCreate.
        setContentView(R.layout.main_add_dialog);
        xml_first_linearlayout = findViewById(R.id.xml_first_linearlayout);
        xml_memo_layout = findViewById(R.id.xml_memo_layout);
        xml_memo_icon = findViewById(R.id.xml_memo_icon);
        xml_memo_text = findViewById(R.id.xml_memo_text);
        xml_checklist_layout = findViewById(R.id.xml_checklist_layout);
        xml_checklist_icon = findViewById(R.id.xml_checklist_icon);
        xml_checklist_text = findViewById(R.id.xml_checklist_text);
        xml_diary_layout = findViewById(R.id.xml_diary_layout);
        xml_diary_icon = findViewById(R.id.xml_diary_icon);
        xml_diary_text = findViewById(R.id.xml_diary_text);

        // With callDs "1", the diary row is GONE and takes no space, so only two choices show.
        // With "2", all three show.
        if(callDs.equals("1")){
            xml_diary_layout.setVisibility(LinearLayout.GONE);
        }
        else{
            xml_diary_layout.setVisibility(LinearLayout.VISIBLE);
        }

        xml_first_linearlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        xml_memo_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        xml_checklist_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        xml_diary_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        xml_memo_icon.setColorFilter(Color.parseColor("#FFC03D"));
        xml_checklist_icon.setColorFilter(Color.parseColor("#DD4B41"));
        xml_diary_icon.setColorFilter(Color.parseColor("#3483DB"));
        // Common.memoTColor must be a colour string that Color.parseColor accepts, or an
        // IllegalArgumentException is thrown while the dialog is created.
        xml_memo_text.setTextColor(Color.parseColor(Common.memoTColor));
        xml_checklist_text.setTextColor(Color.parseColor(Common.memoTColor));
        xml_diary_text.setTextColor(Color.parseColor(Common.memoTColor));

        xml_memo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first and dismiss follows, so the caller handles the choice
                // while the dialog is still showing.
                onMainAddDialogListener.mainAddDialogEvent(1);
                dismiss();
            }
        });

        xml_checklist_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMainAddDialogListener.mainAddDialogEvent(2);
                dismiss();
            }
        });

        xml_diary_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMainAddDialogListener.mainAddDialogEvent(3);
                dismiss();
            }
        });
    }

    /**
     * noteType is 1 from the memo row, 2 from the checklist row and 3 from the diary row.
     */
    public interface MainAddDialogListener {
        void mainAddDialogEvent(int noteType);
    }
}
