package com.fenvatec.ksbao.notes;

import static com.fenvatec.ksbao.notes.NotesTest.app;
import static com.fenvatec.ksbao.notes.NotesTest.clickDialog;
import static com.fenvatec.ksbao.notes.NotesTest.shown;
import static com.fenvatec.ksbao.notes.NotesTest.tapRow;
import static com.fenvatec.ksbao.notes.NotesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.ksbao.model.ExamRecord2;
import com.fenvatec.ksbao.ui.UIFeedback;
import com.fenvatec.ksbao.ui.UIFeedbackRecord;
import com.fenvatec.ksbao.ui.UILectrueATeachPager;
import com.fenvatec.ksbao.ui.UILectrueATeaching;
import com.fenvatec.ksbao.ui.UILectrueATeaching2;
import com.fenvatec.ksbao.ui.UITeachingDecondLevel;
import com.fenvatec.ksbao.ui.UITeachingWeb;
import com.fenvatec.ksbao.ui.UIWrongFeedback;
import com.fenvatec.ksbao.ui.widget.pull.PullToRefreshWebView;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.NotesApi;
import stubserver.StubServer;

/** Feedback, wrong-question reports and their records, lecture handouts (issue 9). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackLectureTest {
	NotesApi api;

	@Before
	public void setUp() throws Exception {
		StubServer server = StubServer.start();
		server.reset();
		api = server.api(NotesApi.class);
		NotesTest.logIn(server);
	}

	static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	@Test
	public void feedback_submitReloadsThePageShowingIt() throws Exception {
		// as the option menu umenu_feedback opens it
		UIFeedback fb = Robolectric.buildActivity(UIFeedback.class, new Intent(app(), UIFeedback.class)).setup().get();
		WebView web = ((PullToRefreshWebView) fb.findViewById(R.id.pull_refresh_webview)).getRefreshableView();
		String page = shadowOf(web).getLastLoadedUrl();
		assertTrue(page, page.startsWith(StubServer.baseUrl() + "feedback/iPhoneFeedbackChat.aspx?username=zhang"));
		((EditText) fb.findViewById(R.id.etFeedback)).setText("希望增加夜间模式");
		fb.findViewById(R.id.btnFeedback).performClick();
		waitFor(() -> "您提交的意见我们已收到,谢谢!".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		assertEquals("android_zcyy", api.feedback.get(0).clientType);
		assertEquals("", ((EditText) fb.findViewById(R.id.etFeedback)).getText().toString());
		try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("希望增加夜间模式"));
		}
	}

	@Test
	public void wrongReport_sentWithIdAndBatch_thenRecordDeleted() throws Exception {
		ExamRecord2 topic = new ExamRecord2();
		topic.setTotal(1001);
		UIWrongFeedback wrong = Robolectric.buildActivity(UIWrongFeedback.class,
				new Intent(app(), UIWrongFeedback.class).putExtra("topic", topic).putExtra("total", 20)).setup().get();
		wrong.findViewById(R.id.RadioButton1).performClick();
		((EditText) wrong.findViewById(R.id.edtRevampPropose)).setText("拼写错误");
		wrong.findViewById(R.id.btnSubmit).performClick();
		waitFor(wrong::isFinishing);
		NotesApi.Feedback f = api.feedback.get(0);
		assertEquals("Entitled_Revised_Wrong", f.clientType);
		assertEquals("试题有错字；", f.starNum);
		assertTrue(f.content, f.content.matches("AllTestId:1001/R/NBatchId:[1-9]\\d*/R/N拼写错误"));

		wrong.findViewById(R.id.textView1).performClick();
		UIFeedbackRecord records = follow(wrong, UIFeedbackRecord.class);
		ListView list = records.findViewById(R.id.listView1);
		waitFor(() -> list.getAdapter() != null);
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("1、试题有错字；拼写错误", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
		row.findViewById(R.id.imageView1).performClick();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> shown(records, R.id.textView));
		assertTrue(api.feedback.isEmpty());
	}

	@Test
	public void handoutsFromTheBankAndOnline() throws Exception {
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// home cell home_lecture_teaching (past its end-date rule) opens UILectrueATeaching2
		UILectrueATeaching2 list = Robolectric.buildActivity(UILectrueATeaching2.class, new Intent(app(), UILectrueATeaching2.class)).setup().get();
		ListView chapters = list.findViewById(R.id.listView);
		assertEquals(3, chapters.getAdapter().getCount());
		tapRow(chapters, 0);
		UILectrueATeachPager handout = follow(list, UILectrueATeachPager.class);
		assertEquals("第一章 词汇选项", handout.getTitleView().getText().toString());
		assertTrue(shadowOf((WebView) handout.findViewById(R.id.wv_aboutUs)).getLastLoadDataWithBaseURL().data.contains("同义词辨析"));

		UILectrueATeaching online = Robolectric.buildActivity(UILectrueATeaching.class, new Intent(app(), UILectrueATeaching.class)).setup().get();
		ListView rows = online.findViewById(R.id.listView);
		waitFor(() -> rows.getAdapter() != null);
		assertEquals(8, rows.getAdapter().getCount());
		tapRow(rows, 0);
		UITeachingDecondLevel level = follow(online, UITeachingDecondLevel.class);
		ListView items = level.findViewById(R.id.listView);
		assertEquals(2, items.getAdapter().getCount());
		tapRow(items, 1);
		UITeachingWeb web = follow(level, UITeachingWeb.class);
		waitFor(() -> shadowOf((WebView) web.findViewById(R.id.wv_aboutUs)).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf((WebView) web.findViewById(R.id.wv_aboutUs)).getLastLoadDataWithBaseURL().data.contains("put off"));
	}
}
