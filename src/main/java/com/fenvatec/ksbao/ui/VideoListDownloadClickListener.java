/*
 * Opens the video download screen in start-download mode, passing the list screen's current play
 * list as a serialized bundle extra.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

final class VideoListDownloadClickListener implements OnClickListener {
  final UIVideoList list;

  VideoListDownloadClickListener(UIVideoList list) {
      this.list = list;
   }

   public final void onClick(View view) {
      // prepareDownloads is called on the list screen before its play list is put into the bundle.
      this.list.prepareDownloads();
      Intent intent = new Intent();
      // FLAG_ACTIVITY_NEW_TASK is required here because the activity is started from the
      // application context.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // The long-press listener puts the delete text under this same key instead of the
      // start-download text.
      intent.putExtra("delete", "开始下载");
      intent.setClass(this.list.getApplicationContext(), UIDownloadVideo.class);
      Bundle bundle = new Bundle();
      bundle.putSerializable("videoList", this.list.playList);
      intent.putExtras(bundle);
      this.list.getApplicationContext().startActivity(intent);
   }
}
