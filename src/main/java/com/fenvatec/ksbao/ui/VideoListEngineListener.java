/*
 * Relays player-engine install events to the video-list screen. Download progress becomes a
 * message on the screen's handler, and the loading dialog is dismissed when installation is about
 * to start and when it finishes.
 */
package com.fenvatec.ksbao.ui;

import android.os.Message;

import com.baidu.cyberplayer.sdk.BEngineManager.OnEngineListener;

final class VideoListEngineListener implements OnEngineListener {
  final UIVideoList list;

  VideoListEngineListener(UIVideoList list) {
      this.list = list;
   }

   public final int onDownload(int total, int current) {
      Message message = Message.obtain();
      message.arg1 = current;
      message.arg2 = total;
      this.list.handler.sendMessage(message);
      // The returned code depends only on firstLoad: 0 while it is set, otherwise 2.
      return list.firstLoad?0:2;
   }

   public final void onInstalled(int result) {
      if(this.list.loadingDialog != null) {
         this.list.loadingDialog.dismiss();
      }

   }

   public final int onPreInstall() {
      if(this.list.loadingDialog != null) {
         this.list.loadingDialog.dismiss();
      }

      return 0;
   }

   public final boolean onPrepare() {
      return true;
   }
}
