/*
 * Continue-button handler for the video-list network alert. It keeps the tapped position from
 * creation and, when pressed, plays it on the parent listener's list screen.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class VideoListPlayConfirmListener implements OnClickListener {
  final VideoListItemClickListener parent;
   private final int position;

   VideoListPlayConfirmListener(VideoListItemClickListener parent, int position) {
      this.parent = parent;
      this.position = position;
   }

   public final void onClick(DialogInterface dialog, int which) {
      this.parent.list.playVideo(position);
   }
}
