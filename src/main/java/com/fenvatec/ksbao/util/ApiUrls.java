/*
 * Holds process-wide mutable endpoint settings, and builds request URLs by joining the base_url
 * string resource with a formatted path resource.
 */
package com.fenvatec.ksbao.util;

import android.content.Context;

import com.fenvatec.ksbao.zhichengyingyusan.R;

public final class ApiUrls {

    public static String API_BASE_URL = "http://203.0.113.10:8023/API/";

    public static boolean useTestServer = false;

    public static String QUERY_URL = "http://203.0.113.10:63123/api/1.0/json/query";

    /** 域名解析结果(DomainResolveRunnable 写入) */
    public static boolean domainResolved = true;

    /** true: 检查更新用资源 post_check_update 的地址; false: 用 updateUrl */
    public static boolean useResourceUrl = true;

    /**
     * Copied from QUERY_URL once, when the class is initialised, so a later change to QUERY_URL
     * does not reach updateUrl.
     */
    public static String updateUrl = QUERY_URL;

    /**
     * Context.getString with args applies String.format to the fmtId resource, so its placeholders
     * must match the number and types of args.
     */
    public static String buildUrl(Context context, int fmtId, Object... args) {
        StringBuffer url = new StringBuffer();
        if (useTestServer) {
            url.append(context.getString(R.string.base_url));
        } else {
            url.append(context.getString(R.string.base_url));
        }
        url.append(context.getString(fmtId, args));
        return url.toString();
    }

    /**
     * base_url 加上格式化后的 fmtId 资源(同 buildUrl).
     */
    public static String getUrl(Context context, int fmtId, Object... args) {
        return buildUrl(context, fmtId, args);
    }

    public static String formatUrl(Context context, int fmtId, Object... args) {
        return buildUrl(context, fmtId, args);
    }

}
