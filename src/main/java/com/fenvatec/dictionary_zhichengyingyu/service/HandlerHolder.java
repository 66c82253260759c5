/*
 * Holds one public Handler, built from ErrorHandler2 with this holder passed in.
 */
package com.fenvatec.dictionary_zhichengyingyu.service;

import android.os.Handler;

public final class HandlerHolder {

	public Handler handler = new ErrorHandler2(this);
}
