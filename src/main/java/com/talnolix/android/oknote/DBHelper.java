/*
 * Creates and seeds the app's SQLite file OKNote.db at schema version 13 through Android's
 * SQLiteOpenHelper. That class calls onCreate for a new file and onUpgrade when an existing file
 * has an older version. onCreate builds the settings, folder, note and checklist tables, then
 * inserts default key/value settings and two starter folders. Other classes, such as
 * CommonYmDialog, open the file with new DBHelper(context) and read the seeded settings by KEY_NM.
 */
package com.talnolix.android.oknote;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, passing the
     * stored older version.
     */
    public static final int DATABASE_VERSION     = 13;  //DB 버전
    /**
     * Kept for onCreate, which uses it to load the localized names of the two starter folders.
     */
    Context context;

    public DBHelper(Context context) {
        super(context, "OKNote.db", null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Runs only when OKNote.db does not exist yet. All four tables use IF NOT EXISTS and an
     * AUTOINCREMENT key named REG_SQNO, and the *_YN columns hold text flags such as 'N'.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // 설정 기본
        db.execSQL("CREATE TABLE IF NOT EXISTS TB_SET_BSC (" +
                "        REG_SQNO INTEGER PRIMARY KEY AUTOINCREMENT" +
                "      , KEY_NM TEXT NOT NULL" +
                "      , KEY_VAL TEXT NOT NULL" +
                "      , DESC1 TEXT)");

        // 폴더 기본
        db.execSQL("CREATE TABLE IF NOT EXISTS TB_FOLDER_BSC (" +
                "        REG_SQNO INTEGER PRIMARY KEY AUTOINCREMENT" +
                "      , FOLDER_NAME TEXT NOT NULL" +
                "      , SORT_SQ INTEGER NOT NULL" +
                "      , LOCK_YN TEXT NOT NULL" +
                "      , RUNTIME_LOCK_YN TEXT NOT NULL" +
                "      , DEL_YN TEXT NOT NULL" +
                "      , RSRV01 TEXT" +
                "      , RSRV02 TEXT)");

        // 노트 상세
        db.execSQL("CREATE TABLE IF NOT EXISTS TB_NOTE_DTL (" +
                "        REG_SQNO INTEGER PRIMARY KEY AUTOINCREMENT" +
                "      , VIEWPAGER_DS TEXT NOT NULL" +
                "      , NOTE_TYPE TEXT NOT NULL" +
                "      , OCU_DT TEXT NOT NULL" +
                "      , OCU_TM TEXT NOT NULL" +
                "      , FOLDER_REG_SQNO INTEGER NOT NULL" +
                "      , BF_FOLDER_REG_SQNO INTEGER NOT NULL" +
                "      , NOTE_TITLE TEXT NOT NULL" +
                "      , NOTE_CONTENT TEXT NOT NULL" +
                "      , COLOR_NO TEXT NOT NULL" +
                "      , CHLST_COMPLETE_YN TEXT NOT NULL" +
                "      , PIN_YN TEXT NOT NULL" +
                "      , LOCK_YN TEXT NOT NULL" +
                "      , ALARM_YN TEXT NOT NULL" +
                "      , DEL_YN TEXT NOT NULL" +
                "      , REG_DTM TEXT NOT NULL" +
                "      , UPD_DTM TEXT NOT NULL" +
                "      , USE_DTM TEXT NOT NULL" +
                "      , DEL_DTM TEXT" +
                "      , ALARM_DTM TEXT)");

        // 체크리스트
        db.execSQL("CREATE TABLE IF NOT EXISTS TB_CHECK_LST (" +
                "        REG_SQNO INTEGER PRIMARY KEY AUTOINCREMENT" +
                "      , NOTE_REG_SQNO INTEGER NOT NULL" +
                "      , SORT_SQ INTEGER NOT NULL" +
                "      , CHECK_CONTENT TEXT NOT NULL" +
                "      , CHECK_YN TEXT NOT NULL" +
                "      , ALARM_DTM TEXT)");

        // Sets the AUTOINCREMENT counter to 0 for these four tables. Each UPDATE changes only a
        // row already present in SQLITE_SEQUENCE; SQLite adds a table's row there on that table's
        // first insert.
        db.execSQL("UPDATE SQLITE_SEQUENCE SET SEQ = 0 WHERE NAME = 'TB_SET_BSC'");
        db.execSQL("UPDATE SQLITE_SEQUENCE SET SEQ = 0 WHERE NAME = 'TB_FOLDER_BSC'");
        db.execSQL("UPDATE SQLITE_SEQUENCE SET SEQ = 0 WHERE NAME = 'TB_NOTE_DTL'");
        db.execSQL("UPDATE SQLITE_SEQUENCE SET SEQ = 0 WHERE NAME = 'TB_CHECK_LST'");

        // Date keys store today's local date from strftime as eight digits, year then month then
        // day, with no separators.
        db.execSQL("INSERT INTO TB_SET_BSC (KEY_NM, KEY_VAL, DESC1) VALUES ('INSTALL_DATE',strftime('%Y%m%d','now','localtime'),'설치일자')");
        db.execSQL("INSERT INTO TB_SET_BSC (KEY_NM, KEY_VAL, DESC1) VALUES ('FULL_AD_NOTICE_DATE',strftime('%Y%m%d','now','localtime'),'전면광고알림일자')");
        db.execSQL("INSERT INTO TB_SET_BSC (KEY_NM, KEY_VAL, DESC1) VALUES ('FULL_AD_NOTICE_DATE2',strftime('%Y%m%d','now','localtime'),'전면광고알림일자2')");
        db.execSQL("INSERT INTO TB_SET_BSC (KEY_NM, KEY_VAL, DESC1) VALUES ('APP_REVIEW_NOTICE_DATE',strftime('%Y%m%d','now','localtime'),'앱 리뷰 알림일자')");
        db.execSQL("INSERT INTO TB_SET_BSC (KEY_NM, KEY_VAL, DESC1) VALUES ('APP_REVIEW_YN','N','앱 리뷰 작성 여부')");

        // Theme defaults: COLOR0 set to White makes CommonYmDialog take its non-Dark branch, and
        // COLOR1 is the title color that dialog parses.
        db.execSQL("INSERT INTO TB_SET_BSC (KEY_NM, KEY_VAL, DESC1) VALUES ('COLOR0', 'White', '배경색')");
        db.execSQL("INSERT INTO TB_SET_BSC (KEY_NM, KEY_VAL, DESC1) VALUES ('COLOR1', '#3483DB', '타이틀 색상')");
        db.execSQL("INSERT INTO TB_SET_BSC (KEY_NM, KEY_VAL, DESC1) VALUES ('COLOR2', '#1D68BB', '상태바 색상')");

        // Every setting is stored as text in KEY_VAL, including the numeric ones, so readers must
        // convert it themselves.
        db.execSQL("INSERT INTO TB_SET_BSC (KEY_NM, KEY_VAL, DESC1) VALUES ('SETTING_START_SCREEN','0','시작 시 스크린')");
        db.execSQL("INSERT INTO TB_SET_BSC (KEY_NM, KEY_VAL, DESC1) VALUES ('SETTING_NOTE_VIEW','0','노트 보기')");
        db.execSQL("INSERT INTO TB_SET_BSC (KEY_NM, KEY_VAL, DESC1) VALUES ('SETTING_CALENDAR_VIEW','0','달력 보기')");
        db.execSQL("INSERT INTO TB_SET_BSC (KEY_NM, KEY_VAL, DESC1) VALUES ('SETTING_WEEK_START_DAY','9','미설정')");
        db.execSQL("INSERT INTO TB_SET_BSC (KEY_NM, KEY_VAL, DESC1) VALUES ('SETTING_FONT_SIZE','1','글자 크기')");
        db.execSQL("INSERT INTO TB_SET_BSC (KEY_NM, KEY_VAL, DESC1) VALUES ('SETTING_DEFAULT_COLOR','1','기본 컬러')");
        db.execSQL("INSERT INTO TB_SET_BSC (KEY_NM, KEY_VAL, DESC1) VALUES ('SETTING_DEFAULT_SORT','0','기본 정렬')");

        // The starter folders take their names from string resources when the database is created,
        // so they keep the language the device used at that moment. SORT_SQ 1 and 2 fix their
        // order.
        db.execSQL("INSERT INTO TB_FOLDER_BSC (FOLDER_NAME, SORT_SQ, LOCK_YN, RUNTIME_LOCK_YN, DEL_YN) VALUES ('" + context.getString(R.string.folder_all_folder) + "',1,'N','N','N')");
        db.execSQL("INSERT INTO TB_FOLDER_BSC (FOLDER_NAME, SORT_SQ, LOCK_YN, RUNTIME_LOCK_YN, DEL_YN) VALUES ('" + context.getString(R.string.folder_unclassified_folder) + "',2,'N','N','N')");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any stored version below 13 gets ALARM_DTM added to TB_CHECK_LST; newVersion is not
        // consulted. New installs never reach this path, because onCreate already defines that
        // column.
        if(oldVersion < DATABASE_VERSION){
            db.execSQL("ALTER TABLE TB_CHECK_LST ADD COLUMN ALARM_DTM TEXT");
        }
    }
}
