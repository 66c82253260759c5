/*
 * Reports a question-bank load to the Handler as one Message. A -2 result from parseResponse
 * passes through untouched; otherwise loadSessions runs against the supplied bank Paper, and an
 * empty question list afterwards turns the success into what -2 with a fixed message.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import org.json.JSONException;

final class BankQuestionCallback extends ResponseCallback {

    private final Paper bank;
    private final Handler handler;
    final ExamPresenter2 host;

    BankQuestionCallback(final ExamPresenter2 host, final Paper bank, final Handler handler) {
        this.host = host;
        this.bank = bank;
        this.handler = handler;
    }

    @Override
    public final void onSuccess(int statusCode, final String response) {
        Message msg = host.parseResponse(response);
        if (msg.what != -2) {
            try {
                msg.what = 1;
                msg.obj = host.loadSessions(response, bank);
                // The check reads the bank after loadSessions, so a response that parses but
                // yields no questions still counts as a failure.
                if (bank.getQuestions().isEmpty()) {
                    msg.what = -2;
                    msg.obj = "获取试题失败，请稍后重试，如果还是无法使用请通过意见反馈给我们。";
                }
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
