package com.fenvatec.ksbao.request.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.IOException;

import org.apache.http.HttpResponse;

/**
 * 文本响应回调(android-async-http). 在UI线程创建, 结果回到创建者的线程.
 * onSuccess 依次交给 onResponse / onComplete / onMessage, 子类覆盖其中任一个即可.
 */
public class ResponseCallback extends AsyncHttpResponseHandler {

	/**
	 * android-async-http 1.4.4 reaches its callback only through a weak reference, so a callback that nothing
	 * else holds could be collected before its reply is handled, and the reply was lost. This handler holds the
	 * callback until each of its messages is handled.
	 */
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

	@Override
	public void onSuccess(int statusCode, String content) {
		onResponse(statusCode, content);
	}

	public void onResponse(int statusCode, String content) {
		onComplete(statusCode, content);
	}

	public void onComplete(int statusCode, String content) {
		onMessage(statusCode, content);
	}

	public void onMessage(int statusCode, String content) {
	}

	public void onError(Throwable error, String content) {
		onFailure(error, content);
	}

	/**
	 * 交来自己发出的请求的响应(在后台线程读取), 结果送回创建者的线程.
	 */
	public void onResponse(HttpResponse response) {
		try {
			sendResponseMessage(response);
		} catch (IOException e) {
			sendFailureMessage(0, null, null, e);
		}
	}
}
