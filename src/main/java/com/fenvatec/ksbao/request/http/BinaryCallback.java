package com.fenvatec.ksbao.request.http;

import com.loopj.android.http.BinaryHttpResponseHandler;

/**
 * 二进制(图片)响应回调. onSuccess 交给 onResponse, onFailure 交给 onFailure(Throwable, String), 其默认交给 onError.
 */
public class BinaryCallback extends BinaryHttpResponseHandler {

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
