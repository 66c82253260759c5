/*
 * Appends a further page of notes when the load-more view asks for one. For code 1 the last index
 * of the result is compared with the one seen before. Only a changed index appends the rows,
 * refreshes the list, updates lastNoteIndex and advances pageIndex. Code -2 shows its message, and
 * every result ends the refresh.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.List;

final class NoteLoadHandler extends Handler {
    NoteLoadHandler(NoteLoadMoreListener listener) {
        loader = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
	public final void handleMessage(Message msg) {
        if(msg.what == 1)
        {
        	List<Question> data = (List<Question>)msg.obj;
            // An empty page is ignored without a toast.
            if(!data.isEmpty())
            {
                // Example: with lastNoteIndex "57", a page ending at 57 only shows a toast; a page
                // ending at 80 is appended, lastNoteIndex becomes "80" and pageIndex goes from 1
                // to 2.
                String lastIndex = new StringBuilder(String.valueOf(data.get(data.size() - 1).getIndex())).toString();
                // An unchanged last index means no further notes were returned
                if(loader.note.lastNoteIndex.equals(new StringBuilder(String.valueOf(data.get(data.size() - 1).getIndex())).toString()))
                {
                    DialogHelper.showToast(UIMyAllNote.getAppContext(loader.note), "没有数据了");
                } else
                {
                    loader.note.noteAdapter.getNotes().addAll(data);
                    loader.note.noteAdapter.notifyDataSetChanged();
                    DialogHelper.setListViewHeight(loader.note.noteList);
                    loader.note.findViewById(R.id.error_logo).setVisibility(View.GONE);
                    loader.note.lastNoteIndex = lastIndex;
                    // pageIndex grows only here, so after an empty, repeated or failed load
                    // NoteLoadMoreListener requests the same page again.
                    loader.note.pageIndex++;
                }
            }
        } else
        if(msg.what == -2)
            DialogHelper.showToast(UIMyAllNote.getAppContext(loader.note), msg.obj.toString());
        // Runs for every code, including unknown ones, so the scroll view is always told the
        // refresh is over.
        loader.note.scrollView.onRefreshComplete();
    }

    final NoteLoadMoreListener loader;
}
