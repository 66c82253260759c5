/*
 * Merges a downloaded increment SQLite file into the current subject database owned by an
 * ExamDatabase. update stores both paths and reads the newest BatchID and version from the
 * increment's DBVersion table. It then runs four steps in a fixed order: delete tests listed in
 * test_delete, upsert Test rows tagged with that batch id, replace OtherContent wholesale, and
 * append the newest DBVersion row. Each step opens the increment file itself and closes it when
 * done. All writes go through the owner's shared database field, which is obtained through
 * owner.openDatabase(). The batch id must be read before copyTests runs, because it becomes each
 * copied row's PID.
 */
package com.fenvatec.ksbao.request;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

final class DbUpdater {

	/**
	 * Every write targets owner.database, so this updater shares the owner's single connection
	 * rather than opening the main file itself.
	 */
	final ExamDatabase owner;

	private String mainDbPath;
	private String incrementDbPath;

	private SQLiteDatabase incrementDb;

	/**
	 * Set by update from the newest increment DBVersion row and written into the PID column of
	 * every copied Test row; a fresh updater keeps 0 if that table is empty.
	 */
	private int batchId;
	private float version;

	DbUpdater(ExamDatabase examDatabase) {
		super();
		owner = examDatabase;
		mainDbPath = null;
		incrementDbPath = null;
		incrementDb = null;
		batchId = 0;
	}

	/**
	 * Each call replaces incrementDb with a new connection, so every open is paired with
	 * closeIncrementDb in a finally block.
	 */
	private void openIncrementDb() {
		incrementDb = SQLiteDatabase.openDatabase(incrementDbPath, null,
			SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	}

	/**
	 * Counts main Test rows with the given AID and returns false if the count is 0 or no row comes
	 * back. owner.openDatabase() reuses the connection when it is already open at the same path,
	 * so calling this inside copyTests' transaction stays on that transaction's connection.
	 */
	private boolean hasTest(int testId) {
		boolean exists = true;

		owner.openDatabase();

		Cursor cursor = owner.database.rawQuery(
			"select count(*) from Test where AID = ?",
			new String[] { testId + "" });
		try {
			if (cursor.moveToNext()) {
				exists = cursor.getInt(0) > 0;
			} else {
				exists = false;
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return exists;
	}

	/**
	 * The field keeps pointing at the closed connection; the next openIncrementDb replaces it.
	 */
	private void closeIncrementDb() {
		if (incrementDb != null) {
			incrementDb.close();
		}
	}

	private void closeDbs() {
		Log.i(ExamDatabase.logTag, "关闭增量数据库和主科目数据库....");
		if (incrementDb != null) {
			incrementDb.close();
		}
	}

	/** 更新版本批次号信息 */
	private void copyVersionRecords() {
		openIncrementDb();
		owner.openDatabase();

		// 最新的批次号
		Cursor cursor = incrementDb
			.rawQuery(
				"select version, Time, BatchID from DBVersion order by id desc limit 1",
				null);
		try {
			// With limit 1 this loop runs at most once, copying only the newest increment row. The
			// id column is not copied, so the main table assigns its own id.
			while (cursor.moveToNext()) {
				ContentValues record = new ContentValues();
				record.put("version", cursor.getInt(0));
				record.put("Time", cursor.getString(1));
				record.put("BatchID", cursor.getInt(2));

				owner.database.insert("DBVersion", null, record);
				Log.i(ExamDatabase.logTag,
					"更新批字号为：version: " + cursor.getInt(0) + " BatchID: "
						+ cursor.getInt(2));
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			closeIncrementDb();
		}
	}

	/** 更新其他内容 根据返回的数据批量插入 */
	private void copyOtherContent() {
		openIncrementDb();
		owner.openDatabase();

		// Clearing first makes the increment's OtherContent fully replace the main one. An empty
		// increment table therefore leaves the main table empty, and the delete runs outside the
		// transaction below.
		owner.database.execSQL("delete from OtherContent");
		Cursor cursor = incrementDb.rawQuery(
			"select ID, Type, TID, KeyWord, Content from OtherContent", null);
		try {
			owner.database.beginTransaction();

			while (cursor.moveToNext()) {
				ContentValues record = new ContentValues();
				record.put("ID", cursor.getInt(0));
				record.put("Type", cursor.getString(1));
				record.put("TID", cursor.getInt(2));
				record.put("KeyWord", cursor.getString(3));
				record.put("Content", cursor.getString(4));

				owner.database.insert("OtherContent", null, record);
			}

			owner.database.setTransactionSuccessful();
			owner.database.endTransaction();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			closeIncrementDb();
		}
	}

	/**
	 * Collects every AID from test_delete into memory and closes the increment before touching the
	 * main file. It then deletes matching main Test rows one at a time; an AID with no match
	 * deletes nothing.
	 */
	private void deleteRemovedTests() {
		openIncrementDb();

		Cursor cursor = incrementDb.rawQuery(
			"select aid from test_delete", null);
		System.out.println("delete: " + cursor.getCount());
		List<Integer> deletedTestIds = new ArrayList<Integer>();

		try {
			while (cursor.moveToNext()) {
				deletedTestIds.add(cursor.getInt(0));
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			closeIncrementDb();
		}

		owner.openDatabase();

		for (int testId : deletedTestIds) {
			owner.database.delete("Test", "AID = ?",
				new String[] { testId + "" });
		}

		Log.d(ExamDatabase.logTag, "delCount: " + deletedTestIds.size());
	}

	/** 更新试题 */
	private void copyTests() {
		// Upserts by AID. For example, with batchId 12 and an increment row AID 5 that already
		// exists in main, that row's ID, Type and TestContent are overwritten and its PID becomes
		// 12; an AID missing from main is inserted instead.
		openIncrementDb();
		owner.openDatabase();

		Cursor cursor = incrementDb.rawQuery(
			"select AID, ID, Type, TestContent from Test", null);
		System.out.println("update: " + cursor.getCount());
		try {
			owner.database.beginTransaction();

			while (cursor.moveToNext()) {
				ContentValues record = new ContentValues();
				record.put("AID", cursor.getInt(0));
				record.put("ID", cursor.getInt(1));
				record.put("Type", cursor.getString(2));
				record.put("TestContent", cursor.getString(3));
				record.put("PID", batchId);

				int testId = cursor.getInt(0);
				// One count query per copied row decides between update and insert.
				if (hasTest(testId)) {
					owner.database.update("Test", record, "AID = ?",
						new String[] { testId + "" });
				} else {
					owner.database.insert("Test", null, record);
				}

			}

			owner.database.setTransactionSuccessful();
			owner.database.endTransaction();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			closeIncrementDb();
		}
	}

	/**
	 * 用增量数据库更新主科目数据库
	 */
	public final synchronized void update(String newMainDbPath,
		String newIncrementDbPath) {
		Log.i(ExamDatabase.logTag, "update db: " + newIncrementDbPath);

		mainDbPath = newMainDbPath;
		incrementDbPath = newIncrementDbPath;

		try {
			openIncrementDb();
			Cursor cursor = incrementDb
				.rawQuery(
					"select BatchID, version from DBVersion order by id desc limit 1",
					null);
			try {
				// When the increment DBVersion is empty, batchId and version keep their current
				// values.
				if (cursor.moveToFirst()) {
					batchId = cursor.getInt(0);
					version = cursor.getInt(1);
				}
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				closeIncrementDb();
			}

			// 更新试题
			deleteRemovedTests();
			// Deletes run before upserts, so an AID that appears both in test_delete and in the
			// increment's Test table ends up present in main.
			copyTests();

			// 更新其他内容
			copyOtherContent();

			// 更新批次号信息
			copyVersionRecords();

		} finally {
			// Only the increment connection is closed here; the owner's main connection is left
			// open for later reads.
			closeDbs();
		}
	}
}
