/*
 * Keeps a process-wide stack of open activities in a static Stack, where addActivity appends, so
 * the last element is the top and the first is the bottom. Lookups scan from the bottom and match
 * on the exact runtime class, not subclasses. removeActivity and removeActivities drop entries and
 * finish them, and exitApp finishes every entry, releases AppContext and then ends the process.
 */
package com.fenvatec.ksbao;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.fenvatec.ksbao.util.CrashReporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class ActivityStack {

	private static ActivityStack instance;

	/**
	 * Raw Stack of Activity objects in insertion order; removal goes through equals and drops only
	 * the first matching entry.
	 */
	private static Stack activities = new Stack();

	private ActivityStack() {
	}

	/**
	 * 根据Activity查找当前栈已打开的实例.
	 */
	public static Activity findActivity(Class activityClass) {
		Activity activity = null;
		Iterator it = activities.iterator();
		while (it.hasNext()) {
			activity = (Activity) it.next();
			// Exact class comparison, so a subclass of activityClass does not match; with
			// duplicates the oldest instance, nearest the bottom, is returned.
			if (activity.getClass().equals(activityClass)) {
				return activity;
			}
		}
		return null;
	}

	public static ActivityStack getInstance() {
		if (null == instance) {
			instance = new ActivityStack();
		}
		return instance;
	}

	/**
	 * 把Activity加入到Stack中.
	 */
	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * 关闭所有Activity，并退出程序
	 */
	public static void exitApp(Context context) {
		try {
			// 关闭当前Activity Stack中所有的Activity
			int size = activities.size();
			// Null entries are skipped; entries stay in the stack while they are finished and are
			// emptied in one step by clear() below.
			for (int i = 0; i < size; i++) {
				if (activities.get(i) != null) {
					((Activity) activities.get(i)).finish();
				}
			}
			activities.clear();

			// 清理应用程序资源
			AppContext appCtx = AppContext.getInstance();
			if (appCtx != null) {
				appCtx.release();
			}
		} catch (Exception e) {
			Log.e(ActivityStack.class.getName(), "退出失败", e);
			CrashReporter.reportError(e);
		} finally {
			// The finally block runs even when finishing or release throws, so the process is
			// always ended; the analytics agent is notified before killProcess and System.exit.
			com.umeng.analytics.MobclickAgent.onKillProcess(context);
			// 结束进程，释放缓存
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}

	/**
	 * 获取顶层activity，栈为空时返回null
	 */
	public static Activity getTopActivity() {
		// The top is the most recently added activity, or null on an empty stack.
		return activities.isEmpty() ? null : (Activity) activities.lastElement();
	}

	/**
	 * Remove the given activity.
	 */
	public static void removeActivity(Activity activity) {
		if (activity != null) {
			activities.remove(activity);
			activity.finish();
		}
	}

	/**
	 * Remove all activities of the given class from the stack.
	 */
	public static void removeActivities(Class activityClass) {
		// iterate over a copy, removeActivity modifies the stack
		Iterator it = new ArrayList(activities).iterator();
		Activity activity = null;
		while (it.hasNext()) {
			activity = (Activity) it.next();
			if (activity.getClass().equals(activityClass)) {
				// Every instance of the class is removed and finished, not only the first one.
				removeActivity(activity);
			}
		}
	}

	/**
	 * 获取第一个activity
	 */
	public static Activity getBottomActivity() {
		// Throws NoSuchElementException on an empty stack, unlike getTopActivity, which returns
		// null.
		return (Activity) activities.firstElement();
	}
}
