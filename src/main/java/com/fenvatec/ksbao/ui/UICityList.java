/*
 * Lists the cities of one province, read through CityDao, and hands a choice back to the caller.
 * When the province has no cities, it returns the province name as cityname with RESULT_OK and
 * finishes. Otherwise each cursor row's two columns go into array, and the names fill the list;
 * CityListItemListener handles the pick.
 */
package com.fenvatec.ksbao.ui;

import android.app.Activity;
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

public class UICityList extends BaseActivity {
	ListView listView;
	private String provincename;
	/**
	 * Each row holds cursor columns 0 and 1; column 1 is the name shown in the list.
	 */
	String[][] array; // 用于存放市的信息
	int cityCount = 0;

	static AppContext appContextOf(UICityList list) {
		return (AppContext) list.getApplicationContext();
	}

	/**
	 * 将获取的市数据信息stringArray压入List中
	 */
	private List getCityNames(String stringArray[][]) {
		List cityArray = new ArrayList();
		// Only the first cityCount rows are read and null names are dropped, so if a name is null
		// the list positions no longer match the rows of array.
		for (int i = 0; i < cityCount; i++) {
			if (stringArray[i][1] != null) {
				cityArray.add(stringArray[i][1]);
			}
		}
		return cityArray;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_citylist);
		Intent cityintent = getIntent();
		String provinceid = cityintent.getStringExtra("provinceid");
		provincename = cityintent.getStringExtra("provincename");
		listView = (ListView) findViewById(R.id.listview_city);
		CityDao cityDao = new CityDao(this);
		Cursor cursor = cityDao.queryCities(provinceid);
		cityCount = cursor.getCount();
		if (cityCount == 0) {
			// The province name stands in as the city when the province has no cities.
			String provincename = cityintent.getStringExtra("provincename");
			Intent intent = new Intent();
			intent.putExtra("cityname", provincename);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
		// Sized from the cursor count, giving one row per city.
		array = new String[cityCount][2];
		for (int i = 0; i < cityCount; i++) {
			array[i][0] = cursor.getString(0);
			array[i][1] = cursor.getString(1);
			cursor.moveToNext();
		}
		cursor.close();
		ListView mListView = this.listView;
		List<String> myArray = new ArrayList<String>();
		myArray = getCityNames(array);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(UICityList.this,
				android.R.layout.simple_expandable_list_item_1, myArray);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new CityListItemListener(UICityList.this));
	}

}
