/*
 * Opens dombira_local_music.db through BaseDbHelper with four entity classes. When constructed it
 * ensures user_login_info exists with a reg_from column, rebuilding the table and discarding its
 * rows if that column is absent. onUpgrade applies the same test, and getReadableDatabase caches a
 * single write-ahead-logged connection that the constructor closes before returning.
 */
package com.sysarix.dombira.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.sysarix.dombira.data.ResourceLoved;
import com.sysarix.dombira.data.ResourceRecent;
import com.sysarix.dombira.data.SingerFollowed;
import com.sysarix.dombira.data.UserLoginInfo;
import com.sysarix.dombira.database.orm.helper.BaseDbHelper;
import com.sysarix.dombira.database.orm.helper.TableCreator;
import com.sysarix.dombira.util.StringUtils;

public class LocalMusicDbHelper extends BaseDbHelper {
    SQLiteDatabase database;
    private static final Class[] tableClasses = {UserLoginInfo.class, SingerFollowed.class, ResourceLoved.class, ResourceRecent.class};

    /**
     * The check only works if UserLoginInfo maps to a table named userLoginTable with a reg_from
     * column; otherwise the table is dropped and rebuilt on every construction.
     */
    private String regFromColumn = "reg_from";
    private String userLoginTable = "user_login_info";
    private Class defaultTableClass = UserLoginInfo.class;

    public LocalMusicDbHelper(Context context) {
        // dombira_local_music.db 本地资源数据库
        super(context, "dombira_local_music.db", null, 1, tableClasses);

        if(database == null) {
            database = getReadableDatabase();
        }
        if(database != null && database.isOpen()) {
            // 不存在用户记录表 则创建
            if (!tableExists(database, userLoginTable)) {
                TableCreator.createTable(database, defaultTableClass);
            }
            if (!StringUtils.isEmptyOrNull(regFromColumn)) {
                // 是否更新数据库数据
                boolean isVersionError = tableExists(database, userLoginTable) && !columnExists(database, regFromColumn);
                if (isVersionError) {
                    database.execSQL("DELETE FROM "+userLoginTable);
                    database.execSQL("DROP TABLE IF EXISTS "+userLoginTable);
                    TableCreator.createTable(database, defaultTableClass);
                }
            }
            // Leaves a closed object in database, which getReadableDatabase replaces on its next
            // call.
            database.close();
        }
    }

    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
    }

    /**
     * Runs only when the constructor's version exceeds the one stored in the file; after the drop,
     * the rebuild is left to onCreate, which defers to BaseDbHelper.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 是否更新数据库数据
        boolean isVersionError = tableExists(db, userLoginTable) && !columnExists(db, regFromColumn);
        if (isVersionError) {
            db.execSQL("DELETE FROM "+userLoginTable);
            db.execSQL("DROP TABLE IF EXISTS "+userLoginTable);
            onCreate(db);
        }
    }

    /**
     * Overrides the default throwing on downgrade; the file is marked version 1 and its tables are
     * left as they are.
     */
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.setVersion(1);
    }

    /**
     * On an exception the previous field value, null or a closed connection, is returned;
     * setWriteAheadLoggingEnabled is called only from KitKat on, enableWriteAheadLogging on every
     * successful open.
     */
    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        if(database != null && database.isOpen()) {
            return database;
        } else {
            try {
                database = super.getReadableDatabase();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    super.setWriteAheadLoggingEnabled(true);
                }
                database.enableWriteAheadLogging();
            } catch (Exception e) {
                if(database != null) {
                    database.close();
                }
            }
            return database;
        }
    }

    public synchronized void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public boolean tableExists(SQLiteDatabase db, String tableName) {
        boolean exist = false;
        Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name='" + tableName + "';", null);
        if (c.moveToNext() && c.getInt(0) > 0) {
            exist = true;
        }
        c.close();
        return exist;
    }

    public boolean columnExists(SQLiteDatabase db, String columnName) {
        boolean exist = false;
        // The query reads the fixed user_login_info table with limit 0, so only its column names
        // come back; getColumnIndex gives -1 for a name not among them.
        Cursor cursor = db.rawQuery("Select * from "+ userLoginTable +" limit 0", null);
        if (cursor != null) {
            if (cursor.getColumnIndex(columnName) != -1) {
                exist = true;
            }
        }
        cursor.close();
        return exist;
    }

    @Override
    public synchronized void close() {
        super.close();
    }
}
