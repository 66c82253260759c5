/*
 * Application subclass that holds app-wide state: a registry of components keyed by class and
 * created on first request, a weak in-memory object cache backed by DiskCache, the login session
 * and the current paper. Key-value settings go to ConfigStore, which rereads its file on each
 * access. onCreate publishes the instance for the static getInstance, installs the crash handler
 * and creates the startup components. release, run from onTerminate or ActivityStack.exitApp,
 * cancels timers, shuts down the background executor, detaches every component and empties both
 * maps.
 */
package com.fenvatec.ksbao;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.fenvatec.ksbao.base.BaseComponent;
import com.fenvatec.ksbao.base.UserSession;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.request.TrafficCounter;
import com.fenvatec.ksbao.util.BackgroundExecutor;
import com.fenvatec.ksbao.util.CommonUtils;
import com.fenvatec.ksbao.util.DiskCache;
import com.fenvatec.ksbao.util.TimerTaskManager;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.File;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;

/**
 * 全局应用上下文
 */
public class AppContext extends Application {

	private static final String TAG = AppContext.class.getName();

	private static AppContext instance;

	private UserSession session;

	private Paper paper;

	/**
	 * Maps a component class to its one attached instance; filled by createComponent and emptied
	 * by release or removeComponent.
	 */
	private Map components = new Hashtable();

	/**
	 * WeakHashMap, so an entry can vanish once its key String is no longer strongly referenced
	 * elsewhere; getObject then falls back to disk.
	 */
	private Map cache = new WeakHashMap();

	private BaseComponent createComponent(Class componentClass) {
		try {
			// newInstance needs an accessible no-argument constructor; the component is attached
			// before it is stored, and on a reflection failure null is returned and nothing is
			// registered.
			BaseComponent component = (BaseComponent) componentClass.newInstance();
			component.attach(this);
			components.put(componentClass, component);
			return component;
		} catch (InstantiationException e) {
			Log.e(TAG, "组件实例化错误", e);
		} catch (IllegalAccessException e) {
			Log.e(TAG, "组件实例化错误", e);
		}
		return null;
	}

	/**
	 * 获取应用程序上下文
	 * 
	 * @return 应用程序上下文
	 */
	public static AppContext getInstance() {
		// Null until onCreate has run.
		return AppContext.instance;
	}

	/**
	 * 获取数据目录
	 * 
	 * @return 数据目录(/sdcard/ks_data/)
	 */
	public static String getAppDataPath() {
		String path = null;
		// Returns null when external storage is not mounted; otherwise the path ends with a
		// separator and the directory is created if missing, with the mkdirs result ignored.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			StringBuilder sb = new StringBuilder();
			sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
			sb.append(File.separator);
			sb.append("ks_data");
			sb.append(File.separator);
			path = sb.toString();
			File dataDir = new File(path);
			if (!dataDir.exists()) {
				dataDir.mkdirs();
			}
		}
		return path;
	}
	
	public final BaseComponent getComponent(Class componentClass) {
		// The first call for a class creates and attaches the component; later calls return that
		// same instance until it is removed.
		if (components.containsKey(componentClass)) {
			return (BaseComponent) components.get(componentClass);
		}
		return createComponent(componentClass);
	}

	public final BaseComponent getService(Class componentClass) {
		return getComponent(componentClass);
	}

	public final BaseComponent get(Class componentClass) {
		return getComponent(componentClass);
	}

	/**
	 * 当前会话: getSubject() 为当前科目, getUser() 为登录用户.
	 */
	public final UserSession getAppModel() {
		return getSession();
	}

	public final String getAppName() {
		return getString(R.string.app_name);
	}

	public final String getString(String key) {
		return getConfig(key);
	}

	public final void setString(String key, String value) {
		setConfig(key, value);
	}

	public final Object getObject(String key) {
		Object obj = cache.get(key);
		// A null value counts as a miss, so a key whose disk read gives null is read from disk
		// again on every call; whatever is read, null included, is stored in the cache.
		if (obj == null) {
			obj = DiskCache.read(this, key);
			cache.put(key, obj);
		}
		return obj;
	}

	public final void setPaper(Paper paper) {
		this.paper = paper;
	}

	/**
	 * 设置用户登录session.
	 */
	public final void setSession(UserSession session) {
		this.session = session;
	}

	public final void putObject(String key, Object value, boolean needPersist) {
		// With needPersist false the value lives only in the weak cache and is lost on low memory,
		// release or clearCache.
		if (needPersist) {
			DiskCache.write(this, key, value);
		}
		cache.put(key, value);
	}

	public final void setConfig(String key, String value) {
		ConfigStore.getInstance(this).setProperty(key, value);
	}

	public final void removeConfig(String... keys) {
		ConfigStore.getInstance(this).removeProperties(keys);
	}

	/**
	 * 程序退出时清理资源.
	 */
	public final void release() {
		TimerTaskManager.cancelAll();
		BackgroundExecutor.shutdown();
		// Timers and the executor are stopped before components are detached; a detach failure is
		// logged per component so the rest still detach.
		Collection values = components.keySet();
		for (Iterator it = values.iterator(); it.hasNext();) {
			try {
				BaseComponent component = (BaseComponent) components.get(it.next());
				component.detach(this);
			} catch (Exception e) {
				Log.e(TAG, "uninstComponent", e);
			}
		}
		components.clear();
		cache.clear();
		Log.i(TAG, "App onExit...");
	}

	public final void removeComponent(Class componentClass) {
		if (components.containsKey(componentClass)) {
			BaseComponent component = (BaseComponent) components.get(componentClass);
			// The component is detached before it leaves the registry; nothing happens for a class
			// that is not registered.
			component.detach(this);
			components.remove(componentClass);
		}
	}

	public final boolean hasConfig(String key) {
		// loadProperties returns an empty Properties when the file is missing or unreadable, so
		// that case reads as the key being absent.
		Properties props = ConfigStore.getInstance(this).loadProperties();
		return props.containsKey(key);
	}

	public final String getConfig(String key) {
		Properties props = ConfigStore.getInstance(this).loadProperties();
		if (props != null) {
			return props.getProperty(key);
		}
		return null;
	}

	/**
	 * 检查网络是否可用
	 */
	public final boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnectedOrConnecting();
	}

	/**
	 * 获取当前网络类型
	 * 
	 * @return 0：没有网络 1：WIFI网络 2：WAP网络 3：NET网络
	 */
	public final int getNetworkType() {
		int netType = 0;
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// No active network gives 0.
		if (ni == null) {
			return netType;
		}
		int nType = ni.getType();
		// A mobile network gives 3 only when its extra info, lower-cased, equals cmnet, and 2 for
		// any other non-blank value; blank extra info stays 0. Example: CMNET gives 3, any other
		// APN name gives 2. Types other than mobile and Wi-Fi also give 0.
		if (nType == ConnectivityManager.TYPE_MOBILE) {
			String extraInfo = ni.getExtraInfo();
			if (!CommonUtils.isBlank(extraInfo)) {
				if (extraInfo.toLowerCase().equals("cmnet")) {
					netType = 3;
				} else {
					netType = 2;
				}
			}
		} else if (nType == ConnectivityManager.TYPE_WIFI) {
			netType = 1;
		}
		return netType;
	}

	/**
	 * 获取App安装包信息
	 */
	public final PackageInfo getPackageInfo2() {
		PackageInfo info = null;
		try {
			info = getPackageManager().getPackageInfo(this.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			Log.e(TAG, "程序包名无法找到", e);
		}
		// Callers such as buildReport always get an object; this fallback has a null versionName
		// and versionCode 0.
		if (info == null) {
			info = new PackageInfo();
		}
		return info;
	}

	public final void clearCache() {
		cache.clear();
	}

	public final String getImageDir() {
		return ConfigStore.getInstance(this).getImageDir();
	}

	public final UserSession getUserData() {
		return getSession();
	}

	public final UserSession getSession() {
		// A session restored from the DiskCache entry named session is marked logged out, so a
		// relaunch needs a new login; with no saved entry an empty session is created. The result
		// stays in the field, so the disk is not read again while the field is non-null.
		if (session == null && DiskCache.exists2(this, "session")) {
			session = (UserSession) DiskCache.read(this, "session", true);
			session.setLoggedIn(false);// 设置用户未登陆
		} else if (session == null) {
			session = new UserSession();
		}
		return session;
	}

	public final String getVersionName() {
		String versionName = "";
		try {
			PackageManager pm = this.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
			versionName = packageInfo.versionName;
			// A null or empty versionName becomes "", and so does a lookup failure.
			if (TextUtils.isEmpty(versionName)) {
				versionName = "";
			}
		} catch (NameNotFoundException e) {
			Log.e(TAG, "获取当前程序版本名称", e);
		}
		return versionName;
	}

	public final int getVersionCode() {
		int versionCode = 0;
		try {
			PackageManager pm = this.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (NameNotFoundException e) {
			Log.e(TAG, "获取当前代码版本号", e);
		}
		return versionCode;
	}

	public final Paper getPaper() {
		return paper;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so getInstance works during the rest of startup.
		instance = this;
		Class[] components = { TrafficCounter.class, };
		// forUncaught is evaluated before this call replaces the handler, so it captures the
		// previous default handler for later delegation.
		Thread.setDefaultUncaughtExceptionHandler(AppException.forUncaught());
		// Only classes not yet registered are created; TrafficCounter is the single startup
		// component.
		for (Class componentClass : components) {
			boolean hasInstalled = this.components.containsKey(componentClass);
			if (!hasInstalled) {
				createComponent(componentClass);
			}
		}
		Log.i(TAG, "初始化 Context...");
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Only the in-memory cache is dropped; values written with needPersist can still be read
		// back from DiskCache.
		cache.clear();
		Log.i(TAG, "OnLowMemory, clear cache...");
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// The same cleanup that exitApp runs.
		release();
		Log.i(TAG, "结束 Context...");
	}
}
