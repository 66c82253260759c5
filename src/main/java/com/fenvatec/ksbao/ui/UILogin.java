/*
 * Login screen. It restores a saved user name from the app config, plus the saved password when
 * remb_pwd is true. It shows the cached avatar for that name and sends the typed name and password
 * to the user service. Focus, text-change, link and icon events go to listener objects built with
 * this activity. The login result goes to a LoginResultHandler, which also receives the submitted
 * Subject. finish can open the subject center and always asks DialogHelper to refresh it.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.callback.AvatarPresenter;
import com.fenvatec.ksbao.callback.UserService;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.common.ImgRightEditText;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.zhichengyingyusan.R;

/**
 * Login UI that have activity to create user image, user name and passwordInput
 *
 */
public class UILogin extends BaseActivity {
	private TextView registerView; 
	private TextView forgotPasswordView; 
	private TextView loginView;
	ImgRightEditText nameInput;
	ImgRightEditText passwordInput;
	ImageView nameIcon;
	ImageView passwordIcon;
	ImageView headImage;
	
	private UserService loginService;
	private AvatarPresenter userService;
	ProgressDialog progressDialog;
	
	/* (non-Javadoc)
	 * @see com.fenvatec.ksbao.ui.extend.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// no custom title
		customTitleEnabled = false;
		
		// Set no title
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature above must come before setContentView, or Android throws an
		// AndroidRuntimeException.
		setContentView(R.layout.ui_login);
		
		// retrive the login business 
		loginService = (UserService) ((AppContext) getApplicationContext()).getService(UserService.class);
		userService = (AvatarPresenter) ((AppContext) getApplicationContext()).getService(AvatarPresenter.class);
		
	
		headImage = (ImageView)findViewById(R.id.imageView_head);
		
		// underline the links
		forgotPasswordView = (TextView)findViewById(R.id.tvFindpassword);
		// Html.fromHtml turns the u tags into underline spans, so these texts look like links.
		forgotPasswordView.setText(Html.fromHtml("<u>找回密码</u>"));
		forgotPasswordView.setOnClickListener(linkClickListener);
		
		registerView = (TextView)findViewById(R.id.tvFeedback);
		registerView.setText(Html.fromHtml("<u>注    册</u>"));
		registerView.setOnClickListener(linkClickListener);
		
		// retrive UI instance
		nameInput = (ImgRightEditText) findViewById(R.id.autoCompleteTVName);
		passwordInput = (ImgRightEditText) findViewById(R.id.etPassword);
		nameIcon = (ImageView) findViewById(R.id.ivName);
		nameIcon.setOnClickListener(iconClickListener);
		
		passwordIcon = (ImageView) findViewById(R.id.ivPassWord);
		passwordIcon.setOnClickListener(iconClickListener);
		
		passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
		nameInput.setOnFocusChangeListener(new UserNameFocusListener(this));
		
		loginView = (TextView)findViewById(R.id.login);
		
		
		// The password is restored only when a user name is saved as well and remb_pwd equals
		// exactly true.
		if(((AppContext) getApplicationContext()).hasConfig("username")){
			nameInput.setText(((AppContext) getApplicationContext()).getConfig("username"));
			
			if(((AppContext) getApplicationContext()).hasConfig("remb_pwd") && ((AppContext) getApplicationContext()).getConfig("remb_pwd").equals("true")){
				passwordInput.setText(((AppContext) getApplicationContext()).getConfig("password"));
			}
		}
		
		// Runs after the saved name is filled in, so the avatar matches it. With no saved name, an
		// empty name is passed.
		loadAvatar();
		// set up login call back
		loginView.setOnClickListener(new LoginSubmitClickListener(this));
		// The watcher is added last, so filling in the saved name above does not trigger it.
		nameInput.addTextChangedListener(new UserNameTextWatcher(this));
	}
	
	/* (non-Javadoc)
	 * @see com.fenvatec.ksbao.ui.extend.BaseActivity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/*
	 * Loads the avatar for the entered user name
	 */
	public final void loadAvatar() {
		// The name is passed untrimmed. The avatar arrives through the handler, not as a return
		// value.
		String userName = nameInput.getText().toString();
		userService.getCachedAvatar(userName, new LoginAvatarHandler(this));
	}
	
	public final void login() {
		// checkNetwork can stop the login first. After that, a network type of 0 shows a toast. In
		// both cases no request is sent.
		if (!DialogHelper.checkNetwork(UILogin.this))
			return;

		if (((AppContext) getApplicationContext()).getNetworkType() == 0) {
			DialogHelper.showToast(UILogin.this, "没有网络");
			return;
		}
		
		// Kept in a package field, so the result handler in this package can reach it.
		progressDialog = DialogHelper.showLoadingDialog(UILogin.this);
		Subject user = new Subject();
		user.setName(nameInput.getText().toString().trim());
		// The trimmed password travels in the Subject's icon field.
		user.setIcon(passwordInput.getText().toString().trim());
		user.setVisible(true);
		user.setLocked(true);
		
		// The handler gets the same Subject, so it holds the submitted values when the reply
		// comes.
		loginService.login(user, new LoginResultHandler(this, user));
	}
	
	// listen for all the hyper links on the UI
	View.OnClickListener linkClickListener = new LoginLinkClickListener(this);
	

	// listen for all the icon click event
	private View.OnClickListener iconClickListener = new LoginClearClickListener(this);
	
	/**
	 * Shorthand for the application cast; it throws ClassCastException if the application is not
	 * an AppContext.
	 */
	final AppContext getAppContext() {
		return (AppContext) getApplicationContext();
	}
	
	@Override
	public void finish() {
		// super.finish runs first. UISubjectCenter opens only when the toHome extra is true, but
		// the two refresh calls run on every finish.
		super.finish();
		if(this.getIntent().getBooleanExtra("toHome", false)){
			startActivity(new Intent(this, UISubjectCenter.class));
		}
		DialogHelper.refreshSubjectCenter();
		DialogHelper.refreshSubjectCenterList();
	}
	
	/*
	 * @see com.fenvatec.ksbao.ui.extend.BaseActivity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The clearPass extra empties the password on every resume, including after onCreate
		// restored it from config.
		if (this.getIntent().getBooleanExtra("clearPass", false)) {
			passwordInput.setText("");
		}
	}
	
} // end class
