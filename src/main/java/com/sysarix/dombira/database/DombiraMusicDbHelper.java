/*
 * Opens dombira_music.db through BaseDbHelper with nine entity classes. On construction it ensures
 * resource_new_all exists and has an adv_url column, dropping and recreating the table, rows and
 * all, when that column is missing; onUpgrade repeats the check. getReadableDatabase keeps one
 * connection in the database field, and the constructor closes it before returning.
 */
package com.sysarix.dombira.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.sysarix.dombira.banner.model.BannerItem;
import com.sysarix.dombira.data.Lis;
import com.sysarix.dombira.data.RadioAll;
import com.sysarix.dombira.data.ResourceNewAll;
import com.sysarix.dombira.data.ResourceRecommandAll;
import com.sysarix.dombira.data.ResourceSinger;
import com.sysarix.dombira.data.ResourceTopTenHis;
import com.sysarix.dombira.data.SingerAll;
import com.sysarix.dombira.data.ToptenHis;
import com.sysarix.dombira.database.orm.helper.BaseDbHelper;
import com.sysarix.dombira.database.orm.helper.TableCreator;
import com.sysarix.dombira.util.StringUtils;

public class DombiraMusicDbHelper extends BaseDbHelper {
    SQLiteDatabase database;
    private static final Class[] tableClasses = {BannerItem.class, ResourceNewAll.class, ResourceRecommandAll.class,
            SingerAll.class, RadioAll.class, ResourceSinger.class, ToptenHis.class, Lis.class, ResourceTopTenHis.class};

    /**
     * These three must agree: the table built from defaultTableClass has to be named
     * newResourceTable and contain advUrlColumn, or every construction finds the column missing
     * and rebuilds the table again.
     */
    private String advUrlColumn = "adv_url";
    private String newResourceTable = "resource_new_all";
    private Class defaultTableClass = ResourceNewAll.class;

    public DombiraMusicDbHelper(Context context) {
        // dombira_music.db 资源数据
        super(context, "dombira_music.db", null, 1, tableClasses);

        if(database == null) {
            database = getReadableDatabase();
        }
        // A failed open leaves database null or closed, and the schema checks are then skipped.
        if(database != null && database.isOpen()) {
            // 不存在 新曲表 则创建
            if (!tableExists(database, newResourceTable)) {
                TableCreator.createTable(database, defaultTableClass);
            }
            if (!StringUtils.isEmptyOrNull(advUrlColumn)) {
                // 判断是否需要更新数据库数据
                boolean isVersionError = tableExists(database, newResourceTable) && !columnExists(database, advUrlColumn);
                if (isVersionError) {
                    database.execSQL("DELETE FROM "+newResourceTable);
                    database.execSQL("DROP TABLE IF EXISTS "+newResourceTable);
                    TableCreator.createTable(database, defaultTableClass);
                }
            }
            // The field keeps the closed object; getReadableDatabase sees isOpen false and opens a
            // new connection on its next call.
            database.close();
        }
    }

    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
    }

    /**
     * Android calls this only when the constructor's version exceeds the stored one; after the
     * drop, rebuilding is left to onCreate, which defers to BaseDbHelper.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 判断是否需要更新数据库数据
        boolean isVersionError = tableExists(db, newResourceTable) && !columnExists(db, advUrlColumn);
        if (isVersionError) {
            db.execSQL("DELETE FROM "+newResourceTable);
            db.execSQL("DROP TABLE IF EXISTS "+newResourceTable);
            onCreate(db);
        }
    }

    /**
     * Replaces the default downgrade behaviour, which throws, by resetting the stored version to
     * 1.
     */
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.setVersion(1);
    }

    /**
     * Returns the cached connection while it is open; otherwise opens one through super and
     * enables write-ahead logging. If that throws, the field is closed and returned anyway, so
     * callers must check for null and isOpen, as the constructor does.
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
        // Counts sqlite_master rows of type table with that name; any count above zero means it
        // exists.
        Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name='" + tableName + "';", null);
        if (c.moveToNext() && c.getInt(0) > 0) {
            exist = true;
        }
        c.close();
        return exist;
    }

    public boolean columnExists(SQLiteDatabase db, String columnName) {
        boolean exist = false;
        // limit 0 returns no rows, but the cursor still lists the columns; the table is fixed to
        // resource_new_all, and querying it throws if it is missing, which is why callers test
        // tableExists first.
        Cursor cursor = db.rawQuery("Select * from "+newResourceTable +" limit 0", null);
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
