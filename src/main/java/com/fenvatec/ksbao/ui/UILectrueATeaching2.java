/*
 * Lists lecture chapters read directly from the exam service, but only when the SD card check
 * passes. Otherwise the list is never found or set up. An empty result shows a toast instead of
 * attaching an adapter.
 */
package com.fenvatec.ksbao.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.callback.ExamPresenter2;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.ui.adapter.ChapterAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 讲义列表
 *
 */
public class UILectrueATeaching2 extends BaseActivity {

	private ExamPresenter2 lectureService;
	private ListView listView;
	/**
	 * Starts as an empty list and is replaced by whatever getAllQuestions returns.
	 */
	List<Map<String, Object>> lectures = new ArrayList<Map<String, Object>>();
	
	/* (non-Javadoc)
	 * @see com.fenvatec.ksbao.ui.extend.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_lecture_eaching);
		lectureService = (ExamPresenter2) ((AppContext)getApplicationContext()).getService(ExamPresenter2.class);
		if(DialogHelper.checkSdCard(UILectrueATeaching2.this)){
			listView = (ListView) findViewById(R.id.listView);
			lectures = lectureService.getAllQuestions();
			// size() is called directly, so getAllQuestions must not return null here.
			if(lectures.size() != 0){
				ChapterAdapter adapter = new ChapterAdapter(UILectrueATeaching2.this, lectures);
				listView.setAdapter(adapter);
			}else{
				DialogHelper.showToast((AppContext)getApplicationContext(), "讲义不存在！");
			}
			// The click listener is attached even when no adapter was set.
			listView.setOnItemClickListener(new ChapterItemClickListener(UILectrueATeaching2.this));
		}
	}

}
