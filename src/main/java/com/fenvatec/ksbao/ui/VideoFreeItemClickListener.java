/*
 * Plays a tapped free video at once when the network type is 1. For any other type it first shows
 * the no-wifi alert and waits for confirmation.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog.Builder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.fenvatec.ksbao.zhichengyingyusan.R;

final class VideoFreeItemClickListener implements OnItemClickListener {
  final UIVideoFree videoFree;

  VideoFreeItemClickListener(UIVideoFree videoFree) {
      this.videoFree = videoFree;
   }

   public final void onItemClick(AdapterView<?> parent, View view, int index, long id) {
      if(this.videoFree.getAppContext().getNetworkType() == 1) {
         this.videoFree.playVideo(index);
      } else {
         // The dialog's continue button plays the same index through VideoFreePlayConfirmListener.
         // Cancel does nothing, so playback is not started.
         Builder builder = new Builder(this.videoFree);
         builder.setTitle(R.string.alert_title);
         builder.setMessage(R.string.alert_no_wifi);
         builder.setPositiveButton("继续", new VideoFreePlayConfirmListener(this, index));
         builder.setNegativeButton(R.string.cancel, new VideoFreeCancelListener(this));
         builder.show();
      }

   }
}
