/*
 * Closes the gender picker without calling saveGender.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;
import android.view.View.OnClickListener;

//选择性别的取消响应函数
final class GenderCancelClickListener implements OnClickListener {

	final UIGender gender;
	
	         //构造函数，传入UIGender
	GenderCancelClickListener(UIGender gender) {
	this.gender = gender;
           }

	           public final void onClick(View view) {
	this.gender.finish();
           }
}
