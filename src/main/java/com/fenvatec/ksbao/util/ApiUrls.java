package com.fenvatec.ksbao.util;

import android.content.Context;

import com.fenvatec.ksbao.zhichengyingyusan.R;

public final class ApiUrls {

    public static String API_BASE_URL = "http://203.0.113.10:8023/API/";

    public static boolean useTestServer = false;

    public static String QUERY_URL = "http://203.0.113.10:63123/api/1.0/json/query";

    /**
     * Returns the base_url resource text followed directly by the formatted fmtId resource; no
     * separator is inserted between them.
     */
    public static String buildUrl(Context context, int fmtId, Object... args) {
        StringBuffer url = new StringBuffer();
        if (useTestServer) {
            url.append(context.getString(R.string.base_url));
        } else {
            url.append(context.getString(R.string.base_url));
        }
        // fmtId must be a format string resource; args fill its placeholders in order.
        url.append(context.getString(fmtId, args));
        return url.toString();
    }

}
