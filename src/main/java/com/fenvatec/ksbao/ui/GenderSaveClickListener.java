/*
 * Calls saveGender with true, then closes the picker; GenderSelectClickListener differs only in
 * passing false.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;
import android.view.View.OnClickListener;

//保持性别的事件响应函数
final class GenderSaveClickListener implements OnClickListener{

	final UIGender gender;
	               //构造函数，传入UIGender
	GenderSaveClickListener(UIGender gender) {
	this.gender = gender;
}

	public final void onClick(View view) {
	this.gender.saveGender(true);
	this.gender.finish();
}
}
