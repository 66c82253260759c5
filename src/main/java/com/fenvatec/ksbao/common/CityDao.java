package com.fenvatec.ksbao.common;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Provinces and cities from assets/city.txt, one "id,parentId,name" a line (parentId 0 = province).
 * Every cursor comes back on its first row, as the region screens read it before moving.
 */
public final class CityDao {
	private static final String TAG = CityDao.class.getName();

	private final Context context;

	public CityDao(Context context) {
		this.context = context;
	}

	// 所有省份: 列0 编号, 列1 名称
	public Cursor queryAllCities() {
		return query("0");
	}

	// 某省的城市: 列0 编号, 列1 名称
	public Cursor queryCities(String provinceId) {
		return query(provinceId);
	}

	private Cursor query(String parentId) {
		MatrixCursor cursor = new MatrixCursor(new String[] { "id", "name" });
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(context.getAssets().open("city.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] row = line.trim().split(",");
				if (row.length == 3 && row[1].equals(parentId)) {
					cursor.addRow(new Object[] { row[0], row[2] });
				}
			}
		} catch (IOException e) {
			Log.e(TAG, "读取城市数据失败", e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		cursor.moveToFirst();
		return cursor;
	}
}
