/*
 * Turns the update-check server reply into messages for a UI handler. It reads status and message
 * first: statuses 1 and 3 show the server text, and 2 shows a fixed retry-later text. Any other
 * status builds a Section of Question2 packages from update_list, sorts them with UpdateComparator
 * and sends the Section as what 1001, or sends what 1000 when the list is empty. JSON failures go
 * out as the checker's error message, and transport failures go out as what -4 with an HTTP
 * exception.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.model.Question2;
import com.fenvatec.ksbao.model.Section;
import com.fenvatec.ksbao.request.http.ResponseCallback;
import com.fenvatec.ksbao.util.FileUtils;

import java.io.File;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CheckUpdateCallback extends ResponseCallback {
   final UpdateChecker checker;
   private final Handler handler;

   CheckUpdateCallback(UpdateChecker checker, Handler handler) {
      this.checker = checker;
      this.handler = handler;
   }

   @Override
   public final void onSuccess(int statusCode, String content) {
      Log.i(UpdateChecker.TAG, content);

      try {
         JSONObject result = new JSONObject(content);
         int status = result.getInt("status");
         String message = result.getString("message");
         Section aSection;
         if(status == 1) {
            this.handler.sendMessage(this.checker.infoMessage(message));
         } else if(status == 2) {
            this.handler.sendMessage(this.checker.infoMessage("获取更新失败，请稍侯重试。"));
         } else if(status == 3) {
            this.handler.sendMessage(this.checker.infoMessage(message));
         } else {
            JSONArray array;
            // org.json's getString returns the text null for a JSON null, so such a list is
            // treated as empty instead of being read as an array.
            if(result.getString("update_list") == null || result.getString("update_list").equalsIgnoreCase("null")) {
               array = new JSONArray();
            } else {
               array = result.getJSONArray("update_list");
            }
            
            aSection = new Section();
            aSection.setStatus(status);
            aSection.setTitle(message);
            if(array.length() != 0) {
	            for(int i=0; i<array.length(); ++i) {
	               JSONObject json = array.getJSONObject(i);
	               Question2 question = new Question2();
	               // Each package maps max_batchid to number, packe_type to type, packege_url to
	               // content and update_content to answer; one missing key throws, and the whole
	               // reply becomes an error message.
	               question.setNumber(json.getInt("max_batchid"));
	               question.setType(json.getInt("packe_type"));
	               question.setContent(json.getString("packege_url"));
	               question.setAnswer(json.getString("update_content"));
	               // Type 4 packages get a fixed APK path under the app data directory, and any
	               // old file there is deleted first; the path is stored in analysis, where other
	               // packages keep their FileUtils update path.
	               if(question.getType() == 4) {
	                  this.checker.getAppContext();
	                  File apkFile = new File(AppContext.getAppDataPath() + "android-ksbao.apk");
	                  if(apkFile.exists()) {
	                     apkFile.delete();
	                  }
	
	                  question.setAnalysis(apkFile.getAbsolutePath());
	               } else {
	                  question.setAnalysis(FileUtils.getUpdateFilePath(this.checker.getAppContext(), question));
	               }
	
	               // Answered records status 4, which UpdateComparator uses to put type 4 packages
	               // first (order 0) instead of last (order 2000).
	               question.setAnswered(status == 4);
	               aSection.addQuestion(question);
	            }
	
	            Collections.sort(aSection.getQuestions(), new UpdateComparator(this.checker, (byte)0));
		         Message msg = Message.obtain();
		         msg.what = 1001;
		         msg.obj = aSection;
		         this.handler.sendMessage(msg);
            }
            else{
            	Message msg = Message.obtain();
      		    msg.what = 1000;
      		    this.handler.sendMessage(msg);
            }
         }
      } catch (JSONException ex) {
         this.handler.sendMessage(this.checker.errorMessage(AppException.ofJson(ex)));
      }
   }

   @Override
   public final void onFailure(Throwable error) {
      Log.e(UpdateChecker.TAG, "check update", error);
      Message msg = Message.obtain();
      msg.what = -4;
      msg.obj = AppException.ofHttp(error);
      this.handler.sendMessage(msg);
   }
}
