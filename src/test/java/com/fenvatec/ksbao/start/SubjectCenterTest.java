/*
 * Drives UISubjectCenter, the home screen reached from UIStart, against StubServer: grid cells,
 * sliding-menu options, notices, the order of the checks that refuse a cell, the about page, and a
 * full auto-login ending in a subject switch. @Before marks storage mounted, sets firsk_start so
 * the first-start guide is skipped, and remembers a subject so UIStart opens the home. started
 * drains pending intents, gridIndex and option find entries by string resource, and next polls for
 * the screen the home starts while it waits on the server. bank unpacks a full question bank so
 * the start's check finds it current.
 */
package com.fenvatec.ksbao.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;

import com.fenvatec.dictionary_zhichengyingyu.activity.MainActivity;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.AppTestBase;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.model.PracticeMode;
import com.fenvatec.ksbao.ui.*;
import com.fenvatec.ksbao.util.ZipExtractor;
import com.fenvatec.ksbao.ui.UIAboutUs;
import com.fenvatec.ksbao.ui.UIActivation;
import com.fenvatec.ksbao.ui.UINoticePemt;
import com.fenvatec.ksbao.ui.UIStart;
import com.fenvatec.ksbao.ui.UISubjectCategory;
import com.fenvatec.ksbao.ui.UISubjectCenter;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

import stubserver.QuestionBank;
import stubserver.UpdateApi;

public class SubjectCenterTest extends AppTestBase {

	@Before
	public void rememberSubject() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// StartTest shows a start without this key opens the guide; with it set, UIStart skips the
		// guide.
		app().setConfig("firsk_start", "false");
		app().setConfig("subject_name", "职称英语综合类B级");
		app().setConfig("subject_ename", "ZCYY_ZHB");
		app().setConfig("cate_ename", "zhichengyingyu");
	}

	private UISubjectCenter home() {
		// advance(2500) moves the scheduler clock past UIStart's delay; follow then takes the home
		// it started, and idle lets the home's first requests return.
		UIStart start = Robolectric.buildActivity(UIStart.class).setup().get();
		advance(2500);
		UISubjectCenter home = follow(start, UISubjectCenter.class);
		idle(1500);
		return home;
	}

	private static List<String> started(Activity a) {
		// Drains every pending intent, so a later call sees only screens started after this one;
		// tests also call it just to clear the queue.
		List<String> names = new ArrayList<>();
		for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null;)
			names.add(i.getComponent().getClassName());
		return names;
	}

	private static int gridIndex(UISubjectCenter home, int stringId) {
		// Matches each cell by the label its adapter view renders, so these tests do not depend on
		// the grid's order.
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		String name = home.getString(stringId);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			android.view.View v = grid.getAdapter().getView(i, null, grid);
			if (name.equals(((android.widget.TextView) v.findViewById(R.id.gridview_name)).getText().toString()))
				return i;
		}
		throw new AssertionError(name + " not in grid");
	}

	private static void cell(UISubjectCenter home, int name) {
		int i = gridIndex(home, name);
		((GridView) home.findViewById(R.id.gridview)).performItemClick(null, i, i);
	}

	private static void option(UISubjectCenter home, int name) {
		ListView options = (ListView) home.findViewById(R.id.userMenu_lvMore);
		// Items are Maps whose "id" holds the string resource; there is no break, so every
		// matching row is clicked.
		for (int i = 0; i < options.getAdapter().getCount(); i++)
			if (Integer.valueOf(name).equals(((Map) options.getAdapter().getItem(i)).get("id")))
				options.performItemClick(null, i, i);
	}

	/** The next screen the home starts (waiting for the server's reply), of the expected class. */
	private static Intent next(Activity a, Class<?> expected) {
		Intent i = null;
		// Polls up to 200 times at 50 ms; if nothing starts, null is compared with the expected
		// name, so the failure names the class that was expected.
		for (int n = 0; n < 200 && (i = shadowOf(a).getNextStartedActivity()) == null; n++)
			idle(50);
		assertEquals(expected.getName(), i == null ? null : i.getComponent().getClassName());
		return i;
	}

	private static String message() {
		// Runs pending main-looper tasks first so a dialog posted by a click exists before its
		// message is read.
		ShadowLooper.idleMainLooper();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The subject's question bank as the update path leaves it. */
	private void bank() throws Exception {
		// Builds a full package for the remembered subject, unpacks it with GBK entry names under
		// the data path plus the cate_ename folder, and turns off incremental updates so the bank
		// stays current.
		File zip = QuestionBank.buildFullPackage("ZCYY_ZHB", Files.createTempDirectory("bank").toFile());
		ZipExtractor.unzip(zip.getPath(), AppContext.getAppDataPath() + "zhichengyingyu", "GBK");
		server.api(UpdateApi.class).incrementPublished = false;
	}

	/**
	 * The trial prompt that paid cells show to a subject that is not activated.
	 */
	static final String TRIAL = "试用版不能使用该功能，如想使用此功能，请立即充值。感谢您的使用！";

	@Test
	public void homeFromStartWithNoticesAndTitle() {
		UISubjectCenter home = home();
		assertTrue(home.getTitleView().getText().toString().startsWith("(职称英语综合类B级)"));
		// The home grid holds 14 cells.
		assertEquals(14, ((GridView) home.findViewById(R.id.gridview)).getAdapter().getCount());
		List<String> opened = new ArrayList<>();
		// The notice screen starts only after the notices arrive, possibly among other screens, so
		// every started class is collected for up to 200 idles of 50 ms.
		for (int n = 0; n < 200 && !opened.contains(UINoticePemt.class.getName()); n++) {
			idle(50);
			opened.addAll(started(home));
		}
		assertTrue(opened.contains(UINoticePemt.class.getName()));
		assertFalse(app().getSession().getSubject().getNotices().isEmpty());
		// the pop-up lists the notices; its button closes it
		UINoticePemt notices = launch(UINoticePemt.class, new Intent(home, UINoticePemt.class));
		ListView list = (ListView) notices.findViewById(R.id.listView1);
		// The server's notices give 2 rows, and the first row's notice_serial shows its title.
		assertEquals(2, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("2026年职称英语考试安排", ((android.widget.TextView) row.findViewById(R.id.notice_serial)).getText().toString());
		notices.findViewById(R.id.button1).performClick();
		assertTrue(notices.isFinishing());
	}

	@Test
	public void gridGatesRefuseInOrder() {
		UISubjectCenter home = home(); // no question bank yet: the start's check opens UIUpdate
		// Waits until the start's bank check has opened UIUpdate; this also drains the queue
		// before the gate checks.
		for (int n = 0; n < 200 && !started(home).contains(UIUpdate.class.getName()); n++)
			idle(50);
		UpdateApi update = server.api(UpdateApi.class);
		// no network: only the network dialog
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		// Removing the active network makes the activation cell show only the network dialog; the
		// saved info is restored right after.
		shadowOf(cm).setActiveNetworkInfo(null);
		cell(home, R.string.home_activation);
		assertEquals("网络无法连接，请检查网络配置。", message());
		shadowOf(cm).setActiveNetworkInfo(net);
		// a pending required update comes before the login: the bank is checked again → UIUpdate
		int checks = update.checks.size();
		app().getSession().getSubject().setHasUpdate(true);
		cell(home, R.string.home_chapter_exercises);
		next(home, UIUpdate.class);
		assertEquals(checks + 1, update.checks.size());
		app().getSession().getSubject().setHasUpdate(false);
		// login: the dialog's button opens UILogin
		cell(home, R.string.home_activation);
		assertEquals("该功能需要登录后才能使用，请登录", message());
		// The login dialog's positive button starts UILogin.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(UILogin.class.getName(), started(home).get(0));

		// logged in (set by the test): activation needs no bank; the other cells check the missing bank → UIUpdate
		app().getSession().setLoggedIn(true);
		cell(home, R.string.home_activation);
		assertEquals(UIActivation.class.getName(), started(home).get(0));
		cell(home, R.string.home_chapter_exercises);
		next(home, UIUpdate.class);
		// Each bank check from a cell adds one request, so two in total since checks was read.
		assertEquals(checks + 2, update.checks.size());
	}

	@Test
	public void everyCellAndOptionReachesItsTarget() throws Exception {
		bank();
		UISubjectCenter home = home();
		// With the bank unpacked, the start's check opens no UIUpdate.
		assertFalse(started(home).contains(UIUpdate.class.getName())); // the bank is up to date
		app().getSession().setLoggedIn(true);
		// cells and targets are parallel arrays: the cell at each index must open the class at the
		// same index.
		int[] cells = { R.string.home_dictionary, R.string.home_exam_guide, R.string.home_test_top, R.string.home_learnchoose,
				R.string.home_my_note, R.string.home_statis_analysis, R.string.standalone_presentation, R.string.advertising_center };
		Class<?>[] targets = { MainActivity.class, UIExamGuide.class, UITestRanking.class, UILearnchoose.class,
				UIMyAllNote.class, UIStatisticalAnalysis.class, UIStandalonePre.class, UIAdvertising.class };
		for (int i = 0; i < cells.length; i++) {
			cell(home, cells[i]);
			next(home, targets[i]);
		}
		cell(home, R.string.home_chapter_exercises);
		Intent chapters = next(home, UISelectChapter.class);
		// Chapter exercises are started with PracticeMode.Exercise and testKind 1.
		assertEquals(PracticeMode.Exercise, chapters.getSerializableExtra("examMode"));
		assertEquals(1, chapters.getIntExtra("testKind", 0));
		// the video lessons get the subject's end time: none for a user who bought nothing
		cell(home, R.string.home_free_calsses);
		Intent videos = next(home, UIVideoList.class);
		assertTrue(videos.hasExtra("subjectEndTime"));
		// The extra is present but null for a user with no purchase.
		assertEquals(null, videos.getStringExtra("subjectEndTime"));

		// not activated: the paid cells and 查找试题 refuse with the recharge prompt, which opens UIActivation
		for (int paid : new int[] { R.string.home_simulation_exam, R.string.home_random_exercises, R.string.home_lecture_teaching }) {
			cell(home, paid);
			assertEquals(TRIAL, message());
		}
		option(home, R.string.umenu_find_test);
		assertEquals(TRIAL, message());
		// The trial dialog's negative button opens UIActivation.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(UIActivation.class.getName(), started(home).get(0));

		// Parallel arrays again: each option must open the screen at the same index.
		int[] options = { R.string.umenu_setting, R.string.umenu_feedback, R.string.umenu_advertising_center };
		Class<?>[] screens = { UISoftwareSetup.class, UIFeedback.class, UIAdvertising.class };
		for (int i = 0; i < options.length; i++) {
			option(home, options[i]);
			next(home, screens[i]);
		}
		option(home, R.string.umenu_check_update);
		// The update reply is asynchronous, so the latest dialog's message is polled up to 100
		// times.
		for (int n = 0; n < 100 && !"已经是最新版本".equals(message()); n++)
			idle(50);
		assertEquals("已经是最新版本", message());
	}

	@Test
	public void slidingMenuTogglesAndOpensAbout() {
		UISubjectCenter home = home();
		started(home);
		// The menu starts closed; the right title button opens it, and a full back key press, down
		// then up, closes it.
		assertFalse(home.getSlidingMenu().isMenuShowing());
		home.getTitleRightButton().performClick();
		assertTrue(home.getSlidingMenu().isMenuShowing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(home.getSlidingMenu().isMenuShowing());

		ListView options = (ListView) home.findViewById(R.id.userMenu_lvMore);
		// Position 6 opens UIAboutUs; position 0 opens subject selection with the home extra set
		// to true.
		options.performItemClick(null, 6, 6);
		assertEquals(UIAboutUs.class.getName(), started(home).get(0));
		options.performItemClick(null, 0, 0);
		Intent choose = shadowOf(home).getNextStartedActivity();
		assertEquals(UISubjectCategory.class.getName(), choose.getComponent().getClassName());
		assertTrue(choose.getBooleanExtra("home", false));
	}

	@Test
	public void aboutPageLoadsBundledHtmlAfterServerCheck() {
		UIAboutUs about = Robolectric.buildActivity(UIAboutUs.class).setup().get();
		idle(1500);
		android.webkit.WebView web = (android.webkit.WebView) about.findViewById(R.id.wv_aboutUs);
		// After the server check, the web view's last loaded URL, once trimmed, is the bundled
		// about page.
		assertEquals("file:///android_asset/html/about_us.html", shadowOf(web).getLastLoadedUrl().trim());
	}

	private void order(String no, String code) {
		// A paid and active order for the test user and the given subject code, stored under its
		// number so the server treats that subject as bought.
		stubserver.StartApi.Order bought = new stubserver.StartApi.Order();
		bought.no = no;
		bought.userName = "alice";
		bought.code = code;
		bought.paid = true;
		bought.active = true;
		server.api(stubserver.StartApi.class).orders.put(bought.no, bought);
	}

	/** alice bought both subjects (set by the test): the paid cells open, then she switches subject. */
	@Test
	public void autoLoginActivatedCellsThenSwitchSubjectFromMenu() throws Exception {
		// An account whose password matches the saved config, so auto-login with the remembered
		// credentials succeeds.
		stubserver.State.Account alice = new stubserver.State.Account();
		alice.id = 7;
		alice.userName = "alice";
		alice.password = "secret";
		server.state().accounts.put("alice", alice);
		order("KS1", "ZCYY_ZHB");
		order("KS2", "ZCYY_LGB");
		app().setConfig("auto_login", "true");
		app().setConfig("username", "alice");
		app().setConfig("password", "secret");
		app().setConfig("remb_pwd", "true");
		bank();

		UISubjectCenter home = home();
		ListView subjects = (ListView) home.findViewById(R.id.userMenu_lvSubject);
		// Waits up to 40 idles of 250 ms for the subject list to fill and the session subject to
		// become activated.
		for (int i = 0; i < 40 && (subjects.getAdapter() == null || !app().getSession().getSubject().isActivated()); i++)
			idle(250);
		assertTrue(app().getSession().isLogin());
		assertTrue(app().getSession().getSubject().isActivated());
		started(home);
		cell(home, R.string.home_simulation_exam);
		// The simulation exam is started with testKind 9.
		assertEquals(9, next(home, UIExamination.class).getIntExtra("testKind", 0));
		cell(home, R.string.home_lecture_teaching);
		next(home, UILectrueATeaching2.class);
		option(home, R.string.umenu_find_test);
		next(home, UILookForQuestions.class);
		cell(home, R.string.home_free_calsses);
		// The video list now gets a non-null end time for the bought subject.
		assertEquals("2016-04-29", next(home, UIVideoList.class).getStringExtra("subjectEndTime"));
		cell(home, R.string.home_random_exercises);
		Intent random = next(home, UITestPager.class);
		// Random exercises open UITestPager with a paper of type 12.
		assertEquals(12, ((Paper) random.getSerializableExtra("examPaper")).getType());

		// the pager's settings: keep the screen on and night mode, applied to the open pager
		org.robolectric.android.controller.ActivityController<UITestPager> pager = Robolectric.buildActivity(UITestPager.class, random).setup();
		pager.get().findViewById(R.id.custom_title_left_btn).performClick();
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_t_setting).performClick();
		Intent settings = shadowOf(pager.get()).getNextStartedActivity();
		while (!settings.getComponent().getClassName().equals(UISoftwareSetup.class.getName()))
			settings = shadowOf(pager.get()).getNextStartedActivity();
		UISoftwareSetup setup = launch(UISoftwareSetup.class, settings);
		// Opened from the pager, the setup screen hides the clear-data row.
		assertEquals(android.view.View.GONE, setup.findViewById(R.id.lay_clearData).getVisibility());
		setup.findViewById(R.id.lay_chang_liang_screen).performClick();
		setup.findViewById(R.id.lay_night_mode).performClick();
		setup.onBackClick(null);
		// Night mode stores the font colour as the int value of #366ba6.
		assertEquals(String.valueOf(android.graphics.Color.parseColor("#366ba6")), app().getConfig("font_color"));
		// Pausing and resuming the pager applies the new settings, after which the keep-screen-on
		// wake lock is held.
		pager.pause().resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

		int row = 0;
		// Finds the row whose text contains the second subject's code; confirming the dialog
		// switches session, config and title to that subject.
		while (!subjects.getAdapter().getItem(row).toString().contains("ZCYY_LGB"))
			row++;
		subjects.performItemClick(null, row, row);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		idle(1000);
		assertEquals("ZCYY_LGB", app().getSession().getSubject().getCode());
		assertEquals("ZCYY_LGB", app().getConfig("subject_ename"));
		String title = home.getTitleView().getText().toString();
		assertTrue(title, title.contains("职称英语理工类B级"));
	}
}
