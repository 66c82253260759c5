/*
 * Turns a list of maps, each with "id", "name" and an optional "count", into rows that show a name
 * label and an editable count. getView builds each row, sets a missing count to 5, writes the
 * shown text back into the map and attaches an ExamCountFocusListener. That listener writes
 * selectedPosition and selectionStart when a field loses focus. getView reads them to give focus
 * and the cursor back to that row after a redraw.
 */
package com.fenvatec.ksbao.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.List;
import java.util.Map;

//筛选试题类型面数据适配器
final class ExaminationSetAdapter extends BaseAdapter {
	LayoutInflater inflater;
	List items;
	/**
	 * -1 means there is no row to refocus, since positions start at 0.
	 */
	int selectedPosition=-1;
	int selectionStart=0;
	final UIExamination examination;
	
	public ExaminationSetAdapter(UIExamination examination, Context context,
			List items) {
		 this.examination=examination;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}
public final List getItems(){
	return items;
}
	public final int getCount()
	{
		return this.items.size();
	}

	public final Object getItem(int position)
	{
		return this.items.get(position);
	}

	public final long getItemId(int position)
	{
		// Each map's "id" must be an Integer, or this cast throws ClassCastException.
		return ((Integer)((Map)this.items.get(position)).get("id")).intValue();
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// A new row is inflated on every call and convertView is ignored, so each row gets its own
		// map and listener.
		View itemView=inflater.inflate(R.layout.item_examination_set, null);
		TextView nameView = (TextView)itemView.findViewById(R.id.tv_topic_tname);
	     EditText countEdit = (EditText)itemView.findViewById(R.id.et_topic_count);
		
	     Map item=(Map)this.items.get(position);
	     if (item.get("count")==null){
	    	 item.put("count", 5);
	     }
		nameView.setText(item.get("name").toString());
		countEdit.setText(item.get("count")+ "");
		System.out.println("ccccccdcp"+countEdit.getText());
		// The text is empty only when the stored count printed as empty, such as a blank Editable.
		// Then 0 is shown and stored as an Integer. Otherwise the map gets the Editable.
		if((countEdit.getText() + "").equals("")){
			countEdit.setText("0");
			item.put("count", 0);
		}
		else{
			item.put("count", countEdit.getText());
		}
		//如果这个位置是上一个解除焦点后的位置，则获得焦点，以保证数字改变后关闭软键盘不会导致焦点丢失
		if(position==selectedPosition){
			countEdit.requestFocus();
			countEdit.setSelection(selectionStart);
		}
		
		
		countEdit.setOnFocusChangeListener(new ExamCountFocusListener(this, item, position));
		return itemView;
	}
}
