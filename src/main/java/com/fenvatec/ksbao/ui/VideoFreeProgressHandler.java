/*
 * Shows engine install progress as a whole-number percentage in the free-video loading dialog,
 * skipping the update when no dialog exists.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import java.text.DecimalFormat;

final class VideoFreeProgressHandler extends Handler {
  final UIVideoFree videoFree;

  VideoFreeProgressHandler(UIVideoFree videoFree) {
      this.videoFree = videoFree;
   }

   public final void handleMessage(Message message) {
      if(this.videoFree.loadingDialog != null) {
         // For example, arg1 300 of arg2 1200 gives 25.0, shown as 25%. A zero total yields NaN or
         // infinity in double arithmetic rather than an exception.
         double percent = (double)message.arg1 / (double)message.arg2 * 100.0D;
         DecimalFormat format = new DecimalFormat("##");
         this.videoFree.loadingDialog.setMessage("正常安装播放引擎..." + format.format(percent) + "%");
      }

   }
}
