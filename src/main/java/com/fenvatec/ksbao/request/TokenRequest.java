/*
 * Each call opens a ContentCache on the session catalog entry's database, reads one value, closes
 * the cache and returns the value. getKey reads getTestInfo, and encrypt passes info to
 * getTestInfoList.
 */
package com.fenvatec.ksbao.request;

import com.fenvatec.ksbao.common.ContentCache;

public class TokenRequest extends LoggingComponent {
	private static final String logTag = TokenRequest.class.getSimpleName();

	private ContentCache crypto;

	public final String getKey() {
		crypto = new ContentCache(getAppContext().getSession().getCatalogEntry().getDbName());
		String key = crypto.getTestInfo();
		crypto.close();
		return key;
	}

	public final String encrypt(String info) {
	    crypto = new ContentCache(getAppContext().getSession().getCatalogEntry().getDbName());
	    String code = crypto.getTestInfoList(info);
	    crypto.close();
	    return code;
	}
}
