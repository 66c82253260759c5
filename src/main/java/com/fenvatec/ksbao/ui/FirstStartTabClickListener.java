/*
 * Switches pages when a tab is clicked. Each tab view must carry its page index as an Integer tag,
 * which moves the pager and the indicator to that page.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;
import android.view.View.OnClickListener;

//切换tab事件处理
final class FirstStartTabClickListener implements OnClickListener {
	
	final UIFirstStart start;
	       
	FirstStartTabClickListener(UIFirstStart start) {
		this.start = start;
	}

	public final void onClick(View view) {
	    
	        int page = ((Integer)view.getTag()).intValue();
	        UIFirstStart.showPage(start, page);
	        UIFirstStart.selectIndicator(this.start, page);
	
	}
  }
