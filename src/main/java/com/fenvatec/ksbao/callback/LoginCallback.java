/*
 * Completes a login for UserService. A reply not marked -2 puts ID into the Subject's id and
 * UserName through setCoverSmall, stores the Subject in the session as logged in, saves the
 * session to disk cache and sends what 1 with the subject. A -2 reply logs the session out and
 * drops the saved password, and an HTTP failure clears the session subject.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.request.http.ResponseCallback;
import com.fenvatec.ksbao.util.DiskCache;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginCallback extends ResponseCallback {
   final UserService service;
   private final Subject subject;
   private final Handler handler;

   LoginCallback(UserService service, Subject subject, Handler handler) {
      this.service = service;
      this.subject = subject;
      this.handler = handler;
   }

   @Override
   public final void onFailure(Throwable error, String content) {
      service.getAppContext().getSession().setSubject((Subject)null);
      this.handler.sendMessage(service.errorMessage(AppException.ofHttp(error)));
   }

   @Override
   public final void onComplete(int statusCode, String content) {
      Log.i(UserService.TAG, "登录成功");
      Message msg = service.parseResponse(content);
      if(msg.what != -2) {
         try {
            JSONObject json = new JSONObject(content);
            String message = json.getString("Message");
            if(msg.what == 201) {
               msg.what = -2;
               msg.obj = message;
            }

            // A missing Body, ID or UserName throws before the cache or session is touched, so the
            // reply becomes a JSON error message and the earlier session state stays.
            this.subject.setId(json.getJSONObject("Body").getString("ID"));
            this.subject.setCoverSmall(json.getJSONObject("Body").getString("UserName"));
            msg.what = 1;
            msg.obj = this.subject;
            // The session is written under the key session only after the subject and logged-in
            // flag are set, so the saved copy matches memory; UserService.logout removes that same
            // key.
            service.getAppContext().clearCache();
            this.service.getAppContext().getSession().setSubject(this.subject);
            this.service.getAppContext().getSession().setLoggedIn(true);
            DiskCache.write(this.service.getAppContext(), "session", this.service.getAppContext().getSession(), true, Integer.MAX_VALUE);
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
