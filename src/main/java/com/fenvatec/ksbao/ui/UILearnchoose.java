/*
 * Hosts three sub-screens inside one container: wrong-answer redo, collection and learning
 * records. A grid of text tabs switches between them. onCreate sizes the tab cells from the
 * display and opens the first tab. Each switch marks the tab in the adapter, clears the container
 * and embeds the chosen activity's window through the local activity manager.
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
import android.widget.TextView;

import com.fenvatec.ksbao.ui.adapter.TextGridAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivityGroup;
import com.fenvatec.ksbao.zhichengyingyusan.R;

/**
 * 学习记录主界面
 *
 */
public class UILearnchoose extends BaseActivityGroup {
	
	private GridView tabBar;
	private TextGridAdapter tabAdapter;
	public LinearLayout container;
	View.OnClickListener tabClickListener = new LearnchooseBackClickListener(this);
	
	/**
	 * The order of these ids must match the case numbers in switchTab. The array length also sets
	 * the grid column count and the cell width.
	 */
	int[] titleIds = new int[] {
			R.string.learning_wrong, R.string.learning_collection,R.string.learning_record};
	
	/**
	 * Only 0, 1 and 2 produce an intent. Any other value leaves intent null, which the addFlags
	 * call below dereferences.
	 */
	final void switchTab(int currentTab){
		tabAdapter.select(currentTab);
		// The previous sub-screen's views are removed first, so only one sub-screen is shown at a
		// time.
		container.removeAllViews();
		Intent intent = null;
		switch(currentTab){
		// 错题重做
		case 0:
			intent = new Intent(this,UIWrongRedoList.class);
			break;
		//收藏
		case 1:
			intent = new Intent(this, UIMyCollection.class);
			break;
		// 学习记录
		case 2:
			intent = new Intent(this, UILearnRecord.class);
			break;
		default:
			break;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The short class name is used as the id, so reopening a tab reuses the same id in the
		// local activity manager.
		Window subActivity = getLocalActivityManager().startActivity(intent.getComponent().getShortClassName(),
				intent);
		container.addView(subActivity.getDecorView(), LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
	}

	
	/* (non-Javadoc)
	 * @see com.fenvatec.ksbao.ui.extend.BaseActivityGroup#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_grid);
		TextView titleView = getTitleView();
		titleView.setText("");
		titleView.append("学习记录");
		
		getRightButton().setVisibility(View.VISIBLE);
        
		
		this.tabBar = (GridView)this.findViewById(R.id.tabGrid_gvTopBar);
		tabBar.setNumColumns(titleIds.length);
		tabBar.setSelector(new ColorDrawable(Color.TRANSPARENT));
		tabBar.setGravity(Gravity.CENTER);
		tabBar.setVerticalSpacing(0);
		
		// With three titles on a 720 by 1280 display, each cell is 240 wide and 106 high, since
		// 1280/12 truncates under integer division.
		int itemWidth = getWindowManager().getDefaultDisplay().getWidth()/titleIds.length;
		int itemHigh = getWindowManager().getDefaultDisplay().getHeight()/12;
        
		tabAdapter = new TextGridAdapter(this,
				titleIds, itemWidth,itemHigh);
		tabBar.setAdapter(tabAdapter);
		tabBar.setOnItemClickListener(new LearnchooseItemClickListener(this));

		this.container = (LinearLayout) this.findViewById(R.id.tabGrid_lltContainer);
		switchTab(0);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the release of the first back press finishes the screen; every other key event goes
		// to the base class.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0 && event.getAction() == KeyEvent.ACTION_UP) {
			finish();
	    }else {
	    	return super.onKeyDown(keyCode, event);
		}
		
		return true;
	}

	
}
