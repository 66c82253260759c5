/*
 * Read-only access to cached text in an OtherContent table of a SQLite file at a given path.
 * Constructing an instance creates the file's directories and the file if needed, and opens the
 * database into a static field. The constructor must therefore run before the static getters, and
 * a second construction replaces the shared handle. Each getter returns the content column of the
 * last matching row, or null when no row matches.
 */
package com.fenvatec.ksbao.common;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;

public final class ContentCache {
    private static String tableName = "OtherContent";
    private static SQLiteDatabase database;

    public ContentCache(String databasePath) {
        File databaseFile = new File(databasePath);
        File parentDir = databaseFile.getParentFile();
        if (parentDir != null && !parentDir.exists()) {
            parentDir.mkdirs();
        }
        databaseFile = new File(databasePath);
        if (!databaseFile.exists()) {
            try {
                databaseFile.createNewFile(); // 创建数据库
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            database = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static String getTestInfo() {
        String content = null;

        String sql = "select content from " + tableName
                + " where type = 'TestInfo'";
        Cursor cursor = database.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            content = cursor.getString(cursor.getColumnIndex("Content"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return content;
    }

    public static String getTestInfoList(String subjId) {
        String content = null;
        // subjId is bound as a query argument, not joined into the SQL; for example, "12" selects
        // the row whose keyword is 12.
        String sql = "select content from " + tableName + " where type = 'TestInfoList' and keyword = ?";
        Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(subjId) });
        while (cursor.moveToNext()) {
            content = cursor.getString(cursor.getColumnIndex("Content"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return content;
    }
    
    /**
     * Does nothing when no database was ever opened; the static handle is not cleared after
     * closing.
     */
    public static void close() {
        if (database != null)
            database.close();
    }

}
