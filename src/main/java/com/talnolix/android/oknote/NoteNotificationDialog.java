/*
 * Shows a dialog for setting, changing or clearing the reminder of one note, identified by
 * reg_sqno. onCreate colours the views, loads the note's title, content and saved alarm from the
 * database, and seeds choiceDate and choiceTime either from the current moment or from the saved
 * alarm. The date and time rows open pickers that rewrite those two fields. OK rejects a past
 * choice, then schedules the alarm, stores it in TB_NOTE_DTL and reports it; the left button
 * either clears an existing alarm or just closes. The listener receives "Y", "N" or "D" together
 * with an alarm string.
 */
package com.talnolix.android.oknote;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

public class NoteNotificationDialog extends Dialog {
	
	Context context;
	String color0;
	/**
	 * color1 is passed to Color.parseColor, so it needs a form that method accepts, such as
	 * "#RRGGBB"; otherwise onCreate throws.
	 */
	String color1;
	int reg_sqno;
	/**
	 * Whether the note already has an alarm. "N" seeds the pickers from the current time; any
	 * other value seeds them from the saved ALARM_DTM.
	 */
	String memo_alarm_yn;
	
	String v_viewpager_ds;
	String v_note_type;
	String v_note_title;
	String v_note_content;
	String v_alarm_yn;
	String v_alarm_dtm;
	
	/**
	 * choiceDate holds eight digits (year, month, day) and choiceTime holds four (hour, minute).
	 * Appending "00" for seconds gives the 14-digit string that is stored, compared and parsed
	 * throughout.
	 */
	String choiceDate;
	String choiceTime;
	
	LinearLayout xml_folder_title_layout;
	LinearLayout xml_notification_date_layout;
	TextView xml_notification_date;
	LinearLayout xml_notification_time_layout;
	TextView xml_notification_time;
	LinearLayout xml_button_close_layout;
	Button xml_button_cancel;
	Button xml_button_ok;

	private NoteNotificationDialogListener onNoteNotificationDialogListener;
	public interface NoteNotificationDialogListener {
		/**
		 * memo_alarm_yn is "Y" after saving, "D" after clearing an existing alarm and "N" when the
		 * dialog closes without one. k_alarm_dtm is the new alarm string, or the fixed value
		 * written on clearing.
		 */
		void noteNotificationDialogEvent(String memo_alarm_yn, String k_alarm_dtm);	
	}
	
	public NoteNotificationDialog(Context context, String color0, String color1, int reg_sqno, String memo_alarm_yn
						        , NoteNotificationDialogListener onNoteNotificationDialogListener) {
		super(context);
		this.context = context;
		this.color0 = color0;
		this.color1 = color1;
		this.reg_sqno = reg_sqno;
		this.memo_alarm_yn = memo_alarm_yn;
		this.onNoteNotificationDialogListener = onNoteNotificationDialogListener;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_notification_dialog);
		
		xml_folder_title_layout = (LinearLayout)findViewById(R.id.xml_folder_title_layout);
		xml_notification_date_layout = (LinearLayout)findViewById(R.id.xml_notification_date_layout);
		xml_notification_date = (TextView)findViewById(R.id.xml_notification_date);
		xml_notification_time_layout = (LinearLayout)findViewById(R.id.xml_notification_time_layout);
		xml_notification_time = (TextView)findViewById(R.id.xml_notification_time);
		xml_button_close_layout = (LinearLayout)findViewById(R.id.xml_button_close_layout);
		xml_button_cancel = (Button)findViewById(R.id.xml_button_cancel);
		xml_button_ok = (Button)findViewById(R.id.xml_button_ok);

	    // ***************************************************************
	    // 폴더 테두리 색상
	    // ***************************************************************
		xml_folder_title_layout.setBackgroundColor(Color.parseColor(color1));
	    xml_notification_date_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
	    xml_notification_time_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
	    
	    xml_button_close_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
	    xml_button_cancel.setBackgroundColor(Color.parseColor(color1));
	    xml_button_ok.setBackgroundColor(Color.parseColor(color1));

	    xml_notification_date.setTextColor(Color.parseColor("#424242"));
	    xml_notification_time.setTextColor(Color.parseColor("#424242"));
	    
	    // The label follows the flag: "N" shows cancel, and any other value shows delete.
	    if (memo_alarm_yn.equals("N")) {
	    	xml_button_cancel.setText(context.getString(R.string.common_cancel));
	    } else {
	    	xml_button_cancel.setText(context.getString(R.string.menu2_delete));		    	
	    }


	    DBHelper mydb = new DBHelper(getContext());
			
		SQLiteDatabase db = mydb.getWritableDatabase();
		// Loads the note only if neither it nor its folder is marked deleted. The empty-title rule
		// matches the boot receiver's query, so notifications show the same title.
		String sql = "SELECT A.VIEWPAGER_DS, A.NOTE_TYPE " +
					 "     , CASE WHEN A.NOTE_TITLE = '' THEN SUBSTR(A.NOTE_CONTENT, 1, 20) ELSE A.NOTE_TITLE END AS NOTE_TITLE, A.NOTE_CONTENT " +
					 "     , A.ALARM_YN, A.ALARM_DTM  " +
  					 "  FROM TB_NOTE_DTL A " +
  					 "     , TB_FOLDER_BSC B" +
  					 " WHERE A.FOLDER_REG_SQNO = B.REG_SQNO " +
  					 "   AND A.DEL_YN = 'N' " +
  					 "   AND B.DEL_YN = 'N' " +
  					 "   AND A.REG_SQNO = " + reg_sqno;
						
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToFirst();
			
		// If no row matched, moveToFirst leaves the cursor before the first row and getString
		// throws. A missing or deleted note therefore ends in the toast and dismissal.
		try {
			v_viewpager_ds = cursor.getString(0);
			v_note_type = cursor.getString(1);
			v_note_title = cursor.getString(2);
			v_note_content = cursor.getString(3);
			
			v_alarm_yn = cursor.getString(4);
			v_alarm_dtm = cursor.getString(5);
			
			
		} catch (Exception e) {
			showToast(context.getString(R.string.message_need_save));
			
			dismiss();
		}
		cursor.close();
		
		db.close();
		

		// With no alarm yet, the pickers start at the current date and time. Otherwise the saved
		// alarm string is split into its first eight and next four characters.
		if (memo_alarm_yn.equals("N")) {
			choiceDate = Common.getCurrentDate();
			choiceTime = Common.getCurrentTime2();
			
			xml_notification_date.setText(Common.getTzdateYmd(choiceDate + "010100", 5));
			xml_notification_time.setText(Common.getTzdateHm(choiceDate + choiceTime + "00"));
		} else {
			choiceDate = v_alarm_dtm.substring(0, 8);
			choiceTime = v_alarm_dtm.substring(8, 12);

			xml_notification_date.setText(Common.getTzdateYmd(v_alarm_dtm, 5));
			xml_notification_time.setText(Common.getTzdateHm(v_alarm_dtm));
		}
		
	    
	    xml_notification_date_layout.setOnClickListener( new View.OnClickListener() {
	        public void onClick(View v) {
	        	Calendar cal = Calendar.getInstance();
	    		
	      	    // Pads the date with a fixed time part so it has the full length that
	      	    // getDateFromString2 is given elsewhere. Only year, month and day are read back.
	      	    cal.setTime(Common.getDateFromString2(choiceDate + "010100"));
	        	
	        	int year = cal.get(Calendar.YEAR);
	        	int month = cal.get(Calendar.MONTH);
	        	int day = cal.get(Calendar.DAY_OF_MONTH);
	        	
	        	DatePickerDialog.OnDateSetListener mDateSetListener =
	        			new DatePickerDialog.OnDateSetListener(){
		             public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

		            	 // DatePicker months are zero-based, hence month+1. Month index 0 and day
		            	 // 7 become "01" and "07", each padded to two digits so that choiceDate
		            	 // stays eight characters.
		            	 choiceDate = Integer.toString(year) + String.format("%02d", (month+1)) + String.format("%02d", (dayOfMonth));

		            	 xml_notification_date.setText(Common.getTzdateYmd(choiceDate + "010100", 5));
		         	} 
	        	};
	        	
	        	DatePickerDialog dpd = new DatePickerDialog(getContext(), mDateSetListener, year, month, day);
	        	dpd.show();
	        	
	        }
	    });
	    
	    xml_notification_time_layout.setOnClickListener( new View.OnClickListener() {
	        public void onClick(View v) {
	        	Calendar cal = Calendar.getInstance();
	        	
	        	cal.setTime(Common.getDateFromString2(choiceDate + choiceTime + "00"));

	        	final int hour = cal.get(Calendar.HOUR_OF_DAY);
	        	final int minute = cal.get(Calendar.MINUTE);

	        	
	        	TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener(){
	        	    @Override
	        	    public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
	        	          
		        	      //for 24 hour format
		        	      choiceTime = String.format("%02d", hourOfDay) + String.format("%02d", minuteOfHour);
		        	  
		        	      xml_notification_time.setText(Common.getTzdateHm(choiceDate + choiceTime + "00"));
	        	    }
	        	};
	        	
	        	// The last argument shows a 12-hour picker, but onTimeSet still receives hourOfDay
	        	// from 0 to 23. choiceTime is therefore stored in 24-hour form; for example, 2:05
	        	// PM becomes "1405".
	        	TimePickerDialog tpd = new TimePickerDialog(getContext(), mTimeSetListener, hour, minute, false);
	        	tpd.show();
	        }
	    });  
	        
		
		xml_button_cancel.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
            	
            	// Only an existing alarm ("Y") is cleared in the database and in AlarmManager,
            	// then reported as "D". For any other value nothing is written and "N" is
            	// reported.
            	if (memo_alarm_yn.equals("Y")) {
	            	// clear the alarm of the note
					DBHelper mydb = new DBHelper(getContext());	
					SQLiteDatabase db =  mydb.getWritableDatabase();
			        
					// Turns the flag off and overwrites ALARM_DTM with the same fixed value that
					// is passed to the listener below.
					String sql =  "UPDATE TB_NOTE_DTL " +
		                   "   SET ALARM_YN = 'N' " +
		                   "     , ALARM_DTM = ? " +
						   " WHERE REG_SQNO = " + reg_sqno;
			        
					db.execSQL(sql
						       , new String[]{"20010101010100"}
							  );

					
					db.close();

					// BroadcastReceiver를 구현한 NoteNotificationReceiver 연결정보
	            	Intent intent = new Intent(context, NoteNotificationReceiver.class);
	            	
	        		// This intent carries no extras, but PendingIntent matching ignores extras and
	        		// compares the component and request code. It therefore finds the alarm set
	        		// for the same note by noteNotificationRegister or the boot receiver, and
	        		// cancel removes it.
	        		PendingIntent sender;
	        		if(Build.VERSION.SDK_INT >= 31) {
	        			sender = PendingIntent.getBroadcast(getContext(), reg_sqno, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);		        			
	      			} else {
	        			sender = PendingIntent.getBroadcast(getContext(), reg_sqno, intent, PendingIntent.FLAG_UPDATE_CURRENT);		        			
	        		}
	        		
	        		// AlarmManager 객체 얻기
	            	AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	            	alarmManager.cancel(sender);	

	            	
	           		onNoteNotificationDialogListener.noteNotificationDialogEvent("D", "20010101010100");

			        dismiss();
            	    
            	} else {
            		
	           		onNoteNotificationDialogListener.noteNotificationDialogEvent("N", "20010101010100");

			        dismiss();            		
            	}
            }
        });
            
        xml_button_ok.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {

				// Compares the choice with the current date-time as numbers. The choice is
				// fixed-width with the year first, so a larger number means a later time. A past
				// choice only shows a toast and leaves the dialog open.
				if (Long.parseLong(Common.getCurrentDateTime()) > Long.parseLong(choiceDate + choiceTime + "00")) {
					showToast(context.getString(R.string.note_notification_register_future));
				} else {
					// The alarm is scheduled before the row is updated, and the listener is told
					// last, once the database holds the new time.
					noteNotificationRegister();

					DBHelper mydb = new DBHelper(getContext());
					SQLiteDatabase db = mydb.getWritableDatabase();

					String sql = "UPDATE TB_NOTE_DTL " +
							"   SET ALARM_YN = 'Y' " +
							"     , ALARM_DTM = ? " +
							" WHERE REG_SQNO = " + reg_sqno;

					db.execSQL(sql
							, new String[]{choiceDate + choiceTime + "00"}
					);

					db.close();


					onNoteNotificationDialogListener.noteNotificationDialogEvent("Y", choiceDate + choiceTime + "00");

					dismiss();
				}
            }
        });
	}
	
	/**
	 * Schedules an exact alarm-clock broadcast to NoteNotificationReceiver at choiceDate plus
	 * choiceTime with seconds 00. It carries the note number, title and content loaded in
	 * onCreate. Because the note number is the request code, saving the same note again updates
	 * the existing PendingIntent, and setAlarmClock replaces the earlier alarm.
	 */
	public void noteNotificationRegister() {
		
		// 알림(Notification) 등록
		Intent intent = new Intent(context, NoteNotificationReceiver.class);
		intent.putExtra("notificationId", reg_sqno);
		intent.putExtra("notificationTitle", v_note_title);
		intent.putExtra("notificationContext", v_note_content);


		// FLAG_MUTABLE is required on API 31 and above
		PendingIntent sender;
		if(Build.VERSION.SDK_INT >= 31) {
			sender = PendingIntent.getBroadcast(getContext(), reg_sqno, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);		        			
		} else {
			sender = PendingIntent.getBroadcast(getContext(), reg_sqno, intent, PendingIntent.FLAG_UPDATE_CURRENT);		        			
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(Common.getDateFromString2(choiceDate + choiceTime + "00"));	// Notification Time
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)
				, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));

		// AlarmManager 객체 얻기
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

		// Alarm을 등록
		alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), sender), sender);

		// 알람이 이미 존재한다면
		if (v_alarm_dtm != null) {
			v_alarm_dtm.equals(choiceDate + choiceTime + "00");
		}

	}
	
	
	private void showToast(String s) {
		Toast msg = Toast.makeText(context, s, Toast.LENGTH_SHORT);
	    msg.show();
	}
	
	/**
	 * Shows a short toast and cancels it after 500 ms through a Handler on the current thread's
	 * looper, so it disappears sooner than LENGTH_SHORT alone would make it.
	 */
	private void showToast2(String s) {
		final Toast msg = Toast.makeText(context, s, Toast.LENGTH_SHORT);
        msg.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                msg.cancel();
            }
        }, 500);
	}
	
	private void closeDialog() {
		this.dismiss();
	}
	    
}
