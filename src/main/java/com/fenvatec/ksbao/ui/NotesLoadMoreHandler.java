/*
 * Appends the next page of shared notes for pull-to-load on the notes screen. A non-empty batch
 * whose last index is new is added to the adapter, the marker and page counter advance, and the
 * empty logo is hidden. An empty batch changes nothing.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.List;

final class NotesLoadMoreHandler extends Handler {

    final NotesLoadMoreListener listener;

    NotesLoadMoreHandler(NotesLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            // The cast is unchecked, so success messages must carry a List of Question.
            List<Question> items = (List<Question>) msg.obj;
            if (!items.isEmpty()) {
                String lastIndex = items.get(items.size() - 1).getIndex() + "";
                // Matching the last index of the previous batch means the same page came back.
                // Example: lastNoteIndex "120" and last index 120 give the no-more-data toast, and
                // pageIndex stays the same.
                if (lastIndex.equals(listener.notes.lastNoteIndex)) {
                    DialogHelper.showToast(UIMyNotes.getAppContext(listener.notes), "没有数据了");
                } else {
                    listener.notes.everyoneAdapter.getNotes().addAll(items);
                    listener.notes.everyoneAdapter.notifyDataSetChanged();
                    DialogHelper.setListViewHeight(listener.notes.noteList);
                    listener.notes.findViewById(R.id.error_logo).setVisibility(View.GONE);
                    listener.notes.lastNoteIndex = lastIndex;
                    // pageIndex moves only after a new batch is accepted, so a repeated page is
                    // requested again next time.
                    listener.notes.pageIndex = listener.notes.pageIndex + 1;
                }
            }
        } else if (msg.what == -2) {
            DialogHelper.showToast(UIMyNotes.getAppContext(listener.notes), msg.obj.toString());
        }
        // This runs for every code, so the pull view always leaves its loading state.
        listener.notes.pullScrollView.onRefreshComplete();
    }

}
