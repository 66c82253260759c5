/*
 * Reads dictionary rows into WordItem lists and stores the favorite flag in the same table's
 * LastTestTime column. Table name comes from AppUtils.dictionaryName; each public call opens its
 * own read-write connection and closes it before returning.
 */
package com.fenvatec.dictionary_zhichengyingyu.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvatec.dictionary_zhichengyingyu.model.WordItem;
import com.fenvatec.dictionary_zhichengyingyu.util.AppUtils;

import java.util.ArrayList;

/**
 * 单词库 english.db (表 EN_DIC) 的读取与单词本收藏。数据库文件由 MainActivity 首次启动时复制到
 * getDatabasePath("english.db")。条件字符串由调用方给出，原样拼在 WHERE 之后。
 */
public final class FavoriteManager {

	private Context context;

	public FavoriteManager(Context context) {
		this.context = context;
	}

	/**
	 * A new connection is opened per call and every caller closes it, so no connection is held
	 * between calls.
	 */
	private SQLiteDatabase open() {
		return SQLiteDatabase.openDatabase(context.getDatabasePath("english.db").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	public String countWords(String where) {
		SQLiteDatabase db = open();
		// The count comes back as text; "0" is the fallback when the cursor has no row.
		Cursor cursor = db.rawQuery("SELECT count(*) FROM " + AppUtils.dictionaryName + " WHERE " + where, null);
		String count = cursor.moveToFirst() ? cursor.getString(0) : "0";
		cursor.close();
		db.close();
		return count;
	}

	/**
	 * Rows come back in the database's natural order, with no ORDER BY.
	 */
	public ArrayList queryWords(String where) {
		return query("SELECT * FROM " + AppUtils.dictionaryName + " WHERE " + where);
	}

	// 单词记忆：随机顺序，条件为 null 时取全部
	public ArrayList queryWordList(String where) {
		return query("SELECT * FROM " + AppUtils.dictionaryName + (where == null ? "" : " WHERE " + where)
				+ " ORDER BY random()");
	}

	private ArrayList query(String sql) {
		ArrayList words = new ArrayList();
		SQLiteDatabase db = open();
		Cursor cursor = db.rawQuery(sql, null);
		// moveToNext starts before the first row, so an empty result gives an empty list.
		while (cursor.moveToNext()) {
			WordItem item = new WordItem();
			item.setKey(cursor.getString(cursor.getColumnIndexOrThrow("ID")));
			item.setWord(cursor.getString(cursor.getColumnIndexOrThrow("Word")));
			item.setPhonetic(cursor.getString(cursor.getColumnIndexOrThrow("Phonetic")));
			item.setInterpretation(cursor.getString(cursor.getColumnIndexOrThrow("Explain")));
			item.setExampleText(cursor.getString(cursor.getColumnIndexOrThrow("Example")));
			item.setExampleTranslation(cursor.getString(cursor.getColumnIndexOrThrow("ExampleTranslation")));
			// LastTestTime holds the favorite flag; null becomes "" so callers can use
			// equalsIgnoreCase without a null check.
			String favorite = cursor.getString(cursor.getColumnIndexOrThrow("LastTestTime"));
			item.setFavorite(favorite == null ? "" : favorite);
			words.add(item);
		}
		cursor.close();
		db.close();
		return words;
	}

	public void addFavorite(String key) {
		setFavorite(key, "1");
	}

	public void removeFavorite(String key) {
		setFavorite(key, "");
	}

	private void setFavorite(String key, String flag) {
		SQLiteDatabase db = open();
		// Unlike the where strings, the key and flag are bound as parameters. "1" marks a favorite
		// and "" clears it.
		db.execSQL("UPDATE " + AppUtils.dictionaryName + " SET LastTestTime = ? WHERE ID = ?", new Object[] { flag, key });
		db.close();
	}
}
