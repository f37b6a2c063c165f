/*
 * Drives MainActivity and the screens it opens under Robolectric to check what happens when the
 * user leaves. Covered are the exit bottom sheet with its ad, the review prompt that takes the
 * sheet's place in certain windows after install, the interstitial recorded when backing out of a
 * sub-screen, the purchase flag that suppresses both, billing results and the crash restart. State
 * is seeded through rows of TB_SET_BSC and the "OKNote_prefs" shared preferences. Most tests start
 * main, press back, call idle(), then inspect fragments, dialogs, started intents or stored
 * values.
 */
package com.talnolix.android.oknote;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.talnolix.android.oknote.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExitAdsBillingTest {

    @Test
    public void backOnTheMainScreenShowsTheExitSheetWithTheAdAndItsRowClosesTheApp() {
        // The ad template must already be visible on the main screen, so the later check on the
        // sheet's own ad_template is not satisfied by this view.
        MainActivity main = startMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ad_template).getVisibility());

        // The fragment manager is searched only after idle(), so work posted by the back press has
        // run first.
        main.onBackPressed();
        idle();
        ExitBottomSheetFragment sheet = exitSheet(main);
        assertNotNull("no exit sheet", sheet);
        assertTrue(sheet.getDialog().isShowing());
        assertEquals(View.VISIBLE, sheet.getView().findViewById(R.id.ad_template).getVisibility());
        // Back alone must not finish the activity; only the sheet's finish row does, as the next
        // click shows.
        assertFalse(main.isFinishing());

        sheet.getView().findViewById(R.id.xml_app_finish_layout).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitSheetShownWhileTheScreenIsRecreatedStillClosesTheApp() {
        // setup() takes the activity to resumed; recreate() then destroys it and builds a new
        // instance, so the sheet must be restored into the new fragment manager and its click must
        // finish the new instance.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().onBackPressed();
        idle();
        MainActivity main = controller.recreate().get();
        idle();
        ExitBottomSheetFragment sheet = exitSheet(main);
        assertNotNull("no exit sheet", sheet);
        sheet.getView().findViewById(R.id.xml_app_finish_layout).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backWithTheDrawerOpenOnlyClosesTheDrawer() {
        MainActivity main = startMain();
        // Passing false skips the animation so the drawer is open at once; back must then neither
        // add the sheet nor finish.
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        idle();
        assertNull(exitSheet(main));
        assertFalse(main.isFinishing());
    }

    @Test
    public void reviewDialogCancelRecordsTheStageReachedByDaysSinceInstall() {
        // Each row holds days since install, the stored APP_REVIEW_YN before, and the value
        // expected after Cancel; for example {"12","X","V"} installs 12 days ago with X stored and
        // expects V. The notice date is set to yesterday so the once-a-day rule does not block the
        // prompt.
        String[][] stages = {{"7", "N", "X"}, {"12", "X", "V"}, {"17", "V", "W"}, {"22", "W", "Z"}};
        for (String[] stage : stages) {
            installedDaysAgo(Integer.parseInt(stage[0]));
            setting("APP_REVIEW_YN", stage[1]);
            setting("APP_REVIEW_NOTICE_DATE", daysAgo(1));
            // Settings are rewritten on each pass and a fresh main screen is started, so passes do
            // not depend on each other's screens.
            MainActivity main = startMain();

            main.onBackPressed();
            idle();
            AlertDialog review = (AlertDialog) latestDialog();
            assertTrue(stage[0], review.isShowing());
            // Matching the message against common_app_review shows that this dialog, and not some
            // other one, is the review prompt.
            assertEquals(main.getString(R.string.common_app_review), ((TextView) review.findViewById(android.R.id.message)).getText().toString());
            review.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();

            // Cancel advances the stored stage and stamps today's date. The activity finishes
            // without the exit sheet ever being added.
            assertEquals(stage[2], value("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'APP_REVIEW_YN'"));
            assertEquals(Common.getCurrentDate(), value("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'APP_REVIEW_NOTICE_DATE'"));
            assertTrue(stage[0], main.isFinishing());
            assertNull(exitSheet(main));
        }
    }

    @Test
    public void reviewDialogOkOpensTheStorePage() {
        // APP_REVIEW_YN keeps the value the database starts with. At 7 days with yesterday's
        // notice date, back is expected to show the review prompt, which confirm() answers.
        installedDaysAgo(7);
        setting("APP_REVIEW_NOTICE_DATE", daysAgo(1));
        MainActivity main = startMain();
        main.onBackPressed();
        idle();
        confirm();

        // The accepted review starts a VIEW intent for this package's store details page. It
        // stores "Y", and the case {12,"Y",1} in the next test shows that this stops later
        // prompts.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.talnolix.android.oknote", store.getDataString());
        assertEquals("Y", value("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'APP_REVIEW_YN'"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void reviewIsAskedOnlyOnceADayAndOnlyInItsStageOtherwiseTheSheetShows() {
        // already asked today, answered for this stage, too early, too late, reviewed
        Object[][] cases = {{7, "N", 0}, {7, "X", 1}, {3, "N", 1}, {30, "N", 1}, {12, "Y", 1}};
        // Each case is {days since install, APP_REVIEW_YN, days since the last notice}. In every
        // case the sheet shows instead and the stored flag is left as it was; for example
        // {7,"N",0} matches a review window but was already asked today.
        for (Object[] c : cases) {
            installedDaysAgo((Integer) c[0]);
            setting("APP_REVIEW_YN", (String) c[1]);
            setting("APP_REVIEW_NOTICE_DATE", daysAgo((Integer) c[2]));
            MainActivity main = startMain();
            main.onBackPressed();
            idle();
            assertNotNull(c[0] + " " + c[1], exitSheet(main));
            assertEquals((String) c[1], value("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'APP_REVIEW_YN'"));
        }
    }

    @Test
    public void paidAppFinishesOnBackWithoutTheSheet() {
        // commit() writes synchronously, so the flag is stored before startMain runs.
        prefs().edit().putString("inappPurchaseYN", "Y").commit();
        MainActivity main = startMain();
        main.onBackPressed();
        idle();
        assertNull(exitSheet(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void interstitialShowsOnLeavingEachScreenThirtyDaysAfterInstall() {
        // Thirty-five days since install is past the thirty-day mark; each pass of the loop covers
        // one of the four screens that open() can reach.
        installedDaysAgo(35);
        for (int screen = 0; screen < 4; screen++) {
            // The stamp is removed on each pass so an interstitial recorded on the previous screen
            // does not count as recent.
            prefs().edit().remove("showFullAdDateTime").commit();
            MainActivity main = startMain();
            // The stamp must be no earlier than this moment. A string comparison orders stamps
            // correctly only when both use the same fixed-width digit format.
            String before = Common.getCurrentDateTime();
            Activity opened = open(main, screen);
            opened.onBackPressed();
            assertTrue(opened.getClass().getSimpleName(), opened.isFinishing());
            String shown = prefs().getString("showFullAdDateTime", null);
            assertNotNull(opened.getClass().getSimpleName(), shown);
            assertTrue(shown.compareTo(before) >= 0);
        }
    }

    @Test
    public void interstitialIsNotShownTooSoonAfterInstallOrTheLastOneOrWhenPaid() {
        // The stamp is the current time minus 7,200,000 ms. Cases are {days since install, last
        // interstitial stamp, inappPurchaseYN}: too soon after install, shown two hours ago, and
        // paid.
        String twoHoursAgo = new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis() - 2 * 3600 * 1000L);
        Object[][] cases = {{20, null, "N"}, {35, twoHoursAgo, "N"}, {35, null, "Y"}};
        for (Object[] c : cases) {
            installedDaysAgo((Integer) c[0]);
            MainActivity main = startMain();
            for (int screen = 0; screen < 4; screen++) {
                // The values are reset before each screen because one main screen is reused across
                // all four. A null putString removes the key.
                prefs().edit().putString("showFullAdDateTime", (String) c[1]).putString("inappPurchaseYN", (String) c[2]).commit();
                Activity opened = open(main, screen);
                opened.onBackPressed();
                // An unchanged stamp after back means no interstitial was recorded.
                assertEquals(opened.getClass().getSimpleName() + " " + c[0], c[1], prefs().getString("showFullAdDateTime", null));
            }
        }
    }

    @Test
    public void billingAnswersUnpaidAndAForgedPurchaseIsRefused() {
        MainActivity main = startMain();
        // With no purchase, billing leaves "N" both in the preferences and in the activity's
        // field.
        assertEquals("N", prefs().getString("inappPurchaseYN", null));
        assertEquals("N", main.inappPurchaseYN);

        // Builds a result that looks like a billing response: response code 0, purchase data for
        // product oknote0001, and a signature string. It is delivered with request code 32459.
        Intent forged = new Intent()
                .putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"oknote0001\",\"purchaseToken\":\"t\",\"developerPayload\":\"\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl");
        shadowOf(main).callOnActivityResult(32459, Activity.RESULT_OK, forged);
        idle();
        // The purchase is refused. The flag stays "N", a toast reports code 102, and back still
        // shows the exit sheet as for an unpaid user.
        assertEquals("N", prefs().getString("inappPurchaseYN", null));
        assertEquals("Error!!  (Code : 102)", ShadowToast.getTextOfLatestToast());

        main.onBackPressed();
        idle();
        assertNotNull(exitSheet(main));
    }

    @Test
    public void resultsThatBillingDoesNotKnowAreHandedOn() {
        MainActivity main = startMain();
        List<ActivityResult> results = new ArrayList<>();
        // A launcher registered under its own key receives this result. MainActivity's result
        // handling must pass on results it does not own instead of consuming them.
        main.getActivityResultRegistry().register("other", new ActivityResultContracts.StartActivityForResult(), results::add)
                .launch(new Intent(Intent.ACTION_PICK));
        Intent request = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("picked", "x"));
        idle();
        assertEquals(Activity.RESULT_OK, results.get(0).getResultCode());
        assertEquals("x", results.get(0).getData().getStringExtra("picked"));
    }

    @Test
    public void uncaughtExceptionRestartsTheLauncherActivity() {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        // The application installs its handler as the JVM-wide default.
        assertSame(app.getUncaughtExceptionHandler(), Thread.getDefaultUncaughtExceptionHandler());
        SecurityManager old = System.getSecurityManager();
        // checkExit throws, so a System.exit call inside the handler surfaces as a
        // SecurityException instead of stopping the test JVM. The empty checkPermission overrides
        // let every other check, including restoring the manager, pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }
        });
        try {
            app.getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            // Reached only if the handler returns without calling System.exit.
            fail("System.exit was not called");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restored in finally so later tests run without this manager even when an assertion
            // fails.
            System.setSecurityManager(old);
        }
        // The restart intent must target MainActivity. Masking checks only the NEW_TASK and
        // CLEAR_TASK bits, so other flags on the intent are allowed.
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /** Opens, as a user does, the memo, checklist, search or calendar list screen. */
    private static Activity open(MainActivity main, int screen) {
        // Screens 0 and 1 go through the notes tab's insert button and pick the memo or checklist
        // row; 2 goes through the drawer's search item. Any other value reaches the calendar tab's
        // memo count.
        if (screen == 0 || screen == 1) {
            // Page 0 is selected and idled first so the list fragment and its insert button are in
            // place before the click.
            main.viewPager.setCurrentItem(0);
            idle();
            main.mainViewpager0Fragment.mainListFragment.xml_insert_btn.performClick();
            latestDialog().findViewById(screen == 0 ? R.id.xml_memo_layout : R.id.xml_checklist_layout).performClick();
            Class<? extends Activity> type = screen == 0 ? NoteMemoActivity.class : NoteChecklistActivity.class;
            return next(main, type).get();
        } else if (screen == 2) {
            ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.search, 0);
            return next(main, SearchActivity.class).get();
        }
        ((ViewPager) main.findViewById(R.id.xml_view_pager)).setCurrentItem(1);
        idle();
        MainCalendarfullFragment full = main.mainViewpager1Fragment.mainCalendarfullFragment;
        full.xml_basym_memo_cnt_layout.performClick();
        return next(main, CalendarListActivity.class).get();
    }

    private static ExitBottomSheetFragment exitSheet(MainActivity main) {
        // Only fragments added directly to the activity's manager are searched; the first
        // ExitBottomSheetFragment found is returned, or null when there is none.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExitBottomSheetFragment) {
                return (ExitBottomSheetFragment) fragment;
            }
        }
        return null;
    }

    private static String daysAgo(int days) {
        // Calendar.add rolls over month and year boundaries, so subtracting more days than the
        // current day of month still gives a valid date.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -days);
        return new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
    }

    private static void installedDaysAgo(int days) {
        // Days since install are set by moving INSTALL_DATE back instead of changing the clock.
        setting("INSTALL_DATE", daysAgo(days));
    }

    private static void setting(String key, String value) {
        // An UPDATE changes only rows that already exist, so a key with no row in TB_SET_BSC is
        // silently left unset.
        db().execSQL("UPDATE TB_SET_BSC SET KEY_VAL = ? WHERE KEY_NM = ?", new String[] {value, key});
    }

    private static SharedPreferences prefs() {
        // This is the preferences file the tests read the app's purchase, interstitial and folder
        // flags from.
        return RuntimeEnvironment.getApplication().getSharedPreferences("OKNote_prefs", Context.MODE_PRIVATE);
    }
}
