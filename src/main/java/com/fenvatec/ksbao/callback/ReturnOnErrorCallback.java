/*
 * Loads questions from a response into a new Paper and reports one Message to the Handler. It
 * sends what 1 with the loadSessions result, what -2 with a fixed text when no questions load, or
 * an AppException message on any throw. The error catches send directly and return, so the final
 * send runs only on the normal path.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import org.json.JSONException;

final class ReturnOnErrorCallback extends ResponseCallback {

    private final Handler handler;
    final ExamPresenter2 host;

    ReturnOnErrorCallback(final ExamPresenter2 host, final Handler handler) {
        this.host = host;
        this.handler = handler;
    }

    @Override
    public final void onSuccess(int statusCode, final String response) {
        Message msg = host.parseResponse(response);
        // A -2 from parseResponse skips parsing and is sent as it is.
        if (msg.what != -2) {
            try {
                Paper paper = new Paper();
                msg.what = 1;
                msg.obj = host.loadSessions(response, paper);
                // Checked after loadSessions returns, on the fresh Paper, so an empty result
                // cannot be masked by earlier data.
                if (paper.getQuestions().isEmpty()) {
                    msg.what = -2;
                    msg.obj = "获取试题失败，请稍后重试，如果还是无法使用请通过意见反馈给我们。";
                }
            } catch (JSONException e) {
                handler.sendMessage(ExamPresenter2.toMessage(AppException.ofJson(e)));
                return;
            } catch (Exception e) {
                handler.sendMessage(ExamPresenter2.toMessage(AppException.ofUnknown(e)));
                return;
            }
        }
        handler.sendMessage(msg);
    }

    @Override
    public final void onFailure(Throwable t) {
        handler.sendMessage(ExamPresenter2.toMessage(AppException.ofNetwork(t)));
    }

}
