/*
 * Loads the notice list requested by UserService.loadNotice into the session subject's items, then
 * forwards the parsed message to the handler unchanged.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.model.Contact;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PaperListCallback extends ResponseCallback {
   final UserService service;
   private final Handler handler;

   PaperListCallback(UserService service, Handler handler) {
      this.service = service;
      this.handler = handler;
   }

   @Override
   public final void onSuccess(int statusCode, String content) {
      Message msg = this.service.parseResponse(content);
      int what = msg.what;

      try {
         // Only a reply that is not -2 and parses completely reaches the handler; a -2 reply or a
         // JSON error sends no message.
         if(what != -2) {
            JSONObject json = new JSONObject(content);
            List items = new ArrayList();
            JSONArray array;
            // Body is an array of rows, and each row is an array read by position as name, phone
            // and email; a null Body leaves the list empty, so the subject's items are replaced
            // with nothing.
            if(!json.isNull("Body")) {
               array = json.getJSONArray("Body");
               int i=0;
               while(i < array.length()) {
            	  JSONArray row = array.getJSONArray(i);
                  Contact contact = new Contact();
                  contact.setName(row.getString(0));
                  contact.setPhone(row.getString(1));
                  contact.setEmail(row.getString(2));
                  items.add(contact);
                  i++;
               }
            }

            this.service.getAppContext().getSession().getSubject().setItems(items);
            this.handler.sendMessage(msg);
         }
      } catch (JSONException ex) {
         ex.printStackTrace();
      }

   }
}
