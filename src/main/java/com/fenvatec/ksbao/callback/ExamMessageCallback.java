/*
 * Loads an exam paper and tags the reply with the id from the response's Message field. A Body
 * that reads exactly null yields what -1. Otherwise a new Paper of type 6 is filled by
 * loadSessions and sent with what 1 and the id in arg1, or with what -2 and a fixed text if it has
 * no questions. Transport failures are reported as I/O errors.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ExamMessageCallback extends ResponseCallback {

    private final Handler handler;
    final ExamPresenter2 host;

    ExamMessageCallback(final ExamPresenter2 host, final Handler handler) {
        this.host = host;
        this.handler = handler;
    }

    @Override
    public final void onSuccess(int statusCode, final String response) {
        Message msg = host.parseResponse(response);
        if (msg.what != -2) {
            try {
                JSONObject resultJson = new JSONObject(response);
                String body = resultJson.getString("Body");
                // equals is case-sensitive here, so a Body of NULL goes on to getInt and loading.
                if (body.equals("null"))
                    msg.what = -1;
                else {
                    int id = resultJson.getInt("Message");
                    Paper paper = new Paper();
                    paper.setType(6);
                    msg.what = 1;
                    // For example, a Message of 42 gives arg1 42; a non-integer Message makes
                    // getInt throw JSONException before any loading.
                    msg.arg1 = id;
                    msg.obj = host.loadSessions(response, paper);
                    if (paper.getQuestions().isEmpty()) {
                        msg.what = -2;
                        msg.obj = "获取试题失败，请稍后重试，如果还是无法使用请通过意见反馈给我们。";
                    }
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
    public final void onFailure(Throwable t) {
        handler.sendMessage(ExamPresenter2.toMessage(AppException.ofIo(t)));
    }

}
