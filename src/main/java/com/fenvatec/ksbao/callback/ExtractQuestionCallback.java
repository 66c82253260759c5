/*
 * Loads extracted questions into a new Paper and posts one Message. It sends what 1 with the
 * loadSessions result, or what -2 with a fixed text when the Paper is empty or loading throws
 * NullPointerException. JSON and other exceptions send their own toMessage result and return.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import org.json.JSONException;

final class ExtractQuestionCallback extends ResponseCallback {

    private final Handler handler;
    final ExamPresenter2 host;

    ExtractQuestionCallback(final ExamPresenter2 host, final Handler handler) {
        this.host = host;
        this.handler = handler;
    }

    @Override
    public final void onSuccess(int statusCode, final String response) {
        Message msg = host.parseResponse(response);
        if (msg.what != -2) {
            try {
                Paper paper = new Paper();
                msg.what = 1;
                msg.obj = host.loadSessions(response, paper);
                if (paper.getQuestions().isEmpty()) {
                    msg.what = -2;
                    msg.obj = "获取试题失败，请稍后重试，如果还是无法使用请通过意见反馈给我们。";
                }
            } catch (JSONException e) {
                handler.sendMessage(ExamPresenter2.toMessage(AppException.ofJson(e)));
                return;
            } catch (NullPointerException e) {
                msg.what = -2;
                msg.obj = "抽取试题失败，请通过意见反馈给我们。";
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
