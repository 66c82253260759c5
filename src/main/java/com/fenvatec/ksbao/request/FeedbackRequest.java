/*
 * Sends user feedback and reads or deletes feedback records. postFeedback gathers the app names
 * from the session catalog entry, the user name from the session account and the version from
 * AppContext. It posts them as JSON together with the caller's text, tagged with a Client-Type
 * header that the caller chooses. The other two methods are plain GETs whose URLs are filled from
 * ApiUrls templates.
 */
package com.fenvatec.ksbao.request;

import android.util.Log;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.request.http.ResponseCallback;
import com.fenvatec.ksbao.util.ApiUrls;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;
import java.nio.charset.UnsupportedCharsetException;

public class FeedbackRequest extends BaseRequest {

    private static final String logTag = SubjectRequest.class.getName();

    /**
     * 提交反馈
     */
    public final void postFeedback(int ClientType, String content, String starNum,
            String MODEL, ResponseCallback rcd) {
        // The session must hold both a catalog entry and an account, because these values are read
        // before the URL is built.
        String appEName = getAppContext().getSession().getCatalogEntry().getAppEName();
        String UserName = getAppContext().getSession().getAccount().getUserName();
        String appCName = getAppContext().getSession().getCatalogEntry().getAppCName();
        String AppVersion = AppContext.getInstance().getVersionName();

        String url = ApiUrls.getUrl(getAppContext(), R.string.post_feedback);
        Log.i(logTag, "request url: " + url);

        JSONObject json = null;
        StringEntity entity = null;
        try {
            json = new JSONObject();
            json.put("AppCName", appCName);
            json.put("AppEName", appEName);
            json.put("AppVersion", AppVersion);
            json.put("Content", content);
            json.put("StarNum", starNum);
            json.put("UserName", UserName);
            json.put("MODEL", MODEL);
            // phone is sent as an empty string on every call.
            json.put("phone", "");
            entity = new StringEntity(json.toString(), "UTF-8");
            Log.i(logTag, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        Header[] headers = null;
        // ClientType 1 and 0 select the two header values; any other number passes null headers to
        // postWithHeaders.
        if (ClientType == 1) {
            headers = new Header[] { new BasicHeader("Client-Type",
                    "Entitled_Revised_Wrong") };
        } else if (ClientType == 0) {
            headers = new Header[] { new BasicHeader("Client-Type",
                    "android_zcyy") };
        }

        this.postWithHeaders(url, headers, entity, "text/json", rcd);
    }

    /**
     * 读取反馈记录
     */
    public final void getFeedbackRecords(ResponseCallback rcd) {
        String geturl = ApiUrls.getUrl(getAppContext(), R.string.get_feedback_record);
        Log.i(logTag, "request: " + geturl);

        this.get(geturl, rcd);
    }

    /**
     * feedback(反馈记录列表)删除
     */
    public final void deleteFeedback(String UsersID, String FEEDID,
            ResponseCallback rcd) {
        // The two ids fill a single placeholder joined by a slash, so user 12 and feed 34 give
        // "12/34".
        String requestID = UsersID + "/" + FEEDID;

        String deleteurl = ApiUrls.getUrl(getAppContext(), R.string.get_feedback_delete, requestID);
        Log.i(logTag, "request: " + deleteurl);
        this.get(deleteurl, rcd);
    }
}
