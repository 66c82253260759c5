package com.fenvatec.ksbao.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.support.v4.view.ViewPager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.ksbao.AppTestBase;
import com.fenvatec.ksbao.base.UserSession;
import com.fenvatec.ksbao.model.CatalogEntry;
import com.fenvatec.ksbao.model.PracticeMode;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.model.TestType;
import com.fenvatec.ksbao.request.ExamDatabase;
import com.fenvatec.ksbao.ui.UIChapterCategory;
import com.fenvatec.ksbao.ui.UISelectChapter;
import com.fenvatec.ksbao.ui.UISubjectCenter;
import com.fenvatec.ksbao.ui.UITestPager;
import com.fenvatec.ksbao.ui.UITestResult;
import com.fenvatec.ksbao.ui.adapter.TestPagerAdapter;
import com.fenvatec.ksbao.util.ZipExtractor;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.File;
import java.lang.reflect.Proxy;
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
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubserver.ExamApi;
import stubserver.QuestionBank;
import stubserver.StubServer;

/** A subject with its question bank downloaded (the full package unzipped where the update path leaves it, the increment merged), a logged-in user. */
public abstract class PracticeBase extends AppTestBase {

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the bank as the update path leaves it: the full package unzipped into the app's folder
		File dir = new File(com.fenvatec.ksbao.AppContext.getAppDataPath() + "zhichengyingyu");
		File zip = QuestionBank.buildFullPackage("zcyy", new File(app().getCacheDir(), "server"));
		File local = new File(dir, zip.getName());
		dir.mkdirs();
		Files.copy(zip.toPath(), local.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		ZipExtractor.unzip(local.getPath(), dir.getPath(), "GBK");
		ZipExtractor.unzip(new File(dir, "ImgDir_zcyy.zip").getPath(), new File(app().getFilesDir(), "zcyy_Imgs").getPath(), "GBK");
		CatalogEntry subject = new CatalogEntry();
		subject.setCode("zcyy");
		subject.setName("职称英语");
		subject.setDescription("zhichengyingyu");
		subject.setIcon(new File(dir, "zcyy.db").getPath());
		UserSession session = app().getSession();
		session.setProfile(subject);
		((ExamDatabase) app().getComponent(ExamDatabase.class)).syncDatabase(
				QuestionBank.buildIncrementPackage("zcyy", new File(app().getCacheDir(), "server")).getPath());
		Subject user = new Subject();
		user.setId("7");
		user.setName("zhang");
		session.setUser(user);
		session.setLoggedIn(true);
		hostTabs();
	}

	/**
	 * The tab hosts (UILearnchoose, UITestRanking) start their tabs through LocalActivityManager →
	 * ActivityThread.startActivityNow → performLaunchActivity, which on SDK 35 first asks
	 * SdkSandboxActivityAuthority.isSdkSandboxActivityIntent(mSystemContext, intent). Robolectric
	 * leaves the ActivityThread's mSystemContext null (NPE) and its IPackageManager stand-in refuses
	 * getSdkSandboxPackageName (UnsupportedOperationException): give the thread a system context
	 * whose package manager answers that call as a device does.
	 */
	void hostTabs() throws Exception {
		Class<?> ipm = Class.forName("android.content.pm.IPackageManager");
		Object pm = ReflectionHelpers.callStaticMethod(android.app.ActivityThread.class, "getPackageManager");
		Object sandboxAware = Proxy.newProxyInstance(ipm.getClassLoader(), new Class<?>[] { ipm },
				(p, m, a) -> m.getName().equals("getSdkSandboxPackageName") ? "com.android.sdksandbox" : m.invoke(pm, a));
		android.content.Context system = app().createConfigurationContext(app().getResources().getConfiguration());
		ReflectionHelpers.setField(system, "mPackageManager", ReflectionHelpers.callConstructor(
				Class.forName("android.app.ApplicationPackageManager"),
				ClassParameter.from(Class.forName("android.app.ContextImpl"), system), ClassParameter.from(ipm, sandboxAware)));
		ReflectionHelpers.setField(android.app.ActivityThread.currentActivityThread(), "mSystemContext", system);
	}

	/** The home grid's cell clicked as the user does; the screen it opens. */
	<T extends Activity> T fromHome(int cell, Class<T> target) throws Exception {
		UISubjectCenter home = Robolectric.buildActivity(UISubjectCenter.class, new Intent(app(), UISubjectCenter.class)).setup().get();
		idle(500);
		shadowOf(home).clearNextStartedActivities();
		GridView grid = home.findViewById(R.id.gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (((com.fenvatec.ksbao.model.Badge) grid.getAdapter().getItem(i)).getLevel() == cell)
				grid.performItemClick(null, i, 0);
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		return follow(home, target);
	}

	/** A tab host's tab (clicked in its tab bar), as the child activity it runs. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T tab(ActivityGroup host, int position) {
		GridView bar = host.findViewById(R.id.tabGrid_gvTopBar);
		bar.performItemClick(null, position, 0);
		return (T) host.getLocalActivityManager().getCurrentActivity();
	}

	static void waitFor(BooleanSupplier done) throws Exception {
		waitFor(done, 3000);
	}

	static void clickDialog(int which) {
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		d.getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** UISelectChapter as the home cell home_chapter_exercises opens it, then a chapter's paper. */
	UITestPager openPaper(int button) throws Exception {
		return openPaper(button, 1);
	}

	/** Activation as the licence check reads it (set in test code only). */
	void activate() {
		app().getSession().getProfile().setExpanded(true);
	}

	/** position: flat position in the expanded first chapter (1 = 第一节, 2 = 第二节). */
	<T extends Activity> T openFromCategory(int button, int position, Class<T> target) throws Exception {
		return openFromCategory(button, 0, 0, position, target);
	}

	/** group: row of the top-level list; chapter: the chapter expanded under it; position: flat position. */
	<T extends Activity> T openFromCategory(int button, int group, int chapter, int position, Class<T> target) throws Exception {
		Intent intent = new Intent(app(), UISelectChapter.class);
		intent.putExtra("examMode", PracticeMode.Exercise);
		intent.putExtra("testKind", TestType.ChapterTest.getCode());
		UISelectChapter select = Robolectric.buildActivity(UISelectChapter.class, intent).setup().get();
		select.findViewById(button).performClick();
		UIChapterCategory category = follow(select, UIChapterCategory.class);
		ListView groups = category.findViewById(R.id.chapterCategory_listView);
		groups.performItemClick(groups.getAdapter().getView(group, null, groups), group, group);
		ExpandableListView sections = category.findViewById(R.id.chapterCategory_expandableListView);
		if (group == 0)
			assertEquals("第一章 词汇选项", ((com.fenvatec.ksbao.model.TreeNode) sections.getExpandableListAdapter().getGroup(0)).getName());
		sections.expandGroup(chapter);
		sections.performItemClick(null, position, 0);
		waitFor(() -> shadowOf(category).peekNextStartedActivity() != null
				|| !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
		if (shadowOf(category).peekNextStartedActivity() == null)
			clickDialog(DialogInterface.BUTTON_POSITIVE); // 试用版：免费试用
		return follow(category, target);
	}

	/** position: flat position in the expanded first chapter (1 = 第一节, 2 = 第二节). */
	UITestPager openPaper(int button, int position) throws Exception {
		UITestPager pager = openFromCategory(button, position, UITestPager.class);
		// the first section's prompt (UITopicprompt) opens over the first page
		Intent prompt = shadowOf(pager).getNextStartedActivity();
		assertEquals("com.fenvatec.ksbao.ui.UITopicprompt", prompt.getComponent().getClassName());
		return pager;
	}
}
