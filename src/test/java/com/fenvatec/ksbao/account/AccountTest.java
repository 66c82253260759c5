/*
 * Drives the app's account screens end to end under Robolectric against the stub server: log-in,
 * registration by phone and by e-mail, password recovery, security settings, profile edits, avatar
 * upload, and a tap on a question's image. Each test seeds accounts through AccountApi, opens a
 * screen with launch or openLogin, fills and taps it through the static type and click helpers,
 * and uses waitFor while HTTP replies arrive on the main looper. Assertions read both sides: the
 * app's session, config, views and started intents, and the server's State (codes, sessions) and
 * AccountApi records (accounts, mails, avatars). The @Before here runs after AppTestBase's, so the
 * server is already started and reset.
 */
package com.fenvatec.ksbao.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.net.Uri;
import android.widget.ListView;
import com.fenvatec.ksbao.ui.UICityList;
import com.fenvatec.ksbao.ui.UIGender;
import com.fenvatec.ksbao.ui.UIPersonalData;
import com.fenvatec.ksbao.ui.UIRegion;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import java.nio.file.Files;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import com.fenvatec.ksbao.common.HtmlImageHelper;
import com.fenvatec.ksbao.model.CatalogEntry;
import com.fenvatec.ksbao.ui.UIImageBrowse;
import com.fenvatec.ksbao.AppTestBase;
import com.fenvatec.ksbao.ui.UIChangePassword;
import com.fenvatec.ksbao.ui.UIEmail;
import com.fenvatec.ksbao.ui.UIEmailValidation;
import com.fenvatec.ksbao.ui.UIFindPassword;
import com.fenvatec.ksbao.ui.UIFindPhone;
import com.fenvatec.ksbao.ui.UILogin;
import com.fenvatec.ksbao.ui.UIPersonalCenter;
import com.fenvatec.ksbao.ui.UIPersonalDataAccording;
import com.fenvatec.ksbao.ui.UISecuritySettings;
import com.fenvatec.ksbao.ui.UIStart;
import com.fenvatec.ksbao.ui.widget.pull.PullToRefreshWebView;
import com.fenvatec.ksbao.ui.UIRegisterPass;
import com.fenvatec.ksbao.ui.UIRegisterPhone;
import com.fenvatec.ksbao.ui.UISubjectCenter;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.AccountApi;
import stubserver.State;

/** Log in and register by phone against the stub server. */
public class AccountTest extends AppTestBase {
	/**
	 * Handle on the stub server's account API, fetched again before every test because the server
	 * is reset each time.
	 */
	AccountApi accounts;

	@Before
	public void wifiAndAccounts() {
		accounts = server.api(AccountApi.class);
		// Sets a connected Wi-Fi network as the active one, so the app's connectivity checks see a
		// network before it sends requests.
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/**
	 * Five-second default; the base waitFor asserts the condition at the end and reports the
	 * latest toast if it still fails.
	 */
	static void waitFor(BooleanSupplier done) throws Exception {
		waitFor(done, 5000);
	}

	/**
	 * Returns null while no dialog has been shown, so equals checks inside waitFor simply stay
	 * false; a dialog without a message yields the string "null".
	 */
	static String alertText() {
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}

	/**
	 * Sets the text directly; nothing is idled, so work the screen posts from its text watchers
	 * runs only at the next looper idle.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Idles the main looper after the click so work the click posted runs before the next line; it
	 * does not wait for HTTP replies, which is what waitFor is for.
	 */
	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	// as the side menu of UISubjectCenter opens it
	UILogin openLogin() {
		// Built and resumed in one go, with a plain intent and no extras.
		return launch(UILogin.class, new Intent(app(), UILogin.class));
	}

	@Test
	public void logIn_refusesWrongPasswordThenKeepsSessionAndCookie() throws Exception {
		// Arguments are name, password, phone and e-mail, as the other tests use them; empty
		// strings leave phone and e-mail unset.
		accounts.addAccount("zhang", "secret1", "", "");
		// A cached head image in the per-user disk cache folder, so the login screen has a picture
		// to show once this user name is typed.
		File avatar = new File(app().getCacheDir(), "disk_cache_zhang/1.jpg");
		avatar.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(avatar)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		UILogin login = openLogin();
		// No user name yet, so the head image stays hidden until typing the name brings it up
		// after the looper idles.
		assertEquals(View.GONE, login.findViewById(R.id.imageView_head).getVisibility());
		type(login, R.id.autoCompleteTVName, "zhang");
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, login.findViewById(R.id.imageView_head).getVisibility());
		assertNotNull(((ImageView) login.findViewById(R.id.imageView_head)).getDrawable());
		type(login, R.id.etPassword, "wrong1");
		click(login, R.id.login);
		// Waits for the server's refusal toast; the session must stay logged out and the password
		// field is cleared.
		waitFor(() -> "用户名或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertTrue(!app().getSession().isLoggedIn());
		assertEquals("", ((TextView) login.findViewById(R.id.etPassword)).getText().toString());

		type(login, R.id.etPassword, "secret1");
		click(login, R.id.login);
		// A successful log-in finishes the login screen, which is the signal to check the session
		// and config.
		waitFor(login::isFinishing);
		assertTrue(app().getSession().isLoggedIn());
		assertEquals("1001", app().getSession().getUser().getId());
		// Log-in stores auto_login and the password in config; the next assertions check the
		// server kept exactly one session and the app kept the auth cookie.
		assertEquals("true", app().getConfig("auto_login"));
		assertEquals("secret1", app().getConfig("password"));
		assertEquals(1, server.state().sessions.size());
		assertTrue(app().getConfig("cookie_store").startsWith(".ASPXAUTH="));

		// remembered: the next login screen is filled in
		UILogin again = openLogin();
		// The fresh login screen reads the stored name and password back into its fields.
		assertEquals("zhang", ((TextView) again.findViewById(R.id.autoCompleteTVName)).getText().toString());
		assertEquals("secret1", ((TextView) again.findViewById(R.id.etPassword)).getText().toString());
	}

	/**
	 * Scans the server's code map for 36-character keys, the length of a GUID in its usual text
	 * form, which the captcha codes are stored under; phone keys are shorter. Returns the last
	 * such key in the map's iteration order, or null before any captcha was asked for.
	 */
	static String latestGuid(State state) {
		String guid = null;
		for (Map.Entry<String, String> e : state.codes.entrySet())
			if (e.getKey().length() == 36)
				guid = e.getKey();
		return guid;
	}

	@Test
	public void registerByPhone_threeStepsThenLoggedInAndHome() throws Exception {
		// An account that already owns this phone, so registering it must be refused.
		accounts.addAccount("13800000009", "secret1", "13800000009", "");
		UILogin login = openLogin();
		// The view with this id opens phone registration from the login screen.
		click(login, R.id.tvFeedback);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(UIRegisterPhone.class.getName(), next.getComponent().getClassName());
		UIRegisterPhone reg = Robolectric.buildActivity(UIRegisterPhone.class, next).setup().get();
		State state = server.state();
		// The registration screen asks the server for a captcha when it opens; the key only
		// appears once that request has been served.
		waitFor(() -> latestGuid(state) != null);

		// a taken phone is refused
		type(reg, R.id.registPass_etPass, "13800000009");
		// The right captcha with a taken phone: the refusal comes as a dialog, the SMS step stays
		// hidden and no SMS code is stored for that phone.
		type(reg, R.id.etVerification, state.codes.get(latestGuid(state)));
		click(reg, R.id.registPass_btnSubmit);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(View.GONE, reg.findViewById(R.id.lineyVerificationCode).getVisibility());
		assertTrue(!state.codes.containsKey("13800000009"));

		// step 1: free phone and the captcha kept by the server: an SMS code goes out
		type(reg, R.id.registPass_etPass, "13800000001");
		// The captcha typed earlier is still in its field, so only the phone changes for the
		// second submit.
		click(reg, R.id.registPass_btnSubmit);
		waitFor(() -> reg.findViewById(R.id.lineyVerificationCode).getVisibility() == View.VISIBLE);
		String sms = state.codes.get("13800000001");
		assertNotNull(sms);

		// step 2: a wrong SMS code stays, the right one opens the password step
		type(reg, R.id.registPass_etVerificationCode, "000000".equals(sms) ? "111111" : "000000");
		click(reg, R.id.registPass_btnSubmit);
		// A fixed pause then an idle, since the check is that nothing changes; waitFor would need
		// a condition that becomes true.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, reg.findViewById(R.id.lineayPasswordName).getVisibility());
		type(reg, R.id.registPass_etVerificationCode, sms);
		click(reg, R.id.registPass_btnSubmit);
		waitFor(() -> reg.findViewById(R.id.lineayPasswordName).getVisibility() == View.VISIBLE);

		// step 3: mismatched passwords are refused, then the account is made and logged in
		type(reg, R.id.registPass_etPassword, "newpass1");
		type(reg, R.id.registPass_etConfirimPass, "newpass2");
		click(reg, R.id.registPass_btnSubmit);
		// Asserted right after the click with no wait: mismatched passwords must not create the
		// account.
		assertEquals(null, accounts.find("13800000001"));
		type(reg, R.id.registPass_etConfirimPass, "newpass1");
		click(reg, R.id.registPass_btnSubmit);
		waitFor(() -> app().getSession().isLoggedIn());
		assertEquals("newpass1", accounts.find("13800000001").password);
		// Peeks rather than takes, so the started intent stays queued; the home screen must be the
		// one started after registration.
		waitFor(() -> {
			Intent home = shadowOf(reg).peekNextStartedActivity();
			return home != null && UISubjectCenter.class.getName().equals(home.getComponent().getClassName());
		});
		// The new phone number is remembered as the user name for the next log-in.
		assertEquals("13800000001", app().getConfig("username"));
	}

	@Test
	public void autoLoginOnHomeThenPersonalCentreAndLogOut() throws Exception {
		// The nickname set here is what the personal centre must later show after loading the
		// profile from the server.
		accounts.addAccount("zhang", "secret1", "", "").nickName = "小张";
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Config as a device has it after a first run with a subject chosen and a remembered
		// password, so the splash goes on to the home screen and logs in on its own.
		for (String[] kv : new String[][] { { "firsk_start", "false" }, { "subject_name", "职称英语综合类B级" },
				{ "subject_ename", "ZCYY_ZHB" }, { "cate_ename", "zhichengyingyu" }, { "username", "zhang" },
				{ "password", "secret1" }, { "remb_pwd", "true" }, { "auto_login", "true" } })
			app().setConfig(kv[0], kv[1]);
		UIStart start = Robolectric.buildActivity(UIStart.class).setup().get();
		// Moves the clock past the splash delay so the splash starts its next screen.
		advance(2500);
		UISubjectCenter home = follow(start, UISubjectCenter.class);
		waitFor(() -> app().getSession().isLoggedIn());
		idle(300);
		assertEquals(View.VISIBLE, home.findViewById(R.id.umenu_dlogin).getVisibility());
		// Auto log-in made exactly one session on the server.
		assertEquals(1, server.state().sessions.size());

		while (shadowOf(home).getNextStartedActivity() != null);
		click(home, R.id.umenu_dlogin);
		UIPersonalCenter centre = follow(home, UIPersonalCenter.class);
		waitFor(() -> "小张".equals(((TextView) centre.findViewById(R.id.textView_name)).getText().toString()));
		click(centre, R.id.security_settings);
		assertEquals(UISecuritySettings.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

		// Log-out asks for confirmation; accepting finishes the centre, clears the session, turns
		// auto_login off, drops the stored cookie and shows the log-in entry on the home screen.
		click(centre, R.id.quit_login);
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(centre.isFinishing());
		assertTrue(!app().getSession().isLoggedIn());
		assertEquals("false", app().getConfig("auto_login"));
		assertEquals(null, app().getConfig("cookie_store"));
		assertEquals(View.VISIBLE, home.findViewById(R.id.umenu_login).getVisibility());
	}

	@Test
	public void findPasswordByPhoneThenLogInWithTheNewOne() throws Exception {
		// The account owns this phone; the first try below uses a different, unregistered number.
		accounts.addAccount("li", "oldpass1", "13900000002", "");
		UILogin login = openLogin();
		click(login, R.id.tvFindpassword);
		UIFindPassword find = follow(login, UIFindPassword.class);
		State state = server.state();
		waitFor(() -> latestGuid(state) != null);
		type(find, R.id.etContent, "13900000003");
		type(find, R.id.etVerification1, state.codes.get(latestGuid(state)));
		click(find, R.id.btnBack);
		// An unregistered phone is refused with an alert and opens no further screen.
		waitFor(() -> "您输入的手机号码尚未注册".equals(alertText()));
		assertEquals(null, shadowOf(find).getNextStartedActivity());

		// Reads the captcha key again for the second try.
		waitFor(() -> latestGuid(state) != null);
		type(find, R.id.etContent, "13900000002");
		type(find, R.id.etVerification1, state.codes.get(latestGuid(state)));
		click(find, R.id.btnBack);
		// Both an SMS code stored for the phone and the next screen started are needed before
		// following it.
		waitFor(() -> state.codes.containsKey("13900000002") && shadowOf(find).peekNextStartedActivity() != null);
		UIFindPhone phone = follow(find, UIFindPhone.class);
		type(phone, R.id.etSMS, state.codes.get("13900000002"));
		type(phone, R.id.etNewPassword, "newpass3");
		click(phone, R.id.btnBack);
		waitFor(() -> "newpass3".equals(accounts.find("li").password));
		waitFor(() -> "修改成功".equals(alertText()));
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(phone.isFinishing());
		UILogin again = follow(phone, UILogin.class);
		type(again, R.id.autoCompleteTVName, "li");
		type(again, R.id.etPassword, "newpass3");
		click(again, R.id.login);
		waitFor(() -> app().getSession().isLoggedIn());
	}

	@Test
	public void registerByEmailThenResendAndActivationLink() throws Exception {
		UIRegisterPass reg = launch(UIRegisterPass.class, new Intent(app(), UIRegisterPass.class));
		type(reg, R.id.registPass_etPass, "wang@qq.com");
		type(reg, R.id.registPass_etPassword, "mailpass1");
		type(reg, R.id.registPass_etConfirimPass, "mailpass1");
		// E-mail registration leaves a pending account on the server and opens the validation
		// screen.
		click(reg, R.id.registPass_btnSubmit);
		waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
		assertTrue(accounts.pending.containsKey("wang@qq.com"));
		UIEmailValidation check = follow(reg, UIEmailValidation.class);
		TextView resend = (TextView) check.findViewById(R.id.bt_set);
		// Registration already sent one mail, so the first resend makes two.
		click(check, R.id.bt_set);
		waitFor(() -> accounts.mails.size() == 2);
		// After a second of clock the resend button shows its countdown text.
		advance(1000);
		assertTrue(resend.getText().toString().startsWith("请等待("));
		// A click during the 60-second lock sends nothing; after the clock passes the lock the
		// button text is restored and the count is still two.
		click(check, R.id.bt_set); // locked for 60 s
		advance(60000);
		assertEquals("重新发送邮件", resend.getText().toString());
		assertEquals(2, accounts.mails.size());
		// Once unlocked, a resend goes out again and makes three mails.
		click(check, R.id.bt_set);
		waitFor(() -> accounts.mails.size() == 3);

		click(check, R.id.bt_jump);
		UIEmail mailbox = follow(check, UIEmail.class);
		WebView web = ((PullToRefreshWebView) mailbox.findViewById(R.id.pull_refresh_webview)).getRefreshableView();
		assertEquals("http://mail.qq.com", shadowOf(web).getLastLoadedUrl());
		String text = accounts.mails.get(2).text, link = text.substring(text.indexOf("http://"));
		// Opening the link before the server marks the account active fails; after activate, given
		// the token that follows the ACTIVE_LINK prefix, the same link succeeds.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		waitFor(() -> "验证失败，请重新发送邮件验证".equals(alertText()));
		assertTrue(accounts.activate(link.substring(AccountApi.ACTIVE_LINK.length())));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		waitFor(() -> "验证成功，现在去登录".equals(alertText()));
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		follow(mailbox, UILogin.class);
	}

	/**
	 * Logs in through the real login screen and waits for the session, leaving the app logged in
	 * for the screens that follow.
	 */
	UILogin logIn(String name, String password) throws Exception {
		UILogin login = openLogin();
		type(login, R.id.autoCompleteTVName, name);
		type(login, R.id.etPassword, password);
		click(login, R.id.login);
		waitFor(() -> app().getSession().isLoggedIn());
		return login;
	}

	@Test
	public void securitySettingsBindEmailThenChangePassword() throws Exception {
		State.Account zhao = accounts.addAccount("zhao", "secret1", "13700000004", "");
		logIn("zhao", "secret1");
		UISecuritySettings sec = launch(UISecuritySettings.class, new Intent(app(), UISecuritySettings.class));
		// The phone comes from the server's profile reply, so waiting on it means the screen has
		// loaded.
		waitFor(() -> "13700000004".equals(((TextView) sec.findViewById(R.id.tvPhone)).getText().toString()));
		assertEquals("未绑定", ((TextView) sec.findViewById(R.id.tvEmail)).getText().toString());
		click(sec, R.id.linelyEmail);
		AlertDialog bind = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ((ViewGroup) shadowOf(bind).getView()).getChildAt(0)).setText("zhao@163.com");
		bind.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "zhao@163.com".equals(zhao.email));

		click(sec, R.id.linelyPassword);
		UIChangePassword change = follow(sec, UIChangePassword.class);
		// Wrong old password: the server-side password must stay unchanged.
		type(change, R.id.etOldPassword, "wrong99");
		type(change, R.id.etNewPassword, "secret2");
		type(change, R.id.etConfirmPassword, "secret2");
		click(change, R.id.btnSubmit);
		idle(200);
		assertEquals("secret1", zhao.password);
		type(change, R.id.etOldPassword, "secret1");
		// Right old password but an empty confirmation: still unchanged.
		type(change, R.id.etConfirmPassword, "");
		click(change, R.id.btnSubmit);
		idle(200);
		assertEquals("secret1", zhao.password);
		type(change, R.id.etConfirmPassword, "secret2");
		click(change, R.id.btnSubmit);
		// Only the full correct form changes the password; the screen then finishes, logs out and
		// opens login with the clearPass extra set.
		waitFor(() -> "secret2".equals(zhao.password));
		waitFor(change::isFinishing);
		assertTrue(!app().getSession().isLoggedIn());
		Intent login = shadowOf(change).getNextStartedActivity();
		assertEquals(UILogin.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("clearPass", false));
	}

	@Test
	public void profileShowsThenNicknameSavedAndShownAgain() throws Exception {
		State.Account qian = accounts.addAccount("qian", "secret1", "", "");
		// The profile's address is shown in the view with id tvBirthTime, which the next wait
		// reads.
		qian.address = "北京";
		logIn("qian", "secret1");
		UIPersonalDataAccording data = launch(UIPersonalDataAccording.class, new Intent(app(), UIPersonalDataAccording.class));
		waitFor(() -> "北京".equals(((TextView) data.findViewById(R.id.tvBirthTime)).getText().toString()));
		click(data, R.id.linelyUserName);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText("小钱");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "小钱".equals(qian.nickName));
		// A new screen reloads the profile from the server, so the saved nickname must come back
		// from there.
		UIPersonalDataAccording again = launch(UIPersonalDataAccording.class, new Intent(app(), UIPersonalDataAccording.class));
		waitFor(() -> "小钱".equals(((TextView) again.findViewById(R.id.tvNickname)).getText().toString()));
	}

	// answers the picture / camera / crop screen the activity started
	static Intent answer(Activity a, String action, Intent result) {
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(action, started.intent.getAction());
		shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, result);
		return started.intent;
	}

	/**
	 * Mimics a crop screen's answer: a 90 by 90 bitmap of one colour under the data extra.
	 */
	static Intent cropped(int rgb) {
		Bitmap bitmap = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(rgb);
		return new Intent().putExtra("data", bitmap);
	}

	/** The device's media scanner, which Android asks (targetSdk 22) for the camera's file:// output. */
	public static class MediaScanner extends android.content.ContentProvider {
		public boolean onCreate() { return true; }
		public android.os.Bundle call(String method, String path, android.os.Bundle in) {
			android.os.Bundle out = new android.os.Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}
		public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, android.content.ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void avatarPickedOrTakenCroppedUploadedCachedAndServedBack() throws Exception {
		State.Account sun = accounts.addAccount("sun", "secret1", "", "");
		logIn("sun", "secret1");
		UIPersonalCenter centre = launch(UIPersonalCenter.class, new Intent(app(), UIPersonalCenter.class));
		click(centre, R.id.personal_data);
		UIPersonalDataAccording data = follow(centre, UIPersonalDataAccording.class);
		click(data, R.id.image_headportrait);
		// Item 0 is the pick-a-local-picture entry; the gallery answers with a content URI, then
		// the crop screen is asked for and answered with a green bitmap.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 选择本地图片
		answer(data, Intent.ACTION_GET_CONTENT, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = answer(data, "com.android.camera.action.CROP", cropped(0xFF00FF00));
		// The crop request carries the picked URI as its data.
		assertEquals(Uri.parse("content://media/1"), crop.getData());
		waitFor(() -> accounts.avatars.containsKey(sun.id));
		File cache = new File(app().getCacheDir(), "disk_cache_sun/1.jpg");
		waitFor(() -> cache.length() > 0);
		assertTrue(new File(app().getFilesDir(), "headImage.jpg").length() > 0);
		// The bytes uploaded equal the local headImage.jpg the app wrote.
		assertArrayEquals(Files.readAllBytes(new File(app().getFilesDir(), "headImage.jpg").toPath()), accounts.avatars.get(sun.id));
		// The cache file's modification time is set into the future, more than 29 hours ahead of
		// now.
		assertTrue(cache.lastModified() > System.currentTimeMillis() + 29 * 3600 * 1000L);

		// the camera on the full form (UIPersonalData): DCIM/headImage.jpg is cropped and uploaded
		data.getLeftButton().performClick();
		UIPersonalData form = follow(data, UIPersonalData.class);
		// Registered before the camera path, which goes through this provider.
		Robolectric.setupContentProvider(MediaScanner.class, "media");
		click(form, R.id.image_headportrait);
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 拍照
		// The camera answers with an empty intent; the crop request then points at
		// DCIM/headImage.jpg.
		answer(form, "android.media.action.IMAGE_CAPTURE", new Intent());
		// Held by reference: a new upload stores a new array, so the wait below compares identity,
		// not contents.
		byte[] first = accounts.avatars.get(sun.id);
		crop = answer(form, "com.android.camera.action.CROP", cropped(0xFFFF0000));
		assertTrue(crop.getData().getPath().endsWith("/DCIM/headImage.jpg"));
		waitFor(() -> accounts.avatars.get(sun.id) != first);

		// no cached copy: get_head serves the uploaded one back into the cache
		cache.delete();
		UIPersonalCenter again = launch(UIPersonalCenter.class, new Intent(app(), UIPersonalCenter.class));
		waitFor(cache::exists);
		assertArrayEquals(accounts.avatars.get(sun.id), Files.readAllBytes(cache.toPath()));
		assertNotNull(((ImageView) again.findViewById(R.id.imageView_head)).getDrawable());
	}

	@Test
	public void genderAndRegionSavedAndShownAfterReload() throws Exception {
		State.Account zhou = accounts.addAccount("zhou", "secret1", "", "");
		// A birthday set on the server, checked at the end to be untouched by the gender and
		// region saves.
		zhou.birthday = "1985/5/5 0:00:00";
		logIn("zhou", "secret1");
		ActivityController<UIPersonalDataAccording> c = Robolectric.buildActivity(UIPersonalDataAccording.class,
				new Intent(app(), UIPersonalDataAccording.class)).setup();
		UIPersonalDataAccording data = c.get();
		TextView gender = (TextView) data.findViewById(R.id.tvGender);
		// The server account starts out male, shown before any change.
		waitFor(() -> "男".equals(gender.getText().toString()));
		click(data, R.id.linelyGender);
		UIGender pick = follow(data, UIGender.class);
		click(pick, R.id.btn_woman);
		assertTrue(pick.isFinishing());
		waitFor(() -> !zhou.male);
		// Pausing and resuming the screen makes it show the saved gender.
		c.pause().resume();
		waitFor(() -> "女".equals(gender.getText().toString()));

		click(data, R.id.linelyArea);
		ShadowActivity.IntentForResult region = shadowOf(data).getNextStartedActivityForResult();
		UIRegion provinces = Robolectric.buildActivity(UIRegion.class, region.intent).setup().get();
		ListView list = (ListView) provinces.findViewById(R.id.listview_province);
		// The third province in the list; tapping it finishes the province screen and opens the
		// city list.
		assertEquals("上海市", list.getAdapter().getItem(2));
		shadowOf(list).performItemClick(2);
		assertTrue(provinces.isFinishing());
		UICityList cities = follow(provinces, UICityList.class);
		ListView cityList = (ListView) cities.findViewById(R.id.listview_city);
		assertEquals("浦东新区", cityList.getAdapter().getItem(2));
		shadowOf(cityList).performItemClick(2);
		assertTrue(cities.isFinishing());
		// The region screen's result arrives as cancelled, yet the address must still be saved on
		// the server, so the save does not rest on this result.
		shadowOf(data).receiveResult(region.intent, Activity.RESULT_CANCELED, null);
		c.pause().resume();
		waitFor(() -> "浦东新区".equals(zhou.address));
		assertTrue(!zhou.male);
		assertEquals("1985/5/5 0:00:00", zhou.birthday); // saving other fields leaves the birthday as it was
		UIPersonalDataAccording again = launch(UIPersonalDataAccording.class, new Intent(app(), UIPersonalDataAccording.class));
		waitFor(() -> "浦东新区".equals(((TextView) again.findViewById(R.id.tvBirthTime)).getText().toString()));
	}

	@Test
	public void findPasswordByEmailMailsANewOneThatLogsIn() throws Exception {
		// The account has only an e-mail, so recovery goes by mail.
		State.Account wu = accounts.addAccount("wu", "oldpass1", "", "wu@qq.com");
		UILogin login = openLogin();
		click(login, R.id.tvFindpassword);
		UIFindPassword find = follow(login, UIFindPassword.class);
		State state = server.state();
		waitFor(() -> latestGuid(state) != null);
		type(find, R.id.etContent, "wu@qq.com");
		type(find, R.id.etVerification1, state.codes.get(latestGuid(state)));
		click(find, R.id.btnBack);
		// Recovery sends one mail and opens the mailbox screen with the provider's address and the
		// e-mail as extras.
		waitFor(() -> accounts.mails.size() == 1 && shadowOf(find).peekNextStartedActivity() != null);
		Intent mailbox = shadowOf(find).getNextStartedActivity();
		assertEquals(UIEmail.class.getName(), mailbox.getComponent().getClassName());
		assertEquals("http://mail.qq.com", mailbox.getStringExtra("Theur"));
		assertEquals("wu@qq.com", mailbox.getStringExtra("Email"));
		AccountApi.Mail mail = accounts.mails.get(0);
		assertEquals("wu@qq.com", mail.to);
		// The mail ends with the new password, which the server also stored on the account;
		// logging in with it proves it works.
		assertTrue(mail.text.endsWith(wu.password));
		logIn("wu", wu.password);
	}

	// a question's text as TestPagerAdapter renders it (HtmlImageHelper, clickable): tapping its image
	@Test
	public void questionImageTappedOpensFullScreenBrowser() throws Exception {
		// The subject code decides the image folder, zcyy_Imgs, where the question image is
		// written.
		CatalogEntry subject = new CatalogEntry();
		subject.setCode("zcyy");
		app().getSession().setProfile(subject);
		File image = new File(app().getFilesDir(), "zcyy_Imgs/q1003.png");
		image.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(image)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		UILogin screen = openLogin();
		TextView text = new TextView(screen);
		// The bracketed file name in the text becomes one clickable image span.
		HtmlImageHelper.setHtmlText(screen, text, "如图所示 [q1003.png]，the two lines are parallel.", true);
		ClickableSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
		assertEquals(1, spans.length);
		spans[0].onClick(text);
		UIImageBrowse browse = follow(screen, UIImageBrowse.class);
		// The browser screen loads the image from its file path.
		assertEquals("file://" + image.getPath(), shadowOf((WebView) browse.findViewById(R.id.wv_image)).getLastLoadedUrl());
	}
}
