/*
 * Fills the note list after the first page of notes loads. Code 1 carries a List<Question>: an
 * empty list shows the error logo, otherwise the list gets a new NoteAdapter, is resized and
 * remembers the last note's index for paging. -4 shows an AppException, -2 resets the list to
 * empty and shows the logo, and the progress dialog is dismissed for every code.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.ui.adapter.NoteAdapter;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.ArrayList;
import java.util.List;

final class NoteListHandler extends Handler {
    NoteListHandler(UIMyAllNote note) {
        this.note = note;
    }

    @SuppressWarnings("unchecked")
    @Override
	public final void handleMessage(Message msg) {
    	switch(msg.what)
        {
        default:
        	break;
        
        case 1:
        	List<Question> data = (List<Question>)msg.obj;
        	if(data.isEmpty())
    		{
        		note.findViewById(R.id.error_logo).setVisibility(View.VISIBLE);
        		// break leaves only the switch, so the empty case still reaches the dismissal
        		// below, and the previous adapter stays in place.
        		break;
    		}
        	// NoteLoadHandler compares later pages against lastNoteIndex; for notes ending with
        	// index 57 it holds "57".
        	note.lastNoteIndex = new StringBuilder(String.valueOf(data.get(data.size() - 1).getIndex())).toString();
        	note.noteAdapter = new NoteAdapter(note, data);
        	note.noteList.setAdapter(note.noteAdapter);
        	DialogHelper.setListViewHeight(note.noteList);
        	note.findViewById(R.id.error_logo).setVisibility(View.GONE);
        	break;
        
        case -4:
        	((AppException)msg.obj).showError(UIMyAllNote.getAppContext(note));
        	break;
        
        case -2:
        	data = new ArrayList<Question>();
        	note.noteAdapter = new NoteAdapter(note, data);
        	note.noteAdapter.notifyDataSetChanged();
        	note.noteList.setAdapter(note.noteAdapter);
        	note.findViewById(R.id.error_logo).setVisibility(View.VISIBLE);
        	break;
        }
        if(note.progressDialog != null)
        	note.progressDialog.dismiss();
    }

    final UIMyAllNote note;
}
