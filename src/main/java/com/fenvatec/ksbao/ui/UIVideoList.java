/*
 * Browses the video catalog as a tree, showing one VideoLesson node's children at a time.
 * setPlayList moves down a level, expanding an empty node through VideoCatalog first. The back
 * button and the back key move up one level, or close the screen at the root. refreshPlayList
 * rebuilds the title, the download button and the list adapter for the current node.
 * prepareDownloads marks the list dirty so that onResume rebuilds it once.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.cyberplayer.sdk.BEngineManager;
import com.fenvatec.dictionary_zhichengyingyu.video.MVideoPlayer;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.model.TreeNode;
import com.fenvatec.ksbao.model.VideoLesson;
import com.fenvatec.ksbao.callback.VideoCatalog;
import com.fenvatec.ksbao.ui.adapter.DownloadVideoAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.List;

public class UIVideoList extends BaseActivity
{

	private VideoCatalog videoService;

	String subjectEndTime;
	/**
	 * Set by prepareDownloads and cleared by onResume after a single rebuild.
	 */
	boolean needRefresh = false;

	private ListView videoList;

	boolean firstLoad = true;
	VideoLesson playList;

	ProgressDialog loadingDialog = null;

	/* 接收子线程消息的Handler */
	Handler handler = new VideoListProgressHandler(this);

	/* 引擎的监听器 */
	private BEngineManager.OnEngineListener engineListener = new VideoListEngineListener(this);

	/** Called when the activity is created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_video);
		videoService = (VideoCatalog) ((AppContext) getApplicationContext()).getComponent(VideoCatalog.class);
		// 显示标题
		this.showTitle("视频教学");

		subjectEndTime = getIntent().getStringExtra("subjectEndTime");

		videoList = (ListView) findViewById(R.id.video_list);
		
		playList = videoService.loadContentCatalog((AppContext) getApplicationContext());
		// 设置标题导航栏的PARENT按钮
		this.leftButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_download, 0, 0, 0);
		this.leftButton.setPadding(10, 0, 0, 0);

		this.titleView.setGravity(Gravity.CENTER);
		this.leftButton.setText("");
		this.leftButton.setVisibility(View.VISIBLE);
		this.leftButton.setOnClickListener(new VideoListDownloadClickListener(this));
		// 重新构建播放列表树型结构
		refreshPlayList();
	}

	private void refreshPlayList()
	{
		// A node without a title falls back to "视频教学".
		String title = playList.getTitle() == null ? "视频教学" : playList.getTitle();
		this.showTitle(title);
		
		//判断是否有下级视频，没有则不显示下载按钮
		int frameCnt=0;
		// Counts children that have no thumbnail. Example: three children, all with thumbnails,
		// give a count of 0 and hide the download button.
		for(int i=0; i<playList.getChildCount(); i++){
			VideoLesson lesson = (VideoLesson) playList.getChildren().get(i);
			if(lesson.getThumbnail()==null){
				frameCnt++;
			}
		}
		if(frameCnt==0){
			leftButton.setVisibility(View.GONE);
		}else{
			leftButton.setVisibility(View.VISIBLE);
		}
		
		// A new adapter and new listeners are installed on every refresh, for the current node.
		DownloadVideoAdapter itemAdapter = new DownloadVideoAdapter((AppContext) getApplicationContext(), null, playList, 0, false,
				null);
		for (TreeNode node : (List<TreeNode>) playList.getChildren())
		{
			System.out.println(node.toString());
		}
		videoList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		videoList.setAdapter(itemAdapter);
		videoList.setOnItemLongClickListener(new VideoListLongClickListener(this));
		videoList.setOnItemClickListener(new VideoListItemClickListener(this));
	}

	/* 播放列表中指定位置的视频 */
	void playVideo(int current)
	{
		Intent intent = new Intent(this, MVideoPlayer.class);
		intent.putExtra("playList", playList);
		intent.putExtra("current", current);
		intent.putExtra("isDownload", true);
		startActivity(intent);
	}

	private void showTitle(String title)
	{
		TextView titleView = this.getTitleView();		
		titleView.setText("");
		titleView.append(title);
		this.getRightButton().setVisibility(View.VISIBLE);
	}

	@Override
	public final void onBackClick(View v)
	{
		// 当列表存在子项时子项按倒退按钮，返回父项
		if (playList.getParent() == null)
		{
			finish();
		}
		else
		{
			playList = (VideoLesson) playList.getParent();
			refreshPlayList();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Handles only the first back press, with the same root rule as onBackClick, and returns
		// false in both branches.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			// 当列表存在子项时子项按倒退按钮，返回父项
			if (playList.getParent() == null)
			{
				finish();
				return false;
			}
			else
			{
				onBackClick(null);
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public final void setPlayList(VideoLesson playList)
	{
		// A node that already has children is shown as it is; an empty node is replaced by the
		// tree that expandTree returns.
		if (playList.getChildren().size() > 0)
		{
			this.playList = playList;
		}
		else
		{
			this.playList = videoService.expandTree(playList);
		}
		refreshPlayList();
	}

	final AppContext getAppContext()
	{
		return (AppContext) getApplicationContext();
	}

	/* 下载/删除前准备当前列表: 每个视频的本地路径 */
	final void prepareDownloads()
	{
		// Calls getLocalPath on each child of the current node and ignores the result.
		for (Object child : playList.getChildren())
		{
			((VideoLesson) child).getLocalPath();
		}
		needRefresh = true;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The flag is cleared first, so the list is rebuilt only once per prepareDownloads call.
		if (needRefresh)
		{
			needRefresh = false;
			refreshPlayList();
		}
	}

}
