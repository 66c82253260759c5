package com.fenvatec.ksbao.ui;

import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.ksbao.ActivityStack;

/**
 * Jumps the running UITestPager, found on ActivityStack, to the tapped question and then closes
 * the card tab. The row id, not the position, is used as the topic index, so the adapter's
 * getItemId must return it.
 */
final class TestCardJumpListener implements AdapterView.OnItemClickListener {

	private final UITestCardTab tab;
	
	TestCardJumpListener(UITestCardTab tab) {
		this.tab = tab;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		ActivityStack.getInstance();
		UITestPager pager = (UITestPager) ActivityStack.findActivity(UITestPager.class);
		pager.setCurrentTopic((int) id);
		tab.finish();
	}
}
