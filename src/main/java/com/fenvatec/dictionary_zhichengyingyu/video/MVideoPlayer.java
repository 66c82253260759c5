/*
 * Plays a list of video lessons in the platform VideoView, one child of playList at a time, with
 * currentIndex selecting the child. onCreate reads the list and start index from the intent, wires
 * the listener classes and calls loadCurrent. loadCurrent chooses what to play: the finished local
 * file, a partial ".dat" file over 10 MB, or the remote URL. A local file starts at once through
 * msgStart; a remote URL first goes through PlaybackLoader on a background thread, which posts
 * msgStart only if the server reports a positive content length. All playback steps run in
 * MVideoPlayerHandler, keyed by the msg codes here, and the listeners share this activity's
 * package-private fields. onPause saves the position and onResume seeks back to it on every resume
 * but the first.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.fenvatec.ksbao.model.VideoLesson;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.File;

public class MVideoPlayer extends Activity {
	static final String TAG = MVideoPlayer.class.getName();
	/**
	 * Parent lesson whose getChildren() list holds the playable lessons; currentIndex must stay
	 * within that list when loadCurrent runs.
	 */
	VideoLesson playList;
	VideoLesson currentItem;
	int currentIndex;
	/**
	 * Message codes handled by MVideoPlayerHandler: start playback, the 300 ms progress tick,
	 * advance to the next lesson, and show the error text in obj.
	 */
	static final int msgStart = 0;
	static final int msgProgress = 1;
	static final int msgNext = 1000;
	static final int msgError = 2000;
	/**
	 * Acquired in onResume and released in onPause, so the screen is kept on only while the
	 * activity is in the foreground.
	 */
	private PowerManager.WakeLock wakeLock = null;
  
	/**
	 * remoteUrl is the lesson's network address; playUrl is what actually gets played, set to that
	 * address, the complete local file or the partial ".dat" file.
	 */
	String remoteUrl;
	String playUrl;
	private String localPath;

	VideoView videoView;
  
	ImageButton playButton = null;
	ImageButton prevButton = null;
	ImageButton nextButton = null;
	View controlBar = null;
	SeekBar progressBar = null;
	TextView totalTime = null;
	TextView currentTime = null;
	private Button backButton;
  
	TextView downloadedText = null;
  
	/**
	 * True when playUrl points to a local file, letting loadCurrent start playback without the
	 * network check.
	 */
	boolean localReady;
	/**
	 * Millisecond position to return to; loadCurrent resets it, onPause saves it and
	 * SeekBarListener sets it on release.
	 */
	int seekPosition = 0;
	ProgressBar loadingBar;
	Toast loadingToast;
  
	/**
	 * Created in loadCurrent only for a lesson with a local path whose complete file is missing.
	 */
	VideoDownloader downloader;
  
	/**
	 * Created while the activity is being constructed, so its messages run on the main thread,
	 * which owns the views.
	 */
	Handler handler = new MVideoPlayerHandler(this);
  
	/**
	 * The first onResume follows onCreate, which already started loading, so only later resumes
	 * seek and restart.
	 */
	boolean firstResume = true;
	private long touchDownTime;
	private boolean controlsVisible = true;
  
	/**
	 * Resets position and download state, then picks the play source for the lesson at
	 * currentIndex. Both the next button and msgNext call it after advancing the index.
	 */
	final void loadCurrent() {
		this.seekPosition = 0;
		this.localReady = false;
		downloadedText.setText(""); 

		this.currentItem = (VideoLesson) this.playList.getChildren().get(this.currentIndex);
		this.remoteUrl = this.currentItem.getVideoUrl();
		this.playUrl = this.remoteUrl;
		this.remoteUrl = this.playUrl;
		this.localPath = this.currentItem.getLocalPath();
        
		// The previous lesson's download is paused before a new downloader may replace it.
		if (downloader != null) {
			downloader.pause();
		}

		// A null local path means the lesson only streams, so no downloader is created.
		if (this.localPath != null)
			if (new File(this.localPath).exists()) {
				this.playUrl = this.localPath;
				this.localReady = true;
				downloadedText.setText("已下载：100%");
				System.out.println("已经下载完成，播放本地文件。" + this.localPath);
			} else {
				// A download in progress is stored under the local path plus ".dat" until it is
				// complete.
				File localFile = new File(this.localPath + ".dat");
				// a partial download larger than 10 MB is played locally while the rest downloads
				if ((localFile.exists()) && (localFile.length() > 10 * 1024 * 1024)) {
					this.playUrl = (this.localPath + ".dat");
					this.localReady = true;
					System.out.println("已经下载部分，边播放本地文件边下载。" + this.playUrl);
				}
				// The downloader is created whether or not the partial file was large enough to
				// play; PreparedListener decides whether to start it.
				downloader = new VideoDownloader(new DownloadProgressHandler(this),this.remoteUrl, this.localPath);
			}
		// A local file plays at once on the main thread; a remote URL is checked on a worker
		// thread so the network call stays off the UI thread.
		if (this.localReady){
			handler.sendEmptyMessage(msgStart);       
		} else	{
			new Thread(new PlaybackLoader(this)).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.controller_playing);
		// A full wake lock keeps the screen and keyboard light on while a video plays;
		// ON_AFTER_RELEASE keeps the screen on a little longer after release.
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
	        .newWakeLock(
	            PowerManager.ON_AFTER_RELEASE
	              | PowerManager.FULL_WAKE_LOCK, "MVideoPlayer");
		
		// The caller passes the lesson list as "playList" and the starting child index as
		// "current", which defaults to 0.
		this.playList = (VideoLesson)getIntent().getSerializableExtra("playList");
		this.currentIndex = getIntent().getIntExtra("current", 0);

		// PreparedListener cancels this toast once the video is ready.
		loadingToast=Toast.makeText(this, "正在加载视频，请稍后...", Toast.LENGTH_LONG);
		loadingToast.show();

		backButton =(Button)findViewById(R.id.back);
		this.videoView = ((VideoView)findViewById(R.id.video_view));
	    this.loadingBar = ((ProgressBar)findViewById(R.id.loadProgressBar));

		playButton = (ImageButton) findViewById(R.id.play_btn);
		prevButton = (ImageButton) findViewById(R.id.pre_btn);
		nextButton = (ImageButton) findViewById(R.id.next_btn);
	    this.controlBar = findViewById(R.id.controlbar);
	    progressBar = ((SeekBar) findViewById(R.id.media_progress));
	    currentTime = ((TextView) findViewById(R.id.time_current));
	    totalTime = ((TextView) findViewById(R.id.time_total));
	    downloadedText = ((TextView) findViewById(R.id.tvDownloaded));
	    backButton.setOnClickListener(new BackClickListener(this));
	    this.loadingBar.setVisibility(View.VISIBLE);
	    
	    this.videoView.setOnPreparedListener(new PreparedListener(this));
	    this.videoView.setOnCompletionListener(new CompletionListener(this));
	    this.videoView.setOnErrorListener(new MVideoPlayerErrorListener(this));
	    
	    playButton.setOnClickListener(new MVideoPlayPauseListener(this));
	    prevButton.setOnClickListener(new MVideoPreviousListener(this));
	    nextButton.setOnClickListener(new NextClickListener(this));
	    progressBar.setOnSeekBarChangeListener(new SeekBarListener(this));
	    
	    // Buffering info callbacks are only registered from API 17; on older versions the progress
	    // tick in MVideoPlayerHandler detects stalls instead.
	    if (Build.VERSION.SDK_INT >= 17) {
	    	this.videoView.setOnInfoListener(new InfoListener(this));
		}
	    
	    // Called last because loadCurrent writes to downloadedText, which is looked up above.
	    loadCurrent();
	}	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The download is paused so it stops once the player is gone.
		if (this.downloader != null)
			this.downloader.pause();
		// Stops the self-rescheduling 300 ms progress tick and drops any queued play or next-lesson
		// message, so nothing runs after destruction.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if ((this.wakeLock != null) && (this.wakeLock.isHeld()))
			this.wakeLock.release();
		// Position is read before pausing so that onResume can seek back to it.
		this.seekPosition = this.videoView.getCurrentPosition();
		this.videoView.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if ((this.wakeLock != null) && (!this.wakeLock.isHeld()))
			this.wakeLock.acquire();
		// Later resumes apply seekPosition and restart, because onPause left the video paused.
		if (firstResume) {
			firstResume = false;
		} else {
			videoView.seekTo(seekPosition);
			videoView.start();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    // A tap is a down followed by an up within 400 ms; e.g. down at 1000 ms and up at 1300 ms
	    // gives 300 and toggles the controls, while a 500 ms press leaves them unchanged.
	    if (event.getAction() == MotionEvent.ACTION_DOWN){
	 	   touchDownTime = System.currentTimeMillis();
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			long pressDuration = System.currentTimeMillis()-touchDownTime;
			System.out.println("tttt:"+pressDuration);
			// a short tap toggles the controls
			if(pressDuration<400){
				boolean visible = !controlsVisible;
				if (visible){ 	 
					controlBar.setVisibility(View.VISIBLE);
					backButton.setVisibility(View.VISIBLE);
				}else{
					controlBar.setVisibility(View.INVISIBLE);
					backButton.setVisibility(View.INVISIBLE);
				}
				controlsVisible = visible;
			}
				
		}
	    // Every touch is consumed, including the down event, so the matching up event reaches this
	    // method.
	    return true;
	}
}
