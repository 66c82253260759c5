/*
 * Holds a row's CheckBox in the view tag so recycled rows skip findViewById.
 */
package com.fenvatec.ksbao.ui;

import android.widget.CheckBox;

public final class CheckViewHolder {
	final CheckItemAdapter owner;
	public CheckBox checkBox;
	public CheckViewHolder(CheckItemAdapter checkItemAdapter) {
		owner = checkItemAdapter;
	}
}
