/*
 * Per-row view holder for the account order list. Its fields cache the row's image and text views,
 * and the holder keeps the adapter that created it.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 我的账户订单行的视图
 */
final class MyAccountViewHolder {
	ImageView headImage;

	ImageView orderIcon;

	TextView orderNoView;

	TextView subjectView;

	TextView activateView;

	TextView timeView;

	TextView chargeView;

	TextView amountView;

	TextView passportView;

	TextView extraTimeView;

	TextView extraChargeView;

	TextView copyView;

	final MyAccountAdapter adapter;

	MyAccountViewHolder(MyAccountAdapter adapter) {
		this.adapter = adapter;
	}
}
