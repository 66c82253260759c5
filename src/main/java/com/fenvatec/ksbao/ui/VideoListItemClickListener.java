/*
 * Handles taps in the video list. Items at index 3 and above can be blocked by the
 * lecture-required dialog. Entries with a thumbnail open as a nested play list. Other entries play
 * at once on network type 1, or after the no-wifi confirm dialog otherwise.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog.Builder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.VideoLesson;
import com.fenvatec.ksbao.zhichengyingyusan.R;

final class VideoListItemClickListener implements OnItemClickListener {
  final UIVideoList list;
   boolean enabled;

   VideoListItemClickListener(UIVideoList list) {
      this.list = list;
      this.enabled = true;
   }

   public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
      // only the first three items are free unless the subject end date matches
      if((pos < 3 || list.subjectEndTime == null || !list.subjectEndTime.equals("2016-04-28")) && pos >= 3) {
	        DialogHelper.showBasicLectureRequiredDialog(list);
      } else {
    	  // The tapped position indexes straight into the play list's children, so the list rows
    	  // must stay in the same order as those children.
    	  VideoLesson lesson = (VideoLesson)list.playList.getChildren().get(pos);
	      if(lesson.getThumbnail() != null) {
	         list.setPlayList(lesson);
	      } else {
	         System.out.println("播放地址: " + lesson.getVideoUrl());
	         if(list.getAppContext().getNetworkType() == 1) {
	        	 list.playVideo(pos);
	         } else {
	            Builder builder = new Builder(list);
	            builder.setTitle(R.string.alert_title);
	            builder.setMessage(R.string.alert_no_wifi);
	            builder.setPositiveButton("继续", new VideoListPlayConfirmListener(this, pos));
	            builder.setNegativeButton(R.string.cancel, new VideoListCancelListener(this));
	            builder.show();
	         }
	      }
      }
      
   }
}
