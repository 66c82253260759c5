/*
 * Caches a statistics row's three text views and its adapter, so the lookups happen once per
 * inflated row.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.widget.TextView;

public final class StatisticsViewHolder{
	final StatisticsAdapter adapter;
	
	public TextView titleView, progressView, accuracyView;
	
	public StatisticsViewHolder(StatisticsAdapter adapter) {
		this.adapter = adapter;
	}
}
