package com.fenvatec.ksbao.request.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.loopj.android.http.BinaryHttpResponseHandler;

/**
 * 二进制(图片)响应回调. onSuccess 交给 onResponse, onFailure 交给 onFailure(Throwable, String), 其默认交给 onError.
 */
public class BinaryCallback extends BinaryHttpResponseHandler {

	/** As in ResponseCallback: holds the callback until each of its messages is handled. */
	private final Handler replyHandler = Looper.myLooper() == null ? null : new Handler(msg -> {
		handleMessage(msg);
		return true;
	});

	@Override
	protected void sendMessage(Message msg) {
		if (replyHandler == null || getUseSynchronousMode()) {
			super.sendMessage(msg);
		} else if (!Thread.currentThread().isInterrupted()) {
			replyHandler.sendMessage(msg);
		}
	}

	public BinaryCallback() {
		super(new String[] { "image/.*", "application/octet-stream" });
	}

	@Override
	public void onSuccess(byte[] content) {
		onResponse(content);
	}

	public void onResponse(byte[] content) {
	}

	@Override
	public void onFailure(Throwable error) {
		onFailure(error, (String) null);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		onError(error);
	}

	public void onError(Throwable error) {
	}
}
