/*
 * Profile screen: loads the signed-in user's avatar and profile info, and lets the user edit
 * nickname, gender, area and avatar. onCreate shows a loading dialog, sets initStage to 1 and
 * calls bindViewsAndLoad. onResume calls bindViewsAndLoad again, and each call rebinds views and
 * listeners, requests the avatar and fetches user info. An avatar change runs picker dialog →
 * gallery (request 0) or camera (request 1) → crop (request 2) → private file save and
 * fetchAvatar. onMessage then shows the new image, caches it on disk and closes whichever dialog
 * loadingDialog currently holds.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.ConfigStore;
import com.fenvatec.ksbao.model.Subscription;
import com.fenvatec.ksbao.callback.AvatarPresenter;
import com.fenvatec.ksbao.callback.UserRepository;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.util.DiskCache;
import com.fenvatec.ksbao.util.FileUtils;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 个人资料界面
 */
public class UIPersonalDataAccording extends BaseActivity {
	/**
	 * Gender, area and nickname edits go through this service, and so does the user-info fetch
	 * started by loadUserInfo.
	 */
	UserRepository profileService;
	/**
	 * Item labels for the avatar source dialog, in display order.
	 */
	String[] pickerOptions = new String[] { "选择本地图片", "拍照" };

	private AvatarPresenter avatarService;
	private View userNameLayout;
	private View genderLayout;
	private View areaLayout;
	ImageView headPortraitView;
	TextView genderView;
	TextView birthTimeView;
	TextView nicknameView;
	TextView accountView;
	// 定义一个等待缓冲条
	ProgressDialog loadingDialog;
	/**
	 * Set together with headBitmap when a crop result arrives, and shown only once onMessage
	 * receives code 1.
	 */
	private Drawable headDrawable;
	/**
	 * Holds the cropped avatar between onActivityResult and onMessage, where it is written again
	 * to the disk cache.
	 */
	private Bitmap headBitmap;
	/**
	 * Passed to fetchAvatar after a crop.
	 */
	private Handler handler =  new WeakActivityHandler(this);
	String birthday;
	String email, phone;
	// 初始化时初使标志位置
	boolean initialized = true;
	// 设置一个标志位
	int initStage = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_personal_data_according);

		// Both services come from the application context's component lookup, keyed by interface
		// class.
		profileService = (UserRepository) ((AppContext) this.getApplicationContext()).getComponent(UserRepository.class);
		// 头像服务
		avatarService = (AvatarPresenter) ((AppContext) this.getApplicationContext()).getComponent(AvatarPresenter.class);
		// Shown before initStage becomes 1, so the first loadUserInfo reuses this dialog instead
		// of opening another.
		loadingDialog = DialogHelper.showLoadingDialog(this);
		// 设置初始化阶段为阶段1
		initStage = 1;
		bindViewsAndLoad();
		// 设置标题栏
		this.getTitleView().setText("");
		this.getTitleView().append("个人资料");
		this.getLeftButton().setBackgroundResource(R.drawable.btn_bg_effect);
		this.getLeftButton().setOnClickListener(new OpenPersonalDataListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On a fresh launch onCreate and onResume both run, so views are rebound and avatar and
		// user info are requested twice.
		bindViewsAndLoad();
	}

	private void bindViewsAndLoad() {
	
		headPortraitView = (ImageView) findViewById(R.id.image_headportrait);

		nicknameView = (TextView) findViewById(R.id.tvNickname);
		accountView = (TextView) findViewById(R.id.tvAccount);
		birthTimeView = (TextView) findViewById(R.id.tvBirthTime);
		genderView = (TextView) findViewById(R.id.tvGender);

		userNameLayout = findViewById(R.id.linelyUserName);
		userNameLayout.setOnClickListener(userNameClickListener);
		genderLayout = findViewById(R.id.linelyGender);
		genderLayout.setOnClickListener(genderClickListener);
		areaLayout = findViewById(R.id.linelyArea);
		areaLayout.setOnClickListener(areaClickListener);
		userNameLayout.setBackgroundResource(android.R.drawable.list_selector_background);
		genderLayout.setBackgroundResource(android.R.drawable.list_selector_background);
		areaLayout.setBackgroundResource(android.R.drawable.list_selector_background);
		// The avatar is looked up by the "username" config value, and the result goes to
		// AvatarImageHandler.
		avatarService.loadAvatar(((AppContext) getApplicationContext()).getConfig("username"),new AvatarImageHandler(this));
		loadUserInfo();
		headPortraitView.setOnClickListener(new PersonalDataActionClickListener(this));

	}

	// 地区点击事件
	View.OnClickListener areaClickListener = new RegionClickListener(this);
	// 修改昵称
	View.OnClickListener userNameClickListener = new PersonalDataUpdateClickListener(this);
	View.OnClickListener genderClickListener = new PersonalDataGenderClickListener(this);
	private void startCrop(Uri uri) {
		// Asks for a square crop scaled to 90x90. With return-data set, the bitmap comes back in
		// the "data" extra, which request code 2 reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 宽高裁剪比例 或者 宽高比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 宽高输出结果
		intent.putExtra("outputX", 90);
		intent.putExtra("outputY", 90);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_CANCELED is handled, whatever its request code.
		if (resultCode != RESULT_CANCELED) {// 未取消选择
			Uri uri;
			switch (requestCode) { // 选择图片
			case 0:// 相册
				startCrop(data.getData());
				break;
			case 1:// 拍照
				if (ConfigStore.isSdCardMounted()) {
					// The camera result is not read from the intent; the crop is started on
					// headImage.jpg in the public DCIM folder. Without a mounted card a toast is
					// shown and nothing is cropped.
					File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
					uri = Uri.fromFile(new File(dir, "headImage.jpg"));
					startCrop(uri);
				} else {
					DialogHelper.showToast(((AppContext) getApplicationContext()), "未找到存储卡，无法存储照片！");
				}

				break;
			case 2: // 裁剪完成
				if (data != null) { // 有图片返回
					Bundle extras = data.getExtras();
					if (extras != null) {
						headBitmap = extras.getParcelable("data");
						// 将裁剪后的图片保存到应用私有目录
						FileOutputStream fos = null;
						try {
							// Saves a private copy at JPEG quality 100. A FileNotFoundException is
							// swallowed, so the upload and refresh below still run.
							fos = this.openFileOutput("headImage.jpg", Context.MODE_PRIVATE);
							headBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos); // (0:差,100:好)
						} catch (FileNotFoundException e) {
						} finally {
							try {
								if (fos != null) {
									fos.flush();
									fos.close();
									fos = null;
								}
							} catch (IOException e) {
							}
						}
						// loadingDialog is replaced by a submitting dialog, which onMessage
						// cancels when the reply arrives. headDrawable is built here so onMessage
						// can display it.
						avatarService.fetchAvatar(handler); 
						loadingDialog = DialogHelper.showSubmittingDialog(this);
						headDrawable = new BitmapDrawable(getResources(), headBitmap);
						loadUserInfo();
					}
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void loadUserInfo() {

		// While initStage is 1, the dialog opened in onCreate stands in for a new one; any other
		// stage opens a fresh loading dialog each call.
		if (initStage != 1) {
			loadingDialog = DialogHelper.showLoadingDialog(this);
		}

		profileService.fetchUserInfo(new PersonalDataHandler(this));
	}

	// 弹出修改昵称对话框
	void showNicknameDialog() {
		// Input is prefilled with the current nickname, and EditNicknameListener receives the
		// EditText to read it back.
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		EditText nicknameInput = new EditText(this);
		nicknameInput.setText(nicknameView.getText());
		layout.addView(nicknameInput);
		TextView tipView = new TextView(this);
		layout.addView(tipView);
		tipView.setVisibility(View.GONE);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("修改昵称");
		builder.setView(layout);
		builder.setPositiveButton("修改", new EditNicknameListener(this, nicknameInput));
		builder.setNegativeButton(R.string.cancel, new ShowingResetListener(this));
		builder.show();
	}

	// 弹出设置头像对话框
	void showHeadImageDialog() {
		// Item clicks go to AvatarSourceDialogListener and cancel to DialogDismissListener2.
		new AlertDialog.Builder(this).setTitle("设置头像").setItems(pickerOptions, new AvatarSourceDialogListener(this))
				.setNegativeButton("取消", new DialogDismissListener2(this)).show();
	}

	AppContext getAppContext() {
		return (AppContext) getApplicationContext();
	}

	// 将选中的地区提交到服务器
	void updateRegion() {
		try {
			// The area comes from the session user, where UIRegion stores the chosen city. An
			// empty area sends nothing, and any exception, such as a null area, is swallowed.
			String region = ((AppContext) getApplicationContext()).getSession().getUser().getArea();
			if (region.length() != 0) {
				// The region is kept in the birthday field and shown in birthTimeView.
				birthday = region;
				birthTimeView.setText(birthday);
				ProfileFieldHandler updateHandler = new ProfileFieldHandler(this);
				// Gender is true only when the label reads exactly "男"; "女" or an empty label
				// gives false.
				boolean male = genderView.getText().toString().equals("男");
				birthTimeView.setText(((AppContext) getApplicationContext()).getSession().getUser().getArea());
				// Only area and gender are filled; nickname, birthday and head image stay null in
				// the update.
				Subscription userInfo = new Subscription();
				userInfo.setNickname(null);
				userInfo.setArea(birthTimeView.getText().toString());
				userInfo.setMale(male);
				userInfo.setBirthday(null);
				userInfo.setHeadImage(null);
				profileService.updateUserInfo(userInfo, updateHandler);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public final void onMessage(Message msg) {

		// 处理UI
		if (msg.what == 1) {// 上传成功
			headPortraitView.setImageDrawable(headDrawable);
			// 保存头像
			File file = null;
			FileOutputStream fos = null;
			try {
				// Cached as "1.jpg" under a path built from the username.
				file = FileUtils.ensureFile(DiskCache.buildPath(((AppContext) getApplicationContext()), "1.jpg", ((AppContext) getApplicationContext())
						.getConfig("username")), false);
				fos = new FileOutputStream(file);
				headBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos); // (0:差,100:好)
				// The timestamp is pushed 1000*60*60*30 = 108,000,000 ms, i.e. 30 hours, into the
				// future.
				file.setLastModified(System.currentTimeMillis() + 1000 * 60 * 60 * 30);
			} catch (FileNotFoundException e) {
			} finally {
				try {
					if (fos != null) {
						fos.flush();
						fos.close();
						fos = null;
					}
				} catch (IOException e) {
				}
			}
		} else if (msg.what == -4) {
			((AppException) msg.obj).showError((AppContext) getApplicationContext());
		} else {
			DialogHelper.showToast(((AppContext) this.getApplicationContext()), (String) msg.obj);
		}
		if (loadingDialog.isShowing())
			loadingDialog.cancel();
	}

}
