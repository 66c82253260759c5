/*
 * Reports registration and SMS code checks. Any reply that parseResponse doesn't mark -2 becomes
 * what 1, a -2 reply is sent as parsed, and request failures go to the service's error message
 * built from the raw Throwable.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.request.http.ResponseCallback;

final class SimpleCallback extends ResponseCallback {
   final UserService service;
   private final Handler handler;

   SimpleCallback(UserService service, Handler handler) {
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
