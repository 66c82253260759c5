/*
 * Shows a list of Contact objects as notice rows, putting each contact's phone in the content view
 * and its name in the serial view. Rows are recycled through a holder kept in the view tag.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatec.ksbao.model.Contact;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.List;

public final class NoticeAdapter2 extends BaseAdapter {
	private List notices; // 通知公告列表
	private LayoutInflater inflater; // 视图构造器

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            Activity上下文。
	 * @param list
	 *            数据源。
	 */
	public NoticeAdapter2(Context context, List list) {
		inflater = LayoutInflater.from(context);
		// Stored by reference, so the caller's later edits show on redraw.
		notices = list;
	}

	/**
	 * 获取通知公告的数量。
	 */
	public final int getCount() {
		return notices.size();
	}

	public final Object getItem(int position) {
		return notices.get(position);
	}

	/**
	 * 获取通知公告的ID
	 */
	public final long getItemId(int position) {
		// The id is the contact's hashCode, so two items with equal hashes share an id.
		return ((Contact) notices.get(position)).hashCode();
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		NoticeViewHolder2 holder;
		if (convertView == null) {
			holder = new NoticeViewHolder2(this);
			convertView = inflater.inflate(R.layout.item_center_notice, null);
			// The tag is set before the holder is filled. This works because the same holder
			// object is filled in place right after.
			convertView.setTag(holder);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.notice_content);
			holder.serialView = (TextView) convertView
					.findViewById(R.id.notice_serial);
		} else {
			holder = (NoticeViewHolder2) convertView.getTag();
		}
		Contact contact = (Contact) notices.get(position); // 获取通知公告数据
		holder.contentView.setText(contact.getPhone());
		holder.serialView.setText(contact.getName());
		return convertView;
	}
}
