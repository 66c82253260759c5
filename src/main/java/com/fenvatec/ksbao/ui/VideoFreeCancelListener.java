/*
 * Negative-button handler for the free-video network alert. It does nothing, so pressing it just
 * closes the dialog and no video plays.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class VideoFreeCancelListener implements OnClickListener {
  final VideoFreeItemClickListener parent;

  VideoFreeCancelListener(VideoFreeItemClickListener parent) {
   this.parent = parent;
}

   public final void onClick(DialogInterface dialog, int which) {
   }
}
