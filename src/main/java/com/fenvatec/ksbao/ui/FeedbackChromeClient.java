/*
 * Shows the feedback page's load progress in the activity's title view. Each callback clears the
 * title and writes a loading message with the percentage, or the plain title at 100. The text is
 * set to 18sp, left and vertically centred, and refreshView stays visible.
 */
package com.fenvatec.ksbao.ui;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

//意见反馈WebView的更新事件
final class FeedbackChromeClient extends WebChromeClient {

	final UIFeedback feedback;
	  
    FeedbackChromeClient(UIFeedback feedback) {
	this.feedback = feedback; 
}

	public final void onProgressChanged(WebView view, int progress) {
		  // getTitleView returns Object, so each use casts it to TextView.
		  Object titleView = this.feedback.getTitleView();
		  ((TextView)titleView).setText("");
		  if (progress != 100) {
		    ((TextView)titleView).append("意见反馈 加载中 " + progress + "%");
		    ((TextView)titleView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
		    ((TextView)titleView).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		    this.feedback.refreshView.setVisibility(View.VISIBLE);
		    
		  }else{      
		     ((TextView)titleView).append("意见反馈 ");
		     ((TextView)titleView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
		     ((TextView)titleView).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		     this.feedback.refreshView.setVisibility(View.VISIBLE);
		  }
    // Only a full 100 ends the refresh; 99 leaves it running.
    if (progress == 100) {
      this.feedback.refreshView.onRefreshComplete();

    }
  }
}
