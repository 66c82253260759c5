/*
 * Loads practice questions into a new Paper and sends them with what 200 rather than 1. An empty
 * Paper turns this into what -2 with a fixed text, and a -2 from parseResponse passes through.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.request.http.ResponseCallback;

final class PracticeQuestionCallback extends ResponseCallback {

    private final Handler handler;
    final ExamPresenter2 host;

    PracticeQuestionCallback(final ExamPresenter2 host, final Handler handler) {
        this.host = host;
        this.handler = handler;
    }

    @Override
    public final void onSuccess(int statusCode, final String response) {
        Message msg = host.parseResponse(response);
        if (msg.what != -2) {
            try {
                Paper paper = new Paper();
                msg.what = 200;
                msg.obj = host.loadSessions(response, paper);
                if (paper.getQuestions().isEmpty()) {
                    msg.what = -2;
                    msg.obj = "获取试题失败，请稍后重试，如果还是无法使用请通过意见反馈给我们。";
                }
            } catch (Exception e) {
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
