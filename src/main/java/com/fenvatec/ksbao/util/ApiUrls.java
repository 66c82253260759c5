package com.fenvatec.ksbao.util;

import android.content.Context;

import com.fenvatec.ksbao.zhichengyingyusan.R;

public final class ApiUrls {

    // 原为固定IP的备用地址: 只有一个服务器, 所有地址的主机都取 base_url
    public static String API_BASE_URL = "";

    public static boolean useTestServer = false;

    public static String QUERY_URL = "";

    /** 域名解析结果(DomainResolveRunnable 写入) */
    public static boolean domainResolved = true;

    /** true: 检查更新用资源 post_check_update 的地址; false: 用 updateUrl */
    public static boolean useResourceUrl = true;

    public static String updateUrl = QUERY_URL;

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
