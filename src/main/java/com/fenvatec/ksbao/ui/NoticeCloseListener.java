/*
 * Click handler that closes the notice screen by finishing its activity.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class NoticeCloseListener implements View.OnClickListener {

    final UINoticePemt activity;

    NoticeCloseListener(UINoticePemt activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
