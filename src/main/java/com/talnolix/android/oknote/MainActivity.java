/*
 * Hosts the app's main screen: a two-page ViewPager (page 0 holds the note views, page 1 the
 * calendar views), a navigation drawer, toolbar sort and view dialogs, native ads and in-app
 * billing. Its settings come from key/value rows in TB_SET_BSC and from flags in the OKNote_prefs
 * SharedPreferences. onCreate reads the settings, resets folder runtime locks, starts billing and
 * ad loads, may send the user to PasswordActivity, and then routes a share or notification intent
 * into a memo or checklist screen. The currentViewpager*, orderbySortNo* and color fields are
 * shared state that the dialogs, back handling and page listener read and rewrite. On exit,
 * appFinish chooses between a review prompt, an ad bottom sheet and finishing.
 */
package com.talnolix.android.oknote;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.navigation.NavigationView;

/**
 * Implements the billing handler so that the BillingProcessor created in onCreate reports
 * initialization, purchases, restores and errors to the four callbacks near the end of the class.
 */
public class MainActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    /**
     * Public and static, so code outside this class can reach the activity through it. It holds
     * whichever instance last ran onCreate.
     */
    public static Context mContext;

    /* System */
    String installDate;
    /**
     * Number of days from installDate to today, as computed by Common.getDayCount. If that call
     * throws, the field keeps its earlier value, which is 0 on first use, so the day-based notice
     * and review tiers stay inactive.
     */
    long installElpsDayCnt;


    /* 인앱결제 - 유료아이템 구매여부 */
    String inappPurchaseYN = "N";

    /* 변수 */
    SharedPreferences sharedPref;
    /**
     * "N" (the default when the preference is absent) means no integrated password is registered.
     * A locked note opened from a notification is then refused, and the user is offered the lock
     * settings instead.
     */
    String integratedPassword;
    /**
     * "Y" makes onCreate require PasswordActivity (request code 100) before any share or
     * notification routing.
     */
    String appRunLock;
    /**
     * When "Y", a note of type "3" is treated as locked even when neither the note nor its folder
     * is locked.
     */
    String diaryLock;

    /* Xml Layout */
    RelativeLayout xml_relative_layout;
    DrawerLayout drawerLayout;

    /* Fragment */
    FragmentManager fragmentManager;

    /* 테마설정 */
    ThemeDialog themeDialog;
    /**
     * Theme name. The value "Dark" selects fixed toolbar and status bar colors; any other value
     * uses color1 and color2.
     */
    String color0;
    /**
     * Toolbar background, parsed with Color.parseColor, so it must be a color string that method
     * accepts.
     */
    String color1;
    /**
     * Status bar color, parsed the same way as color1.
     */
    String color2;

    /* 정렬 기준순서 */
    SortNoteDialog sortNoteDialog;
    SortCalendarDialog sortCalendarDialog;
    SortCalendarListDialog sortCalendarListDialog;
    /**
     * Sort code as a digit string, taken from SETTING_DEFAULT_SORT.
     */
    String orderbySortNo;
    /**
     * Sort code for the note page's dialogs and lists. It is rewritten by SortNoteDialog and
     * passed to setMultiChoiceClear on back.
     */
    String orderbySortNoFolder;
    /**
     * Sort code for the calendar page. It starts as orderbySortNo, except that default "4" becomes
     * "2".
     */
    String orderbySortNoCalendar;

    /* 보기 */
    ViewNoteDialog viewNoteDialog;
    ViewCalendarDialog viewCalendarDialog;

    /* 환경설정 */
    String settingStartScreen;
    /**
     * Initial note page mode ("0" to "3"), copied into currentViewpager0Fragment.
     */
    String settingNoteView;
    /**
     * Initial calendar page mode ("0" or "1"), copied into currentViewpager1Fragment.
     */
    String settingCalendarView;
    String settingFontSize;
    String settingDefaultColor;
    String settingDefaultSort;

    /* Viewpager */
    MainViewpager0Fragment mainViewpager0Fragment;
    MainViewpager1Fragment mainViewpager1Fragment;
    ViewPager viewPager;
    PagerAdapter pagerAdapter;
    /**
     * Current page as a string ("0" = notes, "1" = calendar). It is kept in sync by onPageSelected
     * and by the notification routing, and it selects which dialog the toolbar shows.
     */
    String currentViewpager = "0";
    /**
     * Note page mode ("0" to "3"). Each value is forwarded unchanged to MainViewpager0Fragment
     * methods.
     */
    String currentViewpager0Fragment = "0";
    /**
     * Calendar page mode ("0" or "1"). Back handling clears multi-choice on the calendar page only
     * in mode "1".
     */
    String currentViewpager1Fragment = "0";

    /* 달력날짜순보기 - 일자별날짜순보기 */
    String isCheckedCalendarDate = "Y";

    /* 툴바 */
    Toolbar toolbar;
    Menu toolbarRightMenu;

    /* 공유하기 */
    String getShareYn = "N";
    /**
     * Shared subject and text are kept in fields so that onActivityResult can still build the new
     * memo after a password check.
     */
    String extra_subject;
    String extra_text;

    /* PUSH Notification */
    int itemview_ds = 2;
    /**
     * 0 means no note was requested, and notification routing is skipped.
     */
    int reg_sqno = 0;
    /**
     * Passed only to NoteChecklistActivity, so it matters only for notes of type "2".
     */
    int checklist_reg_sqno = 0;

    /* 앱리뷰 대화상자 */
    Dialog appReviewDialog;

    /* 광고 */
    AdRequest adRequest;

    /* 배너 */
    private AdView adView;

    /* 광고템플릿 */
    NativeAd nativeAd;

    /* 전면광고 */
    private InterstitialAd mInterstitialAd;
    /**
     * Loaded from FULL_AD_NOTICE_DATE by selInstallFulladDate.
     */
    String fullAdNoticeDate;

    //앱마켓 구분(스토어명)
    String storeDs = "playStore"; //playStore:구글플레이


    /**
     * Created only when storeDs is "playStore"; otherwise it stays null, which onDestroy checks
     * for.
     */
    private BillingProcessor bp; //인앱결제
    /**
     * License key handed to the BillingProcessor constructor.
     */
    String bp_licensekey = "YOUR_PLAY_LICENSE_KEY";	//인앱결제 라이선스키
    /**
     * Product id compared in onProductPurchased and checked with isPurchased during a purchase
     * history restore.
     */
    String bp_sku = "oknote0001"; //인앱결제 상품아이디

    Dialog dialog2;

    /**
     * Reads settings and builds the screen in a fixed order. The views and the toolbar come first,
     * because the drawer callbacks and setTheme use them. The ViewPager and its fragments must
     * exist before the intent routing calls setCurrentItem. The page listener is attached last, so
     * the initial setCurrentItem calls don't run it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // Assigned before anything else so the static reference is valid during the rest of
        // onCreate.
        mContext = this;

        //Layout 설정
        xml_relative_layout = findViewById(R.id.xml_relative_layout);

        // Toolbar 설정
        toolbar = (Toolbar) findViewById(R.id.app_toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_white_24px);

        // 새앱 출시 공지사항
        SharedPreferences sharedPref2 = getSharedPreferences("OKNote_prefs", Context.MODE_PRIVATE);
        // The editor is captured by the OK button listener below, which writes the flag only when
        // the user taps OK.
        SharedPreferences.Editor edit = sharedPref2.edit();
        // "N" (also the default when absent) means the new-app notice hasn't been handled yet;
        // once the flag is "Y" this block is skipped on every later launch.
        String newapp_notice = sharedPref2.getString("newapp_notice", "N");
        if (newapp_notice.equals("N")) {
            // Only devices whose locale country is "KR" can see the notice. Every other locale has
            // its flag set to "Y" right away (else branch), so it never asks again.
            if (getResources().getConfiguration().locale.getCountry().equals("KR")) {
                DBHelper dbHelper = new DBHelper(MainActivity.this);
                SQLiteDatabase oknotedb   = dbHelper.getWritableDatabase();
                String sql;
                Cursor cursor;

                // Expects an INSTALL_DATE row. The cursor isn't checked for emptiness, so
                // getString would throw if the row were missing.
                sql = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'INSTALL_DATE'";
                cursor = oknotedb.rawQuery(sql, null);
                cursor.moveToFirst();
                installDate = cursor.getString(0);
                cursor.close();
                oknotedb.close();

                String  today = Common.getCurrentDate();

                try {
                    // Any exception from the date count is swallowed, leaving installElpsDayCnt at
                    // 0, so the notice doesn't appear on that launch.
                    installElpsDayCnt = Common.getDayCount(installDate, today);
                } catch (Exception e) {
                }

                //새앱이 설치되어 있는지 확인한다.
                Context context = MainActivity.this;
                // getLaunchIntentForPackage returns null when no launchable activity exists for
                // that package, which the next condition treats as the other app not being
                // installed.
                Intent intent_aeab = context.getPackageManager().getLaunchIntentForPackage("com.talnolix.android.autoeasyab");
                // Shows the notice only from the seventh day after install, and only while the
                // other app is absent. Example: install date 9 days ago with no launch intent
                // gives 9 >= 7 and null, so the dialog shows.
                if (installElpsDayCnt >= 7 && intent_aeab == null) {

                    // dialog에서 보여질 custom view 설정
                    View dialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.newapp_notice_dialog, null);

                    Button btn_ok     = dialogView.findViewById(R.id.xml_btn_ok);

                    Dialog dialog2 = new Dialog(MainActivity.this);
                    // Non-cancelable, so the OK button is the only way to dismiss it; tapping OK
                    // is also the only path that stores "Y".
                    dialog2.setCancelable(false);
                    dialog2.setContentView(dialogView);
                    dialog2.show();

                    btn_ok.setOnClickListener(new Button.OnClickListener() {
                        public void onClick(View v) {

                            /* 플레이스토어의 새앱 페이지로 이동 */
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.talnolix.android.autoeasyab"));
                            startActivity(intent);

                            // commit writes synchronously, so the flag is stored before the dialog
                            // closes and the notice won't repeat on the next launch.
                            edit.putString("newapp_notice", "Y");
                            edit.commit();
                            dialog2.cancel();
                        }
                    });

                }
            } else {
                edit.putString("newapp_notice", "Y");
                edit.commit();
            }
        }


        //Drawer 등록
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        // Every drawer item opens a screen or dialog, then closes the drawer.
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        final int menuId  = menuItem.getItemId();
                        final String menuNm  = menuItem.getTitle().toString();

                        // Search starts with sort code "0", not with the user's current sort.
                        if(menuId == R.id.search) {
                            Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                            intent.putExtra("orderbySortNo", "0");
                            startActivity(intent);
                        } else if(menuId == R.id.folder) {
                            Intent intent = new Intent(MainActivity.this, FolderManagementActivity.class);
                            startActivity(intent);
                        } else if(menuId == R.id.theme) {
                            // ThemeDialog starts from the current theme name. Its callback stores
                            // the chosen colors, then re-reads them and redraws both pages.
                            themeDialog = new ThemeDialog(MainActivity.this
                                    , color0
                                    , new ThemeDialog.ColorDialogListener() {
                                @Override
                                public void colorDialogEvent(String param_color0, String param_color1, String param_color2) {
                                    SQLiteDatabase oknotedb   = new DBHelper(getApplicationContext()).getWritableDatabase();

                                    oknotedb.execSQL("UPDATE TB_SET_BSC SET KEY_VAL = ? WHERE KEY_NM = 'COLOR0'", new String[] {param_color0});

                                    // When ThemeDialog passes "#######" as the second color, only
                                    // COLOR0 is updated and the stored COLOR1 and COLOR2 are kept.
                                    if (!param_color1.equals("#######")) {
                                        oknotedb.execSQL("UPDATE TB_SET_BSC SET KEY_VAL = ? WHERE KEY_NM = 'COLOR1'", new String[] {param_color1});
                                        oknotedb.execSQL("UPDATE TB_SET_BSC SET KEY_VAL = ? WHERE KEY_NM = 'COLOR2'", new String[] {param_color2});
                                    }

                                    oknotedb.close();

                                    // setTheme reads the colors back from TB_SET_BSC, so it must
                                    // run after the updates above.
                                    setTheme();

                                    // Each page is reset to the mode it already has, so both pages
                                    // are rebuilt after the color change, not only the visible
                                    // one.
                                    mainViewpager0Fragment.changeViewpager0Fragment(currentViewpager0Fragment);
                                    mainViewpager1Fragment.changeViewpager1Fragment(currentViewpager1Fragment);
                                }
                            });
                            themeDialog.show();
                        } else if(menuId == R.id.settings) {
                            Intent intent = new Intent(MainActivity.this, MenuSettingsActivity.class);
                            startActivity(intent);
                        } else if(menuId == R.id.lock) {
                            Intent intent = new Intent(MainActivity.this, MenuLockSettingsActivity.class);
                            startActivity(intent);
                        } else if(menuId == R.id.recyclebin) {
                            Intent intent = new Intent(MainActivity.this, RecyclebinActivity.class);
                            intent.putExtra("orderbySortNo", "0");
                            startActivity(intent);
                        } else if(menuId == R.id.backup_restore) {
                            Intent intent = new Intent(MainActivity.this, MenuBackupRestoreActivity.class);
                            startActivity(intent);
                        } else if(menuId == R.id.delete_permanently) {
                            Intent intent = new Intent(MainActivity.this, MenuDeletePermanentlyActivity.class);
                            startActivity(intent);
                        }

                        SystemClock.sleep(70);

                        drawerLayout.closeDrawers();

                        // Returning false tells NavigationView not to mark the tapped item as
                        // selected.
                        return false;
                    }
                }
        );

        // One database handle serves the settings reads, the folder lock reset and the
        // notification query. It is closed only after the intent routing below.
        SQLiteDatabase oknotedb   = new DBHelper(this).getWritableDatabase();
        String sql;
        Cursor cursor;

        //시작화면, 메모보기, 달력보기, 글자크기, 기본색상, 기본정렬순서 설정값 읽기
        {
            //시작화면
            sql = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'SETTING_START_SCREEN'";
            cursor = oknotedb.rawQuery(sql, null);
            cursor.moveToFirst();

            // Each setting is read from the first row with no emptiness check, so every SETTING_*
            // key must exist in TB_SET_BSC.
            settingStartScreen = cursor.getString(0);
            cursor.close();

            //메모보기
            sql = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'SETTING_NOTE_VIEW'";
            cursor = oknotedb.rawQuery(sql, null);
            cursor.moveToFirst();

            settingNoteView = cursor.getString(0);
            cursor.close();

            //달력보기
            sql = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'SETTING_CALENDAR_VIEW'";
            cursor = oknotedb.rawQuery(sql, null);
            cursor.moveToFirst();

            settingCalendarView = cursor.getString(0);
            cursor.close();

            //글자크기
            sql = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'SETTING_FONT_SIZE'";
            cursor = oknotedb.rawQuery(sql, null);
            cursor.moveToFirst();

            settingFontSize = cursor.getString(0);
            cursor.close();

            //기본색상
            sql = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'SETTING_DEFAULT_COLOR'";
            cursor = oknotedb.rawQuery(sql, null);
            cursor.moveToFirst();

            settingDefaultColor = cursor.getString(0);
            cursor.close();

            //기본정렬
            sql = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'SETTING_DEFAULT_SORT'";
            cursor = oknotedb.rawQuery(sql, null);
            cursor.moveToFirst();

            // This last cursor stays open until after the intent routing, where the shared
            // `cursor` variable is closed.
            settingDefaultSort = cursor.getString(0);

            // 정렬
            orderbySortNo = settingDefaultSort;
            orderbySortNoFolder = settingDefaultSort;
            if (settingDefaultSort.equals("4")) {
                orderbySortNoCalendar = "2";
            } else {
                orderbySortNoCalendar = orderbySortNo;
            }
        }


        //모든 폴더의 런타임 잠금상태를 미리 정의한다.
        sql  = "UPDATE TB_FOLDER_BSC  ";
        sql += "  SET RUNTIME_LOCK_YN = LOCK_YN";

        oknotedb.execSQL(sql);

        //Play Store인 경우 인앱결제를 초기화한다.
        if (storeDs.equals("playStore")) {
            // Passes this activity as the handler, so the billing callbacks in this class receive
            // the results; initialize() starts the connection.
            bp = new BillingProcessor(this, bp_licensekey, this);
            bp.initialize();
        }

        //인앱결제 여부 및 통합비밀번호 조회
        sharedPref = getSharedPreferences("OKNote_prefs", Context.MODE_PRIVATE);
        // Missing preferences default to "N": not purchased, and no integrated password.
        inappPurchaseYN = sharedPref.getString("inappPurchaseYN", "N");
        integratedPassword = sharedPref.getString("integratedPassword", "N");

        //최초 설치 및 재설치일자를 조회한다.
        selInstallFulladDate();

        // The first native ad load fills the layout's TemplateView, which is made visible only
        // when an ad arrives. A failed load leaves the view as the layout defines it.
        TemplateView template = findViewById(R.id.ad_template);
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_ad_unit_id));
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
            }
        });
        builder.forNativeAd(
                ad -> {
                    // Show the ad.
                    template.setVisibility(View.VISIBLE);
                    template.setNativeAd(ad);
                }
        );
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());

        //NativeAd 객체를 생성하여 광고를 로드한다.
        AdLoader.Builder nativeAdBuilder  = new AdLoader.Builder(this, getString(R.string.native_ad_unit_id));
        nativeAdBuilder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
            }
        });
        nativeAdBuilder.forNativeAd(
                ad -> {
                    nativeAd = ad;
                }
        );
        AdLoader adLoader2 = nativeAdBuilder.build();
        adLoader2.loadAd(new AdRequest.Builder().build());

        //앱실행 및 일기장 잠금형태를 조회한다.
        appRunLock = sharedPref.getString("appRunLock", "N");
        diaryLock  = sharedPref.getString("diaryLock", "N");

        //앱실행 잠금인 경우 비밀번호 확인
        if (appRunLock.equals("Y")) {
            // Request code 100 is handled in onActivityResult. While this lock is on, the share
            // and notification branches below skip opening notes, and onActivityResult opens them
            // after the password is accepted.
            Intent intent = new Intent(MainActivity.this, PasswordActivity.class);
            intent.putExtra("passwordDs", "확인");
            startActivityForResult(intent, 100);
        }

        //2-1. FragmentManager 얻기
        fragmentManager = getSupportFragmentManager();

        //3-1. 인스턴스 생성
        mainViewpager0Fragment = new MainViewpager0Fragment();
        mainViewpager1Fragment = new MainViewpager1Fragment();

        //3-2. FragmentPagerAdapter 생성
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());

        //3-3. Viewpager 설정
        viewPager = (ViewPager) findViewById(R.id.xml_view_pager);

        //3-4. Viewpager - Adapter 등록
        viewPager.setAdapter(pagerAdapter);
        // Together with getItemPosition returning POSITION_NONE, this makes the ViewPager rebuild
        // its pages from the adapter.
        pagerAdapter.notifyDataSetChanged();

        // The three current-state fields start from the saved settings; the dialogs and the page
        // listener change them later.
        currentViewpager = settingStartScreen;
        currentViewpager0Fragment = settingNoteView;
        currentViewpager1Fragment = settingCalendarView;

        //시작화면설정값에 따라 최초 화면이 노트보기와 달력보기 중 결정된다.
        if (settingStartScreen.equals("0")) {
            //노트보기
            viewPager.setCurrentItem(0);
        } else {
            //달력보기
            viewPager.setCurrentItem(1);
        }

        //External Intent(공유하기, 노티피케이션) 값을 수신 및 적용
        Intent intent = getIntent();

        // Extras may be null for a plain launcher start, in which case no routing happens.
        Bundle extras = intent.getExtras();
        String action = intent.getAction();
        String type = intent.getType();

        if (extras != null) {
            //공유하기 호출인 경우
            if (Intent.ACTION_SEND.equals(action) && type != null) {
                // Only text/plain shares are taken. getShareYn records the share, so that a
                // password-locked start can finish it in onActivityResult.
                if ("text/plain".equals(type)) {
                    getShareYn = "Y";
                    extra_subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
                    extra_text = intent.getStringExtra(Intent.EXTRA_TEXT);

                    //권한설정 확인
                    if (appRunLock.equals("N")) {
                        // Opens a new memo (reg_sqno 0, note type "1", today's date) pre-filled
                        // with the shared subject and text. This happens immediately only when
                        // app-run lock is off.
                        Intent intent2 = new Intent(MainActivity.this, NoteMemoActivity.class);
                        intent2.putExtra("itemview_ds", 2);
                        intent2.putExtra("reg_sqno", 0);
                        intent2.putExtra("viewpager_ds", "0");
                        intent2.putExtra("note_type",    "1");
                        intent2.putExtra("folder_note_lock_yn", "N");
                        intent2.putExtra("passNotificationLock", "N");
                        intent2.putExtra("ocu_dt", Common.getCurrentDate());
                        intent2.putExtra("search_word", "");
                        intent2.putExtra(Intent.EXTRA_SUBJECT, extra_subject);
                        intent2.putExtra(Intent.EXTRA_TEXT,    extra_text);
                        MainActivity.this.startActivity(intent2);
                    }
                }
            //공유하기 이외 기능을 호출한 경우
            } else {
                // Any extras other than a text share are read as a note reference, with defaults
                // 2, 0 and 0 when a key is missing.
                itemview_ds = intent.getIntExtra("itemview_ds", 2);
                reg_sqno = intent.getIntExtra("reg_sqno", 0);
                checklist_reg_sqno = intent.getIntExtra("checklist_reg_sqno", 0);

                //메모 또는 체크리스트를 선택한 경우
                notificationNote:
                if (reg_sqno != 0) {
                    //권한설정 확인
                    if (appRunLock.equals("N")) {
                        //폴더의 오픈형태, 노트조회
                        sql  = "SELECT A.VIEWPAGER_DS                                                                   ";
                        // Joins the note to its folder, requiring both to be undeleted. The lock
                        // column is "Y" if either the note's LOCK_YN or the folder's
                        // RUNTIME_LOCK_YN is "Y". Column 3 repeats NOTE_TYPE for the diary check.
                        sql += "     , A.NOTE_TYPE                                                                      ";
                        sql += "     , CASE WHEN A.LOCK_YN = 'Y' OR B.RUNTIME_LOCK_YN = 'Y' THEN 'Y' ELSE 'N' END AS FOLDER_NOTE_LOCK_YN";
                        sql += "     , A.NOTE_TYPE                                                                      ";
                        sql += "  FROM TB_NOTE_DTL A                                                                    ";
                        sql += "     , TB_FOLDER_BSC B                                                                 ";
                        sql += " WHERE A.FOLDER_REG_SQNO = B.REG_SQNO                                                  ";
                        sql += "   AND A.DEL_YN = 'N'                                                                  ";
                        sql += "   AND B.DEL_YN = 'N'                                                                  ";
                        sql += "   AND A.REG_SQNO = " + reg_sqno;

                        Cursor noteCursor = oknotedb.rawQuery(sql, null);

                        //노트가 존재하지 않는 경우 알린다.
                        if (noteCursor.getCount() == 0) {
                            // A missing or deleted note only shows a toast; the labeled break
                            // skips the rest of the routing but still reaches the cleanup after
                            // the block.
                            showToast(getString(R.string.note_not_exist));
                            noteCursor.close();
                            break notificationNote;
                        }

                        noteCursor.moveToFirst();

                        //본문
                        String viewpager_ds         = noteCursor.getString(0);  //보기형태
                        String note_type            = noteCursor.getString(1);  //노트유형
                        String folder_note_lock_yn  = noteCursor.getString(2);  //폴더 및 노트의 잠금여부
                        String note_type3           = noteCursor.getString(3);  //노트유형
                        // A diary note (type "3") counts as locked whenever diaryLock is "Y",
                        // whatever the folder and note flags say.
                        if (note_type3.equals("3") && diaryLock.equals("Y")) {
                            folder_note_lock_yn = "Y";
                        }

                        //커서 종료
                        noteCursor.close();


                        //통합비밀번호가 미등록된 경우, 통합비밀번호를 등록하도록 유도한다.
                        if (integratedPassword.equals("N") && folder_note_lock_yn.equals("Y"))  {
                            // A locked note cannot be opened without an integrated password. The
                            // dialog offers MenuLockSettingsActivity, and the labeled break stops
                            // the routing either way.
                            AlertDialog.Builder ab = new AlertDialog.Builder(this);
                            ab.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(MainActivity.this, MenuLockSettingsActivity.class);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                            ab.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            ab.setMessage(getString(R.string.note_integrated_password));
                            ab.show();

                            break notificationNote;
                        }

                        //노트의 보기형태에 따라 화면을 이동한다.
                        if (viewpager_ds.equals("0")) {
                            //노트보기
                            currentViewpager = "0";
                            // The page is switched before the note screen starts, so going back
                            // from the note returns to the page that matches the note's
                            // VIEWPAGER_DS.
                            viewPager.setCurrentItem(0);
                        } else {
                            //달력보기
                            currentViewpager = "1";
                            viewPager.setCurrentItem(1);
                        }

                        //체크리스트인경우 체크리스트 화면 호출
                        if (note_type.equals("2")) {
                            // Notes of type "2" open the checklist screen, which alone receives
                            // checklist_reg_sqno. On this no-password path passNotificationLock is
                            // "N", while onActivityResult sends "Y" after a successful password.
                            Intent intent2 = new Intent(MainActivity.this, NoteChecklistActivity.class);
                            intent2.putExtra("itemview_ds", itemview_ds);
                            intent2.putExtra("reg_sqno", reg_sqno);
                            intent2.putExtra("viewpager_ds", viewpager_ds);
                            intent2.putExtra("note_type", note_type);
                            intent2.putExtra("folder_note_lock_yn", folder_note_lock_yn);
                            intent2.putExtra("passNotificationLock", "N");
                            intent2.putExtra("ocu_dt", "");
                            intent2.putExtra("search_word", "");
                            intent2.putExtra("checklist_reg_sqno", checklist_reg_sqno);
                            MainActivity.this.startActivity(intent2);
                        } else {
                            Intent intent2 = new Intent(MainActivity.this, NoteMemoActivity.class);
                            intent2.putExtra("itemview_ds", itemview_ds);
                            intent2.putExtra("reg_sqno", reg_sqno);
                            intent2.putExtra("viewpager_ds", viewpager_ds);
                            intent2.putExtra("note_type", note_type);
                            intent2.putExtra("folder_note_lock_yn", folder_note_lock_yn);
                            intent2.putExtra("passNotificationLock", "N");
                            intent2.putExtra("ocu_dt", "");
                            intent2.putExtra("search_word", "");
                            MainActivity.this.startActivity(intent2);
                        }
                    }
                }
            }
        }

        //커서 종료
        cursor.close();

        //DB 닫기
        oknotedb.close();

        //Viewpager의 페이지가 변경되는 경우 Event가 발생할 수 있도록 OnPageChangeListener를 등록한다.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //스크롤이 진행되는 동안 반복적으로 호출된다.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            //페이지가 새롭게 선택될 때 호출된다. : 0 - 노트보기, 1 - 달력보기
            @Override
            public void onPageSelected(int position) {
                // Positions 0 and 1 become "0" and "1", which the toolbar dialogs and back
                // handling compare against.
                currentViewpager = Integer.toString(position);

                //페이지가 변경되면 리스트의 스와이프 레이아웃을 숨긴다.
                try {
                    // Hides the note list's swipe layout on every page change. Any exception from
                    // this chain is ignored, so the page change goes on even when the list or its
                    // view can't be reached.
                    mainViewpager0Fragment.mainListFragment.xml_swiping_layout.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }

            //스크롤 상태가 변화하는 경우 호출된다.
            @Override
            public void onPageScrollStateChanged(int state) { }
        });

    } //onCreate() 끝




    //ConfigurationChange - 화면 방향 전환 시 호출된다.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    //onResume
    @Override
    protected void onResume() {
        // setTheme and the password refresh run on every resume, so theme changes and a password
        // registered in other activities take effect when the user returns.
        super.onResume();

        //프로젝트 Resume 시 Theme 변경
        setTheme();

        //프로젝트 Resume 시 통합비밀번호 조회
        integratedPassword = sharedPref.getString("integratedPassword", "N");
    } //onResume

    //onActivityResult
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the PasswordActivity launch from onCreate uses request code 100.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // Expects PasswordActivity to return "passwordYN" with RESULT_OK; "N" closes the
                // app.
                String passwordYN = data.getStringExtra("passwordYN");

                //패스워드가 맞지 않는경우 종료한다.
                if (passwordYN.equals("N")) {
                    finish();
                } else {
                    //공유하기 호출인 경우 새 메모에 추가한다.
                    if (getShareYn.equals("Y")) {
                        // Reset first, so the shared text is turned into a memo only once.
                        getShareYn = "N";

                        Intent intent = new Intent(MainActivity.this, NoteMemoActivity.class);
                        intent.putExtra("itemview_ds", 2);
                        intent.putExtra("reg_sqno", 0);
                        intent.putExtra("viewpager_ds", "0");
                        intent.putExtra("note_type",    "1");
                        intent.putExtra("folder_note_lock_yn", "N");
                        intent.putExtra("passNotificationLock", "N");
                        intent.putExtra("ocu_dt", Common.getCurrentDate());
                        intent.putExtra("search_word", "");
                        intent.putExtra(Intent.EXTRA_SUBJECT, extra_subject);
                        intent.putExtra(Intent.EXTRA_TEXT,    extra_text);
                        MainActivity.this.startActivity(intent);
                    }
                    //Notification을 통해 앱이 기동된경우 : 3 - 잠금폴더메모
                    else if (itemview_ds == 3) {
                        //Viewpager 및 노트구분을 조회한다.
                        SQLiteDatabase oknotedb = new DBHelper(this).getWritableDatabase();
                        String sql;
                        Cursor cursor;

                        // Same join and lock rule as the notification query in onCreate, but the
                        // columns are ordered view, lock, type.
                        sql  = "SELECT A.VIEWPAGER_DS                                                                   ";
                        sql += "     , CASE WHEN A.LOCK_YN = 'Y' OR B.RUNTIME_LOCK_YN = 'Y' THEN 'Y' ELSE 'N' END AS FOLDER_NOTE_LOCK_YN";
                        sql += "     , A.NOTE_TYPE                                                                      ";
                        sql += "  FROM TB_NOTE_DTL A                                                                    ";
                        sql += "     , TB_FOLDER_BSC B                                                                 ";
                        sql += " WHERE A.FOLDER_REG_SQNO = B.REG_SQNO                                                  ";
                        sql += "   AND A.DEL_YN = 'N'                                                                  ";
                        sql += "   AND B.DEL_YN = 'N'                                                                  ";
                        sql += "   AND A.REG_SQNO = " + reg_sqno;

                        cursor = oknotedb.rawQuery(sql, null);

                        //노트가 존재하지 않는 경우 알린다.
                        if (cursor.getCount() == 0) {
                            showToast(getString(R.string.note_not_exist));
                            cursor.close();
                            oknotedb.close();
                            return;
                        }

                        cursor.moveToFirst();

                        //본문
                        String viewpager_ds         = cursor.getString(0);  //보기형태
                        String folder_note_lock_yn  = cursor.getString(1);  //폴더 및 노트의 잠금여부
                        String note_type            = cursor.getString(2);  //노트유형
                        // Column 2 is the note type; a diary note with diaryLock "Y" is forced to
                        // locked, as in onCreate.
                        if (cursor.getString(2).equals("3") && diaryLock.equals("Y")) {
                            folder_note_lock_yn = "Y";
                        }
                        cursor.close();
                        oknotedb.close();

                        //노트의 보기형태에 따라 화면을 이동한다.
                        if (viewpager_ds.equals("0")) {
                            //노트보기
                            currentViewpager = "0";
                            viewPager.setCurrentItem(0);
                        } else {
                            //달력보기
                            currentViewpager = "1";
                            viewPager.setCurrentItem(1);
                        }

                        //체크리스트인경우 체크리스트 화면 호출
                        if (note_type.equals("2")) {
                            Intent intent = new Intent(MainActivity.this, NoteChecklistActivity.class);
                            intent.putExtra("itemview_ds", itemview_ds);
                            intent.putExtra("reg_sqno", reg_sqno);
                            intent.putExtra("viewpager_ds", viewpager_ds);
                            intent.putExtra("note_type", note_type);
                            intent.putExtra("folder_note_lock_yn", folder_note_lock_yn);
                            // "Y" here marks that the password was already entered on this path,
                            // unlike the "N" sent from onCreate.
                            intent.putExtra("passNotificationLock", "Y");
                            intent.putExtra("ocu_dt", "");
                            intent.putExtra("search_word", "");
                            intent.putExtra("checklist_reg_sqno", checklist_reg_sqno);
                            MainActivity.this.startActivity(intent);
                        } else {
                            Intent intent = new Intent(MainActivity.this, NoteMemoActivity.class);
                            intent.putExtra("itemview_ds", itemview_ds);
                            intent.putExtra("reg_sqno", reg_sqno);
                            intent.putExtra("viewpager_ds", viewpager_ds);
                            intent.putExtra("note_type", note_type);
                            intent.putExtra("folder_note_lock_yn", folder_note_lock_yn);
                            intent.putExtra("passNotificationLock", "Y");
                            intent.putExtra("ocu_dt", "");
                            intent.putExtra("search_word", "");
                            MainActivity.this.startActivity(intent);
                        }
                    }
                }
            }

        }

        //인앱결제
        if (storeDs.equals("playStore")) {
            // BillingProcessor gets every activity result, whatever the request code; super is
            // invoked when it does not consume the result.
            if (!bp.handleActivityResult(requestCode, resultCode, data))
                super.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    } //onActivityResult 끝

    //테마 변경
    public void setTheme() {
        //설정값 조회
        DBHelper dbHelper = new DBHelper(MainActivity.this);
        // Reads COLOR0, COLOR1 and COLOR2 from TB_SET_BSC, then applies them to the toolbar and
        // the status bar. The method takes no arguments and only shares its name with
        // Activity.setTheme(int). It is called from onResume and from the theme dialog callback.
        SQLiteDatabase oknotedb   = dbHelper.getWritableDatabase();
        String sql;
        Cursor cursor;

        //테마설정값 조회
        sql = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR0'";
        cursor = oknotedb.rawQuery(sql, null);
        cursor.moveToFirst();
        color0 = cursor.getString(0);
        cursor.close();

        sql = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR1'";
        cursor = oknotedb.rawQuery(sql, null);
        cursor.moveToFirst();
        color1 = cursor.getString(0);
        cursor.close();

        sql = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR2'";
        cursor = oknotedb.rawQuery(sql, null);
        cursor.moveToFirst();
        color2 = cursor.getString(0);
        cursor.close();

        //DB 닫기
        oknotedb.close();

        //테마색상이 Dark인 경우 별도 처리
        if (color0.equals("Dark")) {
            // The Dark theme uses two fixed colors and ignores the stored COLOR1 and COLOR2.
            toolbar.setBackgroundColor(Color.parseColor("#22262B"));
            getWindow().setStatusBarColor(Color.parseColor("#1D2024"));
        } else {
            // Color.parseColor throws IllegalArgumentException for a string it can't parse, so
            // stored colors must be in a format it accepts.
            toolbar.setBackgroundColor(Color.parseColor(color1));
            getWindow().setStatusBarColor(Color.parseColor(color2));
        }
    } //setTheme() 끝

    //showToast
    private void showToast(String msg)
    {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    } //showToast 끝

    //showToast2
    private void showToast2(String msg)
    {
        //Toast 객체만 생성한다
        final Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);

        //메시지를 화면에 표시한다.
        toast.show();

        //아래는 핸들러를 이용하여 0.5초 이후에 Toast메시지를 사라지게한다.
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            public void run() {
                toast.cancel();
            }
        }, 500);
    } //showToast2 끝


    //Toolbar Option Menu - Create
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The menu is kept so that enableToolbarClick and disableToolbarClick can toggle items 0
        // and 1 later.
        toolbarRightMenu = menu;

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_right_menu, toolbarRightMenu);

        return true;
    } //onCreateOptionsMenu 끝

    //Toolbar Option Menu - Item Selected
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Home opens the drawer; sort and view open a dialog that depends on the current page and
        // mode. Other ids return false.
        int id = item.getItemId();
        switch (id) {
            // Drawer 출력
            case android.R.id.home:
                drawerLayout.openDrawer(GravityCompat.START);
                return super.onOptionsItemSelected(item);
            case R.id.action_sort:
                //노트보기
                if (currentViewpager.equals("0")) {
                    // The note sort dialog starts from the folder sort. Its result is stored as a
                    // string and applied to the note page in its current mode.
                    sortNoteDialog = new SortNoteDialog(MainActivity.this
                            , color0
                            , orderbySortNoFolder
                            , new SortNoteDialog.SortNoteDialogListener() {
                        @Override
                        public void sortNoteDialogEvent(int _orderbySortNoFolder) {
                            // The dialog returns an int. Storing it as a string keeps it
                            // comparable with the other sort fields, for example 3 becomes "3".
                            orderbySortNoFolder = Integer.toString(_orderbySortNoFolder);

                            if (currentViewpager.equals("0") && currentViewpager0Fragment.equals("0")) {
                                mainViewpager0Fragment.setListviewData("0", orderbySortNoFolder);
                            } else if (currentViewpager.equals("0") && currentViewpager0Fragment.equals("1")) {
                                mainViewpager0Fragment.setListviewData("1", orderbySortNoFolder);
                            } else if (currentViewpager.equals("0") && currentViewpager0Fragment.equals("2")) {
                                mainViewpager0Fragment.setListviewData("2", orderbySortNoFolder);
                            } else if (currentViewpager.equals("0") && currentViewpager0Fragment.equals("3")) {
                                mainViewpager0Fragment.setListviewData("3", orderbySortNoFolder);
                            }
                        }
                    });

                    sortNoteDialog.show();
                //달력보기 - 달력날짜순보기
                } else if (currentViewpager.equals("1") && currentViewpager1Fragment.equals("0")) {
                    // Calendar mode "0" always reloads with the date flag "Y"; only the list mode
                    // below lets the user change that flag.
                    sortCalendarDialog = new SortCalendarDialog(MainActivity.this
                            , color0
                            , orderbySortNoCalendar
                            , new SortCalendarDialog.SortCalendarDialogListener() {
                        @Override
                        public void sortCalendarDialogEvent(int _orderbySortNoCalendar) {
                            orderbySortNoCalendar = Integer.toString(_orderbySortNoCalendar);

                            mainViewpager1Fragment.setListviewData("0", "Y", orderbySortNoCalendar);
                        }
                    });

                    sortCalendarDialog.show();

                //달력보기 - 일자별날짜순보기
                } else if (currentViewpager.equals("1") && currentViewpager1Fragment.equals("1")) {
                    // The calendar list sort dialog returns the date flag and the sort together;
                    // both are stored before the reload, so back handling uses the new sort.
                    sortCalendarListDialog = new SortCalendarListDialog(MainActivity.this
                            , color0
                            , color1
                            , isCheckedCalendarDate
                            , orderbySortNoCalendar
                            , new SortCalendarListDialog.SortCalendarListDialogListener() {
                        @Override
                        public void sortCalendarListDialogEvent(String _isCheckedCalendarDate, int _orderbySortNoCalendar) {
                            isCheckedCalendarDate = _isCheckedCalendarDate;
                            orderbySortNoCalendar = Integer.toString(_orderbySortNoCalendar);

                            mainViewpager1Fragment.setListviewData("1", isCheckedCalendarDate, orderbySortNoCalendar);
                        }
                    });

                    sortCalendarListDialog.show();
                }
                return true;
            case R.id.action_view:
                //노트보기
                if (currentViewpager.equals("0")) {
                    // The chosen note mode (0 to 3) replaces currentViewpager0Fragment; any other
                    // value keeps the previous mode but still triggers the redraw.
                    viewNoteDialog = new ViewNoteDialog(MainActivity.this
                            , color0
                            , new ViewNoteDialog.ViewNoteDialogListener() {
                        @Override
                        public void viewNoteDialogEvent(int view) {
                            if (view == 0) {
                                currentViewpager0Fragment = "0";
                            } else if (view == 1) {
                                currentViewpager0Fragment = "1";
                            } else if (view == 2) {
                                currentViewpager0Fragment = "2";
                            } else if (view == 3) {
                                currentViewpager0Fragment = "3";
                            }

                            mainViewpager0Fragment.changeViewpager0Fragment(currentViewpager0Fragment);

                            // The calendar page is reset to its own current mode too, so both
                            // pages are rebuilt before notifyDataSetChanged.
                            if (currentViewpager1Fragment.equals("0")) {
                                mainViewpager1Fragment.changeViewpager1Fragment("0");
                            } else if (currentViewpager1Fragment.equals("1")) {
                                mainViewpager1Fragment.changeViewpager1Fragment("1");
                            }

                            pagerAdapter.notifyDataSetChanged();
                        }
                    });

                    viewNoteDialog.show();
                //달력보기
                } else if (currentViewpager.equals("1")) {
                    // Mirror of the note view dialog: the calendar mode changes (0 or 1), and both
                    // pages are reset before the adapter refresh.
                    viewCalendarDialog = new ViewCalendarDialog(MainActivity.this
                            , color0
                            , new ViewCalendarDialog.ViewCalendarDialogListener() {
                        @Override
                        public void viewCalendarDialogEvent(int view) {
                            if (view == 0) {
                                currentViewpager1Fragment = "0";
                            } else if (view == 1) {
                                currentViewpager1Fragment = "1";
                            }

                            mainViewpager1Fragment.changeViewpager1Fragment(currentViewpager1Fragment);

                            if (currentViewpager0Fragment.equals("0")) {
                                mainViewpager0Fragment.changeViewpager0Fragment("0");
                            } else if (currentViewpager0Fragment.equals("1")) {
                                mainViewpager0Fragment.changeViewpager0Fragment("1");
                            } else if (currentViewpager0Fragment.equals("2")) {
                                mainViewpager0Fragment.changeViewpager0Fragment("2");
                            } else if (currentViewpager0Fragment.equals("3")) {
                                mainViewpager0Fragment.changeViewpager0Fragment("3");
                            }

                            pagerAdapter.notifyDataSetChanged();
                        }
                    });

                    viewCalendarDialog.show();
                }

                return true;
            default:
                break;
        }

        return false;
    }//onOptionsItemSelected 끝

    //replaceFragmentList
    public void replaceFragmentList() {
        // Switches the note page to mode "0" without updating currentViewpager0Fragment, so the
        // toolbar dialogs and back handling still see the stored mode.
        mainViewpager0Fragment.changeViewpager0Fragment("0");
    }

    //replaceFragmentGrid
    public void replaceFragmentGrid() {
        // Same as replaceFragmentList, but for mode "1".
        mainViewpager0Fragment.changeViewpager0Fragment("1");
    }

    //replaceFragmentExpList
    public void replaceFragmentExpList() {
        // Same as replaceFragmentList, but for mode "2".
        mainViewpager0Fragment.changeViewpager0Fragment("2");
    }

    //Back 버튼 Event
    @Override
    public void onBackPressed()
    {
        // Restores the home button and the toolbar items first, since multi-choice mode may have
        // hidden them with disableToolbarClick.
        enableToolbarClick();

        //현재 프래그먼트의 MultiChoice를 해제하는 Method를 Call한다.
        String clearResult;
        // Asks the visible fragment to clear its multi-choice selection, passing the page mode and
        // the sort to reload with. The calendar page in mode "0" has nothing to clear and gets
        // "S".
        if (currentViewpager.equals("0") && currentViewpager0Fragment.equals("0")) {
            clearResult = mainViewpager0Fragment.setMultiChoiceClear("0", orderbySortNoFolder);
        } else if (currentViewpager.equals("0") && currentViewpager0Fragment.equals("1")) {
            clearResult = mainViewpager0Fragment.setMultiChoiceClear("1", orderbySortNoFolder);
        } else if (currentViewpager.equals("0") && currentViewpager0Fragment.equals("2")) {
            clearResult = mainViewpager0Fragment.setMultiChoiceClear("2", orderbySortNoFolder);
        } else if (currentViewpager.equals("0") && currentViewpager0Fragment.equals("3")) {
            clearResult = mainViewpager0Fragment.setMultiChoiceClear("3", orderbySortNoFolder);
        } else if (currentViewpager.equals("1") && currentViewpager1Fragment.equals("1")) {
            clearResult = mainViewpager1Fragment.setMultiChoiceClear("1", orderbySortNoCalendar);
        } else {
            clearResult = "S";
        }

        //Drawer가 펼쳐진 경우 Drawer를 닫는다. 클리어된 선택항목이 없는경우만 앱종료
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            // An open drawer is only closed. Otherwise a result of "M" keeps the app open, so the
            // first back press clears the selection and a later one exits through appFinish.
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (!clearResult.equals("M")) {
            appFinish();
        }
    } //onBackPressed 끝

    //Toolbar Click Method - enable
    public void enableToolbarClick() {
        // Wrapped in try because toolbarRightMenu is null until onCreateOptionsMenu has run, and
        // enableToolbarClick is called on every back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            toolbarRightMenu.getItem(0).setVisible(true);
            toolbarRightMenu.getItem(1).setVisible(true);
        } catch (Exception e) {
        }
    } //enableToolbarClick 끝

    //Toolbar Click Method - disable
    public void disableToolbarClick() {
        // Unlike enableToolbarClick, this has no guard, so it requires onCreateOptionsMenu to have
        // run already.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        toolbarRightMenu.getItem(0).setVisible(false);
        toolbarRightMenu.getItem(1).setVisible(false);
    } //disableToolbarClick 끝


    //loadBanner
    private void loadBanner() {
        AdRequest adRequest =
                new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);
    } //loadBanner

    //getAdSize
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    } //getAdSize


    //appFinish
    public void appFinish() {
        //최초설치일자로부터 경과일수에 따라 앱리뷰 대화상자를 하루에 한번만 표시한다.
        DBHelper dbHelper = new DBHelper(MainActivity.this);
        // Picks one exit path: a review prompt tier by day count, the ad bottom sheet, or an
        // immediate finish. A prompt is shown at most once per calendar day, using
        // APP_REVIEW_NOTICE_DATE. Cancelling a prompt moves APP_REVIEW_YN from N to X, V, W and
        // then Z, and each later tier also accepts the earlier states. Example: day 12 with "X"
        // matches the second tier, and Cancel then stores "V". "Y" and "Z" match no tier, and from
        // day 25 no prompt appears.
        SQLiteDatabase oknotedb   = dbHelper.getWritableDatabase();
        String sql;
        Cursor cursor;

        sql = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'APP_REVIEW_YN'";
        cursor = oknotedb.rawQuery(sql, null);
        cursor.moveToFirst();
        // Both review keys must exist in TB_SET_BSC; each is read from the first row without an
        // emptiness check.
        String appReviewYn = cursor.getString(0);
        cursor.close();

        sql = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'APP_REVIEW_NOTICE_DATE'";
        cursor = oknotedb.rawQuery(sql, null);
        cursor.moveToFirst();
        String appReviewNoticeDate = cursor.getString(0);
        cursor.close();

        //최초 설치 및 재설치일자를 조회한다.
        selInstallFulladDate();

        // selInstallFulladDate runs first, so the day count compared below is recomputed for
        // today.
        String currentDate = Common.getCurrentDate();

        // Days 5 to 9 ask only when the review was never answered ("N"). The notice date is
        // written before the dialog shows, so a second back press the same day skips the prompt.
        if (installElpsDayCnt >= 5 && installElpsDayCnt < 10 && appReviewYn.equals("N") && !appReviewNoticeDate.equals(currentDate)) {
            sql = "UPDATE TB_SET_BSC SET KEY_VAL = ? WHERE KEY_NM = 'APP_REVIEW_NOTICE_DATE'";
            oknotedb.execSQL(sql, new String[] {currentDate});

            AlertDialog.Builder ab = new AlertDialog.Builder(this);
            ab.setMessage(getString(R.string.common_app_review));
            // Non-cancelable: the activity ends only through the OK or Cancel listener, each of
            // which records the answer and then finishes.
            ab.setCancelable(false);

            //OK 버튼 설정 - Click
            ab.setPositiveButton(getString(R.string.common_ok), reviewListener);

            //Cancel 버튼 설정 - Click
            ab.setNegativeButton(getString(R.string.common_cancel), exitListenerX);

            //Create
            appReviewDialog = ab.create();

            //Show
            appReviewDialog.show();
        } else {
            // Days 10 to 14 also re-ask users who cancelled the first tier ("X"); Cancel here
            // stores "V".
            if (installElpsDayCnt >= 10 && installElpsDayCnt < 15 && (appReviewYn.equals("N") || appReviewYn.equals("X")) && !appReviewNoticeDate.equals(currentDate)) {
                sql = "UPDATE TB_SET_BSC SET KEY_VAL = ? WHERE KEY_NM = 'APP_REVIEW_NOTICE_DATE'";
                oknotedb.execSQL(sql, new String[] {currentDate});

                AlertDialog.Builder ab = new AlertDialog.Builder(this);
                ab.setMessage(getString(R.string.common_app_review));
                ab.setCancelable(false);

                //OK 버튼 설정 - Click
                ab.setPositiveButton(getString(R.string.common_ok), reviewListener);

                //Cancel 버튼 설정 - Click
                ab.setNegativeButton(getString(R.string.common_cancel), exitListenerV);

                //Create
                appReviewDialog = ab.create();

                //Show
                appReviewDialog.show();
            } else {
                // Days 15 to 19 accept "N", "X" or "V"; Cancel stores "W".
                if (installElpsDayCnt >= 15 && installElpsDayCnt < 20 && (appReviewYn.equals("N") || appReviewYn.equals("X") || appReviewYn.equals("V")) && !appReviewNoticeDate.equals(currentDate)) {
                    sql = "UPDATE TB_SET_BSC SET KEY_VAL = ? WHERE KEY_NM = 'APP_REVIEW_NOTICE_DATE'";
                    oknotedb.execSQL(sql, new String[] {currentDate});

                    AlertDialog.Builder ab = new AlertDialog.Builder(this);
                    ab.setMessage(getString(R.string.common_app_review));
                    ab.setCancelable(false);

                    //OK 버튼 설정 - Click
                    ab.setPositiveButton(getString(R.string.common_ok), reviewListener);

                    //Cancel 버튼 설정 - Click
                    ab.setNegativeButton(getString(R.string.common_cancel), exitListenerW);

                    //Create
                    appReviewDialog = ab.create();

                    //Show
                    appReviewDialog.show();
                } else {
                    // Days 20 to 24 accept "N", "X", "V" or "W"; Cancel stores "Z", which no tier
                    // accepts.
                    if (installElpsDayCnt >= 20 && installElpsDayCnt < 25 && (appReviewYn.equals("N") || appReviewYn.equals("X") || appReviewYn.equals("V") || appReviewYn.equals("W")) && !appReviewNoticeDate.equals(currentDate)) {
                        sql = "UPDATE TB_SET_BSC SET KEY_VAL = ? WHERE KEY_NM = 'APP_REVIEW_NOTICE_DATE'";
                        oknotedb.execSQL(sql, new String[] {currentDate});

                        AlertDialog.Builder ab = new AlertDialog.Builder(this);
                        ab.setMessage(getString(R.string.common_app_review));
                        ab.setCancelable(false);

                        //OK 버튼 설정 - Click
                        ab.setPositiveButton(getString(R.string.common_ok), reviewListener);

                        //Cancel 버튼 설정 - Click
                        ab.setNegativeButton(getString(R.string.common_cancel), exitListenerZ);

                        //Create
                        appReviewDialog = ab.create();

                        //Show
                        appReviewDialog.show();
                    } else if (!inappPurchaseYN.equals("Y") && nativeAd != null) {
                        //앱종료대화상자 - 광고 표시
                        BottomSheetDialogFragment bottomSheetDialogFragment = new ExitBottomSheetFragment(this, nativeAd);
                        // Users who haven't purchased see the exit sheet with the preloaded native
                        // ad; this path doesn't finish the activity.
                        bottomSheetDialogFragment.show(getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
                    } else {
                        finish();
                    }
                }
            }
        }

        //DB 닫기
        oknotedb.close();
    } //appFinish 끝


    //앱리뷰 대화상자 - 리뷰 페이지로 이동 후 종료
    DialogInterface.OnClickListener reviewListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            //앱리뷰저장여부에 Y를 Update한다.
            SQLiteDatabase oknotedb = new DBHelper(getApplicationContext()).getWritableDatabase();

            // "Y" matches none of the tier conditions, so the review prompt never returns after
            // the user agrees.
            oknotedb.execSQL("UPDATE TB_SET_BSC SET KEY_VAL = 'Y' WHERE KEY_NM = 'APP_REVIEW_YN'");
            //DB 닫기
            oknotedb.close();

            /* 스토어의 앱 리뷰 페이지로 이동 */
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The review page depends on storeDs: the Google Play listing for "playStore", another
            // store's page otherwise.
            if (storeDs.equals("playStore")) {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.talnolix.android.oknote"));
            } else {
                intent.setData(Uri.parse("https://onesto.re/0000751276"));
            }
            MainActivity.this.startActivity(intent);
            // The activity finishes right after starting the store page.
            MainActivity.this.finish();
        }
    };

    //앱리뷰 대화상자 - 취소 후 종료
    DialogInterface.OnClickListener exitListenerX = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            //앱리뷰저장여부에 X를 Update한다.
            SQLiteDatabase oknotedb = new DBHelper(getApplicationContext()).getWritableDatabase();

            // "X" means the user declined in days 5 to 9; the 10 to 14 tier may ask again.
            oknotedb.execSQL("UPDATE TB_SET_BSC SET KEY_VAL = 'X' WHERE KEY_NM = 'APP_REVIEW_YN'");
            //DB 닫기
            oknotedb.close();
            MainActivity.this.finish();
        }
    };

    //앱리뷰 대화상자 - 취소 후 종료
    DialogInterface.OnClickListener exitListenerV = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            //앱리뷰저장여부에 V를 Update한다.
            SQLiteDatabase oknotedb = new DBHelper(getApplicationContext()).getWritableDatabase();

            // "V" means the user declined in days 10 to 14; only the 15 to 19 and 20 to 24 tiers
            // still accept it.
            oknotedb.execSQL("UPDATE TB_SET_BSC SET KEY_VAL = 'V' WHERE KEY_NM = 'APP_REVIEW_YN'");
            //DB 닫기
            oknotedb.close();
            MainActivity.this.finish();
        }
    };

    //앱리뷰 대화상자 - 취소 후 종료
    DialogInterface.OnClickListener exitListenerW = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            //앱리뷰저장여부에 W를 Update한다.
            SQLiteDatabase oknotedb = new DBHelper(getApplicationContext()).getWritableDatabase();

            // "W" means the user declined in days 15 to 19; only the 20 to 24 tier still accepts
            // it.
            oknotedb.execSQL("UPDATE TB_SET_BSC SET KEY_VAL = 'W' WHERE KEY_NM = 'APP_REVIEW_YN'");
            //DB 닫기
            oknotedb.close();

            MainActivity.this.finish();
        }
    };


    //앱리뷰 대화상자 - 취소 후 종료
    DialogInterface.OnClickListener exitListenerZ = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            //앱리뷰저장여부에 Z를 Update한다.
            SQLiteDatabase oknotedb = new DBHelper(getApplicationContext()).getWritableDatabase();

            // "Z" matches no tier, so this last decline ends the prompts.
            oknotedb.execSQL("UPDATE TB_SET_BSC SET KEY_VAL = 'Z' WHERE KEY_NM = 'APP_REVIEW_YN'");
            //DB 닫기
            oknotedb.close();
            MainActivity.this.finish();
        }
    };

    //------------------------------
    //인앱결제 3총사
    //------------------------------

    //onBillingInitialized
    @Override
    public void onBillingInitialized() {
    } //onBillingInitialized 끝

    //onProductPurchased
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Only the product bp_sku sets the purchase flag. The flag is read in onCreate, so ads on
        // the exit path stop from the next start of this activity.
        if (productId.equals(bp_sku)) {
            SharedPreferences sharedPref = getSharedPreferences("OKNote_prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPref.edit();

            //인앱결제 여부 Y
            edit.putString("inappPurchaseYN", "Y");
            edit.commit();

            AlertDialog.Builder ab = new AlertDialog.Builder(this);
            ab.setMessage("Purchased successfully!!")
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

            AlertDialog dialog = ab.create();
            dialog.show();
        }
    } //onProductPurchased 끝

    //onPurchaseHistoryRestored
    @Override
    public void onPurchaseHistoryRestored() {
        // Sets the stored flag from bp.isPurchased in both directions, so a restore can also turn
        // "Y" back into "N".
        SharedPreferences sharedPref = getSharedPreferences("OKNote_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPref.edit();

        //구매처리이력 복원여부를 조회한다.
        if (bp.isPurchased(bp_sku)) {
            //인앱결제 여부 Y
            edit.putString("inappPurchaseYN", "Y");
            edit.commit();

            //인앱결제 메시지 표시
            showToast("Purchase history has been restored.");
        } else {
            //인앱결제 여부 N
            edit.putString("inappPurchaseYN", "N");
            edit.commit();
        }
    } //onPurchaseHistoryRestored 끝


    //onBillingError
    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Code 1 shows nothing; every other error code is shown in a toast.
        if (errorCode == 1) {
        } else {
            showToast("Error!!  (Code : " + errorCode + ")");
        }
    } //onBillingError 끝

    /*
    종료 시 인앱결제서비스를 해제한다.
     */
    //onDestroy
    @Override
    public void onDestroy() {
        // bp is null when storeDs isn't "playStore". It is released before super.onDestroy.
        if (bp != null) {
            bp.release();
        }

        super.onDestroy();
    } //onDestroy 끝


    //setFullAd
    private void setFullAd() {
        adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,
                getString(R.string.full_ad_unit_id),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    } //setFullAd 끝

    //showFullAd
    private void showFullAd() {
        if (mInterstitialAd != null) {
            _muteSound();
            mInterstitialAd.show(this);

            //전면광고 게재일자 저장
            SQLiteDatabase oknotedb = new DBHelper(this).getWritableDatabase();
            String todayDate  = Common.getCurrentDate();
            oknotedb.execSQL("UPDATE TB_SET_BSC SET KEY_VAL = ? WHERE KEY_NM = 'FULL_AD_NOTICE_DATE'", new String[] {todayDate});
        }
    } //showFullAd 끝

    private void _unmuteSound()
    {
        AudioManager am = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        am.setStreamMute(AudioManager.STREAM_MUSIC, false);
    } //_unmuteSound 끝

    private void _muteSound()
    {
        AudioManager am = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        am.setStreamMute(AudioManager.STREAM_MUSIC, true);
    } //_muteSound 끝


    //ViewPager 클래스를 정의한다.(Adapter)
    private class PagerAdapter extends FragmentPagerAdapter {

        /**
         * Serves the two fragment instances created in onCreate instead of making new ones, so the
         * activity's references always point at the fragments being shown.
         */
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        //각각의 Fragment를 화면에 표시해주는데, 페이지의 위치에 따라 다르게 표시한다.
        @Override
        public Fragment getItem(int position) {
            switch(position) {
                case 0:
                    return mainViewpager0Fragment;
                case 1:
                    return mainViewpager1Fragment;
                default:
                    // getCount is 2, so positions other than 0 and 1 aren't requested.
                    return null;
            }
        }

        //몇개의 화면을 스크롤할것인지 지정한다.
        @Override
        public int getCount() {
            return 2;
        }

        //특히 데이터가 바뀌는 경우 화면을 새로고침할때 필요
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged treat each page as changed, so the
            // ViewPager re-creates its page items and the fragments' current modes show up.
            return POSITION_NONE;
        }
    } //ViewPager 끝

    public void selInstallFulladDate() {
        DBHelper dbHelper = new DBHelper(MainActivity.this);
        // Reloads INSTALL_DATE and FULL_AD_NOTICE_DATE and recomputes installElpsDayCnt against
        // today. It is called from onCreate and at the start of appFinish's tier checks. Example:
        // an install date 16 days ago gives 16, which selects the 15 to 19 review tier. If
        // Common.getDayCount throws, the previous count is kept.
        SQLiteDatabase oknotedb   = dbHelper.getWritableDatabase();
        String sql;
        Cursor cursor;

        sql = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'INSTALL_DATE'";
        cursor = oknotedb.rawQuery(sql, null);
        cursor.moveToFirst();
        installDate = cursor.getString(0);
        cursor.close();

        sql = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'FULL_AD_NOTICE_DATE'";
        cursor = oknotedb.rawQuery(sql, null);
        cursor.moveToFirst();
        fullAdNoticeDate = cursor.getString(0);
        cursor.close();

        String  today = Common.getCurrentDate();

        try {
            installElpsDayCnt = Common.getDayCount(installDate, today);
        } catch (Exception e) {
        }
        oknotedb.close();
    }

} //MainActivity
