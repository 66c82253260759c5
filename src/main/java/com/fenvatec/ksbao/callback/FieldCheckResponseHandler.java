/*
 * Turns the availability-check reply into one Message for the UI handler: parseResponse decides
 * success, Body supplies the yes/no, and type picks the what code. Network failures become an
 * error message instead.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帐号是否可用: what 100 (type "email") 或 200 (手机), Body 为 true (未被占用) 时 arg1 为 1.
 */
final class FieldCheckResponseHandler extends ResponseCallback {
   final UserService service;
   private final Handler handler;
   private final String type;

   FieldCheckResponseHandler(UserService service, Handler handler, String type) {
      this.service = service;
      this.handler = handler;
      this.type = type;
   }

   @Override
   public final void onSuccess(int statusCode, String content) {
      Message msg = this.service.parseResponse(content);
      // Only replies that parseResponse did not mark -2 are read further; others are sent as it
      // built them.
      if(msg.what != -2) {
         try {
            // For example, {"Status":200,"Body":true} with type "email" gives what 100 and arg1 1;
            // a missing or non-boolean Body throws and becomes an error message.
            msg.arg1 = new JSONObject(content).getBoolean("Body") ? 1 : 0;
            msg.what = "email".equals(this.type) ? 100 : 200;
         } catch (JSONException ex) {
            msg = this.service.errorMessage(AppException.ofJson(ex));
         }
      }

      this.handler.sendMessage(msg);
   }

   @Override
   public final void onFailure(Throwable error, String content) {
      // Network failures carry no reply text, only the error, which is wrapped by errorMessage.
      this.handler.sendMessage(this.service.errorMessage(error));
   }
}
