/*
 * Fetches one list with a GET whose URL template is filled with the session catalog entry's
 * English app name; the reply goes to the caller's callback unchanged.
 */
package com.fenvatec.ksbao.request;

import android.util.Log;

import com.fenvatec.ksbao.request.http.ResponseCallback;
import com.fenvatec.ksbao.util.ApiUrls;
import com.fenvatec.ksbao.zhichengyingyusan.R;

/**
 * 加载列表
 */
public class ListRequest extends BaseRequest {

    private static final String logTag = ListRequest.class.getName();

    /**
     * 获取列表*
     */
    public final void getList(ResponseCallback rcd) {
        String AppEName = getAppContext().getSession().getCatalogEntry().getAppEName();
        String url = ApiUrls.getUrl(getAppContext(), R.string.get_the_list_of, AppEName);
        Log.i(logTag, "request: " + url);
        get(url, rcd);
    }

}
