// Stand-in for the LitePal library (org.litepal), which is not served by the Maven registry here.
// Only the members this app calls are provided.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalDb;
import org.litepal.crud.LitePalSupport;

import java.util.Collection;
import java.util.List;

/**
 * Static entry points. Conditions are {"col = ? and col2 = ?", arg1, arg2}: the first element is
 * the where clause and the rest are its arguments; no conditions means every row.
 */
public class LitePal {

    /**
     * Stores the application context and closes any database opened for an earlier context. The
     * database itself is opened on first use.
     */
    public static void initialize(Context context) {
        Context app = context.getApplicationContext();
        Context ctx = app != null ? app : context;
        LitePalApplication.setContext(ctx);
        LitePalDb.init(ctx);
    }

    /** The writable database, opened (and its tables created) on first use. */
    public static SQLiteDatabase getDatabase() {
        return LitePalDb.getDatabase();
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static FluentQuery limit(int value) {
        return new FluentQuery().limit(value);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    /** The row with the lowest id, or null when the table is empty. */
    public static <T> T findFirst(Class<T> modelClass) {
        return new FluentQuery().findFirst(modelClass);
    }

    /** Deletes the matching rows of the class's table and returns how many were deleted. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePalDb.deleteAll(modelClass, conditions);
    }

    /** Same by table name; returns 0 when no such table exists. */
    public static int deleteAll(String tableName, String... conditions) {
        return LitePalDb.deleteAll(tableName, conditions);
    }

    /** Saves every object in one transaction; true when all were saved. */
    public static boolean saveAll(Collection<? extends LitePalSupport> collection) {
        return LitePalDb.saveAll(collection);
    }

    /** Writes the given column values into the matching rows and returns how many changed. */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return LitePalDb.updateAll(modelClass, values, conditions);
    }
}
