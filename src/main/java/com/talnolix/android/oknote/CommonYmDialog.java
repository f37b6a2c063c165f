/*
 * Shows a year-and-month picker dialog whose header shows a year and whose twelve month buttons
 * each report that year plus a month to the caller. onCreate reads the COLOR0 theme and the COLOR1
 * title color from TB_SET_BSC, paints the title bar, month rows and buttons, then makes every
 * button call this class's onClick. The arrow layouts replace the shared basYY field through
 * Common.getBfAfYear and redisplay it, so a later month click uses the year now on screen. The
 * chosen value goes to the BasymDialogListener given to the constructor, and then the dialog
 * closes.
 */
package com.talnolix.android.oknote;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonYmDialog extends Dialog implements View.OnClickListener{
    /**
     * Receives the chosen year-month. onClick calls it without a null check, so the constructor
     * must get a non-null listener.
     */
    private BasymDialogListener onBasymDialogListener;
    /**
     * Header text view, kept as a field so setBasYY can update it after onCreate has run.
     */
    TextView xml_bas_yy;
    /**
     * Year currently shown. Both arrow handlers overwrite it, and onClick puts it in front of the
     * month digits.
     */
    String basYY;
    Context context;

    /**
     * Only stores its arguments. The views do not exist until onCreate inflates the layout, so
     * nothing here touches them.
     */
    public CommonYmDialog(Context context, String basYY, BasymDialogListener listener) {
        super(context);
        this.context = context;
        this.basYY = basYY;
        this.onBasymDialogListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_ym_dialog);

        // A new helper and connection are opened each time the dialog is created, and closed once
        // both settings are read, before any view work.
        DBHelper dbHelper = new DBHelper(getContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String sql = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR0'";
        Cursor cursor1 = db.rawQuery(sql, null);
        // The result of moveToFirst is not checked, so getString relies on a COLOR0 row existing.
        // DBHelper.onCreate seeds one with the value White.
        cursor1.moveToFirst();
        String color0 = cursor1.getString(0);
        cursor1.close();

        sql = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR1'";
        Cursor cursor2 = db.rawQuery(sql, null);
        // Same pattern for COLOR1, which is seeded as #3483DB. The string is later passed to
        // Color.parseColor, so it must be a color string that method accepts.
        cursor2.moveToFirst();
        String color1 = cursor2.getString(0);
        cursor2.close();
        db.close();

        //공통====================================
        xml_bas_yy = (TextView)findViewById(R.id.xml_bas_yy);
        xml_bas_yy.setText(basYY);

        LinearLayout xml_linear_title = (LinearLayout)findViewById(R.id.xml_linear_title);
        // Paints the title with COLOR1 first and discards any exception from parsing. Both theme
        // branches below set the title color again.
        try {
            xml_linear_title.setBackgroundColor(Color.parseColor(color1));
        }catch (Exception e){}

        LinearLayout xml_month1_layout = (LinearLayout)findViewById(R.id.xml_month1_layout);
        LinearLayout xml_month2_layout = (LinearLayout)findViewById(R.id.xml_month2_layout);
        LinearLayout xml_month3_layout = (LinearLayout)findViewById(R.id.xml_month3_layout);

        Button xml_basym_01 = (Button)findViewById(R.id.xml_basym_01);
        Button xml_basym_02 = (Button)findViewById(R.id.xml_basym_02);
        Button xml_basym_03 = (Button)findViewById(R.id.xml_basym_03);
        Button xml_basym_04 = (Button)findViewById(R.id.xml_basym_04);
        Button xml_basym_05 = (Button)findViewById(R.id.xml_basym_05);
        Button xml_basym_06 = (Button)findViewById(R.id.xml_basym_06);
        Button xml_basym_07 = (Button)findViewById(R.id.xml_basym_07);
        Button xml_basym_08 = (Button)findViewById(R.id.xml_basym_08);
        Button xml_basym_09 = (Button)findViewById(R.id.xml_basym_09);
        Button xml_basym_10 = (Button)findViewById(R.id.xml_basym_10);
        Button xml_basym_11 = (Button)findViewById(R.id.xml_basym_11);
        Button xml_basym_12 = (Button)findViewById(R.id.xml_basym_12);

        // Exact, case-sensitive match. Only the value Dark selects the fixed dark-grey title;
        // every other value, including the seeded White, takes the else branch.
        if(color0.equals("Dark")){
            xml_linear_title.setBackgroundColor(Color.parseColor("#424242"));

            xml_month1_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            xml_month2_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            xml_month3_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));

            xml_basym_01.setTextColor(Color.parseColor(Common.memoTColor));
            xml_basym_02.setTextColor(Color.parseColor(Common.memoTColor));
            xml_basym_03.setTextColor(Color.parseColor(Common.memoTColor));
            xml_basym_04.setTextColor(Color.parseColor(Common.memoTColor));
            xml_basym_05.setTextColor(Color.parseColor(Common.memoTColor));
            xml_basym_06.setTextColor(Color.parseColor(Common.memoTColor));
            xml_basym_07.setTextColor(Color.parseColor(Common.memoTColor));
            xml_basym_08.setTextColor(Color.parseColor(Common.memoTColor));
            xml_basym_09.setTextColor(Color.parseColor(Common.memoTColor));
            xml_basym_10.setTextColor(Color.parseColor(Common.memoTColor));
            xml_basym_11.setTextColor(Color.parseColor(Common.memoTColor));
            xml_basym_12.setTextColor(Color.parseColor(Common.memoTColor));

        }else{  //WHITE 테마일 때
            // This parse is outside a try block, so a COLOR1 value that Color.parseColor rejects
            // throws here.
            xml_linear_title.setBackgroundColor(Color.parseColor(color1));

            xml_month1_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            xml_month2_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            xml_month3_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));

            xml_basym_01.setTextColor(Color.parseColor(Common.memoTColor));
            xml_basym_02.setTextColor(Color.parseColor(Common.memoTColor));
            xml_basym_03.setTextColor(Color.parseColor(Common.memoTColor));
            xml_basym_04.setTextColor(Color.parseColor(Common.memoTColor));
            xml_basym_05.setTextColor(Color.parseColor(Common.memoTColor));
            xml_basym_06.setTextColor(Color.parseColor(Common.memoTColor));
            xml_basym_07.setTextColor(Color.parseColor(Common.memoTColor));
            xml_basym_08.setTextColor(Color.parseColor(Common.memoTColor));
            xml_basym_09.setTextColor(Color.parseColor(Common.memoTColor));
            xml_basym_10.setTextColor(Color.parseColor(Common.memoTColor));
            xml_basym_11.setTextColor(Color.parseColor(Common.memoTColor));
            xml_basym_12.setTextColor(Color.parseColor(Common.memoTColor));
        }

        // All twelve buttons share this dialog as their listener, and onClick tells them apart by
        // view id.
        xml_basym_01.setOnClickListener(this);
        xml_basym_02.setOnClickListener(this);
        xml_basym_03.setOnClickListener(this);
        xml_basym_04.setOnClickListener(this);
        xml_basym_05.setOnClickListener(this);
        xml_basym_06.setOnClickListener(this);
        xml_basym_07.setOnClickListener(this);
        xml_basym_08.setOnClickListener(this);
        xml_basym_09.setOnClickListener(this);
        xml_basym_10.setOnClickListener(this);
        xml_basym_11.setOnClickListener(this);
        xml_basym_12.setOnClickListener(this);

        LinearLayout xml_img_left_bas_yy = (LinearLayout)findViewById(R.id.xml_img_left_bas_yy);
        xml_img_left_bas_yy.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The left arrow passes "1" and the right arrow passes "2". The returned string
                // replaces basYY before the header is refreshed, so the month buttons pick up the
                // new year.
                basYY = Common.getBfAfYear(basYY,"1");
                setBasYY(basYY);
            }
        });

        LinearLayout xml_img_right_bas_yy = (LinearLayout)findViewById(R.id.xml_img_right_bas_yy);
        xml_img_right_bas_yy.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                basYY = Common.getBfAfYear(basYY,"2");
                setBasYY(basYY);
            }
        });
    }

    public void setBasYY(String basYY){
        // Writes the field, not the argument, to the header. The arrow handlers assign the field
        // before calling, so both hold the same value here.
        xml_bas_yy.setText(this.basYY);
    }

    @Override
    public void onClick(View view) {
        // Builds the result by appending the two-digit month to basYY. With a four-digit year in
        // basYY, the March button yields six characters ending in 03. The listener runs before
        // dismiss, and ids other than the twelve buttons fall through with no effect.
        switch (view.getId()){
            case R.id.xml_basym_01:
                onBasymDialogListener.basymDialogEvent(basYY+"01");
                dismiss();
                break;
            case R.id.xml_basym_02:
                onBasymDialogListener.basymDialogEvent(basYY+"02");
                dismiss();
                break;
            case R.id.xml_basym_03:
                onBasymDialogListener.basymDialogEvent(basYY+"03");
                dismiss();
                break;
            case R.id.xml_basym_04:
                onBasymDialogListener.basymDialogEvent(basYY+"04");
                dismiss();
                break;
            case R.id.xml_basym_05:
                onBasymDialogListener.basymDialogEvent(basYY+"05");
                dismiss();
                break;
            case R.id.xml_basym_06:
                onBasymDialogListener.basymDialogEvent(basYY+"06");
                dismiss();
                break;
            case R.id.xml_basym_07:
                onBasymDialogListener.basymDialogEvent(basYY+"07");
                dismiss();
                break;
            case R.id.xml_basym_08:
                onBasymDialogListener.basymDialogEvent(basYY+"08");
                dismiss();
                break;
            case R.id.xml_basym_09:
                onBasymDialogListener.basymDialogEvent(basYY+"09");
                dismiss();
                break;
            case R.id.xml_basym_10:
                onBasymDialogListener.basymDialogEvent(basYY+"10");
                dismiss();
                break;
            case R.id.xml_basym_11:
                onBasymDialogListener.basymDialogEvent(basYY+"11");
                dismiss();
                break;
            case R.id.xml_basym_12:
                onBasymDialogListener.basymDialogEvent(basYY+"12");
                dismiss();
                break;
        }
    }

    /**
     * Callback contract: the single argument is basYY followed by a zero-padded month from 01 to
     * 12.
     */
    public interface BasymDialogListener {
        void basymDialogEvent(String basYYMM);
    }
}
