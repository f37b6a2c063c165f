/*
 * Lets the user back up the note database by sharing it to the Google Drive app, restore it from a
 * file picked in Drive, or open a separate screen for memory backup. Restore happens in two
 * ordered steps. First, onActivityResult copies the picked content into a staging file under
 * files/ and records both paths in sourceFile and tatgetFile. Then the confirm dialog's OK button
 * copies that staging file over the live database through fileCopy. Toolbar and status-bar colours
 * come from TB_SET_BSC and are reapplied on every onResume.
 */
package com.talnolix.android.oknote;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MenuBackupRestoreActivity extends AppCompatActivity {

    Toolbar toolbar;
    Menu toolbarRightMenu;
    
    String color0;
    String color1;
    String color2;

    String appRunLock;
    String diaryLock;
    String appReviewYN;
    String noticeDate;
    String installDate;
    /**
     * Days from installDate to the current date as Common.getDayCount counts them; it stays 0 if
     * that call throws.
     */
    long installElpsDayCnt;

    /**
     * Starts as "N" and is replaced in onCreate from the OKNote_prefs preferences, where a missing
     * key also yields "N".
     */
    String inappPurchaseYN = "N";
    String integratedPassword;

    RelativeLayout xml_relative_layout;
    LinearLayout xml_first_linearlayout;
    LinearLayout xml_google_backup;
    LinearLayout xml_google_restore;
    LinearLayout xml_memory_backup_restore;
    ColorDialog colorDialog;
    FolderDialog mainFolderDialog;
    /**
     * Kept so dialogListener can check that a click came from this dialog and not from some other
     * one.
     */
    Dialog restoreConfirmDialog;
    SharedPreferences sharedPref;
    /**
     * Staging copy of the picked restore file. It is set in onActivityResult and read later, when
     * the user confirms the restore.
     */
    String sourceFile;
    /**
     * Live database path that the staged file overwrites once the restore is confirmed.
     */
    String tatgetFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_backup_restore_activity);

        xml_relative_layout = (RelativeLayout)findViewById(R.id.xml_relative_layout);
        xml_first_linearlayout = (LinearLayout)findViewById(R.id.xml_first_linearlayout);
        xml_google_backup = (LinearLayout)findViewById(R.id.xml_google_backup);
        xml_google_restore = (LinearLayout)findViewById(R.id.xml_google_restore);
        xml_memory_backup_restore = (LinearLayout)findViewById(R.id.xml_memory_backup_restore);

        // 툴바 구성
        toolbar = (Toolbar)findViewById(R.id.app_toolbar);
        toolbar.setTitle(getString(R.string.menu_backup_restore));
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true) ;
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24px);

        DBHelper dbHelper = new DBHelper(MenuBackupRestoreActivity.this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // 설치일자와 앱 리뷰 여부 가져오기
        Cursor cursor2 = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'INSTALL_DATE'", null);
        // TB_SET_BSC holds one KEY_VAL per KEY_NM, and moveToFirst's result is not checked. Each
        // queried key must already have a row, or getString throws on the empty cursor.
        cursor2.moveToFirst();
        installDate = cursor2.getString(0);

        Cursor cursor1 = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'APP_REVIEW_YN'", null);
        cursor1.moveToFirst();
        appReviewYN = cursor1.getString(0);

        String currentDate = Common.getCurrentDate();
        // A date the helper cannot handle leaves installElpsDayCnt at 0 instead of stopping the
        // screen from opening.
        try {
            installElpsDayCnt = Common.getDayCount(installDate, currentDate);
        } catch (Exception ex) {
        }

        // 인앱결제 했는지 여부 확인하기
        sharedPref = getSharedPreferences("OKNote_prefs", 0);
        inappPurchaseYN = sharedPref.getString("inappPurchaseYN", "N");
        if (inappPurchaseYN.equals("Y")) {

        }

        // Closed only after all reads are done; the click listeners below open their own resources
        // and do not use this handle.
        cursor1.close();
        cursor2.close();
        db.close();

        xml_google_backup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sends the database as a binary stream. setPackage limits the share to the Google
                // Drive app, so without that app installed startActivity throws
                // ActivityNotFoundException and a toast is shown instead.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("application/octet-stream");

                shareIntent.setPackage("com.google.android.apps.docs");

                // The data directory's name is "data", so this evaluates to
                // "data/data/com.talnolix.android.oknote/databases/OKNote.db".
                String sourceFile = Environment.getDataDirectory().getName() + "/data/com.talnolix.android.oknote/databases/OKNote.db";
                FileProvider fileProvider = new FileProvider();
                // The returned content Uri is what the receiving app reads through EXTRA_STREAM.
                Uri fileUri = fileProvider.getDatabaseURI(getApplication(),sourceFile);

                // Suggested name built from the current date and time, in the form
                // OKNote_<date>_<time>.db, so successive backups get distinct names.
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "OKNote_" + Common.getCurrentDate() + "_" + Common.getCurrentTime() + ".db");
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                try {
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.backup_google_backup)));
                } catch (ActivityNotFoundException ex) {
                    showToast(getString(R.string.backup_google_drive_not_exist));
                }
            }
        });

        xml_google_restore.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Asks Drive for a SQLite file. Request code 1 is the value
                        // onActivityResult checks before it starts a restore.
                        Intent shareIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        shareIntent.setPackage("com.google.android.apps.docs");
                        shareIntent.setType("application/x-sqlite3");

                        startActivityForResult(Intent.createChooser(shareIntent, getString(R.string.backup_google_restore)), 1);
                    }
                }
        );

        xml_memory_backup_restore.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Memory backup and restore are handled entirely by
                        // MenuBackupMemoryActivity.
                        Intent intent = new Intent(MenuBackupRestoreActivity.this, com.talnolix.android.oknote.MenuBackupMemoryActivity.class);
                        startActivity(intent);
                    }
                }
        );
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading the colours on each resume means a COLOR0–COLOR2 change made while this
        // screen was in the background shows on return.
        setTheme();
    }
    // 테마 설정
    public void setTheme() {
        // 배경색 설정하기
        DBHelper dbHelper = new DBHelper(MenuBackupRestoreActivity.this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Each colour is its own TB_SET_BSC row, and all three rows must exist for getString to
        // succeed.
        Cursor cursor1 = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR0'", null);
        cursor1.moveToFirst();
        color0 = cursor1.getString(0);
        Cursor cursor2 = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR1'", null);
        cursor2.moveToFirst();
        color1 = cursor2.getString(0);
        Cursor cursor3 = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR2'", null);
        cursor3.moveToFirst();
        color2 = cursor3.getString(0);
        cursor1.close();
        cursor2.close();
        cursor3.close();
        db.close();

        // A COLOR0 of "Dark" ignores COLOR1 and COLOR2 and uses fixed greys. Otherwise both values
        // go through Color.parseColor, which throws IllegalArgumentException for a string it
        // cannot parse, such as one without a leading #.
        if (color0.equals("Dark")) {
            toolbar.setBackgroundColor(Color.parseColor("#424242"));
            getWindow().setStatusBarColor(Color.parseColor("#383838"));
        } else {
            toolbar.setBackgroundColor(Color.parseColor(color1));
            getWindow().setStatusBarColor(Color.parseColor(color2));
        }
    }

    private void showToast(String message) {
        Toast.makeText(MenuBackupRestoreActivity.this, message, Toast.LENGTH_SHORT).show();
    }
    private void showToast2(String message) {
        final Toast toast =Toast.makeText(MenuBackupRestoreActivity.this, message, Toast.LENGTH_SHORT);
        toast.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 500);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private AdView adView;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Only the toolbar's up arrow is handled, and it acts like Back; returning false for any
        // other id leaves the item to the framework.
        switch (id) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }
        return false;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Goes ahead only for request code 1 from the restore button, a RESULT_OK pick and
        // non-null data, so a cancelled picker does nothing.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Uri dataUri = data.getData();
            sourceFile = Environment.getDataDirectory().getName() + "/data/com.talnolix.android.oknote/files/OKNote.db";
            tatgetFile = Environment.getDataDirectory().getName() + "/data/com.talnolix.android.oknote/databases/OKNote.db";

            // The picked content goes to a staging file rather than straight over the live
            // database, so nothing is overwritten until the user confirms.
            File copyFile = new File(sourceFile);
            // files/ is there only once something has asked for it, so a fresh install lacks it.
            copyFile.getParentFile().mkdir();
            try (InputStream inputStream = getContentResolver().openInputStream(dataUri);
                 OutputStream outputStream = new FileOutputStream(copyFile)) {
                byte[] buffer = new byte[1024];
                int bytesRead;
                // read returns -1 at end of stream, which ends the loop. Each chunk of up to 1024
                // bytes is written with its real length, so a final partial chunk adds no stale
                // bytes from the buffer.
                while ((bytesRead = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                outputStream.close();
                inputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Deleting the partial copy on failure makes the exists() check below false, so a
                // failed copy never reaches the confirm dialog.
                copyFile.delete();
            } catch (IOException e) {
                e.printStackTrace();
                copyFile.delete();
            }

            // db파일이 있으면 복원 confirm dialog 띄우기
            if (copyFile.exists())
                dialogRestoreConfirm();
        }
    }

    /**
     * Only OK has a listener, so Cancel just closes the dialog and leaves the staging file where
     * it is.
     */
    public void dialogRestoreConfirm() {
        // Alert Dialog 객체 생성
        AlertDialog.Builder builder = new AlertDialog.Builder(MenuBackupRestoreActivity.this);
        builder.setMessage(getString(R.string.backup_restore_confirm));
        builder.setPositiveButton(getString(R.string.common_ok), dialogListener);
        builder.setNegativeButton(getString(R.string.common_cancel), null);
        restoreConfirmDialog = builder.create();
        restoreConfirmDialog.show();
    }
    DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            // which == -1 is DialogInterface.BUTTON_POSITIVE. Comparing dialog with
            // restoreConfirmDialog ties the handler to the most recently shown confirm dialog.
            if (dialog == restoreConfirmDialog && which == -1) {

                // 파일 복원
                if (fileCopy(sourceFile, tatgetFile)) {
                    showToast(getString(R.string.common_restored));
                } else {
                    showToast(getString(R.string.backup_not_restored));
                }
            }
        }
    };
    /**
     * Copies one byte at a time and truncates any existing output file. An IOException is printed
     * and reported to the caller as false.
     */
    public static boolean fileCopy(String inFileName, String outFileName) {
        // A missing input raises FileNotFoundException, an IOException, so that case also returns
        // false. The output stream opens only after the input opens, so a missing input leaves the
        // existing output file untouched.
        try (FileInputStream fis = new FileInputStream(inFileName);
             FileOutputStream fos = new FileOutputStream(outFileName)) {

            int data = 0;

            while ((data = fis.read()) != -1) {
                fos.write(data);
            }
            fis.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    /**
     * A null path is ignored, and an absent file only prints a notice to standard output. The
     * boolean from File.delete is not checked, so a failed deletion goes unreported.
     */
    public static void fileDelete(String path) {
        if (path != null) {
            File file = new File(path);

            if (file.exists()) {
                file.delete();
            } else {
                System.out.println(file.getName() + "  파일이 존재하지 않습니다.");
            }
        }
    }
}
