/*
 * Renders home-screen widgets that each show one note. For each widget id it reads the note id
 * stored in shared preferences, loads that note and its folder from SQLite, and decides whether
 * the note is locked. It then fills a RemoteViews with the title, text, background color and a tap
 * action that opens MainActivity. onUpdate runs updateAppWidget for every id it receives, and
 * onDeleted passes each removed id to NoteWidgetConfigureActivity.
 */
package com.talnolix.android.oknote;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

/**
 * Implementation of App Widget functionality..
 */
public class NoteWidget extends AppWidgetProvider {

    /**
     * Reads everything fresh and pushes a complete RemoteViews on each call, so it can refresh one
     * widget at any time. The defaults below show when no matching note row exists: text and title
     * both become the default widget string, and the widget is unlocked.
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {

        SharedPreferences pref = context.getSharedPreferences("com.talnolix.android.oknote.NoteMemoWidget", Context.MODE_PRIVATE);
        // The widget-to-note binding key is "appwidget_" plus the widget id; a widget with no
        // stored binding gets 0.
        int reg_sqno = pref.getInt("appwidget_" + appWidgetId , 0);
        String text = context.getString(R.string.note_appwidget_text);
        String note_title = context.getString(R.string.note_appwidget_text);
        String note_type = "";
        String lock_yn = "N";
        String lock_yn_whole = "N";
        String sql = "";
        String color_no = "1";


        DBHelper db_helper;
        SQLiteDatabase db;
        Cursor cursor;

        db_helper = new DBHelper(context);
        db = db_helper.getWritableDatabase();

        sql = "SELECT A.NOTE_CONTENT";
        // The note counts as locked when either the note itself or its containing folder is
        // flagged 'Y'.
        sql += "     , CASE WHEN B.LOCK_YN = 'Y' OR A.LOCK_YN = 'Y' THEN 'Y' ELSE 'N' END AS LOCK_YN";
        sql += "     , A.COLOR_NO";
        // An empty title falls back to the note content further below, unless the note is locked,
        // so the title line is never blank for an unlocked note that has content.
        sql += "     , A.NOTE_TITLE";
        sql += "     , A.NOTE_TYPE ";
        sql += " FROM TB_NOTE_DTL A";
        sql += "     , TB_FOLDER_BSC B";
        sql += " WHERE A.FOLDER_REG_SQNO = B.REG_SQNO";
        sql += "   AND A.DEL_YN = 'N'";
        sql += "   AND B.DEL_YN = 'N'";
        // The inner join with the folder table plus both DEL_YN checks mean that a deleted note,
        // or a note whose folder is deleted, yields no row, and the defaults are kept.
        sql += "   AND A.REG_SQNO = " + reg_sqno;

        cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();

        // Only the first row is read. Calling moveToFirst on an empty cursor does no harm, because
        // getCount is checked before any getString.
        if (cursor.getCount() != 0) {
            text = cursor.getString(0);
            lock_yn = cursor.getString(1);
            color_no = cursor.getString(2);
            note_title = cursor.getString(3);
            note_type = cursor.getString(4);
        }
        cursor.close();
        // The cursor and database are closed before the views are built, since nothing below
        // touches the database.
        db.close();

        SharedPreferences note_prefs = context.getSharedPreferences("OKNote_prefs", Context.MODE_PRIVATE);
        String diary_lock = note_prefs.getString("diaryLock", "N");

        // Notes of type "3" are also hidden whenever the app-wide diaryLock preference is "Y",
        // whatever their own lock flag says.
        if (note_type.equals("3") && diary_lock.equals("Y"))
            lock_yn_whole = "Y";
        else
            lock_yn_whole = lock_yn;

        if ("".equals(note_title) && !lock_yn_whole.equals("Y"))
            note_title = text;

        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.note_widget);
        views.setTextViewText(R.id.appwidget_title, note_title);
        views.setTextViewText(R.id.appwidget_text, text);

        // When locked, only the title and lock icon show. A locked note with an empty title keeps
        // that empty title rather than revealing its content.
        if (lock_yn_whole.equals("Y")) {
            views.setViewVisibility(R.id.appwidget_text, View.GONE);
            views.setViewVisibility(R.id.appwidget_title, View.VISIBLE);
            views.setViewVisibility(R.id.xml_lock_icon, View.VISIBLE);
        }
        else {
            views.setViewVisibility(R.id.appwidget_text, View.VISIBLE);
            views.setViewVisibility(R.id.appwidget_title, View.VISIBLE);
            views.setViewVisibility(R.id.xml_lock_icon, View.GONE);
        }

        // Color numbers 1 to 9 each select a fixed opaque ARGB background; any other value leaves
        // the layout's own background unchanged.
        if (color_no.equals("1"))
            views.setInt (R.id.xml_first_layout, "setBackgroundColor", 0xffffffff);
        else if (color_no.equals("2"))
            views.setInt (R.id.xml_first_layout, "setBackgroundColor", 0xfff2f2f2);
        else if (color_no.equals("3"))
            views.setInt (R.id.xml_first_layout, "setBackgroundColor", 0xffdcdcdc);
        else if (color_no.equals("4"))
            views.setInt (R.id.xml_first_layout, "setBackgroundColor", 0xfff0eef9);
        else if (color_no.equals("5"))
            views.setInt (R.id.xml_first_layout, "setBackgroundColor", 0xffebf6e6);
        else if (color_no.equals("6"))
            views.setInt (R.id.xml_first_layout, "setBackgroundColor", 0xffd9f5fb);
        else if (color_no.equals("7"))
            views.setInt (R.id.xml_first_layout, "setBackgroundColor", 0xfffdf9e0);
        else if (color_no.equals("8"))
            views.setInt (R.id.xml_first_layout, "setBackgroundColor", 0xfffae9da);
        else if (color_no.equals("9"))
            views.setInt (R.id.xml_first_layout, "setBackgroundColor", 0xfffceded);

        Intent note_intent = new Intent(context, MainActivity.class);
        note_intent.putExtra("itemview_ds", 3);
        note_intent.putExtra("reg_sqno", reg_sqno);
        note_intent.putExtra("checklist_reg_sqno", 0);
        // NEW_TASK is required because the activity is started from outside an activity context.
        // CLEAR_TOP reuses an existing MainActivity in the task instead of stacking another copy.
        note_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pending_intent;

        // On Android 12 (S) and later a PendingIntent must declare its mutability; older versions
        // get only FLAG_UPDATE_CURRENT.
        int pending_flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;

        // Using the note id as the request code gives each note its own PendingIntent.
        // FLAG_UPDATE_CURRENT then replaces extras only for widgets showing the same note, not for
        // every widget.
        pending_intent = PendingIntent.getActivity(context, reg_sqno, note_intent, pending_flag);

        views.setOnClickPendingIntent(R.id.xml_first_layout, pending_intent);


        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // When the user deletes the widget, delete the preference associated with it.
        for (int appWidgetId : appWidgetIds) {
            NoteWidgetConfigureActivity.deleteTitlePref(context, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
    }


}
