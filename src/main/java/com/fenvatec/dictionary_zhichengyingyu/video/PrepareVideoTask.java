package com.fenvatec.dictionary_zhichengyingyu.video;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.util.CommonUtils;

/**
 * Checks the remote video exists and has a size before asking the handler to play it.
 */
final class PrepareVideoTask implements Runnable 
{
	final VideoViewPlayingActivity activity;
	
	PrepareVideoTask(VideoViewPlayingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		try
		{
			int contentSize = VideoDownloader.getContentLength(CommonUtils.encodeUrlLastSegment(activity.remoteUrl));
			if (contentSize > 0)
			{
				activity.handler.sendEmptyMessage(activity.msgStart);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			String message = e.getMessage();
			if (message == null || message.equals(""))
			{
				message = "获取视频错误";
			}
			// getContentLength's exception messages are user-facing text shown directly as the
			// toast, on the UI thread: this task runs on its own thread.
			final String text = message;
			activity.runOnUiThread(new Runnable() {
				public void run() {
					DialogHelper.showToast(activity, text);
				}
			});
			
		}
		
	}
}
