/*
 * Ends UILearnchoose when the back view is clicked.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;
import android.view.View.OnClickListener;

//点击回退按钮事件的处理函数
final class LearnchooseBackClickListener implements OnClickListener {
	final UILearnchoose learnchoose;
	LearnchooseBackClickListener(UILearnchoose learnchoose){
		this.learnchoose=learnchoose;
	}
	public void onClick(View v) {
	    learnchoose.finish();
	}
}
