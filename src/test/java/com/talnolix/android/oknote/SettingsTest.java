/*
 * Robolectric tests for the settings and theme screens. They open dialogs from
 * MenuSettingsActivity or the drawer, pick entries in them, then check the TB_SET_BSC rows the app
 * wrote. Next they start a fresh MainActivity, or look at open screens, to see the stored choice
 * take effect in fragments, colours, text size and new notes. Dialog handlers run on the main
 * looper, so each pick, theme or drawer step idles it before the next check.
 */
package com.talnolix.android.oknote;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static com.talnolix.android.oknote.NotesTabTest.insertNote;
import static com.talnolix.android.oknote.NotesTabTest.titles;
import static com.talnolix.android.oknote.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void settingsAreSavedAndInForceAtTheNextStart() {
        insertNote("Yellow", "2", 2);
        insertNote("Purple", "9", 2);
        // Each layout click opens a list dialog that `pick` answers by position.
        MenuSettingsActivity settings = openSettings(startMain());
        settings.xml_startScreen_layout.performClick();
        pick(1);
        settings.xml_noteView_layout.performClick();
        // Note view position 2 is stored as "1"; the mapping is checked in
        // noteViewDialogOrderMapsToTheStoredViewBothWays.
        pick(2);
        settings.xml_calendarView_layout.performClick();
        pick(1);
        settings.xml_fontSize_layout.performClick();
        pick(2);
        settings.xml_defaultColor_layout.performClick();
        latestDialog().findViewById(R.id.xml_color_05).performClick();
        settings.xml_defaultSort_layout.performClick();
        pick(3);
        // Rows are ordered by REG_SQNO, so the joined string reads start screen, note view,
        // calendar view, font size, default colour, sort: 1,1,1,2,5,3.
        assertEquals("1,1,1,2,5,3", value("SELECT group_concat(KEY_VAL) FROM (SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM IN ('SETTING_START_SCREEN',"
                + " 'SETTING_NOTE_VIEW', 'SETTING_CALENDAR_VIEW', 'SETTING_FONT_SIZE', 'SETTING_DEFAULT_COLOR', 'SETTING_DEFAULT_SORT') ORDER BY REG_SQNO)"));

        MainActivity main = startMain();
        // Start screen 1 opens the main screen on page 1.
        assertEquals(1, main.viewPager.getCurrentItem());
        MainGridFragment grid = main.mainViewpager0Fragment.mainGrid2Fragment;
        // The stored note view "1" puts the grid fragment in page 0's frame, and calendar view "1"
        // puts the list fragment in page 1's frame.
        assertEquals(grid, frame(main, R.id.xml_viewpager0_frame));
        assertEquals(main.mainViewpager1Fragment.mainCalendarlistFragment, frame(main, R.id.xml_viewpager1_frame));
        // Yellow was inserted first, yet it is listed first here, which follows from the stored
        // sort.
        assertEquals(Arrays.asList("Yellow", "Purple"), titles(grid.xml_listview));

        grid.xml_insert_btn.performClick();
        latestDialog().findViewById(R.id.xml_memo_layout).performClick();
        NoteMemoActivity memo = next(main, NoteMemoActivity.class).get();
        // Font size 2 gives a 21sp title, checked in pixels through `sp`.
        assertEquals(sp(21), memo.xml_note_title.getTextSize(), 0.01f);
        memo.xml_note_title.setText("New");
        shadowOf(memo).clickMenuItem(R.id.action_save);
        // A new note takes the default colour, 5.
        assertEquals("5", value("SELECT COLOR_NO FROM TB_NOTE_DTL WHERE NOTE_TITLE = 'New'"));
    }

    @Test
    public void pickedThemeColoursTheMainAndOtherScreens() {
        MainActivity main = startMain();
        drawer(main, R.id.theme);
        theme(R.id.xml_color_07);

        // The theme is stored as three rows, COLOR0 to COLOR2: a mode and two colours, which
        // become the toolbar and status bar colours.
        assertEquals("White,#419644,#37803A", themeRows());
        assertBars(main, "#419644", "#37803A");
        assertBars(openSettings(main), "#419644", "#37803A");
        // The main screen, the screen opened from it and a fresh main screen must all read the
        // stored colours.
        assertBars(startMain(), "#419644", "#37803A");
    }

    @Test
    public void darkThemeUsesItsOwnGreysAndSwitchesBack() {
        MainActivity main = startMain();
        drawer(main, R.id.theme);
        theme(R.id.xml_radioButton_dark);
        assertEquals("Dark,#6E6E6E,#5E5E5E", themeRows());
        // In dark mode the bars use fixed greys, not the stored pair, and the list background uses
        // Common.memoDarkBColor.
        assertBars(main, "#22262B", "#1D2024");
        assertEquals(Color.parseColor(Common.memoDarkBColor),
                ((ColorDrawable) main.mainViewpager0Fragment.mainListFragment.xml_first_linearlayout.getBackground()).getColor());

        MenuSettingsActivity settings = openSettings(main);
        // Other screens use greys of their own in dark mode.
        assertBars(settings, "#424242", "#383838");
        settings.xml_defaultColor_layout.performClick();
        // Swatch 00 is hidden from the default-colour dialog while dark mode is on.
        assertEquals(View.GONE, latestDialog().findViewById(R.id.xml_color_00).getVisibility());

        // A swatch keeps the dark mode; the Light button brings the default blue back.
        drawer(main, R.id.theme);
        Dialog dialog = latestDialog();
        assertTrue(((RadioButton) dialog.findViewById(R.id.xml_radioButton_dark)).isChecked());
        theme(R.id.xml_color_12);
        assertEquals("Dark,#303F9F,#222D71", themeRows());
        assertBars(main, "#22262B", "#1D2024");
        drawer(main, R.id.theme);
        theme(R.id.xml_radioButton_white);
        assertEquals("White,#3483DB,#1D68BB", themeRows());
        assertBars(main, "#3483DB", "#1D68BB");
    }

    @Test
    public void noteViewDialogOrderMapsToTheStoredViewBothWays() {
        // Index is the dialog position and the value is what is stored for it, so position 0
        // stores "3", and stored "0" shows as position 1.
        String[] stored = {"3", "0", "1", "2"};
        // The note view as first stored shows as position 1; each later round expects the previous
        // pick to be checked.
        int previous = 1;
        for (int which = 0; which < 4; which++) {
            // A new settings screen each round proves that the checked position is read back from
            // the database.
            MenuSettingsActivity settings = Robolectric.buildActivity(MenuSettingsActivity.class).setup().get();
            settings.xml_noteView_layout.performClick();
            assertEquals(previous, ((AlertDialog) latestDialog()).getListView().getCheckedItemPosition());
            pick(which);
            assertEquals(stored[which], value("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'SETTING_NOTE_VIEW'"));
            previous = which;
        }
        // Stored view "3" must put the list-title fragment in page 0's frame.
        setting("SETTING_NOTE_VIEW", "3");
        MainActivity main = startMain();
        assertEquals(main.mainViewpager0Fragment.mainListTitleFragment, frame(main, R.id.xml_viewpager0_frame));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void unsetWeekStartFollowsTheLocaleUntilOneIsPicked() {
        MenuSettingsActivity settings = Robolectric.buildActivity(MenuSettingsActivity.class).setup().get();
        // Under de-DE, with no day picked, the screen shows Monday and the calendar starts with
        // the second weekday label.
        assertEquals(settings.getString(R.string.setting_week_start_monday), settings.xml_week_start_day.getText().toString());
        assertEquals(settings.getString(R.string.value_day_week2), firstWeekday());

        RuntimeEnvironment.setQualifiers("en-rUS");
        settings = Robolectric.buildActivity(MenuSettingsActivity.class).setup().get();
        assertEquals(settings.getString(R.string.setting_week_start_sunday), settings.xml_week_start_day.getText().toString());
        // Changing the locale changes what is shown, while the row still holds 9, so an unset week
        // start follows the current locale.
        assertEquals("9", value("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'SETTING_WEEK_START_DAY'"));
        assertEquals(settings.getString(R.string.value_day_week1), firstWeekday());

        settings.xml_week_start_day_layout.performClick();
        // Picking dialog position 2 writes "2", and the calendar then starts with the seventh
        // weekday label.
        pick(2);
        assertEquals("2", value("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'SETTING_WEEK_START_DAY'"));
        assertEquals(settings.getString(R.string.value_day_week7), firstWeekday());
    }

    private static MenuSettingsActivity openSettings(MainActivity main) {
        // Drawer items start screens on the main looper, so `drawer` idles before the intent is
        // read.
        drawer(main, R.id.settings);
        return next(main, MenuSettingsActivity.class).get();
    }

    private static void drawer(MainActivity main, int id) {
        NavigationView navigation = main.findViewById(R.id.navigation_view);
        navigation.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /** Clicks a view of the theme dialog; the main screen rebuilds its pages on the main looper. */
    private static void theme(int id) {
        latestDialog().findViewById(id).performClick();
        idle();
    }

    private static void pick(int which) {
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, which, which);
        idle();
    }

    private static void setting(String key, String value) {
        // Only updates an existing row; a key that has no row is left unset.
        db().execSQL("UPDATE TB_SET_BSC SET KEY_VAL = ? WHERE KEY_NM = ?", new Object[] {value, key});
    }

    /** The label of the first column of the month calendar on a fresh start. */
    private static String firstWeekday() {
        // Start screen 1 opens the main screen on the calendar page, so its first column label can
        // be read.
        setting("SETTING_START_SCREEN", "1");
        return startMain().mainViewpager1Fragment.mainCalendarfullFragment.xml_dow_sun.getText().toString();
    }

    private static String themeRows() {
        // Ordered by KEY_NM to give mode, then toolbar colour, then status bar colour.
        return value("SELECT group_concat(KEY_VAL) FROM (SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM IN ('COLOR0', 'COLOR1', 'COLOR2') ORDER BY KEY_NM)");
    }

    private static void assertBars(Activity activity, String toolbar, String statusBar) {
        View bar = activity.findViewById(R.id.app_toolbar);
        // The hex string is used as the assert message, so a failure names the expected colour.
        assertEquals(toolbar, Color.parseColor(toolbar), ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(statusBar, Color.parseColor(statusBar), activity.getWindow().getStatusBarColor());
    }

    private static Fragment frame(MainActivity main, int id) {
        return main.getSupportFragmentManager().findFragmentById(id);
    }

    private static float sp(float value) {
        // Converts sp to pixels with the same display metrics the app views use, for comparing
        // text sizes.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
    }

}
