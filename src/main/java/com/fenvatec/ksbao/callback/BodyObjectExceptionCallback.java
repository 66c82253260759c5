/*
 * Forwards the Body value of a response to the Handler as what 1, passing a -2 Message from
 * parseResponse through unchanged and turning failures into AppException-based messages.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class BodyObjectExceptionCallback extends ResponseCallback {

    private final Handler handler;
    final ExamPresenter2 host;

    BodyObjectExceptionCallback(final ExamPresenter2 host, final Handler handler) {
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
                msg.obj = json.get("Body");
            } catch (JSONException e) {
                msg = ExamPresenter2.toMessage(AppException.ofJson(e));
            } catch (Exception e) {
                msg = ExamPresenter2.toMessage(AppException.ofUnknown(e));
            }
        }
        handler.sendMessage(msg);
    }

    @Override
    public final void onFailure(Throwable t, final String content) {
        handler.sendMessage(ExamPresenter2.toMessage(AppException.ofNetwork(t)));
    }

}
