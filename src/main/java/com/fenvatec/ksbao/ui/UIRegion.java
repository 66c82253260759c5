/*
 * Region picker: loads every row from CityDao's cursor into a two-column array and lists the
 * second column's names. Clicks go to RegionItemClickListener. When a later activity returns a
 * "cityname" extra, that name becomes the session user's area and this screen finishes; the
 * profile screen's updateRegion reads it from there.
 */
package com.fenvatec.ksbao.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.common.CityDao;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择界面
 */
public class UIRegion extends BaseActivity {
	ListView provinceList;
	/**
	 * Row count from the cursor, and the bound for both loops.
	 */
	int regionCount = 0;
	Context context;
	// 地区二维数组
	String[][] regionData;

	AppContext getAppContext() {
		return (AppContext) getApplicationContext();
	}
	
	/**
	 * 取二维数组的值(存在一维数组中)
	 */
	private List extractNames(String[][] inputarray) {
		List outputarray = new ArrayList();
		int hang = regionCount;
		for (int i = 0; i < hang; i++) {
			if (inputarray[i][1] != null) {
				outputarray.add(inputarray[i][1]);
			}
		}
		return outputarray;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code is ignored; any returned intent is treated as a chosen city.
		if (data != null) {
			String cityname = data.getStringExtra("cityname");
			// 保存选中的城市
			((AppContext) getApplicationContext()).getSession().getUser().setArea(cityname);

			finish();

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_region);
		context = this;
		provinceList = (ListView) findViewById(R.id.listview_province);

		Cursor cursor = new CityDao(UIRegion.this).queryAllCities();// 得到所有的城市
		regionCount = cursor.getCount();
		regionData = new String[regionCount][2];
		// 移动游标值
		for (int i = 0; i < regionCount; i++) {
			// Each row is read before moveToNext, so this loop needs the cursor already on the
			// first row.
			regionData[i][0] = cursor.getString(0);
			regionData[i][1] = cursor.getString(1);
			cursor.moveToNext();
		}
		cursor.close();
		provinceList.setAdapter(new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1, extractNames(regionData)));
		provinceList.setOnItemClickListener(new RegionItemClickListener(this));

	}
}
