/*
 * Pull-to-load callback that requests the page after pageIndex under the topic's total, with
 * NotesLoadMoreHandler handling the reply.
 */
package com.fenvatec.ksbao.ui;

import com.fenvatec.ksbao.ui.widget.pull.OnLoadListener;

final class NotesLoadMoreListener implements OnLoadListener {

    final UIMyNotes notes;

    NotesLoadMoreListener(UIMyNotes notes) {
        this.notes = notes;
    }

    @Override
    public final void onLoadMore() {
        notes.noteService.loadNotePage(notes.topic.getTotal(), notes.pageIndex + 1, new NotesLoadMoreHandler(this));
    }

}
