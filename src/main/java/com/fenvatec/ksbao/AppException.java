/*
 * Exception wrapper that tags a failure with a type byte and turns it into a toast through
 * showError, with the static of* factories choosing the type from the cause's class. Creating a
 * typed instance logs the cause and, unless it is one of the listed connection errors, sends a
 * report from buildReport to the analytics service for the top activity. The class is also the
 * process-wide uncaught exception handler: forUncaught makes an instance that remembers the
 * previous default handler, and uncaughtException shows the report in a dialog on a new thread or
 * hands the crash to that handler.
 */
package com.fenvatec.ksbao;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import com.fenvatec.ksbao.base.UserSession;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.util.CrashReporter;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.IOException;
import java.lang.Thread.UncaughtExceptionHandler;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpException;
import org.apache.http.client.HttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

/**
 * 异常处理类
 */
public class AppException extends Exception implements UncaughtExceptionHandler {

	private static final String TAG = AppException.class.getName();

	/**
	 * Type codes switched on in showError.
	 */
	public static final byte TYPE_NETWORK = 0x01;
	public static final byte TYPE_SOCKET = 0x02;
	public static final byte TYPE_HTTP_CODE = 0x03;
	public static final byte TYPE_HTTP_ERROR = 0x04;
	public static final byte TYPE_XML = 0x05;
	public static final byte TYPE_IO = 0x06;
	public static final byte TYPE_RUN = 0x07;
	public static final byte TYPE_JSON = 0x08;
	public static final byte TYPE_TIMEOUT = 0x09;

	private byte type;
	/**
	 * Only the TYPE_HTTP_CODE message reads code; the typed constructor sets it to 0.
	 */
	private int code;
	private UncaughtExceptionHandler defaultHandler;

	private AppException() {
		// Runs while AppContext.onCreate builds the argument for
		// setDefaultUncaughtExceptionHandler, so it holds the handler that was in place before.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	private AppException(byte type, Throwable e) {
		super(e);
		this.type = type;
		this.code = 0;
		// Connection-level causes such as unknown host, timeouts, refused connections and socket
		// errors are only logged; any other cause is reported only when an activity is on the
		// stack.
		if (!(e instanceof UnknownHostException)
				&& !(e instanceof ConnectTimeoutException)
				&& !(e instanceof SocketTimeoutException)
				&& !(e instanceof HttpHostConnectException)
				&& !(e instanceof HttpResponseException)
				&& !(e instanceof SocketException)
				&& !(e instanceof ConnectException)) {
			ActivityStack.getInstance();
			Activity curr = ActivityStack.getTopActivity();
			if (curr != null) {
				com.umeng.analytics.MobclickAgent.reportError(curr, buildReport(curr, e));
			}
		}
		// log
		Log.e(TAG, "DEBUG", e);
	}

	private static String buildReport(Context ctx, Throwable ex) {
		// Casts the application context to AppContext.
		PackageInfo pkg = ((AppContext) ctx.getApplicationContext()).getPackageInfo2();
		StringBuffer sb = new StringBuffer();
		String exname = ex.getClass().getCanonicalName();
		sb.append(exname + ": " + ex.getMessage() + "\n");
		StackTraceElement[] stackTraceElements = ex.getStackTrace();
		for (int i = 0; i < stackTraceElements.length; i++) {
			sb.append("\t" + stackTraceElements[i].toString() + "\n");
		}
		// The report is the exception line, one tab-indented line per stack frame, then app
		// version, Android release and, when the session has a profile, the subject code.
		sb.append("Version: " + pkg.versionName + "(" + pkg.versionCode + ")\n");
		sb.append("Android: " + Build.VERSION.RELEASE + "\n");
		UserSession session = AppContext.getInstance().getSession();
		if (session != null && session.getProfile() != null) {
			sb.append("Suject: " + session.getProfile().getCode() + "\n");
		}
		return sb.toString();
	}

	/**
	 * 获取APP异常崩溃处理对象
	 */
	public static AppException forUncaught() {
		return new AppException();
	}

	/**
	 * Http异常.
	 */
	public static AppException ofHttp(Throwable t) {
		return new AppException(TYPE_HTTP_ERROR, t);
	}

	public static AppException ofIo(Throwable e) {
		// Unknown host and refused connection map to TYPE_NETWORK and other IOExceptions to
		// TYPE_IO; anything else goes through ofUnknown and becomes TYPE_RUN.
		if (e instanceof UnknownHostException || e instanceof ConnectException) {
			return new AppException(TYPE_NETWORK, e);
		} else if (e instanceof IOException) {
			return new AppException(TYPE_IO, e);
		}
		return ofUnknown(e);
	}

	/**
	 * 封装成本地的异常
	 */
	public static AppException ofNetwork(Throwable e) {
		// Order matters: ConnectException is a SocketException, so testing it first makes a
		// refused connection TYPE_NETWORK, not TYPE_SOCKET. Unmatched causes, plain IOExceptions
		// included, become TYPE_HTTP_ERROR.
		if (e instanceof UnknownHostException || e instanceof ConnectException) {
			return new AppException(TYPE_NETWORK, e);
		} else if (e instanceof HttpException) {
			return ofHttp(e);
		} else if (e instanceof SocketException) {
			return new AppException(TYPE_SOCKET, e);
		} else if (e instanceof ConnectTimeoutException) {
			return new AppException(TYPE_TIMEOUT, e);
		}
		return ofHttp(e);
	}

	/**
	 * Json异常处理.
	 */
	public static AppException ofJson(Throwable t) {
		return new AppException(TYPE_JSON, t);
	}

	public static AppException ofUnknown(Throwable tr) {
		Log.e(TAG, "未知异常", tr);
		return new AppException(TYPE_RUN, tr);
	}

	public final void showError(Context ctx) {
		// Only TYPE_HTTP_CODE puts a value into its message; any other type, including 0 on the
		// handler instance, shows nothing.
		switch (this.type) {
		case TYPE_HTTP_CODE:
			DialogHelper.showToast(ctx, ctx.getString(R.string.http_status_code_error, code));
			break;
		case TYPE_HTTP_ERROR:
			DialogHelper.showToast(ctx, R.string.http_exception_error);
			break;
		case TYPE_SOCKET:
			DialogHelper.showToast(ctx, R.string.socket_exception_error);
			break;
		case TYPE_NETWORK:
			DialogHelper.showToast(ctx, R.string.network_not_connected);
			break;
		case TYPE_XML:
			DialogHelper.showToast(ctx, R.string.xml_parser_failed);
			break;
		case TYPE_IO:
			DialogHelper.showToast(ctx, R.string.io_exception_error);
			break;
		case TYPE_RUN:
			DialogHelper.showToast(ctx, R.string.app_run_code_error);
			break;
		case TYPE_JSON:
			DialogHelper.showToast(ctx, R.string.json_exception_error);
			break;
		case TYPE_TIMEOUT:
			DialogHelper.showToast(ctx, R.string.timeout_exception_error);
			break;
		default:
			break;
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// With an activity on top the dialog thread takes over and the previous handler is not
		// called; with a null throwable or no activity the previous handler, if any, gets the
		// crash.
		boolean handled = false;
		if (ex != null) {
			CrashReporter.reportError(ex);
			ActivityStack.getInstance();
			Activity curr = ActivityStack.getTopActivity();
			if (curr != null) {
				String report = buildReport(curr, ex);
				new ErrorReportThread(this, curr, report).start();
				handled = true;
			}
		}
		if (!handled && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
		// log
		Log.e(TAG, "DEBUG", ex);
	}
}
