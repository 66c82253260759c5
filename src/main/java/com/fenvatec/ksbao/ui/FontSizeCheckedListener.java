/*
 * Records the chosen font size as a string "1" to "5" in the activity's fontSize field, to be
 * applied on save. Any checked id other than the first four radios maps to "5", including -1 when
 * the group is cleared.
 */
package com.fenvatec.ksbao.ui;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.fenvatec.ksbao.zhichengyingyusan.R;

//获取字体大小的监听事件
final class FontSizeCheckedListener implements OnCheckedChangeListener{

	final UIFontSize size;
	
	
	FontSizeCheckedListener(UIFontSize size) {
		this.size=size;
	}


	public void onCheckedChanged(RadioGroup group, int checkedId) {
		 if (R.id.fontsize_radio1 == checkedId)
		    	size.fontSize = "1";
		 else if (R.id.fontsize_radio2 == checkedId)
		    	size.fontSize = "2";
		 else if (R.id.fontsize_radio3 == checkedId)
		    	size.fontSize = "3";
		 else if (R.id.fontsize_radio4 == checkedId)
		    	size.fontSize = "4";
		 else
		    	size.fontSize = "5";
			
		
	}
}
