/*
 * Sends a crash report and then shuts the app down. The click handler dismisses the dialog,
 * prepares a POST to the post_log API URL with JSON and client-type headers, and hands it to a
 * background thread. That thread builds a JSON body with the app name, version, user name and the
 * error text given at construction, sends it through the shared cookie-aware HTTP client, and then
 * clears the disk cache and exits whether or not sending succeeded.
 */
package com.fenvatec.ksbao.common;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.ActivityStack;
import com.fenvatec.ksbao.request.http.CookieUtils;
import com.fenvatec.ksbao.util.ApiUrls;
import com.fenvatec.ksbao.util.DiskCache;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

final class ErrorReportListener implements
		DialogInterface.OnClickListener {
	private final Context context;
	/**
	 * Error text passed in by the dialog; it becomes the report's Content field.
	 */
	private final String content;
	ErrorReportListener(Context context, String content) {
		this.context = context;
		this.content = content;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
		final AppContext appContext = AppContext.getInstance();
		// The shared client from CookieUtils is used, so the request goes out with that client's
		// cookies.
		final DefaultHttpClient httpClient = CookieUtils.getHttpClient();
		String url = ApiUrls.getUrl(context, R.string.post_log);
		HttpPost httpPost = new HttpPost(url);
		httpPost.addHeader("Content-Type", "text/json");
		httpPost.addHeader("Client-Type", "android");
		// The report goes out on its own thread (Android refuses network calls on the main
		// thread); the app exits after it.
		new Thread() {
			@Override
			public void run() {
				try {
					JSONObject jsonObject = new JSONObject();
					// Needs a live session with app info and a user; if either is missing, the
					// exception is caught below and nothing is sent.
					jsonObject.put("AppEName", appContext.getSession().getAppInfo().getAppEName());
					jsonObject.put("AppVersion", appContext.getVersionName());
					jsonObject.put("UserName", appContext.getSession().getUser().getUserName());
					jsonObject.put("Content", content);

					httpPost.setEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
					httpClient.execute(httpPost);

				} catch (Exception e) {
					// Any failure, whether building the JSON or sending it, is only logged, so the
					// cleanup and exit below still run.
					Log.e("Send error.", "发送错误", e);
				}
				// Runs after the send attempt, so the cache is cleared and the app exits on this
				// background thread.
				DiskCache.clearAll(appContext);
				ActivityStack.getInstance();
				ActivityStack.exitApp(context);
			}
		}.start();
	}
}
