/*
 * Holds one ApiClient, created when the holder is constructed.
 */
package com.fenvatec.dictionary_zhichengyingyu.service;

import com.fenvatec.dictionary_zhichengyingyu.util.ApiClient;

public final class ServiceHolder {
	ApiClient session = new ApiClient();
}
