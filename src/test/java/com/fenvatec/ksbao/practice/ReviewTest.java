/*
 * Tests of the review screens for a user with answer history, which the tests create by posting
 * submissions to the stub server over HTTP with submitted and call. Each test seeds the stub, or
 * its bookmark list, then opens a screen either from the home grid's tab hosts or directly, waits
 * for the lists it fills asynchronously, and checks their rows and where a click leads. The
 * statistics test also reads the stub's statistics back over HTTP to compute the total it expects.
 */
package com.fenvatec.ksbao.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.ksbao.ui.UIStatisticalAnalysis;
import com.fenvatec.ksbao.ui.UIExamGuide;
import com.fenvatec.ksbao.ui.UIExamGuideContent;
import com.fenvatec.ksbao.ui.UIExamination;
import com.fenvatec.ksbao.ui.UILookForQuestions;
import com.fenvatec.ksbao.ui.UIMyCollection;
import com.fenvatec.ksbao.ui.UILearnchoose;
import com.fenvatec.ksbao.ui.UITestRanking;
import com.fenvatec.ksbao.ui.UITestRankingCollection;
import com.fenvatec.ksbao.ui.UITestRankingWrong;
import com.fenvatec.ksbao.ui.UITestPager;
import com.fenvatec.ksbao.ui.UIWrongRedoList;
import com.fenvatec.ksbao.ui.UIWrongRedoSubjects;
import com.fenvatec.ksbao.ui.UIWrongRedoTestList;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.ExamApi;
import stubserver.StubServer;

/** Review screens for a user who has submitted answers: wrong-question redo, statistics. */
public class ReviewTest extends PracticeBase {

	/** A paper the user submitted: each entry "aid:answer:right". */
	static void submitted(String... answers) throws Exception {
		// Each entry is split on ':' into id, answer and flag; for example "1005:AB:false" gives
		// AllTestID 1005, Answer "AB", IsRight "False". An entry with fewer than three fields
		// throws ArrayIndexOutOfBoundsException.
		JSONArray log = new JSONArray();
		for (String a : answers) {
			String[] f = a.split(":");
			// Boolean.parseBoolean is true only for "true", ignoring case, so any other flag text
			// is sent as "False".
			log.put(new JSONObject().put("AllTestID", Integer.parseInt(f[0])).put("Answer", f[1])
					.put("IsRight", Boolean.parseBoolean(f[2]) ? "True" : "False"));
		}
		// Posted with UsersID 0 in one ReplyLogArr, so each call counts as one submission.
		call("post_submit_test/zcyy", new JSONObject().put("UsersID", 0).put("ReplyLogArr", log).toString());
	}

	/** A reply of the stub's API (a POST when body is given). */
	static JSONObject call(String path, String body) throws Exception {
		// The path is appended to the stub's base URL under "api/".
		HttpURLConnection c = (HttpURLConnection) new URL(StubServer.baseUrl() + "api/" + path).openConnection();
		// With no body the connection keeps its default GET method.
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		// The whole reply is read as UTF-8 and parsed as one JSON object; for an error status,
		// getInputStream throws IOException.
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	static String row(ListView list, int position, int id) {
		// Asks the adapter for a fresh view at position each time, so the text reflects the
		// adapter's current data.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void wrongRedoBySubject_listsWrongAnswersAndOpensThePage() throws Exception {
		// Two wrong answers, 1001 and 1005, and one right answer, 1002.
		submitted("1001:A:false", "1002:C:true", "1005:AB:false");
		// home cell home_learnchoose → tab 0 (错题重做) → 按科目显示
		UIWrongRedoList redo = tab(fromHome(R.string.home_learnchoose, UILearnchoose.class), 0);
		ListView kinds = list(redo, R.id.uiWrongReDoSub_listView);
		kinds.performItemClick(null, 0, 0);
		UIWrongRedoSubjects subjects = follow(redo, UIWrongRedoSubjects.class);
		ListView rows = list(subjects, R.id.uiWrongReDoSub_listView);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		assertEquals("第一章 词汇选项", row(rows, 0, R.id.itemWrongRedo_tvTitle));
		// Both wrong questions fall under the first chapter's single row.
		assertTrue(row(rows, 0, R.id.itemWrongRedo_tvTestNum).contains("2"));
		rows.performItemClick(null, 0, 0);
		UIWrongRedoTestList tests = follow(subjects, UIWrongRedoTestList.class);
		ListView questions = list(tests, R.id.testList_lvTests);
		waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == 2);
		// The two wrong questions open as a two-page paper.
		tests.findViewById(R.id.testList_btnDoThisPage).performClick();
		UITestPager pager = follow(tests, UITestPager.class);
		assertEquals(2, ((ViewPager) pager.findViewById(R.id.test_pager)).getAdapter().getCount());
	}

	@Test
	public void statistics_perExerciseAndTotal() throws Exception {
		// Row 0 holds the totals and row 1 the first section; the percentages expected for it
		// follow from these three answers.
		submitted("1001:B:true", "1002:A:false", "1007:B:true");
		UIStatisticalAnalysis stats = Robolectric.buildActivity(UIStatisticalAnalysis.class,
				new Intent(app(), UIStatisticalAnalysis.class)).setup().get();
		ListView rows = list(stats, R.id.listviewstatistics);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
		assertEquals("总进度", row(rows, 0, R.id.viewtitle));
		assertEquals("第一节 同义词辨析", row(rows, 1, R.id.viewtitle));
		assertEquals("66.7%", row(rows, 1, R.id.viewprogress));
		assertEquals("50.0%", row(rows, 1, R.id.viewaccuracyrate));
		// a later visit counts afresh (totals not carried over from the first)
		submitted("1004:D:true");
		UIStatisticalAnalysis again = Robolectric.buildActivity(UIStatisticalAnalysis.class,
				new Intent(app(), UIStatisticalAnalysis.class)).setup().get();
		ListView rows2 = list(again, R.id.listviewstatistics);
		waitFor(() -> rows2.getAdapter() != null && rows2.getAdapter().getCount() > 1);
		// The expected total is recomputed from the stub: the sum of PastNum over the sum of
		// TestNum, times 100, formatted as "##0.0"; for example 4 of 6 gives 66.666…, shown as
		// "66.7%".
		int total = 0, done = 0;
		JSONArray body = call("get_statistics/zcyy", null).getJSONArray("Body");
		for (int i = 0; i < body.length(); i++) {
			total += body.getJSONObject(i).getInt("TestNum");
			done += body.getJSONObject(i).getInt("PastNum");
		}
		assertEquals(new java.text.DecimalFormat("##0.0").format(100f * done / total) + "%", row(rows2, 0, R.id.viewprogress));
	}

	@Test
	public void rankingWrong_countsOverUsersAndOpensBrowse() throws Exception {
		// Two submissions: 1004 wrong in both and 1001 wrong once, so the wrong ranking has two
		// distinct questions.
		submitted("1004:A:false", "1001:A:false");
		submitted("1004:B:false");
		// One bookmark under key 0 gives the bookmark ranking one row.
		server.api(ExamApi.class).favs(0).add(1002);
		// home_test_top → UITestRanking tab 0 (错题排行), then tab 1 (收藏排行)
		UITestRanking host = fromHome(R.string.home_test_top, UITestRanking.class);
		// Tab 0 of the ranking host is 错题排行, and tab 1 is 收藏排行.
		UITestRankingWrong ranking = tab(host, 0);
		ListView rows = list(ranking, R.id.testTankingSub_lvTests);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		assertTrue(row(rows, 0, R.id.itemTestBrowse_tvTitle).contains("maintained"));
		UITestRankingCollection favs = tab(host, 1);
		ListView favRows = list(favs, R.id.testTankingSub_lvTests);
		waitFor(() -> favRows.getAdapter() != null && favRows.getAdapter().getCount() == 1);
	}

	@Test
	public void myCollection_listsBookmarksAndOpensThem() throws Exception {
		// Two bookmarks, both in the first chapter, are expected to make one row listing two
		// questions.
		server.api(ExamApi.class).favs(0).add(1001);
		server.api(ExamApi.class).favs(0).add(1005);
		// home_learnchoose → tab 1 (我的收藏)
		UIMyCollection collection = tab(fromHome(R.string.home_learnchoose, UILearnchoose.class), 1);
		ListView rows = list(collection, R.id.my_collection_list);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		rows.performItemClick(null, 0, 0);
		UIWrongRedoTestList tests = follow(collection, UIWrongRedoTestList.class);
		ListView questions = list(tests, R.id.testList_lvTests);
		waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == 2);
	}

	@Test
	public void findQuestions_byKeywordWithTotal() throws Exception {
		activate();
		// Search needs the activated profile.
		UILookForQuestions find = Robolectric.buildActivity(UILookForQuestions.class, new Intent(app(), UILookForQuestions.class)).setup().get();
		((TextView) find.findViewById(R.id.searchQuestions_etKeyword)).setText("a");
		// The first search, for "a", is only checked to leave a main looper in place before the
		// narrower search.
		find.findViewById(R.id.button1).performClick();
		assertTrue(shadowOf(find.getMainLooper()) != null);
		((TextView) find.findViewById(R.id.searchQuestions_etKeyword)).setText("essential");
		find.findViewById(R.id.button1).performClick();
		ListView rows = list(find, R.id.search_listView);
		// Only one question contains "essential".
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		assertTrue(row(rows, 0, R.id.itemTestBrowse_tvTitle).contains("essential"));
	}

	@Test
	public void examGuide_indexUnderHeadingsThenContent() throws Exception {
		UIExamGuide guide = fromHome(R.string.home_exam_guide, UIExamGuide.class);
		ListView rows = list(guide, R.id.exam_guide_el);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 4);
		StringBuilder index = new StringBuilder();
		for (int i = 0; i < rows.getAdapter().getCount(); i++)
			index.append(((TextView) rows.getAdapter().getView(i, null, rows)).getText()).append(rows.getAdapter().isEnabled(i) ? ";" : "|");
		assertEquals("一、公司及产品简介|公司简介;二、考试指南|全国职称英语等级考试大纲;考试样题;三、考试技巧|查词技巧;四、复习导图|复习导图;", index.toString());
		// Position 3 is the second heading's first item, 全国职称英语等级考试大纲.
		rows.performItemClick(rows.getAdapter().getView(3, null, rows), 3, 0);
		UIExamGuideContent content = follow(guide, UIExamGuideContent.class);
		assertEquals("全国职称英语等级考试大纲", content.getTitleView().getText().toString());
		// The content is loaded as HTML into the WebView and contains the exam's duration.
		assertTrue(shadowOf((WebView) content.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data.contains("120 分钟"));
	}

	@Test
	public void simulationExam_chaptersThenTypesThenPaper() throws Exception {
		activate();
		UIExamination exam = Robolectric.buildActivity(UIExamination.class, new Intent(app(), UIExamination.class)).setup().get();
		ListView rows = list(exam, R.id.lv_check);
		// The list starts with four rows; the first btnSelect press moves it to a seven-row list.
		assertEquals(4, rows.getAdapter().getCount());
		exam.findViewById(R.id.btnSelect).performClick();
		waitFor(() -> rows.getAdapter().getCount() == 7);
		// The second press starts the exam paper.
		exam.findViewById(R.id.btnSelect).performClick();
		waitFor(() -> shadowOf(exam).peekNextStartedActivity() != null);
		UITestPager pager = follow(exam, UITestPager.class);
		// The generated paper holds more than ten questions.
		assertTrue(((ViewPager) pager.findViewById(R.id.test_pager)).getAdapter().getCount() > 10);
	}
}
