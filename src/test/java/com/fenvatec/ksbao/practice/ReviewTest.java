package com.fenvatec.ksbao.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.ksbao.ui.UIStatisticalAnalysis;
import com.fenvatec.ksbao.ui.UITestPager;
import com.fenvatec.ksbao.ui.UIWrongRedoList;
import com.fenvatec.ksbao.ui.UIWrongRedoSubjects;
import com.fenvatec.ksbao.ui.UIWrongRedoTestList;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.ExamApi;

/** Review screens for a user who has submitted answers: wrong-question redo, statistics. */
public class ReviewTest extends PracticeBase {

	/** A paper the user submitted: each entry "aid:answer:right". */
	static void submitted(String... answers) throws Exception {
		JSONArray log = new JSONArray();
		for (String a : answers) {
			String[] f = a.split(":");
			log.put(new JSONObject().put("AllTestID", Integer.parseInt(f[0])).put("Answer", f[1])
					.put("IsRight", Boolean.parseBoolean(f[2]) ? "True" : "False"));
		}
		ExamApiTest.call("post_submit_test/zcyy", new JSONObject().put("UsersID", 0).put("ReplyLogArr", log).toString());
	}

	static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	static String row(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void wrongRedoBySubject_listsWrongAnswersAndOpensThePage() throws Exception {
		submitted("1001:A:false", "1002:C:true", "1005:AB:false");
		// home cell home_learnchoose → tab 0 (错题重做) → 按科目显示
		// (Robolectric can't host UILearnchoose's LocalActivityManager tabs: its tab 0 alone)
		UIWrongRedoList redo = Robolectric.buildActivity(UIWrongRedoList.class, new Intent(app(), UIWrongRedoList.class)).setup().get();
		ListView kinds = list(redo, R.id.uiWrongReDoSub_listView);
		kinds.performItemClick(null, 0, 0);
		UIWrongRedoSubjects subjects = follow(redo, UIWrongRedoSubjects.class);
		ListView rows = list(subjects, R.id.uiWrongReDoSub_listView);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		assertEquals("第一章 词汇选项", row(rows, 0, R.id.itemWrongRedo_tvTitle));
		assertTrue(row(rows, 0, R.id.itemWrongRedo_tvTestNum).contains("2"));
		rows.performItemClick(null, 0, 0);
		UIWrongRedoTestList tests = follow(subjects, UIWrongRedoTestList.class);
		ListView questions = list(tests, R.id.testList_lvTests);
		waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == 2);
		tests.findViewById(R.id.testList_btnDoThisPage).performClick();
		UITestPager pager = follow(tests, UITestPager.class);
		assertEquals(2, ((ViewPager) pager.findViewById(R.id.test_pager)).getAdapter().getCount());
	}

	@Test
	public void statistics_perExerciseAndTotal() throws Exception {
		submitted("1001:B:true", "1002:A:false", "1007:B:true");
		UIStatisticalAnalysis stats = Robolectric.buildActivity(UIStatisticalAnalysis.class,
				new Intent(app(), UIStatisticalAnalysis.class)).setup().get();
		ListView rows = list(stats, R.id.listviewstatistics);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
		assertEquals("总进度", row(rows, 0, R.id.viewtitle));
		assertEquals("第一节 同义词辨析", row(rows, 1, R.id.viewtitle));
		assertEquals("66.7%", row(rows, 1, R.id.viewprogress));
		assertEquals("50.0%", row(rows, 1, R.id.viewaccuracyrate));
	}
}
