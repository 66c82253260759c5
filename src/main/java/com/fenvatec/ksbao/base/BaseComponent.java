/*
 * Base for components bound to a Context: attach stores it, detach does nothing here, and
 * getAppContext casts the stored context to AppContext.
 */
package com.fenvatec.ksbao.base;

import android.content.Context;

import com.fenvatec.ksbao.AppContext;

public abstract class BaseComponent implements AppModel {

	protected Context context;
	
	public void attach(Context context) {
		this.context = context;
	}
	
	public void detach(Context context) {

	}
	
	public final AppContext getAppContext() {
		return (AppContext) context;
	}
	
}
