/*
 * Continue-button handler for the free-video network alert. It keeps the tapped list index from
 * creation and, when pressed, plays that index on the free-video screen.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class VideoFreePlayConfirmListener implements OnClickListener {
  final VideoFreeItemClickListener parent;
   private final int position;

   VideoFreePlayConfirmListener(VideoFreeItemClickListener parent, int position) {
      this.parent = parent;
      this.position = position;
   }

   public final void onClick(DialogInterface dialog, int which) {
      this.parent.videoFree.playVideo(this.position);
   }
}
