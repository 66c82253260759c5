/*
 * Static helpers and shared values: settings in the "user_setting" preferences file, a single
 * reused toast, the version code, text checks and font sizes derived from the stored size setting.
 */
package com.fenvatec.dictionary_zhichengyingyu.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppUtils {
		
	/**
	 * Read by DownloadThread as the URL to download.
	 */
	public static String currentQuery = "";
	
	public static String dictionaryName = "EN_DIC";
	
	public static String freqGradeFilter = "(freq=1 and Grade>=1 and Grade<4)";
	
	public static String gradeFilter = "(Grade>=1 and Grade<4)";
	
	public static String gradeFilter11To15 = "Grade>=11 and Grade<=15";
	
	public static String lastTestFilter = "LastTestTime = '1'";
	
	public static long delayMillis = 1000L;
	
	public static Toast toast = null;
	
	/**
	 * Returns 0 when the package info cannot be found.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0)
					.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static int getIntSetting(Context context, String key, int defaultValue) {
		return context.getSharedPreferences("user_setting", Context.MODE_PRIVATE).getInt(key,
				defaultValue);
	}
	
	public static void putIntSetting(Context context, String key, int value) {
		context.getSharedPreferences("user_setting", Context.MODE_PRIVATE).edit().putInt(key,
				value).commit();
	}

	/**
	 * True if any one of the listed ASCII or full-width punctuation characters appears anywhere in
	 * text.
	 */
	public static boolean hasSpecialChar(String text) {
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";

		Matcher m = Pattern.compile(regEx).matcher(text);

		return m.find();
	}

	/**
	 * Removes only plain spaces; tabs and other whitespace stay.
	 */
	public static String stripSpaces(String str) {
		if (str.indexOf(" ") != -1)
			str = str.replace(" ", "");
		return str;
	}

	/**
	 * The first call fixes the toast and its context; later calls only change its text and show it
	 * again.
	 */
	public static void showToast(Context context, String content) {
		if (null == toast) {
			toast = Toast.makeText(context, content, Toast.LENGTH_LONG);
		} else {
			toast.setText(content);
		}

		toast.show();
	}

	/**
	 * Maps the size setting to a font size: the default 1 gives 14, 3/4/5 give 20/22/24, and
	 * anything else gives 18.
	 */
	public static int getFontSize(Context context) {
		int fontSize = 18;

		switch (AppUtils.getIntSetting(context, context
				.getString(R.string.sp_key_setting_test_size), 1)) {
		case 3:
			fontSize = 20;
			break;
		case 4:
			fontSize = 22;
			break;
		case 5:
			fontSize = 24;
			break;
		case 1:
			fontSize = 14;
			break;
		}

		return fontSize;
	}

	/**
	 * Maps the same setting for lists: 0 gives 14, the default 1 gives 15, and anything else gives
	 * 16.
	 */
	public static int getListTextSize(Context context) {
		int listTextSize = 16;

		switch (AppUtils.getIntSetting(context, context
				.getString(R.string.sp_key_setting_test_size), 1)) {
		case 0:
			listTextSize = 14;
			break;
		case 1:
			listTextSize = 15;
			break;
		case 2:
			listTextSize = 16;
		}

		return listTextSize;
	}
}
