/*
 * Converts the Body array of a response into a list of maps for the Handler, one map per entry,
 * keyed id, name, type and count. A -2 from parseResponse is forwarded. A JSON problem in any
 * entry discards the whole list, and a JSON error is sent instead.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StyleListCallback extends ResponseCallback {

    private final Handler handler;
    final ExamPresenter2 host;

    StyleListCallback(final ExamPresenter2 host, final Handler handler) {
        this.host = host;
        this.handler = handler;
    }

    @Override
    public final void onSuccess(int statusCode, final String response) {
        Message msg = host.parseResponse(response);
        if (msg.what != -2) {
            try {
                JSONObject json = new JSONObject(response);
                JSONArray body = json.getJSONArray("Body");
                List<Map<String, Object>> styles = new ArrayList<Map<String, Object>>();
                // Example: a Body of [{"StyleID":3,"Style1":"A","Type":"B"}] produces one map
                // {id=3, name=A, type=B, count=5}; an empty array sends an empty list with what 1.
                for (int i = 0; i < body.length(); i++) {
                    JSONObject entry = body.getJSONObject(i);
                    Map<String, Object> item = new HashMap<String, Object>();
                    item.put("id", entry.getInt("StyleID"));
                    item.put("name", entry.getString("Style1"));
                    item.put("type", entry.getString("Type"));
                    // count is the constant 5 for every entry and is not read from the response.
                    item.put("count", 5);
                    styles.add(item);
                }
                msg.what = 1;
                msg.obj = styles;
            } catch (JSONException e) {
                msg = ExamPresenter2.toMessage(AppException.ofJson(e));
            }
        }
        handler.sendMessage(msg);
    }

    @Override
    public final void onFailure(Throwable t, final String content) {
        handler.sendMessage(ExamPresenter2.toMessage(AppException.ofNetwork(t)));
    }

}
