/*
 * Shows the lecture list. The presenter loads the lectures and reports to a TeachingListHandler
 * bound to this activity, and item taps go to a TeachingItemClickListener. items and listView have
 * package access, so those classes in this package can reach them.
 */
package com.fenvatec.ksbao.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.callback.LectureListPresenter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 讲义列表
 *
 */
public class UILectrueATeaching extends BaseActivity {

	List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	ListView listView;
	
	private LectureListPresenter teachingService;

	/* (non-Javadoc)
	 * @see com.fenvatec.ksbao.ui.extend.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_lecture_eaching);
		
		listView = (ListView) findViewById(R.id.listView);
		
		teachingService = (LectureListPresenter) ((AppContext) getApplicationContext()).getService(LectureListPresenter.class);
		// loadLectures takes a handler instead of returning a list, so no data is available when
		// onCreate returns.
		teachingService.loadLectures(new TeachingListHandler(this));
		listView.setOnItemClickListener(new TeachingItemClickListener(this));
	}

}
