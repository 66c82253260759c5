/*
 * Controls the user avatar. It uploads through ImageUploadRequest and serves the avatar from a
 * per-user disk cache file named 1.jpg, downloading it only when that file is absent. attach must
 * run before the other methods, because it is what sets the request model. Results reach the
 * caller as Handler messages, where what 1 carries the File.
 */
package com.fenvatec.ksbao.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.request.ImageUploadRequest;
import com.fenvatec.ksbao.util.DiskCache;
import com.fenvatec.ksbao.util.FileUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * 用户头像 控制器
 *
 */
public class AvatarPresenter extends BaseController {

	static final String TAG = AvatarPresenter.class.getName();
	
	private Set requests = new HashSet();
	private ImageUploadRequest model;

	@Override
	public final void attach(Context controllerOwner) {
		super.attach(controllerOwner);
		model = (ImageUploadRequest) getAppContext().getComponent(
				ImageUploadRequest.class);
	}

	/**
	 * The upload result is handled by AvatarFetchCallback, which builds its message with this
	 * presenter's parseResponse.
	 */
	public final void fetchAvatar(final Handler handler) {
		model.uploadHeadImage(new AvatarFetchCallback(this, handler));
	}

	public final void loadAvatar(String userId, final Handler handler) {
		AppContext appContext = getAppContext();
		DiskCache.clearExpired(appContext);
		File cacheFile = FileUtils.ensureFile(DiskCache.buildPath(appContext,
				"1.jpg", userId), false);
		if (cacheFile.exists()) {
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = cacheFile;
			handler.sendMessage(msg);
			Log.d(TAG, "载入用户头像：" + cacheFile.getAbsolutePath());
		} else {
			// On a cache miss the download callback writes into this same cacheFile, so a later
			// call finds the file and skips the network.
			model.getHeadImage(new AvatarDownloadCallback(this, cacheFile,
					handler));
		}
	}

	@Override
	public final void detach(Context controllerOwner) {
		super.detach(controllerOwner);
		requests.clear();
	}

	/**
	 * 获取缓存中的用户头像
	 * 
	 * @param userId
	 * @param handler
	 */
	public final void getCachedAvatar(String userId, final Handler handler) {
		AppContext appContext = getAppContext();
		DiskCache.clearExpired(appContext);
		Message msg = Message.obtain();
		File cacheFile = FileUtils.ensureFile(DiskCache.buildPath(appContext,
				"1.jpg", userId), false);
		if (cacheFile.exists()) {
			msg.what = 1;
			msg.obj = cacheFile;
			Log.d(TAG, "载入用户头像：" + cacheFile.getAbsolutePath());
		} else {
			// Unlike loadAvatar, a miss here makes no request and reports what -4 with no file.
			msg.what = -4;
		}
		handler.sendMessage(msg);
	}

}
