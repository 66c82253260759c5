package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * Opens UITeachingWeb for the tapped row of UITeachingDecondLevel, passing the row map's "key"
 * value as the "number" extra.
 */
final class TeachingItemClickListener2 implements AdapterView.OnItemClickListener {
	
	private final UITeachingDecondLevel level ;

	TeachingItemClickListener2(UITeachingDecondLevel level) {
		this.level=level;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		Intent intent=new Intent();
		// items must match the adapter's positions; a row without "key" throws
		// NullPointerException on toString.
		intent.putExtra("number", ((Map) level.items.get(position)).get("key").toString());
		intent.setClass(level, UITeachingWeb.class);
		level.startActivity(intent);
	}
}
