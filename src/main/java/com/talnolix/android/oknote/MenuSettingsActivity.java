/*
 * Shows the app's stored preferences on one screen and lets the user change each one through a
 * dialog. onCreate reads every value from the key/value table TB_SET_BSC into string fields, then
 * shows each as an icon and label. It also applies the toolbar and status bar colors through
 * setTheme. Each clickable row opens a single-choice dialog or a ColorDialog, which preselects the
 * current field value. A pick updates the field, writes the new value back to its TB_SET_BSC row
 * at once and redraws the row. The in-memory fields and the table therefore stay in step for as
 * long as the screen is open.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

public class MenuSettingsActivity extends AppCompatActivity {

    /**
     * Banner view used by loadBanner; it must be assigned a view before loadBanner runs, since
     * that method calls it directly.
     */
    private AdView adView;

    LinearLayout xml_startScreen_layout;
    LinearLayout xml_noteView_layout;
    LinearLayout xml_calendarView_layout;
    LinearLayout xml_week_start_day_layout;
    LinearLayout xml_fontSize_layout;
    LinearLayout xml_defaultColor_layout;
    LinearLayout xml_defaultSort_layout;

    ImageView xml_startScreen_noteIcon;
    ImageView xml_startScreen_calendarIcon;
    ImageView xml_noteView_listIcon;
    ImageView xml_noteView_grid2Icon;
    ImageView xml_noteView_grid3Icon;
    ImageView xml_noteView_listTitleIcon;
    ImageView xml_calendarView_calendarFullIcon;
    ImageView xml_calendarView_calendarListIcon;
    ImageView xml_defaultColor_colorValue;

    TextView xml_startScreen_textValue;
    TextView xml_noteView_textValue;
    TextView xml_calendarView_textValue;
    TextView xml_week_start_day;
    TextView xml_fontSize_textValue;
    TextView xml_defaultSort_textValue;

    Toolbar toolbar;
    Menu toolbarRightMenu;
    SharedPreferences sharedPref;
    FolderDialog mainFolderDialog;
    ColorDialog colorDialog;
    RelativeLayout xml_relative_layout;
    LinearLayout xml_first_linearlayout;

    int reg_sqno;

    String installDate;
    String noticeDate;
    String appReviewYN;
    /**
     * Starts as N and is replaced in onCreate by the shared-preference value, which also defaults
     * to N when the key is absent.
     */
    String inappPurchaseYN = "N";
    /**
     * Theme values filled by setTheme from the COLOR0, COLOR1 and COLOR2 rows; color0 equal to
     * Dark selects fixed bar colors and the deep memo palette, and any other value uses color1 and
     * color2 as parseable color strings.
     */
    String color0;
    String color1;
    String color2;
    String strDisplayCountry;
    String strCountry;
    String strLanguage;
    /**
     * Days since install; stays 0 when the day count cannot be computed, because that exception is
     * caught and ignored.
     */
    long installElpsDayCnt;
    /**
     * Current setting values kept as the same strings stored in KEY_VAL. The dialogs pass them to
     * Integer.parseInt to preselect a choice, so each must hold an integer string before its
     * dialog opens.
     */
    String settingStartScreen;
    String settingNoteView;
    /**
     * Dialog row index for the note view, which differs from the stored settingNoteView code; it
     * is set only when the stored code is 0, 1, 2 or 3.
     */
    String settingNoteView2;
    String settingCalendarView;
    String settingDefaultColor;
    String settingDefaultSort;
    String settingWeekStartDay;
    String settingFontSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_settins_activity);

        xml_relative_layout = (RelativeLayout) findViewById(R.id.xml_relative_layout);

        xml_first_linearlayout = (LinearLayout) findViewById(R.id.xml_first_linearlayout);

        xml_startScreen_layout = (LinearLayout) findViewById(R.id.xml_startScreen_layout);
        xml_startScreen_noteIcon = (ImageView) findViewById(R.id.xml_startScreen_noteIcon);
        xml_startScreen_calendarIcon = (ImageView) findViewById(R.id.xml_startScreen_calendarIcon);
        xml_startScreen_textValue = (TextView) findViewById(R.id.xml_startScreen_textValue);
        xml_noteView_layout = (LinearLayout) findViewById(R.id.xml_noteView_layout);
        xml_noteView_listIcon = (ImageView) findViewById(R.id.xml_noteView_listIcon);
        xml_noteView_grid2Icon = (ImageView) findViewById(R.id.xml_noteView_grid2Icon);
        xml_noteView_grid3Icon = (ImageView) findViewById(R.id.xml_noteView_grid3Icon);
        xml_noteView_listTitleIcon = (ImageView) findViewById(R.id.xml_noteView_listTitleIcon);
        xml_noteView_textValue = (TextView) findViewById(R.id.xml_noteView_textValue);

        xml_calendarView_layout = (LinearLayout) findViewById(R.id.xml_calendarView_layout);
        xml_calendarView_calendarFullIcon = (ImageView) findViewById(R.id.xml_calendarView_calendarFullIcon);
        xml_calendarView_calendarListIcon = (ImageView) findViewById(R.id.xml_calendarView_calendarListIcon);
        xml_calendarView_textValue = (TextView) findViewById(R.id.xml_calendarView_textValue);

        xml_week_start_day_layout = (LinearLayout) findViewById(R.id.xml_week_start_day_layout);
        xml_week_start_day = (TextView) findViewById(R.id.xml_week_start_day);

        xml_fontSize_layout = (LinearLayout) findViewById(R.id.xml_fontSize_layout);
        xml_fontSize_textValue = (TextView) findViewById(R.id.xml_fontSize_textValue);

        xml_defaultColor_layout = (LinearLayout) findViewById(R.id.xml_defaultColor_layout);
        xml_defaultColor_colorValue = (ImageView) findViewById(R.id.xml_defaultColor_colorValue);

        xml_defaultSort_layout = (LinearLayout) findViewById(R.id.xml_defaultSort_layout);
        xml_defaultSort_textValue = (TextView) findViewById(R.id.xml_defaultSort_textValue);

        // The toolbar must be assigned here before setTheme runs, because setTheme recolors it.
        toolbar = findViewById(R.id.app_toolbar);
        toolbar.setTitle(getString(R.string.menu_settings));
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        setSupportActionBar(toolbar);
        // Enabling the up arrow makes its tap arrive in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24px);

        DBHelper dbHelper = new DBHelper(MenuSettingsActivity.this);
        // One writable handle serves every read below; the dialogs later open their own handle for
        // each write.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // 패키지설치일
        Cursor cursorInstallDate = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'INSTALL_DATE'", null);
        // Each query expects exactly one row for its key; moveToFirst positions the cursor on it
        // so getString(0) reads KEY_VAL.
        cursorInstallDate.moveToFirst();
        installDate = cursorInstallDate.getString(0);

        // 앱 리뷰작성 체크여부
        Cursor cursorAppReviewYN = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'APP_REVIEW_YN'", null);
        cursorAppReviewYN.moveToFirst();
        appReviewYN = cursorAppReviewYN.getString(0);

        // 패키지 설치후 지난 일수
        String currentDate = Common.getCurrentDate();
        try {
            // The stored install date and today's date go through Common.getDayCount; on any
            // exception installElpsDayCnt keeps its previous value.
            installElpsDayCnt = Common.getDayCount(installDate, currentDate);
        } catch (Exception e) {
        }

        // 인앱결제 여부
        sharedPref = getSharedPreferences("OKNote_prefs", Context.MODE_PRIVATE);
        // Reads a purchase flag from the private OKNote_prefs file rather than from the database.
        inappPurchaseYN = sharedPref.getString("inappPurchaseYN", "N");

        // The language and country codes feed the week-start fallback below, for example language
        // de or country NL.
        Locale locale = getResources().getConfiguration().locale;
        strDisplayCountry = locale.getDisplayCountry();
        strCountry = locale.getCountry();
        strLanguage = locale.getLanguage();

        // Reads the theme rows and colors the bars; it must precede the default color block, which
        // branches on color0.
        setTheme();

        Cursor cursorStartScreen = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'SETTING_START_SCREEN'", null);
        cursorStartScreen.moveToFirst();
        // A value of 0 shows the note icon; any other value, not only 1, shows the calendar icon
        // and label.
        settingStartScreen = cursorStartScreen.getString(0);

        if (settingStartScreen.equals("0")) {
            xml_startScreen_noteIcon.setVisibility(View.VISIBLE);
            xml_startScreen_calendarIcon.setVisibility(View.GONE);
            xml_startScreen_textValue.setText(getString(R.string.menu_folder_note));
        } else {
            xml_startScreen_noteIcon.setVisibility(View.GONE);
            xml_startScreen_calendarIcon.setVisibility(View.VISIBLE);
            xml_startScreen_textValue.setText(getString(R.string.menu_calendar_note));
        }

        Cursor cursorNoteView = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'SETTING_NOTE_VIEW'", null);
        cursorNoteView.moveToFirst();
        settingNoteView = cursorNoteView.getString(0);

        // The stored code and the dialog order differ. Stored 0, 1 and 2 map to dialog rows 1, 2
        // and 3, while stored 3, the list-title view, is row 0. For example, stored 2 shows the
        // three-column icon and sets settingNoteView2 to 3.
        if (settingNoteView.equals("0")) {
            xml_noteView_listIcon.setVisibility(View.VISIBLE);
            xml_noteView_grid2Icon.setVisibility(View.GONE);
            xml_noteView_grid3Icon.setVisibility(View.GONE);
            xml_noteView_listTitleIcon.setVisibility(View.GONE);
            xml_noteView_textValue.setText(getString(R.string.value_view_note_dialog1));
            // settingNoteView2 is the row index that dialog_noteView preselects.
            settingNoteView2 = "1";
        } else if (settingNoteView.equals("1")) {
            xml_noteView_listIcon.setVisibility(View.GONE);
            xml_noteView_grid2Icon.setVisibility(View.VISIBLE);
            xml_noteView_grid3Icon.setVisibility(View.GONE);
            xml_noteView_listTitleIcon.setVisibility(View.GONE);
            xml_noteView_textValue.setText(getString(R.string.value_view_note_dialog2));
            settingNoteView2 = "2";
        } else if (settingNoteView.equals("2")) {
            xml_noteView_listIcon.setVisibility(View.GONE);
            xml_noteView_grid2Icon.setVisibility(View.GONE);
            xml_noteView_grid3Icon.setVisibility(View.VISIBLE);
            xml_noteView_listTitleIcon.setVisibility(View.GONE);
            xml_noteView_textValue.setText(getString(R.string.value_view_note_dialog3));
            settingNoteView2 = "3";
        } else if (settingNoteView.equals("3")) {
            xml_noteView_listIcon.setVisibility(View.GONE);
            xml_noteView_grid2Icon.setVisibility(View.GONE);
            xml_noteView_grid3Icon.setVisibility(View.GONE);
            xml_noteView_listTitleIcon.setVisibility(View.VISIBLE);
            xml_noteView_textValue.setText(getString(R.string.value_view_note_dialog0));
            settingNoteView2 = "0";
        }

        // Same two-way split as the start screen: 0 shows the full calendar, and anything else
        // shows the list form.
        Cursor cursorCalendarView = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'SETTING_CALENDAR_VIEW'", null);
        cursorCalendarView.moveToFirst();
        settingCalendarView = cursorCalendarView.getString(0);

        if (settingCalendarView.equals("0")) {
            xml_calendarView_calendarFullIcon.setVisibility(View.VISIBLE);
            xml_calendarView_calendarListIcon.setVisibility(View.GONE);
            xml_calendarView_textValue.setText(getString(R.string.value_view_calendar_dialog1));
        } else {
            xml_calendarView_calendarFullIcon.setVisibility(View.GONE);
            xml_calendarView_calendarListIcon.setVisibility(View.VISIBLE);
            xml_calendarView_textValue.setText(getString(R.string.value_view_calendar_dialog2));
        }

        // 달력시작일설정 - 0:일요일, 1:월요일, 2:토요일
        Cursor cursorWeekStartDay = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'SETTING_WEEK_START_DAY'", null);
        cursorWeekStartDay.moveToFirst();
        settingWeekStartDay = cursorWeekStartDay.getString(0);
        // Stored 0, 1 and 2 map to Sunday, Monday and Saturday, matching the dialog row order.
        if (settingWeekStartDay.equals("0")) {
            xml_week_start_day.setText(getString(R.string.setting_week_start_sunday));
        } else if (settingWeekStartDay.equals("1")) {
            xml_week_start_day.setText(getString(R.string.setting_week_start_monday));
        } else if (settingWeekStartDay.equals("2")) {
            xml_week_start_day.setText(getString(R.string.setting_week_start_saturday));
        } else {
            // When the stored value is none of 0, 1 or 2, the default comes from the device
            // locale. Certain language and country pairs (such as en with GB) and certain
            // countries alone start the week on Monday. Every other locale starts it on Sunday.
            // For example, a fr_CA device fails the fr with FR test, since its country is CA, and
            // is not in the country list, so it gets Sunday.
            if ((strLanguage.equals("en") && strCountry.equals("GB")) ||
                    strLanguage.equals("de") ||
                    (strLanguage.equals("es") && strCountry.equals("ES")) ||
                    (strLanguage.equals("fr") && strCountry.equals("FR")) ||
                    (strLanguage.equals("it")) ||
                    (strLanguage.equals("pt") && strCountry.equals("PT")) ||
                    (strLanguage.equals("ru")) ||
                    (strLanguage.equals("zh") && strCountry.equals("CN")) ||
                    (strCountry.equals("AT")) ||
                    (strCountry.equals("BE")) ||
                    (strCountry.equals("BG")) ||
                    (strCountry.equals("CH")) ||
                    (strCountry.equals("CZ")) ||
                    (strCountry.equals("DK")) ||
                    (strCountry.equals("FI")) ||
                    (strCountry.equals("GR")) ||
                    (strCountry.equals("IE")) ||
                    (strCountry.equals("IS")) ||
                    (strCountry.equals("LU")) ||
                    (strCountry.equals("NL")) ||
                    (strCountry.equals("NO")) ||
                    (strCountry.equals("PL")) ||
                    (strCountry.equals("RO")) ||
                    (strCountry.equals("RS")) ||
                    (strCountry.equals("SE")) ||
                    (strCountry.equals("SI")) ||
                    (strCountry.equals("SK")) ||
                    (strCountry.equals("TR")) ||
                    (strCountry.equals("HU"))
            ) {
                xml_week_start_day.setText(getString(R.string.setting_week_start_monday));
                // Only the field changes here, not the table, so the dialog preselects this locale
                // default until the user picks a value and it is saved.
                settingWeekStartDay = "1";
            } else {
                xml_week_start_day.setText(getString(R.string.setting_week_start_sunday));
                settingWeekStartDay = "0";
            }
        }

        Cursor cursorFontSize = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'SETTING_FONT_SIZE'", null);
        cursorFontSize.moveToFirst();
        settingFontSize = cursorFontSize.getString(0);
        // 0 is small and 1 is middle; any other value, including an unexpected one, shows the
        // large label.
        if (settingFontSize.equals("0")) {
            xml_fontSize_textValue.setText(getString(R.string.setting_fontSize_smallValue));
        } else if (settingFontSize.equals("1")) {
            xml_fontSize_textValue.setText(getString(R.string.setting_fontSize_middleValue));
        } else {
            xml_fontSize_textValue.setText(getString(R.string.setting_fontSize_largeValue));
        }

        Cursor cursorDefaultColor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'SETTING_DEFAULT_COLOR'", null);
        cursorDefaultColor.moveToFirst();

        settingDefaultColor = cursorDefaultColor.getString(0);
        // Codes 1 to 9 pick a numbered swatch drawable, deep under the Dark theme and soft
        // otherwise. Any other code leaves the swatch image as the layout defined it.
        if (color0.equals("Dark")) {
            if (settingDefaultColor.equals("1")) {
                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_deep01);
            } else if (settingDefaultColor.equals("2")) {
                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_deep02);
            } else if (settingDefaultColor.equals("3")) {
                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_deep03);
            } else if (settingDefaultColor.equals("4")) {
                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_deep04);
            } else if (settingDefaultColor.equals("5")) {
                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_deep05);
            } else if (settingDefaultColor.equals("6")) {
                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_deep06);
            } else if (settingDefaultColor.equals("7")) {
                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_deep07);
            } else if (settingDefaultColor.equals("8")) {
                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_deep08);
            } else if (settingDefaultColor.equals("9")) {
                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_deep09);
            }
        } else {
            if (settingDefaultColor.equals("1")) {
                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_soft01);
            } else if (settingDefaultColor.equals("2")) {
                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_soft02);
            } else if (settingDefaultColor.equals("3")) {
                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_soft03);
            } else if (settingDefaultColor.equals("4")) {
                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_soft04);
            } else if (settingDefaultColor.equals("5")) {
                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_soft05);
            } else if (settingDefaultColor.equals("6")) {
                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_soft06);
            } else if (settingDefaultColor.equals("7")) {
                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_soft07);
            } else if (settingDefaultColor.equals("8")) {
                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_soft08);
            } else if (settingDefaultColor.equals("9")) {
                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_soft09);
            }
        }

        Cursor cursorDefaultSort = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'SETTING_DEFAULT_SORT'", null);
        cursorDefaultSort.moveToFirst();
        settingDefaultSort = cursorDefaultSort.getString(0);
        // The dialog index equals the stored code, but the five labels use strings 1, 2, 3, 4 and
        // 6. Code 4 therefore shows value_sort_note_dialog6, and a code outside 0 to 4 leaves the
        // label unchanged.
        if (settingDefaultSort.equals("0")) {
            xml_defaultSort_textValue.setText(getString(R.string.value_sort_note_dialog1));
        } else if (settingDefaultSort.equals("1")) {
            xml_defaultSort_textValue.setText(getString(R.string.value_sort_note_dialog2));
        } else if (settingDefaultSort.equals("2")) {
            xml_defaultSort_textValue.setText(getString(R.string.value_sort_note_dialog3));
        } else if (settingDefaultSort.equals("3")) {
            xml_defaultSort_textValue.setText(getString(R.string.value_sort_note_dialog4));
        } else if (settingDefaultSort.equals("4")) {
            xml_defaultSort_textValue.setText(getString(R.string.value_sort_note_dialog6));
        }

        // All cursors are closed before the database, and only after every value has been copied
        // into fields.
        cursorInstallDate.close();
        cursorAppReviewYN.close();
        cursorStartScreen.close();
        cursorNoteView.close();
        cursorCalendarView.close();
        cursorWeekStartDay.close();
        cursorFontSize.close();
        cursorDefaultColor.close();
        cursorDefaultSort.close();
        db.close();

        // Each settings row opens its own dialog; the dialog does both the write and the redraw,
        // so nothing else runs here.
        xml_startScreen_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_startScreen();
            }
        });

        xml_noteView_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_noteView();
            }
        });

        xml_calendarView_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_calendarView();
            }
        });

        xml_week_start_day_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_weekStartDay();
            }
        });

        xml_fontSize_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_fontSize();
            }
        });

        xml_defaultColor_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current color0 is passed so the picker can use the same theme. The result
                // arrives later in colorDialogEvent rather than from show().
                colorDialog = new ColorDialog(MenuSettingsActivity.this, "2", color0, "0", "0", new ColorDialog.ColorDialogListener() {
                    @Override
                    public void colorDialogEvent(String selectedColor) {
                        // Uses the same code-to-drawable mapping as onCreate, so the swatch
                        // matches the one shown when the screen opened.
                        settingDefaultColor = selectedColor;
                        if (color0.equals("Dark")) {
                            if (settingDefaultColor.equals("1")) {
                                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_deep01);
                            } else if (settingDefaultColor.equals("2")) {
                                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_deep02);
                            } else if (settingDefaultColor.equals("3")) {
                                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_deep03);
                            } else if (settingDefaultColor.equals("4")) {
                                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_deep04);
                            } else if (settingDefaultColor.equals("5")) {
                                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_deep05);
                            } else if (settingDefaultColor.equals("6")) {
                                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_deep06);
                            } else if (settingDefaultColor.equals("7")) {
                                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_deep07);
                            } else if (settingDefaultColor.equals("8")) {
                                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_deep08);
                            } else if (settingDefaultColor.equals("9")) {
                                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_deep09);
                            }
                        } else {
                            if (settingDefaultColor.equals("1")) {
                                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_soft01);
                            } else if (settingDefaultColor.equals("2")) {
                                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_soft02);
                            } else if (settingDefaultColor.equals("3")) {
                                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_soft03);
                            } else if (settingDefaultColor.equals("4")) {
                                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_soft04);
                            } else if (settingDefaultColor.equals("5")) {
                                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_soft05);
                            } else if (settingDefaultColor.equals("6")) {
                                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_soft06);
                            } else if (settingDefaultColor.equals("7")) {
                                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_soft07);
                            } else if (settingDefaultColor.equals("8")) {
                                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_soft08);
                            } else if (settingDefaultColor.equals("9")) {
                                xml_defaultColor_colorValue.setBackgroundResource(R.drawable.memo_color_soft09);
                            }
                        }

                        // The pick is saved as soon as the callback runs, with a fresh helper that
                        // is closed right after the single UPDATE.
                        DBHelper dbHelper = new DBHelper(MenuSettingsActivity.this);
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        db.execSQL("UPDATE TB_SET_BSC   SET KEY_VAL = '" + settingDefaultColor + "' WHERE KEY_NM = 'SETTING_DEFAULT_COLOR'");
                        db.close();
                    }
                });
                colorDialog.show();
            }
        });

        xml_defaultSort_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_defaultSort();
            }
        });
    }

    /**
     * Nothing is reloaded on resume; the values shown are those read in onCreate and changed by
     * this screen's dialogs.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reads the three theme rows, closes the cursors and the database, and only then recolors the
     * toolbar and status bar. toolbar must already be bound. Under the Dark theme fixed colors are
     * used; otherwise Color.parseColor reads the stored strings and throws
     * IllegalArgumentException if one cannot be parsed.
     */
    public void setTheme() {
        DBHelper dbHelper = new DBHelper(MenuSettingsActivity.this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor colorCursor0 = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR0'", null);
        colorCursor0.moveToFirst();
        color0 = colorCursor0.getString(0);
        Cursor colorCursor1 = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR1'", null);
        colorCursor1.moveToFirst();
        color1 = colorCursor1.getString(0);
        Cursor colorCursor2 = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR2'", null);
        colorCursor2.moveToFirst();
        color2 = colorCursor2.getString(0);
        colorCursor0.close();
        colorCursor1.close();
        colorCursor2.close();
        db.close();
        // The equals check assumes the COLOR0 row exists; the fields are all read before any color
        // is applied.
        if (color0.equals("Dark")) {
            toolbar.setBackgroundColor(Color.parseColor("#424242"));
            getWindow().setStatusBarColor(Color.parseColor("#383838"));
        } else {
            toolbar.setBackgroundColor(Color.parseColor(color1));
            getWindow().setStatusBarColor(Color.parseColor(color2));
        }
    }

    /**
     * Shows a standard short toast for the given message.
     */
    private void showToast(String message) {
        Toast.makeText(MenuSettingsActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a short toast, then cancels it after 500 ms, so it disappears sooner than
     * Toast.LENGTH_SHORT alone would allow.
     */
    private void showToast2(String message) {
        Toast toast = Toast.makeText(MenuSettingsActivity.this, message, Toast.LENGTH_SHORT);
        toast.show();
        // A Handler built without a Looper binds to the calling thread's Looper, so this must be
        // called from a thread that has one, such as the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The lambda captures toast, which is effectively final, so it cancels the same
                // instance that was shown.
                toast.cancel();
            }
        }, 500);
    }

    /**
     * Keeps the default back behavior, which finishes this activity; the toolbar's up arrow also
     * ends up here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds a default ad request and sizes the banner to the screen width before loading it.
     */
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();         // 광고 요청 만들기(Ad Request 생성)
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);                                       // 광고 띄우기
    }

    /**
     * Converts the display width from pixels to density-independent pixels for the adaptive banner
     * size.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast drops the fraction; for example, 1080 pixels at density 2.625 gives 411.43,
        // which becomes 411.
        int adWidth = (int) (widthPixels / density);

        // The height is chosen by the ads library for that width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * No items are inflated; returning true still lets the menu be displayed, so the toolbar shows
     * only the up arrow.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the up arrow is handled, by going back; any other item returns false so normal menu
        // handling continues.
        switch (menuItem.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }
        return false;
    }

    // 시작화면 설정 다이얼로그
    public void dialog_startScreen() {
        // The row index is the stored value: 0 is the folder note screen and 1 is the calendar
        // note screen.
        final CharSequence[] list = {getString(R.string.menu_folder_note), getString(R.string.menu_calendar_note)};
        AlertDialog.Builder builder = new AlertDialog.Builder(MenuSettingsActivity.this);
        builder.setTitle(getString(R.string.setting_startScreen_label));
        // Cancel only closes the dialog; nothing is written unless a row is tapped.
        builder.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The preselected row comes from settingStartScreen, which must parse as 0 or 1 to match a
        // row.
        builder.setSingleChoiceItems(list, Integer.parseInt(settingStartScreen), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A tap saves the setting at once, with no separate confirm step; the field and
                // the table receive the same index.
                settingStartScreen = Integer.toString(which);
                DBHelper dbHelper = new DBHelper(MenuSettingsActivity.this);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                db.execSQL("UPDATE TB_SET_BSC   SET KEY_VAL = '" + which + "' WHERE KEY_NM = 'SETTING_START_SCREEN'");
                db.close();
                if (which == 0) {
                    xml_startScreen_noteIcon.setVisibility(View.VISIBLE);
                    xml_startScreen_calendarIcon.setVisibility(View.GONE);
                } else {
                    xml_startScreen_noteIcon.setVisibility(View.GONE);
                    xml_startScreen_calendarIcon.setVisibility(View.VISIBLE);
                }
                // The label comes from the same array the dialog listed, so the row text and the
                // chosen option always agree.
                xml_startScreen_textValue.setText(list[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    // 메모보기 설정 다이얼로그
    public void dialog_noteView() {
        // The rows are ordered list-title, list, two-column and three-column, matching the dialog0
        // to dialog3 strings. This differs from the stored code order described in onCreate.
        final CharSequence[] list = {getString(R.string.value_view_note_dialog0), getString(R.string.value_view_note_dialog1),
                getString(R.string.value_view_note_dialog2), getString(R.string.value_view_note_dialog3)};
        AlertDialog.Builder builder = new AlertDialog.Builder(MenuSettingsActivity.this);
        builder.setTitle(getString(R.string.menu_folder_note));
        builder.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // settingNoteView2 holds the row index, not the stored code, so the check mark lands on
        // the current view.
        builder.setSingleChoiceItems(list, Integer.parseInt(settingNoteView2), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String xml_noteTextView_noteMemoView = getString(R.string.value_view_note_dialog1);
                // These defaults apply only if which were outside 0 to 3, which four rows do not
                // produce.
                int valueNoteView = 0;
                if (which == 0) {
                    xml_noteTextView_noteMemoView = getString(R.string.value_view_note_dialog0);
                    // Row 0, list-title, is stored as code 3. Rows 1 to 3 are stored as codes 0 to
                    // 2, the reverse of the onCreate mapping.
                    valueNoteView = 3;
                } else if (which == 1) {
                    xml_noteTextView_noteMemoView = getString(R.string.value_view_note_dialog1);
                    valueNoteView = 0;
                } else if (which == 2) {
                    xml_noteTextView_noteMemoView = getString(R.string.value_view_note_dialog2);
                    valueNoteView = 1;
                } else if (which == 3) {
                    xml_noteTextView_noteMemoView = getString(R.string.value_view_note_dialog3);
                    valueNoteView = 2;
                }

                // Both fields are updated so a reopened dialog preselects this row and the stored
                // code stays consistent.
                settingNoteView = Integer.toString(valueNoteView);
                settingNoteView2 = Integer.toString(which);

                DBHelper dbHelper = new DBHelper(MenuSettingsActivity.this);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // The converted code is saved, not the row index; for example, picking row 0
                // writes 3.
                db.execSQL("UPDATE TB_SET_BSC   SET KEY_VAL = '" + valueNoteView + "' WHERE KEY_NM = 'SETTING_NOTE_VIEW'");
                db.close();

                // The icon is chosen from the stored code, in the same way onCreate chooses it.
                if (valueNoteView == 0) {
                    xml_noteView_listIcon.setVisibility(View.VISIBLE);
                    xml_noteView_grid2Icon.setVisibility(View.GONE);
                    xml_noteView_grid3Icon.setVisibility(View.GONE);
                    xml_noteView_listTitleIcon.setVisibility(View.GONE);
                } else if (valueNoteView == 1) {
                    xml_noteView_listIcon.setVisibility(View.GONE);
                    xml_noteView_grid2Icon.setVisibility(View.VISIBLE);
                    xml_noteView_grid3Icon.setVisibility(View.GONE);
                    xml_noteView_listTitleIcon.setVisibility(View.GONE);
                } else if (valueNoteView == 2) {
                    xml_noteView_listIcon.setVisibility(View.GONE);
                    xml_noteView_grid2Icon.setVisibility(View.GONE);
                    xml_noteView_grid3Icon.setVisibility(View.VISIBLE);
                    xml_noteView_listTitleIcon.setVisibility(View.GONE);
                } else if (valueNoteView == 3) {
                    xml_noteView_listIcon.setVisibility(View.GONE);
                    xml_noteView_grid2Icon.setVisibility(View.GONE);
                    xml_noteView_grid3Icon.setVisibility(View.GONE);
                    xml_noteView_listTitleIcon.setVisibility(View.VISIBLE);
                }

                xml_noteView_textValue.setText(xml_noteTextView_noteMemoView);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    // 달력형태 설정 다이얼로그
    public void dialog_calendarView() {
        // Row 0 is the full calendar and row 1 the list form, matching the codes read in onCreate.
        final CharSequence[] list = {getString(R.string.value_view_calendar_dialog1), getString(R.string.value_view_calendar_dialog2)};
        AlertDialog.Builder builder = new AlertDialog.Builder(MenuSettingsActivity.this);
        builder.setTitle(getString(R.string.menu_calendar_note));
        builder.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // settingCalendarView must hold 0 or 1 here for the current row to be checked.
        builder.setSingleChoiceItems(list, Integer.parseInt(settingCalendarView), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The row index is stored directly as the setting code, and the table write
                // happens before the icons change.
                settingCalendarView = Integer.toString(which);
                DBHelper dbHelper = new DBHelper(MenuSettingsActivity.this);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                db.execSQL("UPDATE TB_SET_BSC   SET KEY_VAL = '" + which + "' WHERE KEY_NM = 'SETTING_CALENDAR_VIEW'");
                db.close();
                if (which == 0) {
                    xml_calendarView_calendarFullIcon.setVisibility(View.VISIBLE);
                    xml_calendarView_calendarListIcon.setVisibility(View.GONE);
                } else {
                    xml_calendarView_calendarFullIcon.setVisibility(View.GONE);
                    xml_calendarView_calendarListIcon.setVisibility(View.VISIBLE);
                }
                xml_calendarView_textValue.setText(list[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    // 달력시작일설정 다이얼로그
    public void dialog_weekStartDay() {
        // The row order Sunday, Monday, Saturday matches the stored codes 0, 1 and 2.
        final CharSequence[] list = {getString(R.string.setting_week_start_sunday), getString(R.string.setting_week_start_monday), getString(R.string.setting_week_start_saturday)};
        AlertDialog.Builder builder = new AlertDialog.Builder(MenuSettingsActivity.this);
        builder.setTitle(getString(R.string.setting_week_start_day));
        builder.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // When the stored value was unrecognized, onCreate already replaced the field with the
        // locale default, so parsing succeeds here.
        builder.setSingleChoiceItems(list, Integer.parseInt(settingWeekStartDay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Saving here also fixes any locale-derived default into the table, since onCreate
                // never wrote it.
                settingWeekStartDay = Integer.toString(which);
                DBHelper dbHelper = new DBHelper(MenuSettingsActivity.this);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                db.execSQL("UPDATE TB_SET_BSC   SET KEY_VAL = '" + which + "' WHERE KEY_NM = 'SETTING_WEEK_START_DAY'");
                db.close();
                xml_week_start_day.setText(list[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    // 글자크기설정 다이얼로그
    public void dialog_fontSize() {
        // Rows 0 to 2 are small, middle and large, matching the codes onCreate checks.
        final CharSequence[] list = {getString(R.string.setting_fontSize_smallValue), getString(R.string.setting_fontSize_middleValue), getString(R.string.setting_fontSize_largeValue)};
        AlertDialog.Builder builder = new AlertDialog.Builder(MenuSettingsActivity.this);
        builder.setTitle(getString(R.string.setting_fontSize_label));
        builder.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // settingFontSize must be an integer string; a stored value other than 0 or 1 shows large
        // but preselects the row it parses to.
        builder.setSingleChoiceItems(list, Integer.parseInt(settingFontSize), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                settingFontSize = Integer.toString(which);
                DBHelper dbHelper = new DBHelper(MenuSettingsActivity.this);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                db.execSQL("UPDATE TB_SET_BSC   SET KEY_VAL = '" + which + "' WHERE KEY_NM = 'SETTING_FONT_SIZE'");
                db.close();
                xml_fontSize_textValue.setText(list[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    // 기본정렬 설정 다이얼로그
    public void dialog_defaultSort() {
        // Five rows map to stored codes 0 to 4; the fifth row uses the dialog6 string, in the same
        // way onCreate labels code 4.
        final CharSequence[] list = {getString(R.string.value_sort_note_dialog1), getString(R.string.value_sort_note_dialog2),
                getString(R.string.value_sort_note_dialog3), getString(R.string.value_sort_note_dialog4), getString(R.string.value_sort_note_dialog6)};
        AlertDialog.Builder builder = new AlertDialog.Builder(MenuSettingsActivity.this);
        builder.setTitle(getString(R.string.setting_defaultSort_label));
        builder.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The current code doubles as the checked row, since the sort codes and dialog rows share
        // one order.
        builder.setSingleChoiceItems(list, Integer.parseInt(settingDefaultSort), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The index is saved as the new code, and the label is taken from the list so it
                // matches the picked row.
                settingDefaultSort = Integer.toString(which);
                DBHelper dbHelper = new DBHelper(MenuSettingsActivity.this);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                db.execSQL("UPDATE TB_SET_BSC   SET KEY_VAL = '" + which + "' WHERE KEY_NM = 'SETTING_DEFAULT_SORT'");
                db.close();
                xml_defaultSort_textValue.setText(list[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }


}
