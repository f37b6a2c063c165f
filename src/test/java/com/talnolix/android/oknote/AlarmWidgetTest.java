/*
 * Runs the notes app's reminder and widget flows under Robolectric. Reminders are set on memos and
 * on checklist items through the date and time dialogs, and the tests check the notifications
 * these post, what tapping them opens, which alarms are set again after boot, and the note widget
 * with its setup screen. Each test writes rows straight into TB_NOTE_DTL and TB_CHECK_LST and
 * drives the screens through their views. It then checks the database, the shadow AlarmManager and
 * NotificationManager, and the activities started. Alarm times come from tomorrowAt so they always
 * lie ahead, and dtm renders them in the form ALARM_DTM holds.
 */
package com.talnolix.android.oknote;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmWidgetTest {
    /**
     * The ALARM_DTM value the tests expect once a memo or checklist alarm is cleared.
     */
    private static final String NO_ALARM = "20010101010100";

    @Test
    public void memoAlarmFiresANotificationThatOpensTheMemo() throws Exception {
        // Granted up front so that the reminder click opens the date dialog instead of a
        // permission request.
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        int id = NotesTabTest.insertNote("Dentist", "1", 2);
        // open() clicks row 0, which is this note because it is the only one.
        NoteMemoActivity memo = open(TestSupport.startMain(), NoteMemoActivity.class).get();
        Calendar when = tomorrowAt(9, 30);
        // This opens a DatePickerDialog, and confirming the date opens a TimePickerDialog.
        // pickDate and pickTime each take the latest dialog, so they must be called in this order.
        memo.xml_reminder_dtm_layout.performClick();
        pickDate(when);
        pickTime(when);

        // The concatenation checks both columns in one value: 'Y' followed by the 14-character dtm
        // string, which ends in 093000 for 9:30.
        assertEquals("Y" + dtm(when), TestSupport.value("SELECT ALARM_YN || ALARM_DTM FROM TB_NOTE_DTL WHERE REG_SQNO = " + id));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(when.getTimeInMillis(), alarm.getTriggerAtMs());
        // A memo notification is posted under the note's REG_SQNO itself.
        Notification notification = fire(alarm, id);
        assertEquals("Dentist", shadowOf(notification).getContentTitle().toString());
        // tap asserts that the content intent starts MainActivity, which must then go on to
        // NoteMemoActivity.
        MainActivity main = tap(notification.contentIntent);
        assertEquals("Dentist", TestSupport.next(main, NoteMemoActivity.class).get().xml_note_title.getText().toString());
    }

    @Test
    public void checklistItemAlarmOpensTheChecklistWithTheItemMarked() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Items get SORT_SQ 1 and 2 in argument order, so "tickets" is adapter row 1.
        int id = insertChecklist("Trip", "passport", "tickets");
        int item = itemNo(id, "tickets");
        NoteChecklistActivity checklist = open(TestSupport.startMain(), NoteChecklistActivity.class).get();
        Calendar when = tomorrowAt(9, 30);
        // The row's more icon opens a menu dialog. Its notification entry opens the item alarm
        // dialog that setItemAlarm drives.
        row(checklist, 1).findViewById(R.id.xml_more_icon_layout).performClick();
        TestSupport.latestDialog().findViewById(R.id.xml_checklist_notification_layout).performClick();
        setItemAlarm(when);

        assertEquals(dtm(when), TestSupport.value("SELECT ALARM_DTM FROM TB_CHECK_LST WHERE REG_SQNO = " + item));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(when.getTimeInMillis(), alarm.getTriggerAtMs());
        // Checklist notifications are posted under 500000000 plus the item's REG_SQNO, not under
        // the note's id.
        Notification notification = fire(alarm, 500000000 + item);
        assertEquals("Trip", shadowOf(notification).getContentTitle().toString());
        assertEquals("tickets", shadowOf(notification).getContentText().toString());
        MainActivity main = tap(notification.contentIntent);
        NoteChecklistActivity opened = TestSupport.next(main, NoteChecklistActivity.class).get();
        // The opened list marks the alarmed item, row 1, in #DD4B41 and leaves row 0 in another
        // color.
        assertEquals(Color.parseColor("#DD4B41"), ((TextView) row(opened, 1).findViewById(R.id.xml_checklist_content)).getCurrentTextColor());
        assertTrue(Color.parseColor("#DD4B41") != ((TextView) row(opened, 0).findViewById(R.id.xml_checklist_content)).getCurrentTextColor());
    }

    @Test
    public void bootSetsAgainOnlyTheAlarmsStillAhead() {
        // Five alarms are written: a future, a past and a deleted future alarm on notes, and a
        // future and a past alarm on checklist items. Only the two live future ones may be set
        // again.
        int future = NotesTabTest.insertNote("Future", "1", 2);
        int past = NotesTabTest.insertNote("Past", "1", 2);
        int deleted = NotesTabTest.insertNote("Deleted", "1", 2);
        // Notes need both ALARM_YN 'Y' and ALARM_DTM; items carry only ALARM_DTM.
        TestSupport.db().execSQL("UPDATE TB_NOTE_DTL SET ALARM_YN = 'Y', ALARM_DTM = '20991231235900' WHERE REG_SQNO IN (" + future + ", " + deleted + ")");
        TestSupport.db().execSQL("UPDATE TB_NOTE_DTL SET ALARM_YN = 'Y', ALARM_DTM = '20200101010100' WHERE REG_SQNO = " + past);
        TestSupport.db().execSQL("UPDATE TB_NOTE_DTL SET DEL_YN = 'Y' WHERE REG_SQNO = " + deleted);
        int list = insertChecklist("Trip", "passport", "tickets");
        TestSupport.db().execSQL("UPDATE TB_CHECK_LST SET ALARM_DTM = '20991230120000' WHERE REG_SQNO = " + itemNo(list, "tickets"));
        TestSupport.db().execSQL("UPDATE TB_CHECK_LST SET ALARM_DTM = '20200101010100' WHERE REG_SQNO = " + itemNo(list, "passport"));

        // The broadcast is queued; idle runs the receiver before the alarms are read.
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestSupport.idle();

        // Of the five alarms written, exactly two must be scheduled.
        List<ShadowAlarmManager.ScheduledAlarm> set = alarms().getScheduledAlarms();
        assertEquals(2, set.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : set) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // The two alarms are told apart by the receiver their PendingIntent targets. A note
            // alarm carries its REG_SQNO as notificationId.
            if (intent.getComponent().getClassName().equals(NoteNotificationReceiver.class.getName())) {
                assertEquals(future, intent.getIntExtra("notificationId", 0));
                // at() builds the millis from wall-clock fields in the default time zone, the zone
                // the stored ALARM_DTM is expected to be read in.
                assertEquals(at(2099, 12, 31, 23, 59), alarm.getTriggerAtMs());
            } else {
                assertEquals(NoteChecklistNotificationReceiver.class.getName(), intent.getComponent().getClassName());
                // An item alarm carries the item id as notificationChecklistId and its note's id
                // as notificationId.
                assertEquals(itemNo(list, "tickets"), intent.getIntExtra("notificationChecklistId", 0));
                assertEquals(list, intent.getIntExtra("notificationId", 0));
                assertEquals(at(2099, 12, 30, 12, 0), alarm.getTriggerAtMs());
            }
        }
    }

    @Test
    public void widgetShowsTheNotePickedInItsSetupAndOpensIt() throws Exception {
        NotesTabTest.insertNote("Apples", "1", 2);
        int bananas = NotesTabTest.insertNote("Bananas", "1", 2);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));
        int widgetId = widgets.createWidget(NoteWidget.class, R.layout.note_widget);
        // Resolves the configure activity from the manifest by its action, limited to this
        // package.
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(configure, 0);
        assertEquals(NoteWidgetConfigureActivity.class.getName(), found.get(0).activityInfo.name);
        // The widget id extra tells the setup screen which widget to fill.
        configure.setClassName(app(), found.get(0).activityInfo.name).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        NoteWidgetConfigureActivity setup = Robolectric.buildActivity(NoteWidgetConfigureActivity.class, configure).setup().get();

        // The search field filters as it changes: "nan" appears only in "Bananas".
        setup.xml_search_word.setText("nan");
        assertEquals(Arrays.asList("Bananas"), titles(setup.xml_listview));
        // Picking must return RESULT_OK with the same widget id and finish, which is what
        // AppWidgetManager expects from a configure activity.
        pick(setup.xml_listview, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
        assertEquals(widgetId, shadowOf(setup).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertTrue(setup.isFinishing());

        // The shadow inflates the widget's RemoteViews, so this view reflects the update that the
        // setup screen pushed.
        View widget = widgets.getViewFor(widgetId);
        assertEquals("Bananas", ((TextView) widget.findViewById(R.id.appwidget_title)).getText().toString());
        assertEquals("text", ((TextView) widget.findViewById(R.id.appwidget_text)).getText().toString());
        // The widget's click starts MainActivity with the note's REG_SQNO in "reg_sqno", and
        // MainActivity must forward it to NoteMemoActivity.
        widget.findViewById(R.id.xml_first_layout).performClick();
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(bananas, started.getIntExtra("reg_sqno", 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        assertEquals("Bananas", TestSupport.next(main, NoteMemoActivity.class).get().xml_note_title.getText().toString());
    }

    @Test
    public void memoAlarmAsksForThePermissionIsReplacedAndCleared() {
        int id = NotesTabTest.insertNote("Dentist", "1", 2);
        NoteMemoActivity memo = open(TestSupport.startMain(), NoteMemoActivity.class).get();
        memo.xml_reminder_dtm_layout.performClick();
        // Without the notification permission, the click requests it with request code 210 instead
        // of showing the date dialog.
        assertEquals(210, shadowOf(memo).getLastRequestedPermission().requestCode);
        // The denial is fed back by hand, since Robolectric does not answer permission requests
        // itself.
        memo.onRequestPermissionsResult(210, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(memo.getString(R.string.message_show_not_notification), ShadowToast.getTextOfLatestToast());
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Setting 9:30 and then 10:15 must leave a single alarm at 10:15. The second reminder
        // replaces the first rather than adding to it.
        for (Calendar when : new Calendar[]{tomorrowAt(9, 30), tomorrowAt(10, 15)}) {
            memo.xml_reminder_dtm_layout.performClick();
            pickDate(when);
            pickTime(when);
        }
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(tomorrowAt(10, 15).getTimeInMillis(), alarms().getNextScheduledAlarm().getTriggerAtMs());

        // Clearing cancels the alarm and writes ALARM_YN 'N' together with NO_ALARM.
        memo.xml_clear_layout.performClick();
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals("N" + NO_ALARM, TestSupport.value("SELECT ALARM_YN || ALARM_DTM FROM TB_NOTE_DTL WHERE REG_SQNO = " + id));
    }

    @Test
    public void checklistItemAlarmRefusesThePastAndIsDeleted() {
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        int id = insertChecklist("Trip", "passport");
        int item = itemNo(id, "passport");
        NoteChecklistActivity checklist = open(TestSupport.startMain(), NoteChecklistActivity.class).get();
        row(checklist, 0).findViewById(R.id.xml_more_icon_layout).performClick();
        TestSupport.latestDialog().findViewById(R.id.xml_checklist_notification_layout).performClick();
        // Captured now because the date and time pickers become the latest dialogs while
        // setItemAlarm runs.
        Dialog dialog = TestSupport.latestDialog();
        // Tomorrow minus two days gives yesterday at 9:30, which is already past.
        Calendar yesterday = tomorrowAt(9, 30);
        yesterday.add(Calendar.DATE, -2);
        setItemAlarm(yesterday);
        // A past time is refused with a toast. ALARM_DTM stays NULL, nothing is scheduled, and the
        // alarm dialog stays open for another try.
        assertEquals(checklist.getString(R.string.note_notification_register_future), ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.value("SELECT ALARM_DTM FROM TB_CHECK_LST WHERE REG_SQNO = " + item));
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        // Only the date is picked again before OK, and this time one alarm is scheduled.
        dialog.findViewById(R.id.xml_notification_date_layout).performClick();
        pickDate(tomorrowAt(9, 30));
        dialog.findViewById(R.id.xml_button_ok).performClick();
        assertEquals(1, alarms().getScheduledAlarms().size());
        // The row shows a notification icon while the item has an alarm. Clicking it opens a
        // dialog whose cancel button removes the alarm.
        View icon = row(checklist, 0).findViewById(R.id.xml_notification_icon_layout);
        assertEquals(View.VISIBLE, icon.getVisibility());

        icon.performClick();
        TestSupport.latestDialog().findViewById(R.id.xml_button_cancel).performClick();
        // Cancelling writes NO_ALARM, whereas the item refused above kept NULL.
        assertEquals(NO_ALARM, TestSupport.value("SELECT ALARM_DTM FROM TB_CHECK_LST WHERE REG_SQNO = " + item));
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals(View.GONE, icon.getVisibility());
    }

    @Test
    public void notificationTapWaitsForTheAppLockAndSkipsDeletedNotes() throws Exception {
        int id = insertChecklist("Trip", "passport", "tickets");
        int item = itemNo(id, "tickets");
        // Calls the receiver directly with the extras an item alarm carries, so no AlarmManager
        // step is needed.
        new NoteChecklistNotificationReceiver().onReceive(app(), new Intent(app(), NoteChecklistNotificationReceiver.class)
                .putExtra("pendingIntentId", 500000000 + item).putExtra("notificationId", id).putExtra("notificationChecklistId", item));
        Notification notification = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(500000000 + item);
        // The app lock is turned on only after the notification is posted. commit writes
        // synchronously, so the setting is in place before the tap.
        prefs().edit().putString("appRunLock", "Y").putString("integratedPassword", "1234").commit();

        // With the lock on, MainActivity first starts PasswordActivity and nothing else until that
        // result arrives.
        MainActivity main = tap(notification.contentIntent);
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), ask.getComponent().getClassName());
        // peek, unlike getNext, leaves the queue untouched; null means the checklist has not been
        // started yet.
        assertNull(shadowOf(main).peekNextStartedActivity());
        // A "Y" in passwordYN lets MainActivity go on to the checklist, with the item id in
        // checklist_reg_sqno.
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("passwordYN", "Y"));
        NoteChecklistActivity opened = TestSupport.next(main, NoteChecklistActivity.class).get();
        assertEquals(item, opened.getIntent().getIntExtra("checklist_reg_sqno", 0));
        assertEquals(Color.parseColor("#DD4B41"), ((TextView) row(opened, 1).findViewById(R.id.xml_checklist_content)).getCurrentTextColor());

        // The same PendingIntent can be sent again, and each tap builds a fresh MainActivity.
        MainActivity refused = tap(notification.contentIntent);
        // An "N" answer finishes MainActivity without opening the note.
        shadowOf(refused).receiveResult(shadowOf(refused).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("passwordYN", "N"));
        assertTrue(refused.isFinishing());

        prefs().edit().putString("appRunLock", "N").commit();
        // With the lock off and the note marked deleted, the tap must show note_not_exist and
        // start nothing.
        TestSupport.db().execSQL("UPDATE TB_NOTE_DTL SET DEL_YN = 'Y' WHERE REG_SQNO = " + id);
        MainActivity gone = tap(notification.contentIntent);
        assertEquals(gone.getString(R.string.note_not_exist), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gone).peekNextStartedActivity());
    }

    @Test
    public void widgetSetupSortsAndLockedOrDeletedNotesShowNoText() {
        NotesTabTest.insertNote("Apples", "1", 2);
        int bananas = NotesTabTest.insertNote("Bananas", "1", 2);
        // The widget of a locked note shows its title and a lock icon but hides the text.
        TestSupport.db().execSQL("UPDATE TB_NOTE_DTL SET LOCK_YN = 'Y' WHERE REG_SQNO = " + bananas);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));
        int widgetId = widgets.createWidget(NoteWidget.class, R.layout.note_widget);
        // Started without a widget id, the setup screen finishes at once.
        assertTrue(Robolectric.buildActivity(NoteWidgetConfigureActivity.class).setup().get().isFinishing());

        NoteWidgetConfigureActivity setup = Robolectric.buildActivity(NoteWidgetConfigureActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get();
        // Before sorting, Bananas comes first. Choosing the title button in the sort dialog
        // reorders the list to Apples, Bananas.
        assertEquals(Arrays.asList("Bananas", "Apples"), titles(setup.xml_listview));
        shadowOf(setup).clickMenuItem(R.id.action_sort);
        ((RadioGroup) TestSupport.latestDialog().findViewById(R.id.xml_radioGroup_layout)).check(R.id.xml_radioButton_title);
        assertEquals(Arrays.asList("Apples", "Bananas"), titles(setup.xml_listview));
        // After the sort, position 1 is Bananas.
        pick(setup.xml_listview, 1);

        View widget = widgets.getViewFor(widgetId);
        assertEquals("Bananas", ((TextView) widget.findViewById(R.id.appwidget_title)).getText().toString());
        assertEquals(View.GONE, widget.findViewById(R.id.appwidget_text).getVisibility());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.xml_lock_icon).getVisibility());

        // After the next update, an empty title is shown as empty rather than replaced.
        TestSupport.db().execSQL("UPDATE TB_NOTE_DTL SET NOTE_TITLE = '' WHERE REG_SQNO = " + bananas);
        // The update broadcast for this widget id makes NoteWidget redraw from the database, and
        // idle delivers it.
        app().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId}));
        TestSupport.idle();
        assertEquals("", ((TextView) widgets.getViewFor(widgetId).findViewById(R.id.appwidget_title)).getText().toString());

        // Once the note is deleted, the widget falls back to note_appwidget_text and shows the
        // text view again.
        TestSupport.db().execSQL("UPDATE TB_NOTE_DTL SET DEL_YN = 'Y' WHERE REG_SQNO = " + bananas);
        app().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId}));
        TestSupport.idle();
        widget = widgets.getViewFor(widgetId);
        assertEquals(app().getString(R.string.note_appwidget_text), ((TextView) widget.findViewById(R.id.appwidget_text)).getText().toString());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.appwidget_text).getVisibility());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The same preferences file into which the lock test writes appRunLock and integratedPassword.
     */
    private static SharedPreferences prefs() {
        return app().getSharedPreferences("OKNote_prefs", Context.MODE_PRIVATE);
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Clicks the first row of the main notes list. getView builds a row view for the click, and
     * getItemId supplies its id. Callers rely on the wanted note being row 0.
     */
    private static <T extends Activity> ActivityController<T> open(MainActivity main, Class<T> type) {
        ListView list = main.mainViewpager0Fragment.mainListFragment.xml_listview;
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
        return TestSupport.next(main, type);
    }

    /**
     * Inserts a checklist note (NOTE_TYPE '2') and one TB_CHECK_LST row per item. For example,
     * ("Trip", "passport", "tickets") gives the content "· passport \n· tickets \n" and items with
     * SORT_SQ 1 and 2.
     */
    private static int insertChecklist(String title, String... items) {
        String content = "";
        for (String item : items) {
            content += "· " + item + " \n";
        }
        TestSupport.db().execSQL("INSERT INTO TB_NOTE_DTL (VIEWPAGER_DS, NOTE_TYPE, OCU_DT, OCU_TM, FOLDER_REG_SQNO, BF_FOLDER_REG_SQNO, NOTE_TITLE, NOTE_CONTENT,"
                + " COLOR_NO, CHLST_COMPLETE_YN, PIN_YN, LOCK_YN, ALARM_YN, DEL_YN, REG_DTM, UPD_DTM, USE_DTM)"
                + " VALUES ('0', '2', '20200101', '010101', 2, 2, ?, ?, '1', 'N', 'N', 'N', 'N', 'N', '20200101010101', '20200101010101', '20200101010101')",
                new String[]{title, content});
        // The new note is taken to be the row with the highest REG_SQNO, so no other note may be
        // inserted in between.
        String id = TestSupport.value("SELECT MAX(REG_SQNO) FROM TB_NOTE_DTL");
        for (int i = 0; i < items.length; i++) {
            TestSupport.db().execSQL("INSERT INTO TB_CHECK_LST (NOTE_REG_SQNO, SORT_SQ, CHECK_CONTENT, CHECK_YN) VALUES (?, ?, ?, 'N')", new Object[]{id, i + 1, items[i]});
        }
        // id stays a string for the bind arguments above and is parsed only for the caller.
        return Integer.parseInt(id);
    }

    /**
     * Finds an item's REG_SQNO by its note and its text, so the text must be unique within the
     * note for this to pick the right row.
     */
    private static int itemNo(int note, String content) {
        return Integer.parseInt(TestSupport.value("SELECT REG_SQNO FROM TB_CHECK_LST WHERE NOTE_REG_SQNO = ? AND CHECK_CONTENT = ?", Integer.toString(note), content));
    }

    /**
     * A RecyclerView creates no view holders until it is laid out, and the 1000 by 2000 box gives
     * the rows room. findViewHolderForAdapterPosition returns null for a row that is not laid out.
     */
    private static View row(NoteChecklistActivity checklist, int position) {
        RecyclerView rows = checklist.xml_recyclerview;
        rows.layout(0, 0, 1000, 2000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Seconds and millis are zeroed so the time equals the alarm's trigger millis exactly and
     * matches the fixed "00" seconds in dtm.
     */
    private static Calendar tomorrowAt(int hour, int minute) {
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DATE, 1);
        when.set(Calendar.HOUR_OF_DAY, hour);
        when.set(Calendar.MINUTE, minute);
        when.set(Calendar.SECOND, 0);
        when.set(Calendar.MILLISECOND, 0);
        return when;
    }

    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar when = Calendar.getInstance();
        // clear() zeroes the milliseconds and every unset field, so equal arguments always give
        // equal millis.
        when.clear();
        // Calendar months count from 0, so month 12 becomes 11, December.
        when.set(year, month - 1, day, hour, minute, 0);
        return when.getTimeInMillis();
    }

    private static String dtm(Calendar when) {
        // %<t reuses the same argument. The result is a four-digit year, then two-digit month,
        // day, 24-hour hour and minute, then a literal 00 for seconds, so 9:30 ends in 093000.
        return String.format("%tY%<tm%<td%<tH%<tM00", when);
    }

    /** Sets the day on the DatePickerDialog shown last and presses OK. */
    private static void pickDate(Calendar when) {
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0 like Calendar.MONTH, so the value passes straight
        // through; Calendar.DATE is the day of the month.
        date.getDatePicker().updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DATE));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's listener, and any dialog it opens, run before the next step.
        TestSupport.idle();
    }

    private static void pickTime(Calendar when) {
        // Must follow pickDate, whose listener opens the time dialog that is now the latest.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    /** In the item's alarm dialog shown last: sets the day and time with its pickers, then presses OK. */
    private static void setItemAlarm(Calendar when) {
        Dialog dialog = TestSupport.latestDialog();
        dialog.findViewById(R.id.xml_notification_date_layout).performClick();
        pickDate(when);
        dialog.findViewById(R.id.xml_notification_time_layout).performClick();
        pickTime(when);
        // OK is pressed on the alarm dialog captured at the start, because the pickers were the
        // latest dialogs in between.
        dialog.findViewById(R.id.xml_button_ok).performClick();
    }

    /** Fires the alarm: sends its broadcast; returns the notification posted. */
    private static Notification fire(ShadowAlarmManager.ScheduledAlarm alarm, int notificationId) throws Exception {
        // send delivers the broadcast, and idle runs the receiver so that the notification exists
        // when it is read.
        alarm.operation.send();
        TestSupport.idle();
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(notificationId);
    }

    /** Taps the notification: sends its intent and starts the activity it names. */
    private static MainActivity tap(PendingIntent contentIntent) throws Exception {
        contentIntent.send();
        // getNextStartedActivity also removes the entry from the queue, so later calls see only
        // later starts.
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // setup drives the activity through create, start and resume, so whatever it starts on
        // launch is already queued when this returns.
        return Robolectric.buildActivity(MainActivity.class, started).setup().get();
    }

    private static void pick(ListView list, int position) {
        // Clicks the row the same way open() does, with a row view built by the adapter.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every adapter item must be a TdsNote, or the cast fails.
            titles.add(((TdsNote) list.getAdapter().getItem(i)).get_note_title());
        }
        return titles;
    }
}
