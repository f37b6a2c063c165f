/*
 * Robolectric tests that drive the lock settings screen, the password screen and the app-run,
 * diary and folder locks end to end. Each test starts MainActivity through TestSupport, opens lock
 * settings from the navigation drawer and presses the digit buttons of PasswordActivity.
 * Robolectric does not deliver activity results by itself, so handBack passes the finished
 * password screen's result code and intent back to the caller. State shared between screens lives
 * in the "OKNote_prefs" preferences (integratedPassword, appRunLock, diaryLock) and in
 * TB_FOLDER_BSC and TB_NOTE_DTL, read back through TestSupport.
 */
package com.talnolix.android.oknote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockTest {

    @Test
    public void passwordIsRegisteredByTypingItTwiceWithTheDeleteKey() {
        // No password is stored, so the label reads "create" and the next started activity is the
        // one launched by clicking the password row.
        MenuLockSettingsActivity lock = openLock(TestSupport.startMain());
        assertEquals(lock.getString(R.string.lockSetting_password_create), lock.xml_password_textValue.getText().toString());
        lock.xml_password_layout.performClick();
        Intent ask = shadowOf(lock).getNextStartedActivity();
        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class, ask).setup().get();

        // First entry; the screen then asks for it a second time instead of storing it.
        type(password, "1234");
        assertEquals(password.getString(R.string.password_enter_password_again), password.xml_password_label.getText().toString());
        // The second entry differs from the first (1235 vs 1234), so a mismatch toast shows, the
        // prompt resets to the first step and the default "N" comes back, meaning nothing was
        // saved.
        type(password, "1235");
        assertEquals(password.getString(R.string.password_inconsistency_enter_password), ShadowToast.getTextOfLatestToast());
        assertEquals(password.getString(R.string.password_enter_password), password.xml_password_label.getText().toString());
        assertEquals("N", prefs().getString("integratedPassword", "N"));

        // Delete removes one digit per press: 1,2,9 becomes "12", then "1", and 2,3,4 then make
        // the first entry "1234", which the following 1234 confirms.
        type(password, "129");
        password.xml_button_delete.performClick();
        password.xml_button_delete.performClick();
        type(password, "234");
        type(password, "1234");
        assertEquals("1234", prefs().getString("integratedPassword", "N"));
        assertEquals(password.getString(R.string.password_set_password), ShadowToast.getTextOfLatestToast());
        // A successful registration finishes the screen, which handBack requires before it passes
        // on the result.
        assertTrue(password.isFinishing());

        // The label only switches to "change" after lock settings receives the result.
        handBack(lock, ask, password);
        assertEquals(lock.getString(R.string.lockSetting_password_change), lock.xml_password_textValue.getText().toString());
    }

    @Test
    public void passwordIsChangedAfterTheCheckAndRemovedWithTheLocks() {
        // commit() writes synchronously, so the activity opened next already sees these values.
        prefs().edit().putString("integratedPassword", "1234").putString("appRunLock", "Y").putString("diaryLock", "Y").commit();
        MenuLockSettingsActivity lock = openLockWithPassword("1234");
        assertFalse(lock.isFinishing());
        assertEquals(lock.getString(R.string.lockSetting_password_change), lock.xml_password_textValue.getText().toString());

        lock.xml_password_layout.performClick();
        Intent ask = shadowOf(lock).getNextStartedActivity();
        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class, ask).setup().get();
        // With a password already set, the password row leads to the two-entry set flow; the new
        // value is checked once it has been handed back.
        type(password, "5678");
        type(password, "5678");
        handBack(lock, ask, password);
        assertEquals("5678", prefs().getString("integratedPassword", "N"));

        lock.xml_lockInit_layout.performClick();
        TestSupport.confirm();
        // Defaults of null prove "N" was actually written on removal, not just missing, and both
        // lock flags are reset with their open icons shown.
        assertEquals("N", prefs().getString("integratedPassword", null));
        assertEquals("N", prefs().getString("appRunLock", null));
        assertEquals("N", prefs().getString("diaryLock", null));
        assertEquals(View.VISIBLE, lock.xml_appRun_lock_open.getVisibility());
        assertEquals(View.VISIBLE, lock.xml_diary_lock_open.getVisibility());
    }

    @Test
    public void appRunLockAsksForThePasswordAtTheNextStartAndClosesTheAppOnBack() {
        prefs().edit().putString("integratedPassword", "1234").commit();
        MenuLockSettingsActivity lock = openLockWithPassword("1234");
        // With a stored password, one click turns the app-run lock on and shows the locked icon.
        lock.xml_appRun_lock_layout.performClick();
        assertEquals("Y", prefs().getString("appRunLock", "N"));
        assertEquals(View.VISIBLE, lock.xml_appRun_lock.getVisibility());

        // Because appRunLock is "Y", a fresh MainActivity starts the password screen right away.
        MainActivity refused = TestSupport.startMain();
        Intent ask = shadowOf(refused).getNextStartedActivity();
        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class, ask).setup().get();
        // A wrong entry (4321 vs 1234) only toasts and keeps the screen open for another try; only
        // Back ends it, and that refusal, once handed back, finishes MainActivity.
        type(password, "4321");
        assertEquals(password.getString(R.string.password_inconsistency), ShadowToast.getTextOfLatestToast());
        assertFalse(password.isFinishing());
        pressBack(password);
        handBack(refused, ask, password);
        assertTrue(refused.isFinishing());

        // A second start with the correct digits is let through and the main screen stays open.
        MainActivity opened = TestSupport.startMain();
        ask = shadowOf(opened).getNextStartedActivity();
        password = Robolectric.buildActivity(PasswordActivity.class, ask).setup().get();
        type(password, "1234");
        handBack(opened, ask, password);
        assertFalse(opened.isFinishing());
    }

    @Test
    public void diaryLockAsksForThePasswordWhenADiaryIsOpenedFromTheCalendar() {
        prefs().edit().putString("integratedPassword", "1234").commit();
        MenuLockSettingsActivity lock = openLockWithPassword("1234");
        lock.xml_diary_lock_layout.performClick();
        assertEquals("Y", prefs().getString("diaryLock", "N"));
        // The diary is stored for today, so today's calendar cell lists it.
        int diary = insertDiary();

        MainActivity main = TestSupport.startMain();
        // Page 1 of the pager holds the calendar; the grid is read only after TestSupport.idle()
        // has run.
        main.viewPager.setCurrentItem(1);
        TestSupport.idle();
        GridView grid = main.mainViewpager1Fragment.mainCalendarfullFragment.xml_gridview;
        // Walk the grid cells until one's date equals today; the month shown on start contains
        // today, so the scan stops on it.
        int day = 0;
        while (!Common.getCurrentDate().equals(((TdsDay) grid.getItemAtPosition(day)).get_ocu_dt())) day++;
        grid.performItemClick(null, day, day);
        CalendarListActivity list = TestSupport.next(main, CalendarListActivity.class).get();
        ListView rows = list.xml_listview;
        // performItemClick needs a row view, so one is built from the adapter for row 0, the only
        // diary.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, rows.getAdapter().getItemId(0));
        NoteMemoActivity note = TestSupport.next(list, NoteMemoActivity.class).get();

        // reg_sqno matching the inserted id shows the diary itself opened; its password request
        // carries the same passwordDs marker that lock settings uses for its own entry check.
        assertEquals(diary, note.reg_sqno);
        Intent ask = shadowOf(note).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("확인", ask.getStringExtra("passwordDs"));
    }

    @Test
    public void lockedFolderAsksForThePasswordWhenItsNoteIsOpened() {
        prefs().edit().putString("integratedPassword", "1234").commit();
        int folder = NotesTabTest.insertFolder("Private");
        NotesTabTest.insertNote("Secret", "1", folder);
        MenuLockSettingsActivity lock = openLockWithPassword("1234");
        // The open-lock icon of the first folder row locks the folder; both LOCK_YN and
        // RUNTIME_LOCK_YN become "Y", read concatenated as "YY".
        folderRow(lock, 0).findViewById(R.id.xml_lock_open_layout).performClick();
        assertEquals("YY", TestSupport.value("SELECT LOCK_YN || RUNTIME_LOCK_YN FROM TB_FOLDER_BSC WHERE REG_SQNO = " + folder));

        MainActivity main = TestSupport.startMain();
        ListView list = main.mainViewpager0Fragment.mainListFragment.xml_listview;
        // The first list row is the note inside the locked folder.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
        NoteMemoActivity note = TestSupport.next(main, NoteMemoActivity.class).get();
        Intent ask = shadowOf(note).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), ask.getComponent().getClassName());
        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class, ask).setup().get();
        // Backing out of the password screen finishes the note as well.
        pressBack(password);
        handBack(note, ask, password);
        assertTrue(note.isFinishing());
    }

    @Test
    public void backOnThePasswordScreenAnswersNoOnlyForACheck() {
        prefs().edit().putString("integratedPassword", "1234").commit();
        // With a password stored, opening lock settings starts a check at once; Back there answers
        // RESULT_OK with passwordYN "N", and lock settings closes.
        MenuLockSettingsActivity lock = openLock(TestSupport.startMain());
        Intent check = shadowOf(lock).getNextStartedActivity();
        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class, check).setup().get();
        pressBack(password);
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
        assertEquals("N", shadowOf(password).getResultIntent().getStringExtra("passwordYN"));
        handBack(lock, check, password);
        assertTrue(lock.isFinishing());

        // In contrast, Back in the set flow after one digit cancels with no result intent, so lock
        // settings stays open and the old password is kept.
        lock = openLockWithPassword("1234");
        lock.xml_password_layout.performClick();
        Intent set = shadowOf(lock).getNextStartedActivity();
        password = Robolectric.buildActivity(PasswordActivity.class, set).setup().get();
        type(password, "9");
        pressBack(password);
        assertTrue(password.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(password).getResultCode());
        assertNull(shadowOf(password).getResultIntent());
        handBack(lock, set, password);
        assertFalse(lock.isFinishing());
        assertEquals("1234", prefs().getString("integratedPassword", "N"));
    }

    @Test
    public void locksNeedAPasswordFirst() {
        int folder = NotesTabTest.insertFolder("Private");
        MenuLockSettingsActivity lock = openLock(TestSupport.startMain());
        // Each lock toggle without a password shows this toast, while removal shows
        // lockSetting_have_not_password instead.
        String first = lock.getString(R.string.note_integrated_password2);

        lock.xml_appRun_lock_layout.performClick();
        assertEquals(first, ShadowToast.getTextOfLatestToast());
        lock.xml_diary_lock_layout.performClick();
        assertEquals(first, ShadowToast.getTextOfLatestToast());
        folderRow(lock, 0).findViewById(R.id.xml_lock_open_layout).performClick();
        assertEquals(first, ShadowToast.getTextOfLatestToast());
        lock.xml_lockInit_layout.performClick();
        assertEquals(lock.getString(R.string.lockSetting_have_not_password), ShadowToast.getTextOfLatestToast());

        // Null defaults prove the refused toggles wrote nothing at all.
        assertNull(prefs().getString("appRunLock", null));
        assertNull(prefs().getString("diaryLock", null));
        assertEquals("NN", TestSupport.value("SELECT LOCK_YN || RUNTIME_LOCK_YN FROM TB_FOLDER_BSC WHERE REG_SQNO = " + folder));
        assertEquals(View.VISIBLE, lock.xml_appRun_lock_open.getVisibility());
    }

    @Test
    public void locksToggleOffAgainAndOnlyUserFoldersAreListed() {
        prefs().edit().putString("integratedPassword", "1234").commit();
        int gone = NotesTabTest.insertFolder("Gone");
        // This folder is marked deleted right after insertion.
        TestSupport.db().execSQL("UPDATE TB_FOLDER_BSC SET DEL_YN = 'Y' WHERE REG_SQNO = " + gone);
        int folder = NotesTabTest.insertFolder("Private");
        MenuLockSettingsActivity lock = openLockWithPassword("1234");
        // Two items are counted and row 0 is the live "Private" folder.
        assertEquals(2, lock.xml_recyclerview.getAdapter().getItemCount());

        View row = folderRow(lock, 0);
        assertEquals("Private", ((TextView) row.findViewById(R.id.xml_folder_name)).getText().toString());
        // Locking and then unlocking the same row leaves "NN" and the open icon visible again.
        row.findViewById(R.id.xml_lock_open_layout).performClick();
        row.findViewById(R.id.xml_lock_layout).performClick();
        assertEquals("NN", TestSupport.value("SELECT LOCK_YN || RUNTIME_LOCK_YN FROM TB_FOLDER_BSC WHERE REG_SQNO = " + folder));
        assertEquals(View.VISIBLE, row.findViewById(R.id.xml_lock_open_layout).getVisibility());

        // Two app-run clicks cancel out to "N"; one diary click gives "Y".
        lock.xml_appRun_lock_layout.performClick();
        lock.xml_appRun_lock_layout.performClick();
        lock.xml_diary_lock_layout.performClick();
        assertEquals("N", prefs().getString("appRunLock", null));
        assertEquals("Y", prefs().getString("diaryLock", null));
        assertEquals(View.VISIBLE, lock.xml_appRun_lock_open.getVisibility());
        assertEquals(View.VISIBLE, lock.xml_diary_lock.getVisibility());
    }

    @Test
    public void afterRemovingThePasswordTheLocksNeedANewOne() {
        prefs().edit().putString("integratedPassword", "1234").putString("appRunLock", "Y").putString("diaryLock", "Y").commit();
        MenuLockSettingsActivity lock = openLockWithPassword("1234");
        // After removal, toggling app-run is refused with the no-password toast and its flag stays
        // "N".
        lock.xml_lockInit_layout.performClick();
        TestSupport.confirm();

        lock.xml_appRun_lock_layout.performClick();
        assertEquals(lock.getString(R.string.note_integrated_password2), ShadowToast.getTextOfLatestToast());
        assertEquals("N", prefs().getString("appRunLock", null));

        // With no password stored, the password row starts the set flow directly; after 5555 is
        // registered both toggles work again.
        lock.xml_password_layout.performClick();
        Intent set = shadowOf(lock).getNextStartedActivity();
        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class, set).setup().get();
        type(password, "5555");
        type(password, "5555");
        handBack(lock, set, password);
        lock.xml_appRun_lock_layout.performClick();
        lock.xml_diary_lock_layout.performClick();
        assertEquals("Y", prefs().getString("appRunLock", null));
        assertEquals("Y", prefs().getString("diaryLock", null));
        assertEquals(View.VISIBLE, lock.xml_appRun_lock.getVisibility());
    }

    /**
     * Opens lock settings through the drawer's R.id.lock menu item and returns the screen that
     * main started.
     */
    private static MenuLockSettingsActivity openLock(MainActivity main) {
        NavigationView drawer = main.findViewById(R.id.navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.lock, 0);
        return TestSupport.next(main, MenuLockSettingsActivity.class).get();
    }

    /** Opens lock settings from the drawer and passes its password check. */
    private static MenuLockSettingsActivity openLockWithPassword(String digits) {
        // Asserts that the first started activity is the entry check, identified by its passwordDs
        // marker, before typing the digits into it.
        MenuLockSettingsActivity lock = openLock(TestSupport.startMain());
        Intent check = shadowOf(lock).getNextStartedActivity();
        assertEquals("확인", check.getStringExtra("passwordDs"));
        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class, check).setup().get();
        type(password, digits);
        handBack(lock, check, password);
        return lock;
    }

    private static void type(PasswordActivity password, String digits) {
        // Each character is turned into a view id named "xml_button" plus the character and looked
        // up at run time, so only digit characters match buttons.
        for (char digit : digits.toCharArray()) {
            password.findViewById(password.getResources().getIdentifier("xml_button" + digit, "id", password.getPackageName())).performClick();
        }
    }

    private static void pressBack(Activity activity) {
        // Both halves are sent because Activity handles Back on key-up after a tracked key-down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Hands what the finished password screen set back to the screen that asked for it. */
    private static void handBack(Activity from, Intent ask, PasswordActivity password) {
        // The result is only passed on once the password screen is finishing; receiveResult then
        // delivers it to the caller's onActivityResult.
        assertTrue(password.isFinishing());
        shadowOf(from).receiveResult(ask, shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
    }

    private static View folderRow(MenuLockSettingsActivity lock, int position) {
        RecyclerView list = lock.xml_recyclerview;
        // A layout pass gives the RecyclerView a size so it binds view holders; without it
        // findViewHolderForAdapterPosition finds none.
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int insertDiary() {
        // Seeds a diary (page '1', type '3') dated today in folder 2 and returns the highest
        // REG_SQNO, which is this row as long as nothing else inserts in between.
        String now = Common.getCurrentDateTime();
        TestSupport.db().execSQL("INSERT INTO TB_NOTE_DTL (VIEWPAGER_DS, NOTE_TYPE, OCU_DT, OCU_TM, FOLDER_REG_SQNO, BF_FOLDER_REG_SQNO, NOTE_TITLE, NOTE_CONTENT,"
                + " COLOR_NO, CHLST_COMPLETE_YN, PIN_YN, LOCK_YN, ALARM_YN, DEL_YN, REG_DTM, UPD_DTM, USE_DTM)"
                + " VALUES ('1', '3', ?, '1200', 2, 2, '', 'dear diary', '1', 'N', 'N', 'N', 'N', 'N', ?, ?, ?)",
                new Object[]{Common.getCurrentDate(), now, now, now});
        return Integer.parseInt(TestSupport.value("SELECT MAX(REG_SQNO) FROM TB_NOTE_DTL"));
    }

    private static SharedPreferences prefs() {
        // The same preferences file the app reads; Robolectric starts each test with a fresh
        // application, so it begins empty.
        return RuntimeEnvironment.getApplication().getSharedPreferences("OKNote_prefs", Context.MODE_PRIVATE);
    }
}
