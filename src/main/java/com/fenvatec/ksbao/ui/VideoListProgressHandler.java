/*
 * Shows engine install progress as a rounded whole percentage in the video list's loading dialog,
 * skipping the update when no dialog exists.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import java.text.DecimalFormat;

final class VideoListProgressHandler extends Handler {
  final UIVideoList list;

  VideoListProgressHandler(UIVideoList list) {
      this.list = list;
   }

   public final void handleMessage(Message message) {
      if(this.list.loadingDialog != null) {
         // For example, 1 of 3 gives 33.33, shown as 33%.
         double percent = (double)message.arg1 / (double)message.arg2 * 100.0D;
         DecimalFormat format = new DecimalFormat("##");
         this.list.loadingDialog.setMessage("正常安装播放引擎..." + format.format(percent) + "%");
      }

   }
}
