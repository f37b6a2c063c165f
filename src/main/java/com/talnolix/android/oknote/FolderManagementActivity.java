/*
 * Screen for managing note folders: it renames the two fixed folder rows (REG_SQNO 1 and 2), adds
 * new folders, and lets the user reorder the others by long-press drag. onCreate reads settings
 * once. Each onResume rebuilds the layout through initView, then colours it in setTheme, then
 * fills names, counts and the list in setListviewData, an order that matters because the later
 * steps use views that initView looks up. Each operation opens its own DBHelper database and
 * closes it before returning. Dialog callbacks reach the activity through the static mContext,
 * which onCreate sets.
 */
package com.talnolix.android.oknote;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Reads and writes the TB_FOLDER_BSC, TB_NOTE_DTL and TB_SET_BSC tables directly with raw SQL
 * instead of going through the adapter.
 */
public class FolderManagementActivity extends AppCompatActivity {
    /**
     * Points at the latest instance once onCreate has run; the rename dialogs in initView build
     * their views and open the database through it.
     */
    public static Context mContext;

    Toolbar toolbar;
    Menu toolbarRightMenu;
    FolderManagementAdapter adapter;
    RecyclerView xml_recyclerview;

    LinearLayout xml_all_folder_layout;
    TextView xml_all_folder_name;
    TextView xml_all_note_cnt;
    LinearLayout xml_unclassfied_folder_layout;
    TextView xml_unclassfied_folder_name;
    TextView xml_unclassfied_note_cnt;
    RelativeLayout xml_relative_layout;

    String installDate;
    /**
     * Days between installDate and today, as computed by Common.getDayCount; it stays at the field
     * default of 0 when that call throws.
     */
    long installElpsDayCnt;
    String appReviewYN;
    /**
     * Starts as "N" and is replaced in onCreate by the "inappPurchaseYN" entry of the OKNote_prefs
     * preferences, which also defaults to "N".
     */
    String inappPurchaseYN = "N";
    String listviewFooterYN;
    int listviewPosition;
    String noticeDate;

    String color0;
    String color1;
    String color2;

    /**
     * The private OKNote_prefs preferences store, opened in onCreate.
     */
    SharedPreferences sharedPref;

    private AdView adView;

    // Activity 초기 세팅
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        listviewPosition = 0;
        listviewFooterYN = "N";

        SQLiteDatabase db;
        Cursor c;
        // Both settings reads below share this one handle, which is closed before the date
        // arithmetic runs.
        db = new DBHelper(this).getWritableDatabase();

        //--------------------------------------------------
        // 설치 날짜 구하기
        //--------------------------------------------------
        String selectSql = "";
        selectSql  = selectSql + "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'INSTALL_DATE'";
        c = db.rawQuery(selectSql, null);
        // Assumes the INSTALL_DATE row exists; with no row, moveToFirst fails and getString(0)
        // throws on the empty cursor.
        c.moveToFirst();
        installDate = c.getString(0);
        c.close();

        //--------------------------------------------------
        // 별점을 진행했는지 여부를 가져옴
        //--------------------------------------------------

        String selectSql2 = "";
        selectSql2  = selectSql2 + "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'APP_REVIEW_YN'";
        c = db.rawQuery(selectSql2, null);
        c.moveToFirst();
        // The APP_REVIEW_YN row must also exist, for the same reason as INSTALL_DATE.
        appReviewYN = c.getString(0);
        c.close();

        db.close();

        //--------------------------------------------------
        // 설치후 지금까지 경과된 일수 구하기
        //--------------------------------------------------


        String currentDate;
        currentDate = Common.getCurrentDate();

        // A failure here is swallowed on purpose so a bad or missing install date cannot stop the
        // screen from opening.
        try {
            installElpsDayCnt = Common.getDayCount(installDate, currentDate);
        } catch (Exception e) {
        }

        //--------------------------------------------------
        // 세팅 데이터 로드
        //--------------------------------------------------
        sharedPref = getSharedPreferences("OKNote_prefs", Context.MODE_PRIVATE);
        // 구매 정보 (Y:구매, N:미구매)
        inappPurchaseYN = sharedPref.getString("inappPurchaseYN", "N");

    }

    // 리스트 항목 초기 세팅
    public void initView() {

        // Replaces the whole view tree, so every field below must be looked up again; for this
        // reason initView runs on each resume and after each folder insert.
        setContentView(R.layout.folder_management_activity);

        xml_all_folder_layout = findViewById(R.id.xml_all_folder_layout);
        xml_all_folder_name = findViewById(R.id.xml_all_folder_name);
        xml_all_note_cnt = findViewById(R.id.xml_all_note_cnt);

        xml_unclassfied_folder_layout = findViewById(R.id.xml_unclassfied_folder_layout);
        xml_unclassfied_folder_name = findViewById(R.id.xml_unclassfied_folder_name);
        xml_unclassfied_note_cnt = findViewById(R.id.xml_unclassfied_note_cnt);

        xml_relative_layout = findViewById(R.id.xml_relative_layout);

        xml_recyclerview = findViewById(R.id.xml_recyclerview);

        // 액션바 연동
        toolbar = findViewById(R.id.app_toolbar);
        toolbar.setTitle(getString(R.string.menu_edit_folder));
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        // The toolbar is only given its title and white text here; its background is set later by
        // setTheme, which needs this toolbar reference to be assigned first.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24px);

        inappPurchaseYN.equals("Y");


        // Tapping the first fixed row opens a rename dialog for the folder stored as REG_SQNO 1.
        xml_all_folder_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built from the static mContext instead of an outer-class
                // reference, so it uses whichever activity instance last ran onCreate.
                AlertDialog.Builder alert_confirm = new AlertDialog.Builder(FolderManagementActivity.mContext);
                LinearLayout lay = new LinearLayout(FolderManagementActivity.mContext);
                final EditText xml_folder_name_edit = new EditText(FolderManagementActivity.mContext);
                xml_folder_name_edit.setMaxLines(2);
                xml_folder_name_edit.setFocusableInTouchMode(true);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(40, 0, 40, 0);
                lay.addView(xml_folder_name_edit, params);
                alert_confirm.setView(lay);
                xml_folder_name_edit.requestFocus();
                // Called before show(), so the dialog window does not exist yet; showKeyboard2
                // delays its request so focus is taken once the dialog is on screen.
                showKeyboard2(xml_folder_name_edit);
                // Prefills the current name and puts the cursor at its end, so the user edits
                // instead of retyping.
                xml_folder_name_edit.setText(xml_all_folder_name.getText().toString());
                xml_folder_name_edit.setSelection(xml_folder_name_edit.length());
                // 'YES'
                alert_confirm.setPositiveButton(FolderManagementActivity.mContext.getString(R.string.common_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String folderNameStr = xml_folder_name_edit.getText().toString();
                                if (folderNameStr.isEmpty()) {

                                } else {

                                    SQLiteDatabase db;
                                    db = new DBHelper(FolderManagementActivity.mContext).getWritableDatabase();

                                    // Duplicate check against all folders not marked deleted; the
                                    // row being renamed counts too, so confirming an unchanged
                                    // name shows the same-name toast and writes nothing.
                                    String selectSql = "";
                                    selectSql = selectSql + "SELECT COUNT(*) ";
                                    selectSql = selectSql + " FROM TB_FOLDER_BSC A";
                                    selectSql = selectSql + " WHERE A.FOLDER_NAME = ?";
                                    selectSql = selectSql + "  AND A.DEL_YN = 'N'";

                                    Cursor c = db.rawQuery(selectSql, new String[]{folderNameStr});
                                    c.moveToFirst();

                                    // On a duplicate the cursor and database are closed before the
                                    // early return, so no handle is left open.
                                    if (c.getInt(0) != 0) {
                                        c.close();
                                        db.close();
                                        showToast(FolderManagementActivity.mContext.getString(R.string.folder_same_folder_exist));
                                        return;
                                    }
                                    c.close();

                                    String updateSql = "";
                                    updateSql  = updateSql + "UPDATE TB_FOLDER_BSC ";
                                    updateSql  = updateSql + "  SET FOLDER_NAME = ?";
                                    // The update is keyed only by REG_SQNO 1, the fixed row shown
                                    // in xml_all_folder_name; DEL_YN is not consulted.
                                    updateSql  = updateSql + " WHERE REG_SQNO = 1";

                                    db.execSQL(updateSql, new String[] {folderNameStr});

                                    db.close();

                                    // The label is set directly because setListviewData is not
                                    // rerun after a rename.
                                    xml_all_folder_name.setText(folderNameStr);

                                    dialog.dismiss();
                                }

                            }
                        });
                // 'NO'
                alert_confirm.setNegativeButton(FolderManagementActivity.mContext.getString(R.string.common_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // 'No'
                                dialog.dismiss();
                                return;
                            }
                        });
                alert_confirm.setMessage(FolderManagementActivity.mContext.getString(R.string.menu_edit_folder));
                alert_confirm.show();
            }
        });

        // Same rename flow as the first fixed row, but for REG_SQNO 2 and the
        // xml_unclassfied_folder_name label.
        xml_unclassfied_folder_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert_confirm = new AlertDialog.Builder(FolderManagementActivity.mContext);
                LinearLayout lay = new LinearLayout(FolderManagementActivity.mContext);
                final EditText xml_folder_name_edit = new EditText(FolderManagementActivity.mContext);
                xml_folder_name_edit.setMaxLines(2);
                xml_folder_name_edit.setFocusableInTouchMode(true);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(40, 0, 40, 0);
                lay.addView(xml_folder_name_edit, params);
                alert_confirm.setView(lay);
                xml_folder_name_edit.requestFocus();
                showKeyboard2(xml_folder_name_edit);
                xml_folder_name_edit.setText(xml_unclassfied_folder_name.getText().toString());
                xml_folder_name_edit.setSelection(xml_folder_name_edit.length());
                // 'YES'
                alert_confirm.setPositiveButton(FolderManagementActivity.mContext.getString(R.string.common_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String folderNameStr = xml_folder_name_edit.getText().toString();
                                if (folderNameStr.isEmpty()) {

                                } else {

                                    SQLiteDatabase db;
                                    db = new DBHelper(FolderManagementActivity.mContext).getWritableDatabase();

                                    String selectSql = "";
                                    selectSql = selectSql + "SELECT COUNT(*) ";
                                    selectSql = selectSql + " FROM TB_FOLDER_BSC A";
                                    selectSql = selectSql + " WHERE A.FOLDER_NAME = ?";
                                    selectSql = selectSql + "  AND A.DEL_YN = 'N'";

                                    Cursor c = db.rawQuery(selectSql, new String[]{folderNameStr});
                                    c.moveToFirst();

                                    if (c.getInt(0) != 0) {
                                        c.close();
                                        db.close();
                                        showToast(FolderManagementActivity.mContext.getString(R.string.folder_same_folder_exist));
                                        return;
                                    }
                                    c.close();

                                    String updateSql = "";
                                    updateSql  = updateSql + "UPDATE TB_FOLDER_BSC ";
                                    updateSql  = updateSql + "  SET FOLDER_NAME = ?";
                                    // Only the fixed row with REG_SQNO 2 is renamed; the duplicate
                                    // check above is the same one the other rename dialog uses.
                                    updateSql  = updateSql + " WHERE REG_SQNO = 2";

                                    db.execSQL(updateSql, new String[] {folderNameStr});

                                    db.close();
                                    xml_unclassfied_folder_name.setText(folderNameStr);

                                    dialog.dismiss();
                                }

                            }
                        });
                // 'NO'
                alert_confirm.setNegativeButton(FolderManagementActivity.mContext.getString(R.string.common_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // 'No'
                                dialog.dismiss();
                                return;
                            }
                        });
                alert_confirm.setMessage(FolderManagementActivity.mContext.getString(R.string.menu_edit_folder));
                alert_confirm.show();
            }
        });

    }

    // Activity 재 시작시 작업 함수
    @Override
    protected void onResume() {
        super.onResume();
        // initView must come first: setTheme colours the toolbar it creates and setListviewData
        // writes into the views it looks up.
        initView();
        setTheme();
        setListviewData();
    }

    //테마색상 설정 함수
    public void setTheme() {

        // The COLOR0, COLOR1 and COLOR2 rows must all exist in TB_SET_BSC, or reading from the
        // empty cursor throws.
        SQLiteDatabase db;
        db = new DBHelper(this).getWritableDatabase();
        Cursor c;

        String selectSql;

        // 테마 색상 설정
        selectSql = ""; selectSql = "";
        selectSql = selectSql + "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR0'";
        c = db.rawQuery(selectSql, null);
        c.moveToFirst();
        color0 = c.getString(0);
        c.close();

        selectSql = ""; selectSql = "";
        selectSql = selectSql + "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR1'";
        c = db.rawQuery(selectSql, null);
        c.moveToFirst();
        color1 = c.getString(0);
        c.close();

        selectSql = ""; selectSql = "";
        selectSql = selectSql + "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR2'";
        c = db.rawQuery(selectSql, null);
        c.moveToFirst();
        color2 = c.getString(0);
        c.close();

        db.close();

        // "Dark" selects fixed greys (#424242 toolbar, #383838 status bar); any other value uses
        // the stored COLOR1 and COLOR2 strings, which Color.parseColor must accept, such as
        // "#3F51B5".
        if (color0.equals("Dark")) {
            toolbar.setBackgroundColor(Color.parseColor("#424242"));
            getWindow().setStatusBarColor(Color.parseColor("#383838"));
        } else {
            toolbar.setBackgroundColor(Color.parseColor(color1));
            getWindow().setStatusBarColor(Color.parseColor(color2));
        }

    }

    //리스트 항목 설정 함수
    public void setListviewData() {

        SQLiteDatabase db;
        db = new DBHelper(FolderManagementActivity.this).getWritableDatabase();
        Cursor c;
        String selectSql;

        // The fixed row REG_SQNO 1 supplies the top label; it is never listed in the RecyclerView.
        selectSql = ""; selectSql = "";
        selectSql = selectSql + "SELECT FOLDER_NAME ";
        selectSql = selectSql + "FROM TB_FOLDER_BSC ";
        selectSql = selectSql + "WHERE REG_SQNO = 1";
        c = db.rawQuery(selectSql, null);
        c.moveToFirst();
        xml_all_folder_name.setText(c.getString(0));
        c.close();

        selectSql = ""; selectSql = "";
        selectSql = selectSql + "SELECT COUNT(*) ";
        selectSql = selectSql + "FROM TB_NOTE_DTL ";
        // This count ignores FOLDER_REG_SQNO, so it totals every undeleted note whose VIEWPAGER_DS
        // is '0' across all folders, not only those filed under row 1.
        selectSql = selectSql + "WHERE VIEWPAGER_DS = '0'";
        selectSql = selectSql + " AND DEL_YN = 'N'";
        c = db.rawQuery(selectSql, null);
        c.moveToFirst();
        xml_all_note_cnt.setText(Integer.toString(c.getInt(0)));
        c.close();

        selectSql = ""; selectSql = "";
        selectSql = selectSql + "SELECT FOLDER_NAME ";
        selectSql = selectSql + "FROM TB_FOLDER_BSC ";
        selectSql = selectSql + "WHERE REG_SQNO = 2";
        c = db.rawQuery(selectSql, null);
        c.moveToFirst();
        xml_unclassfied_folder_name.setText(c.getString(0));
        c.close();

        // Unlike the first total, this count is limited to notes filed under folder 2, with the
        // same VIEWPAGER_DS and DEL_YN filters.
        selectSql = ""; selectSql = "";
        selectSql = selectSql + "SELECT COUNT(*) ";
        selectSql = selectSql + "FROM TB_NOTE_DTL ";
        selectSql = selectSql + "WHERE FOLDER_REG_SQNO = 2";
        selectSql = selectSql + " AND VIEWPAGER_DS = '0'";
        selectSql = selectSql + " AND DEL_YN = 'N'";
        c = db.rawQuery(selectSql, null);
        c.moveToFirst();
        xml_unclassfied_note_cnt.setText(Integer.toString(c.getInt(0)));
        c.close();


        //어댑터 연동
        adapter = new FolderManagementAdapter();

        selectSql = ""; selectSql = "";
        selectSql = selectSql + "SELECT A.REG_SQNO,";
        selectSql = selectSql + " A.FOLDER_NAME,";
        selectSql = selectSql + " A.SORT_SQ,";
        selectSql = selectSql + " A.LOCK_YN,";
        selectSql = selectSql + " COUNT(B.REG_SQNO) AS NOTE_CNT ";
        selectSql = selectSql + " FROM TB_FOLDER_BSC A ";
        // The note filters sit in the ON clause rather than WHERE, so folders with no matching
        // notes still return a row with NOTE_CNT 0.
        selectSql = selectSql + " LEFT OUTER JOIN TB_NOTE_DTL B";
        selectSql = selectSql + "   ON A.REG_SQNO = B.FOLDER_REG_SQNO";
        selectSql = selectSql + "   AND B.VIEWPAGER_DS = '0'";
        selectSql = selectSql + "   AND B.DEL_YN = 'N'";
        selectSql = selectSql + " WHERE A.DEL_YN = 'N'";
        // Rows 1 and 2 are excluded because they appear as the two fixed rows above the list.
        selectSql = selectSql + "   AND A.REG_SQNO NOT IN (1,2)";
        selectSql = selectSql + " GROUP BY A.REG_SQNO, A.FOLDER_NAME, A.SORT_SQ, A.LOCK_YN";
        // SORT_SQ gives the order saved by dragging; REG_SQNO breaks ties, so two folders with
        // equal SORT_SQ keep their creation order.
        selectSql = selectSql + " ORDER BY A.SORT_SQ, A.REG_SQNO";
        c = db.rawQuery(selectSql, null);

        // moveToNext from the initial position before the first row visits every result row; an
        // empty result leaves the adapter empty.
        while (c.moveToNext()) {
            int _reg_sqno = c.getInt(0);
            String _folder_name = c.getString(1);
            int _sort_sq = c.getInt(2);
            String _lock_yn = c.getString(3);
            int _note_cnt = c.getInt(4);

            adapter.addItem(_reg_sqno, _folder_name, _sort_sq, _lock_yn, _note_cnt);
        }
        c.close();

        xml_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        xml_recyclerview.setAdapter(adapter);
        // A new ItemTouchHelper is attached to the RecyclerView on each refresh, bound to the
        // adapter just created.
        ItemTouchHelper.Callback itemTouchHelperCallback = new ItemMoveCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(xml_recyclerview);

        db.close();

    }

    /**
     * Sets the toolbar and status bar from colour strings that Color.parseColor can read, such as
     * "#FF0000".
     */
    public void toolbarColorChange(String statusColor, String colorCode) {
        toolbar.setBackgroundColor(Color.parseColor(colorCode));
        getWindow().setStatusBarColor(Color.parseColor(statusColor));
    }

    // 액션바 메뉴 세팅 함수
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        // Kept so the toolbar menu can be reached later; the add_folder item handled in
        // onOptionsItemSelected comes from this inflation.
        toolbarRightMenu = menu;
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.folder_mannagment_menu, this.toolbarRightMenu);

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // 좌측 UP버튼
            case android.R.id.home:
                // The Up arrow behaves the same as the system back action.
                onBackPressed();
                return true;
            // Shows an input dialog; on OK it inserts a new folder at the end of the sort order
            // and refreshes the whole screen.
            case R.id.add_folder:
                // 폴더 추가 다이얼로그 호출
                AlertDialog.Builder alert_confirm = new AlertDialog.Builder(this);
                LinearLayout lay = new LinearLayout(this);
                final EditText xml_folder_name_edit = new EditText(this);
                xml_folder_name_edit.setMaxLines(2);
                xml_folder_name_edit.setFocusableInTouchMode(true);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(40, 0, 40, 0);
                lay.addView(xml_folder_name_edit, params);
                alert_confirm.setView(lay);
                xml_folder_name_edit.requestFocus();
                // As with the rename dialogs, the keyboard request is delayed because show() has
                // not been called yet.
                showKeyboard2(xml_folder_name_edit);
                // 'YES'
                alert_confirm.setPositiveButton(getString(R.string.common_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String folderNameStr = xml_folder_name_edit.getText().toString();
                                if (folderNameStr.isEmpty()) {

                                } else {

                                    SQLiteDatabase db;
                                    db = new DBHelper(FolderManagementActivity.this).getWritableDatabase();

                                    String selectSql = "";
                                    selectSql = selectSql + "SELECT COUNT(*) ";
                                    selectSql = selectSql + " FROM TB_FOLDER_BSC A";
                                    selectSql = selectSql + " WHERE A.FOLDER_NAME = ?";
                                    selectSql = selectSql + "  AND A.DEL_YN = 'N'";

                                    Cursor c = db.rawQuery(selectSql, new String[]{folderNameStr});
                                    c.moveToFirst();

                                    // A name already used by an undeleted folder, including rows 1
                                    // and 2, is refused with a toast and nothing is inserted.
                                    if (c.getInt(0) != 0) {
                                        c.close();
                                        db.close();
                                        showToast(getString(R.string.folder_same_folder_exist));
                                        return;
                                    }
                                    c.close();

                                    String insertSql = "";
                                    insertSql = insertSql + "INSERT INTO TB_FOLDER_BSC";
                                    insertSql = insertSql + " (FOLDER_NAME, SORT_SQ, LOCK_YN, RUNTIME_LOCK_YN, DEL_YN)";
                                    // A new folder starts unlocked and not deleted, with
                                    // RUNTIME_LOCK_YN also 'N'.
                                    insertSql = insertSql + " VALUES (?,?,'N','N','N')";

                                    String selectSql2 = "";
                                    // Both values cover every row, deleted ones included: MAX
                                    // gives the next free sort position and COUNT is used only for
                                    // the scroll target.
                                    selectSql2 = selectSql2 + "SELECT MAX(SORT_SQ), COUNT(*)";
                                    selectSql2 = selectSql2 + " FROM TB_FOLDER_BSC ";

                                    Cursor c2 = db.rawQuery(selectSql2, null);
                                    c2.moveToFirst();

                                    // Places the new folder after all existing ones; a
                                    // MAX(SORT_SQ) of 7 gives 8.
                                    int newSortSq = c2.getInt(0) + 1;
                                    // Read before the insert, so it counts the table without the
                                    // new row.
                                    int sortNumber = c2.getInt(1);
                                    c2.close();

                                    db.execSQL(insertSql, new String[] {folderNameStr, Integer.toString(newSortSq)});

                                    db.close();

                                    initView();
                                    setTheme();
                                    // Rebuilds the layout, theme and list so the new folder
                                    // appears, repeating the same order that onResume uses.
                                    setListviewData();
                                    // Subtracting the two fixed rows gives a list position; with
                                    // rows 1 and 2 plus three folders and none deleted, COUNT is 5
                                    // and the scroll goes to position 3, the new last item.
                                    xml_recyclerview.scrollToPosition(sortNumber - 2);
                                    dialog.dismiss();
                                }

                            }
                        });
                // 'NO'
                alert_confirm.setNegativeButton(getString(R.string.common_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // 'No'
                                dialog.dismiss();
                                return;
                            }
                        });
                alert_confirm.setMessage(getString(R.string.folder_add_folder));
                alert_confirm.show();
                return true;
            default:
                // Returning false leaves unknown menu items to other handlers.
                return false;
        }
    }

    private void showToast(String message) {
        Toast.makeText(FolderManagementActivity.this, message, Toast.LENGTH_SHORT).show();

    }

    /**
     * Shows a short toast and cancels it after 500 ms through a Handler on the current thread, so
     * it disappears sooner than LENGTH_SHORT would.
     */
    private void showToast2(String message) {
        final Toast toast = Toast.makeText(FolderManagementActivity.this, message, Toast.LENGTH_SHORT);
        toast.show();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                toast.cancel();
            }
        }, 500);


    }

    // 키보드 사용 함수들...
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * Requests focus now and again after 100 ms, then asks for the keyboard; the delay lets a
     * dialog created just before finish appearing, so the request targets a visible view.
     */
    public void showKeyboard2(View view) {
        view.requestFocus();
        final InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();
                inputMethodManager.showSoftInput(view, 0);
            }
        }, 100);
    }

    /**
     * Toggles the soft keyboard with SHOW_FORCED instead of showing it for this view, so it can
     * also hide an open keyboard.
     */
    public void toggleKeyboardDialog(View view){
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }


    // 하단의 배너광고 호출하는 함수
    private void loadBanner() {
        // Loads a banner with the adaptive size from getAdSize; adView must be assigned before
        // this runs.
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

        // Converts the screen width from pixels to dp; for example 1080 px at density 2.625 gives
        // an adWidth of 411.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Connects ItemTouchHelper to the adapter: drags only change adapter order, and positions are
     * written to the database once a drag ends.
     */
    public class ItemMoveCallback extends ItemTouchHelper.Callback {
        /**
         * Receives the FolderManagementAdapter from setListviewData, so that adapter must
         * implement ItemTouchHelperAdapter.
         */
        private final ItemTouchHelperAdapter itemTouchHelperAdapter;

        public ItemMoveCallback(ItemTouchHelperAdapter itemTouchHelperAdapter) {
            this.itemTouchHelperAdapter = itemTouchHelperAdapter;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Dragging starts from a long press, so no separate drag handle is needed.
            return true;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            // With swiping disabled, the user cannot trigger onSwiped.
            return false;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Only vertical drags are allowed, and a swipe value of 0 means no swipe direction.
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView source, RecyclerView.ViewHolder viewHolder ,RecyclerView.ViewHolder target) {
            // Hands both adapter positions to the adapter, which moves the item in its list;
            // returning true tells ItemTouchHelper the move was accepted.
            itemTouchHelperAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition()); //이동할 대상이 들어갔을때의 처리

            return true;

        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // Forwards a dismissal to the adapter; no user gesture reaches this while swiping is
            // disabled.
            itemTouchHelperAdapter.onItemDismiss(viewHolder.getAdapterPosition());
        }

        /**
         * Runs when the dragged item is released, which makes it the place to save the new order
         * after a drag.
         */
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);

            SQLiteDatabase db;
            // Every position is written through one database handle that is closed after the loop.
            db = new DBHelper(FolderManagementActivity.this).getWritableDatabase();

            // 드래그 후 현재 목록 순서대로 SORT_SQ 저장
            for (int i = 0; i < adapter.getItemCount()-1; i++) {
                String updateSql = "";
                updateSql  = updateSql + "UPDATE TB_FOLDER_BSC ";
                updateSql  = updateSql + "   SET SORT_SQ = " + i + "3";
                // Each update is keyed by the REG_SQNO of the item now at that list position, so
                // the saved SORT_SQ follows the dragged order, which setListviewData sorts by on
                // the next load.
                updateSql  = updateSql + " WHERE REG_SQNO = " + adapter.getItem(i).get_reg_sqno();

                db.execSQL(updateSql);
            }

            db.close();

        }

    }
}
