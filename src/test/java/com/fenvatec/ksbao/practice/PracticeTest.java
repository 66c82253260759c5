/*
 * Robolectric tests that drive the practice screens by clicks on the question bank and logged-in
 * session that PracticeBase's setUp installs, then check what the screens show and what the stub
 * server's ExamApi recorded. Most tests open a paper through openPaper, openFromCategory or
 * fromHome, pick options by their letter tag, confirm the latest dialog with clickDialog, and
 * follow the activity the screen started. Two tests first run
 * chapterPractice_marksAtOnceThenSubmitsToResult in place and build on the submission and open
 * chapter list it leaves behind.
 */
package com.fenvatec.ksbao.practice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Button;
import android.widget.GridView;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.ksbao.AppTestBase;
import com.fenvatec.ksbao.base.UserSession;
import com.fenvatec.ksbao.model.CatalogEntry;
import com.fenvatec.ksbao.model.PracticeMode;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.model.TestType;
import com.fenvatec.ksbao.ui.UIChapterCategory;
import com.fenvatec.ksbao.ui.UISelectChapter;
import com.fenvatec.ksbao.ui.UITestPager;
import com.fenvatec.ksbao.ui.UITestResult;
import com.fenvatec.ksbao.ui.UITestCardTab;
import com.fenvatec.ksbao.common.HtmlImageHelper;
import com.fenvatec.ksbao.request.RecordStore;
import com.fenvatec.ksbao.ui.UISubjectCenter;
import com.fenvatec.ksbao.ui.UIChapterQuickExercises;
import com.fenvatec.ksbao.ui.UILearnRecord;
import com.fenvatec.ksbao.ui.UIActivation;
import com.fenvatec.ksbao.ui.adapter.TestPagerAdapter;
import com.fenvatec.ksbao.util.ZipExtractor;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.ExamApi;
import stubserver.QuestionBank;
import stubserver.StubServer;

/** Chapter practice from the home grid's UISelectChapter, on the downloaded bank, against the stub server. */
public class PracticeTest extends PracticeBase {

	/**
	 * Reaches page i through TestPagerAdapter.getPageView by index rather than through the
	 * ViewPager's child order.
	 */
	static View page(UITestPager pager, int i) {
		ViewPager pages = pager.findViewById(R.id.test_pager);
		return ((TestPagerAdapter) pages.getAdapter()).getPageView(i);
	}

	/**
	 * Throws a ClassCastException if the id belongs to a view that is not a TextView, and a
	 * NullPointerException if no view on v has it.
	 */
	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void chapterPractice_marksAtOnceThenSubmitsToResult() throws Exception {
		// Position 1 is the first section's paper, and openPaper has already consumed the prompt
		// activity started over it.
		UITestPager pager = openPaper(R.id.select_chapter_btnChapterPractice);
		ViewPager pages = pager.findViewById(R.id.test_pager);
		// The first section holds three questions.
		assertEquals(3, pages.getAdapter().getCount());
		// 1001 (answer B): a wrong pick is marked at once with the right answer shown
		View first = page(pager, 0);
		// Option views are found by their letter tag, and 1001's answer is B, so A is a wrong
		// pick.
		first.findViewWithTag("A").performClick();
		// The first argument is the failure message, so a failing run prints the label's actual
		// text.
		assertTrue(text(first, R.id.itemTestPagerSub_tvYourChice), text(first, R.id.itemTestPagerSub_tvYourChice).contains("答错了"));
		assertTrue(text(first, R.id.itemTestPagerSub_tvAnswer).contains("B"));
		// bookmark it from the page's toolbar
		first.findViewById(R.id.btn_t_fav).performClick();
		// The bookmark reaches the stub asynchronously, so the test polls the stub's list under
		// key 0 until 1001 appears.
		waitFor(() -> server.api(ExamApi.class).favs(0).contains(1001));
		// The page is moved first so that the second question is the current one before it is
		// answered.
		pages.setCurrentItem(1);
		View second = page(pager, 1);
		second.findViewWithTag("C").performClick();
		assertTrue(text(second, R.id.itemTestPagerSub_tvYourChice).contains("答对"));

		// 批阅 with one question left: confirm, then the result
		second.findViewById(R.id.btn_t_submit).performClick();
		// Confirms the prompt for submitting with one question unanswered; clickDialog also idles
		// the main looper so the click's work runs.
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		// The result screen starts asynchronously after the submission.
		waitFor(() -> shadowOf(pager).peekNextStartedActivity() != null);
		ExamApi exams = server.api(ExamApi.class);
		assertEquals(1, exams.submissions.size());
		// Only the two answered questions are sent; the third, left blank, is not part of the
		// submission.
		assertEquals(2, exams.submissions.get(0).answers.size());
		// The wrong answer is accepted under either key 0 or key 7, the user id that setUp gives
		// the session.
		assertTrue(exams.wrongIds(0).contains(1001) || exams.wrongIds(7).contains(1001));
		UITestResult result = follow(pager, UITestResult.class);
		// Every non-digit is stripped from the total label, so any wording around the count
		// reduces to "3".
		assertEquals("3", text(result.getWindow().getDecorView(), R.id.simulation_test_result_tvTotal).replaceAll("\\D", ""));
		// the chapter's progress label, on the open list and kept in answer_record
		UIChapterCategory category = (UIChapterCategory) com.fenvatec.ksbao.ActivityStack.findActivity(UIChapterCategory.class);
		ExpandableListView sections = category.findViewById(R.id.chapterCategory_expandableListView);
		// Three questions, two answered, one of them right, so the accuracy is 1 of 2, which is
		// 50%.
		assertEquals("共3题（已答：2题，正确率：50%）", text(sections.getExpandableListAdapter().getChildView(0, 0, false, null, sections), R.id.itemChapterList_tvOtherInfo));
		// The same label is persisted in the record store, keyed by the current paper's priority.
		assertEquals("共3题（已答：2题，正确率：50%）", ((RecordStore) app().getComponent(RecordStore.class)).getAnswerRecord(app().getPaper().getPriority()));
	}

	@Test
	public void fillInAnswerCountsRightWhateverItsCase() throws Exception {
		// 第四章 第一节 (221) opens on 1011, a fill-in question whose answer is "asleep"
		UITestPager pager = openFromCategory(R.id.select_chapter_btnChapterPractice, 1, 1, 2, UITestPager.class);
		// Peeks before taking, because the prompt may not open here; the intent is consumed only
		// if it is the prompt, so follow sees the pager's next activity.
		Intent prompt = shadowOf(pager).peekNextStartedActivity();
		if (prompt != null && prompt.getComponent().getClassName().equals("com.fenvatec.ksbao.ui.UITopicprompt"))
			shadowOf(pager).getNextStartedActivity(); // the section's prompt over the first page
		View first = page(pager, 0);
		// Takes the first focusable EditText on the page; get() throws if the page has none.
		EditText answer = (EditText) first.getFocusables(View.FOCUS_DOWN).stream().filter(v -> v instanceof EditText).findFirst().get();
		// Capitalised on purpose: the stored answer is lower-case "asleep", and the test expects
		// the match to ignore case.
		answer.setText("Asleep");
		first.findViewById(R.id.btn_t_submit).performClick();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> shadowOf(pager).peekNextStartedActivity() != null);
		UITestResult result = follow(pager, UITestResult.class);
		// The single fill-in answer counts as right, giving 1 of 1, which is 100%.
		assertEquals("正确率：100%", text(result.getWindow().getDecorView(), R.id.simulation_test_result_tvCorrectRate));
	}

	@Test
	public void aRedonePaperSubmitsOnlyItsOwnAnswers() throws Exception {
		// Leaves one submission on the stub and the chapter list open with its first chapter
		// expanded.
		chapterPractice_marksAtOnceThenSubmitsToResult();
		// 第一节 again from the open chapter list: the cached paper gets new records
		UIChapterCategory category = (UIChapterCategory) com.fenvatec.ksbao.ActivityStack.findActivity(UIChapterCategory.class);
		ExpandableListView sections = category.findViewById(R.id.chapterCategory_expandableListView);
		// Flat position 1 is the first section again, so its cached paper is reopened.
		sections.performItemClick(null, 1, 0);
		// Waits until either the pager has started or the loading dialog has been replaced by the
		// trial dialog.
		waitFor(() -> shadowOf(category).peekNextStartedActivity() != null
				|| !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
		if (shadowOf(category).peekNextStartedActivity() == null)
			clickDialog(DialogInterface.BUTTON_POSITIVE); // 试用版：免费试用
		UITestPager pager = follow(category, UITestPager.class);
		page(pager, 0).findViewWithTag("B").performClick();
		page(pager, 0).findViewById(R.id.btn_t_submit).performClick();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		ExamApi exams = server.api(ExamApi.class);
		// Polls until the second submission reaches the stub.
		waitFor(() -> exams.submissions.size() == 2);
		// The redone paper sends only its own single answer, not the two kept from the first run.
		assertEquals(1, exams.submissions.get(1).answers.size());
	}

	@Test
	public void answerCard_showsWrongAnswersAndJumps() throws Exception {
		UITestPager pager = openPaper(R.id.select_chapter_btnChapterPractice);
		page(pager, 0).findViewWithTag("A").performClick(); // wrong (B)
		// The title bar's left button opens a popup menu that holds the answer-card button.
		pager.findViewById(R.id.custom_title_left_btn).performClick(); // more menu → 题卡
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_t_card).performClick();
		UITestCardTab card = follow(pager, UITestCardTab.class);
		((GridView) card.findViewById(R.id.tabGrid_gvTopBar)).performItemClick(null, 1, 0); // 答错题
		// Switching tabs replaces the container's content, so the grid is fetched again after each
		// tab click.
		GridView cells = ((ViewGroup) card.findViewById(R.id.test_cart_container)).getChildAt(0).findViewById(R.id.grid_test_card);
		// Only 1001 was answered wrongly.
		assertEquals(1, cells.getAdapter().getCount());
		((GridView) card.findViewById(R.id.tabGrid_gvTopBar)).performItemClick(null, 0, 0); // 全部试题
		cells = ((ViewGroup) card.findViewById(R.id.test_cart_container)).getChildAt(0).findViewById(R.id.grid_test_card);
		// Cell 2 moves the pager to question index 2, and the card then finishes itself.
		cells.performItemClick(null, 2, cells.getAdapter().getItemId(2));
		assertEquals(2, ((ViewPager) pager.findViewById(R.id.test_pager)).getCurrentItem());
		assertTrue(card.isFinishing());
	}

	@Test
	public void leavingAPaperWithAnswersSavesTheLearningRecord() throws Exception {
		// The count is taken first so the assertion below depends only on the records this test
		// adds.
		int before = ((RecordStore) app().getComponent(RecordStore.class)).listRecords().size();
		UITestPager pager = openPaper(R.id.select_chapter_btnChapterPractice);
		page(pager, 0).findViewWithTag("B").performClick();
		// Calls onKeyDown directly with a back-key event instead of dispatching it through the
		// window.
		pager.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		// Confirms the exit prompt; leaving with at least one answer is expected to store one
		// learning record.
		clickDialog(DialogInterface.BUTTON_POSITIVE); // 您确定退出答题界面吗？
		assertTrue(pager.isFinishing());
		assertEquals(before + 1, ((RecordStore) app().getComponent(RecordStore.class)).listRecords().size());
	}

	@Test
	public void questionImageMissingLocallyIsFetchedFromTheServer() throws Exception {
		// Replaces HtmlImageHelper's static loadingUrls with an empty set, so sets filled by
		// earlier tests in the same JVM do not affect this fetch.
		resetStatic(HtmlImageHelper.class, "loadingUrls", new java.util.HashSet());
		File image = new File(app().getImageDir(), "q1003.png");
		// delete() returns true only if the image existed, which also proves the unzipped bank had
		// supplied it.
		assertTrue(image.delete());
		UITestPager pager = openPaper(R.id.select_chapter_btnChapterPractice); // 1003's stem shows [q1003.png]
		((ViewPager) pager.findViewById(R.id.test_pager)).setCurrentItem(2);
		waitFor(image::exists);
		// The fetched file must match the stub's copy byte for byte.
		assertArrayEquals(QuestionBank.images().get("q1003.png"), Files.readAllBytes(image.toPath()));
	}

	@Test
	public void learnRecord_listsTheSubmittedPaperAndReopensIt() throws Exception {
		// Leaves one submitted paper for the record list to show.
		chapterPractice_marksAtOnceThenSubmitsToResult();
		// home_learnchoose → tab 2 学习记录
		UILearnRecord record = tab(fromHome(R.string.home_learnchoose, com.fenvatec.ksbao.ui.UILearnchoose.class), 2);
		ListView rows = record.findViewById(R.id.lv_record);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		assertTrue(text(rows.getAdapter().getView(0, null, rows), R.id.list_title), text(rows.getAdapter().getView(0, null, rows), R.id.list_title).contains("第一节 同义词辨析"));
		// The row's own view is passed to performItemClick, for listeners that read the clicked
		// view.
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		waitFor(() -> shadowOf(record).peekNextStartedActivity() != null);
		UITestPager pager = follow(record, UITestPager.class);
		// The reopened paper has the same three questions.
		assertEquals(3, ((ViewPager) pager.findViewById(R.id.test_pager)).getAdapter().getCount());
	}

	@Test
	public void multipleChoiceJoinsPicksInOptionOrder() throws Exception {
		// Position 2 is the second section: 1004 single choice A, 1005 multiple choice ABD, 1006
		// multiple choice AC.
		UITestPager pager = openPaper(R.id.select_chapter_btnChapterPractice, 2); // 第二节: 1004 A, 1005 X ABD, 1006 X AC
		ViewPager pages = pager.findViewById(R.id.test_pager);
		pages.setCurrentItem(1);
		View multi = page(pager, 1);
		// The picks are made in the order D, A, B; being judged right shows they are compared in
		// option order, as ABD.
		multi.findViewWithTag("D").performClick();
		multi.findViewWithTag("A").performClick();
		multi.findViewWithTag("B").performClick();
		multi.findViewById(R.id.itemTestPagerSub_btnSubmit).performClick();
		assertTrue(text(multi, R.id.itemTestPagerSub_tvYourChice).contains("答对"));
		pages.setCurrentItem(2);
		View partial = page(pager, 2);
		// A alone for the answer AC is a partial pick and is marked wrong.
		partial.findViewWithTag("A").performClick();
		partial.findViewById(R.id.itemTestPagerSub_btnSubmit).performClick();
		assertTrue(text(partial, R.id.itemTestPagerSub_tvYourChice).contains("答错"));
	}

	@Test
	public void trialDialogOffersActivation() throws Exception {
		// Built directly rather than from the home grid, and activate() is not called, so the
		// trial limits apply.
		Intent intent = new Intent(app(), UISelectChapter.class);
		intent.putExtra("examMode", PracticeMode.Exercise);
		intent.putExtra("testKind", TestType.ChapterTest.getCode());
		UISelectChapter select = Robolectric.buildActivity(UISelectChapter.class, intent).setup().get();
		// 章节测验 needs activation
		select.findViewById(R.id.select_chapter_btnChapterTest).performClick();
		// The locked button starts no activity.
		assertTrue(shadowOf(select).peekNextStartedActivity() == null);
		select.findViewById(R.id.select_chapter_btnChapterPractice).performClick();
		UIChapterCategory category = follow(select, UIChapterCategory.class);
		ListView groups = category.findViewById(R.id.chapterCategory_listView);
		groups.performItemClick(null, 0, 0);
		ExpandableListView sections = category.findViewById(R.id.chapterCategory_expandableListView);
		sections.expandGroup(0);
		// First section of the expanded first chapter.
		sections.performItemClick(null, 1, 0);
		waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
		// The trial dialog's negative button, 立即充值, leads to the activation screen; follow fails
		// if another screen opens.
		clickDialog(DialogInterface.BUTTON_NEGATIVE); // 立即充值
		follow(category, UIActivation.class);
	}

	@Test
	public void chapterTest_keepsAnswersSilentlyThenResultThenReview() throws Exception {
		// Chapter test needs the activated profile.
		activate();
		UITestPager pager = openPaper(R.id.select_chapter_btnChapterTest);
		ViewPager pages = pager.findViewById(R.id.test_pager);
		View first = page(pager, 0);
		first.findViewWithTag("A").performClick();
		// In test mode a pick shows no verdict and the answer panel stays hidden.
		assertEquals("", text(first, R.id.itemTestPagerSub_tvYourChice));
		assertEquals(View.GONE, first.findViewById(R.id.ll_testOption).getVisibility());
		pages.setCurrentItem(1);
		// Passes through page 1 so that page 2 becomes the current one.
		pages.setCurrentItem(2);
		View last = page(pager, 2);
		last.findViewWithTag("A").performClick();
		Button mark = last.findViewById(R.id.itemTestPagerSub_btnSubmit);
		// On the last page the page's own submit button reads 批阅.
		assertEquals("批阅", mark.getText().toString());
		mark.performClick();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> shadowOf(pager).peekNextStartedActivity() != null);
		// One submission only, sent when 批阅 is confirmed.
		assertEquals(1, server.api(ExamApi.class).submissions.size());
		UITestResult result = follow(pager, UITestResult.class);
		// back from the result of an exam: the paper in review (answers shown)
		result.findViewById(R.id.ivQuit).performClick();
		assertTrue(result.isFinishing());
		assertEquals(View.VISIBLE, page(pager, 0).findViewById(R.id.btn_t_redo).getVisibility());
	}

	@Test
	public void quickPractice_listsStemsWithAnswersThenReviewsThePage() throws Exception {
		// Quick practice on the first section lists stems with their answers instead of opening a
		// pager.
		UIChapterQuickExercises quick = openFromCategory(R.id.select_chapter_btnQuickPractice, 1, UIChapterQuickExercises.class);
		ListView rows = quick.findViewById(R.id.testList_lvTests);
		assertEquals(3, rows.getAdapter().getCount());
		// Row 0 is 1001, whose answer text contains "reduce".
		assertTrue(text(rows.getAdapter().getView(0, null, rows), R.id.itemTestBrowse_tvAnswer).contains("reduce"));
		quick.findViewById(R.id.testList_btnDoThisPage).performClick();
		UITestPager pager = follow(quick, UITestPager.class);
		// Pages opened from the quick list show the answer panel at once.
		assertEquals(View.VISIBLE, page(pager, 0).findViewById(R.id.itemTestPagerSub_lltAnswer).getVisibility());
	}

	@Test
	public void randomPractice_fromTheHomeGridWhenActivated() throws Exception {
		activate();
		UITestPager pager = fromHome(R.string.home_random_exercises, UITestPager.class);
		// Random practice must offer at least as many pages as the bank's current questions.
		assertTrue(((ViewPager) pager.findViewById(R.id.test_pager)).getAdapter().getCount() >= QuestionBank.get().currentQuestions().size());
	}
}
