/*
 * Requests ranking data from the server in two variants, collection and wrong answers. Each method
 * builds a URL from its string resource and the given params through ApiUrls.formatUrl, logs it,
 * and sends a GET through the inherited get. The response is delivered to the callback.
 */
package com.fenvatec.ksbao.request;

import android.util.Log;

import com.fenvatec.ksbao.request.http.ResponseCallback;
import com.fenvatec.ksbao.util.ApiUrls;
import com.fenvatec.ksbao.zhichengyingyusan.R;

/**
 * 获取排名数据的api
 * 
 */
public class RankingApi extends BaseRequest {
	private static final String logTag = SubjectRequest.class.getName();

	/**
	 * 获取收藏的排名
	 */
	public final void getRankingCollection(String params, ResponseCallback callback) {

		System.out.println(params);

		String url = ApiUrls.formatUrl(getAppContext(),
			R.string.get_ranking_collection, params);
		Log.i(logTag, "request : " + url);

		get(url, callback);
	}

	/**
	 * 获取错题的排名
	 */
	public final void getRankingWrong(String params, ResponseCallback callback) {
		String url = ApiUrls.formatUrl(getAppContext(),
			R.string.get_ranking_wrong, params);
		Log.i(logTag, "request: " + url);

		get(url, callback);
	}

}
