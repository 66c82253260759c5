/*
 * Adapter for the UIMyAllNote list, one row per Question holding a note. Binding fills in the
 * topic, the note text and a time label, and wires per-row listeners back to the activity. Replies
 * load lazily. The first bind of a note asks NotePresenter to load them with a NoteHandler. That
 * handler calls notifyDataSetChanged once replies exist, so the next bind shows them in a nested
 * ReplyAdapter list. removeNote and updateNote edit the shared notes list in place.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.callback.NotePresenter;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.ui.UIMyAllNote;
import com.fenvatec.ksbao.util.CommonUtils;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class NoteAdapter extends BaseAdapter {
	UIMyAllNote activity;
	private LayoutInflater inflater;
	private List notes;
	/**
	 * The application must be an AppContext, or this cast throws ClassCastException.
	 */
	private NotePresenter noteService;
	
	public NoteAdapter(UIMyAllNote context, List notes) {
		this.activity = context;
		this.inflater = LayoutInflater.from(context);
		this.notes = notes;
		this.noteService = (NotePresenter) ((AppContext) context.getApplication()).getComponent(NotePresenter.class); 
	}
	
	public final List getNotes() {
		return this.notes;
	}

	/**
	 * Scans the whole list and keeps the last note whose index equals noteId, then removes it.
	 * Unlike updateNote, it does not call notifyDataSetChanged, so the caller must refresh the
	 * list. With no match it calls remove(null), which leaves the list unchanged unless the list
	 * holds null.
	 */
	public final void removeNote(int noteId) {
		Question note = null;
		Iterator iterator = this.notes.iterator();
		
		while(iterator.hasNext()) {
			Object item = iterator.next();
			if(((Question)item).getIndex() == noteId) {
				note = ((Question)item);
			}
		}
		
		this.notes.remove(note);
	}
	
	/**
	 * Every note whose index equals index gets the new answer and is re-keyed to noteId. For
	 * example, updateNote(5, 9, s) turns note 5 into note 9 with answer s, and the list is then
	 * redrawn.
	 */
	public final void updateNote(int index, int noteId, String answer) {
		Iterator iterator = this.notes.iterator();
		while(true) {
			if(!iterator.hasNext()) {
		    	break;
			}

		    Object item = iterator.next();
		   	if (((Question)item).getIndex() == index) {
		  		((Question)item).setAnswer(answer);
		   		((Question)item).setIndex(noteId);
		   	}
		}

		this.notifyDataSetChanged();
	}
	
	@Override
	public final int getCount() {
		return this.notes.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.notes.get(position);
	}

	/**
	 * Ids are the notes' own index values, not their positions.
	 */
	@Override
	public final long getItemId(int position) {
		return ((Question) this.notes.get(position)).getIndex();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
	    Question currentNote = (Question) this.notes.get(position);
	    NoteViewHolder holder;
		
		if (convertView == null) {
			holder = new NoteViewHolder(this);
			convertView = this.inflater.inflate(R.layout.item_my_all_note, null);
			holder.noteBlock = convertView.findViewById(R.id.noteBlock);
		    holder.topicView = (TextView) convertView.findViewById(R.id.tvTopicTitle);  //题目
		    holder.noteView = (TextView) convertView.findViewById(R.id.tvNote);	//笔记内容
		    holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
		    holder.showPopButton = (ImageButton) convertView.findViewById(R.id.ib_showPop);
		    holder.replyList = (ListView) convertView.findViewById(R.id.lv_note_reply);
            convertView.setTag(holder);
		} else {
			holder = (NoteViewHolder) convertView.getTag();
		}
		
		// The tag lets the popup-menu handler find the tapped note. Listeners are rebuilt on every
		// bind because a recycled row may now show a different note.
		holder.showPopButton.setTag(currentNote);
		holder.showPopButton.setOnClickListener(new NoteMenuClickListener(this));
		holder.topicView.setText(currentNote.getUserAnswer());
        holder.noteView.setText(currentNote.getAnswer());
        // A relative label containing one of these markers is shown as it is; anything else falls
        // back to the calendar date built below.
        String timeNow = CommonUtils.toRelativeTime(currentNote.getAnalysis());
        if (timeNow.contains("天") || timeNow.contains("前") || timeNow.contains("刚刚")) {
        	holder.timeView.setText(timeNow);
        	// Relative labels longer than 3 characters use 14sp and shorter ones use 17sp. Each
        	// branch sets the size because rows are recycled.
        	if (timeNow.length() > 3) { holder.timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14); }
        	else holder.timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        } else {
        	// 日期显示为蓝色大号日数加月份
        	Date currentNoteDate = CommonUtils.parseDateTime(currentNote.getAnalysis());
        	// getMonth() counts from 0, hence the +1: a note dated 5 March shows a big blue 5
        	// followed by a small 3月.
        	String topicTime = "<font color='#038cd2'><big>" + currentNoteDate.getDate() 
        	        + "</big></font>" + "  <small><small>" + (currentNoteDate.getMonth()+1) + "月</small></small>";
        	holder.timeView.setText(Html.fromHtml(topicTime));
        	holder.timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }
                
        // The answered flag acts as a once-only guard. It is set right after the request so
        // rebinding the row does not ask for replies again, and the list stays hidden until
        // NoteHandler triggers a redraw.
        if (!currentNote.isAnswered()) {
        	this.noteService.loadReplies(currentNote, new NoteHandler(this));
        	currentNote.markAnswered();
        	holder.replyList.setVisibility(View.GONE);
        } else if (!currentNote.getOptions().isEmpty()) {
        	holder.replyList.setAdapter(new ReplyAdapter(this.activity, currentNote.getOptions()));
        	DialogHelper.setListViewHeight(holder.replyList);
        	holder.replyList.setVisibility(View.VISIBLE);
        } else {
        	holder.replyList.setVisibility(View.GONE);
        }
        
        // Clicks on a reply or on the row body are tied to the note this row currently shows.
        holder.replyList.setOnItemClickListener(new ReplyItemClickListener(this, currentNote));
        holder.noteBlock.setOnClickListener(new NoteBlockClickListener(this, currentNote));
       return convertView;
	}
}
