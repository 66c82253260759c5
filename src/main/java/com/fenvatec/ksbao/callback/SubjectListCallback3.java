/*
 * Builds the subject category list from the reply and sends it as a LinkedList of CatalogEntry
 * with what 10. A -2 reply is forwarded unchanged, and JSON or network failures become the
 * repository's error message.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.model.CatalogEntry;
import com.fenvatec.ksbao.request.http.ResponseCallback;
import com.fenvatec.ksbao.util.CategoryIcons;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SubjectListCallback3 extends ResponseCallback {
   final SubjectRepository repository;
   private final Handler handler;

   SubjectListCallback3(SubjectRepository repository, Handler handler) {
      this.repository = repository;
      this.handler = handler;
   }

   @Override
   public final void onSuccess(int statusCode, String content) {
      Message msg = this.repository.parseResponse(content);
      if(msg.what != -2) {
         try {
            org.json.JSONObject json = new JSONObject(content);
            // Body must be an array of objects with Key, Value and QuoteEName. One item missing a
            // key throws, so the whole list is dropped and only the error message is sent.
            JSONArray array = json.getJSONArray("Body");
            LinkedList subjects = new LinkedList();
            for(int i=0; i<array.length(); i++) {
            	org.json.JSONObject item = array.getJSONObject(i);
            	CatalogEntry subject = new CatalogEntry();
		        subject.setKey(item.getString("Key"));
		        subject.setValue(item.getString("Value"));
		        subject.setQuoteEName(item.getString("QuoteEName"));
		        // The title holds the icon CategoryIcons picks for QuoteEName, and every entry
		        // starts with order -1.
		        subject.setTitle(CategoryIcons.getCategoryIcon(subject.getQuoteEName()));
		        subject.setOrder(-1);
                subjects.add(subject);
            }
            
            msg.what = 10;
            msg.obj = subjects;
         } catch (JSONException ex) {
            this.handler.sendMessage(this.repository.errorMessage(AppException.ofJson(ex)));
            return;
         }
      }

      this.handler.sendMessage(msg);
   }

   @Override
   public final void onFailure(Throwable error, String content) {
      // Logs with an empty tag and uses the failure body as the log text.
      Log.e("", content, error);
      this.handler.sendMessage(this.repository.errorMessage(AppException.ofNetwork(error)));
   }
}
