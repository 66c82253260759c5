package com.fenvatec.ksbao.ui.widget.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * A ScrollView holder that asks its listener for more content once the list is scrolled to its
 * end; it asks again only after onRefreshComplete.
 */
public class PullToRefreshScrollView extends FrameLayout {

	private final ScrollView scrollView;

	private OnLoadListener listener;

	private boolean loading;

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scrollView = new ScrollView(context) {
			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getHeight()) {
					loadMore();
				}
			}
		};
		addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ScrollView getRefreshableView() {
		return scrollView;
	}

	public void setOnRefreshListener(OnLoadListener listener) {
		this.listener = listener;
	}

	/** Asks the listener for the next page, unless a load is still running. */
	public void loadMore() {
		if (listener != null && !loading) {
			loading = true;
			listener.onLoadMore();
		}
	}

	public void onRefreshComplete() {
		loading = false;
	}
}
