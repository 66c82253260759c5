/*
 * Drives the question-bank update flow screen by screen, then checks what it leaves on disk and in
 * the database. Each test sets the subject in config and storage in @Before, reaches
 * UISubjectCenter through home(), picks up the UIUpdate it starts with openUpdate(), confirms with
 * accept() and polls with waitFor(). The server's UpdateApi records what the app asked for: checks
 * with their max_batchid, Range headers and downloaded names. Its flags shape its answers, so a
 * test sets them before home() and reads the records afterward. top() must name a screen before
 * that screen is built, since Robolectric lists no running tasks.
 */
package com.fenvatec.ksbao.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.AppTestBase;
import com.fenvatec.ksbao.request.ExamDatabase;
import com.fenvatec.ksbao.ui.UISelectChapter;
import com.fenvatec.ksbao.ui.UIStart;
import com.fenvatec.ksbao.ui.UISubjectCenter;
import com.fenvatec.ksbao.ui.UIUpdate;
import com.fenvatec.ksbao.util.ZipExtractor;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import stubserver.QuestionBank;
import stubserver.UpdateApi;

/**
 * The question bank: check, download (with resume), install, open; increment; up to date; broken download;
 * image packages and a new app, in UpdateComparator's order.
 */
public class UpdateTest extends AppTestBase {
	/**
	 * Subject code: the database is CODE.db, and the packages expected are CODE_full.zip,
	 * CODE_2.db and CODE_img_N.zip.
	 */
	static final String CODE = "ZCYY_ZHB";

	UpdateApi api;

	@Before
	public void rememberSubject() {
		// External storage is mounted and given 100000 blocks, all free and available, before any
		// screen is built.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		// The subject's name, code and category go into config before home(); the category and
		// code also make up dbPath().
		app().setConfig("firsk_start", "false");
		app().setConfig("subject_name", "职称英语综合类B级");
		app().setConfig("subject_ename", CODE);
		app().setConfig("cate_ename", "zhichengyingyu");
		api = server.api(UpdateApi.class);
	}

	/**
	 * For example, the app data path followed by zhichengyingyu/ZCYY_ZHB.db; the zip packages are
	 * looked for in the same folder.
	 */
	static String dbPath() {
		return AppContext.getAppDataPath() + "zhichengyingyu" + File.separator + CODE + ".db";
	}

	/** What getRunningTasks reports on a device (Robolectric reports none): the screen on top. */
	void top(Class<?> screen) {
		// Replaces the task list with one task whose top activity is screen, so each call
		// overrides the last.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app(), screen);
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	/**
	 * top is set first so the task list already names UISubjectCenter; advance(2500) moves the
	 * clock on before follow picks up the screen UIStart started, and idle(1500) gives that screen
	 * time to run before the caller looks at it.
	 */
	UISubjectCenter home() {
		top(UISubjectCenter.class);
		UIStart start = Robolectric.buildActivity(UIStart.class).setup().get();
		advance(2500);
		UISubjectCenter home = follow(start, UISubjectCenter.class);
		idle(1500);
		return home;
	}

	/** The UIUpdate the home opened, created, with its offer dialog shown. */
	ActivityController<UIUpdate> openUpdate(UISubjectCenter home) {
		// Polls for up to 10 s of wall time, draining every intent home started; any that is not
		// for UIUpdate is dropped from the queue.
		Intent next = null;
		long end = System.currentTimeMillis() + 10000;
		while (next == null && System.currentTimeMillis() < end) {
			idle(50);
			for (Intent i; next == null && (i = shadowOf(home).getNextStartedActivity()) != null;)
				if (i.getComponent().getClassName().equals(UIUpdate.class.getName()))
					next = i;
		}
		assertTrue("UIUpdate opened", next != null);
		// Built from the captured intent so its extras reach UIUpdate, with the task list naming
		// it first.
		top(UIUpdate.class);
		ActivityController<UIUpdate> update = Robolectric.buildActivity(UIUpdate.class, next).setup();
		idle(1000);
		return update;
	}

	/** 开始更新, then 继续 on the no-Wi-Fi warning. */
	static void accept(String offer) {
		// the offer shows once UIUpdate's own check is answered
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains(offer));
		// The first positive button answers the offer; after idle(100), the newest dialog is the
		// network warning, whose positive button is pressed next.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Polls the condition for up to 30 s of wall time and fails the test if it still does not
	 * hold; the extra idle(300) lets what follows the condition run before the caller asserts.
	 */
	static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end)
			idle(50);
		assertTrue(done.getAsBoolean());
		idle(300);
	}

	/**
	 * Each cell view is built from the adapter to read gridview_name and compare it with the
	 * string resource; a match is clicked with its position as id, and no match throws an
	 * AssertionError naming the label.
	 */
	static void click(UISubjectCenter home, int name) {
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			TextView v = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.gridview_name);
			if (v.getText().toString().equals(home.getString(name))) {
				grid.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no grid cell " + home.getString(name));
	}

	/**
	 * The app's ExamDatabase, read to compare question content with what QuestionBank publishes.
	 */
	ExamDatabase bank() {
		return (ExamDatabase) app().getComponent(ExamDatabase.class);
	}

	@Test
	public void freshInstallDownloadsTheBankAndTheGridOpens() throws Exception {
		UISubjectCenter home = home();
		// With no database yet, the start-up check sends -1 as max_batchid.
		assertEquals(-1, (int) api.checks.get(0));
		UIUpdate update = openUpdate(home).get();
		accept("完整题库");
		waitFor(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));

		assertTrue(update.isFinishing());
		assertTrue(new File(dbPath()).exists());
		// The downloaded zip is gone once installed, while its picture is in the image dir.
		assertFalse(new File(new File(dbPath()).getParent(), CODE + "_full.zip").exists());
		assertTrue(new File(app().getImageDir(), "示意图.png").exists());
		// The last Range header asks from byte 0, as nothing partial was on disk.
		assertEquals("bytes=0-", api.ranges.get(api.ranges.size() - 1));
		assertFalse(app().getSession().getSubject().hasUpdate());
		// the full bank and its increment: every question the stub serves is held
		for (QuestionBank.Question q : QuestionBank.get().currentQuestions())
			assertEquals(q.content.toString(), bank().getTestContent(q.aid).toString());

		// the grid's cells open now (login set by the test)
		app().getSession().setLoggedIn(true);
		click(home, R.string.home_chapter_exercises);
		assertEquals(UISelectChapter.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void incrementMergesWithResumeThenUpToDate() throws Exception {
		// the full bank as the first download leaves it
		File dir = new File(dbPath()).getParentFile();
		// Builds the full package in a temp dir and unpacks it with GBK names into the subject's
		// folder, so the bank holds batch 1 before the app starts.
		File zip = QuestionBank.buildFullPackage(CODE, Files.createTempDirectory("bank").toFile());
		ZipExtractor.unzip(zip.getPath(), dir.getPath(), "GBK");
		// cutNext makes the next download stop after 1000 bytes, which the resume assertion below
		// relies on.
		api.cutNext = 1000;

		UISubjectCenter home = home();
		// The check now sends 1, the batch the unpacked bank holds.
		assertEquals(1, (int) api.checks.get(0));
		ActivityController<UIUpdate> update = openUpdate(home);
		accept("题库更新");
		waitFor(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
		update.pause().stop().destroy();
		// the first download stopped after 1000 bytes and resumed from there
		assertTrue(api.ranges.toString(), api.ranges.contains("bytes=1000-"));

		QuestionBank seed = QuestionBank.get();
		// Questions the increment deletes read back as null; every increment question reads back
		// with its new content.
		for (int aid : seed.deleted)
			assertNull(bank().getTestContent(aid));
		for (QuestionBank.Question q : seed.incrementQuestions)
			assertEquals(q.content.toString(), bank().getTestContent(q.aid).toString());

		// After the increment, the check sends 2: batch 1 plus the _2.db increment.
		assertEquals(2, checkedUpToDate(home));
	}

	/** Menu: check for updates → "已经是最新版本"; the max_batchid that check sent. */
	int checkedUpToDate(UISubjectCenter home) {
		// home goes back on top and the check count is noted first, so the new check is
		// api.checks.get(checks). The menu row is found by its "id" entry matching
		// umenu_check_update.
		top(UISubjectCenter.class);
		int checks = api.checks.size();
		ListView options = (ListView) home.findViewById(R.id.userMenu_lvMore);
		for (int i = 0; i < options.getAdapter().getCount(); i++)
			if (Integer.valueOf(R.string.umenu_check_update).equals(((Map) options.getAdapter().getItem(i)).get("id")))
				options.performItemClick(null, i, i);
		waitFor(() -> api.checks.size() > checks);
		assertEquals("已经是最新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		return api.checks.get(checks);
	}

	@Test
	public void brokenDownloadReportsItsErrorAndTheGridAsksAgain() {
		// broken makes the size probes fail, so no package is downloaded.
		api.broken = true;
		UISubjectCenter home = home();
		ActivityController<UIUpdate> update = openUpdate(home);
		accept("完整题库");
		waitFor(() -> update.get().isFinishing());
		assertEquals("获取下载信息失败，请检查网络后重试。", ShadowToast.getTextOfLatestToast());
		// six size probes for the full bank, then one for the increment (FileSizeTask shares its retry count)
		assertEquals(7, api.ranges.size());
		assertFalse(new File(dbPath()).exists());

		// the bank is still missing: a grid cell checks again and opens UIUpdate
		update.pause().stop().destroy();
		top(UISubjectCenter.class);
		app().getSession().setLoggedIn(true);
		click(home, R.string.home_chapter_exercises);
		idle(1000);
		// Three checks: the start-up one, UIUpdate's own, and the one the grid cell makes.
		assertEquals(3, api.checks.size());
		assertEquals(UIUpdate.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/** The offer dialog's list, e.g. "完整题库：…|题库图片：2张". */
	static String offered() {
		// Drops the heading and the first number, then turns each further newline-numbered entry
		// into "|". For example, "更新内容：" + newline + "  1.A" + newline + "  2.B" becomes "A|B".
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.replaceFirst("更新内容：\\n  1\\.", "").replaceAll("\\n  \\d\\.", "|");
	}

	@Test
	public void imagePackagesAndTheAppComeInOrderAndTheAppGoesToTheInstaller() throws Exception {
		// Both flags add two image batches and a new app to the offer, listed after the bank and
		// its increment.
		api.imagesPublished = true;
		api.apkPublished = true;
		UISubjectCenter home = home();
		ActivityController<UIUpdate> update = openUpdate(home);
		assertTrue(offered(), offered().matches("完整题库：.*\\|题库更新：.*\\|题库图片：2张\\|题库图片：1张\\|新版主程序"));
		accept("完整题库");
		waitFor(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));

		// 6, 1, then the image batches oldest first (the newer image wins), then the app
		assertEquals(Arrays.asList(CODE + "_full.zip", CODE + "_2.db", CODE + "_img_1.zip", CODE + "_img_2.zip", "android-ksbao.apk"),
				api.downloads);
		// Batch 2 was unpacked after batch 1, so 示意图.png holds batch 2's bytes, while q2001.png
		// keeps batch 1's.
		Map<Integer, Map<String, byte[]>> images = QuestionBank.imageUpdates();
		File dir = new File(app().getImageDir());
		assertArrayEquals(images.get(2).get("示意图.png"), Files.readAllBytes(new File(dir, "示意图.png").toPath()));
		assertArrayEquals(images.get(1).get("q2001.png"), Files.readAllBytes(new File(dir, "q2001.png").toPath()));
		assertTrue(new File(dir, "q1003.png").exists());
		// The image zip is removed after unpacking.
		assertFalse(new File(new File(dbPath()).getParent(), CODE + "_img_1.zip").exists());

		File apk = new File(AppContext.getAppDataPath() + "android-ksbao.apk");
		assertArrayEquals(UpdateApi.apk(), Files.readAllBytes(apk.toPath()));
		// Drains the app's started intents until the ACTION_VIEW one, which must carry the apk
		// path and the package-archive type.
		Intent install = shadowOf(app()).getNextStartedActivity();
		while (install != null && !Intent.ACTION_VIEW.equals(install.getAction()))
			install = shadowOf(app()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());

		// all installed (the installer is not run here: the app stands as installed): the next check offers nothing
		update.pause().stop().destroy();
		// With the app no longer published, the check offers nothing and sends 2 again.
		api.apkPublished = false;
		assertEquals(2, checkedUpToDate(home));
	}

	@Test
	public void statusFourPutsTheAppFirst() {
		api.imagesPublished = true;
		api.apkPublished = true;
		// apkFirst puts the new app at the head of the offer, ahead of the bank.
		api.apkFirst = true;
		openUpdate(home());
		assertTrue(offered(), offered().matches("新版主程序\\|完整题库：.*\\|题库图片：2张\\|题库图片：1张"));
	}
}
