/*
 * Shows a color picker with up to ten swatches and tints them for a dark or light theme. It can
 * also label each of nine colors with how many stored notes use it, and it reports the tapped
 * swatch's digit back through ColorDialogListener before closing. The constructor only stores its
 * inputs, and onCreate does all the work. onCreate inflates the layout and sets visibility and
 * colors from callDs and color0. When callDs is "1", it also runs one of five count queries,
 * chosen by callNo, with whereText as the filter. onClick maps a swatch's view id to a digit
 * string, calls the listener, then dismisses the dialog.
 */
package com.talnolix.android.oknote;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Acts as the click listener for all ten swatches itself, so onClick has to tell them apart by
 * view id.
 */
public class ColorDialog extends Dialog implements View.OnClickListener {

    Context context;

    // 콜링디에스
    String callDs;

    // 테마
    String color0;

    // 콜링넘버
    String callNo;

    // 공통조건
    String whereText;

    // 색상변경쪽넘기기
    public interface ColorDialogListener {
        /**
         * Receives "0" to "9", the digit of the tapped swatch. "0" can only arrive while swatch 0
         * is shown, that is when callDs is not "2".
         */
        void colorDialogEvent(String color);
    }
    /**
     * Invoked on every swatch tap without a null check, so the listener passed to the constructor
     * must not be null.
     */
    private ColorDialogListener onColorDialogListener;

    // 생성자
    public ColorDialog(Context context, String callDs, String color0, String callNo, String whereText, ColorDialogListener listener ) {
        // callDs, color0 and callNo are later compared with equals, so none may be null. whereText
        // is only read when callDs is "1", where it is spliced or bound into the count query.
        super(context);
        this.context = context;
        this.callDs = callDs;
        this.color0 = color0;
        this.callNo = callNo;
        this.whereText = whereText;
        this.onColorDialogListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout being set first; without it the lookups
        // return null.
        setContentView(R.layout.color_dialog);

        LinearLayout xml_first_linearlayout = (LinearLayout) findViewById(R.id.xml_first_linearlayout);
        LinearLayout xml_color_00 = (LinearLayout) findViewById(R.id.xml_color_00);
        TextView xml_folder_name = (TextView) findViewById(R.id.xml_folder_name);
        LinearLayout xml_color_01 = (LinearLayout) findViewById(R.id.xml_color_01);
        LinearLayout xml_color_02 = (LinearLayout) findViewById(R.id.xml_color_02);
        LinearLayout xml_color_03 = (LinearLayout) findViewById(R.id.xml_color_03);
        LinearLayout xml_color_04 = (LinearLayout) findViewById(R.id.xml_color_04);
        LinearLayout xml_color_05 = (LinearLayout) findViewById(R.id.xml_color_05);
        LinearLayout xml_color_06 = (LinearLayout) findViewById(R.id.xml_color_06);
        LinearLayout xml_color_07 = (LinearLayout) findViewById(R.id.xml_color_07);
        LinearLayout xml_color_08 = (LinearLayout) findViewById(R.id.xml_color_08);
        LinearLayout xml_color_09 = (LinearLayout) findViewById(R.id.xml_color_09);

        TextView xml_colorcnt_01 = (TextView) findViewById(R.id.xml_colorcnt_01);
        TextView xml_colorcnt_02 = (TextView) findViewById(R.id.xml_colorcnt_02);
        TextView xml_colorcnt_03 = (TextView) findViewById(R.id.xml_colorcnt_03);
        TextView xml_colorcnt_04 = (TextView) findViewById(R.id.xml_colorcnt_04);
        TextView xml_colorcnt_05 = (TextView) findViewById(R.id.xml_colorcnt_05);
        TextView xml_colorcnt_06 = (TextView) findViewById(R.id.xml_colorcnt_06);
        TextView xml_colorcnt_07 = (TextView) findViewById(R.id.xml_colorcnt_07);
        TextView xml_colorcnt_08 = (TextView) findViewById(R.id.xml_colorcnt_08);
        TextView xml_colorcnt_09 = (TextView) findViewById(R.id.xml_colorcnt_09);

        // Value "2" hides swatch 0, leaving only colors 1 to 9. Every other value, including "1",
        // shows it.
        if (callDs.equals("2")) {
            xml_color_00.setVisibility(View.GONE);
        } else {
            xml_color_00.setVisibility(View.VISIBLE);
        }

        // Only the exact, case-sensitive string "Dark" selects the dark palette; any other theme
        // value gets the light drawables.
        if (color0.equals("Dark")) {
            xml_first_linearlayout.setBackgroundColor(Color.parseColor("#E6E6E6"));

            // In dark mode the swatches get flat colors parsed from Common's memoDarkColor
            // strings. Each must therefore be a valid #RRGGBB string, or parseColor throws
            // IllegalArgumentException.
            xml_color_00.setBackgroundColor(Color.parseColor("#22262B"));
            xml_folder_name.setTextColor(Color.parseColor("#FAFAFA"));
            xml_color_01.setBackgroundColor(Color.parseColor(Common.memoDarkColor1));
            xml_color_02.setBackgroundColor(Color.parseColor(Common.memoDarkColor2));
            xml_color_03.setBackgroundColor(Color.parseColor(Common.memoDarkColor3));
            xml_color_04.setBackgroundColor(Color.parseColor(Common.memoDarkColor4));
            xml_color_05.setBackgroundColor(Color.parseColor(Common.memoDarkColor5));
            xml_color_06.setBackgroundColor(Color.parseColor(Common.memoDarkColor6));
            xml_color_07.setBackgroundColor(Color.parseColor(Common.memoDarkColor7));
            xml_color_08.setBackgroundColor(Color.parseColor(Common.memoDarkColor8));
            xml_color_09.setBackgroundColor(Color.parseColor(Common.memoDarkColor9));
        } else {
            xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoBColor));

            // In light mode swatch 0 shares the soft01 drawable with swatch 1, while in dark mode
            // it has its own fixed color.
            xml_color_00.setBackgroundResource(R.drawable.memo_color_soft01);
            xml_folder_name.setTextColor(Color.parseColor("#2A2A2A"));
            xml_color_01.setBackgroundResource(R.drawable.memo_color_soft01);
            xml_color_02.setBackgroundResource(R.drawable.memo_color_soft02);
            xml_color_03.setBackgroundResource(R.drawable.memo_color_soft03);
            xml_color_04.setBackgroundResource(R.drawable.memo_color_soft04);
            xml_color_05.setBackgroundResource(R.drawable.memo_color_soft05);
            xml_color_06.setBackgroundResource(R.drawable.memo_color_soft06);
            xml_color_07.setBackgroundResource(R.drawable.memo_color_soft07);
            xml_color_08.setBackgroundResource(R.drawable.memo_color_soft08);
            xml_color_09.setBackgroundResource(R.drawable.memo_color_soft09);
        }

        // 카운트
        if (callDs.equals("1")) {
            // 디비 열기
            SQLiteDatabase db = new DBHelper(getContext()).getWritableDatabase();

            // Every query below returns the same nine columns, COLOR1_CNT to COLOR9_CNT. Each
            // column sums 1 per note row whose COLOR_NO equals that digit. As an aggregate with no
            // GROUP BY, each query yields exactly one row. callNo "1" to "4" each pick their own
            // filter; any other value counts TB_NOTE_DTL rows with DEL_YN 'Y'.
            Cursor cursor = null;
            // Counts notes with VIEWPAGER_DS '0' whose note and joined folder both have DEL_YN
            // 'N'. whereText is pasted into the SQL as a number. "0" makes the test 0 = 0 true, so
            // every folder is counted. "5" gives A.FOLDER_REG_SQNO = 5 or 0 = 5, so only folder 5
            // is counted.
            if (callNo.equals("1")) {
                //핀드래그된 메모 수 구하기
                cursor = db.rawQuery("SELECT SUM(CASE WHEN COLOR_NO = '1' THEN 1 ELSE 0 END) AS COLOR1_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '2' THEN 1 ELSE 0 END) AS COLOR2_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '3' THEN 1 ELSE 0 END) AS COLOR3_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '4' THEN 1 ELSE 0 END) AS COLOR4_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '5' THEN 1 ELSE 0 END) AS COLOR5_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '6' THEN 1 ELSE 0 END) AS COLOR6_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '7' THEN 1 ELSE 0 END) AS COLOR7_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '8' THEN 1 ELSE 0 END) AS COLOR8_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '9' THEN 1 ELSE 0 END) AS COLOR9_CNT" +
                        "  FROM TB_NOTE_DTL A" +
                        "     , TB_FOLDER_BSC B" +
                        " WHERE A.FOLDER_REG_SQNO = B.REG_SQNO " +
                        "   AND A.VIEWPAGER_DS = '0'" +
                        "   AND A.DEL_YN = 'N'" +
                        "   AND B.DEL_YN = 'N'" +
                        "   AND (A.FOLDER_REG_SQNO = " + whereText + " or 0 = " + whereText + ")", null
                );

            } else if (callNo.equals("2")) {
                // 달력드래그된 메모 수 구하기
                cursor = db.rawQuery("SELECT SUM(CASE WHEN COLOR_NO = '1' THEN 1 ELSE 0 END) AS COLOR1_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '2' THEN 1 ELSE 0 END) AS COLOR2_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '3' THEN 1 ELSE 0 END) AS COLOR3_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '4' THEN 1 ELSE 0 END) AS COLOR4_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '5' THEN 1 ELSE 0 END) AS COLOR5_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '6' THEN 1 ELSE 0 END) AS COLOR6_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '7' THEN 1 ELSE 0 END) AS COLOR7_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '8' THEN 1 ELSE 0 END) AS COLOR8_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '9' THEN 1 ELSE 0 END) AS COLOR9_CNT" +
                        "  FROM TB_NOTE_DTL A" +
                        " WHERE A.DEL_YN = 'N'" +
                        "   AND A.VIEWPAGER_DS = '1'" +
                        "   AND A.OCU_DT LIKE ?", new String[]{whereText + "%"}
                );

            } else if (callNo.equals("3")) {
                // 달력기록된 메모 수 구하기
                cursor = db.rawQuery("SELECT SUM(CASE WHEN COLOR_NO = '1' THEN 1 ELSE 0 END) AS COLOR1_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '2' THEN 1 ELSE 0 END) AS COLOR2_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '3' THEN 1 ELSE 0 END) AS COLOR3_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '4' THEN 1 ELSE 0 END) AS COLOR4_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '5' THEN 1 ELSE 0 END) AS COLOR5_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '6' THEN 1 ELSE 0 END) AS COLOR6_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '7' THEN 1 ELSE 0 END) AS COLOR7_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '8' THEN 1 ELSE 0 END) AS COLOR8_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '9' THEN 1 ELSE 0 END) AS COLOR9_CNT" +
                        "  FROM TB_NOTE_DTL A" +
                        " WHERE A.DEL_YN = 'N'" +
                        "   AND A.VIEWPAGER_DS = '1'" +
                        "   AND A.OCU_DT LIKE ?", new String[]{"%" + whereText + "%"}
                );

            } else if (callNo.equals("4")) {
                //전체검색 메모 수 구하기
                cursor = db.rawQuery("SELECT SUM(CASE WHEN COLOR_NO = '1' THEN 1 ELSE 0 END) AS COLOR1_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '2' THEN 1 ELSE 0 END) AS COLOR2_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '3' THEN 1 ELSE 0 END) AS COLOR3_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '4' THEN 1 ELSE 0 END) AS COLOR4_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '5' THEN 1 ELSE 0 END) AS COLOR5_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '6' THEN 1 ELSE 0 END) AS COLOR6_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '7' THEN 1 ELSE 0 END) AS COLOR7_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '8' THEN 1 ELSE 0 END) AS COLOR8_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '9' THEN 1 ELSE 0 END) AS COLOR9_CNT" +
                        "  FROM TB_NOTE_DTL A" +
                        "     , TB_FOLDER_BSC B" +
                        " WHERE A.FOLDER_REG_SQNO = B.REG_SQNO " +
                        "   AND A.DEL_YN = 'N'" +
                        "   AND B.DEL_YN = 'N'" +
                        "   AND (A.NOTE_TITLE LIKE ? OR A.NOTE_CONTENT LIKE ? OR '' = ?)", new String[]{"%"+whereText+"%", "%"+whereText+"%", String.valueOf(whereText)}
                );

            } else {
                // 휴지통
                cursor = db.rawQuery("SELECT SUM(CASE WHEN COLOR_NO = '1' THEN 1 ELSE 0 END) AS COLOR1_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '2' THEN 1 ELSE 0 END) AS COLOR2_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '3' THEN 1 ELSE 0 END) AS COLOR3_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '4' THEN 1 ELSE 0 END) AS COLOR4_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '5' THEN 1 ELSE 0 END) AS COLOR5_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '6' THEN 1 ELSE 0 END) AS COLOR6_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '7' THEN 1 ELSE 0 END) AS COLOR7_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '8' THEN 1 ELSE 0 END) AS COLOR8_CNT" +
                        "     , SUM(CASE WHEN COLOR_NO = '9' THEN 1 ELSE 0 END) AS COLOR9_CNT" +
                        "  FROM TB_NOTE_DTL A" +
                        "     , TB_FOLDER_BSC B" +
                        " WHERE A.FOLDER_REG_SQNO = B.REG_SQNO " +
                        "   AND A.DEL_YN = 'Y'" +
                        "   AND (A.NOTE_TITLE LIKE ? OR A.NOTE_CONTENT LIKE ? OR '' = ?)", new String[]{"%"+whereText+"%", "%"+whereText+"%", String.valueOf(whereText)}
                );
            }
            // For callNo "2" the LIKE argument is whereText plus a trailing %, a prefix match on
            // OCU_DT. For "3" it is wrapped in % on both sides, so it matches anywhere in OCU_DT.
            // In "4" and the trash branch, the '' = ? term lets an empty whereText match every
            // row. The trash branch checks only the note's DEL_YN, not the folder's. The cursor
            // must be on the single aggregate row before any column is read.
            cursor.moveToFirst();

            // Column index n-1 holds COLORn_CNT, so xml_colorcnt_01 reads index 0 and
            // xml_colorcnt_09 reads index 8. Reordering the SELECT columns would shift every
            // label.
            xml_colorcnt_01.setText(Integer.toString(cursor.getInt(0)));
            xml_colorcnt_02.setText(Integer.toString(cursor.getInt(1)));
            xml_colorcnt_03.setText(Integer.toString(cursor.getInt(2)));
            xml_colorcnt_04.setText(Integer.toString(cursor.getInt(3)));
            xml_colorcnt_05.setText(Integer.toString(cursor.getInt(4)));
            xml_colorcnt_06.setText(Integer.toString(cursor.getInt(5)));
            xml_colorcnt_07.setText(Integer.toString(cursor.getInt(6)));
            xml_colorcnt_08.setText(Integer.toString(cursor.getInt(7)));
            xml_colorcnt_09.setText(Integer.toString(cursor.getInt(8)));

            // 디비 닫기
            cursor.close();
            // The cursor is closed before its database. The database is opened and closed within
            // this one onCreate call, so no connection stays open while the dialog is showing.
            db.close();
        }

        // 이벤트
        xml_color_00.setOnClickListener(this);
        // All ten swatches route their taps to onClick below, including swatch 0 when it is GONE,
        // though a GONE view cannot be tapped.
        xml_color_01.setOnClickListener(this);
        xml_color_02.setOnClickListener(this);
        xml_color_03.setOnClickListener(this);
        xml_color_04.setOnClickListener(this);
        xml_color_05.setOnClickListener(this);
        xml_color_06.setOnClickListener(this);
        xml_color_07.setOnClickListener(this);
        xml_color_08.setOnClickListener(this);
        xml_color_09.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the ten swatch ids are matched; with no default case, a click from any other view
        // does nothing.
        switch (view.getId()){
            case R.id.xml_color_00:
                // The listener is called before dismiss in every case, so the caller handles the
                // choice while the dialog is still showing.
                onColorDialogListener.colorDialogEvent("0");
                dismiss();
                break;
            case R.id.xml_color_01:
                onColorDialogListener.colorDialogEvent("1");
                dismiss();
                break;
            case R.id.xml_color_02:
                onColorDialogListener.colorDialogEvent("2");
                dismiss();
                break;
            case R.id.xml_color_03:
                onColorDialogListener.colorDialogEvent("3");
                dismiss();
                break;
            case R.id.xml_color_04:
                onColorDialogListener.colorDialogEvent("4");
                dismiss();
                break;
            case R.id.xml_color_05:
                onColorDialogListener.colorDialogEvent("5");
                dismiss();
                break;
            case R.id.xml_color_06:
                onColorDialogListener.colorDialogEvent("6");
                dismiss();
                break;
            case R.id.xml_color_07:
                onColorDialogListener.colorDialogEvent("7");
                dismiss();
                break;
            case R.id.xml_color_08:
                onColorDialogListener.colorDialogEvent("8");
                dismiss();
                break;
            case R.id.xml_color_09:
                onColorDialogListener.colorDialogEvent("9");
                dismiss();
                break;
        }
    }
}
