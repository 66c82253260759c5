/*
 * On every click, calls saveGender with false, then closes the picker.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class GenderSelectClickListener implements OnClickListener{

final UIGender gender;
//构造函数，传入UIGender
GenderSelectClickListener(UIGender gender) {
this.gender = gender;
}

	public final void onClick(View view) {
	this.gender.saveGender(false);
	this.gender.finish();
}
}
