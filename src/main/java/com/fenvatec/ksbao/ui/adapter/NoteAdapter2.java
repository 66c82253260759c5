/*
 * Lists notes for one exam record. Each row shows two text fields from the note, a posting time,
 * and an inner list of replies. Replies load lazily: the first bind of a note asks NotePresenter
 * to load them and marks the note answered. NoteRefreshHandler then calls notifyDataSetChanged
 * when a Question with options arrives, so a later bind fills the inner ListView through
 * ReplyAdapter. Tapping a reply passes it to the hosting activity through NoteItemClickListener.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.callback.AvatarPresenter;
import com.fenvatec.ksbao.callback.NotePresenter;
import com.fenvatec.ksbao.model.ExamRecord2;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.util.CommonUtils;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.Date;
import java.util.List;

public final class NoteAdapter2 extends BaseAdapter {
	private LayoutInflater inflater;
	Activity activity;
	private List     notes;
	private ExamRecord2 topic;
	private NotePresenter noteService;
	private AvatarPresenter avatarService;

	public NoteAdapter2(Activity activity, List notes,ExamRecord2 topic) {
		inflater     = LayoutInflater.from(activity);
		this.activity= activity;
		this.notes   = notes;
		this.topic   = topic;
		// Both presenters come from the application's component lookup, so the activity's
		// Application must be an AppContext.
		this.noteService    = (NotePresenter) ((AppContext) activity.getApplication()).getComponent(NotePresenter.class);
		this.avatarService  = (AvatarPresenter) ((AppContext) activity.getApplication()).getComponent(AvatarPresenter.class);
	}
	
    public List getNotes() {
        return notes;
    }

	@Override
	public int getCount() {
		return notes.size();
	}

	@Override
	public Object getItem(int position) {
		return notes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every item must be a Question. setQuestion(topic) runs on every bind, before any field is
		// read.
		Question note = (Question) notes.get(position);
		note.setQuestion(topic);
		NoteViewHolder2 holder = null;
		if (convertView == null) {
			holder = new NoteViewHolder2(this);
			convertView = inflater.inflate(R.layout.item_note_everyone, null);
			holder.content= ((TextView) convertView.findViewById(R.id.tvContent));
			holder.noteList = (ListView) convertView.findViewById(R.id.lvNote);
			holder.name = (TextView) convertView.findViewById(R.id.tvName);
			holder.time = (TextView) convertView.findViewById(R.id.tvTime);
			convertView.setTag(holder);
		} else {
			holder = (NoteViewHolder2) convertView.getTag();
		}
		
		// The name row shows getContent and the content row shows getAnswer, and the time comes
		// from getAnalysis below.
		holder.name.setText(note.getContent());
		holder.content.setText(note.getAnswer());

		String timeRelative = CommonUtils.toRelativeTime(note.getAnalysis());
		// If the relative text contains none of "天", "前" or "刚刚", the time shows as the day of
		// month in large type, then the month in small type.
		if (!timeRelative.contains("天") && !timeRelative.contains("前") && !timeRelative.contains("刚刚")) {
			Date date  = CommonUtils.parseDateTime(note.getAnalysis());
			String timeDate = "<big>" + date.getDate() + "</big></font>  ";
			// Date.getMonth is zero-based, so adding 1 turns a March date's 2 into "3月".
			timeDate += "<small><small>" + (date.getMonth() + 1) + "月</small></small>";
			holder.time.setText(Html.fromHtml(timeDate));
		} else {
			holder.time.setText(timeRelative);
		}

		// Marking the note right after the load request stops later binds from requesting again.
		// The inner list stays hidden until the handler triggers a rebind.
		if(!note.isAnswered()){
            noteService.loadReplies(note, new NoteRefreshHandler(this));
            note.markAnswered();
            holder.noteList.setVisibility(View.GONE);
        }else{
			// An answered note with an empty options list hides the inner list instead of
			// attaching an empty adapter.
			if(!note.getOptions().isEmpty()){
				holder.noteList.setAdapter(new ReplyAdapter(activity,note.getOptions()));
				DialogHelper.setListViewHeight(holder.noteList);
				holder.noteList.setVisibility(View.VISIBLE);
			}else{
				holder.noteList.setVisibility(View.GONE);
			}
		}

		// 点击注记列表项时，把对应的注记存入被点击视图的标签
		holder.noteList.setOnItemClickListener(new NoteItemClickListener(this, note));
		return convertView;
	}	
}
