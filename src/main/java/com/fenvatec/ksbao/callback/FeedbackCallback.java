/*
 * Reports a validation request: a true isSuccess becomes what 1, and anything else becomes what -2
 * with the server's msg text. If the body can't be parsed, the message from parseResponse is sent
 * unchanged, and failures go out as the service's error message.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.request.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class FeedbackCallback extends ResponseCallback {
   final UserService service;
   private final Handler handler;

   FeedbackCallback(UserService service, Handler handler) {
      this.service = service;
      this.handler = handler;
   }

   @Override
   public final void onSuccess(int statusCode, String content) {
      JSONObject json;
      Message msg = this.service.parseResponse(content);

      try {
         json = new JSONObject(content);
         // getString coerces a JSON boolean to its text, so both true and "true" pass this check.
         if(json.getString("isSuccess").equals("true")) {
            msg.what = 1;
         } else {
            msg.what = -2;
            msg.obj = json.getString("msg");
         }
      } catch (JSONException ex) {
         ex.printStackTrace();
      }

      this.handler.sendMessage(msg);
   }

   @Override
   public final void onFailure(Throwable error, String content) {
      this.handler.sendMessage(this.service.errorMessage(error));
   }
}
