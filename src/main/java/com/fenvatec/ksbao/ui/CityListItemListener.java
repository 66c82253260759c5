/*
 * Stores the tapped city on the session user and closes the city list.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;
import android.widget.AdapterView;

final class CityListItemListener implements AdapterView.OnItemClickListener {
	final UICityList cityList;

	CityListItemListener(UICityList cityList) {
		this.cityList = cityList;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The value stored is column 1 of the row at the tapped position, so position must be
		// within array's bounds.
		UICityList.appContextOf(cityList).getSession().getUser().setCity(cityList.array[position][1]);
		cityList.finish();

	}
}
