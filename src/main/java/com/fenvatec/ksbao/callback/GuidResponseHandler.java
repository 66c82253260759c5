/*
 * Turns the captcha-GUID reply into a Message for the UI handler, reading Body as text once
 * parseResponse accepts the status.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码GUID: 成功时 what 1, obj 为 Body 中的GUID文字.
 */
final class GuidResponseHandler extends ResponseCallback {
   final UserService service;
   private final Handler handler;

   GuidResponseHandler(UserService service, Handler handler) {
      this.service = service;
      this.handler = handler;
   }

   @Override
   public final void onSuccess(int statusCode, String content) {
      Message msg = this.service.parseResponse(content);
      if(msg.what != -2) {
         try {
            // A missing Body throws JSONException, which replaces the message with an error
            // message rather than sending what 1 with no GUID.
            msg.obj = new JSONObject(content).getString("Body");
            msg.what = 1;
         } catch (JSONException ex) {
            msg = this.service.errorMessage(AppException.ofJson(ex));
         }
      }

      this.handler.sendMessage(msg);
   }

   @Override
   public final void onFailure(Throwable error, String content) {
      // Failures are reported only as an error message; the content argument is not used.
      this.handler.sendMessage(this.service.errorMessage(error));
   }
}
