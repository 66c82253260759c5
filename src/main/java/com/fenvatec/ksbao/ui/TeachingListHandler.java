/*
 * Shows the loaded teaching items. Code 1 stores the list of maps in the screen's items, which
 * TeachingItemClickListener reads by position, and binds a TeachingTextAdapter with a third
 * argument of 1. Any other code shows msg.obj as a toast.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.ui.adapter.TeachingTextAdapter;

final class TeachingListHandler extends Handler {
    TeachingListHandler(UILectrueATeaching teaching) {
        this.teaching = teaching;
    }

    @SuppressWarnings("unchecked")
    @Override
	public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            teaching.items = (java.util.List<java.util.Map<String, Object>>)msg.obj;
            TeachingTextAdapter adapter = new TeachingTextAdapter(teaching, teaching.items, 1);
            teaching.listView.setAdapter(adapter);
        } else {
            DialogHelper.showToast(teaching.getApplicationContext(), (String)msg.obj);
        }
    }

    final UILectrueATeaching teaching;
}
