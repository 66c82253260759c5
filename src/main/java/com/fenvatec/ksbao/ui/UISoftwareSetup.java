/*
 * Settings screen for font size, keep-screen-on, night mode and a jump time. onCreate reads the
 * three display values from AppContext config, or uses the defaults "2", "false" and "false" when
 * none are saved. It then builds the click and checked-change listener classes, which act on the
 * fields and on setFontSize, updateModeLabels or restoreDefaults. The jump time is written to
 * preferences as soon as setJumpTime runs. The other three values are kept only in fields until
 * onBackClick, which saves them through saveSettings, and only when they differ from the stored
 * config.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvatec.dictionary_zhichengyingyu.util.AppUtils;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.ActivityStack;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.util.CommonUtils;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public class UISoftwareSetup extends BaseActivity {
	private LinearLayout fontSizeLayout;
	private LinearLayout changLiangScreenLayout;
	private LinearLayout nightModeLayout;
	private LinearLayout restoreDefaultLayout;
	private TextView currentFontSizeText;
	TextView currentChangLiangText;
	TextView currentNightModeText;
	CheckBox changLiangCheckBox;
	CheckBox nightModeCheckBox;

	/**
	 * Only "1" to "5" get a label in setFontSize. saveSettings parses this with
	 * Integer.parseInt, so a non-numeric value throws there.
	 */
	String fontSizeFlag;// 1-小；2-中；3-大；4-特大;5-超大
	String changLiangScreen;// 是否屏幕常亮false:不常亮 true:常亮
	String nightMode;// 是否夜间模式 false:白天 true:夜晚

	private ProgressDialog progressDialog;

	// 사용자 설정 시간(초)
	private SeekBar jumpTimeSeekBar;
	private TextView jumpTimeText;
	/**
	 * Created while the activity is being constructed, before onCreate has looked up the seek bar
	 * and text views.
	 */
	SeekBar.OnSeekBarChangeListener jumpTimeListener = new SoftwareSetupSeekBarListener(this);

	/**
	 * Casts the application context, so it only works while the application class is AppContext.
	 */
	static AppContext appContextOf(UISoftwareSetup setup) {
		return (AppContext) setup.getApplicationContext();
	}

	// 保存并显示跳转时间
	static void saveJumpTime(UISoftwareSetup setup, int time) {
		setup.setJumpTime(time);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_software_setup);
		// 自定义标题
		TextView title = getTitleView();
		title.setText("");
		title.append("设置管理");
		getRightButton().setVisibility(View.VISIBLE);

		// The presence of font_size_flag alone is taken to mean the other two keys exist too,
		// since saveSettings writes all three in one pass.
		if (((AppContext) getApplicationContext()).hasConfig("font_size_flag")) {
			fontSizeFlag = ((AppContext) getApplicationContext())
					.getConfig("font_size_flag");
			changLiangScreen = ((AppContext) getApplicationContext())
					.getConfig("chang_liang_screen");
			nightMode = ((AppContext) getApplicationContext())
					.getConfig("night_mode");
		} else {
			fontSizeFlag = "2";
			changLiangScreen = "false";
			nightMode = "false";
		}

		// 사용자 설정 시간(초)
		jumpTimeText = (TextView) findViewById(R.id.settings_tvTime);
		jumpTimeSeekBar = (SeekBar) findViewById(R.id.settings_sbTime);
		jumpTimeSeekBar.setOnSeekBarChangeListener(jumpTimeListener);
		// The label shows the stored value plus one, so the default 3 displays "4".
		showJumpTime(AppUtils.getIntSetting(this,
				getString(R.string.sp_key_setting_jump_time), 3));
		// Progress runs 0 to 29, which showJumpTime displays as 1 to 30.
		jumpTimeSeekBar.setMax(29);
		int jumpTime = AppUtils.getIntSetting(this,
				getString(R.string.sp_key_setting_jump_time), 3);
		jumpTimeSeekBar.setProgress(jumpTime);

		fontSizeLayout = (LinearLayout) findViewById(R.id.lay_font_size);
		changLiangScreenLayout = (LinearLayout) findViewById(R.id.lay_chang_liang_screen);
		nightModeLayout = (LinearLayout) findViewById(R.id.lay_night_mode);
		restoreDefaultLayout = (LinearLayout) findViewById(R.id.lay_restore_the_default);

		fontSizeLayout
				.setBackgroundResource(android.R.drawable.list_selector_background);
		changLiangScreenLayout
				.setBackgroundResource(android.R.drawable.list_selector_background);
		nightModeLayout
				.setBackgroundResource(android.R.drawable.list_selector_background);
		restoreDefaultLayout
				.setBackgroundResource(android.R.drawable.list_selector_background);

		currentFontSizeText = (TextView) findViewById(R.id.current_font_size);
		currentChangLiangText = (TextView) findViewById(R.id.current_chang_liang_screen);
		currentNightModeText = (TextView) findViewById(R.id.current_night_mode);

		changLiangCheckBox = (CheckBox) findViewById(R.id.chang_liang_screen_checkBox);
		nightModeCheckBox = (CheckBox) findViewById(R.id.night_mode_checkBox);

		// A flag outside "1" to "5" leaves the label text set by the layout unchanged.
		setFontSize(fontSizeFlag);
		// No checked-change listeners are registered yet, so setting the boxes here fires nothing.
		updateModeLabels(changLiangScreen, nightMode);

		// 이벤트 처리
		fontSizeLayout.setOnClickListener(new FontSizeClickListener2(this));
		changLiangScreenLayout.setOnClickListener(new FirstCheckToggleListener(
				this));
		nightModeLayout.setOnClickListener(new SecondCheckToggleListener(this));
		restoreDefaultLayout
				.setOnClickListener(new ResetSettingsClickListener(this));
		// 事件react
		changLiangCheckBox
				.setOnCheckedChangeListener(new BrightnessCheckedListener(this));
		nightModeCheckBox
				.setOnCheckedChangeListener(new DayNightCheckedListener(this));

		findViewById(R.id.lay_clearData).setOnClickListener(
				new SoftwareClearClickListener(this));
		findViewById(R.id.lay_flow_count).setOnClickListener(
				new NetworkStatisticsClickListener(this));

		// 如果从测试过来不显示清除本地数据
		Intent intent = getIntent();
		String from = intent.getStringExtra("from");
		// The blank check keeps equals from running on a null extra. Only the exact value
		// "testPager" hides the clear-data row.
		if (!CommonUtils.isBlank(from) && from.equals("testPager")) {
			findViewById(R.id.lay_clearData).setVisibility(View.GONE);
		}
	}

	public final void setFontSize(String flag) {

		// The flag is stored even when it matches none of the branches below, and a null flag
		// throws on the first equals.
		this.fontSizeFlag = flag;
		if (fontSizeFlag.equals("1")) {
			currentFontSizeText.setText("当前字体大小为：小");
		} else if (fontSizeFlag.equals("2")) {
			currentFontSizeText.setText("当前字体大小为：中（默认）");
		} else if (fontSizeFlag.equals("3")) {
			currentFontSizeText.setText("当前字体大小为：大");
		} else if (fontSizeFlag.equals("4")) {
			currentFontSizeText.setText("当前字体大小为：特大");
		} else if (fontSizeFlag.equals("5")) {
			currentFontSizeText.setText("当前字体大小为：超大");
		}
	}

	// 跳转时间
	private void setJumpTime(int time) {
		showJumpTime(time);
		AppUtils.putIntSetting(this,
				getString(R.string.sp_key_setting_jump_time), time);
	}

	final void showJumpTime(int time) {
		// Adds one to the seek bar progress, so progress 0 shows "1".
		jumpTimeText.setText(new StringBuilder(String.valueOf(time + 1))
				.toString());
	}

	// 默认样式
	public final void restoreDefaults() {
		// Resets the three display fields in memory only. They are persisted later by onBackClick.
		// The jump time, by contrast, is saved right away: progress 3 is stored and "4" is shown.
		fontSizeFlag = "2";
		changLiangScreen = "false";
		nightMode = "false";

		setFontSize(fontSizeFlag);
		updateModeLabels(changLiangScreen, nightMode);
		jumpTimeSeekBar.setProgress(3);
		setJumpTime(jumpTimeSeekBar.getProgress());
	}

	/**
	 * CompoundButton.setChecked notifies the checked-change listener only when the state actually
	 * changes, so calls made after onCreate can reach the listeners set up there.
	 */
	private void updateModeLabels(String changLiangScreen, String nightMode) {
		// 日夜间标签
		if (nightMode.equals("true")) {
			nightModeCheckBox.setChecked(true);
			currentNightModeText.setText("当前模式：夜晚");
		} else {
			nightModeCheckBox.setChecked(false);
			currentNightModeText.setText("当前模式：白天");
		}
		// 屏幕常亮
		if (changLiangScreen.equals("true")) {
			changLiangCheckBox.setChecked(true);
			currentChangLiangText.setText("当前设置为：屏幕常亮");
		} else {
			changLiangCheckBox.setChecked(false);
			currentChangLiangText.setText("当前设置为：屏幕不常亮");
		}
	}

	@Override
	public final void onBackClick(View target) {
		// Saves only when at least one of the three stored values differs from the current fields.
		// On a first run nothing is stored, so the else branch always saves.
		if (((AppContext) getApplicationContext()).hasConfig("font_size_flag")) {
			if (!((AppContext) getApplicationContext())
					.getConfig("font_size_flag").equals(fontSizeFlag)
					|| !((AppContext) getApplicationContext())
							.getConfig("night_mode").equals(nightMode)
					|| !((AppContext) getApplicationContext())
							.getConfig("chang_liang_screen").equals(
									changLiangScreen)) {
				// saveSettings runs synchronously on the UI thread, so the dialog is cancelled
				// again before the screen finishes.
				progressDialog = DialogHelper.showSavingDialog(this);
				saveSettings();
			}
		} else {
			progressDialog = DialogHelper.showSavingDialog(this);
			saveSettings();
		}
		// progressDialog stays null when nothing was saved. The screen finishes in every case.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		this.finish();
	}

	private void saveSettings() {
		int fontSize = 0;
		// Maps the flag to a size, for example "3" to 20. Unknown numbers fall back to 18, and
		// non-numeric text throws NumberFormatException.
		switch (Integer.parseInt(fontSizeFlag)) {
		case 1:
			fontSize = 14;
			break;
		case 2:
			fontSize = 18;
			break;
		case 3:
			fontSize = 20;
			break;
		case 4:
			fontSize = 22;
			break;
		case 5:
			fontSize = 24;
			break;
		default:
			fontSize = 18;
			break;
		}
		// The preference receives the flag number itself, not the mapped size. Config values are
		// strings, hence the + "" on the size.
		AppUtils.putIntSetting(this,
				getString(R.string.sp_key_setting_test_size),
				Integer.parseInt(fontSizeFlag));
		((AppContext) getApplicationContext()).setConfig("font_size", fontSize
				+ "");
		((AppContext) getApplicationContext()).setConfig("font_size_flag",
				fontSizeFlag);
		((AppContext) getApplicationContext()).setConfig("night_mode", nightMode);
		((AppContext) getApplicationContext()).setConfig("chang_liang_screen",
				changLiangScreen);

		// If a UITestPager is still open in the activity stack, it re-applies the display settings
		// now instead of waiting to be recreated.
		ActivityStack activityStack = ActivityStack.getInstance();
		UITestPager activity = (UITestPager) activityStack
				.findActivity(UITestPager.class);
		if (activity != null) {
			activity.applyDisplaySettings();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only the first key-up of a back press acts. Returning true consumes every key-up,
		// whatever the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			onBackClick(null);
		}
		return true;
	}

}
