/*
 * Issues one GET whose URL is the order resource prefix followed directly by the stored "username"
 * config value.
 */
package com.fenvatec.ksbao.request;

import com.fenvatec.ksbao.request.http.ResponseCallback;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public class OrderRequest extends BaseRequest {
    /*
     * 获取用户订单信息*
     */
    public final void getOrder(ResponseCallback rcd) {
        String url = getAppContext().getString(R.string.get_order)
                + getAppContext().getConfig("username");
        get(url, rcd);
    }
}
