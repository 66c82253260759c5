/*
 * Closes the font size screen on any click. Only the save button first passes fontSize to the open
 * UISoftwareSetup found through ActivityStack. If that activity is not on the stack, nothing is
 * applied.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.fenvatec.ksbao.ActivityStack;
import com.fenvatec.ksbao.zhichengyingyusan.R;

//更换字体大小界面点击取消或确定的事件处理函数
final class FontSizeClickListener implements OnClickListener{

	final UIFontSize size;
	FontSizeClickListener(UIFontSize size) {
		this.size=size;
	}

	public void onClick(View view) {
		switch(view.getId()){
		case R.id.FrontSize_btnSave:
			//点击确认按钮时，获取设置字体大小的Activity
			ActivityStack stack = ActivityStack.getInstance();//获活动栈的实例
			UISoftwareSetup  setup = (UISoftwareSetup) stack.findActivity(UISoftwareSetup.class); 
			if(setup != null){ 
				setup.setFontSize(size.fontSize);//调设置的子类提交字号方法
				}
			
			break;
		default:
			break;
	  }
	  size.finish();
    }
}
