/*
 * Shows a list of notices, each a Contact, reusing row views through a NoticeViewHolder kept as
 * the view's tag. A row's heading is a Chinese numeral of its one-based position, and the
 * contact's email, name and phone fill its time, title and body.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.ksbao.model.Contact;
import com.fenvatec.ksbao.util.NumberToChinese;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.List;

public final class NoticeAdapter extends BaseAdapter {

	private List notices;
	private LayoutInflater inflater;

	public NoticeAdapter(Context context, List notices) {
		this.inflater = LayoutInflater.from(context);
		this.notices = notices;
	}

	@Override
	public int getCount() {
		return this.notices.size();
	}

	@Override
	public Object getItem(int position) {
		return this.notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the contact's hash code, so items must be Contact instances.
		Contact contact = (Contact)this.notices.get(position);
		return contact.hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeViewHolder holder;
		// Child views are looked up only when a row is first inflated; recycled rows reuse the
		// holder from the tag.
		if(convertView == null){
			holder = new NoticeViewHolder(this);
			convertView = this.inflater.inflate(R.layout.item_notice, null);
			convertView.setTag(holder);
			holder.serialView = (TextView)convertView.findViewById(R.id.notice_serial);
			holder.timeView = (TextView)convertView.findViewById(R.id.notice_time);
			holder.titleView = (TextView)convertView.findViewById(R.id.notice_title);
			holder.contentView = (TextView)convertView.findViewById(R.id.notice_content);
			holder.deleteView = (ImageView)convertView.findViewById(R.id.imageView_delete);
		}
		else{
			holder = (NoticeViewHolder)convertView.getTag();
		}
		
		Contact contact = (Contact)this.notices.get(position);
		// Position is zero-based, so the first row passes 1 to NumberToChinese.toChinese.
		holder.serialView.setText("信息通知" + NumberToChinese.toChinese(position+1));
		holder.timeView.setText(contact.getEmail());
		holder.titleView.setText(contact.getName());
		// The eight leading spaces indent the body text.
		holder.contentView.setText("        " + contact.getPhone());
		return convertView;
	}
}
