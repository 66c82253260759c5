/*
 * Passes the tapped row's position straight to switchTab, so the list order must match the tab
 * indexes. The position is also printed to standard output.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

//学习-选择题目类型列表项单击事件
final class LearnchooseItemClickListener implements OnItemClickListener {
	final UILearnchoose learnchoose;
	LearnchooseItemClickListener(UILearnchoose learnchoose){
		this.learnchoose=learnchoose;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		System.out.println("redo: "+position);
		   learnchoose.switchTab(position);
	}

}
