/*
 * Builds the account server calls (login, verification, e-mail, registration, notices and
 * availability checks), turning arguments into URLs from string resources and, for posts, UTF-8
 * JSON bodies. It then hands them to the shared client in BaseRequest together with the caller's
 * ResponseCallback. Login alone runs on a background thread through LoginTask, which uses its own
 * HTTP client. attach must have run first, because every call reads getAppContext and the client
 * that attach sets up.
 */
package com.fenvatec.ksbao.request;

import android.content.Context;
import android.util.Log;

import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.request.http.ResponseCallback;
import com.fenvatec.ksbao.util.ApiUrls;
import com.fenvatec.ksbao.util.BackgroundExecutor;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;
import java.nio.charset.UnsupportedCharsetException;

public class AccountRequest extends BaseRequest {

	final static String logTag = AccountRequest.class.getName();

	/**
	 * Returns at once; the POST runs later on a BackgroundExecutor thread, and its result reaches
	 * cb from that thread.
	 */
	public final void login(final Subject user, final ResponseCallback cb) {
		final String url = ApiUrls.getUrl(getAppContext(), R.string.post_login);
		Log.i(logTag, "request url: " + url);
		BackgroundExecutor.post(new LoginTask(this, user, url, cb));
	}

	public void logout() {

	}

	/**
	 * The URL is read straight from the string resource with no format arguments, not through
	 * ApiUrls.
	 */
	public final void requestVerificationGuid(final ResponseCallback cb) {
		final String url = getAppContext().getResources().getString(
				R.string.get_verification_guid);
		Log.i(logTag, "request: " + url);
		get(url, cb);
	}

	public final void requestValidation(String guid, String captcha, String target,
			int function, final ResponseCallback cb) {
		// The four values fill the resource placeholders in order; function is formatted as an
		// int.
		final String url = getAppContext().getResources().getString(
				R.string.get_validation_guid, guid, captcha, target, function);
		Log.i(logTag, "request: " + url);
		get(url, cb);
	}

	public final void sendEmail(String email, final ResponseCallback cb) {
		final String url = ApiUrls.getUrl(getAppContext(),
				R.string.post_sendEmail);
		Log.i(logTag, "request url: " + url);
		// If building the body throws, the error is printed and entity is still null when
		// postEntity is called.
		StringEntity entity = null;
		try {
			final JSONObject jsonObject = new JSONObject();
			jsonObject.put("Email", email);
			entity = new StringEntity(jsonObject.toString(), "UTF-8");
			Log.i(logTag, jsonObject.toString());
		} catch (final JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		postEntity(url, entity, "text/json", cb);
	}

	/**
	 * Sends the same kind of body as registerWithCode but without LoginCheckCode or Funtion.
	 */
	public final void register(String loginName, String password, String email,
			String phone, final ResponseCallback cb) {
		final String url = ApiUrls.getUrl(getAppContext(), R.string.post_reg);
		Log.i(logTag, "request url: " + url);
		StringEntity entity = null;
		try {
			final JSONObject jsonObject = new JSONObject();
			jsonObject.put("UserName", loginName);
			jsonObject.put("Password", password);
			// The security question and answer are always sent as empty strings.
			jsonObject.put("SafeQuetion", "");
			jsonObject.put("SafeAnswer", "");
			jsonObject.put("Tel", phone);
			jsonObject.put("Email", email);
			entity = new StringEntity(jsonObject.toString(), "UTF-8");
		} catch (final JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		postEntity(url, entity, "text/json", cb);
	}

	/**
	 * Posts to the same post_reg URL as register, adding LoginCheckCode and a Funtion field fixed
	 * at 2.
	 */
	public final void registerWithCode(String loginName, String password,
			String email, String phone, String loginCheckCode,
			final ResponseCallback cb) {
		final String url = ApiUrls.getUrl(getAppContext(), R.string.post_reg);
		Log.i(logTag, "request url: " + url);
		StringEntity entity = null;
		try {
			final JSONObject jsonObject = new JSONObject();
			jsonObject.put("UserName", loginName);
			jsonObject.put("Password", password);
			jsonObject.put("SafeQuetion", "");
			jsonObject.put("LoginCheckCode", loginCheckCode);
			jsonObject.put("SafeAnswer", "");
			jsonObject.put("Tel", phone);
			jsonObject.put("Email", email);
			jsonObject.put("Funtion", 2);
			entity = new StringEntity(jsonObject.toString(), "UTF-8");
		} catch (final JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		postEntity(url, entity, "text/json", cb);
	}

	/**
	 * A GET sent through sendWithHeaders so it can carry an extra clienttype header with the value
	 * "3"; documentId fills the resource's format argument.
	 */
	public final void getNotice(String documentId, final ResponseCallback cb) {
		final String url = ApiUrls.getUrl(getAppContext(), R.string.get_notice,
				documentId);
		Log.i(logTag, "request: " + url);
		sendWithHeaders(url, new Header[] { new BasicHeader("clienttype", "3") }, cb);
	}

	/**
	 * For example, account "13800000000" and type "1" become the single argument "13800000000/1".
	 * Any exception raised while building the URL or starting the request is caught and ignored.
	 */
	public final void checkAccountFree(String account, String type,
			final ResponseCallback cb) {
		try {
			// Account and type are joined with a slash into a single format argument.
			final String url = ApiUrls.getUrl(getAppContext(),
					R.string.get_phone, account + "/" + type);
			Log.i(logTag, "request45: " + url);
			get(url, cb);
		} catch (Exception e) {
		}
	}

	/**
	 * Same pattern as checkAccountFree, with the code as the only format argument and exceptions
	 * likewise caught and ignored.
	 */
	public final void checkSmsCode(String code, final ResponseCallback cb) {
		try {
			final String url = ApiUrls.getUrl(getAppContext(),
					R.string.get_verification_code, code);
			Log.i(logTag, "request45: " + url);
			get(url, cb);
		} catch (Exception e) {
		}
	}

	/**
	 * Only delegates, so the client setup in BaseRequest still runs; final keeps subclasses from
	 * replacing it.
	 */
	@Override
	public final void attach(Context context) {
		super.attach(context);
	}

}
