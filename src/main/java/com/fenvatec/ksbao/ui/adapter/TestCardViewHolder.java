/*
 * Caches the single number view of an answer-card cell and its owning adapter.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.widget.TextView;

public final class TestCardViewHolder{
	final TestCardAdapter adapter;
	
	public TextView numberView;
	
	public TestCardViewHolder(TestCardAdapter adapter) {
		this.adapter = adapter;
	}
}
