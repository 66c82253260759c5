/*
 * Counts the results of package downloads started by DownloadResultHandler and relays them to a
 * listener. What 1 is one finished item, 2 starts a one-second ProgressTicker, 3 adds arg1 bytes,
 * and any other code counts as a failure. When all items finish with no failure it sends what 130
 * with the item list; byte totals go out as 120 and each failure goes out as 140.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.util.TimerTaskManager;

import java.util.List;

final class DownloadProgressHandler extends Handler {
   int tickCount;
   int totalBytes;
   int failCount;
   boolean timerPending;
   final UpdateChecker owner;
   private final List items;
   private final Handler listener;
   /**
    * Starts at the item count and drops by one per success or failure; at zero the timer flag is
    * cleared.
    */
   int pendingCount;

   DownloadProgressHandler(UpdateChecker owner, List items, Handler listener) {
      this.owner = owner;
      this.items = items;
      this.listener = listener;
      this.pendingCount = items.size();
   }

   @Override
   public final void handleMessage(Message msg) {
      switch(msg.what) {
      case 1:
         --this.pendingCount;
         if(this.pendingCount == 0) {
            this.timerPending = false;
         }
         if(this.pendingCount == 0 && this.failCount == 0) {
            this.timerPending = false;
            System.out.println("DOWNLOAD ALL SUCCESS");
            msg.what = 130;
            // The message being handled is still in use, so a copy made with Message.obtain is
            // what gets queued to the listener.
            Message progress = Message.obtain(msg);
            progress.obj = this.items;
            this.listener.sendMessage(progress);
         }
         break;
      case 2:
         if(!this.timerPending) {
            this.owner.downloadTask = new ProgressTicker(this, this.listener);
            TimerTaskManager.schedulePeriodic(this.owner.downloadTask, 1000L);
            this.timerPending = true;
         }
         break;
      case 3:
         this.totalBytes += msg.arg1;
         msg.what = 120;
         msg.arg2 = this.totalBytes;
         this.listener.sendMessage(Message.obtain(msg));
         break;
      default:
         System.out.println("DOWNLOAD_ERROR");
         --this.pendingCount;
         ++this.failCount;
         if(this.pendingCount == 0) {
            this.timerPending = false;
         }

         msg.what = 140;
         this.listener.sendMessage(Message.obtain(msg));
      }

      // This check runs after every message, so the ticker is cancelled once the last item
      // reports.
      if(!this.timerPending) {
         TimerTaskManager.cancel(this.owner.downloadTask);
      }

   }
}
