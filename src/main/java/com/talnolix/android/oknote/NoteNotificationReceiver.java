/*
 * Turns an alarm broadcast into a status-bar notification that opens the note in MainActivity when
 * tapped. It reads the note number, title and content from the extras set by
 * NoteNotificationDialog and NoteNotificationBootReceiver, then builds an activity PendingIntent.
 * On API 26 and above it makes sure the notification channel exists, and it posts the notification
 * under the note number.
 */
package com.talnolix.android.oknote;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

public class NoteNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

    	// The keys match those put by the registering code; a missing int key makes getInt return
    	// 0.
    	Bundle extras = intent.getExtras();
    	int notificationId = extras.getInt("notificationId");
    	String notificationTitle = extras.getString("notificationTitle");
    	String notificationContext = extras.getString("notificationContext");

    	// Opens the note in MainActivity when the notification is tapped
    	Intent notifyIntent = new Intent(context, MainActivity.class);
    	// itemview_ds is set to 3 and reg_sqno to the note number for MainActivity to read.
    	// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver's context, and
    	// CLEAR_TOP reuses an existing MainActivity by clearing activities above it.
    	notifyIntent.putExtra("itemview_ds", 3);
    	notifyIntent.putExtra("reg_sqno", notificationId);
    	notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

    	PendingIntent pendingIntent;
    	// Using the note number as request code keeps each note's PendingIntent separate. With one
    	// shared code, FLAG_UPDATE_CURRENT would make every earlier notification open the latest
    	// note.
    	if(Build.VERSION.SDK_INT >= 31) {
    		pendingIntent = PendingIntent.getActivity(context, notificationId, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    	} else {
    		pendingIntent = PendingIntent.getActivity(context, notificationId, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    	}

		// NotificationManager 
		NotificationManager NM = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

		/* Notification Builder */
		NotificationCompat.Builder builder;

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			// Creating a channel that already exists leaves the user's settings for it unchanged,
			// so this can run on every alarm.
			NotificationChannel channel = new NotificationChannel("one-channel", "My Channel One", NotificationManager.IMPORTANCE_DEFAULT);
			// Configure the notification channel.
			channel.setDescription("My Channel One Description");
           	NM.createNotificationChannel(channel);
			
           	builder = new NotificationCompat.Builder(context, "one-channel");
           	
		} else {
			builder = new NotificationCompat.Builder(context);
		}

		builder.setContentIntent(pendingIntent);
		builder.setSmallIcon(R.drawable.ic_stat_name);
		builder.setTicker(context.getString(R.string.app_name));
		builder.setWhen(System.currentTimeMillis());
		builder.setNumber(1);
		builder.setContentTitle(notificationTitle);
		builder.setContentText(notificationContext);
	
		builder.setDefaults(Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE);
	
		builder.setContentIntent(pendingIntent);
		// The notification is dismissed when it is tapped.
           
		builder.setAutoCancel(true);
	
		// Posting under the note number means a second alarm for the same note replaces the
		// earlier notification instead of adding another.
		NM.notify(notificationId, builder.build());
            
	} 

}
