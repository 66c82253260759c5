/*
 * Splash screen. onCreate starts crash reporting and shows the start layout under a 2-second
 * animation whose events go to SplashAnimationListener. restoreSavedState rebuilds the chosen
 * subject and the auto-login user in the session from config. openNextScreen picks the next screen
 * from the firsk_start and subject_ename keys, then closes the splash.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.tencent.bugly.crashreport.CrashReport;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.model.CatalogEntry;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public class UIStart extends BaseActivity {

	// 恢复上次保存的科目和自动登录信息
	static void restoreSavedState(UIStart start) {
		boolean autoLoginDefault = false;
		// The subject's name, code and description come from subject_name, subject_ename and
		// cate_ename.
		if (((AppContext) start.getApplicationContext()).hasConfig("subject_ename")) {
			CatalogEntry subject = new CatalogEntry();
			subject.setName(((AppContext) start.getApplicationContext()).getConfig("subject_name"));
			subject.setCode(((AppContext) start.getApplicationContext()).getConfig("subject_ename"));
			subject.setDescription(((AppContext) start.getApplicationContext()).getConfig("cate_ename"));
			((AppContext) start.getApplicationContext()).getSession().setProfile(subject);
		}
		// The user is rebuilt only when auto_login is exactly "true". This test is case-sensitive,
		// while the reads below use equalsIgnoreCase.
		if (((AppContext) start.getApplicationContext()).hasConfig("auto_login")
				&& ((AppContext) start.getApplicationContext()).getConfig("auto_login").equals("true")) {
			Subject user = new Subject();
			user.setName(((AppContext) start.getApplicationContext()).getConfig("username"));
			user.setIcon(((AppContext) start.getApplicationContext()).getConfig("password"));
			String rememberPwd = ((AppContext) start.getApplicationContext()).getConfig("remb_pwd");
			// A missing remb_pwd reads as false, and "TRUE" counts as true.
			user.setVisible(rememberPwd == null ? false : rememberPwd.equalsIgnoreCase("true"));
			String autoLogin = ((AppContext) start.getApplicationContext()).getConfig("auto_login");
			user.setLocked(autoLogin != null ? autoLogin.equalsIgnoreCase("true") : autoLoginDefault);
			((AppContext) start.getApplicationContext()).getSession().setUser(user);
		}
	}

	// 根据是否首次启动及是否已选科目跳转到对应页面
	static void openNextScreen(UIStart start) {
		Intent intent = new Intent();
		// Only the presence of firsk_start is checked, not its value. On the first launch the key
		// is written, so later launches go to the category list if no subject is saved, and to the
		// subject center otherwise.
		if (((AppContext) start.getApplicationContext()).hasConfig("firsk_start")) {
			if (!((AppContext) start.getApplicationContext()).hasConfig("subject_ename")) {
				intent.setClass(start, UISubjectCategory.class);
			} else {
				intent.setClass(start, UISubjectCenter.class);
			}
		} else {
			intent.setClass(start, UIFirstStart.class);
			((AppContext) start.getApplicationContext()).setConfig("firsk_start", "false");
		}
		start.startActivity(intent);
		// Finishing takes the splash off the back stack.
		start.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 取消应用标题的显示
		customTitleEnabled = false;
		CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
		View view = View.inflate(this, R.layout.ui_start, null);
		setContentView(view);
		// Alpha stays at 1.0 throughout, so nothing fades. The animation only serves as a 2000 ms
		// delay.
		AlphaAnimation aa = new AlphaAnimation(1.0f, 1.0f);
		aa.setDuration(2000);
		view.startAnimation(aa);
		aa.setAnimationListener(new SplashAnimationListener(this));
	}

}
