package com.fenvatec.ksbao.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;

import com.fenvatec.ksbao.AppTestBase;
import com.fenvatec.ksbao.ui.UIAboutUs;
import com.fenvatec.ksbao.ui.UIActivation;
import com.fenvatec.ksbao.ui.UINoticePemt;
import com.fenvatec.ksbao.ui.UIStart;
import com.fenvatec.ksbao.ui.UISubjectCategory;
import com.fenvatec.ksbao.ui.UISubjectCenter;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class SubjectCenterTest extends AppTestBase {

	@Before
	public void rememberSubject() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app().setConfig("firsk_start", "false");
		app().setConfig("subject_name", "职称英语综合类B级");
		app().setConfig("subject_ename", "ZCYY_ZHB");
		app().setConfig("cate_ename", "zhichengyingyu");
	}

	private UISubjectCenter home() {
		UIStart start = Robolectric.buildActivity(UIStart.class).setup().get();
		advance(2500);
		UISubjectCenter home = follow(start, UISubjectCenter.class);
		idle(1500);
		return home;
	}

	private static List<String> started(Activity a) {
		List<String> names = new ArrayList<>();
		for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null;)
			names.add(i.getComponent().getClassName());
		return names;
	}

	private static int gridIndex(UISubjectCenter home, int stringId) {
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		String name = home.getString(stringId);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			android.view.View v = grid.getAdapter().getView(i, null, grid);
			if (name.equals(((android.widget.TextView) v.findViewById(R.id.gridview_name)).getText().toString()))
				return i;
		}
		throw new AssertionError(name + " not in grid");
	}

	@Test
	public void homeFromStartWithNoticesAndTitle() {
		UISubjectCenter home = home();
		assertTrue(home.getTitleView().getText().toString().startsWith("(职称英语综合类B级)"));
		assertEquals(14, ((GridView) home.findViewById(R.id.gridview)).getAdapter().getCount());
		assertTrue(started(home).contains(UINoticePemt.class.getName()));
		assertFalse(app().getSession().getSubject().getNotices().isEmpty());
	}

	@Test
	public void gridGatesAskForLogin() {
		UISubjectCenter home = home();
		started(home);
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		int i = gridIndex(home, R.string.home_activation);
		grid.performItemClick(null, i, i);
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(login.isShowing());
		assertTrue(started(home).isEmpty());

		// logged in (set by the test), activation opens; activated features still refuse
		app().getSession().setLoggedIn(true);
		grid.performItemClick(null, i, i);
		assertEquals(UIActivation.class.getName(), started(home).get(0));
	}

	@Test
	public void slidingMenuTogglesAndOpensAbout() {
		UISubjectCenter home = home();
		started(home);
		assertFalse(home.m().h());
		home.l().performClick();
		assertTrue(home.m().h());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(home.m().h());

		ListView options = (ListView) home.findViewById(R.id.userMenu_lvMore);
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
		assertEquals("file:///android_asset/html/about_us.html", shadowOf(web).getLastLoadedUrl().trim());
	}

	@Test
	public void autoLoginThenSwitchSubjectFromMenu() {
		stubserver.State.Account alice = new stubserver.State.Account();
		alice.id = 7;
		alice.userName = "alice";
		alice.password = "secret";
		server.state().accounts.put("alice", alice);
		stubserver.StartApi.Order bought = new stubserver.StartApi.Order();
		bought.no = "KS1";
		bought.userName = "alice";
		bought.code = "ZCYY_LGB";
		bought.paid = true;
		bought.active = true;
		server.api(stubserver.StartApi.class).orders.put(bought.no, bought);
		app().setConfig("auto_login", "true");
		app().setConfig("username", "alice");
		app().setConfig("password", "secret");
		app().setConfig("remb_pwd", "true");

		UISubjectCenter home = home();
		ListView subjects = (ListView) home.findViewById(R.id.userMenu_lvSubject);
		for (int i = 0; i < 40 && subjects.getAdapter() == null; i++)
			idle(250);
		assertTrue(app().getSession().isLogin());
		assertEquals(1, subjects.getAdapter().getCount());
		subjects.performItemClick(null, 0, 0);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		idle(1000);
		assertEquals("ZCYY_LGB", app().getSession().getSubject().getCode());
		assertEquals("ZCYY_LGB", app().getConfig("subject_ename"));
		String title = home.getTitleView().getText().toString();
		assertTrue(title, title.contains("职称英语理工类B级"));
	}
}
