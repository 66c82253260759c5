/*
 * Drives general feedback, wrong-question reports with their records, and lecture handouts through
 * Robolectric activities, checking both the screens and what the server's NotesApi received. Each
 * test starts logged in through NotesTest.logIn and uses NotesTest's static helpers to tap menus,
 * grid cells, popups and dialogs. It moves from one activity to the next with follow. Server-side
 * effects are read back from api.feedback, so each such read comes after a waitFor that shows the
 * request has finished.
 */
package com.fenvatec.ksbao.notes;

import static com.fenvatec.ksbao.notes.NotesTest.cell;
import static com.fenvatec.ksbao.notes.NotesTest.clickPopup;
import static com.fenvatec.ksbao.notes.NotesTest.home;
import static com.fenvatec.ksbao.notes.NotesTest.option;
import static com.fenvatec.ksbao.notes.NotesTest.pager;
import static com.fenvatec.ksbao.notes.NotesTest.clickDialog;
import static com.fenvatec.ksbao.notes.NotesTest.shown;
import static com.fenvatec.ksbao.notes.NotesTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.ksbao.practice.PracticeBase;
import com.fenvatec.ksbao.ui.UIFeedback;
import com.fenvatec.ksbao.ui.UIFeedbackRecord;
import com.fenvatec.ksbao.ui.UILectrueATeachPager;
import com.fenvatec.ksbao.ui.UILectrueATeaching;
import com.fenvatec.ksbao.ui.UILectrueATeaching2;
import com.fenvatec.ksbao.ui.UITeachingDecondLevel;
import com.fenvatec.ksbao.ui.UITeachingWeb;
import com.fenvatec.ksbao.ui.UISubjectCenter;
import com.fenvatec.ksbao.ui.UITestPager;
import com.fenvatec.ksbao.ui.UIWrongFeedback;
import com.fenvatec.ksbao.ui.widget.pull.PullToRefreshWebView;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.NotesApi;
import stubserver.State;
import stubserver.StubServer;

/** Feedback, wrong-question reports and their records, lecture handouts from where the app opens them. */
public class FeedbackLectureTest extends PracticeBase {
	/**
	 * Typed access to the server's notes and feedback store, read by the tests to see what the app
	 * sent.
	 */
	NotesApi api;
	/**
	 * The account the session user and the auth cookie were set to.
	 */
	State.Account me;

	/**
	 * Runs before each test, so every test logs in again against the server field inherited from
	 * PracticeBase.
	 */
	@Before
	public void logInUser() {
		api = server.api(NotesApi.class);
		me = NotesTest.logIn(server);
	}

	@Test
	public void feedback_submitReloadsThePageShowingIt() throws Exception {
		// the side menu's 意见反馈 asks for a login first
		UISubjectCenter home = home();
		// The user is logged out first, so the menu item must show the login prompt instead of
		// starting an activity; the assertNull shows nothing was queued.
		app().getSession().setLoggedIn(false);
		option(home, R.string.umenu_feedback);
		assertNull(shadowOf(home).peekNextStartedActivity());
		assertEquals("该功能需要登录后才能使用，请登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		app().getSession().setLoggedIn(true);
		option(home, R.string.umenu_feedback);
		UIFeedback fb = follow(home, UIFeedback.class);
		WebView web = ((PullToRefreshWebView) fb.findViewById(R.id.pull_refresh_webview)).getRefreshableView();
		String page = shadowOf(web).getLastLoadedUrl();
		// The page URL carries the user name set by logIn. Only the prefix is checked, so any
		// further query parameters do not affect the test.
		assertTrue(page, page.startsWith(StubServer.baseUrl() + "feedback/iPhoneFeedbackChat.aspx?username=zhang"));
		((EditText) fb.findViewById(R.id.etFeedback)).setText("希望增加夜间模式");
		fb.findViewById(R.id.btnFeedback).performClick();
		// Submission is asynchronous. Waiting for the confirmation toast first keeps api.feedback
		// from being read while it is still empty.
		NotesTest.waitFor(() -> "您提交的意见我们已收到,谢谢!".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		assertEquals("android_zcyy", api.feedback.get(0).clientType);
		// A successful submit empties the input field.
		assertEquals("", ((EditText) fb.findViewById(R.id.etFeedback)).getText().toString());
		// Fetches the reloaded page from the server itself, to show that the submitted text is now
		// part of it.
		try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("希望增加夜间模式"));
		}
	}

	@Test
	public void wrongReport_sentWithIdAndBatch_thenRecordDeleted() throws Exception {
		// pager() reaches the question through 我的笔记, so the user needs at least one note on
		// question Q.
		api.add(me, "zcyy", NotesTest.Q, "笔记", null);
		// the pager's more menu → 错题反馈 on the question on screen
		UITestPager pager = pager();
		// The title's left button opens the popup menu, and clickPopup taps its 错题反馈 entry.
		pager.findViewById(R.id.custom_title_left_btn).performClick();
		clickPopup(R.id.btn_t_wrongreply);
		UIWrongFeedback wrong = follow(pager, UIWrongFeedback.class);
		// This radio button picks the error category, whose label comes back as starNum.
		wrong.findViewById(R.id.RadioButton1).performClick();
		((EditText) wrong.findViewById(R.id.edtRevampPropose)).setText("拼写错误");
		wrong.findViewById(R.id.btnSubmit).performClick();
		// The activity finishes only after the submit, so the feedback is recorded by the time
		// this wait ends.
		NotesTest.waitFor(wrong::isFinishing);
		NotesApi.Feedback f = api.feedback.get(0);
		assertEquals("Entitled_Revised_Wrong", f.clientType);
		assertEquals("试题有错字；", f.starNum);
		// The content joins the question id, a batch id and the user's text with "/R/N"
		// separators. The batch id must be a positive integer with no leading zero, e.g.
		// "AllTestId:1001/R/NBatchId:7/R/N拼写错误".
		assertTrue(f.content, f.content.matches("AllTestId:1001/R/NBatchId:[1-9]\\d*/R/N拼写错误"));

		wrong.findViewById(R.id.textView1).performClick();
		UIFeedbackRecord records = follow(wrong, UIFeedbackRecord.class);
		ListView list = records.findViewById(R.id.listView1);
		// The adapter is set only once the records have loaded.
		NotesTest.waitFor(() -> list.getAdapter() != null);
		android.view.View row = list.getAdapter().getView(0, null, list);
		// A row reads as its ordinal with "、", then the category, then the user's text.
		assertEquals("1、试题有错字；拼写错误", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
		row.findViewById(R.id.imageView1).performClick();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		// After the confirmed delete, the view with id textView becomes visible, and the server's
		// feedback store is empty.
		NotesTest.waitFor(() -> shown(records, R.id.textView));
		assertTrue(api.feedback.isEmpty());
	}

	@Test
	public void handoutsFromTheBankAndOnline() throws Exception {
		// home cell 讲义: refused while the subject has no (or a blocked) end date
		UISubjectCenter home = home();
		// The subject has no end date yet, so the lecture cell shows the trial-version dialog and
		// starts no activity.
		cell(home, R.string.home_lecture_teaching);
		assertNull(app().getUserData().getSubjectInfo().getEndDate());
		assertNull(shadowOf(home).peekNextStartedActivity());
		assertEquals("试用版不能使用该功能，如想使用此功能，请立即充值。感谢您的使用！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		app().getUserData().getSubjectInfo().setLink("2016-12-31"); // an allowed end date, set in test code only
		// With the value set through setLink, the same cell now opens the chapter list.
		cell(home, R.string.home_lecture_teaching);
		UILectrueATeaching2 list = follow(home, UILectrueATeaching2.class);
		ListView chapters = list.findViewById(R.id.listView);
		// The chapters come from the downloaded question bank, so the list is filled without
		// waiting.
		assertEquals(3, chapters.getAdapter().getCount());
		tapRow(chapters, 0);
		UILectrueATeachPager handout = follow(list, UILectrueATeachPager.class);
		assertEquals("第一章 词汇选项", handout.getTitleView().getText().toString());
		// The handout is loaded as data with a base URL, so the shadow's last loaded data is
		// checked, not a URL.
		assertTrue(shadowOf((WebView) handout.findViewById(R.id.wv_aboutUs)).getLastLoadDataWithBaseURL().data.contains("同义词辨析"));

		// The online lecture list is built directly rather than reached from home. Its eight rows
		// arrive asynchronously.
		UILectrueATeaching online = Robolectric.buildActivity(UILectrueATeaching.class, new Intent(app(), UILectrueATeaching.class)).setup().get();
		ListView rows = online.findViewById(R.id.listView);
		NotesTest.waitFor(() -> rows.getAdapter() != null);
		assertEquals(8, rows.getAdapter().getCount());
		tapRow(rows, 0);
		UITeachingDecondLevel level = follow(online, UITeachingDecondLevel.class);
		ListView items = level.findViewById(R.id.listView);
		assertEquals(2, items.getAdapter().getCount());
		tapRow(items, 1);
		UITeachingWeb web = follow(level, UITeachingWeb.class);
		// The web content arrives after the server replies, so the test waits until some data has
		// been loaded.
		NotesTest.waitFor(() -> shadowOf((WebView) web.findViewById(R.id.wv_aboutUs)).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf((WebView) web.findViewById(R.id.wv_aboutUs)).getLastLoadDataWithBaseURL().data.contains("put off"));
	}
}
