/*
 * Handles the reply to UserService.sendEmail: unless parseResponse reports -2, the reply's Message
 * text is sent with what 1.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class MessageCallback2 extends ResponseCallback {
   final UserService service;
   private final Handler handler;

   MessageCallback2(UserService service, Handler handler) {
      this.service = service;
      this.handler = handler;
   }

   /**
    * Clears the session subject before reporting the HTTP failure, as LoginCallback does.
    */
   @Override
   public final void onFailure(Throwable error, String content) {
      service.getAppContext().getSession().setSubject((Subject)null);
      this.handler.sendMessage(service.errorMessage(AppException.ofHttp(error)));
   }

   @Override
   public final void onComplete(int statusCode, String content) {
      Message msg = service.parseResponse(content);
      if(msg.what != -2) {
         try {
            JSONObject json = new JSONObject(content);
            msg.what = 1;
            msg.obj = json.getString("Message");
         } catch (JSONException ex) {
            msg = service.errorMessage(AppException.ofJson(ex));
         }
      } else {
         this.service.getAppContext().getSession().setLoggedIn(false);
         this.service.getAppContext().removeConfig(new String[]{"password"});
      }

      this.handler.sendMessage(msg);
      Log.i(UserService.TAG, "Login: " + content);
   }
}
