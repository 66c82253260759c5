/*
 * Sends a GET keyed by a user name and a JSON post of a value-and-key pair, both to URLs built
 * from ApiUrls templates. Each reply goes to the caller's callback.
 */
package com.fenvatec.ksbao.request;

import android.util.Log;

import com.fenvatec.ksbao.request.http.ResponseCallback;
import com.fenvatec.ksbao.util.ApiUrls;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;
import java.nio.charset.UnsupportedCharsetException;

public class PasswordRequest extends BaseRequest {

    private static final String logTag = SubjectRequest.class.getName();

    /**
     * 找回密码验证用户信息
     */
    public final void findPassword(String username, ResponseCallback rcd) {
        // The user name and a fixed "/a" fill one placeholder together, so "bob" becomes "bob/a".
        String url = ApiUrls.getUrl(getAppContext(), R.string.get_find_password, username
                + "/a");
        Log.i(logTag, "request: " + url);
        get(url, rcd);
    }

    /**
     * 修改密码
     */
    public final void modifyPassword(String value, String key, ResponseCallback rcd) {
        String url = ApiUrls.getUrl(getAppContext(), R.string.post_modify_password);
        Log.i(logTag, "request url: " + url);

        JSONObject json = null;
        StringEntity entity = null;
        try {
            json = new JSONObject();
            json.put("Value", value);
            json.put("Key", key);
            // The field name is sent exactly as spelled here, with the constant 1 on every call.
            json.put("Funtion", 1);
            entity = new StringEntity(json.toString(), "UTF-8");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        // Posted as "text/json" to a URL with no placeholders; the reply goes to rcd.
        this.post(url, entity, "text/json", rcd);
    }

}
