/*
 * Turns vertical drags on a question's scroll view into full-screen commands for the toolbar
 * listener, sent as throwaway views tagged with the command. It returns false so the scroll view
 * still scrolls normally.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

final class ScrollFullScreenListener implements android.view.View.OnTouchListener{

	float currentY;
	final TestPagerAdapter adapter;

	ScrollFullScreenListener(TestPagerAdapter testPagerAdapter) {
		adapter = testPagerAdapter;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		ScrollView scrollView = (ScrollView) v;
		if(MotionEvent.ACTION_DOWN == event.getAction()){
			this.adapter.lastTouchY = event.getY(); 
		}
		// Swiping up on a scrolled page enters full screen, swiping down leaves it
		if(MotionEvent.ACTION_MOVE == event.getAction()){
			currentY = event.getY(); 
			// Deltas are per move event because lastTouchY is updated after each move. A move from
			// y 200 to 195 gives -5, which asks for full screen only if the page is already
			// scrolled. Moves within 3 pixels do nothing.
			if(currentY-this.adapter.lastTouchY<-3){
				if(scrollView.getScrollY()>0){
					 View request = new View(this.adapter.context);
					 request.setTag("fullScrean");
						this.adapter.listener.onClick(request);
				}
			}else if(currentY-this.adapter.lastTouchY>3){
				 View request = new View(this.adapter.context);
				 request.setTag("unFullScrean");
					this.adapter.listener.onClick(request);
			}
			this.adapter.lastTouchY = event.getY();
		}
		return false;
	}
}
