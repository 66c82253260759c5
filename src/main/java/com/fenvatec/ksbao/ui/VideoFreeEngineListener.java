/*
 * Relays player-engine install events to the free-video screen. Download progress goes to the
 * screen's handler, and the loading dialog is dismissed when installation is about to start and
 * when it finishes.
 */
package com.fenvatec.ksbao.ui;

import android.os.Message;

import com.baidu.cyberplayer.sdk.BEngineManager.OnEngineListener;

final class VideoFreeEngineListener implements OnEngineListener {
  final UIVideoFree videoFree;

  VideoFreeEngineListener(UIVideoFree videoFree) {
      this.videoFree = videoFree;
   }

   public final int onDownload(int total, int current) {
      // arg1 carries the current amount and arg2 the total.
      Message message = Message.obtain();
      message.arg1 = current;
      message.arg2 = total;
      this.videoFree.handler.sendMessage(message);
      return this.videoFree.firstLoad?0:2;
   }

   public final void onInstalled(int result) {
      if(this.videoFree.loadingDialog != null) {
         this.videoFree.loadingDialog.dismiss();
      }

   }

   public final int onPreInstall() {
      // Both install callbacks check for null because the loading dialog may not exist.
      if(this.videoFree.loadingDialog != null) {
         this.videoFree.loadingDialog.dismiss();
      }

      return 0;
   }

   public final boolean onPrepare() {
      return true;
   }
}
