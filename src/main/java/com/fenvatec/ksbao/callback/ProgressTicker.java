/*
 * Runs each second from DownloadProgressHandler's timer and sends what 110 with the mean kilobytes
 * per tick. tickCount is raised first, so it is never zero; for example, 3,145,728 bytes after 3
 * ticks gives 3,145,728 / 3 / 1024 = 1024.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

final class ProgressTicker implements Runnable {
   final DownloadProgressHandler owner;
   private final Handler handler;

   ProgressTicker(DownloadProgressHandler owner, Handler handler) {
      this.owner = owner;
      this.handler = handler;
   }

   @Override
   public final void run() {
      ++this.owner.tickCount;
      int average = this.owner.totalBytes / this.owner.tickCount / 1024;
      Message progress = Message.obtain();
      progress.what = 110;
      progress.arg1 = average;
      this.handler.sendMessage(progress);
   }
}
