/*
 * Checks a first launch on an empty database. MainActivity must create 15 TB_SET_BSC rows and two
 * folders, all-notes first and unclassified second by SORT_SQ. The notes tab must list no note and
 * show its no-data view.
 */
package com.talnolix.android.oknote;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void freshInstallStartsOnTheEmptyNotesList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Opens the same database through a new DBHelper; the activity already created it during
        // setup.
        SQLiteDatabase db = new DBHelper(activity).getReadableDatabase();
        Cursor settings = db.rawQuery("SELECT COUNT(*) FROM TB_SET_BSC", null);
        settings.moveToFirst();
        assertEquals(15, settings.getInt(0));
        Cursor folders = db.rawQuery("SELECT FOLDER_NAME FROM TB_FOLDER_BSC ORDER BY SORT_SQ", null);
        assertEquals(2, folders.getCount());
        folders.moveToFirst();
        assertEquals(activity.getString(R.string.folder_all_folder), folders.getString(0));
        folders.moveToNext();
        assertEquals(activity.getString(R.string.folder_unclassified_folder), folders.getString(0));

        View notesTab = activity.mainViewpager0Fragment.mainListFragment.getView();
        ListView list = notesTab.findViewById(R.id.xml_listview);
        // The adapter's count includes any header and footer views, so these are subtracted to
        // leave note rows only.
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount());
        assertEquals(View.VISIBLE, notesTab.findViewById(R.id.xml_no_data).getVisibility());
    }
}
