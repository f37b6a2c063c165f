/*
 * Lists copies of the app's database kept in an "OKNote" folder under external storage, and makes
 * new copies by copying the app's OKNote.db into that folder under a name with the date and time.
 * onCreate checks both storage permissions, asks for the two together if either is missing, and
 * then fills the list. Each button makes a copy and refreshes the list, and the export button also
 * passes the new copy to a share chooser. The two permission flags gate both listing and copying,
 * so nothing on disk is touched until both are true. onResume reads three colour settings and
 * paints the screen with them, and MenuBackupMemoryAdapter calls back through the static context
 * to refresh the list after it deletes a file.
 */
package com.talnolix.android.oknote;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.Arrays;

//백업 이전
public class MenuBackupMemoryActivity extends AppCompatActivity {

    private AdView adView;

    ListView xml_listview;
    Button xml_btn_memory_backup, xml_btn_external_putout;
    LinearLayout xml_img_back;

    /**
     * color0 holds the theme name: "Dark" selects fixed greys, and any other value makes setTheme
     * parse color1 (toolbar, buttons) and color2 (status bar) as colour strings.
     */
    String setDs;
    String color0, color1, color2;  //색상 집합

    /**
     * Both start false and are set true only in onCreate or onRequestPermissionsResult;
     * fileListCreate and backupFileCreate act only when both are true.
     */
    boolean fileReadPermission;
    boolean fileWritePermission;

    Toolbar toolbar;
    Menu toolbarRightMenu;

    /**
     * Written by backupFileCreate and read by the share steps that run right after it, so they
     * always describe the latest copy attempt.
     */
    String originFullFileName, backupFileName="", backupFullFileName="";

    /**
     * Stored so the shared dialogListener can tell, by identity, which dialog its OK came from.
     */
    Dialog putoutConfirmDialog, backupConfirmDialog;

    /**
     * Points at the most recently created instance; MenuBackupMemoryAdapter casts it back to this
     * activity to call fileListCreate after a delete.
     */
    public static Context mContext; //자기 자신 컨텍스트

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_backup_memory_activity);

        // Set before the list is filled, so the adapter can reach this instance as soon as rows
        // can be tapped.
        mContext = this;

        xml_listview = findViewById(R.id.xml_listview);
        xml_btn_memory_backup = findViewById(R.id.xml_btn_memory_backup);
        xml_btn_external_putout = findViewById(R.id.xml_btn_external_putout);

        toolbar = (Toolbar) findViewById(R.id.app_toolbar);
        toolbar.setTitle(getString(R.string.backup_internal_memory_backup_restore));    //타이틀
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24px);   //네비-이미지 지정

        //파일 쓰기 대상 권한 얻을때
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            fileReadPermission = true;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            fileWritePermission = true;
        }
        // Asks for both permissions at once with request code 200; the answer arrives in
        // onRequestPermissionsResult, which either fills the list or leaves the screen.
        if (fileReadPermission == false || fileWritePermission == false) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
        }

        // This runs before the user answers the permission request, so on a first launch it shows
        // the missing-permission toast instead of a list.
        fileListCreate();

        //내부 메모리로백업버튼 클릭 이벤트
        xml_btn_memory_backup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copy first and list second, so the new file shows in the list at once.
                backupFileCreate();
                fileListCreate();

            }
        });

        //외부로내보내기버튼 클릭 이벤트
        xml_btn_external_putout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                backupFileCreate();
                fileListCreate();

                // A failed copy deletes its target and a copy without permission creates nothing,
                // so a missing or zero-length file here means there is nothing to share.
                File backupFile = new File(backupFullFileName);
                if (!backupFile.isFile() || backupFile.length() == 0) {
                    return;
                }

                Intent intent = new Intent(Intent.ACTION_SEND);
                // Generic binary type, so any app that accepts arbitrary files can show up in the
                // chooser.
                intent.setType("application/octet-stream");
                intent.addCategory("android.intent.category.DEFAULT");

                FileProvider fp = new FileProvider();
                // Builds a content Uri for the backup file from its full path with the app's
                // FileProvider class; it is passed as the stream extra so the receiving app can
                // read the file.
                Uri shareUri = fp.getDatabaseURI(getApplication(), backupFullFileName);

                intent.putExtra(Intent.EXTRA_SUBJECT, backupFileName);
                intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                try
                {
                    // The chooser lets the user pick the target app; the catch handles the case
                    // where no installed app takes ACTION_SEND.
                    startActivity(Intent.createChooser(intent, getString(R.string.backup_backup_send)));
                }
                catch (android.content.ActivityNotFoundException ex)
                {
                    showToast("There is no app to share.");
                }

            }
        });

    } //onCreate End..

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so colour changes made on other screens show when the user comes
        // back here.
        setTheme();

    }   //onResume End..

    public void setTheme() {

        // Opens a new connection for each call and closes it after the three reads.
        SQLiteDatabase mDBConnection = new DBHelper(this).getWritableDatabase();

        // Each value comes from the first row its query returns; that row must exist, because the
        // result of moveToFirst is not checked before getString.
        Cursor c_color0 = mDBConnection.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR0'", null);
        c_color0.moveToFirst();
        color0 = c_color0.getString(0);

        Cursor c_color1 = mDBConnection.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR1'", null);
        c_color1.moveToFirst();
        color1 = c_color1.getString(0);

        Cursor c_color2 = mDBConnection.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR2'", null);
        c_color2.moveToFirst();
        color2 = c_color2.getString(0);

        c_color0.close();
        c_color1.close();
        c_color2.close();
        mDBConnection.close();

        // Example: color0 "Dark" gives #424242 on the toolbar and both buttons and #383838 on the
        // status bar; otherwise color1 must be a string Color.parseColor accepts, such as
        // "#3F51B5", or parseColor throws.
        if (color0.equals("Dark")) {

            toolbar.setBackgroundColor(Color.parseColor("#424242"));
            getWindow().setStatusBarColor(Color.parseColor("#383838"));
            xml_btn_memory_backup.setBackgroundColor(Color.parseColor("#424242"));
            xml_btn_external_putout.setBackgroundColor(Color.parseColor("#424242"));
        }
        else {

            toolbar.setBackgroundColor(Color.parseColor(color1));
            getWindow().setStatusBarColor(Color.parseColor(color2));
            xml_btn_memory_backup.setBackgroundColor(Color.parseColor(color1));
            xml_btn_external_putout.setBackgroundColor(Color.parseColor(color1));
        }

    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a short toast and cancels it after 500 ms through a handler on the current thread's
     * looper, so it goes away sooner than LENGTH_SHORT would.
     */
    private void showToast2(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 500);    //within 500ms.
    }


    @Override
    public void onBackPressed() {   //백 버튼을 눌렀을때

        super.onBackPressed();  //부모것을 실행

    }

    //광고 배너 배너 로딩
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * The adaptive banner API takes its width in dp, so the screen width in pixels is divided by
     * density: 1080 px at density 2.625 gives 411.43, truncated to 411.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }   //end..

    @Override
    public boolean onCreateOptionsMenu(Menu menu) { //메뉴 생성 콜백 함수

        super.onCreateOptionsMenu(menu);    //부모것을 실행

        // Returning true lets the menu show; nothing is inflated into it here.
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {   //메뉴 클릭 콜백 함수

        switch(item.getItemId()) {

            // The toolbar's up arrow is reported as android.R.id.home and is handled the same way
            // as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;

        }   //switch End..

        // Returning false leaves other item ids to other handlers.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 200 matches the request made in onCreate; an empty result array, as from a
        // cancelled request, is ignored.
        if (requestCode == 200 && grantResults.length > 0) {
            // The indexes follow the order of the request: read permission first, write second.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fileReadPermission = true;
            }
            if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                fileWritePermission = true;
            }
            // A flag already set in onCreate stays true, so only the newly answered permissions
            // decide; if either is still missing, the screen closes.
            if (fileReadPermission == true && fileWritePermission == true) {
                fileListCreate();
            }
            else {
                onBackPressed();
            }
        }
    }

    //백업 confirm dialog
    public void dialogBackupConfirm() {
        // The OK button goes to dialogListener, which runs the same copy and list refresh as the
        // internal backup button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.backup_backup_confirm));
        builder.setPositiveButton(getString(R.string.common_ok), dialogListener);
        builder.setNegativeButton(getString(R.string.common_cancel), null);
        backupConfirmDialog = builder.create();
        backupConfirmDialog.show();
    }

    //외부로내보내기 confirm dialog
    public void dialogPutoutConfirm() {
        // The OK button goes to dialogListener, which makes a copy, refreshes the list and opens
        // the share chooser for the new file.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.backup_backup_send_confirm));
        builder.setPositiveButton(getString(R.string.common_ok), dialogListener);
        builder.setNegativeButton(getString(R.string.common_cancel), null);
        putoutConfirmDialog = builder.create();
        putoutConfirmDialog.show();
    }

    //confirm dialog listener
    DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            // One listener serves both dialogs and picks its action by comparing the dialog with
            // the stored fields; the Cancel buttons have a null listener and never reach this
            // code.
            if (dialog == backupConfirmDialog && which == DialogInterface.BUTTON_POSITIVE) {
                backupFileCreate();
                fileListCreate();
            }
            if (dialog == putoutConfirmDialog && which == DialogInterface.BUTTON_POSITIVE) {

                backupFileCreate();
                fileListCreate();

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("application/octet-stream");
                intent.addCategory("android.intent.category.DEFAULT");

                FileProvider fp = new FileProvider();
                Uri shareUri = fp.getDatabaseURI(getApplication(), backupFullFileName);

                intent.putExtra(Intent.EXTRA_SUBJECT, backupFileName);
                intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                try
                {
                    startActivity(Intent.createChooser(intent, getString(R.string.backup_backup_send)));
                }
                catch (android.content.ActivityNotFoundException ex)
                {
                    showToast("There is no app to share.");
                }
            }

        }
    };

    //파일 리스트 생성하기
    public void fileListCreate() {

        if (fileReadPermission == true && fileWritePermission == true) {

            // backupFileCreate and the adapter's restore and delete all build this same folder
            // path, so the four places must be changed together.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "OKNote";
            File dir = new File(path);

            if(!dir.exists()) { //해당 패스의 디렉토리가 존재하지 않을시,

                // mkdir creates only the last folder in the path and its result is not checked; if
                // it fails, listFiles below returns null.
                dir.mkdir();    //디렉토리 생성을 함

            }

            File[] fileList = dir.listFiles();
            // listFiles returns null when the path is not a readable directory; the empty array
            // that replaces it gives an empty list.
            if (fileList == null) {
                fileList = new File[0];
            }
            // File's natural order compares pathnames, so the rows appear in ascending name order.
            Arrays.sort(fileList);  //오름차순 정렬

            MenuBackupMemoryAdapter mpAdapter = new MenuBackupMemoryAdapter();

            for (int i=0; i<fileList.length; i++) {
                // This is a substring test, so a name with ".db" anywhere in it, such as
                // "x.db.bak", is listed too.
                if (fileList[i].getName().contains(".db")) {
                    // Tag "3" marks a backup file in the adapter: its restore action stays visible
                    // and the adapter deletes only rows with this tag.
                    mpAdapter.addItem(fileList[i].getName(), "3");
                }
            }

            // A new adapter is built and attached on every call, replacing the old list instead of
            // updating it.
            xml_listview.setAdapter(mpAdapter); //어답터 장착 시킴

        }
        else {

            showToast(getString(R.string.backup_not_permission_storage));

        }

    }

    //백업 파일 생성하기
    public void backupFileCreate() {

        if (fileReadPermission == true && fileWritePermission == true) {

            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "OKNote";
            File dir = new File(path);

            if(!dir.exists()) { //해당 패스의 디렉토리가 존재하지 않을시,

                dir.mkdir();    //디렉토리 생성을 함

            }

            // The source is the app's OKNote.db, located by joining the data directory's name with
            // the package's databases path.
            originFullFileName = Environment.getDataDirectory().getName() + "/data/com.talnolix.android.oknote/databases/OKNote.db";
            // The name has the form OKNote_<date>_<time>.db, built with Common's helpers; if two
            // copies get the same date and time strings, the second truncates and overwrites the
            // first.
            backupFileName = "OKNote" + "_" + Common.getCurrentDate() + "_" + Common.getCurrentTime() + ".db";
            backupFullFileName = path + "/" + backupFileName;

            try {

                File originFile = new File(originFullFileName);
                File backupFile = new File(backupFullFileName);

                // FileOutputStream creates or truncates the target; try-with-resources closes both
                // channels even when the copy throws.
                try (FileChannel inChannel = new FileInputStream(originFile).getChannel();
                     FileChannel outChannel = new FileOutputStream(backupFile).getChannel()) {

                    // Copies the whole source, from position 0 of the target, in one transfer.
                    outChannel.transferFrom(inChannel, 0, inChannel.size());

                }

            } catch (Exception e) {

                // Removes any partial or empty target so it is not listed or shared; every
                // exception ends here, including a missing source file.
                new File(backupFullFileName).delete();
                showToast(getString(R.string.backup_not_backed_up));	//백업되지 않음

            }

        }
        else {

            showToast(getString(R.string.backup_not_permission_storage));

        }

    }

}   //MenuBackupMemoryActivity End..
