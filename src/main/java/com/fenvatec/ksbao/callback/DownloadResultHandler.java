/*
 * Receives the result of the list request from UpdateChecker.downloadPackages. On what 1 it tells
 * the handler with what 100 and starts one api download per AnswerSlot, each reporting to the
 * completion handler. On -1 it sends -100, and then -1 and every other code log a failure to get
 * the file length.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenvatec.ksbao.model.AnswerSlot;

import java.util.Iterator;
import java.util.List;

final class DownloadResultHandler extends Handler {
   final UpdateChecker owner;
   private final Handler handler;
   private final List files;
   private final Handler completion;

   DownloadResultHandler(UpdateChecker owner, Handler handler, List files, Handler completion) {
      this.owner = owner;
      this.handler = handler;
      this.files = files;
      this.completion = completion;
   }

   @Override
   public final void handleMessage(Message msg) {
      switch(msg.what) {
      case -1:
         msg.what = -100;
         this.handler.sendMessage(Message.obtain(msg));
      default:
         Log.e(UpdateChecker.TAG, "更新：得到文件长度失败");
         break;
      case 1:
         msg.what = 100;
         this.handler.sendMessage(Message.obtain(msg));
         // Downloads start only after the list request succeeds, and all of them share the one
         // completion handler that counts them.
         Iterator iterator = this.files.iterator();

         while(iterator.hasNext()) {
            AnswerSlot entry = (AnswerSlot)iterator.next();
            this.owner.api.download(entry, this.completion);
         }
      }

   }
}
