/*
 * Turns a fired checklist alarm into a system notification. The ids and texts come from the extras
 * put in by NoteChecklistNotificationDialog.noteChecklistNotificationRegister, and tapping the
 * notification opens MainActivity with itemview_ds 3 and the note and checklist ids.
 * pendingIntentId serves both as request code of the tap intent and as notification id, so a later
 * alarm for the same checklist item replaces its earlier notification.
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

public class NoteChecklistNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // getExtras returns null for an intent without extras, which throws on the next line; a
        // missing int key reads as 0.
        Bundle extras = intent.getExtras();

        int pendingIntentId = extras.getInt("pendingIntentId");
        int notificationId = extras.getInt("notificationId");
        int notificationChecklistId = extras.getInt("notificationChecklistId");
        String notificationTitle = extras.getString("notificationTitle");
        String notificationContext = extras.getString("notificationContext");

        Intent myIntent = new Intent(context, MainActivity.class);
        myIntent.putExtra("itemview_ds", 3);
        myIntent.putExtra("reg_sqno", notificationId);
        myIntent.putExtra("checklist_reg_sqno", notificationChecklistId);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Intents for different checklist items differ only in extras, which PendingIntent
        // matching ignores, so the distinct pendingIntentId keeps their tap intents apart.
        PendingIntent pIntent = PendingIntent.getActivity(context, pendingIntentId, myIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder;
        // Channels exist from API 26; creating one with an existing id adds no second channel and
        // only updates its name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("one-channel", "My Channel One", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("My Channel One Description");
            notificationManager.createNotificationChannel(channel);

            builder = new NotificationCompat.Builder(context, "one-channel");
        } else builder = new NotificationCompat.Builder(context);

        builder.setContentIntent(pIntent);
        builder.setSmallIcon(R.drawable.ic_stat_name);
        builder.setTicker(context.getString(R.string.app_name));
        builder.setWhen(System.currentTimeMillis());
        builder.setNumber(1);
        builder.setContentTitle(notificationTitle);
        builder.setContentText(notificationContext);
        // The two default flags are distinct single bits, so adding them gives the same value as
        // OR-ing them.
        builder.setDefaults(Notification.DEFAULT_VIBRATE + Notification.DEFAULT_SOUND);
        // 사용자가 터치(눌렀을때), 반응 하였을 .setContentIntent(pIntent) 설정(pending...) 해 놓은
        // 동작이 일어나도록 설정하고, setAutoCancel 을 통해 알림 메세지가 자동으로 사라지게 합니다. (cancel..)
        builder.setContentIntent(pIntent);
        builder.setAutoCancel(true);
        // pendingIntentId 를 알림 ID로 사용해 알림을 표시합니다.
        notificationManager.notify(pendingIntentId, builder.build());
    }
}
