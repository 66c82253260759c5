/*
 * Lists the free video catalog and plays a chosen lesson. onCreate loads the free catalog from
 * VideoCatalog into a single-choice list, and VideoFreeItemClickListener handles taps. The handler
 * and engine listener are created when the activity is constructed, with this screen as their
 * target.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.baidu.cyberplayer.sdk.BEngineManager;
import com.fenvatec.dictionary_zhichengyingyu.video.MVideoPlayer;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.model.VideoLesson;
import com.fenvatec.ksbao.callback.VideoCatalog;
import com.fenvatec.ksbao.ui.adapter.DownloadVideoAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public class UIVideoFree extends BaseActivity
{

	private VideoCatalog videoService;

	private ListView videoList;

	boolean firstLoad = true;
	VideoLesson playList;

	ProgressDialog loadingDialog = null;

	/* 接收子线程消息的Handler */
	Handler handler = new VideoFreeProgressHandler(this);

	/* 引擎的监听器 */
	private BEngineManager.OnEngineListener engineListener = new VideoFreeEngineListener(this);

	/* 播放列表中指定位置的视频 */
	void playVideo(int current)
	{
		// The whole catalog and the chosen index are both passed, so the player receives the full
		// list along with the position to start from, flagged as a download list.
		Intent intent = new Intent(this, MVideoPlayer.class);
		intent.putExtra("playList", playList);
		intent.putExtra("current", current);
		intent.putExtra("isDownload", true);
		startActivity(intent);
	}

	final AppContext getAppContext()
	{
		return (AppContext) getApplicationContext();
	}

	/** Called when the activity is created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_video);
		videoService = (VideoCatalog) ((AppContext) getApplicationContext()).getComponent(VideoCatalog.class);
		videoList = (ListView) findViewById(R.id.video_list);

		// The catalog is loaded once on creation; this screen never reloads it.
		playList = videoService.loadFreeCatalog((AppContext) getApplicationContext());
		DownloadVideoAdapter itemAdapter = new DownloadVideoAdapter((AppContext) getApplicationContext(), null, playList, 0,
				false, null);
		videoList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		videoList.setAdapter(itemAdapter);
		videoList.setOnItemClickListener(new VideoFreeItemClickListener(this));
	}

}
