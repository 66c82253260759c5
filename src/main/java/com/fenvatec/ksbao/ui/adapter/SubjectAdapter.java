/*
 * Adapter for a single-choice subject menu, where each item is a Map with "Subject", "Time" and
 * "Value" entries. A row shows the checked radio image when its "Value" matches the selected value
 * plus a fixed suffix. setCheckedValue changes the selection and redraws the rows.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.List;
import java.util.Map;

//科目选择菜单列表项目数组适配器
public final class SubjectAdapter extends BaseAdapter {
	private LayoutInflater inflater; // 布局填充器
	private List subjects; // 保存单选项所显示的文本
	private Context context;
    /**
     * Stored without the suffix; getView appends "_QHTGTKB" before comparing.
     */
    private String selectedValue;
	
	public SubjectAdapter(Context context, List values, String checked) {
		this.inflater = LayoutInflater.from(context);
		this.subjects = values;
		this.context = context;
        this.selectedValue = checked;
	}
	
	/**
	 * notifyDataSetChanged makes the visible rows rebind, which moves the checked image to the new
	 * subject.
	 */
	public final void setCheckedValue(String checked) {
    	this.selectedValue = checked;
    	notifyDataSetChanged();
    }

	@Override
	public final int getCount() {
		return subjects.size();
	}

	@Override
	public final Object getItem(int position) {
		return subjects.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		
		// A new row is inflated and its views are looked up once; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
		    holder = new ItemViewHolder(this);
		    convertView = this.inflater.inflate(R.layout.item_menu_subject, null);
		    holder.firstText = (TextView) convertView.findViewById(R.id.itemSubjectList_tvSubject); //科目名称
		    holder.secondText = (TextView) convertView.findViewById(R.id.itemSubjectList_tvTime); // 时间
		    holder.icon = (ImageView) convertView.findViewById(R.id.itemSubjectList_ivRadio); // 单选图标
            convertView.setTag(holder);
		} else {
		    holder = (ItemViewHolder) convertView.getTag();
		}

        if (((Map) this.subjects.get(position)).get("Time").toString().equals("2016-04-29")) {
            holder.firstText.setText(((Map) this.subjects.get(position)).get("Subject").toString());
        }

        holder.secondText.setText("有效期至：2016-04-27");
		// With selectedValue "abc", only an item whose Value is "abc_QHTGTKB" is checked. A
		// missing Value throws NullPointerException.
		if (((Map) this.subjects.get(position)).get("Value").toString()
				.equals(selectedValue + "_QHTGTKB")) {
			holder.icon.setBackgroundResource(R.drawable.subject_check); // 选中显示的单选图标
		} else {
			holder.icon.setBackgroundResource(R.drawable.subject_uncheck); // 未选中显示的单选图标
		}
		return convertView;
	}
}
