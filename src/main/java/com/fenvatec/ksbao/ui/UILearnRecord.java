/*
 * Lists learning records from the exam service. It shows the list when records exist, and a prompt
 * with an error image when there are none. onCreate wires the item and long-press listeners, then
 * calls loadRecords. onResume calls loadRecords again, so changes made on other screens appear
 * when the user returns.
 */
package com.fenvatec.ksbao.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.callback.ExamPresenter2;
import com.fenvatec.ksbao.ui.adapter.RecordListAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.List;

/**
 * 学习记录浏览
 * 
 * 
 */
public class UILearnRecord extends BaseActivity {
	private ImageView errorLogo;
	private TextView promptView;
	private ListView recordList;
	ExamPresenter2 recordService;
	private RecordListAdapter adapter;
	/**
	 * Raw list holding whatever getAllNodes returns; null is allowed and treated as empty.
	 */
	List records;

	/*
	 * Reloads the records and shows either the list or the empty prompt
	 */
	final void loadRecords() {
		records = recordService.getAllNodes();

		// A fresh adapter is built on every load, even when records is null.
		adapter = new RecordListAdapter(this, records);
		recordList.setAdapter(adapter);
		// A null list and a zero-size list both take the empty branch, which hides the list and
		// shows the prompt and logo.
		if (records != null && records.size() > 0) {
			System.out.println("kjrewpeor");
			recordList.setVisibility(View.VISIBLE);
			promptView.setVisibility(View.GONE);
			errorLogo.setVisibility(View.GONE);
		} else {
			System.out.println("sdfssdfals;jdf");
			recordList.setVisibility(View.GONE);
			promptView.setVisibility(View.VISIBLE);
			errorLogo.setVisibility(View.VISIBLE);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.fenvatec.ksbao.ui.extend.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		customTitleEnabled = false;
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ui_learn_record);

		recordService = (ExamPresenter2) ((AppContext) getApplicationContext()).getService(ExamPresenter2.class);
		promptView = (TextView) this.findViewById(R.id.prompt);
		errorLogo = (ImageView) this.findViewById(R.id.error_logo);
		recordList = (ListView) this.findViewById(R.id.lv_record);
		recordList.setOnItemClickListener(new LearnRecordItemClickListener(this));
		recordList.setOnItemLongClickListener(new LearnRecordLongClickListener(this));

		loadRecords();
	}
	
	/*
	 * @see com.fenvatec.ksbao.ui.extend.BaseActivity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate on first start, so records are read twice at
		// launch.
		loadRecords();
	}
}
