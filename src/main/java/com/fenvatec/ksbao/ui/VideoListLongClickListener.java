/*
 * Long-pressing an item opens the download screen in delete mode, carrying the current play list
 * serialized in a bundle.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

final class VideoListLongClickListener implements OnItemLongClickListener {
  final UIVideoList list;

  VideoListLongClickListener(UIVideoList list) {
      this.list = list;
   }

   public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
      // prepareDownloads is called on the list screen before its play list is put into the bundle,
      // the same order the download button uses.
      this.list.prepareDownloads();
      Intent intent = new Intent();
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("delete", "删除");
      intent.setClass(this.list.getApplicationContext(), UIDownloadVideo.class);
      Bundle bundle = new Bundle();
      bundle.putSerializable("videoList", this.list.playList);
      intent.putExtras(bundle);
      // Unlike the download button, this starts the activity from the list activity itself, though
      // the new-task flag is still set.
      this.list.startActivity(intent);
      // Returning true consumes the long press, so the list does not also deliver an item
      // click.
      return true;
   }
}
