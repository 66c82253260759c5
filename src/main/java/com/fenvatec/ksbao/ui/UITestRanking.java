/*
 * Hosts two ranking lists under a two-column tab bar and runs the chosen one as an embedded child
 * activity. onCreate sizes the grid from the screen, wires item clicks and opens the first tab;
 * selectTab then swaps the container's content.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.fenvatec.ksbao.ui.adapter.TextGridAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivityGroup;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public class UITestRanking extends BaseActivityGroup{

	public LinearLayout container;
	
	/**
	 * Marks tab i in the adapter, clears the container and starts the child activity through the
	 * local activity manager, keyed by its short class name and with CLEAR_TOP set. The child's
	 * decor view then fills the container. Only 0 and 1 map to activities.
	 */
	final void selectTab(int i) {
		// 设置当前选中索引并更新UI
		tabAdapter.select(i);
		container.removeAllViews();
		Intent intent = null;
		switch (i) {
		case 0:
			// UITestRankingWrong
			intent = new Intent(UITestRanking.this, UITestRankingWrong.class);
			break;
		case 1:
			// UITestRankingCollection
			intent = new Intent(UITestRanking.this, UITestRankingCollection.class);
			break;
		default:
			break;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		final Window subActivity = getLocalActivityManager().startActivity(
                intent.getComponent().getShortClassName(), intent);
        final View subView = subActivity.getDecorView();
        container.addView(subView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
	}

	int[] tabTitles = { R.string.ranking_wrong ,
			R.string.ranking_collection };
	private GridView tabGrid;
	
	private TextGridAdapter tabAdapter;
	
	View.OnClickListener clickListener = new RankingCloseListener(this);
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// 加载主文件
		setContentView(R.layout.tab_grid);
		tabGrid = (GridView) findViewById(R.id.tabGrid_gvTopBar);
		tabGrid.setNumColumns(tabTitles.length);
		tabGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		tabGrid.setGravity(Gravity.CENTER);
		tabGrid.setVerticalSpacing(0);
		// Each column takes an equal share of the screen width and each row a twelfth of the
		// height; a 720 by 1280 screen gives 360 px columns and 106 px rows.
		int colWidth = getWindowManager().getDefaultDisplay().getWidth() / tabTitles.length;
        int rowHeight = getWindowManager().getDefaultDisplay().getHeight() / 12;
		// 设置适配器
        tabAdapter = new TextGridAdapter(UITestRanking.this,tabTitles, colWidth, rowHeight);
        tabGrid.setAdapter(tabAdapter);
		// 绑定各项点击事件
        tabGrid.setOnItemClickListener(new RankingItemClickListener(UITestRanking.this));

        container = (LinearLayout) findViewById(R.id.tabGrid_lltContainer);;
        
		selectTab(0);
		setTitle("试题排行");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press finishes this activity; repeats and other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
