/*
 * Called by PullToRefreshScrollView when its scroll reaches the end.
 */
package com.fenvatec.ksbao.ui.widget.pull;

/**
 * 上拉加载更多
 */
public interface OnLoadListener {

	void onLoadMore();
}
