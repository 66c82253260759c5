/*
 * Receives the bytes of a downloaded avatar, writes them to the cache file that
 * AvatarPresenter.loadAvatar supplies, and reports the result to the caller's Handler. On success
 * it sends what 1 with the File. A null payload or a null target sends the presenter's info
 * message instead. Write errors and network errors are wrapped in an AppException and sent through
 * the presenter's errorMessage.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.request.http.BinaryCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 下载用户头像的回调
 *
 */
final class AvatarDownloadCallback extends BinaryCallback {

	final AvatarPresenter presenter;
	private final File target;
	private final Handler handler;

	AvatarDownloadCallback(AvatarPresenter presenter, File target,
			Handler handler) {
		this.presenter = presenter;
		this.target = target;
		this.handler = handler;
	}

	@Override
	public final void onSuccess(byte[] data) {
		FileOutputStream fos = null;
		try {
			Message msg = new Message();
			if (data != null && target != null) {
				fos = new FileOutputStream(target);
				fos.write(data);
				fos.flush();
				msg.what = 1;
				msg.obj = target;
				handler.sendMessage(msg);
				// This runs after the message is sent and sets the file's modification time
				// 108,000,000 ms (30 hours) after the current time.
				target.setLastModified(System.currentTimeMillis()
						+ 108000000L);
				Log.d(AvatarPresenter.TAG, "下载用户头像：" + target.getAbsolutePath());
			} else {
				handler.sendMessage(presenter.infoMessage("IO流错误"));
			}
		} catch (IOException e) {
			handler.sendMessage(presenter.errorMessage(AppException.ofIo(e)));
		} finally {
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onFailure(Throwable error, String content) {
		handler.sendMessage(presenter.errorMessage(AppException
				.ofNetwork(error)));
	}
}
