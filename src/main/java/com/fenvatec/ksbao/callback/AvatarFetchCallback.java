/*
 * Forwards the response of the head-image upload request to a Handler, using the presenter's
 * parseResponse to build the Message.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.request.http.ResponseCallback;

final class AvatarFetchCallback extends ResponseCallback {

  final AvatarPresenter presenter;
  private final Handler handler;

  AvatarFetchCallback(AvatarPresenter presenter, Handler handler) {
    this.presenter = presenter;
    this.handler = handler;
  }

  @Override
  public final void onResponse(int code, String response) {
    Message msg = presenter.parseResponse(response);
    // if it is normal case, just return ok
    if (msg.what != -2) msg.what = 1;
    this.handler.sendMessage(msg);
  }

  @Override
  public final void onFailure(Throwable error, String content) {
    this.handler.sendMessage(presenter.errorMessage(
        AppException.ofNetwork(error)));
  }

}
