/*
 * Caches the three child views of a feedback row so FeedbackRecordAdapter can rebind a recycled
 * row without looking the views up again.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class FeedbackViewHolder {
	
	public TextView     contentText;
	public ImageView    deleteIcon;
	public TextView     dateText;

	final FeedbackRecordAdapter adapter;

	public FeedbackViewHolder(FeedbackRecordAdapter adapter) {
		this.adapter=adapter;
	}
}
