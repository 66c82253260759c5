/*
 * Sends clicks on UIPersonalCenter items to their screens. The quit-login item instead shows a
 * confirmation dialog whose buttons reach the activity through this listener.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.fenvatec.ksbao.zhichengyingyusan.R;

final class PersonalCenterClickListener implements View.OnClickListener {

	final UIPersonalCenter activity;

	PersonalCenterClickListener(UIPersonalCenter activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.my_account:
			intent = new Intent(this.activity, UIMyAccount.class);
			this.activity.startActivity(intent);
			break;
		case R.id.security_settings:
			intent = new Intent(this.activity, UISecuritySettings.class);
			this.activity.startActivity(intent);
			break;
		case R.id.notifications:
			// Opening the notice screen first writes "false" under the isNotice config key.
			this.activity.getAppContext().setConfig("isNotice", "false");
			intent = new Intent(this.activity, UINotice.class);
			this.activity.startActivity(intent);
			break;
		case R.id.personal_data:
			intent = new Intent(this.activity, UIPersonalDataAccording.class);
			this.activity.startActivity(intent);
			break;
		case R.id.quit_login:
			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setMessage("您确定要退出登录吗？");
			builder.setTitle("");
			// This listener is passed rather than the activity because LogoutConfirmListener
			// finishes the screen through the owner's activity field.
			builder.setPositiveButton("确定",new LogoutConfirmListener(this));
			builder.setNegativeButton("取消",new LogoutCancelListener(this));
			builder.create().show();
			break;
		}
	}
}
