/*
 * Maps each Body entry of a subject-list response to a string map with keys Subject, SbjId and
 * TestNum, and sends the list with what 1. A -2 from parseResponse is passed through. JSON errors
 * become a JSON-error Message, and transport failures are reported as I/O errors.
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

final class SubjectListCallback4 extends ResponseCallback {

    private final Handler handler;
    final ExamPresenter2 host;

    SubjectListCallback4(final ExamPresenter2 host, final Handler handler) {
        this.host = host;
        this.handler = handler;
    }

    @Override
    public final void onSuccess(int statusCode, final String response) {
        Message msg = host.parseResponse(response);
        if (msg.what != -2) {
            try {
                List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                JSONObject json = new JSONObject(response);
                JSONArray array = json.getJSONArray("Body");
                for (int i = 0; i < array.length(); i++) {
                    Map<String, String> map = new HashMap<String, String>();
                    // Each field re-fetches the entry with getJSONObject(i); a missing field
                    // throws JSONException and drops the whole list.
                    map.put("Subject", array.getJSONObject(i).getString("Subject1"));
                    map.put("SbjId", array.getJSONObject(i).getString("Sbjid"));
                    // TestNum is wrapped in fixed text; for example, a TestNum of 40 becomes 共40题.
                    map.put("TestNum", "共" + array.getJSONObject(i).getString("TestNum") + "题");
                    list.add(map);
                }
                msg.what = 1;
                msg.obj = list;
            } catch (JSONException e) {
                msg = ExamPresenter2.toMessage(AppException.ofJson(e));
            }
        }
        handler.sendMessage(msg);
    }

    @Override
    public final void onFailure(Throwable t, final String content) {
        handler.sendMessage(ExamPresenter2.toMessage(AppException.ofIo(t)));
    }

}
