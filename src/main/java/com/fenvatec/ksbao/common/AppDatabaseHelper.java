/*
 * Process-wide SQLite helper that keeps one static instance over a local database with two tables,
 * learn_record and answer_record. getInstance must run once with a Context before any static
 * insert, update, delete or query helper, because each of them dereferences that instance and
 * opens the writable or readable database on every call.
 */
package com.fenvatec.ksbao.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AppDatabaseHelper extends SQLiteOpenHelper {
    private static AppDatabaseHelper instance;

    private AppDatabaseHelper(final Context context) {
        // Version 2; raising it makes SQLiteOpenHelper call onUpgrade on existing installs.
        super(context, "fenvatec_kasbo.db", null, 2);
    }
    
    public static long insertRow(String tableName, ContentValues values) {
        return instance.getWritableDatabase().insert(tableName,  null,  values);
    }
    
    public static long updateRows(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
        return instance.getWritableDatabase().update(tableName,  values,  whereClause, whereArgs);
    }
    
    public static long deleteRows(String tableName, String whereClause, String[] whereArgs) {
        return instance.getWritableDatabase().delete(tableName,  whereClause, whereArgs);
    }
    
	/**
	 * Returns an open Cursor that the caller must close.
	 */
	public static Cursor rawQuery2(String sql,String[] selectionArgs) {
		return instance.getReadableDatabase().rawQuery(sql, selectionArgs);
	}

	public static AppDatabaseHelper getInstance(Context context) {
		if (instance == null)
			instance = new AppDatabaseHelper(context);
		return instance;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("create table learn_record(id integer, username char, subject_name char, title char, subtitle char, "
				+ "mode char, create_time long, exam_paper BLOB)");
		db.execSQL("create table answer_record(id integer, username char, subject_name char, "
				+ "record char, testkind integer)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// Upgrades keep no data: both tables are dropped and recreated empty by onCreate, whatever
		// the old version was.
		db.execSQL("DROP TABLE IF EXISTS learn_record");
		db.execSQL("DROP TABLE IF EXISTS answer_record");
		onCreate(db);
	}

}
