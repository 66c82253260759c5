/*
 * Plain holder for the widgets of one question page. TestPagerAdapter fills it after inflating the
 * page layout, so later code reaches the widgets without repeated lookups. It stores the adapter
 * reference, but nothing in this class uses it.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public final class PageViewHolder {
	public TextView titleView;
	public TextView answerView;
	public TextView analyzeView;
	public TextView makingsView;
	public TextView descriptionView;

	public LinearLayout optionLayout;
	public LinearLayout answerLayout;

	public Button submitButton;
	public Button bottomSubmitButton;

	final TestPagerAdapter adapter;
	public Button analyzeButton;
	public Button redoButton;
	public Button noteButton;
	public ScrollView scrollView;
	public ImageButton favButton;
	public Button favTextButton;
	
	public PageViewHolder(TestPagerAdapter testPagerAdapter) {
		adapter = testPagerAdapter;
	}
}
