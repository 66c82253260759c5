/*
 * Turns a subject-list HTTP response into an android Message for a Handler. The presenter first
 * parses the raw content into a Message. Unless its what is -2, the JSON Body array becomes a list
 * of string maps, and the message is reused as what 1 carrying that list. Network failures and
 * JSON errors are both wrapped in an AppException and sent as the presenter's error message.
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

final class SubjectCallback extends ResponseCallback {
    final ExamPresenter2 presenter;
    private final Handler handler;

    SubjectCallback(ExamPresenter2 presenter, Handler handler) {
        this.presenter = presenter;
        this.handler = handler;
    }

    @Override
    public final void onSuccess(int statusCode, String content) {
        Message msg = presenter.parseResponse(content);
        if (msg.what != -2) {
            try {
                List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                JSONObject json = new JSONObject(content);
                JSONArray jsonarray = json.getJSONArray("Body");
                for (int i = 0; i < jsonarray.length(); i++) {
                    Map<String, String> item = new HashMap<String, String>();
                    item.put("Subject", jsonarray.getJSONObject(i).getString("Subject1"));
                    item.put("SbjId", jsonarray.getJSONObject(i).getString("Sbjid"));
                    // Example: a TestNum of "25" is stored as "共25题"; the Subject1 and Sbjid
                    // fields are stored under the keys Subject and SbjId.
                    item.put("TestNum", "共" + jsonarray.getJSONObject(i).getString("TestNum") + "题");
                    list.add(item);
                }
                msg.what = 1;
                msg.obj = list;
            } catch (JSONException e) {
                handler.sendMessage(presenter.buildErrorMessage(AppException.ofJson(e)));
            // Returning here means only the error message reaches the handler, never the partly
            // built msg.
            return;
            }
        }
        handler.sendMessage(msg);
    }

    @Override
    public final void onFailure(Throwable error, String content) {
        handler.sendMessage(presenter.buildErrorMessage(AppException.ofNetwork(error)));
    }
}
