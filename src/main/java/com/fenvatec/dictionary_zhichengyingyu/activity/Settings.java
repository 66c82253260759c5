/*
 * Settings screen for the test text size and the jump time, both read and written as AppUtils int
 * settings. Three radio buttons map to stored sizes, where 0 is small, 1 is middle and any other
 * value big. The seek bar holds the jump time as 0–29 and the label shows it one higher;
 * saveJumpTime stores a new value and refreshes that label together.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenvatec.dictionary_zhichengyingyu.util.AppUtils;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public class Settings extends Activity {
	
	RadioButton smallRadio,middleRadio ,bigRadio ;
	TextView timeText;
	SeekBar timeSeekBar;
	View.OnClickListener sizeClickListener = new SettingsTestSizeListener(this) ;
	
	View.OnClickListener backListener = new SettingsCloseListener(this) ;
	 
	SeekBar.OnSeekBarChangeListener timeSeekBarListener = new SettingsSeekListener(this);
	

	/**
	 * Checks exactly one radio button: 0 small, 1 middle, any other value big; the default read in
	 * onCreate is 1, middle.
	 */
	final void checkSize(int size) {
		if (size == 0) {
			smallRadio.setChecked(true);
			middleRadio.setChecked(false);
			bigRadio.setChecked(false);
		} else if (1 == size) {
			smallRadio.setChecked(false);
			middleRadio.setChecked(true);
			bigRadio.setChecked(false);
		} else {
			smallRadio.setChecked(false);
			middleRadio.setChecked(false);
			bigRadio.setChecked(true);
		}
	}
	
	
	/**
	 * Shows one more than the stored value: sec + 1 is added as numbers before joining the empty
	 * string, so 3 shows "4", not "31".
	 */
	final void showTime(int sec) {
		timeText.setText(sec + 1+"");
	}
	
	/**
	 * Refreshes the label and stores the raw zero-based value, so a stored 0 shows as 1.
	 */
	static void saveJumpTime(Settings settings, int sec) {
		settings.showTime(sec);
		AppUtils.putIntSetting(settings, settings.getString(R.string.sp_key_setting_jump_time), sec);
	}

	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);
		
		((TextView) findViewById(R.id.allTiTleHaveBtn_tvTitle)).setText("软件设置");
		 Button backBtn = (Button) findViewById(R.id.allTiTleHaveBtn_btnBack);
	        backBtn.setText("");
	        backBtn.setBackgroundResource(R.drawable.btn_bg_effect);
	        backBtn.setPadding(24, 0, 24, 0);
	        backBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.test_return, 0, 0, 0);
	        backBtn.setOnClickListener(backListener);/*返回>>*/

		smallRadio=(RadioButton)findViewById(R.id.settings_rbSmall);
		middleRadio=(RadioButton)findViewById(R.id.settings_rbMiddle);
		bigRadio=(RadioButton)findViewById(R.id.settings_rbBig);
		timeText=(TextView)findViewById(R.id.settings_tvTime);
		timeSeekBar=(SeekBar)findViewById(R.id.settings_sbTime);

		timeSeekBar.setOnSeekBarChangeListener(timeSeekBarListener);
		smallRadio.setOnClickListener(sizeClickListener);
		middleRadio.setOnClickListener(sizeClickListener);
		bigRadio.setOnClickListener(sizeClickListener);
		
		checkSize(AppUtils.getIntSetting(this, getString(R.string.sp_key_setting_test_size),1));
		checkSize(AppUtils.getIntSetting(this, getString(R.string.sp_key_setting_test_size),1));
		showTime(AppUtils.getIntSetting(this, getString(R.string.sp_key_setting_jump_time),3));
		// With max 29 the bar spans 0–29, labelled 1–30; the default of 3 shows 4.
		timeSeekBar.setMax(29);
		timeSeekBar.setProgress(AppUtils.getIntSetting(this, getString(R.string.sp_key_setting_jump_time),3));
		
	}
	
	public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
	
	 public void onResume() {
 	    super.onResume();
 	    MobclickAgent.onResume(this);  
 	} 
}
