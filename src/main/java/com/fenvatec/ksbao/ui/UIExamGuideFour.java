package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.fenvatec.ksbao.model.Note;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the names of the Note list passed in the "list" extra, under the "title" extra.
 */
public class UIExamGuideFour extends BaseActivity {
	
	private List   items;
	private ListView listView;
	private Intent intent;
	private String title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_exam_guide_four);
		
		intent = getIntent();
		title = intent.getStringExtra("title");
		
		TextView tv = getTitleView();
		tv.setText("");
		tv.append(title);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		getRightButton().setVisibility(View.VISIBLE);
		listView = (ListView)findViewById(R.id.listView1); 
		// The "list" extra must be a serializable List whose elements are all Note. Any other
		// element fails the cast in the loop below.
		items = (List)intent.getSerializableExtra("list");
	
		// Each row map uses the key "title", which must match the from-array given to the
		// SimpleAdapter.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int j = 0; j< items.size(); j++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", ((Note)items.get(j)).getName());
			list.add(map);
		}
		
	   SimpleAdapter adapter = new SimpleAdapter(this,
				list,
				R.layout.item_exam_guide_four,
				new String[] { "title" },
				new int[] { R.id.textView1 });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ExamGuideFourItemClickListener(this));
	}
}
