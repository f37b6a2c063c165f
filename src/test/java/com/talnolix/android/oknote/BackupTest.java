/*
 * Covers the backup and restore screens under Robolectric. Database copies in the OKNote folder of
 * external storage are listed, restored, shared and deleted. The live database is shared through
 * the FileProvider, and a restore can come from a file picked in a document chooser. Each test
 * reaches the screens from the main navigation menu, accepts dialogs with confirm(), and judges a
 * restore by its toast and by the note titles read back from TB_NOTE_DTL. The @Before step makes
 * the app's data/data path reach this test's data directory and empties the FileProvider's cached
 * roots, so that no test resolves files into another test's directories.
 */
package com.talnolix.android.oknote;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.talnolix.android.oknote.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    /**
     * Compared with assertArrayEquals against the request, so the order matters as well.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The working directory (target/) stands for the device's root: the app's relative path
     * data/data/com.talnolix.android.oknote/... is linked to this test's own data directory.
     */
    @Before
    public void linkDataDirectory() throws Exception {
        Path link = Paths.get("data/data/com.talnolix.android.oknote").toAbsolutePath();
        Files.createDirectories(link.getParent());
        // createSymbolicLink fails when the path already exists, so a link left by an earlier test
        // is removed first.
        Files.deleteIfExists(link);
        Files.createSymbolicLink(link, RuntimeEnvironment.getApplication().getDataDir().toPath());
        // The FileProvider keeps its roots for the process; each test here has new data and
        // external storage directories.
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static map, so get(null) reads it without an instance.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void storageBackupIsListedRestoredSentAndDeleted() {
        NotesTabTest.insertNote("Before backup", "1", 2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MenuBackupMemoryActivity memory = openStorageBackup(openBackupRestore(startMain()));

        // The date is taken both before and after the backup, so a run that crosses midnight still
        // passes.
        String before = Common.getCurrentDate();
        memory.xml_btn_memory_backup.performClick();
        List<String> names = rows(memory.xml_listview);
        assertEquals(1, names.size());
        String name = names.get(0);
        assertTrue(name, name.matches("OKNote_\\d{8}_\\d{6}\\.db"));
        // Characters 7 to 14 hold the 8 digits after "OKNote_", compared as strings with the dates
        // taken around the click.
        assertTrue(name, name.substring(7, 15).compareTo(before) >= 0 && name.substring(7, 15).compareTo(Common.getCurrentDate()) <= 0);
        assertTrue(new File(backupFolder(), name).exists());

        NotesTabTest.insertNote("After backup", "1", 2);
        // Restores the only backup, which was made before "After backup" was added, so that note
        // must vanish.
        row(memory.xml_listview, 0).findViewById(R.id.xml_restore_layout).performClick();
        confirm();
        assertEquals("Restored.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Before backup"), noteTitles());

        memory.xml_btn_external_putout.performClick();
        // The export starts a chooser. The ACTION_SEND inside it names the file in EXTRA_SUBJECT
        // and points EXTRA_STREAM at the FileProvider's backup path.
        Intent send = shadowOf(memory).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String sent = send.getStringExtra(Intent.EXTRA_SUBJECT);
        assertEquals(Uri.parse("content://com.talnolix.android.oknote.fileprovider/backup/" + sent), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The sent file must be one of the listed backups, found by its name.
        int position = rows(memory.xml_listview).indexOf(sent);
        assertTrue(sent, position >= 0);

        // Deleting asks for confirmation and then removes both the file and its row.
        row(memory.xml_listview, position).findViewById(R.id.xml_delete_layout).performClick();
        confirm();
        assertFalse(new File(backupFolder(), sent).exists());
        assertFalse(rows(memory.xml_listview).contains(sent));
    }

    @Test
    public void databaseIsSharedAndRestoredFromAPickedFile() throws Exception {
        NotesTabTest.insertNote("Shared", "1", 2);
        MenuBackupRestoreActivity screen = openBackupRestore(startMain());

        // Shares the live database: the chooser wraps an ACTION_SEND whose stream is a content URI
        // of the app's FileProvider.
        screen.xml_google_backup.performClick();
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.talnolix.android.oknote.fileprovider", shared.getAuthority());
        File database = RuntimeEnvironment.getApplication().getDatabasePath("OKNote.db");
        // The FileProvider answers queries with a display name and a size, and the size must equal
        // the database file's length.
        try (Cursor cursor = screen.getContentResolver().query(shared, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("OKNote.db", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(database.length(), cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        File drive = new File(RuntimeEnvironment.getApplication().getCacheDir(), "drive.db");
        // The copy holds only "Shared", so restoring it must drop "Later".
        Files.copy(database.toPath(), drive.toPath());

        NotesTabTest.insertNote("Later", "1", 2);
        pickFile(screen, drive);
        confirm();
        assertEquals("Restored.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Shared"), noteTitles());
    }

    @Test
    public void pickedFileReplacesNothingUntilConfirmed() throws Exception {
        NotesTabTest.insertNote("Old", "1", 2);
        File drive = new File(RuntimeEnvironment.getApplication().getCacheDir(), "drive.db");
        Files.copy(RuntimeEnvironment.getApplication().getDatabasePath("OKNote.db").toPath(), drive.toPath());
        NotesTabTest.insertNote("New", "1", 2);
        MenuBackupRestoreActivity screen = openBackupRestore(startMain());

        // Cancelling the chooser must open no dialog and change nothing.
        screen.xml_google_restore.performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(ShadowDialog.getLatestDialog());

        // Picks again and then declines with the negative button, so nothing may be restored.
        pickFile(screen, drive);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Arrays.asList("Old", "New"), noteTitles());

        pickFile(screen, drive);
        // Deleting files/OKNote.db between the pick and the confirm must make the restore fail and
        // leave the notes as they were.
        new File(screen.getFilesDir(), "OKNote.db").delete();
        confirm();
        assertEquals("Restore failed.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Old", "New"), noteTitles());
    }

    @Test
    public void storagePermissionIsAskedAndItsAnswerDecides() throws Exception {
        File folder = backupFolder();
        folder.mkdirs();
        // Two empty backups named out of order, plus a file not named like a backup.
        for (String name : new String[]{"OKNote_20240102_000000.db", "notes.txt", "OKNote_20240101_000000.db"}) {
            new File(folder, name).createNewFile();
        }
        MenuBackupRestoreActivity screen = openBackupRestore(startMain());

        // Without storage permission the screen shows a toast and asks for both permissions at
        // once.
        MenuBackupMemoryActivity denied = openStorageBackup(screen);
        assertEquals("Storage permission is needed.", ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest request = shadowOf(denied).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);
        // One denial out of the two is enough to finish the screen.
        denied.onRequestPermissionsResult(request.requestCode, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(denied.isFinishing());

        // The second screen is answered with the first request's code, and until permission is
        // granted it lists nothing.
        MenuBackupMemoryActivity granted = openStorageBackup(screen);
        assertEquals(0, granted.xml_listview.getCount());
        granted.onRequestPermissionsResult(request.requestCode, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertFalse(granted.isFinishing());
        // notes.txt is left out, and the two backups come in ascending name order.
        assertEquals(Arrays.asList("OKNote_20240101_000000.db", "OKNote_20240102_000000.db"), rows(granted.xml_listview));
    }

    @Test
    public void vanishedBackupIsNeitherRestoredNorDeleted() throws Exception {
        NotesTabTest.insertNote("Current", "1", 2);
        File folder = backupFolder();
        folder.mkdirs();
        File backup = new File(folder, "OKNote_20240101_000000.db");
        backup.createNewFile();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MenuBackupMemoryActivity memory = openStorageBackup(openBackupRestore(startMain()));
        // The row is built while the file still exists, and the file is removed before either
        // action runs.
        View row = row(memory.xml_listview, 0);
        backup.delete();

        // Restoring a missing file reports failure and keeps the current notes.
        row.findViewById(R.id.xml_restore_layout).performClick();
        confirm();
        assertEquals("Restore failed.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Current"), noteTitles());

        // Deleting the missing file reports that it does not exist.
        row.findViewById(R.id.xml_delete_layout).performClick();
        confirm();
        assertEquals("The backup file does not exist.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the backup screen through the navigation drawer's menu item, as a tap on it would.
     */
    private static MenuBackupRestoreActivity openBackupRestore(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.backup_restore, 0);
        return next(main, MenuBackupRestoreActivity.class).get();
    }

    private static MenuBackupMemoryActivity openStorageBackup(MenuBackupRestoreActivity screen) {
        screen.xml_memory_backup_restore.performClick();
        return next(screen, MenuBackupMemoryActivity.class).get();
    }

    /** Picks the file in the restore chooser, as a document of another app's provider. */
    private static void pickFile(MenuBackupRestoreActivity screen, File file) throws Exception {
        screen.xml_google_restore.performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The URI's last segment is the file name. Each call opens a new stream for it, because a
        // stream can be read only once.
        Uri picked = Uri.parse("content://com.google.android.apps.docs.storage/document/" + file.getName());
        shadowOf(screen.getContentResolver()).registerInputStream(picked, new FileInputStream(file));
        // Delivers the pick as the chooser's OK result, with the URI as its data.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
    }

    private static File backupFolder() {
        // Backups live in an "OKNote" folder on external storage.
        return new File(Environment.getExternalStorageDirectory(), "OKNote");
    }

    private static View row(ListView list, int position) {
        // getView with no recycled view builds a fresh row on each call, so rows() never returns
        // the views on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.xml_oknote_file)).getText().toString());
        }
        return names;
    }

    private static List<String> noteTitles() {
        List<String> titles = new ArrayList<>();
        // All notes in REG_SQNO order, deleted ones included, since the query does not filter on
        // DEL_YN.
        try (Cursor cursor = db().rawQuery("SELECT NOTE_TITLE FROM TB_NOTE_DTL ORDER BY REG_SQNO", null)) {
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(0));
            }
        }
        return titles;
    }
}
