/*
 * Turns an exam-question response into a single Handler message. A -2 from parseResponse passes
 * through, and a Body of null (case ignored) becomes what 10. Otherwise loadSessions fills a new
 * Paper, which is sent as what 1, or as what -2 with a fixed text if the Paper is empty.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ExamQuestionSimpleCallback extends ResponseCallback {

    private final Handler handler;
    final ExamPresenter2 host;

    ExamQuestionSimpleCallback(final ExamPresenter2 host, final Handler handler) {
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
                if (body.equalsIgnoreCase("null"))
                    msg.what = 10;
                else {
                    Paper paper = new Paper();
                    // what is set to 1 first; an exception from loadSessions discards this Message
                    // and the toMessage result is sent instead.
                    msg.what = 1;
                    msg.obj = host.loadSessions(response, paper);
                    if (paper.getQuestions().isEmpty()) {
                        msg.what = -2;
                        msg.obj = "获取试题失败，请稍后重试，如果还是无法使用请通过意见反馈给我们。";
                    }
                }
            } catch (JSONException e) {
                // JSON errors and other exceptions map to different AppException kinds through
                // separate catches, with the JSONException catch placed first.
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
