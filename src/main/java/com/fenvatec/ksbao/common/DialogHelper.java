/*
 * Static helpers that build and show the app's alert, progress and toast messages, gate features
 * behind SD card, login and network checks, and supply cached menu data. Each check shows its
 * dialog and returns a boolean at once; the dialog does not block the caller, who acts on the
 * return value while the user is still choosing. Dialog buttons are wired to small package-private
 * listener classes that navigate, log out, report errors or exit. Two static fields keep the last
 * toast and the last network dialog, so repeated calls reuse or replace them instead of stacking
 * new ones.
 */
package com.fenvatec.ksbao.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.ConfigStore;
import com.fenvatec.ksbao.ActivityStack;
import com.fenvatec.ksbao.ui.UISubjectCenter;
import com.fenvatec.ksbao.zhichengyingyusan.R;
import com.fenvatec.ksbao.model.Badge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogHelper {
	/**
	 * Log tag, used only by the top-activity check below.
	 */
	public static final String TAG = DialogHelper.class.getName();

	/**
	 * Last network-failure dialog; only checkNetwork writes it, and it cancels the previous one
	 * before showing a new dialog.
	 */
	private static AlertDialog dialog;

	/**
	 * Shared toast created on the first call; later calls only swap its text, so rapid messages
	 * replace each other instead of queueing.
	 */
	private static Toast toast;

	/*
	 * 显示一个等待框
	 */
	public static ProgressDialog showProgressDialog(Activity context, String title,
			String msg) {
		// The final true makes the spinner indeterminate, since no progress value is ever set.
		ProgressDialog progress = ProgressDialog.show(context, title, msg, true);
		progress.setCanceledOnTouchOutside(false);
		// The back key may cancel the dialog, but a touch outside it may not; no cancel listener
		// is attached, so cancelling only closes it.
		progress.setCancelable(true);
		progress.setOnCancelListener(null);
		return progress;
	}

	/*
	 * 显示一个以提示标题为标题的等待框
	 */
	public static ProgressDialog showProgressDialog(Activity context, String msg) {
		return showProgressDialog(context, context.getString(R.string.alert_title), msg);
	}

	/*
	 * 显示提示信息
	 */
	public static void showToast(Context context, int resId) {
		// The toast is built with the context of whichever call comes first; later contexts are
		// ignored.
		if(toast == null) {
			toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
		}else {
			toast.setText(resId);
		}
		toast.show();
	}

	/*
	 * 显示提示信息
	 */
	public static void showToast(Context context, CharSequence text) {
		if(toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		}else {
			toast.setText(text);
		}
		toast.show();
	}

	/*
	 * 显示一个警告对话框
	 */
	public static void showMessageDialog(final Activity context, String msg) {
		AlertDialog.Builder messageDialog = new AlertDialog.Builder(context);
		messageDialog.setTitle(R.string.alert_title);
		messageDialog.setMessage(msg);
		messageDialog.setNegativeButton(R.string.sure, null);
		messageDialog.show();
	}

	/*
	 * 检查sdcard是否存在
	 */
	public static boolean checkSdCard(final Context context) {
		// Shows the prompt only when no card is mounted; the method does not wait for the user's
		// choice.
		if (!ConfigStore.isSdCardMounted()) {
			AlertDialog.Builder messageDialog = new AlertDialog.Builder(context);
			messageDialog.setTitle(R.string.alert_title);
			messageDialog.setMessage("该功能需要SD卡加载后才能使用，请插入SD卡");
			messageDialog.setPositiveButton(R.string.sure,
					new SdCardRemovedListener(context));
			messageDialog.setNegativeButton("返回",
					new OpenSubjectCenterListener(context));
			// Not cancelable, so the user must press either OK (recheck and toast) or back (go to
			// the subject center).
			messageDialog.setCancelable(false);
			messageDialog.show();
		}
		// Reads the mount state again rather than reusing the first result, so a card mounted in
		// between counts as present.
		return ConfigStore.isSdCardMounted();
	}

	/*
	 * 检查登录
	 */
	public static boolean checkLogin(final Context context) {
		// Assumes the application object is AppContext, which holds the session used for the login
		// check.
		AppContext appContext = (AppContext) context
				.getApplicationContext();
		boolean islogin = appContext.getSession().isLogin();
		if (!islogin) {
			AlertDialog.Builder messageDialog = new AlertDialog.Builder(context);
			messageDialog.setTitle(R.string.alert_title);
			messageDialog.setMessage("该功能需要登录后才能使用，请登录");
			messageDialog.setPositiveButton(R.string.login,
					new LoginNavListener(context));
			messageDialog.setNegativeButton(R.string.cancel, null);
			messageDialog.show();
		}
		return islogin;
	}
	/*
	 * 检查网络连接
	 */
	public static boolean checkNetwork(final Context context) {
		AppContext appContext = (AppContext) context
				.getApplicationContext();
		if (appContext.isNetworkAvailable()) {
			return true;
		} else {
			// Removes any earlier network dialog so repeated failed checks leave only one on
			// screen.
			if (dialog != null) {
				dialog.cancel();
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.alert_title);
			builder.setMessage("网络无法连接，请检查网络配置。");
			builder.setPositiveButton("设置网络", new WifiSettingsListener(context));
			builder.setNegativeButton(R.string.cancel, null);
			// create() rather than show() on the builder, so the dialog object can be kept in the
			// static field.
			dialog = builder.create();
			dialog.show();
			return false;
		}
	}
	/**
	 * 判断某个Activity 界面是否在前台
	 * @param clazz 某个界面的类
	 */
	public static boolean isTopActivity(Class clazz) {
		ActivityStack.getInstance();
		// The ActivityManager is taken from the top activity ActivityStack tracks, and
		// getRunningTasks(1) asks only for the foreground task.
		ActivityManager am = (ActivityManager) ActivityStack.getTopActivity().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
		if (runningTaskInfos != null) {
			ComponentName topActivity = runningTaskInfos.get(0).topActivity;
			Log.d(TAG, topActivity.getClassName());
			Log.d(TAG, clazz.getName());
			Log.d(TAG, clazz.getCanonicalName());
			// Compares case-insensitively against the canonical class name; for example UIShop in
			// com.x.ui matches the top activity name com.x.ui.UIShop.
			if (topActivity.getClassName().equalsIgnoreCase(clazz.getCanonicalName())) {
				return true;
			}
		}
		return false;
	}

	public static void showErrorDialog(final Context context,
			final String message) {
		// Error dialog whose two buttons both end the app: one sends a report first, the other
		// only clears the cache.
		AlertDialog.Builder b = new AlertDialog.Builder(context);
		b.setIcon(android.R.drawable.ic_dialog_info);
		b.setTitle(R.string.app_error);
		b.setMessage(R.string.app_error_message);
		b.setPositiveButton(R.string.submit_report, new ErrorReportListener(
				context, message));
		b.setNegativeButton(R.string.sure, new ClearDataRestartListener(context));
		// Not cancelable, so the back key cannot skip the forced exit.
		b.setCancelable(false);
		b.show();
	}

	public static void showExitDialog(Context context) {
		// Exit confirmation: OK logs the user out and exits, while cancel only closes the dialog.
		AlertDialog.Builder b = new AlertDialog.Builder(context);
		b.setIcon(android.R.drawable.ic_dialog_info);
		b.setTitle(R.string.app_alert);
		b.setMessage(R.string.app_exit_alert);
		b.setPositiveButton(R.string.sure, new LogoutListener(context));
		b.setNegativeButton(R.string.cancel, new NoOpClickListener());
		b.show();
	}

	/**
	 * 试用版限制显示
	 */
	public static void showTrialLimitDialog(Activity activity,
			DialogInterface.OnClickListener trialListener) {
		AlertDialog.Builder trialLimitDialog = new AlertDialog.Builder(activity);
		trialLimitDialog.setTitle(R.string.alert_title);
		trialLimitDialog.setMessage("试用版只能显示少量试题，如想显示全部试题，请立即充值。");
		// The caller supplies the free-trial action; the recharge button always opens the
		// activation screen.
		trialLimitDialog.setPositiveButton("免费试用", trialListener);
		trialLimitDialog.setNegativeButton("立即充值", new ActivationNavListener(
				activity));
		trialLimitDialog.show();
	}

	/**
	 * 收费功能，试用版提示
	 */
	public static void showActivationRequiredDialog(Activity activity) {
		// Paid-feature notice: cancel just closes it, and recharge opens activation.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
		alertDialog.setTitle(R.string.alert_title);
		alertDialog.setMessage("试用版不能使用该功能，如想使用此功能，请立即充值。感谢您的使用！");
		alertDialog.setPositiveButton("取消", null);
		alertDialog.setNegativeButton("立即充值", new ActivationDialogListener(
				activity));
		alertDialog.show();
	}

	/**
	 * 首页轻松赢零基础，试用版提示
	 */
	public static void showBasicLectureRequiredDialog(Activity activity) {
		// Same layout as the paid-feature notice, but worded for features that need the basic
		// lecture edition.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
		alertDialog.setTitle(R.string.alert_title);
		alertDialog.setMessage("零基础精讲版才能使用该功能，如想使用此功能，请立即充值。感谢您的使用！");
		alertDialog.setPositiveButton("取消", null);
		alertDialog.setNegativeButton("立即充值",
				new ActivationPromptListener(activity));
		alertDialog.show();
	}

	/*
	 * 根据所有列表项的高度之和设置ListView的高度
	 */
	public static void setListViewHeight(ListView listView) {
		// With no adapter the height is left unchanged.
		ListAdapter adapter = listView.getAdapter();
		if (adapter != null) {
			int height = 0;
			for (int i = 0, len = adapter.getCount(); i < len; i++) {
				// Each row is inflated fresh (no recycled view) so it can be measured on its own.
				View listItem = adapter.getView(i, null, listView);
				// Zero for both specs is MeasureSpec.UNSPECIFIED, so each row is measured at its
				// natural height.
				listItem.measure(0, 0);
				height += listItem.getMeasuredHeight();
			}
			android.view.ViewGroup.LayoutParams params = listView
					.getLayoutParams();
			// Adds one divider between each pair of rows, e.g. 3 rows of 50px with 2px dividers
			// give 150 + 2 * 2 = 154; Math.max keeps an empty list at 0.
			params.height = height
					+ (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
			listView.setLayoutParams(params);
		}
	}

	/**
	 * The aliases below only forward to the base helpers with fixed titles or messages.
	 */
	public static void setListViewHeightByContent(ListView listView) {
		setListViewHeight(listView);
	}

	public static ProgressDialog showProgressDialogWithTitle(Activity context, String msg) {
		return showProgressDialog(context, msg);
	}

	public static ProgressDialog showSavingDialog(Activity context) {
		return showProgressDialog(context, "请稍等", "正在保存....");
	}

	public static ProgressDialog showWaitDialog(Activity context, String msg) {
		return showProgressDialog(context, "请稍等", msg);
	}

	public static ProgressDialog showModifyingDialog(Activity context) {
		return showProgressDialog(context, "请稍等", "正在修改....");
	}

	public static ProgressDialog showSubmittingDialog(Activity context) {
		return showProgressDialog(context, "请稍等", "正在提交信息");
	}

	public static ProgressDialog showListLoading(Activity context) {
		return showProgressDialog(context, "请稍等", "正在加载....");
	}

	public static ProgressDialog showLoadingDialog(Activity context) {
		return showListLoading(context);
	}

	/**
	 * Turns a total like "共 45 题" into pages of 20 items, rounding up: "45" gives 45 / 20 = 2 with
	 * remainder 5, so 3 pages.
	 */
	public static int parsePageCount(String totalPage) {
		// Strips the surrounding label and spaces before parsing; a null argument throws
		// NullPointerException here, and leftover non-digits make parseInt throw
		// NumberFormatException.
		totalPage = totalPage.replace("共", "");
		totalPage = totalPage.replace("题", "");
		totalPage = totalPage.replace(" ", "");
		int pageCount = 0;
		// When nothing is left after stripping, the result stays 0.
		if (totalPage != null && !totalPage.equalsIgnoreCase("")) {
			// Totals from 0 to 19 all give one page, so "共0题" yields 1, not 0.
			if (Integer.parseInt(totalPage) / 20 == 0) {
				pageCount = 1;
			} else {
				// An exact multiple needs no extra page, e.g. 40 gives 2.
				if (Integer.parseInt(totalPage) % 20 == 0) {
					pageCount = Integer.parseInt(totalPage)
							/ 20;
				} else {
					pageCount = Integer.parseInt(totalPage)
							/ 20 + 1;
				}
			}
		}
		return pageCount;
	}

	/**
	 * Returns the user menu entries, each a map with "id" (string resource id), "image" (drawable
	 * id) and "name" (resolved text).
	 */
	public static List getUserMenuItems(AppContext context) {
		// Built once and stored in AppContext under this key; later calls return the cached list
		// while getObject still finds it.
		List data = (List) context.getObject("getUserMenuData");
		if (data == null) {
			data = new ArrayList();

			Map map = new HashMap<Integer, Object>();
			map.put("id", R.string.umenu_choose_subject);
			map.put("image", R.drawable.bg_rc_choose_subject);
			map.put("name", context.getString(R.string.umenu_choose_subject));
			data.add(map);

			map = new HashMap<Integer, Object>();
			map.put("id", R.string.umenu_setting);
			map.put("image", R.drawable.bg_rc_software_settings);
			map.put("name", context.getString(R.string.umenu_setting));
			data.add(map);

			map = new HashMap<Integer, Object>();
			map.put("id", R.string.umenu_find_test);
			map.put("image", R.drawable.bg_rc_find_test);
			map.put("name", context.getString(R.string.umenu_find_test));
			data.add(map);

			map = new HashMap<Integer, Object>();
			map.put("id", R.string.umenu_feedback);
			map.put("image", R.drawable.bg_rc_feedback);
			map.put("name", context.getString(R.string.umenu_feedback));
			data.add(map);

			map = new HashMap<Integer, Object>();
			map.put("id", R.string.umenu_check_update);
			map.put("image", R.drawable.bg_rc_update);
			map.put("name", context.getString(R.string.umenu_check_update));
			data.add(map);

			map = new HashMap<Integer, Object>();
			map.put("id", R.string.umenu_advertising_center);
			map.put("image", R.drawable.umenu_advertising_center);
			map.put("name", context.getString(R.string.umenu_advertising_center));
			data.add(map);

			map = new HashMap<Integer, Object>();
			map.put("id", R.string.umenu_above);
			map.put("image", R.drawable.bg_rc_software);
			map.put("name", context.getString(R.string.umenu_above));
			data.add(map);
			context.putObject("getUserMenuData", data, false);
		}
		return data;
	}

	/*
	 * 从缓存中获取课程的列表信息
	 */
	public static List getSubjectCenterItems(AppContext context) {
		// Home-screen badges, built once and cached in AppContext under "getSubjectCenterInfo"
		// like the user menu.
		List data = (List) context.getObject("getSubjectCenterInfo");
		if (data == null) {
			data = new ArrayList();
			Badge badge = new Badge();
			badge = new Badge();
			// Each badge stores the string resource id as its level, the resolved text as its
			// name, and a drawable id as its count.
			badge.setLevel(R.string.home_free_calsses);
			badge.setName(context.getString(R.string.home_free_calsses));
			badge.setCount(R.drawable.canon_free_video);
			data.add(badge);

			badge = new Badge();
			badge.setLevel(R.string.home_dictionary);
			badge.setName(context.getString(R.string.home_dictionary));
			badge.setCount(R.drawable.canon_dictionary);
			data.add(badge);

			badge = new Badge();
			badge.setLevel(R.string.home_exam_guide);
			badge.setName(context.getString(R.string.home_exam_guide));
			badge.setCount(R.drawable.canon_examgride);
			data.add(badge);

			badge = new Badge();
			badge.setLevel(R.string.home_chapter_exercises);
			badge.setName(context.getString(R.string.home_chapter_exercises));
			badge.setCount(R.drawable.canon_section_exercise);
			data.add(badge);

			badge = new Badge();
			badge.setLevel(R.string.home_simulation_exam);
			badge.setName(context.getString(R.string.home_simulation_exam));
			badge.setCount(R.drawable.canon_simulate_exam);
			data.add(badge);

			badge = new Badge();
			badge.setLevel(R.string.home_random_exercises);
			badge.setName(context.getString(R.string.home_random_exercises));
			badge.setCount(R.drawable.canon_random_exercise);
			data.add(badge);

			badge = new Badge();
			badge.setLevel(R.string.home_test_top);
			badge.setName(context.getString(R.string.home_test_top));
			badge.setCount(R.drawable.canon_test_chart);
			data.add(badge);

			badge = new Badge();
			badge.setLevel(R.string.home_lecture_teaching);
			badge.setName(context.getString(R.string.home_lecture_teaching));
			badge.setCount(R.drawable.canon_lecture_teaching);
			data.add(badge);

			badge = new Badge();
			badge.setLevel(R.string.home_learnchoose);
			badge.setName(context.getString(R.string.home_learnchoose));
			badge.setCount(R.drawable.canon_learning_records);
			data.add(badge);

			badge = new Badge();
			badge.setLevel(R.string.home_my_note);
			badge.setName(context.getString(R.string.home_my_note));
			badge.setCount(R.drawable.canon_my_note);
			data.add(badge);

			badge = new Badge();
			badge.setLevel(R.string.home_statis_analysis);
			badge.setName(context.getString(R.string.home_statis_analysis));			
			badge.setCount(R.drawable.canon_analy);
			data.add(badge);

			badge = new Badge();
			badge.setLevel(R.string.home_activation);
			badge.setName(context.getString(R.string.home_activation));
			badge.setCount(R.drawable.canon_activation);
			data.add(badge);
			
			badge = new Badge();
			badge.setLevel(R.string.standalone_presentation);
			badge.setName(context.getString(R.string.standalone_presentation));
			badge.setCount(R.drawable.canon_standalone_pre);
			data.add(badge);
			
			badge = new Badge();
			badge.setLevel(R.string.advertising_center);
			badge.setName(context.getString(R.string.advertising_center));
			badge.setCount(R.drawable.advertising_center);
			data.add(badge);

			// Fourteen badges, cached in the order they were added.
			context.putObject("getSubjectCenterInfo", data, false);
		}
		return data;

	}

	/**
	 * Asks the open subject center, if ActivityStack has one, to recheck purchases; it does
	 * nothing when that screen is not open.
	 */
	public static void refreshSubjectCenter() {
		ActivityStack.getInstance();
		UISubjectCenter ui = (UISubjectCenter) ActivityStack
				.findActivity(UISubjectCenter.class);
		if (ui != null) {
			ui.checkPurchase();
		}
	}
	
	/**
	 * Same lookup as above, but it reloads the subject center's list instead.
	 */
	public static void refreshSubjectCenterList() {
		ActivityStack.getInstance();
		UISubjectCenter ui = (UISubjectCenter) ActivityStack
				.findActivity(UISubjectCenter.class);
		if (ui != null) {
			ui.refreshList();
		}
	}
}
