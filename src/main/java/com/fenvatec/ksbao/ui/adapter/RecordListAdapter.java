/*
 * Adapter that lists practice records, each a Paper, as a title with a mode prefix plus a start
 * time formatted to the minute. Rows are recycled through RecordViewHolder.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.model.PracticeMode;
import com.fenvatec.ksbao.util.CommonUtils;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.List;

//练习记录列表项目数组适配器
public final class RecordListAdapter extends BaseAdapter {
	private LayoutInflater inflater; // 布局填充器
	private List records;
	
	public RecordListAdapter(Context context, List paperRecords) {
		this.inflater = LayoutInflater.from(context);
		this.records = paperRecords;
	}
	
	@Override
	public final int getCount() {
		return records.size();
	}

	@Override
	public final Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids come from each paper's priority, not from its position.
		return ((Paper) this.records.get(position)).getPriority();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RecordViewHolder holder;
		
		// A new row is inflated and its views are looked up once; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			holder = new RecordViewHolder(this);
			convertView = this.inflater.inflate(R.layout.record_list_item, null);
		    holder.timeView = (TextView) convertView.findViewById(R.id.list_time); //时间
		    holder.titleView = (TextView) convertView.findViewById(R.id.list_title);	//标题
            convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}

        // Every mode other than Examination gets the practice prefix. An Examination paper named X
        // shows "【测验模式】  X".
        String title = "【练习模式】  ";
        if (((Paper) this.records.get(position)).getPracticeMode() == PracticeMode.Examination) {
            title = "【测验模式】  ";
        }

        title += ((Paper) this.records.get(position)).getName();
		holder.titleView.setText(title);
		holder.timeView.setText(CommonUtils.formatDateMinute(((Paper) this.records.get(position)).getStartTime()));
		return convertView;
	}
}
