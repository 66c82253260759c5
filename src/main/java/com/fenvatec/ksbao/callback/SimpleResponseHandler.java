package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.request.http.ResponseCallback;

/**
 * 发送结果: parseResponse 不为 -2 时 what 1.
 */
final class SimpleResponseHandler extends ResponseCallback {
   final UserService service;
   private final Handler handler;

   SimpleResponseHandler(UserService service, Handler handler) {
      this.service = service;
      this.handler = handler;
   }

   @Override
   public final void onSuccess(int statusCode, String content) {
      Message msg = this.service.parseResponse(content);
      if(msg.what != -2) {
         msg.what = 1;
      }

      this.handler.sendMessage(msg);
   }

   @Override
   public final void onFailure(Throwable error, String content) {
      this.handler.sendMessage(this.service.errorMessage(error));
   }
}
