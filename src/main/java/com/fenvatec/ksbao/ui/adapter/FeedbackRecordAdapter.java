/*
 * Binds a raw list of feedback record maps to item_feedback_record rows, each showing a numbered
 * content line, the source name and a delete icon. A tap on the icon starts the path
 * DeleteClickListener, then dialog, then ConfirmDeleteListener. That path reads records, service
 * and handler straight from this adapter's package-visible fields, so those fields must stay set
 * for deletes to work.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.ksbao.callback.ExamPresenter;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.List;
import java.util.Map;

public final class FeedbackRecordAdapter extends BaseAdapter{
	private LayoutInflater inflater;

	/**
	 * Holds the caller's list reference as given, with Map elements keyed by strings such as
	 * "conent", "cName", "eName" and "id".
	 */
	List records;

	ExamPresenter service;

	Handler handler;

	Context context;

	public FeedbackRecordAdapter(Context context, List records, ExamPresenter service,
			Handler handler) {
		inflater = LayoutInflater.from(context);
		this.records = records;
		this.service = service;
		this.handler = handler;
		this.context = context;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FeedbackViewHolder holder = null;
		// Only a fresh row is inflated and has its child views looked up; a recycled row reuses
		// the holder stored in its tag.
		if(convertView == null) {
			holder = new FeedbackViewHolder(this);
			convertView = inflater.inflate(R.layout.item_feedback_record, null);
			holder.contentText = (TextView) convertView.findViewById(R.id.textView1);
			holder.deleteIcon = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.dateText = (TextView) convertView.findViewById(R.id.textView2);
			convertView.setTag(holder);
		}else {
			holder = (FeedbackViewHolder) convertView.getTag();
		}
		String txt = (String)((Map)records.get(position)).get("conent");
		// Numbering is one-based: position 0 shows as "1、" followed by the "conent" text.
		holder.contentText.setText(position + 1 + "、" + txt);
		holder.dateText.setText("错题出自" + (String)((Map)records.get(position)).get("cName"));
		// A new listener is set on every bind, so a recycled row's icon targets the record now at
		// this position, not the record it showed before.
		holder.deleteIcon.setOnClickListener(new DeleteClickListener(this, position));
		return convertView;
	}

}
