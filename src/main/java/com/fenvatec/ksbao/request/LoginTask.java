/*
 * Performs the login POST on a background thread. It builds a JSON body from Subject.getName under
 * UserName, Subject.getIcon under Pwd, and a device identifier. It sends the body with a dedicated
 * DefaultHttpClient and device headers. On HTTP 200 it stores the .ASPXAUTH cookie through
 * CookieUtils.storeCookie. Any response reaches callback.onResponse whatever its status, while
 * exceptions and a null response mark the session logged out and go to onFailure.
 */
package com.fenvatec.ksbao.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.request.http.CookieUtils;
import com.fenvatec.ksbao.request.http.ResponseCallback;
import com.fenvatec.ksbao.util.CommonUtils;

import java.net.ConnectException;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

final class LoginTask implements Runnable {

	private final Subject credentials;
	private final String url;
	private final ResponseCallback callback;
	final AccountRequest owner;

	LoginTask(final AccountRequest owner, final Subject credentials,
			final String url, final ResponseCallback callback) {
		this.owner = owner;
		this.credentials = credentials;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public final void run() {
		StringEntity entity = null;
		try {
			final JSONObject jsonObject = new JSONObject();
			jsonObject.put("UserName", credentials.getName());
			jsonObject.put("Pwd", credentials.getIcon());
			//设备号======================================
			AppContext appContext = owner.getAppContext();
			TelephonyManager mTelephonyMgr = (TelephonyManager)appContext.getSystemService(Context.TELEPHONY_SERVICE);		        
			//获取设备识别码：无权限或为空时使用本地生成的ID
			String imei = null;
			// Checked at runtime; without READ_PHONE_STATE, getDeviceId is never called and the
			// identifier falls back below.
			int permissionResult = appContext.getPackageManager().checkPermission(
					"android.permission.READ_PHONE_STATE", appContext.getPackageName());
			if(permissionResult == PackageManager.PERMISSION_GRANTED) {
				imei = mTelephonyMgr.getDeviceId();
			}
			if(CommonUtils.isBlank(imei)) {
				// Generated once and saved in config under "uniqueID", so later logins reuse it.
				if(!appContext.hasConfig("uniqueID")) {
					String uniqueID = UUID.randomUUID().toString();
					// Drops the first UUID group, then removes the hyphens:
					// "123e4567-e89b-12d3-a456-426614174000" becomes "e89b12d3a456426614174000",
					// 24 characters.
					uniqueID = uniqueID.substring(uniqueID.indexOf("-"));
					uniqueID = uniqueID.replaceAll("-", "");
					appContext.setConfig("uniqueID", uniqueID);
				}
				imei = appContext.getConfig("uniqueID");
			}
			// Last resort is a fixed constant, used when the config lookup still gives a blank
			// value.
			if(CommonUtils.isBlank(imei)) {
				imei = "88888888";
			}
			jsonObject.put("LoginCheckCode", imei);
			entity = new StringEntity(jsonObject.toString(), "UTF-8");
		} catch (final Exception e) {
			// Any failure while building the body ends the task here with no request sent.
			Log.e(AccountRequest.logTag, "登录数据JSON出错", e);
			owner.getAppContext().getSession().setLoggedIn(false);
			callback.onFailure(e, "登录数据JSON出错");
			return;
		}
		final HttpParams clientParams = new BasicHttpParams();
		// 10 s to connect and 60 s per socket read.
		HttpConnectionParams.setConnectionTimeout(clientParams, 10000);
		HttpConnectionParams.setSoTimeout(clientParams, 60000);

		final DefaultHttpClient httpClient = new DefaultHttpClient(clientParams);
		// Zero retries with retry-on-sent disabled, so a failed login attempt is not repeated
		// automatically.
		httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(
				0, false));
		// The interceptor runs when the request executes, after the headers below are added.
		httpClient.addRequestInterceptor(new HeaderInterceptor(this));
		String cookieStr = null;
		HttpResponse response = null;
		final HttpPost httpPost = new HttpPost(url);
		httpPost.addHeader("Cache-Control", "no-cache");
		httpPost.addHeader("Pragma", "no-cache");
		httpPost.addHeader("Content-Type", "text/json");
		httpPost.addHeader("Client-Type", "android");
		httpPost.addHeader("AppVersion", owner.getAppContext().getVersionName());
		// For example "SDK:19, SystemVersion:4.4.2".
		httpPost.addHeader("SystemVersion",
				"SDK:" + Build.VERSION.SDK + ", SystemVersion:"
						+ Build.VERSION.RELEASE);
		// Manufacturer and model are joined with no separator.
		httpPost.addHeader("Phone",
				new StringBuilder(String.valueOf(Build.MANUFACTURER)).append(
						Build.MODEL).toString());
		httpPost.setHeader("user-agent", "android-ksbao_fenvatec");
		httpPost.setEntity(entity);
		try {
			response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				List<Cookie> cookies = httpClient.getCookieStore().getCookies();
				String cookieName = null;
				String cookieValue = null;
				String cookiePath = null;
				// Names are matched after trimming and ignoring case; if several match, the last
				// one wins, giving for example ".ASPXAUTH=abc; path=/".
				for (Cookie cookie : cookies) {
					cookieName = cookie.getName().trim();
					if (cookieName.equalsIgnoreCase(".ASPXAUTH")) {
						cookieValue = cookie.getValue();
						cookiePath = cookie.getPath();
						cookieStr = (".ASPXAUTH=" + cookieValue + "; path=" + cookiePath)
								.trim();
					}
				}
				//认证cookie存储
				if (!CommonUtils.isBlank(cookieStr)) {
					CookieUtils.storeCookie(cookieStr);
				}
			}
		} catch (final Exception e) {
			Log.e(AccountRequest.logTag, "登录失败", e);
			owner.getAppContext().getSession().setLoggedIn(false);
			callback.onFailure(e, "登录失败");
			return;
		}
		// Non-200 responses also reach onResponse; nothing here sets the session to logged in.
		if (response != null)
			callback.onResponse(response);
		else {
			owner.getAppContext().getSession().setLoggedIn(false);
			callback.onFailure(new ConnectException("HttpResponse is Null!!!"),
					"无法获取请求响应");
		}
	}
}
