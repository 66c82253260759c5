/*
 * Closes the feedback screen by finishing the activity when the back control is clicked.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

//返回键
final class FeedBackBackListener implements View.OnClickListener {
    final FeedBack feedBack;

    FeedBackBackListener(FeedBack feedback) {
        feedBack = feedback;
    }

    @Override
    public final void onClick(View view) {
        feedBack.finish();
    }
}
