/*
 * Logs the reply body of an add-favourite post at info level, or the failure with its stack trace
 * at error level, under ExamRequest's tag.
 */
package com.fenvatec.ksbao.request;

import android.util.Log;

import com.fenvatec.ksbao.request.http.ResponseCallback;

final class FavourAddCallback extends ResponseCallback {

    final ExamRequest owner;

    FavourAddCallback(ExamRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onMessage(int code, String rspData) {
        Log.i(ExamRequest.logTag, rspData);
    }

    @Override
    public final void onFailure(Throwable error) {
        Log.e(ExamRequest.logTag, "添加收藏", error);
    }

}
