/*
 * Cancel-button handler for the video-list network alert. It does nothing, so pressing it just
 * closes the dialog and no video plays.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class VideoListCancelListener implements OnClickListener {
  final VideoListItemClickListener parent;

  VideoListCancelListener(VideoListItemClickListener parent) {
   this.parent = parent;
}

   public final void onClick(DialogInterface dialog, int which) {
   }
}
