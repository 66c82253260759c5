/*
 * Full-screen first-run guide showing three pages in a ViewPager, with a row of three indicator
 * images. The current page's indicator is disabled and the others enabled. selectIndicator keeps
 * that state and currentPage in step, and showPage moves the pager; both accept positions 0 to 2
 * only. Each indicator carries its index as a tag for FirstStartTabClickListener, and page changes
 * go to FirstStartPageListener. Back without repeat opens UISubjectCategory and closes this
 * screen.
 */
package com.fenvatec.ksbao.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvatec.ksbao.ui.adapter.GuidePagerAdapter;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public class UIFirstStart extends Activity {
	private GuidePagerAdapter adapter;

	ViewPager pager;
	int currentPage;
	private Drawable[] drawables = new Drawable[4];
	ImageView pageIndicators[] = new ImageView[3];

	// 切换当前页的指示点
	static void selectIndicator(UIFirstStart activity, int position) {
		// The guard rejects out-of-range positions and a repeat of the current page. For
		// currentPage 0 and position 2, indicator 2 is disabled, indicator 0 is enabled again, and
		// currentPage becomes 2.
		if (position >= 0 && position <= 2 && activity.currentPage != position) {
			activity.pageIndicators[position].setEnabled(false);
			activity.pageIndicators[activity.currentPage].setEnabled(true);
			activity.currentPage = position;
		}
	}

	static void showPage(UIFirstStart activity, int position) {
		if (position >= 0 && position < 3) {
			activity.pager.setCurrentItem(position);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_first_start);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		drawables[0] = getResources().getDrawable(R.drawable.pager1);
		drawables[1] = getResources().getDrawable(R.drawable.pager2);
		drawables[2] = getResources().getDrawable(R.drawable.pager3);

		adapter = new GuidePagerAdapter(UIFirstStart.this, drawables);
		pager = (ViewPager) findViewById(R.id.awesomepager);
		pager.setAdapter(adapter);

		LinearLayout pageList = (LinearLayout) findViewById(R.id.pagelist);
		for (int i = 0; i < 3; i++) {
			// Expects the first three children of pagelist to be the indicator images; each gets
			// its index as an Integer tag.
			pageIndicators[i] = (ImageView) pageList.getChildAt(i);
			pageIndicators[i].setEnabled(true);
			pageIndicators[i]
					.setOnClickListener(new FirstStartTabClickListener(this));
			pageIndicators[i].setTag(i);
		}
		currentPage = 0;
		// Page 0 starts selected, matching the pager's first item.
		pageIndicators[currentPage].setEnabled(false);
		pager.setOnPageChangeListener(new FirstStartPageListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Only the first back event acts; repeats from a held key fall through to the default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			Intent intent = new Intent(UIFirstStart.this,
					UISubjectCategory.class);
			startActivity(intent);
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
}
