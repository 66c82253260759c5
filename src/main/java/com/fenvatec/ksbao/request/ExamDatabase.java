/*
 * Gives the app access to the current subject's SQLite file, whose path comes from the session's
 * CatalogEntry. openDatabase keeps one shared connection in the database field and reopens it when
 * it is closed or when the session's path changes; most queries call it first. Test content is
 * stored encrypted. getTestContent decrypts it with a key taken from the DBVersion row for the
 * test's PID batch, and falls back to trying every version row. syncDatabase hands the connection
 * to DbUpdater to merge an increment file, while attach and detach open and close the connection
 * with the component.
 */
package com.fenvatec.ksbao.request;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fenvatec.security.crypto.CipherUtil;
import com.fenvatec.ksbao.model.CatalogEntry;
import com.fenvatec.ksbao.model.ProgressInfo;
import com.fenvatec.ksbao.util.CommonUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamDatabase extends LoggingComponent {
	static final String logTag = ExamDatabase.class.getName();

	/**
	 * Null until openDatabase succeeds, and reset to null when the session has no subject or its
	 * file is missing. DbUpdater writes through this field directly.
	 */
	SQLiteDatabase database;

	/**
	 * Uses the version's label, which holds the DBVersion Time string, as key text. When
	 * getPercent() equals 3, the first five characters are dropped from both the cipher and the
	 * key, so a 45-character cipher becomes 40 characters. A null nowVersion throws
	 * NullPointerException, and any decrypt or JSON failure propagates to the caller.
	 */
	private static JSONObject decryptToJson(ProgressInfo nowVersion,
		String cipher) throws UnsupportedEncodingException,
		InvalidKeyException, NoSuchAlgorithmException,
		InvalidKeySpecException, BadPaddingException,
		IllegalBlockSizeException, NoSuchPaddingException, JSONException {
		String seed = "";
		String key = nowVersion.getLabel();
		if (nowVersion.getPercent() == 3) {
			cipher = cipher.substring(5, cipher.length());
			key = key.substring(5, key.length());
			seed = "";
		}

		String plain = CipherUtil.decrypt(cipher, CipherUtil.createKey(key, seed));
		return new JSONObject(plain);

	}

	/** 查询试题 批次信息 */
	private ProgressInfo queryVersion(int batchId) {
		// Closing first forces openDatabase to build a new connection even if the current one is
		// still open.
		closeDatabase();
		openDatabase();
		String sql = "select id, version, Time from DBVersion where BatchID = ?";
		String[] args = new String[] { batchId + "" };
		// 批次为0时，直接取出原来版本
		if (batchId == 0) {
			sql = "select id, version, Time from DBVersion order by id asc";
			args = null;
		}
		Cursor cursor = database.rawQuery(sql, args);
		ProgressInfo info = null;

		try {
			// Returns null when no DBVersion row matches.
			if (cursor.moveToNext()) {
				info = new ProgressInfo();
				info.setUserId(cursor.getInt(0));
				info.setPercent(cursor.getFloat(1));
				info.setLabel(cursor.getString(2));
				info.setLevel(batchId);
			}
		} catch (Exception e) {
			Log.i(ExamDatabase.logTag, "Not BatchID", e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return info;
	}

	/** 查询全部版本信息 */
	private List<ProgressInfo> getAllVersions() {
		// Returns every DBVersion row in the order the table yields, unsorted; the list is empty
		// if the table has no rows.
		openDatabase();

		String sql = "select id, version, Time, BatchID from DBVersion";
		Cursor cursor = database.rawQuery(sql, null);

		List<ProgressInfo> list = new ArrayList<ProgressInfo>();

		try {
			while (cursor.moveToNext()) {
				ProgressInfo info = new ProgressInfo();
				info.setUserId(cursor.getInt(0));
				info.setPercent(cursor.getFloat(1));
				info.setLabel(cursor.getString(2));
				info.setLevel(cursor.getInt(3));

				list.add(info);
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return list;
	}

	/**
	 * Does not call openDatabase, so the connection must already be open, for example from attach.
	 * A null from queryVersion makes decryptToJson throw, which leads to the fallback loop. The
	 * result is null when no test has this AID or when every key fails, because object is assigned
	 * only after a successful decrypt.
	 */
	public final JSONObject getTestContent(int testId) {
		JSONObject object = null;
		Cursor cursor = database.rawQuery(
			"select PID, TestContent from Test where AID = ?",
			new String[] { testId + "" });

		try {
			if (cursor.moveToFirst()) {
				int pid = cursor.getInt(0);
				String enStr = cursor.getString(1);

				ProgressInfo nowVersion = queryVersion(pid);
				try {
					object = decryptToJson(nowVersion, enStr);
					System.out.println("记得是福建路口    " + object);
				} catch (Exception e) {
					// 当前批次解密失败时，依次尝试全部版本
					List<ProgressInfo> list = this.getAllVersions();
					boolean success = false;

					// Keys are tried in getAllVersions order, and the loop stops after the first
					// one that decrypts and parses.
					for (ProgressInfo progressInfo : list) {
						if (success) {
							break;
						}
						try {
							nowVersion = progressInfo;
							object = decryptToJson(nowVersion, enStr);
							success = true;
						} catch (Exception e1) {
							success = false;
						}
					}
				}
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return object;
	}

	/**
	 * Leaves the field non-null; openDatabase detects the closed state through isOpen().
	 */
	public final void closeDatabase() {
		if (database != null) {
			database.close();
		}
	}

	@Override
	public final void attach(Context ctx) {
		super.attach(ctx);

		// Runs after super.attach because openDatabase reads the session through getAppContext().
		openDatabase();
	}

	/**
	 * Closes the shared connection first, then lets DbUpdater merge newDbPath into the session's
	 * current database file. The updater reopens that file through openDatabase.
	 */
	public final synchronized void syncDatabase(String newDbPath) {
		closeDatabase();

		String nowDbPath = getAppContext().getSession().getCatalogEntry().getDbPath();
		new DbUpdater(this).update(nowDbPath, newDbPath);
	}

	/**
	 * Returns the test's PID. If the test is missing or its PID is 0, it falls back to the BatchID
	 * of the newest DBVersion row, and returns 0 when both are empty. For example, a test with PID
	 * 0 and a newest row with BatchID 7 yields 7.
	 */
	public final int getBatchId(int testId) {
		int batchId = 0;

		openDatabase();
		Cursor cursor = database
			.rawQuery("select PID from Test where AID = ?",
				new String[] { testId + "" });

		try {
			while (cursor.moveToNext()) {
				batchId = cursor.getInt(0);
				break;
			}

			if (batchId == 0) {
				cursor = database
					.rawQuery(
						"select BatchID from DBVersion order by id desc limit 1",
						null);

				while (cursor.moveToNext()) {
					batchId = cursor.getInt(0);
					break;
				}
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return batchId;
	}

	/** 根据章节的名称 查询对应的实体 */
	public final List getChapters(String chapter) {
		// Returns at most one item: the first row, in CptID order, whose chapter equals the
		// argument and whose Teachfile is non-empty. The list is empty when nothing matches.
		openDatabase();

		List list = new ArrayList();
		Cursor cursor = database
			.rawQuery(
				"SELECT * FROM Chapter WHERE length(Teachfile)>0 and chapter = ? ORDER BY CptID ",
				new String[] { chapter });

		try {
			while (cursor.moveToNext()) {
				String chap = cursor.getString(cursor
					.getColumnIndex("chapter"));
				if (chap.equals(chapter)) {
					Map item = new HashMap();
					item.put(
						"chapter",
						cursor.getString(cursor
							.getColumnIndex("chapter")));

					// String.replace rewrites every occurrence, so "Menu/Testinofimages/a.png"
					// becomes base_url followed by
					// "tk_img/ImgDir_ZCYY_JYJX/Menu/Testinofimages/a.png".
					item.put("Teachfile", cursor.getString(
						cursor.getColumnIndex("Teachfile"))
						.replace("Menu/Testinofimages",
							getAppContext().getString(com.fenvatec.ksbao.zhichengyingyusan.R.string.base_url) + "tk_img/ImgDir_ZCYY_JYJX/Menu/Testinofimages"));

					cursor.moveToNext();
					list.add(item);
					return list;
				}
				cursor.moveToPrevious();
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return list;
	}

	@Override
	public final void detach(Context ctx) {
		super.detach(ctx);
		// The connection is closed after super.detach.
		closeDatabase();
	}

	/**
	 * True only when the session has a subject with a non-blank path that names an existing file.
	 */
	public final boolean isDatabaseReady() {
		CatalogEntry subject = this.getAppContext().getSession().getCatalogEntry();
		return subject != null && !CommonUtils.isBlank(subject.getDbPath())
			&& new File(subject.getDbPath()).exists();
	}

	/**
	 * There are three cases: no connection yet, so open one; same path but closed, so reopen;
	 * different path, so close and open the new path. All connections are opened read-write. It
	 * returns null when the session is absent or the database is not ready, and in the not-ready
	 * case it also clears the field.
	 */
	public final SQLiteDatabase openDatabase() {
		if (this.getAppContext().getSession() != null) {
			CatalogEntry subject = this.getAppContext().getSession().getCatalogEntry();
			if (subject != null && this.isDatabaseReady()) {
				if (database == null) {
					database = SQLiteDatabase.openDatabase(subject.getDbPath(), null,
						SQLiteDatabase.OPEN_READWRITE);
				} else if (database.getPath().equals(subject.getDbPath())) {
					if (!database.isOpen()) {
						database = SQLiteDatabase.openDatabase(subject.getDbPath(),
							null, SQLiteDatabase.OPEN_READWRITE);
					}
				} else {
					closeDatabase();
					database = SQLiteDatabase.openDatabase(subject.getDbPath(), null,
						SQLiteDatabase.OPEN_READWRITE);
				}
				return database;
			}
			database = null;
			Log.e(logTag, "Not found");
		}

		return null;
	}

	/** 获取章节导航内容 */
	public final String getChapterContent() {
		// Returns the Content of the first OtherContent row with Type 'Chapter', or null if none
		// exists. DbUpdater replaces this table wholesale on every sync.
		String content = null;
		openDatabase();
		Cursor cursor = database
			.rawQuery(
				"select Content from OtherContent where Type =  'Chapter'",
				null);

		try {
			if (cursor.moveToFirst()) {
				content = cursor.getString(0);
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return content;
	}

	/** 检查本地的数据库是否能打开 */
	public final boolean checkDatabaseUsable() {
		// Any exception, such as a null connection or a missing DBVersion table, makes the result
		// false. An empty DBVersion table still counts as usable.
		boolean usable = true;

		Cursor cursor = null;
		try {
			openDatabase();
			cursor = database.rawQuery(
				"select BatchID from DBVersion order by id desc limit 1", null);
			openDatabase();

			if (cursor.moveToFirst()) {
				int batchID = cursor.getInt(0);
				Log.i(logTag, "检查数据库是否能用，batchID: " + batchID);
			}
		} catch (Exception e) {
			usable = false;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return usable;
	}

	/**
	 * Reopens the connection, then returns the BatchID of the row with the highest id. It returns
	 * 0 when the table is empty or when the query fails after the cursor is created, and logs the
	 * failure.
	 */
	public final int getLatestBatchId() {
		int batchId = 0;

		closeDatabase();
		openDatabase();
		Cursor cursor = database.rawQuery(
			"select BatchID from DBVersion order by id desc limit 1", null);

		try {
			while (cursor.moveToNext()) {
				batchId = cursor.getInt(0);

				break;
			}
		} catch (Exception e) {
			Log.i(logTag, "Not BatchID", e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return batchId;
	}

	/**
	 * 获取全部的章节
	 * **/
	public final List getAllChapters() {
		// Walks rows in CptID order and skips those whose chapter is blank after trimming. Every
		// other row becomes a map holding the chapter and the rewritten Teachfile. Both branches
		// advance the cursor, so the loop ends at isAfterLast.
		openDatabase();
		List<Map> list = new ArrayList<Map>();

		Cursor cursor = database.rawQuery(
			"SELECT * FROM Chapter WHERE length(Teachfile)>0 ORDER BY CptID",
			null);
		try {
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					String chap = cursor.getString(cursor
						.getColumnIndex("chapter"));
					if (chap.trim().length() == 0) {
						cursor.moveToNext();
					} else {
						Map item = new HashMap();

						String chapterName = cursor.getString(cursor
							.getColumnIndex("chapter"));

						item.put("chapter", chapterName);

						item.put("Teachfile", cursor.getString(
							cursor.getColumnIndex("Teachfile"))
							.replace("Menu/Testinofimages",
								getAppContext().getString(com.fenvatec.ksbao.zhichengyingyusan.R.string.base_url) + "tk_img/ImgDir_ZCYY_JYJX/Menu/Testinofimages"));

						cursor.moveToNext();
						list.add(item);
						continue;

					}
				}
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return list;
	}
}
