/*
 * Greets the user passed in the "user" extra and offers logout. onCreate fetches the user and
 * update services from AppContext, and onResume reads the extra again each time the screen
 * returns.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.callback.UpdateChecker;
import com.fenvatec.ksbao.callback.UserService;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public class UIUserCenter extends BaseActivity {
	private UserService accountService;

	private UpdateChecker downloadManager;

	private Subject currentUser;


	/** Called when the activity is created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_user_center);
		accountService = (UserService) ((AppContext) getApplicationContext()).getComponent(UserService.class);
		this.downloadManager = (UpdateChecker) ((AppContext) getApplicationContext()).getComponent(UpdateChecker.class);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A missing extra leaves the greeting unset but does not stop the screen.
		currentUser = (Subject) getIntent().getSerializableExtra("user");
		if (currentUser != null) {
			TextView tv = (TextView) findViewById(R.id.user_info);
			tv.setText("Hello, " + currentUser.getName() + "!");
		}
	}

	public void logout(View v) {
		// On success the app returns to UILogin; on failure it only shows an error toast. Both
		// toasts use an empty name when no user was passed.
		if (accountService.logout()) {
			Toast.makeText((AppContext) getApplicationContext(), "Logout Success! - " + (currentUser != null ? currentUser.getName() : ""), Toast.LENGTH_LONG)
					.show();
			// 退出到主页面
			startActivity(new Intent((AppContext) getApplicationContext(), UILogin.class));
		} else {
			Toast.makeText((AppContext) getApplicationContext(), "Logout Error! - " + (currentUser != null ? currentUser.getName() : ""), Toast.LENGTH_LONG)
					.show();
		}
	}

}
