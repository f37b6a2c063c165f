/*
 * Shows one note from the recycle bin in an editable screen and lets the user either restore it or
 * erase it for good. It looks up the note row in TB_NOTE_DTL by the reg_sqno intent extra, or,
 * when itemview_ds is neither 1 nor 3, starts a new note from shared subject and text. Font size,
 * dark or light palette and the note colour are read from TB_SET_BSC and applied to the views. The
 * bf* fields hold a snapshot of what was last loaded or saved, and onPause compares them with the
 * current state to decide between an UPDATE, an INSERT or nothing. The toolbar's restore action
 * clears DEL_YN and falls back to folder 2 when the note's folder no longer exists; the delete
 * action removes the row.
 */
package com.talnolix.android.oknote;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class RecyclebinNoteMemoActivity extends AppCompatActivity {
    /**
     * View references filled by findViewById in onCreate; onCreate and every later method assume
     * they are non-null.
     */
    ImageView xml_notifications_icon, xml_folder_icon, xml_calendar_icon, xml_darkmode_color1, xml_darkmode_color2;
    TextView xml_ocu_dt, xml_folder_name, xml_update_dtm;
    ListenerEditText xml_note_title, xml_note_content;
    ScrollView xml_content_scrollview;
    LinearLayout xml_first_linearlayout;
    Menu toolbarRightMenu;
    Toolbar toolbar;

    RelativeLayout xml_relative_layout, xml_ocu_dt_layout, xml_folder_name_layout;
    LinearLayout xml_note_title_layout, xml_update_dtm_layout, xml_note_content_layout;

    ColorDialog colorDialog;
    FolderDialog mainFolderDialog;
    NoteNotificationDialog noteNotificationDialog;

    /**
     * Theme settings from TB_SET_BSC; color0 is compared with "Dark" to pick the dark palette, and
     * color1 and color2 hold toolbar and status bar colours for setTheme.
     */
    String color0, color1, color2;
    String memoFolderName;
    String memo_note_content, memo_reg_dtm, memo_upd_dtm, memo_use_dtm, memo_del_dtm, memo_alarm_dtm;
    /**
     * Snapshot of colour, title and content as last loaded or saved; onPause treats any difference
     * from the live values as an edit to persist.
     */
    String bfMemoColor, bfMemoTitle, bfMemoContent;
    /**
     * Folder part of the same snapshot; the restore action keeps it equal to memoFolderNo so a
     * folder fallback is not seen as a user edit.
     */
    int bfMemoFolderNo;
    String appReviewYN;
    String installDate;
    String settingFontSize;

    SharedPreferences sharedPref;
    String inappPurchaseYN = "N";
    String diaryLock, integratedPassword;
    /**
     * Current colour code as a string; setMemoColor recognises "1" to "9", and other values leave
     * earlier colours in place.
     */
    String memoColor = "0";
    /**
     * Current folder REG_SQNO; 2 is used both for new notes and as the restore fallback, with the
     * unclassified folder label.
     */
    int memoFolderNo = 0;
    String readWriteMode = "Read";

    String currentFocus = "";
    /**
     * Touch bookkeeping fields; no method here reads or writes them.
     */
    Long startTM, endTM;
    float startX = 0, endX;
    float startY = 0, endY;
    private AdView adView;
    String viewpager_ds;
    String note_type;
    /**
     * Date string of the note; the display code appends a fixed suffix to it before formatting
     * with mode 4.
     */
    String ocu_dt;
    /**
     * Primary key of the note in TB_NOTE_DTL; setMemoInsert replaces it with the new row's key
     * after an insert.
     */
    int reg_sqno;
    String memo_pin_yn = "N";
    String memo_lock_yn = "N";
    /**
     * Kept "Y" by setListviewData only while the alarm time is still ahead of now, so showDateInfo
     * and setMemoUdate see an expired alarm as "N".
     */
    String memo_alarm_yn = "N";
    /**
     * Screen mode from the intent: 1 and 3 load an existing row, any other value (default 2)
     * starts a new note; setMemoInsert switches it to 1.
     */
    int itemview_ds;
    long installElpsDayCnt;
    /**
     * Set to "Y" once the search word is highlighted in the content.
     */
    String searchMode = "N";
    String noticeDate;
    String search_word;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout must be set before the findViewById calls below, or they all return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclebin_note_memo_activity);

        xml_relative_layout = findViewById(R.id.xml_relative_layout);
        xml_first_linearlayout = findViewById(R.id.xml_first_linearlayout);
        xml_note_title_layout = findViewById(R.id.xml_note_title_layout);
        xml_note_title = findViewById(R.id.xml_note_title);
        xml_note_content_layout = findViewById(R.id.xml_note_content_layout);
        xml_note_content = findViewById(R.id.xml_note_content);
        xml_update_dtm_layout = findViewById(R.id.xml_update_dtm_layout);
        xml_notifications_icon = findViewById(R.id.xml_notifications_icon);
        xml_update_dtm = findViewById(R.id.xml_update_dtm);
        xml_folder_name_layout = findViewById(R.id.xml_folder_name_layout);
        xml_folder_icon = findViewById(R.id.xml_folder_icon);
        xml_folder_name = findViewById(R.id.xml_folder_name);
        xml_calendar_icon = findViewById(R.id.xml_calendar_icon);
        xml_darkmode_color1 = findViewById(R.id.xml_darkmode_color1);
        xml_darkmode_color2 = findViewById(R.id.xml_darkmode_color2);
        xml_content_scrollview = findViewById(R.id.xml_content_scrollview);
        xml_ocu_dt_layout = findViewById(R.id.xml_ocu_dt_layout);
        xml_ocu_dt = findViewById(R.id.xml_ocu_dt);

        // Lets the date label take focus in touch mode, so the requestFocus in onResume can move
        // focus there instead of into an edit field.
        xml_update_dtm.setFocusableInTouchMode(true);

        //////////////////////////////////////////////////////////////////////////////////////////////
        // Toolbar UI
        //////////////////////////////////////////////////////////////////////////////////////////////
        toolbar = findViewById(R.id.app_toolbar);
        // An empty title leaves the toolbar showing only the menu icons.
        toolbar.setTitle("");
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        this.setSupportActionBar(toolbar);

        // One helper and connection serve every settings query in onCreate; the connection is
        // closed at the end of the method, after the last cursor.
        DBHelper helper = new DBHelper(this);
        SQLiteDatabase db = helper.getWritableDatabase();

        // Each settings query reads column 0 of the first row, so it relies on a TB_SET_BSC row
        // existing for that KEY_NM.
        String sql = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'INSTALL_DATE'";
        Cursor cursor = db.rawQuery(sql,null);
        cursor.moveToFirst();
        this.installDate = cursor.getString(0);
        cursor.close();

        String sql2 = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'APP_REVIEW_YN'";
        Cursor cursor2 = db.rawQuery(sql2,null);
        cursor2.moveToFirst();
        this.appReviewYN = cursor2.getString(0);
        cursor2.close();

        // cursor3 stays open until the end of onCreate, where it is closed together with the
        // database.
        String sql3 = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'SETTING_FONT_SIZE'";
        Cursor cursor3 = db.rawQuery(sql3,null);
        cursor3.moveToFirst();
        this.settingFontSize = cursor3.getString(0);

        // Maps the stored font size code to sp sizes for five views; for example "1" gives title
        // 18, date 15, folder and date row 16, content 17. Any other code keeps the sizes from the
        // layout.
        if (settingFontSize.equals("0")) { // 작게
            xml_note_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            xml_update_dtm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            xml_folder_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            xml_ocu_dt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            xml_note_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        } else if (settingFontSize.equals("1")) { // 중간
            xml_note_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            xml_update_dtm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            xml_folder_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            xml_ocu_dt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            xml_note_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        } else if (settingFontSize.equals("2")) {  // 크게
            xml_note_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            xml_update_dtm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            xml_folder_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            xml_ocu_dt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            xml_note_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        }

        // 오늘날짜
        String todayDate = Common.getCurrentDate();
        // If either date cannot be parsed, the exception is swallowed and installElpsDayCnt keeps
        // its default of 0.
        try {
            installElpsDayCnt = Common.getDayCount(this.installDate, todayDate);
        } catch (Exception e) {

        }

        // Both the purchase flag and the lock flag default to "N" when the preference file has no
        // entry for them.
        sharedPref = getSharedPreferences("OKNote_prefs", MODE_PRIVATE);
        this.inappPurchaseYN = sharedPref.getString("inappPurchaseYN", "N");
        if (this.inappPurchaseYN.equals("Y")) {
        }
        sharedPref.getString("appRunLock", "N");

        //////////////////////////////////////////////////////////////////////////////////////////////
        // Intent Parameter
        //////////////////////////////////////////////////////////////////////////////////////////////
        Intent intent = getIntent(); /*데이터 수신*/
        // A missing itemview_ds extra becomes 2, which sends control into the new-note branch
        // below.
        this.itemview_ds = intent.getIntExtra("itemview_ds", 2);
        this.reg_sqno = intent.getIntExtra("reg_sqno", 0);
        this.viewpager_ds = intent.getStringExtra("viewpager_ds");
        this.note_type = intent.getStringExtra("note_type");
        this.ocu_dt = intent.getStringExtra("ocu_dt");
        this.search_word = intent.getStringExtra("search_word");

        // Both lock extras are compared with equals only in the list branch, so that branch
        // expects them to be present.
        String folder_note_lock_yn = intent.getStringExtra("folder_note_lock_yn");
        String passNotificationLock = intent.getStringExtra("passNotificationLock");

        // Standard share extras give the title and body for the new-note branch.
        String subJect = intent.getStringExtra(Intent.EXTRA_SUBJECT);
        String noteContent = intent.getStringExtra(Intent.EXTRA_TEXT);

        // 리스트보기
        if (this.itemview_ds == 1 || this.itemview_ds == 3) {
            // setListviewData fills the views, the bf snapshot and the theme before the highlight
            // and password steps below use them.
            setListviewData();

            // Highlighting runs after setListviewData has put the content into the view, because
            // it spans the view's current text.
            if (!this.search_word.isEmpty()) {
                setHighLightedText(xml_note_content, this.search_word);
                this.searchMode = "Y";
            }

            // For a locked folder that was not already unlocked by a notification,
            // PasswordActivity is started with request code 100; onActivityResult closes this
            // screen if the check fails.
            if (folder_note_lock_yn.equals("Y") && passNotificationLock.equals("N")) {
                Intent intent2 = new Intent(this, PasswordActivity.class);
                intent2.putExtra("passwordDs", "확인");
                startActivityForResult(intent2, 100);
            }
        } else {
            // New notes start in folder 2 with the unclassified label.
            this.memoFolderNo = 2; // 미분류
            this.memoFolderName = getString(R.string.folder_unclassified_folder);

            xml_note_title.setText(subJect);
            xml_note_content.setText(noteContent);

            // The marker string makes setMemoColor take SETTING_DEFAULT_COLOR instead of a stored
            // colour.
            setMemoColor("신규메모");

            xml_notifications_icon.setVisibility(View.GONE);
            // A new note has no deletion time, so the label shows the current time in format 1.
            xml_update_dtm.setText(Common.getTzdateYmd(Common.getCurrentDateTime(), 1));
            xml_ocu_dt.setText(Common.getTzdateYmd(this.ocu_dt + "010101", 4));
        }

        // For loaded notes viewpager_ds was replaced by the stored column in setListviewData, so
        // the stored value decides between the folder row ("0") and the date row.
        if (this.viewpager_ds.equals("0")) { // 메모
            xml_folder_name_layout.setVisibility(View.VISIBLE);
            xml_ocu_dt_layout.setVisibility(View.GONE);
        } else {
            xml_folder_name_layout.setVisibility(View.GONE);
            xml_ocu_dt_layout.setVisibility(View.VISIBLE);
        }

        // Closing here, not right after the font lookup, keeps cursor3 and the connection open
        // through the intent handling above.
        cursor3.close();
        db.close();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Moves focus off the edit fields each time the screen comes back, relying on the
        // focusable setting from onCreate.
        xml_update_dtm.requestFocus();

        /////////////////////////////////////////////////////////////////////////////
        // Note 다이어리 관련 처리
        /////////////////////////////////////////////////////////////////////////////
        this.sharedPref = getSharedPreferences("OKNote_prefs", MODE_PRIVATE);
        // Both values default to "N" and are reread on every resume, so changes made in other
        // screens are picked up.
        integratedPassword = sharedPref.getString("integratedPassword", "N");
        diaryLock = sharedPref.getString("diaryLock", "N");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Title and content are read from the views, so unsaved typing is saved whenever the
        // screen pauses, including when it closes.
        String homeMemoTitle = xml_note_title.getText().toString();
        String homeMemoContent = xml_note_content.getText().toString();

        // For a loaded note, the write happens only when colour, folder, title or content differs
        // from the bf snapshot; for example, editing only the title triggers setMemoUdate.
        if (this.itemview_ds == 1 || this.itemview_ds == 3) { // 업데이트 변경시 변경
            if (bfMemoColor.equals(memoColor) && bfMemoFolderNo == memoFolderNo && bfMemoTitle.equals(homeMemoTitle)
                    && bfMemoContent.equals(homeMemoContent)) {  // 변경사항없음
            } else {
                this.setMemoUdate();
            }
        } else {
            // A new note is inserted only if the title or the content has text; both empty writes
            // nothing. After the insert itemview_ds is 1, so a later pause takes the update branch
            // instead of inserting a second row.
            if (!homeMemoTitle.isEmpty() || !homeMemoContent.isEmpty()) {
                this.setMemoInsert();
            }
        }

        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 비밀번호해제
        if (requestCode == 100) {
            // With RESULT_OK, a passwordYN of "N" closes the screen and any other value keeps it
            // open; other result codes leave the screen as it is.
            if (resultCode == RESULT_OK) {  // OK
                String passwordYN = intent.getStringExtra("passwordYN");
                if (!passwordYN.equals("N")) {
                    // 비밀번호 해제 성공.
                } else {
                    finish();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Reads COLOR0 to COLOR2 and paints toolbar, status bar and background. Dark mode uses fixed
     * colours, while other modes take the toolbar from COLOR1 and the status bar from COLOR2.
     */
    public void setTheme() {
        DBHelper helper = new DBHelper(this);
        SQLiteDatabase db = helper.getWritableDatabase();

        String sql = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR0'";
        Cursor cursor = db.rawQuery(sql,null);
        cursor.moveToFirst();
        this.color0 = cursor.getString(0);

        String sql2 = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR1'";
        Cursor cursor2 = db.rawQuery(sql2,null);
        cursor2.moveToFirst();
        this.color1 = cursor2.getString(0);

        String sql3 = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR2'";
        Cursor cursor3 = db.rawQuery(sql3,null);
        cursor3.moveToFirst();
        this.color2 = cursor3.getString(0);
        cursor.close();
        cursor2.close();
        cursor3.close();
        db.close();

        //////////////////////////////////////////////////////////////////////////////////////////////
        // 다크모드 및 기타 테마색상 UI
        //////////////////////////////////////////////////////////////////////////////////////////////
        if (this.color0.equals("Dark")) { // Dark
            // Status bar and toolbar use two dark shades, and the note area matches the toolbar.
            toolbar.setBackgroundColor(Color.parseColor("#22262B"));
            getWindow().setStatusBarColor(Color.parseColor("#1D2024"));
            xml_first_linearlayout.setBackgroundColor(Color.parseColor("#22262B"));

            xml_note_title.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_note_content.setTextColor(Color.parseColor(Common.memoDarkTColor));
        } else {
            toolbar.setBackgroundColor(Color.parseColor(this.color1));
            getWindow().setStatusBarColor(Color.parseColor(this.color2));
        }
    }


    /**
     * Builds a dialog that shows the creation, update, last use and alarm times through
     * Common.getTzdateYmdHm.
     */
    public void showDateInfo() {
        View views = LayoutInflater.from(this).inflate(R.layout.note_dateinfo_dialog, null);

        final TextView xml_reg_dtm = (TextView) views.findViewById(R.id.xml_reg_dtm);
        final TextView xml_upd_dtm = (TextView) views.findViewById(R.id.xml_upd_dtm);
        final TextView xml_use_dtm = (TextView) views.findViewById(R.id.xml_use_dtm);
        final TextView xml_alarm_dtm = (TextView) views.findViewById(R.id.xml_alarm_dtm);
        final Button xml_button_close = (Button) views.findViewById(R.id.xml_button_close);

        // A new note has no stored times yet, so all three are set to now; this also overwrites
        // the fields themselves.
        if (itemview_ds == 2) {
            String newDate = Common.getCurrentDateTime();

            memo_reg_dtm = newDate;
            memo_upd_dtm = newDate;
            memo_use_dtm = newDate;
        }

        xml_reg_dtm.setText(Common.getTzdateYmdHm(memo_reg_dtm));
        xml_upd_dtm.setText(Common.getTzdateYmdHm(memo_upd_dtm));
        xml_use_dtm.setText(Common.getTzdateYmdHm(memo_use_dtm));

        // memo_alarm_yn is only "Y" while the alarm is still pending, so an expired alarm shows
        // "-".
        if (memo_alarm_yn.equals("Y")) {
            xml_alarm_dtm.setText(Common.getTzdateYmdHm(memo_alarm_dtm));
        } else {
            xml_alarm_dtm.setText("-");
        }

        // The dialog can be closed with back or an outside tap, or with its close button below.
        Dialog dialog = new Dialog(this); // Context, this, etc.
        dialog.setCancelable(true);
        dialog.setContentView(views);
        dialog.show();

        // The listener reaches the dialog because it is effectively final.
        xml_button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }

    /**
     * The status bar colour comes first and the toolbar colour second; both must be strings that
     * Color.parseColor accepts.
     */
    public void toolbarColorChange(String statusBarColor, String toolbarColor) {
        toolbar.setBackgroundColor(Color.parseColor(toolbarColor));
        getWindow().setStatusBarColor(Color.parseColor(statusBarColor));
    }

    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Cancels the toast after 500 ms, so it shows for a shorter time than LENGTH_SHORT.
     */
    private void showToast2(String text) {
        final Toast t = Toast.makeText(this, text, Toast.LENGTH_SHORT);

        t.show();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                t.cancel();
            }
        }, 500);
    }

    /**
     * Closes the soft keyboard for the window that holds the given view.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Focus is requested first so that the keyboard opens for this view.
     */
    public void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * Uses the forced flag, so a keyboard that is shown this way stays open until it is toggled or
     * hidden again.
     */
    public void toggleKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Builds an ad request and loads it into adView with an adaptive size from getAdSize.
     */
    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get the adaptive ad size.
        AdSize adSize = getAdSize();

        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Computes the banner width in dp from the default display: pixels divided by density, for
     * example 1080 px / 2.625 = 411 dp, cast down to an int.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Puts a background span on every case-sensitive occurrence of the search text and sets the
     * spanned text back into the view.
     */
    public void setHighLightedText(TextView tv, String textToHighlight) {
        String tvt = tv.getText().toString();
        // Starting at 0 means a text without any match skips the loop entirely.
        int ofe = tvt.indexOf(textToHighlight, 0);
        Spannable wordToSpan = new SpannableString(tv.getText());
        // Each search resumes one character after the last match start, so overlapping matches are
        // found; for example "aa" in "aaa" spans 0 to 2 and 1 to 3.
        for (int ofs = 0; ofs < tvt.length() && ofe != -1; ofs = ofe + 1) {
            ofe = tvt.indexOf(textToHighlight, ofs);
            if (ofe == -1)
                break;
            else {
                // The exclusive-exclusive flag keeps text typed later at either edge of a match
                // from being highlighted.
                wordToSpan.setSpan(new BackgroundColorSpan(0xFFFFC03D), ofe, ofe + textToHighlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The view gets the spannable after each match; the last call carries all spans,
                // because they accumulate on the same object.
                tv.setText(wordToSpan, TextView.BufferType.SPANNABLE);
            }
        }
    }

    /**
     * Builds the restore and delete actions and picks light or dark icons to match the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        this.toolbarRightMenu = menu;

        getMenuInflater().inflate(R.menu.recyclebin_note_menu, this.toolbarRightMenu);

        // color0 has been set by setMemoColor during onCreate, which both branches reach before
        // the menu is created.
        if (color0.equals("Dark")) {
            this.toolbarRightMenu.getItem(0).setIcon(R.drawable.ic_restore_white_24px);
            this.toolbarRightMenu.getItem(1).setIcon(R.drawable.ic_delete_forever_white_24px);
        } else {
            this.toolbarRightMenu.getItem(0).setIcon(R.drawable.ic_restore_24px);
            this.toolbarRightMenu.getItem(1).setIcon(R.drawable.ic_delete_forever_24px);
        }

        return true;
    }

    /**
     * Both actions ask for confirmation first, and only the OK button touches the database.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Restore clears the deletion flag, after checking whether the note's folder still exists.
        if (itemId == R.id.action_restore) {
            AlertDialog.Builder builder = new AlertDialog.Builder(RecyclebinNoteMemoActivity.this);
            builder.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    DBHelper helper = new DBHelper(RecyclebinNoteMemoActivity.this);
                    SQLiteDatabase db = helper.getWritableDatabase();
                    // Counts live folders with the note's folder key; a result of 0 means the
                    // folder is gone or itself deleted.
                    String sql = "SELECT COUNT(*) " +
                            " FROM TB_FOLDER_BSC A" +
                            " WHERE A.REG_SQNO = " + memoFolderNo +
                            "   AND A.DEL_YN = 'N'";
                    Cursor cursor = db.rawQuery(sql,null);
                    cursor.moveToFirst();
                    int folderExistYNcount = cursor.getInt(0);
                    cursor.close();

                    int restoreFolderNo = memoFolderNo;
                    // With no live folder, the note goes to folder 2; memoFolderNo and
                    // bfMemoFolderNo are set to 2 as well, so the onPause that follows
                    // onBackPressed sees no change in folder and does not write the old folder
                    // number back.
                    if (folderExistYNcount == 0) { // 폴더가 존재하지 않을 경우 -> 미분류 폴더로 설정
                        restoreFolderNo = 2;
                        memoFolderNo = restoreFolderNo;
                        bfMemoFolderNo = restoreFolderNo;
                    }

                    // BF_FOLDER_REG_SQNO is left as it is; only DEL_YN and the current folder
                    // change.
                    String delMemoSql = "UPDATE TB_NOTE_DTL " +
                            "  SET DEL_YN = 'N' " +
                            "    , FOLDER_REG_SQNO = " + restoreFolderNo +
                            " WHERE REG_SQNO = " + reg_sqno;
                    db.execSQL(delMemoSql);
                    db.close();

                    // Closing the screen runs onPause, which may still save edits; setMemoUdate
                    // does not touch DEL_YN, so the note stays restored.
                    onBackPressed();

                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.setMessage(getString(R.string.note_restore_confirm));
            builder.show();

            return true;
        } else if (itemId == R.id.action_delete) {
            // Delete removes the row for good after confirmation.
            AlertDialog.Builder builder2 = new AlertDialog.Builder(RecyclebinNoteMemoActivity.this);
            builder2.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    DBHelper helper2 = new DBHelper(RecyclebinNoteMemoActivity.this);
                    SQLiteDatabase db2 = helper2.getWritableDatabase();
                    String delMemoSql2 = "DELETE FROM TB_NOTE_DTL WHERE REG_SQNO = " + reg_sqno;
                    db2.execSQL(delMemoSql2);
                    db2.close();

                    // If the note was edited before deleting, the onPause that follows runs an
                    // UPDATE whose WHERE matches no row, so nothing comes back.
                    onBackPressed();

                    dialog.dismiss();
                }
            });
            builder2.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder2.setMessage(getString(R.string.note_delete_complete_confirm));
            builder2.show();

            return true;
        }
        // Any other menu item is not handled here.
        return false;
    }

    /**
     * Loads the note row with its folder name, records the values in fields and the bf snapshot,
     * marks the note as used, and paints the views.
     */
    public void setListviewData() {
        DBHelper helper = new DBHelper(this);
        SQLiteDatabase db = helper.getWritableDatabase();

        // DB 전체
        String sql = "SELECT A.REG_SQNO, A.VIEWPAGER_DS, A.NOTE_TYPE, A.OCU_DT, A.OCU_TM, A.FOLDER_REG_SQNO, B.FOLDER_NAME, A.BF_FOLDER_REG_SQNO" +
                "     , A.NOTE_TITLE, A.NOTE_CONTENT, A.COLOR_NO, A.CHLST_COMPLETE_YN, A.PIN_YN" +
                "     , A.LOCK_YN" +
                "     , A.ALARM_YN, A.DEL_YN, A.REG_DTM, A.UPD_DTM, A.USE_DTM, A.DEL_DTM, A.ALARM_DTM" +
                "  FROM TB_NOTE_DTL A" +
                "     , TB_FOLDER_BSC B" +
                " WHERE A.FOLDER_REG_SQNO = B.REG_SQNO" +
                "   AND A.REG_SQNO = " + this.reg_sqno;
        // The query uses an inner join, so it finds the row only when the note's FOLDER_REG_SQNO
        // matches a TB_FOLDER_BSC row; the getters below read the first row.
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();

        // Column indices follow the SELECT list order, so adding or moving a column there shifts
        // every index below.
        int memoItemView_reg_sqno = cursor.getInt(0);
        this.viewpager_ds = cursor.getString(1);
        this.note_type = cursor.getString(2);
        this.ocu_dt = cursor.getString(3);
        String memoItemView_ocu_tm = cursor.getString(4);
        int memoItemView_folder_reg_sqno = cursor.getInt(5);
        String memoItemView_folder_name = cursor.getString(6);
        int memoItemView_bf_folder_reg_sqno = cursor.getInt(7);
        String memoItemView_title = cursor.getString(8);
        this.memo_note_content = cursor.getString(9);
        String memoItemView_color_no = cursor.getString(10);
        String memoItemView_chklst_complete_yn = cursor.getString(11);
        String memoItemView_pin_yn = cursor.getString(12);
        String memoItemView_lock_yn = cursor.getString(13);
        String memoItemView_alarm_yn = cursor.getString(14);
        String memoItemView_del_yn = cursor.getString(15);
        this.memo_reg_dtm = cursor.getString(16);
        this.memo_upd_dtm = cursor.getString(17);
        this.memo_use_dtm = cursor.getString(18);
        this.memo_del_dtm = cursor.getString(19);
        this.memo_alarm_dtm = cursor.getString(20);
        cursor.close();

        this.memo_pin_yn = memoItemView_pin_yn;
        this.memo_lock_yn = memoItemView_lock_yn;
        this.memo_alarm_yn = memoItemView_alarm_yn;

        // 알림 시간이 지나지 않은 경우에만 알림 표시
        String nowMToLong = Common.getCurrentDateTime();
        // The times are compared as longs, so both strings must be all digits in the same layout;
        // an alarm at or before now is cleared to "N" and its icon stays hidden.
        if (this.memo_alarm_yn.equals("Y") && Long.parseLong(nowMToLong) < Long.parseLong(this.memo_alarm_dtm)) {
            this.memo_alarm_yn = "Y";
            xml_notifications_icon.setVisibility(View.VISIBLE);
        } else {
            this.memo_alarm_yn = "N";
        }

        // Opening the note stamps USE_DTM with now, which is written before the snapshot is taken
        // and is not seen by onPause.
        String sql3 = "UPDATE TB_NOTE_DTL " +
                "  SET USE_DTM = '" + Common.getCurrentDateTime() + "'" +
                " WHERE REG_SQNO = " + reg_sqno;
        db.execSQL(sql3);
        db.close();

        // The snapshot comes from the stored row, so onPause writes only if the user changes
        // something after this point.
        this.bfMemoColor = memoItemView_color_no;
        this.bfMemoFolderNo = memoItemView_folder_reg_sqno;
        this.bfMemoTitle = memoItemView_title;
        this.bfMemoContent = this.memo_note_content;

        this.memoFolderNo = memoItemView_folder_reg_sqno;
        this.memoColor = memoItemView_color_no;

        xml_note_title.setText(memoItemView_title);
        xml_note_content.setText(this.memo_note_content);

        if (this.memo_alarm_yn.equals("Y")) {
            // The date label shows the deletion time in format 1 whether or not an alarm is set.
            xml_update_dtm.setText(Common.getTzdateYmd(this.memo_del_dtm, 1));
        } else {
            xml_update_dtm.setText(Common.getTzdateYmd(this.memo_del_dtm, 1));
        }

        xml_folder_name.setText(memoItemView_folder_name);
        // The date row shows the note date with the fixed suffix, formatted with mode 4.
        xml_ocu_dt.setText(Common.getTzdateYmd(this.ocu_dt + "010101", 4));

        // Applies the stored colour code; this also reloads the theme values that
        // onCreateOptionsMenu reads.
        this.setMemoColor(this.memoColor);   // 색상 변경 처리
    }

    /**
     * Writes the current folder, title, content and colour back to the row, stamps update and use
     * times, and refreshes the snapshot.
     */
    public void setMemoUdate() {
        String newMemoTitle = xml_note_title.getText().toString();
        String newMemoContent = xml_note_content.getText().toString();

        // 업데이트시간
        String newUpdateDate = Common.getCurrentDateTime();

        // UPDATE 처리
        DBHelper helper = new DBHelper(this);
        SQLiteDatabase db = helper.getWritableDatabase();

        // Folder numbers are concatenated as ints, while title, content, colour and times are
        // bound as parameters, so quotes in user text do not change the statement.
        String mUpdateSql = "UPDATE TB_NOTE_DTL " +
                "  SET FOLDER_REG_SQNO = " + memoFolderNo +
                "     , BF_FOLDER_REG_SQNO = " + memoFolderNo +
                "     , NOTE_TITLE = ?" +
                "     , NOTE_CONTENT = ?" +
                "     , COLOR_NO = ?" +
                "     , UPD_DTM = ?" +
                "     , USE_DTM = ?" +
                " WHERE REG_SQNO = " + reg_sqno;
        // The five bound values follow the order of the ? marks: title, content, colour, update
        // time, use time.
        db.execSQL(mUpdateSql, new String[]{newMemoTitle, newMemoContent, memoColor, newUpdateDate, newUpdateDate});
        db.close();

        // Refreshing the snapshot means a later pause without further edits writes nothing.
        this.bfMemoColor = memoColor;
        this.bfMemoFolderNo = memoFolderNo;
        this.bfMemoTitle = newMemoTitle;
        this.bfMemoContent = newMemoContent;

        this.memo_upd_dtm = newUpdateDate;
        this.memo_use_dtm = newUpdateDate;
        this.memo_note_content = newMemoContent;

        // While an alarm is pending the label is left untouched, and otherwise it is redrawn from
        // the deletion time.
        if (this.memo_alarm_yn.equals("N")) { // 알림등록이 아닌 경우에만 변경
            xml_update_dtm.setText(Common.getTzdateYmd(memo_del_dtm, 1));
        }
    }

    /**
     * Inserts the current screen as a new row with all Y/N flags set to 'N', then switches the
     * activity into existing-note mode for that row.
     */
    public void setMemoInsert() {
        // 시간
        String newMemoTime = Common.getCurrentTime();

        // 메모제목
        String newMemoTitle = xml_note_title.getText().toString();

        // 메모내용
        String newMemoContent = xml_note_content.getText().toString();

        // 업데이트시간
        String newUpdateDate = Common.getCurrentDateTime();

        // INSERT 처리
        DBHelper helper = new DBHelper(this);
        SQLiteDatabase db = helper.getWritableDatabase();

        // Parameters are strings, so the two folder slots are cast to INTEGER in SQL to be stored
        // as numbers.
        String mInsertSql = "INSERT INTO TB_NOTE_DTL " +
                "  (VIEWPAGER_DS, NOTE_TYPE, OCU_DT, OCU_TM, FOLDER_REG_SQNO, BF_FOLDER_REG_SQNO, NOTE_TITLE, NOTE_CONTENT, COLOR_NO" +
                "  , CHLST_COMPLETE_YN, PIN_YN, LOCK_YN, ALARM_YN, DEL_YN" +
                "  , REG_DTM, UPD_DTM, USE_DTM)" +
                " VALUES (?,?,?,?,CAST(? AS INTEGER),CAST(? AS INTEGER),?,?,?,'N','N','N','N','N',?,?,?)";

        // Twelve values fill the twelve ? marks in order; the same timestamp goes into REG_DTM,
        // UPD_DTM and USE_DTM.
        db.execSQL(mInsertSql, new String[]{this.viewpager_ds, this.note_type, this.ocu_dt, newMemoTime
                , Integer.toString(memoFolderNo), Integer.toString(memoFolderNo)
                , newMemoTitle, newMemoContent, this.memoColor, newUpdateDate, newUpdateDate, newUpdateDate});
        // From here on, onPause takes the update branch for this note.
        this.itemview_ds = 1;

        // Max 값 조회하기
        String maxSql = "SELECT MAX(REG_SQNO) FROM TB_NOTE_DTL";
        Cursor maxCursor = db.rawQuery(maxSql, null);
        maxCursor.moveToFirst();
        // The new key is taken as the largest REG_SQNO in the table, which relies on the
        // just-inserted row having the highest key.
        this.reg_sqno = maxCursor.getInt(0);
        maxCursor.close();

        db.close();

        // The snapshot matches what was inserted, so the next pause with no edits writes nothing.
        this.bfMemoColor = memoColor;
        this.bfMemoFolderNo = memoFolderNo;
        this.bfMemoTitle = newMemoTitle;
        this.bfMemoContent = newMemoContent;

        this.memo_reg_dtm = newUpdateDate;
        this.memo_upd_dtm = newUpdateDate;
        this.memo_use_dtm = newUpdateDate;
    }

    /**
     * Sets memoColor from the argument, or from SETTING_DEFAULT_COLOR when given the new-note
     * marker, then paints the views for dark or light mode.
     */
    public void setMemoColor(String toggleColor) {
        DBHelper helper = new DBHelper(this);
        SQLiteDatabase db = helper.getWritableDatabase();

        String sql = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR0'";
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        this.color0 = cursor.getString(0);

        String sql2 = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR1'";
        Cursor cursor2 = db.rawQuery(sql2, null);
        cursor2.moveToFirst();
        this.color1 = cursor2.getString(0);

        // The default colour is read on every call even when a stored colour is passed in.
        String sql3 = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'SETTING_DEFAULT_COLOR'";
        Cursor cursor3 = db.rawQuery(sql3,null);
        cursor3.moveToFirst();
        String defaultColor = cursor3.getString(0);
        cursor.close();
        cursor2.close();
        cursor3.close();
        db.close();

        // Only this exact marker string selects the default; any other argument is taken as a
        // colour code as it stands.
        if (toggleColor.equals("신규메모")) {
            this.memoColor = defaultColor;
        } else {
            this.memoColor = toggleColor;
        }

        // In dark mode, text, icons, toolbar and background use fixed colours, and the note colour
        // appears only on the two strip views.
        if (this.color0.equals("Dark")) { // Dark
            xml_note_title.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_note_content.setTextColor(Color.parseColor(Common.memoDarkTColor));
            xml_note_title.setHintTextColor(Color.parseColor("#BDBDBD"));
            xml_note_content.setHintTextColor(Color.parseColor("#BDBDBD"));
            xml_notifications_icon.setColorFilter(Color.parseColor("#BDBDBD"));
            xml_update_dtm.setTextColor(Color.parseColor("#BDBDBD"));
            xml_folder_icon.setColorFilter(Color.parseColor("#FAFAFA"));
            xml_folder_name.setTextColor(Color.parseColor("#FAFAFA"));
            xml_calendar_icon.setColorFilter(Color.parseColor("#FAFAFA"));
            xml_ocu_dt.setTextColor(Color.parseColor("#FAFAFA"));

            // Status bar and toolbar take the same two shades that setTheme uses for dark mode.
            toolbarColorChange("#1D2024", "#22262B");
            xml_first_linearlayout.setBackgroundColor(Color.parseColor("#22262B"));

            // The strips are shown only in dark mode; the light branch hides them.
            xml_darkmode_color1.setVisibility(View.VISIBLE);
            xml_darkmode_color2.setVisibility(View.VISIBLE);
            // For example, "3" paints both strips with Common.memoDarkColor3, while an unknown
            // code leaves their previous colour.
            if (this.memoColor.equals("1")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor1));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor1));
            } else if (this.memoColor.equals("2")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor2));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor2));
            } else if (this.memoColor.equals("3")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor3));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor3));
            } else if (this.memoColor.equals("4")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor4));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor4));
            } else if (this.memoColor.equals("5")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor5));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor5));
            } else if (this.memoColor.equals("6")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor6));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor6));
            } else if (this.memoColor.equals("7")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor7));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor7));
            } else if (this.memoColor.equals("8")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor8));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor8));
            } else if (this.memoColor.equals("9")) {
                xml_darkmode_color1.setBackgroundColor(Color.parseColor(Common.memoDarkColor9));
                xml_darkmode_color2.setBackgroundColor(Color.parseColor(Common.memoDarkColor9));
            }
        } else {  // White
            // In light mode the note colour fills the toolbar and background, and the status bar
            // uses Common.statusBarBColor.
            xml_note_title.setTextColor(Color.parseColor(Common.memoTColor));
            xml_note_content.setTextColor(Color.parseColor(Common.memoTColor));
            xml_note_title.setHintTextColor(Color.parseColor("#A4A4A4"));
            xml_note_content.setHintTextColor(Color.parseColor("#A4A4A4"));
            xml_notifications_icon.setColorFilter(Color.parseColor("#424242"));
            xml_update_dtm.setTextColor(Color.parseColor("#424242"));
            xml_folder_icon.setColorFilter(Color.parseColor("#424242"));
            xml_folder_name.setTextColor(Color.parseColor("#424242"));
            xml_calendar_icon.setColorFilter(Color.parseColor("#424242"));
            xml_ocu_dt.setTextColor(Color.parseColor("#424242"));

            // The strips are hidden because the whole background carries the colour in this mode.
            xml_darkmode_color1.setVisibility(View.GONE);
            xml_darkmode_color2.setVisibility(View.GONE);
            // For example, "5" gives a toolbar and background of Common.memoColor5; codes outside
            // "1" to "9" keep the earlier toolbar and background.
            if (this.memoColor.equals("1")) {
                toolbarColorChange(Common.statusBarBColor, Common.memoColor1);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor1));
            } else if (this.memoColor.equals("2")) {
                toolbarColorChange(Common.statusBarBColor, Common.memoColor2);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor2));
            } else if (this.memoColor.equals("3")) {
                toolbarColorChange(Common.statusBarBColor, Common.memoColor3);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor3));
            } else if (this.memoColor.equals("4")) {
                toolbarColorChange(Common.statusBarBColor, Common.memoColor4);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor4));
            } else if (this.memoColor.equals("5")) {
                toolbarColorChange(Common.statusBarBColor, Common.memoColor5);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor5));
            } else if (this.memoColor.equals("6")) {
                toolbarColorChange(Common.statusBarBColor, Common.memoColor6);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor6));
            } else if (this.memoColor.equals("7")) {
                toolbarColorChange(Common.statusBarBColor, Common.memoColor7);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor7));
            } else if (this.memoColor.equals("8")) {
                toolbarColorChange(Common.statusBarBColor, Common.memoColor8);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor8));
            } else if (this.memoColor.equals("9")) {
                toolbarColorChange(Common.statusBarBColor, Common.memoColor9);
                xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoColor9));
            }
        }
    }

}
