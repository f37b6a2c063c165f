/*
 * Re-registers pending note and checklist reminders with AlarmManager when it receives a
 * broadcast, which the class comment ties to device boot; alarms set through AlarmManager do not
 * survive a reboot. onReceive runs two queries, one for note-level alarms and one for
 * checklist-item alarms. For each row it copies the columns into the instance fields and then
 * calls the matching register method, which reads those fields, so each register call must come
 * after the assignments for its row. Note alarms go to NoteNotificationReceiver and checklist
 * alarms go to NoteChecklistNotificationReceiver.
 */
package com.talnolix.android.oknote;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import java.util.Calendar;

/**
 * 백그라운드 상태에서 부팅되었을 때를 감지하기 위해 부팅 시 호출되는 브로드캐스트 수신자(Broadcast Receiver)
 */
public class NoteNotificationBootReceiver extends BroadcastReceiver {

    Context mContext;
	/**
	 * Per-row values copied from the cursor. They are overwritten for every row and read by the
	 * register methods, so at any moment they hold only the row being scheduled.
	 */
	int v_reg_sqno, v_checklist_reg_sqno;
	String v_viewpager_ds;
	String v_note_type;
	String v_note_title;
	String v_note_content;
	String v_alarm_yn;
	String v_alarm_dtm;

	int v_pending_intent_id;
	
    @Override
    public void onReceive(Context context, Intent intent) {


		mContext = context;

		DBHelper mydb = new DBHelper(mContext);

		SQLiteDatabase db = mydb.getWritableDatabase();
		// Selects notes that are not deleted, sit in a folder that is not deleted, have ALARM_YN
		// 'Y' and have an alarm time later than now, so alarms that are already past are not set
		// again. An empty title is replaced by the first 20 characters of the content, and the
		// seven columns are read by index in the loop below.
		String sql = "SELECT A.REG_SQNO, A.VIEWPAGER_DS, A.NOTE_TYPE " +
				"     , CASE WHEN A.NOTE_TITLE = '' THEN SUBSTR(A.NOTE_CONTENT, 1, 20) ELSE A.NOTE_TITLE END AS NOTE_TITLE, A.NOTE_CONTENT " +
				"     , A.ALARM_YN, A.ALARM_DTM  " +
				"  FROM TB_NOTE_DTL A " +
				"     , TB_FOLDER_BSC B" +
				" WHERE A.FOLDER_REG_SQNO = B.REG_SQNO " +
				"   AND A.DEL_YN = 'N' " +
				"   AND B.DEL_YN = 'N' " +
				"   AND A.ALARM_YN = 'Y' " +
				"   AND A.ALARM_DTM > '" + Common.getCurrentDateTime() + "'";

		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			v_reg_sqno = cursor.getInt(0);
			v_viewpager_ds = cursor.getString(1);
			v_note_type = cursor.getString(2);
			v_note_title = cursor.getString(3);
			v_note_content = cursor.getString(4);
			v_alarm_yn = cursor.getString(5);
			v_alarm_dtm = cursor.getString(6);

			noteNotificationRegister();
		}
		cursor.close();


		/* NoteChecklist */
		sql = "SELECT A.REG_SQNO, A.VIEWPAGER_DS, A.NOTE_TYPE " +
				"     , CASE WHEN A.NOTE_TITLE = '' THEN SUBSTR(A.NOTE_CONTENT, 1, 20) ELSE A.NOTE_TITLE END AS NOTE_TITLE, C.CHECK_CONTENT " +
				"     , A.ALARM_YN, C.ALARM_DTM " +
				"     , C.REG_SQNO " +
				"  FROM TB_NOTE_DTL A " +
				"     , TB_FOLDER_BSC B " +
				"     , TB_CHECK_LST C " +
				" WHERE A.FOLDER_REG_SQNO = B.REG_SQNO " +
				"   AND A.REG_SQNO = C.NOTE_REG_SQNO " +
				"   AND A.DEL_YN = 'N' " +
				"   AND B.DEL_YN = 'N' " +
				"   AND C.ALARM_DTM > '" + Common.getCurrentDateTime() + "'";

		// Checklist rows are chosen only by their own ALARM_DTM being later than now. This query
		// has no ALARM_YN condition, so the note's flag does not gate checklist alarms.
		cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			v_reg_sqno = cursor.getInt(0);
			v_viewpager_ds = cursor.getString(1);
			v_note_type = cursor.getString(2);
			v_note_title = cursor.getString(3);
			v_note_content = cursor.getString(4);
			v_alarm_yn = cursor.getString(5);
			v_alarm_dtm = cursor.getString(6);
			v_checklist_reg_sqno = cursor.getInt(7);
			// The request code is the checklist row number plus 500000000. This keeps it apart
			// from note alarms, whose request code is the plain note number, as long as note
			// numbers stay below the offset. For example, checklist row 42 gives 500000042.
			v_pending_intent_id = 500000000 + v_checklist_reg_sqno;

			noteChecklistNotificationRegister();
		}
		cursor.close();


		db.close();

    }
	
	
	public void noteNotificationRegister() {

		AlarmManager alarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);

		// 알림(Notification) 등록
		Intent intent = new Intent(mContext, NoteNotificationReceiver.class);
		intent.putExtra("notificationId", v_reg_sqno);
		intent.putExtra("notificationTitle", v_note_title);
		intent.putExtra("notificationContext", v_note_content);


		// The request code is the note number, the same one NoteNotificationDialog uses. With
		// FLAG_UPDATE_CURRENT, registering the same note again updates the matching PendingIntent
		// instead of adding a second one, and the dialog's cancel can still find the alarm.
		PendingIntent sender;
		if(Build.VERSION.SDK_INT >= 31) {
			sender = PendingIntent.getBroadcast(mContext, v_reg_sqno, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
		} else {
			sender = PendingIntent.getBroadcast(mContext, v_reg_sqno, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(Common.getDateFromString2(v_alarm_dtm));
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)
				, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));

		// Alarm을 등록
		alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), sender), sender);

	}
	
	public void noteChecklistNotificationRegister() {
		
		AlarmManager alarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);

		// 알림(Notification) 등록
		Intent intent = new Intent(mContext, NoteChecklistNotificationReceiver.class);
		// The request code and both the note and checklist numbers travel as extras for
		// NoteChecklistNotificationReceiver.
		intent.putExtra("pendingIntentId", v_pending_intent_id);
		intent.putExtra("notificationId", v_reg_sqno);
		intent.putExtra("notificationChecklistId", v_checklist_reg_sqno);
		intent.putExtra("notificationTitle", v_note_title);
		intent.putExtra("notificationContext", v_note_content);


		PendingIntent sender;
		if(Build.VERSION.SDK_INT >= 31) {
			sender = PendingIntent.getBroadcast(mContext, v_pending_intent_id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
		} else {
			sender = PendingIntent.getBroadcast(mContext, v_pending_intent_id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(Common.getDateFromString2(v_alarm_dtm));
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)
				, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));

		// Alarm을 등록
		alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), sender), sender);
		
	}	
	
}
