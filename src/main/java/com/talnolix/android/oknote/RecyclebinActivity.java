/*
 * Shows the notes held in the recycle bin and lets the user filter, sort, open, restore or
 * permanently delete them. A note is in the bin when its TB_NOTE_DTL row has DEL_YN = 'Y', and
 * each note is joined to its folder in TB_FOLDER_BSC. setListviewData is the one loading path: it
 * builds a fresh RecyclebinAdapter from a query shaped by the shared fields searchWord,
 * whereColorNo and orderbySortNo, and each listener that changes one of those fields calls it
 * again. The list works in two modes held in choicdMode. In "S" a tap opens the note in a viewer
 * activity; in "M", entered by a long press, taps toggle selections counted in choiceCnt and the
 * restore and delete bars act on them. onResume re-reads the theme and lock settings, forces "S"
 * mode and reloads the list, so the rows match the database each time the screen returns.
 */
package com.talnolix.android.oknote;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class RecyclebinActivity extends AppCompatActivity {

    /**
     * installDate and appReviewYN are read once in onCreate from TB_SET_BSC, and inappPurchaseYN
     * from the preferences file. integratedPassword is read again on every onResume, defaulting to
     * "N", and while it is "N" a locked note cannot be opened from this list.
     */
    String installDate, appReviewYN, noticeDate, inappPurchaseYN = "N", integratedPassword;
    /**
     * Days from installDate to today as returned by Common.getDayCount; keeps its default of 0
     * when that call throws.
     */
    long installElpsDayCnt;

    /**
     * Assigned in onCreate and again in onResume, both times on the "OKNote_prefs" file in private
     * mode.
     */
    SharedPreferences sharedPref;
    // [S] 테마
    String color0, color1, color2;
    // [E] 테마
    Toolbar toolbar;
    /**
     * Set by onCreateOptionsMenu; enableToolbarClick and disableToolbarClick index into it, so the
     * menu must have been created before either one runs.
     */
    Menu toolbarRightMenu;

    /**
     * View references bound once in onCreate by findViewById; setTheme and the multi-choice
     * handlers recolour several of them later.
     */
    ListView xml_listview;
    LinearLayout xml_first_linearlayout;
    FrameLayout xml_frame_layout;
    LinearLayout xml_select_basdt_layout, xml_select_color_layout;
    ImageView xml_select_color, xml_select_color2;
    LinearLayout xml_search_layout, xml_clear_layout, xml_memo_cnt_layout;
    /**
     * xml_memo_cnt holds the number of listed notes as bare digits, because the restore and delete
     * handlers parse it back with Integer.parseInt and the selection counter appends it after a
     * slash.
     */
    TextView xml_search_word, xml_memo_cnt;
    ImageView xml_clear_icon;

    // [S] 멀티초이스
    LinearLayout xml_multichoice_layout, xml_multichoice_restore_layout, xml_multichoice_delete_layout;
    ImageView xml_multichoice_restore_icon, xml_multichoice_delete_icon;
    /**
     * Shows the selection as "choiceCnt/total", for example "3/12" when three of twelve listed
     * notes are chosen.
     */
    TextView xml_multichoice_cnt;
    // [E] 멀티초이스
    RelativeLayout xml_relative_layout;
    // [S] 광고
    private AdView adView;
    // [E] 광고

    // [S] Dialog
    SortRecyclebinDialog sortRecyclebinDialog;
    /**
     * A new dialog is built on every tap of the colour selector and kept here only for the call to
     * show.
     */
    ColorDialog colorDialog;
    // [E] Dialog

    RecyclebinAdapter adapter;

    // [S] 파라미터 변수
    // [S] Note Lock
    String diaryLock;
    // [E] Note Lock
    String listviewFooterYN = "N";
    /**
     * Sort key "0" to "3" handed to setListviewData; it starts as the intent extra and is replaced
     * when the sort dialog reports a choice.
     */
    String orderbySortNo;
    /**
     * Scroll position saved when an item is clicked and given to setSelection in onResume, so the
     * list comes back near the same row after a viewer activity closes.
     */
    int listviewPosition = 0;
    /**
     * An empty value means no text filter, because the query's '' = ? test is then true for every
     * row.
     */
    String searchWord = "";
    /**
     * Colour filter for the query; "0" passes every colour and "1" to "9" keep only notes with
     * that COLOR_NO.
     */
    String whereColorNo = "0";
    // [E] 파라미터 변수

    String choicdMode = "S"; // S:선택용, M:멀티초이스용 기본 : S
    /**
     * Number of rows selected in multi-choice mode; each toggle moves it by one, and reaching 0
     * through a toggle switches back to single mode.
     */
    int choiceCnt = 0;

    /**
     * Binds views and the toolbar, reads install and review settings, applies the theme and wires
     * the listeners. The list is first filled by onResume, which the framework always runs after
     * onCreate, so diaryLock and integratedPassword are set before any row can be clicked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclebin_activity);

        xml_listview = (ListView) findViewById(R.id.xml_listview);
        xml_first_linearlayout = (LinearLayout) findViewById(R.id.xml_first_linearlayout);
        xml_frame_layout = (FrameLayout) findViewById(R.id.xml_frame_layout);

        // 정렬기준, 카테고리 선택 영역
        xml_select_basdt_layout = (LinearLayout) findViewById(R.id.xml_select_basdt_layout);
        xml_select_color_layout = (LinearLayout) findViewById(R.id.xml_select_color_layout);
        xml_select_color = (ImageView) findViewById(R.id.xml_select_color);
        xml_select_color2 = (ImageView) findViewById(R.id.xml_select_color2);

        // 검색
        xml_search_layout = (LinearLayout) findViewById(R.id.xml_search_layout);
        xml_search_word = (TextView) findViewById(R.id.xml_search_word);
        xml_clear_layout = (LinearLayout) findViewById(R.id.xml_clear_layout);
        xml_clear_icon = (ImageView) findViewById(R.id.xml_clear_icon);

        xml_memo_cnt_layout = (LinearLayout) findViewById(R.id.xml_memo_cnt_layout);
        xml_memo_cnt = (TextView) findViewById(R.id.xml_memo_cnt);

        xml_multichoice_layout = (LinearLayout) findViewById(R.id.xml_multichoice_layout);
        xml_multichoice_restore_layout = (LinearLayout) findViewById(R.id.xml_multichoice_restore_layout);
        xml_multichoice_restore_icon = (ImageView) findViewById(R.id.xml_multichoice_restore_icon);
        xml_multichoice_delete_layout = (LinearLayout) findViewById(R.id.xml_multichoice_delete_layout);
        xml_multichoice_delete_icon = (ImageView) findViewById(R.id.xml_multichoice_delete_icon);
        xml_multichoice_cnt = (TextView) findViewById(R.id.xml_multichoice_cnt);

        xml_relative_layout = (RelativeLayout) findViewById(R.id.xml_relative_layout);

        //Toolbar
        toolbar = (Toolbar) findViewById(R.id.app_toolbar);
        toolbar.setTitle(getString(R.string.menu_recyclebin));
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        setSupportActionBar(toolbar);
        // getSupportActionBar returns this toolbar only after the setSupportActionBar call above,
        // so the order of these calls matters.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24px);

        // Database
        DBHelper helper = new DBHelper(this);
        // Each lookup reads column 0 of the first row for one KEY_NM, so the TB_SET_BSC row for
        // that key must exist.
        SQLiteDatabase db = helper.getWritableDatabase();

        Cursor curse = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'INSTALL_DATE'", null);
        curse.moveToFirst();
        installDate = curse.getString(0);
        curse.close();

        curse = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'APP_REVIEW_YN'", null);
        curse.moveToFirst();
        appReviewYN = curse.getString(0);
        curse.close();
        db.close();

        String curDate = Common.getCurrentDate();
        try {
            // Any exception is dropped here, leaving installElpsDayCnt at 0 for the rest of the
            // activity.
            installElpsDayCnt = Common.getDayCount(installDate, curDate);
        } catch (Exception e) {
        }

        // SharedPreferences ----------
        sharedPref = getSharedPreferences("OKNote_prefs", MODE_PRIVATE);
        // Falls back to "N" when the preference has never been written.
        inappPurchaseYN = sharedPref.getString("inappPurchaseYN", "N");

        if (inappPurchaseYN.equals("N")) {

        } else if (inappPurchaseYN.equals("Y")) {

        }
        // [S] Activity 파라미터
        Intent intent = getIntent();
        // Initial sort key from the caller; setListviewData compares it with equals, so the extra
        // has to be present.
        orderbySortNo =  intent.getStringExtra("orderbySortNo");
        // [E] Activity 파라미터

        setTheme();

        // Opens a colour picker with the current theme and search word; the picked number becomes
        // the filter through setMemoColor, which stores it in whereColorNo before the list is
        // reloaded with it.
        xml_select_color_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorDialog = new ColorDialog(RecyclebinActivity.this, "1", color0, "5", searchWord, new ColorDialog.ColorDialogListener() {
                    @Override
                    public void colorDialogEvent(String colorNo) {
                        setMemoColor(colorNo);
                        setListviewData(orderbySortNo);
                    }
                });
                colorDialog.show();
            }
        });

        xml_search_word.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit re-runs the full query, so typing "abc" reloads the list three times,
                // once per character.
                searchWord = xml_search_word.getText().toString();
                // [S] 리스트뷰 가져오기
                setListviewData(orderbySortNo);
                // [E] 리스트뷰 가져오기
            }
        });

        xml_clear_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties both the field and the filter before reloading, so the full bin is
                // listed again.
                searchWord = "";
                xml_search_word.setText("");

                // [S] 리스트뷰 가져오기
                setListviewData(orderbySortNo);
                // [E] 리스트뷰 가져오기
            }
        });

        xml_listview.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // [S] 멀티초이스 및 맨위리스트뷰 스크롤 시 떨림 현상 대응
                listviewPosition = xml_listview.getFirstVisiblePosition();
                // Any first visible position other than 0 is saved one row further down; for
                // example a first visible row of 4 is stored as 5, while the top of the list stays
                // at 0.
                if (listviewPosition != 0) listviewPosition = listviewPosition + 1;
                // [E] 멀티초이스 및 맨위리스트뷰 스크롤 시 떨림 현상 대응
                TdsNote o = (TdsNote)parent.getItemAtPosition(position);

                // A null item, such as a header or footer position, is ignored.
                if (o == null) {
                    return;
                } else {
                    // [S] Integrated Password
                    if (choicdMode.equals("S") && integratedPassword.equals("N") && (o.get_lock_yn().equals("Y") || o.get_folder_lock_yn().equals("Y"))) {
                        // In single mode a note that is locked itself or through its folder cannot
                        // be opened while integratedPassword is "N". The dialog offers to open
                        // MenuLockSettingsActivity instead, and the click ends here whichever
                        // button is pressed.
                        AlertDialog.Builder builder = new AlertDialog.Builder(RecyclebinActivity.this);

                        builder.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(RecyclebinActivity.this, MenuLockSettingsActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });

                        builder.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        builder.setMessage(getString(R.string.note_integrated_password));

                        builder.show();
                        return;
                    }
                    // [E] Integrated Password

                    if (choicdMode.equals("S")) {

                        // Merges the note lock and the folder lock into one flag, "Y" when either
                        // one is "Y", for the viewer to act on.
                        String folderNoteLockYn = "N";
                        if (o.get_lock_yn().equals("Y") || o.get_folder_lock_yn().equals("Y")) folderNoteLockYn = "Y";

                        // Note type "2" opens the checklist viewer and every other type opens the
                        // memo viewer, which also receives the type; both are given the current
                        // search word and a blank ocu_dt.
                        if (o.get_note_type().equals("2")) {
                            Intent intent = new Intent(RecyclebinActivity.this, RecyclebinNoteChecklistActivity.class);
                            intent.putExtra("itemview_ds", 1);
                            intent.putExtra("reg_sqno", o.get_reg_sqno());
                            intent.putExtra("viewpager_ds", o.get_viewpager_ds());
                            intent.putExtra("folder_note_lock_yn", folderNoteLockYn);
                            intent.putExtra("passNotificationLock", "N");
                            intent.putExtra("ocu_dt", "");
                            intent.putExtra("search_word", searchWord);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(RecyclebinActivity.this, RecyclebinNoteMemoActivity.class);
                            intent.putExtra("itemview_ds", 1);
                            intent.putExtra("reg_sqno", o.get_reg_sqno());
                            intent.putExtra("viewpager_ds", o.get_viewpager_ds());
                            intent.putExtra("note_type", o.get_note_type());
                            intent.putExtra("folder_note_lock_yn", folderNoteLockYn);
                            intent.putExtra("passNotificationLock", "N");
                            intent.putExtra("ocu_dt", "");
                            intent.putExtra("search_word", searchWord);
                            startActivity(intent);
                        }

                    } else { // 멀티초이스 모드인 경우

                        // Flips this row's multi_choice_yn flag, moves choiceCnt up or down to
                        // match and refreshes the counter text; notifyDataSetChanged redraws the
                        // rows with the new flag.
                        if (adapter.getArrayList().get(position).get_multi_choice_yn().equals("N")) {
                            choiceCnt++;
                            xml_multichoice_cnt.setText(choiceCnt + "/" + xml_memo_cnt.getText().toString());
                            adapter.getArrayList().get(position).set_multi_choice_yn("Y");
                            adapter.notifyDataSetChanged();
                        } else {
                            choiceCnt--;
                            xml_multichoice_cnt.setText(choiceCnt + "/" + xml_memo_cnt.getText().toString());
                            adapter.getArrayList().get(position).set_multi_choice_yn("N");
                            adapter.notifyDataSetChanged();
                        }

                        // Deselecting the last chosen row leaves multi-choice mode, bringing back
                        // the sort bar and the toolbar items.
                        if (choiceCnt == 0) {
                            choicdMode = "S";
                            xml_select_basdt_layout.setVisibility(View.VISIBLE);
                            xml_multichoice_layout.setVisibility(View.GONE);
                            enableToolbarClick();
                        }

                    }
                }
            }
        });

        xml_listview.setOnItemLongClickListener( new AdapterView.OnItemLongClickListener() {
            // Item 길게 클릭 시
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // [S] 멀티초이스 및 맨위리스트뷰 스크롤 시 떨림 현상 대응
                listviewPosition = xml_listview.getFirstVisiblePosition();
                if (listviewPosition != 0) listviewPosition = listviewPosition + 1;
                // [E] 멀티초이스 및 맨위리스트뷰 스크롤 시 떨림 현상 대응

                TdsNote o = (TdsNote)parent.getItemAtPosition(position);

                if (o == null) {
                    return true;
                } else {
                    // A long click in single-choice mode enters multi-choice mode with the count
                    // and the checked positions reset, then falls through so the pressed item is
                    // chosen at once.
                    if (choicdMode.equals("S")) {
                        choicdMode = "M";
                        choiceCnt = 0;
                        xml_listview.clearChoices();
                        xml_select_basdt_layout.setVisibility(View.GONE);
                        xml_multichoice_layout.setVisibility(View.VISIBLE);
                        disableToolbarClick();
                        // The multi-choice bar follows the theme: a dark grey bar with light text
                        // and icons on "Dark", a light bar with dark text and icons otherwise.
                        if (color0.equals("Dark")) {
                            xml_multichoice_layout.setBackgroundColor(Color.parseColor("#424242"));
                            xml_multichoice_cnt.setTextColor(Color.parseColor("#FAFAFA"));
                            xml_multichoice_restore_icon.setColorFilter(Color.parseColor("#FAFAFA"));
                            xml_multichoice_delete_icon.setColorFilter(Color.parseColor("#FAFAFA"));
                        } else {
                            xml_multichoice_layout.setBackgroundColor(Color.parseColor("#FAFAFA"));
                            xml_multichoice_cnt.setTextColor(Color.parseColor("#2A2A2A"));
                            xml_multichoice_restore_icon.setColorFilter(Color.parseColor("#424242"));
                            xml_multichoice_delete_icon.setColorFilter(Color.parseColor("#424242"));
                        }
                    }

                    // Besides the row flag and the count, this toggle sets the ListView's own
                    // checked state, which is what the restore and delete handlers read.
                    if (adapter.getArrayList().get(position).get_multi_choice_yn().equals("N")) {
                        choiceCnt++;
                        xml_listview.setItemChecked(position, true);
                        xml_multichoice_cnt.setText(choiceCnt + "/" + xml_memo_cnt.getText().toString());
                        adapter.getArrayList().get(position).set_multi_choice_yn("Y");
                        adapter.notifyDataSetChanged();
                    } else {
                        choiceCnt--;
                        xml_listview.setItemChecked(position, false);
                        xml_multichoice_cnt.setText(choiceCnt + "/" + xml_memo_cnt.getText().toString());
                        adapter.getArrayList().get(position).set_multi_choice_yn("N");
                        adapter.notifyDataSetChanged();
                    }

                    // After a long press that deselects the only chosen row, the screen goes
                    // straight back to single mode.
                    if (choiceCnt == 0) {
                        choicdMode = "S";
                        xml_select_basdt_layout.setVisibility(View.VISIBLE);
                        xml_multichoice_layout.setVisibility(View.GONE);
                        enableToolbarClick();
                    }
                }
                // Returning true consumes the long press, so the normal item click is not
                // delivered for the same touch.
                return true;
            }
        });

        // [S] xml_multichoice_restore_layout
        xml_multichoice_restore_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restoring happens only after the user confirms; cancel just closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(RecyclebinActivity.this);

                builder.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        SQLiteDatabase db = new DBHelper(RecyclebinActivity.this).getWritableDatabase();

                        // The rows to act on come from the ListView's checked positions, not from
                        // the adapter's multi_choice_yn flags.
                        SparseBooleanArray checked = xml_listview.getCheckedItemPositions();

                        // Walks backwards so that removing item i does not shift the indexes still
                        // to be visited. With rows 2 and 3 checked, 3 is removed first and row 2
                        // is still at index 2; a forward walk would move row 3 into index 2 after
                        // the first removal and skip it.
                        for (int i = adapter.getCount() - 1; i >= 0; i--) {
                            if (checked.get(i)) {

                                // Counts live folders (DEL_YN = 'N') with the note's folder
                                // number, to learn whether the note can go back to the folder it
                                // was in.
                                Cursor curse = db.rawQuery("SELECT COUNT(*) " +
                                        " FROM TB_FOLDER_BSC A" +
                                        " WHERE A.REG_SQNO = " + adapter.getArrayList().get(i).get_folder_reg_sqno() +
                                        "   AND A.DEL_YN = 'N'", null);

                                curse.moveToFirst();
                                int folderExYn = curse.getInt(0);
                                curse.close();

                                // Clears the deleted flag and keeps the note's folder, or moves it
                                // to folder number 2 when the count above is 0. For example, a
                                // note from a deleted folder 7 is restored with FOLDER_REG_SQNO 2.
                                db.execSQL("UPDATE TB_NOTE_DTL " +
                                        "  SET DEL_YN = 'N'" +
                                        "     , FOLDER_REG_SQNO = " + (folderExYn == 0 ? 2 : adapter.getArrayList().get(i).get_folder_reg_sqno()) +
                                        " WHERE REG_SQNO = " + adapter.getArrayList().get(i).get_reg_sqno());

                                // Drops the row from the adapter's list in place, so the list is
                                // not re-queried; one notifyDataSetChanged after the loop redraws
                                // it.
                                adapter.getArrayList().remove(i);
                            }
                        }

                        db.close();
                        // The checked positions point at rows that have just been removed, so they
                        // are cleared before the redraw.
                        xml_listview.clearChoices();
                        adapter.notifyDataSetChanged();

                        // Lowers the shown total by the number chosen instead of counting again,
                        // for example 12 - 3 = 9.
                        xml_memo_cnt.setText(Integer.toString(Integer.parseInt(xml_memo_cnt.getText().toString()) - choiceCnt));

                        // Whatever was restored, the screen returns to single mode with the sort
                        // bar and toolbar items back.
                        choicdMode = "S";
                        choiceCnt = 0;
                        xml_select_basdt_layout.setVisibility(View.VISIBLE);
                        xml_multichoice_layout.setVisibility(View.GONE);
                        enableToolbarClick();
                    }
                });

                builder.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setMessage(getString(R.string.note_restore_confirm));

                builder.show();
            }
        });
        // [E] xml_multichoice_restore_layout

        // [S] xml_multichoice_delete_layout
        xml_multichoice_delete_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Permanent removal of the chosen notes, again only after the user confirms.
                AlertDialog.Builder builder = new AlertDialog.Builder(RecyclebinActivity.this);

                builder.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        SQLiteDatabase db = new DBHelper(RecyclebinActivity.this).getWritableDatabase();

                        SparseBooleanArray checked = xml_listview.getCheckedItemPositions();

                        // Same backward walk as in restore, so removing a row never shifts one
                        // that is still to be checked.
                        for (int i = adapter.getCount() - 1; i >= 0; i--) {
                            if (checked.get(i)) {

                                // The note's checklist rows are deleted before the note row
                                // itself, so none stay behind in TB_CHECK_LST for this note.
                                db.execSQL("DELETE FROM TB_CHECK_LST WHERE NOTE_REG_SQNO = " + adapter.getArrayList().get(i).get_reg_sqno());
                                db.execSQL("DELETE FROM TB_NOTE_DTL WHERE REG_SQNO = " + adapter.getArrayList().get(i).get_reg_sqno());

                                adapter.getArrayList().remove(i);
                            }
                        }

                        db.close();
                        xml_listview.clearChoices();
                        adapter.notifyDataSetChanged();

                        // Same arithmetic as after restore: the total shown drops by choiceCnt.
                        xml_memo_cnt.setText(Integer.toString(Integer.parseInt(xml_memo_cnt.getText().toString()) - choiceCnt));

                        choicdMode = "S";
                        choiceCnt = 0;
                        xml_select_basdt_layout.setVisibility(View.VISIBLE);
                        xml_multichoice_layout.setVisibility(View.GONE);
                        enableToolbarClick();
                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setMessage(getString(R.string.note_delete_selected_confirm));

                builder.show();
            }
        });
        // [E] xml_multichoice_delete_layout
    }

    /**
     * Runs after onCreate and after every return from a viewer or settings screen. It reloads the
     * theme and the lock preferences, drops any multi-choice state, rebuilds the list and scrolls
     * back to listviewPosition.
     */
    @Override
    public void onResume() {
        super.onResume();
        setTheme();
        // SharedPreferences ----------
        integratedPassword = sharedPref.getString("integratedPassword", "N");
        // SharedPreferences ----------
        setMemoColor(whereColorNo);
        choicdMode = "S";
        choiceCnt = 0;
        xml_select_basdt_layout.setVisibility(View.VISIBLE);
        xml_multichoice_layout.setVisibility(View.GONE);

        // Note Lock ----------
        sharedPref = getSharedPreferences("OKNote_prefs", MODE_PRIVATE);
        // Read before setListviewData because that method uses it to show every type "3" note as
        // locked.
        diaryLock = sharedPref.getString("diaryLock", "N");
        // Note Lock ----------

        // [S] 리스트뷰 가져오기
        setListviewData(orderbySortNo);
        // [E] 리스트뷰 가져오기

        xml_listview.setSelection(listviewPosition);
    }

    /**
     * Back in multi-choice mode only leaves that mode and rebuilds the rows from the database; in
     * single mode it closes the activity as usual.
     */
    @Override
    public void onBackPressed(){
        if (choicdMode.equals("M")) {
            choicdMode = "S";
            choiceCnt = 0;
            enableToolbarClick();
            xml_select_basdt_layout.setVisibility(View.VISIBLE);
            xml_multichoice_layout.setVisibility(View.GONE);
            setListviewData(orderbySortNo);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reads the theme keys COLOR0, COLOR1 and COLOR2 from TB_SET_BSC and colours the toolbar, the
     * status bar and the list area. With COLOR0 "Dark", fixed dark colours are used. Otherwise
     * COLOR1 and COLOR2 are passed to Color.parseColor, so they must be colour strings it accepts,
     * such as "#RRGGBB".
     */
    public void setTheme() {
        DBHelper helper = new DBHelper(this);
        SQLiteDatabase db = helper.getWritableDatabase();

        Cursor curse = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR0'", null);
        curse.moveToFirst();
        color0 = curse.getString(0);
        curse.close();

        curse = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR1'", null);
        curse.moveToFirst();
        color1 = curse.getString(0);
        curse.close();

        curse = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR2'", null);
        curse.moveToFirst();
        color2 = curse.getString(0);
        curse.close();

        db.close();

        if (color0.equals("Dark")) {
            toolbar.setBackgroundColor(Color.parseColor("#22262B"));
            getWindow().setStatusBarColor(Color.parseColor("#1D2024"));
        } else {
            toolbar.setBackgroundColor(Color.parseColor(color1));
            getWindow().setStatusBarColor(Color.parseColor(color2));
        }

        // The search text and clear icon take Common.memoTColor in both themes.
        xml_search_word.setTextColor(Color.parseColor(Common.memoTColor));
        xml_clear_icon.setColorFilter(Color.parseColor(Common.memoTColor));

        // The list area and the note count follow the theme through Common's dark or light memo
        // colours.
        if (color0.equals("Dark")) {
            xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));
            xml_frame_layout.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));
            xml_select_basdt_layout.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));
            xml_memo_cnt.setTextColor(Color.parseColor(Common.memoDarkTColor));
        } else {
            xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoBColor));
            xml_frame_layout.setBackgroundColor(Color.parseColor(Common.memoBColor));
            xml_select_basdt_layout.setBackgroundColor(Color.parseColor(Common.memoBColor));
            xml_memo_cnt.setTextColor(Color.parseColor(Common.memoTColor));
        }
    }

    //short Toast message
    private void showToast(String msg){
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    //cancelable Toast
    private void showToast2(String msg){
        // Shows a short toast and cancels it 500 ms later through a Handler on the calling
        // thread's looper, so it disappears sooner than a LENGTH_SHORT toast.
        final Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 500);
    }

    /**
     * Sizes adView to an anchored adaptive banner for the current width and then starts loading;
     * the ad size has to be set on the view before loadAd is called.
     */
    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get the adaptive ad size.
        AdSize adSize = getAdSize();

        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Turns the pixel width into density-independent pixels, the unit the adaptive size call
        // takes; for example 1080 px at density 2.625 gives 411.
        int adWidth = (int) (widthPixels / density);

        // Get the adaptive ad size.
        AdSize adSize =
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        return adSize;
    }

    /**
     * Shows the up arrow and the first two menu items again, which needs the menu inflated by
     * onCreateOptionsMenu to hold at least two items.
     */
    public void enableToolbarClick() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarRightMenu.getItem(0).setVisible(true);
        toolbarRightMenu.getItem(1).setVisible(true);
    }

    /**
     * Hides the up arrow and the first two menu items while rows are being chosen, so the menu
     * actions cannot run in the middle of a selection.
     */
    public void disableToolbarClick() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        toolbarRightMenu.getItem(0).setVisible(false);
        toolbarRightMenu.getItem(1).setVisible(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The reference is stored before inflating because the toolbar show and hide helpers work
        // through it.
        toolbarRightMenu = menu;
        getMenuInflater().inflate(R.menu.recyclebin_menu, toolbarRightMenu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId())
        {
            case android.R.id.home:
                // Up navigation goes through onBackPressed, so it follows the same mode rules as
                // the back key.
                onBackPressed();
                return true;
            case R.id.action_sort:

                // Opens the sort dialog with the theme and the current key; the number it reports
                // is stored as a string key and the list is reloaded in that order.
                sortRecyclebinDialog = new SortRecyclebinDialog(this, color0, orderbySortNo, new SortRecyclebinDialog.SortRecyclebinDialogListener() {
                    @Override
                    public void sortRecyclebinDialogEvent(int sortNo) {

                        orderbySortNo = Integer.toString(sortNo);
                        // [S] 리스트뷰 가져오기
                        setListviewData(orderbySortNo);
                        // [E] 리스트뷰 가져오기
                    }
                });

                sortRecyclebinDialog.show();

                return true;
            case R.id.action_delete:

                // Empties the whole bin after confirmation, whatever the current search or colour
                // filter shows.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        SQLiteDatabase db = new DBHelper(RecyclebinActivity.this).getWritableDatabase();
                        // Checklist rows go first because this subquery finds them through
                        // TB_NOTE_DTL rows with DEL_YN = 'Y'; once those notes are gone the
                        // statement would no longer reach their checklist rows.
                        db.execSQL("DELETE FROM TB_CHECK_LST WHERE NOTE_REG_SQNO IN (SELECT REG_SQNO " +
                                "                          FROM TB_NOTE_DTL " +
                                "                          WHERE DEL_YN = 'Y')");
                        db.execSQL("DELETE FROM TB_NOTE_DTL WHERE DEL_YN = 'Y'");
                        // VACUUM rebuilds the database file so the space freed by the deletes is
                        // given back.
                        db.execSQL("VACUUM");
                        db.close();

                        // [S] 리스트뷰 가져오기
                        setListviewData(orderbySortNo);
                        // [E] 리스트뷰 가져오기

                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setMessage(getString(R.string.note_delete_recyclebin_confirm));

                builder.show();
                return true;
            default:
                // Unknown items return false so the framework can pass them to other handlers.
                return false;
        }
    }

    // [S] RecyclebinAdapter 자료형 생성
    public void setListviewData(String orderbySortNo) {

        // Rebuilds the list from scratch on every call: a new adapter is filled from one query and
        // set on the ListView, and xml_memo_cnt gets the row count.
        SQLiteDatabase db = new DBHelper(this).getWritableDatabase();
        ListView listview = (ListView) findViewById(R.id.xml_listview);
        // The adapter takes the theme colours, so setTheme must have run first.
        adapter = new RecyclebinAdapter(color0, color1, color2); // 어댑터 생성

        // Sort keys: "0" newest deletion first, "1" newest update first, "2" alphabetical by title
        // or by content when the title is empty, "3" by colour number. Any other key keeps the "0"
        // order; the key is also stored in the field for later reloads.
        String sqlOrderBy = " ORDER BY A.DEL_DTM DESC, A.UPD_DTM DESC";
        this.orderbySortNo = orderbySortNo;
        if (this.orderbySortNo.equals("0")) {
            sqlOrderBy = " ORDER BY A.DEL_DTM DESC, A.UPD_DTM DESC";
        } else if (this.orderbySortNo.equals("1")) {
            sqlOrderBy = " ORDER BY A.UPD_DTM DESC, A.REG_SQNO DESC";
        } else if (this.orderbySortNo.equals("2")) {
            sqlOrderBy = " ORDER BY CASE WHEN A.NOTE_TITLE = '' THEN A.NOTE_CONTENT ELSE A.NOTE_TITLE END, A.UPD_DTM DESC";
        } else if (this.orderbySortNo.equals("3")) {
            sqlOrderBy = " ORDER BY A.COLOR_NO, A.UPD_DTM DESC";
        }

        // Keeps only binned notes (DEL_YN = 'Y') that have a matching folder row, since the comma
        // join drops notes with none. The search word is bound three times: twice wrapped in % for
        // a substring match on title or content, and once bare so that '' = ? lets an empty word
        // match every row. With "abc" the patterns are %abc% and the bare test is false. The
        // colour test passes every row when whereColorNo is "0".
        Cursor curse = db.rawQuery("SELECT A.REG_SQNO, A.VIEWPAGER_DS, A.NOTE_TYPE, A.OCU_DT, A.OCU_TM, A.FOLDER_REG_SQNO, B.FOLDER_NAME, A.BF_FOLDER_REG_SQNO" +
                " , CASE WHEN A.NOTE_TITLE = '' THEN A.NOTE_CONTENT ELSE A.NOTE_TITLE END AS NOTE_TITLE" +
                " , A.NOTE_CONTENT, A.COLOR_NO, A.CHLST_COMPLETE_YN, A.PIN_YN" +
                " , A.LOCK_YN, B.RUNTIME_LOCK_YN" +
                " , A.ALARM_YN, A.DEL_YN, A.REG_DTM, A.UPD_DTM, A.USE_DTM, A.DEL_DTM, A.ALARM_DTM" +
                " FROM TB_NOTE_DTL A" +
                "     , TB_FOLDER_BSC B" +
                " WHERE A.FOLDER_REG_SQNO = B.REG_SQNO " +
                "   AND A.DEL_YN = 'Y'" +
                "   AND (A.NOTE_TITLE LIKE ? OR A.NOTE_CONTENT LIKE ? OR '' = ?)" +
                "   AND (A.COLOR_NO = '" + whereColorNo + "' OR '0' = '" + whereColorNo + "')" +
                sqlOrderBy, new String[]{"%" + searchWord + "%", "%" + searchWord + "%", searchWord});

        // Counts the rows added, which becomes the total shown in xml_memo_cnt.
        int cnt = 0;
        int regSqNo, folderRegSqno, bfFolderRegSqno;
        regSqNo = 0;
        String viewPagerDs, noteType, ocuDt, ocuTm, folderName, colorNo, noteTitle, noteContent, checkListCompleteYn, pinYn;
        String lockYn, lockYn2, runtimeLockYn, alarmYn, alarmDtm, alarmYn2, delYn, regDtm, updDtm, useDtm, delDtm;
        viewPagerDs = noteType = ocuDt = ocuTm = folderName = colorNo = noteTitle = noteContent = checkListCompleteYn = pinYn = "";
        lockYn = lockYn2 = runtimeLockYn = alarmYn = alarmDtm = alarmYn2 = delYn = regDtm = updDtm = useDtm = delDtm = "";

        while (curse.moveToNext()) {

            // Column indexes follow the SELECT list; index 8 is the title-or-content expression
            // and 14 is the folder's RUNTIME_LOCK_YN.
            regSqNo = curse.getInt(0);
            viewPagerDs = curse.getString(1);
            noteType = curse.getString(2);
            ocuDt = curse.getString(3);
            ocuTm = curse.getString(4);
            folderRegSqno = curse.getInt(5);
            folderName = curse.getString(6);
            bfFolderRegSqno = curse.getInt(7);
            noteTitle = curse.getString(8);
            noteContent = curse.getString(9);
            colorNo = curse.getString(10);
            checkListCompleteYn = curse.getString(11);
            pinYn = curse.getString(12);
            lockYn = curse.getString(13);
            runtimeLockYn = curse.getString(14);
            alarmYn = curse.getString(15);
            delYn = curse.getString(16);
            regDtm = curse.getString(17);
            updDtm = curse.getString(18);
            useDtm = curse.getString(19);
            delDtm = curse.getString(20);
            alarmDtm = curse.getString(21);

            String curDateTime = Common.getCurrentDateTime();

            // The alarm mark is "Y" only when ALARM_YN is "Y" and the alarm time is still ahead of
            // now. Both values are parsed as long, so they must be digit strings in the same
            // layout for the numeric order to match time order.
            alarmYn2 = "N";
            if (alarmYn.equals("Y")) {
                if (Long.parseLong(curDateTime) < Long.parseLong(alarmDtm)) {
                    alarmYn2 = "Y";
                }
            }

            // The displayed lock starts as the note's own LOCK_YN value.
            lockYn2 = lockYn;

            // Note Lock Y
            if (noteType.equals("3") && diaryLock.equals("Y")) {
                lockYn2 = "Y";
            }

            cnt++;
            adapter.addItem(regSqNo, viewPagerDs, noteType, ocuDt, ocuTm, folderRegSqno, folderName, bfFolderRegSqno, noteTitle, noteContent, colorNo
                    , checkListCompleteYn, pinYn, lockYn2, runtimeLockYn, alarmYn2, delYn, regDtm, updDtm, useDtm, delDtm, alarmDtm);
        }
        curse.close();
        // Setting a new adapter resets the list's scroll, which is why onResume calls setSelection
        // after this method.
        listview.setAdapter(adapter);
        xml_memo_cnt.setText(Integer.toString(cnt));

        db.close();
    }
    // [E] RecyclebinAdapter 자료형 생성

    public void setMemoColor(String whereColorNo) {

        // Only stores the filter and updates the swatch; callers reload the list themselves after
        // calling this.
        this.whereColorNo = whereColorNo;

        // "0" shows the generic colour icon and hides the swatch.
        if (this.whereColorNo.equals("0")) {
            xml_select_color.setVisibility(View.VISIBLE);
            xml_select_color2.setVisibility(View.GONE);
        } else {
            xml_select_color.setVisibility(View.GONE);
            xml_select_color2.setVisibility(View.VISIBLE);

            // Each colour number 1 to 9 has its own swatch, using deep drawables on the dark theme
            // and soft selector drawables otherwise. A number outside 1 to 9 leaves the swatch
            // with whatever background it had.
            if (color0.equals("Dark")) {
                if (this.whereColorNo.equals("1")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep01);
                } else if (this.whereColorNo.equals("2")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep02);
                } else if (this.whereColorNo.equals("3")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep03);
                } else if (this.whereColorNo.equals("4")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep04);
                } else if (this.whereColorNo.equals("5")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep05);
                } else if (this.whereColorNo.equals("6")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep06);
                } else if (this.whereColorNo.equals("7")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep07);
                } else if (this.whereColorNo.equals("8")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep08);
                } else if (this.whereColorNo.equals("9")) {
                    xml_select_color2.setBackgroundResource(R.drawable.memo_color_deep09);
                }
            } else {
                if (this.whereColorNo.equals("1")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft01);
                } else if (this.whereColorNo.equals("2")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft02);
                } else if (this.whereColorNo.equals("3")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft03);
                } else if (this.whereColorNo.equals("4")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft04);
                } else if (this.whereColorNo.equals("5")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft05);
                } else if (this.whereColorNo.equals("6")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft06);
                } else if (this.whereColorNo.equals("7")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft07);
                } else if (this.whereColorNo.equals("8")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft08);
                } else if (this.whereColorNo.equals("9")) {
                    xml_select_color2.setBackgroundResource(R.drawable.selector_memo_color_soft09);
                }
            }
        }
    }
}
