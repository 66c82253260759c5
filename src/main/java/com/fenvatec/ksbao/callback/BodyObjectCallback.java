/*
 * Extracts the raw Body value from a response and hands it to the Handler with what 1, unless
 * parseResponse already reported -2. A JSON parse failure becomes a JSON error message and a
 * transport failure becomes a network one.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class BodyObjectCallback extends ResponseCallback {

    private final Handler handler;
    final ExamPresenter2 host;

    BodyObjectCallback(final ExamPresenter2 host, final Handler handler) {
        this.host = host;
        this.handler = handler;
    }

    @Override
    public final void onSuccess(int statusCode, final String response) {
        Message msg = host.parseResponse(response);
        if (msg.what != -2) {
            try {
                JSONObject json = new JSONObject(response);
                msg.what = 1;
                // get returns whatever type Body holds (object, array, string, number or
                // JSONObject.NULL); a missing Body key throws JSONException.
                msg.obj = json.get("Body");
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
