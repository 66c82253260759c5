/*
 * Handles a content request for PaperPresenter. Unless parseResponse reports -2, the reply's Body
 * field is sent as a string with what 1; otherwise the parsed message is sent as is, and JSON and
 * network failures become the owner's error message.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ContentCallback extends ResponseCallback {
   final PaperPresenter owner;
   private final Handler handler;

   ContentCallback(PaperPresenter owner, Handler handler) {
      this.owner = owner;
      this.handler = handler;
   }

   @Override
   public final void onSuccess(int statusCode, String content) {
      Message msg = this.owner.parseResponse(content);
      if(msg.what != -2) {
         String html;
         try {
            // toString renders any Body type, so an object or array arrives as its JSON text; the
            // early return below keeps the parsed message from also being sent.
            html = (new JSONObject(content)).get("Body").toString();
            msg.what = 1;
            msg.obj = html;
         } catch (JSONException ex) {
            this.handler.sendMessage(this.owner.errorMessage(AppException.ofJson(ex)));
            return;
         }
      }

      this.handler.sendMessage(msg);
   }

   @Override
   public final void onFailure(Throwable error) {
      this.handler.sendMessage(this.owner.errorMessage(AppException.ofNetwork(error)));
   }
}
