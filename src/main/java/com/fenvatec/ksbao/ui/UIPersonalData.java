/*
 * Edits the user's profile and replaces the avatar through a pick or shoot, crop and upload
 * sequence. Tapping the head image opens a dialog. Gallery and camera results come back as request
 * 0 or 1, and both go to cropImage, whose result returns as request 2 with a bitmap asked to be
 * 90x90. That bitmap is written to a private file, and fetchAvatar is called with the
 * WeakActivityHandler built from this activity. onMessage handles the result codes, showing and
 * caching the new image on code 1. Nickname, sex and birthday sit in package-private fields, which
 * selectMale, selectFemale and onCreateDialog read or write.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.ConfigStore;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.callback.AvatarPresenter;
import com.fenvatec.ksbao.callback.UserRepository;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.util.DiskCache;
import com.fenvatec.ksbao.util.FileUtils;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class UIPersonalData extends BaseActivity
{
	private TextView saveView;
	private AvatarPresenter userService;
	UserRepository accountService;
	ProgressDialog progressDialog;
	
	ImageView headImageView;
	TextView accountView;
	EditText nicknameEdit;
	EditText birthdayEdit;
	TextView hiddenLabelView;
	private Button manButton;
	private Button womanButton;
	
	@Override
	public final void onMessage(Message msg)
	{
		// Code 1 shows headDrawable and saves headBitmap, both set in onActivityResult under
		// request 2.
		if (msg.what == 1)
		{
			headImageView.setImageDrawable(headDrawable);
			
			FileOutputStream stream = null;
			try
			{
				// The bitmap is cached as 1.jpg in the DiskCache path built for the stored
				// username, as JPEG at quality 100.
				File file = FileUtils.ensureFile(DiskCache.buildPath((AppContext) getApplicationContext(), "1.jpg",
					((AppContext) getApplicationContext()).getConfig("username")), false);
				stream = new FileOutputStream(file);
				headBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				
				// Moves the modification time 108000000 ms, that is 30 hours, past the current
				// time.
				file.setLastModified(System.currentTimeMillis() + 108000000L);
				
			} catch (FileNotFoundException e)
			{
				
			} finally
			{
				// A failed open leaves stream null, so the image is shown but not cached. Errors
				// from flush and close are ignored.
				if (stream != null)
				{
					try
					{
						stream.flush();
						stream.close();
					} catch (IOException e)
					{
					}
				}				
			}
			
		} else if (msg.what == -4)
		{
			((AppException) msg.obj).showError((AppContext) getApplicationContext());
		} else
		{
			// Any other code is treated as carrying a plain String message.
			DialogHelper.showToast((AppContext) getApplicationContext(), (String) msg.obj);
		}
		
		// Runs for every message code and closes the current loading dialog.
		if (progressDialog.isShowing())
		{
			progressDialog.cancel();
		}
	}
	
	/**
	 * AlertDialog.setItems reports the clicked position, so this order sets the index that
	 * ImagePickerListener receives.
	 */
	String[] dialogItems = new String[] { "选择本地图片", "拍照" };
	private Handler handler = new WeakActivityHandler(this);
	private Bitmap headBitmap;
	private Drawable headDrawable;
	
	/**
	 * Asks a crop activity for a square 1:1 image scaled to 90x90 and returned inline as the data
	 * extra, which onActivityResult reads under request code 2.
	 */
	private void cropImage(Uri uri)
	{
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 90);
		intent.putExtra("outputY", 90);

		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}
	
	void showHeadImageDialog()
	{
		new AlertDialog.Builder(this).setTitle("设置头像").setItems(dialogItems, new ImagePickerListener(this))
			.setNegativeButton("取消", new ImagePickerDismissListener(this)).show();
	}
	
	AppContext getAppContext()
	{
		return (AppContext) getApplicationContext();
	}
	
	/**
	 * Highlights manButton and stores sex "1"; selectFemale mirrors this with womanButton and
	 * "0".
	 */
	public final void selectMale()
	{
		manButton.setBackgroundResource(R.color.sex_true);
		womanButton.setBackgroundResource(R.color.sex_false);
		sex = "1";
	}
	
	public final void selectFemale()
	{
		womanButton.setBackgroundResource(R.color.sex_true);
		manButton.setBackgroundResource(R.color.sex_false);
		sex = "0";
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Cancelled results of any request are skipped; all results still go on to super
		// afterwards.
		if (resultCode != RESULT_CANCELED)
		{
			switch (requestCode)
			{
			case 0:
				Uri uri = data.getData();
				cropImage(uri);
				break;
			case 1:

				// The camera case reads the photo from headImage.jpg in the public DCIM directory,
				// so it needs mounted external storage.
				if (ConfigStore.isSdCardMounted())
				{
					File path = Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
					File file = new File(path, "headImage.jpg");
					cropImage(Uri.fromFile(file));
				} else
				{
					DialogHelper.showToast((AppContext) getApplicationContext(), "未找到存储卡，无法存储照片！");		
				}
				break;
			case 2:
				if (data != null)
				{
					Bundle extras = data.getExtras();
					if (extras != null)
					{
						// The crop activity returns the bitmap under the data key because
						// cropImage set return-data.
						headBitmap = extras.getParcelable("data");

						FileOutputStream stream = null;
						try
						{
							// A copy goes to the app's private headImage.jpg before the upload
							// starts, overwriting any earlier file under MODE_PRIVATE.
							stream = openFileOutput("headImage.jpg", Context.MODE_PRIVATE);
							headBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
						} catch (FileNotFoundException e)
						{
						} finally
						{
							if (stream != null)
							{
								try
								{
									stream.flush();
									stream.close();
								} catch (IOException e)
								{
								}
							}
						}

						// fetchAvatar gets handler, and onMessage cancels the loading dialog
						// opened on the next line.
						userService.fetchAvatar(handler);
						progressDialog = DialogHelper.showLoadingDialog(this);
						headDrawable = new BitmapDrawable(this.getResources(), headBitmap);

					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_personal_data);
		
		accountService = (UserRepository) ((AppContext) getApplicationContext())
			.getComponent(UserRepository.class);
		userService = (AvatarPresenter) ((AppContext) getApplicationContext()).getComponent(AvatarPresenter.class);
		
		headImageView = (ImageView) this.findViewById(R.id.image_headportrait);
		
		nicknameEdit = (EditText) this.findViewById(R.id.edtNickname);

		saveView = (TextView) findViewById(R.id.textView_save);
		accountView = (TextView) this.findViewById(R.id.tvAccount);
		birthdayEdit = (EditText) this.findViewById(R.id.edtBirthTime);
		manButton = (Button) this.findViewById(R.id.btnMan);
		womanButton = (Button) this.findViewById(R.id.btnWoman);
		hiddenLabelView = (TextView) this.findViewById(R.id.textView4);
		hiddenLabelView.setVisibility(View.GONE);
		
		progressDialog = DialogHelper.showLoadingDialog(this);
		
		manButton.setOnClickListener(new PersonalDataSubmitListener(this));
		womanButton.setOnClickListener(new PersonalDataToggleListener(this));
		
		accountService.fetchUserInfo(new PersonalDataInfoHandler(this));

		saveView.setOnClickListener(new PersonalDataSaveListener(this));

		userService.loadAvatar(((AppContext) getApplicationContext()).getConfig("username"), new PersonalDataImageHandler(this));

		headImageView.setOnClickListener(new PersonalDataActionListener(this));
		nicknameEdit.addTextChangedListener(new NicknameWatcher(this));
	}
	/**
	 * The default date the picker opens on; birthMonth counts from 1.
	 */
	int birthYear = 2011;
	int birthMonth = 1;
	int birthDay = 1;
	private DatePickerDialog.OnDateSetListener dateSetListener = new BirthdayPickerListener(this);
	
	@Override
	protected Dialog onCreateDialog(int id)
	{
		// DatePickerDialog months count from zero, so birthMonth - 1 turns the default 1 into 0,
		// which is January.
		return new DatePickerDialog(this, dateSetListener, birthYear, birthMonth - 1, birthDay);
	}
	String nickname = null;
	/**
	 * No initializer, so sex stays null until selectMale or selectFemale runs.
	 */
	String sex;
	String birthday = null;
	boolean nicknameValid = true;
}
