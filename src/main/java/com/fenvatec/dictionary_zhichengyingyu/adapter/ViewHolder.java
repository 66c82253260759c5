/*
 * Holds the text views of one word list row so WordListAdapter can rebind them without looking
 * them up again.
 */
package com.fenvatec.dictionary_zhichengyingyu.adapter;

import android.widget.TextView;

public final class ViewHolder {
	public TextView wordView;

	public TextView interpretationView;

	public TextView interpretationTextView;

	public TextView exampleView;

	public TextView exampleTextView;

	public TextView favoriteView;
}
