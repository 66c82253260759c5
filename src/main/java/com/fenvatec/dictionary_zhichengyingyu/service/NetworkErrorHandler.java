/*
 * Shows a toast on the service's context for error texts sent in msg.obj, such as "NetError",
 * "Error" or "JsonError".
 */
package com.fenvatec.dictionary_zhichengyingyu.service;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class NetworkErrorHandler extends Handler {

	NetworkErrorHandler(DownloadService downloadService) {
		this.service = downloadService;
	}

	private final DownloadService service;

	@Override
	public final void handleMessage(Message msg) {
		// msg.obj must be non-null, since toString is called on it before each check. Any other
		// text shows no toast.
		if (msg.obj.toString().equals("NetError"))
			Toast.makeText(this.service.context, "网络异常，请检查网络", Toast.LENGTH_SHORT)
					.show();
		if (msg.obj.toString().equals("Error"))
			Toast.makeText(this.service.context, "服务器正忙,请稍后再试",
					Toast.LENGTH_SHORT).show();
		if (msg.obj.toString().equals("JsonError"))
			Toast.makeText(this.service.context, "Json解析错误", Toast.LENGTH_SHORT)
					.show();
		if (msg.obj.toString().equals("Error"))
			Toast.makeText(this.service.context, "服务器正忙,请稍后再试",
					Toast.LENGTH_SHORT).show();
	}
}
