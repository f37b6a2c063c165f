/*
 * Lists notes grouped either by folder or by the first four characters of each calendar note's
 * OCU_DT, and a radio group switches between the two groupings. dataListCreate queries TB_NOTE_DTL
 * for the chosen grouping and fills a new MenuDeletePermanentlyAdapter. After a row deletes its
 * group, the adapter calls dataListCreate again through the static mContext, which onCreate sets
 * before the first list is built. Toolbar colours are reloaded from TB_SET_BSC on every resume.
 */
package com.talnolix.android.oknote;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MenuDeletePermanentlyActivity extends AppCompatActivity {

    /**
     * Static handle that MenuDeletePermanentlyAdapter uses to rebuild the list after a delete. It
     * points to whichever instance last ran onCreate.
     */
    public static Context mContext;

    Toolbar toolbar;
    Menu toolbarRightMenu;

    String color0;
    String color1;
    String color2;

    ListView xml_listview;
    RadioGroup xml_radioGroup_layout;
    RadioButton xml_radioButton_folder;
    RadioButton xml_radioButton_calendar;

    /**
     * Current grouping, either "folder" or "calendar". It starts as folder and is copied into
     * every adapter row, so each row's delete knows which statement to run.
     */
    String viewpagerDs = "folder";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_delete_permanently_activity);

        mContext = this;

        xml_listview = (ListView)findViewById(R.id.xml_listview);
        xml_radioGroup_layout = (RadioGroup)findViewById(R.id.xml_radioGroup_layout);
        xml_radioButton_folder = (RadioButton)findViewById(R.id.xml_radioButton_folder);
        xml_radioButton_calendar = (RadioButton)findViewById(R.id.xml_radioButton_calendar);

        // 툴바 구성
        toolbar = (Toolbar)findViewById(R.id.app_toolbar);
        toolbar.setTitle(getString(R.string.menu_delete_permanently));
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true) ;
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24px);

        // The leading space pads each label away from its radio button.
        xml_radioButton_folder.setText(" " + getString(R.string.menu_folder_note));
        xml_radioButton_calendar.setText(" " + getString(R.string.menu_calendar_note));

        // Built before the listener is attached, so the first list always uses the default folder
        // grouping.
        dataListCreate();

        xml_radioGroup_layout.setOnCheckedChangeListener(listener1);
    }
    @Override
    protected void onResume() {
        super.onResume();
        setTheme();
    }
    // 테마 설정
    public void setTheme() {
        // 배경색 설정하기
        DBHelper dbHelper = new DBHelper(MenuDeletePermanentlyActivity.this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor1 = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR0'", null);
        cursor1.moveToFirst();
        color0 = cursor1.getString(0);
        Cursor cursor2 = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR1'", null);
        cursor2.moveToFirst();
        color1 = cursor2.getString(0);
        Cursor cursor3 = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR2'", null);
        cursor3.moveToFirst();
        color2 = cursor3.getString(0);
        cursor1.close();
        cursor2.close();
        cursor3.close();
        db.close();

        // "Dark" selects fixed greys; any other COLOR0 needs COLOR1 and COLOR2 to be strings that
        // Color.parseColor accepts.
        if (color0.equals("Dark")) {
            toolbar.setBackgroundColor(Color.parseColor("#424242"));
            getWindow().setStatusBarColor(Color.parseColor("#383838"));
        } else {
            toolbar.setBackgroundColor(Color.parseColor(color1));
            getWindow().setStatusBarColor(Color.parseColor(color2));
        }
    }
    private void showToast(String message) {
        Toast.makeText(MenuDeletePermanentlyActivity.this, message, Toast.LENGTH_SHORT).show();
    }
    private void showToast2(String message) {
        final Toast toast =Toast.makeText(MenuDeletePermanentlyActivity.this, message, Toast.LENGTH_SHORT);
        toast.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 500);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    private AdView adView;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }
        return false;
    }

    RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // Reads the group's checked id rather than the i argument. Any id other than the
            // folder button selects the calendar grouping, and the list is rebuilt on every
            // change.
            if (xml_radioGroup_layout.getCheckedRadioButtonId() == R.id.xml_radioButton_folder)
                viewpagerDs = "folder";
            else
                viewpagerDs = "calendar";

            dataListCreate();
        }
    };

    public void dataListCreate() {

        DBHelper dbHelper = new DBHelper(MenuDeletePermanentlyActivity.this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // A new adapter on each call replaces the old one, so rows from the previous grouping, or
        // from before a delete, disappear.
        MenuDeletePermanentlyAdapter listAdapter = new MenuDeletePermanentlyAdapter();
        Cursor cursor1;
        if (viewpagerDs.equals("folder")) {
            // Counts live notes in live folders, leaving out folder REG_SQNO 1. Rows are grouped
            // by REG_SQNO, so folders sharing a name appear as separate rows, each with its own
            // REG_SQNO value.
            cursor1 = db.rawQuery("SELECT B.FOLDER_NAME, B.REG_SQNO, COUNT(*) AS CNT " +
                " FROM TB_NOTE_DTL A " +
                "     , TB_FOLDER_BSC B" +
                " WHERE A.FOLDER_REG_SQNO = B.REG_SQNO" +
                "   AND A.DEL_YN = 'N' " +
                "   AND B.DEL_YN = 'N' " +
                "   AND A.VIEWPAGER_DS = '0' " +
                "   AND B.REG_SQNO <> 1" +
                " GROUP BY B.REG_SQNO, B.FOLDER_NAME HAVING COUNT(*) > 0 ORDER BY B.SORT_SQ", null);
        } else {
            // Calendar notes are grouped by the first four characters of OCU_DT, in descending
            // text order. The constant 1 fills the REG_SQNO column so both queries give addItem
            // the same three columns.
            cursor1 = db.rawQuery("SELECT SUBSTR(OCU_DT,1,4), 1 AS REG_SQNO, COUNT(*) AS CNT " +
                " FROM TB_NOTE_DTL" +
                " WHERE VIEWPAGER_DS = '1' " +
                "   AND DEL_YN = 'N'" +
                " GROUP BY SUBSTR(OCU_DT,1,4) ORDER BY 1 DESC", null);
        }
        while(cursor1.moveToNext()) {
            // The columns map in order to the label, the folder REG_SQNO (or 1), and the note
            // count; the grouping mode is added last.
            listAdapter.addItem(cursor1.getString(0), cursor1.getInt(1), cursor1.getInt(2), viewpagerDs);
        }
        xml_listview.setAdapter(listAdapter);
        cursor1.close();
        db.close();
    }
}
