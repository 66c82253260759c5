/*
 * Keeps string settings as a Java Properties file named config inside the app's private config
 * directory. Each read loads the whole file again, and each change loads it, edits it and rewrites
 * it; loadProperties and saveProperties each hold the instance lock. It also offers SD-card
 * helpers and builds the per-subject image directory path from the current session.
 */
package com.fenvatec.ksbao;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.fenvatec.ksbao.util.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * 配置文件存储
 */
public final class ConfigStore {

	private static ConfigStore instance;

	private AppContext context;

	/**
	 * 获取配置文件存储对象实例
	 */
	public static ConfigStore getInstance(AppContext ctx) {
		// The context from the first call is kept and later arguments are ignored.
		if (instance == null) {
			instance = new ConfigStore();
			instance.context = ctx;
		}
		return instance;
	}

	private synchronized void saveProperties(Properties properties) {
		FileOutputStream fos = null;
		try {
			File dirConf = context.getDir("config", Context.MODE_PRIVATE);
			// The same file that loadProperties reads.
			File conf = new File(dirConf, "config");
			fos = new FileOutputStream(conf);
			properties.store(fos, null);
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// fos is still null if the directory or stream could not be opened; the exception
				// that follows is swallowed here.
				fos.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 判断SD卡是否挂载
	 */
	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获得SD卡剩余容量，即可用大小
	 */
	public static long getSdCardAvailableSize() {
		File sdcard = null;
		String path = null;
		long size = 0;
		sdcard = Environment.getExternalStorageDirectory();
		path = sdcard.getPath();
		StatFs stat = new StatFs(path);
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Megabytes, rounded down: 2,000,000 free blocks of 4096 bytes give 8,192,000,000 / 1024 /
		// 1024 = 7812.
		size = availableBlocks * blockSize / 1024 / 1024;
		return size;
	}

	public final void setProperty(String key, String value) {
		// A blank key or null value is ignored and nothing is written.
		if (!CommonUtils.isBlank(key) && value != null) {
			Properties properties = loadProperties();
			properties.setProperty(key, value);
			saveProperties(properties);
		}
	}

	/**
	 * 移除属性项.
	 * 
	 * @param propKeys
	 *            一个或多个属性Key
	 */
	public final void removeProperties(String... propKeys) {
		// Keys that are absent are skipped, and the file is rewritten even if nothing changed.
		Properties prop = loadProperties();
		for (String key : propKeys) {
			prop.remove(key);
		}
		saveProperties(prop);
	}

	/**
	 * 获取图片缓存目录
	 */
	public final String getImageDir() {
		StringBuilder sb = new StringBuilder();
		// Builds <files dir>/<subject code>_Imgs/ without creating it; needs a session whose
		// profile is set.
		File dirConf = new File(context.getFilesDir().getAbsolutePath(),
				context.getSession().getProfile().getCode() + "_Imgs");
		sb.append(dirConf.getAbsolutePath());
		sb.append(File.separator);
		return sb.toString();
	}

	public final synchronized Properties loadProperties() {
		Properties props = new Properties();
		FileInputStream fis = null;
		try {
			File dirConf = context.getDir("config", Context.MODE_PRIVATE);
			StringBuilder sb = new StringBuilder();
			sb.append(dirConf.getPath());
			sb.append(File.separator);
			sb.append("config");
			fis = new FileInputStream(sb.toString());
			// Any failure, such as the file not existing yet, leaves props empty, so callers
			// always get an object.
			props.load(fis);
		} catch (Exception e) {
		} finally {
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return props;
	}
}
