/*
 * Drives the first-start pager. Selecting page 3, the fourth page, opens UISubjectCategory and
 * finishes this activity. Earlier pages only move the indicator to match.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;

final class FirstStartPageListener extends ViewPager.SimpleOnPageChangeListener {
    
	final UIFirstStart start;
    
	FirstStartPageListener(UIFirstStart start) {   
		
		this.start = start;
	}

	public final void onPageSelected(int position) {
		 if (position == 3) {
			   Intent intent = new Intent(this.start, UISubjectCategory.class);
			    this.start.startActivity(intent);
			    this.start.finish();
			 
		 }else {
			UIFirstStart.selectIndicator(this.start, position);

		}
	}
}
