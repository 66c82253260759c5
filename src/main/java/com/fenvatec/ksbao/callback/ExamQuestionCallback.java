/*
 * Uses the same result codes as the other exam-question callbacks: -2 passes through, a null Body
 * gives 10, and loading gives 1 or -2. Here the error paths send their own message and return
 * instead of replacing msg.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ExamQuestionCallback extends ResponseCallback {

    private final Handler handler;
    final ExamPresenter2 host;

    ExamQuestionCallback(final ExamPresenter2 host, final Handler handler) {
        this.host = host;
        this.handler = handler;
    }

    @Override
    public final void onSuccess(int statusCode, final String response) {
        Message msg = host.parseResponse(response);
        if (msg.what != -2) {
            try {
                JSONObject json = new JSONObject(response);
                String body = json.getString("Body");
                // equalsIgnoreCase accepts null, NULL or Null; in that case msg keeps the obj from
                // parseResponse and only what changes to 10.
                if (body.equalsIgnoreCase("null"))
                    msg.what = 10;
                else {
                    Paper paper = new Paper();
                    msg.what = 1;
                    msg.obj = host.loadSessions(response, paper);
                    if (paper.getQuestions().isEmpty()) {
                        msg.what = -2;
                        msg.obj = "获取试题失败，请稍后重试，如果还是无法使用请通过意见反馈给我们。";
                    }
                }
            } catch (JSONException e) {
                // Sending here and returning skips the final sendMessage, so exactly one message
                // goes out on this path too.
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
    public final void onFailure(Throwable t, final String content) {
        // Only the Throwable is wrapped; content is not used.
        handler.sendMessage(ExamPresenter2.toMessage(AppException.ofNetwork(t)));
    }

}
