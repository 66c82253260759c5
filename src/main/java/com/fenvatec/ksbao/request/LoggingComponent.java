/*
 * Adds info log lines to the attach and detach steps of BaseComponent, tagged with the runtime
 * class, so each subclass logs under its own name.
 */
package com.fenvatec.ksbao.request;

import android.content.Context;
import android.util.Log;

import com.fenvatec.ksbao.base.BaseComponent;

public abstract class LoggingComponent extends BaseComponent {

	/**
	 * Logs after super.attach, once the context is stored.
	 */
	@Override
	public void attach(Context context) {
		super.attach(context);
		Log.i(getClass().getName(), "init " + getClass().getSimpleName());
	}

	@Override
	public void detach(Context context) {
		super.detach(context);
		Log.i(getClass().getName(), "destroy " + getClass().getSimpleName());
	}
}
