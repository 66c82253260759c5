/*
 * Requests the page after the current pageIndex from the reply service, handing it a new
 * NoteLoadHandler that applies the result.
 */
package com.fenvatec.ksbao.ui;

import com.fenvatec.ksbao.ui.widget.pull.OnLoadListener;

final class NoteLoadMoreListener implements OnLoadListener {
    NoteLoadMoreListener(UIMyAllNote note) {
        this.note = note;
    }

    @Override
    public final void onLoadMore() {
        note.replyService.loadNotes(note.pageIndex + 1, new NoteLoadHandler(this));
    }

    final UIMyAllNote note;
}
