/*
 * Builds the lock-settings screen. It reads the install date and review flag from the TB_SET_BSC
 * key/value table, and reads the password and lock flags from the "OKNote_prefs" shared
 * preferences. It applies the theme colors, then lists folders with their lock state through
 * MenuLockSettingsAdapter. When a password exists, onCreate starts PasswordActivity with request
 * code 100, and onActivityResult closes the screen unless a non-"N" "passwordYN" comes back. The
 * fields integratedPassword, appRunLock and diaryLock mirror the preference values, and every
 * click handler updates the field, the icons and the preference together so they stay in step.
 */
package com.talnolix.android.oknote;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MenuLockSettingsActivity extends AppCompatActivity {

    private AdView adView;
    LinearLayout xml_first_linearlayout, xml_password_layout, xml_lockInit_layout, xml_appRun_lock_layout, xml_diary_lock_layout;
    TextView xml_password_textValue;
    RecyclerView xml_recyclerview;
    Toolbar toolbar;
    Menu toolbarRightMenu;
    SharedPreferences sharedPref;
    ImageView xml_password_icon, xml_appRun_lock_open, xml_appRun_lock, xml_diary_lock_open, xml_diary_lock;

    ColorDialog colorDialog;
    FolderDialog mainFolderDialog;
    String color0, color1, color2;
    /**
     * These flags hold "N" for off, and any other value counts as on, because every check in this
     * class compares only against "N".
     */
    String appReviewYN, integratedPassword, appRunLock, diaryLock, noticeDate, installDate;
    String inappPurchaseYN = "N";
    long installElpsDayCnt;
    RelativeLayout xml_relative_layout;

    int reg_sqno;

    int listviewPosition = 0;
    String listviewFooterYN = "N";
    /**
     * A fresh adapter is assigned on every setListviewData call, so this field always refers to
     * the list currently attached to the RecyclerView.
     */
    MenuLockSettingsAdapter adapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_lock_settings_activity);

        xml_relative_layout = findViewById(R.id.xml_relative_layout);
        xml_first_linearlayout = findViewById(R.id.xml_first_linearlayout);

        xml_password_layout = findViewById(R.id.xml_password_layout);
        xml_lockInit_layout = findViewById(R.id.xml_lockInit_layout);
        xml_password_textValue = findViewById(R.id.xml_password_textValue);
        xml_password_icon = findViewById(R.id.xml_password_icon);
        xml_password_icon.setColorFilter(Color.parseColor("#424242"));
        TextView tempUnderlineText  = findViewById(R.id.xml_password_title);
        // OR-ing in UNDERLINE_TEXT_FLAG keeps the paint flags already on the title and only adds
        // the underline.
        tempUnderlineText.setPaintFlags(tempUnderlineText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        xml_appRun_lock_layout = findViewById(R.id.xml_appRun_lock_layout);
        xml_appRun_lock_open = findViewById(R.id.xml_appRun_lock_open);
        xml_appRun_lock = findViewById(R.id.xml_appRun_lock);
        xml_diary_lock_layout = findViewById(R.id.xml_diary_lock_layout);
        xml_diary_lock_open = findViewById(R.id.xml_diary_lock_open);
        xml_diary_lock = findViewById(R.id.xml_diary_lock);

        xml_recyclerview = findViewById(R.id.xml_recyclerview);

        toolbar = findViewById(R.id.app_toolbar);
        toolbar.setTitle(getString(R.string.menu_lock_setting));
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        setSupportActionBar(toolbar);
        // The up arrow shown here is handled in onOptionsItemSelected through android.R.id.home,
        // which routes it to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);      // <-= toolbar 기본 옵션 사용
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24px);                // <-= toolbar 기본-이미지 수정
        // toolbar 완성

        //데이타 셋업
        DBHelper dbHelper = new DBHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Cursor cursor;
        // moveToFirst followed by getString(0) assumes the INSTALL_DATE row exists; with no row,
        // getString fails on the empty cursor.
        cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'INSTALL_DATE'", null);
        cursor.moveToFirst();
        installDate =  cursor.getString(0);
        cursor.close();

        // This cursor stays open while the preferences are read and is closed together with the
        // database further down.
        cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'APP_REVIEW_YN'", null);
        cursor.moveToFirst();
        appReviewYN =  cursor.getString(0);

        // 설치 기간 계산시작
        String today = Common.getCurrentDate();
        try {
            // If getDayCount throws, the exception is swallowed and installElpsDayCnt keeps its
            // default of 0.
            installElpsDayCnt = Common.getDayCount(installDate, today);
        } catch (Exception e) {}

        //환경설정 가져오기 - util
        sharedPref= this.getSharedPreferences("OKNote_prefs", MODE_PRIVATE);

        //구글 인-앱 결제 여부 확인//
        inappPurchaseYN = sharedPref.getString("inappPurchaseYN", "N");

        cursor.close();
        db.close();

        // 테마설정시작
        setTheme();

        // 기타설정시작
        integratedPassword = sharedPref.getString("integratedPassword", "N");
        appRunLock = sharedPref.getString("appRunLock", "N");
        diaryLock = sharedPref.getString("diaryLock", "N");

        // Any stored password value other than "N" sends the user to PasswordActivity to confirm
        // the password first. The rest of onCreate still sets up the screen, and the result
        // arrives in onActivityResult under code 100.
        if(!integratedPassword.equals("N")) {
            Intent intent = new Intent(MenuLockSettingsActivity.this, PasswordActivity.class);
            intent.putExtra("passwordDs", "확인");
            startActivityForResult(intent, 100);
        }

        //화면에 설정
        if(integratedPassword.equals("N")) { xml_password_textValue.setText(getString(R.string.lockSetting_password_create)); } else { xml_password_textValue.setText(getString(R.string.lockSetting_password_change)); }
        // For each lock, exactly one of the two icons is visible: the open icon when the flag is
        // "N", the closed icon otherwise.
        if(appRunLock.equals("N")) { xml_appRun_lock_open.setVisibility(View.VISIBLE); xml_appRun_lock.setVisibility(View.GONE); } else { xml_appRun_lock_open.setVisibility(View.GONE); xml_appRun_lock.setVisibility(View.VISIBLE); }
        if(diaryLock.equals("N")) { xml_diary_lock_open.setVisibility(View.VISIBLE); xml_diary_lock.setVisibility(View.GONE); } else { xml_diary_lock_open.setVisibility(View.GONE); xml_diary_lock.setVisibility(View.VISIBLE); }

        // 기타설정 이벤트
        xml_password_layout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(MenuLockSettingsActivity.this, PasswordActivity.class);
                intent.putExtra("passwordDs", "설정");
                // Request code 101 opens PasswordActivity in set mode, and a RESULT_OK reply
                // switches the label to "change" in onActivityResult.
                startActivityForResult(intent, 101);
            }
        });

        xml_lockInit_layout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Resetting only makes sense once a password exists, so with "N" the user just
                // gets a toast.
                if(integratedPassword.equals("N")) {
                    showToast(getString(R.string.lockSetting_have_not_password));
                } else {
                    AlertDialog.Builder Dialog = new AlertDialog.Builder(MenuLockSettingsActivity.this);
                    Dialog.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            // The password and both lock flags are cleared in one editor and
                            // written with commit, so they are stored synchronously before the
                            // dialog closes. The fields and icons are reset too, so later toggles
                            // see "N" without re-reading preferences.
                            SharedPreferences sharedPref = getSharedPreferences("OKNote_prefs", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPref.edit();
                            editor.putString("integratedPassword", "N");
                            editor.putString("appRunLock", "N");
                            editor.putString("diaryLock", "N");
                            editor.commit();
                            integratedPassword = "N";
                            appRunLock = "N";
                            diaryLock = "N";
                            xml_password_textValue.setText(getString(R.string.lockSetting_password_create));

                            xml_appRun_lock_open.setVisibility(View.VISIBLE);
                            xml_appRun_lock.setVisibility(View.GONE);
                            xml_diary_lock_open.setVisibility(View.VISIBLE);
                            xml_diary_lock.setVisibility(View.GONE);

                            dialog.dismiss();
                        }
                    });
                    Dialog.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    Dialog.setMessage("비밀번호와 모든 잠금을 초기화하시겠습니까?");
                    Dialog.show();
                }
            }
        });

        xml_appRun_lock_layout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Lock toggles need a password. Without one, nothing changes and only a toast is
                // shown.
                if(integratedPassword.equals("N")) {
                    showToast(getString(R.string.note_integrated_password2));
                } else {
                    // Each tap flips the flag, swaps the two icons and persists only this one key.
                    // For example, "N" becomes "Y", and the closed icon is shown.
                    if(appRunLock.equals("N")) {
                        appRunLock = "Y";
                        xml_appRun_lock_open.setVisibility(View.GONE);
                        xml_appRun_lock.setVisibility(View.VISIBLE);
                    } else {
                        appRunLock = "N";
                        xml_appRun_lock_open.setVisibility(View.VISIBLE);
                        xml_appRun_lock.setVisibility(View.GONE);
                    }
                    SharedPreferences sharedPref = getSharedPreferences("OKNote_prefs", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("appRunLock", appRunLock);
                    editor.commit();
                }
            }
        });

        xml_diary_lock_layout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The diary lock follows the same rules as the app-run lock but is stored under
                // its own "diaryLock" key.
                if(integratedPassword.equals("N")) {
                    showToast(getString(R.string.note_integrated_password2));
                } else {
                    if(diaryLock.equals("N")) {
                        diaryLock = "Y";
                        xml_diary_lock_open.setVisibility(View.GONE);
                        xml_diary_lock.setVisibility(View.VISIBLE);
                    } else {
                        diaryLock = "N";
                        xml_diary_lock_open.setVisibility(View.VISIBLE);
                        xml_diary_lock.setVisibility(View.GONE);
                    }
                    SharedPreferences sharedPref = getSharedPreferences("OKNote_prefs", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("diaryLock", diaryLock);
                    editor.commit();
                }

            }
        });
    }

    @Override protected void onResume() {
        // onResume runs after onCreate and again on every return, including from PasswordActivity,
        // so the folder list is reloaded from the database each time.
        super.onResume();
        setListviewData();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            // Under code 100, a non-OK result, missing data, a missing extra or an explicit "N"
            // all produce null or "N" and close the screen. The default cancel result is one such
            // case.
            String passwordYN = (resultCode == RESULT_OK && data != null) ? data.getStringExtra("passwordYN") : null;
            if (passwordYN == null || passwordYN.equals("N")) { finish(); }
        }
        // A successful set under code 101 marks the password as present in memory, so the lock
        // toggles work at once without re-reading preferences.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            data.getStringExtra("passwordYN");
            xml_password_textValue.setText(getString(R.string.lockSetting_password_change));
            integratedPassword = "Y";
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads COLOR0, COLOR1 and COLOR2 from TB_SET_BSC, each of which must exist as a row. "Dark"
     * in COLOR0 selects fixed grays. Otherwise COLOR1 and COLOR2 go to Color.parseColor and must
     * be valid color strings such as "#RRGGBB", or parseColor throws IllegalArgumentException.
     */
    public void setTheme() {
        DBHelper dbHelper;
        SQLiteDatabase db;
        Cursor cursor;

        // 테마설정시작
        dbHelper = new DBHelper(this);
        db = dbHelper.getWritableDatabase();
        cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR0'", null);
        cursor.moveToFirst();
        color0 =  cursor.getString(0);
        cursor.close();

        cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR1'", null);
        cursor.moveToFirst();
        color1 =  cursor.getString(0);
        cursor.close();

        cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR2'", null);
        cursor.moveToFirst();
        color2 =  cursor.getString(0);
        cursor.close();
        db.close();

        if(color0.equals("Dark")) {
            toolbar.setBackgroundColor(Color.parseColor("#424242")); //dark-gray
            getWindow().setStatusBarColor(Color.parseColor("#383838"));
        } else {
            toolbar.setBackgroundColor(Color.parseColor(color1));
            getWindow().setStatusBarColor(Color.parseColor(color2));
        }
        // 테마설정끝
    }


    /**
     * Rebuilds the adapter from the folders not marked deleted, leaving out REG_SQNO 1 and 2. Rows
     * are ordered by SORT_SQ, with REG_SQNO breaking ties: two folders with SORT_SQ 1 and ids 7
     * and 9 appear as 7 then 9.
     */
    public void setListviewData() {
        DBHelper dbHelper;
        SQLiteDatabase db;
        Cursor cursor;

        dbHelper = new DBHelper(this);
        db = dbHelper.getWritableDatabase();
        adapter = new MenuLockSettingsAdapter();

        cursor = db.rawQuery(" " +
                "SELECT A.REG_SQNO, A.FOLDER_NAME, A.SORT_SQ, A.LOCK_YN " +
                " FROM TB_FOLDER_BSC A " +
                "WHERE A.DEL_YN = 'N'   " +
                "  AND A.REG_SQNO NOT IN (1,2) " +
                "ORDER BY A.SORT_SQ, A.REG_SQNO" +
                " " +
                "", null);

        // moveToNext starts before the first row, so each row is read once. An empty result leaves
        // the adapter with only its footer row.
        while (cursor.moveToNext()) {
            int reg_sqno = cursor.getInt(0);
            String folder_name = cursor.getString(1);
            int sort_sq = cursor.getInt(2);
            String lock_yn = cursor.getString(3);
            adapter.addItem(reg_sqno, folder_name, sort_sq, lock_yn);
        }

        // The layout manager and adapter are set on every call, replacing whatever list was shown
        // before.
        xml_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        xml_recyclerview.setAdapter(adapter);
        cursor.close();
        db.close();
    }

    //토스트메시지
    private void showToast(String str) { Toast.makeText(this, str, Toast.LENGTH_SHORT).show(); }
    /**
     * Shows a short toast and cancels it after 500 ms, using a Handler bound to the calling
     * thread's looper. Here that is the main thread.
     */
    private void showToast2(String str) {
        Toast toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
        toast.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() { toast.cancel(); }
        }, 500);
    }


    //====================== 일반 함수 시작
    @Override public void onBackPressed() {
        super.onBackPressed();
    }


    //광고설정
    private void loadBanner() {
        // The ad request is built before the ad view's size is set, and loading only starts after
        // setAdSize.
        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }
    /**
     * Computes the banner width in density-independent pixels from the display metrics.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels divided by density gives dp, truncated toward zero. For example, 1080 px at
        // density 2.75 gives 392.7, so 392.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Returning true lets the options menu be displayed, though no menu resource is inflated into
     * it here.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the toolbar's up arrow is handled here. Every other item returns false so default
        // handling can continue.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return false;
    }

}
