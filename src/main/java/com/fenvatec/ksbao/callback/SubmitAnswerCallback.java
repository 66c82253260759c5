/*
 * Checks whether an answer submission was accepted. After parseResponse, a Body equal to true in
 * any case gives what 1 and logs the response, and anything else gives what -1. JSON failures and
 * network failures become AppException messages.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class SubmitAnswerCallback extends ResponseCallback {

    private final Handler handler;
    final ExamPresenter2 host;

    SubmitAnswerCallback(final ExamPresenter2 host, final Handler handler) {
        this.host = host;
        this.handler = handler;
    }

    @Override
    public final void onSuccess(int statusCode, final String response) {
        Message msg = host.parseResponse(response);
        if (msg.what != -2) {
            try {
                JSONObject json = new JSONObject(response);
                // Example: a Body of "TRUE" gives 1, "false" gives -1, and a missing Body throws
                // JSONException.
                if (json.getString("Body").equalsIgnoreCase("true")) {
                    msg.what = 1;
                    Log.i(ExamPresenter2.TAG, "提交试题成功：" + response);
                } else
                    msg.what = -1;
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
