/*
 * Start screen: a pager shows four guide images, and openNextPage leaves for the subject category
 * screen when no "subject_ename" config is stored, or the subject center otherwise. Crash
 * reporting is initialized before the layout is set.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.tencent.bugly.crashreport.CrashReport;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.ArrayList;

/**
 * 启动页面
 * 
 */
public class UINewStart extends BaseActivity {
	private ViewPager pager;
	/**
	 * Page order follows this array; one ImageView is made per entry.
	 */
	private int[] pageImages = { R.drawable.pager1, R.drawable.pager2, R.drawable.pager3, R.drawable.pager4 };

	// Opens the subject category page if no subject is stored yet, otherwise the subject center
	static void openNextPage(UINewStart start) {
		Intent intent = new Intent();
		((AppContext) start.getApplicationContext()).hasConfig("firsk_start");
		if (!((AppContext) start.getApplicationContext()).hasConfig("subject_ename")) {
			intent.setClass(start, UISubjectCategory.class);
		} else {
			intent.setClass(start, UISubjectCenter.class);
		}
		start.startActivity(intent);
		// Zero resources turn off the transition animation, and finish removes the start screen so
		// back does not return to it.
		start.overridePendingTransition(0, 0);
		start.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		customTitleEnabled = false;
		//初始化bugly
		CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
		
		setContentView(R.layout.ui_new_start);
		
		pager = (ViewPager) findViewById(R.id.viewpager_start);
		ArrayList<ImageView> views = new ArrayList<ImageView>();
		// Each image is set as a view background, so it stretches to the page size.
		for (int img : pageImages) {
			ImageView view = new ImageView(this);
			view.setBackgroundResource(img);
			views.add(view);
		}
		// 绑定适配器
		GuidePagerAdapter adapter = new GuidePagerAdapter(this, views);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}
}
