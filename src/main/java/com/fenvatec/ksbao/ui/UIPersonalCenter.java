/*
 * Shows the personal center menu and refreshes the user's summary each time the screen returns to
 * the foreground. onCreate gets the AvatarPresenter and UserRepository components and sends clicks
 * from the four setting rows and the logout text to one shared listener. onResume does the work of
 * each visit. It toggles the notice marker from the session profile, opens a loading dialog and
 * shows the cover texts of the session user. It also requests user info when the cover is missing
 * and asks for the avatar by the stored username.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.callback.AvatarPresenter;
import com.fenvatec.ksbao.callback.UserRepository;
import com.fenvatec.ksbao.base.UserSession;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public class UIPersonalCenter extends BaseActivity
{
	ImageView headImage;
	TextView nameView;
	private TextView usernameView;
	private RelativeLayout accountLayout;
	private RelativeLayout dataLayout;
	private RelativeLayout securityLayout;
	private RelativeLayout notificationsLayout;
	private TextView quitLoginView;
	private AvatarPresenter userService;
	ProgressDialog progressDialog;
	private UserRepository accountService;
	
	AppContext getAppContext()
	{
		return (AppContext) getApplicationContext();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ui_personal_center);
		
		userService = (AvatarPresenter) ((AppContext) getApplicationContext()).getComponent(AvatarPresenter.class);
		accountService = (UserRepository) ((AppContext) getApplicationContext())
			.getComponent(UserRepository.class);
		
		TextView titleView = this.getTitleView();
		titleView.setText("");
		titleView.append("个人中心");
		this.getRightButton().setVisibility(View.VISIBLE);
		
		accountLayout = (RelativeLayout) findViewById(R.id.my_account);
		
		dataLayout = (RelativeLayout) findViewById(R.id.personal_data);
		
		securityLayout = (RelativeLayout) findViewById(R.id.security_settings);
		
		notificationsLayout = (RelativeLayout) findViewById(R.id.notifications);
		
		quitLoginView = (TextView) findViewById(R.id.quit_login);
		
		// list_selector_background gives the rows the platform's pressed and focused highlight.
		accountLayout.setBackgroundResource(android.R.drawable.list_selector_background);
		dataLayout.setBackgroundResource(android.R.drawable.list_selector_background);
		securityLayout.setBackgroundResource(android.R.drawable.list_selector_background);
		notificationsLayout.setBackgroundResource(android.R.drawable.list_selector_background);
		
		accountLayout.setOnClickListener(clickListener);
		dataLayout.setOnClickListener(clickListener);
		securityLayout.setOnClickListener(clickListener);
		notificationsLayout.setOnClickListener(clickListener);
		quitLoginView.setOnClickListener(clickListener);
	}
	private Handler handler = new WeakActivityHandler(this);
	View.OnClickListener clickListener = new PersonalCenterClickListener(this);
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		UserSession session = ((AppContext) this.getApplicationContext()).getSession();

		// No profile, or a profile with an empty item list, hides the marker.
		if (session.getProfile() != null && !session.getProfile().getItems().isEmpty())
		{
			TextView icon = (TextView) this.findViewById(R.id.notice_tvIcon);
			icon.setText("有通知");
			icon.setVisibility(View.VISIBLE);
		} else
		{
			TextView icon = (TextView) this.findViewById(R.id.notice_tvIcon);
			icon.setVisibility(View.GONE);
		}
		
		// A new loading dialog opens on every resume and replaces the field's earlier reference.
		progressDialog = DialogHelper.showLoadingDialog(this);
		
		// Views are looked up again on each resume. headImage and nameView are package-private, so
		// other classes in this package can reach them.
		headImage = (ImageView) findViewById(R.id.imageView_head);

		nameView = (TextView) findViewById(R.id.textView_name);
		usernameView = (TextView) findViewById(R.id.textView_username);

		nameView.setText(((AppContext) getApplicationContext()).getSession().getUser()
			.getCover());
		usernameView.setText(((AppContext) getApplicationContext()).getSession().getUser()
			.getCoverSmall());
		// Only a null cover starts a user-info fetch through PersonalCenterInfoHandler; an empty
		// but non-null cover does not.
		if (((AppContext) getApplicationContext()).getSession().getUser().getCover() == null)
		{
			accountService.fetchUserInfo(new PersonalCenterInfoHandler(this));
		}

		// The avatar is requested on every resume, keyed by the username stored in the app config.
		userService.loadAvatar(((AppContext) getApplicationContext()).getConfig("username"),
			new PersonalCenterImageHandler(this));
	}
}
