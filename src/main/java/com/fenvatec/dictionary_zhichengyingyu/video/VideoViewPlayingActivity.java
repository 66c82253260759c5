/*
 * Plays a list of video lessons in the Baidu cyberplayer BVideoView, with the activity itself as
 * its prepared, completion, error and info listener. Choosing the source works as in MVideoPlayer:
 * loadCurrent prefers a complete local file or a partial ".dat" file over 10 MB, and otherwise
 * runs PrepareVideoTask on a worker thread. Playback steps go through PlayerHandler by message
 * code. If a local file fails to play, onError switches once to the network address at
 * resumePosition. The intent extra "isHW" selects hardware or software decoding.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cyberplayer.sdk.BCyberPlayerFactory;
import com.baidu.cyberplayer.sdk.BVideoView;
import com.baidu.cyberplayer.sdk.BVideoView.OnCompletionListener;
import com.baidu.cyberplayer.sdk.BVideoView.OnErrorListener;
import com.baidu.cyberplayer.sdk.BVideoView.OnInfoListener;
import com.baidu.cyberplayer.sdk.BVideoView.OnPreparedListener;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.VideoLesson;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.File;

public class VideoViewPlayingActivity extends Activity implements OnCompletionListener,
	OnErrorListener, OnInfoListener, OnPreparedListener{
	final String TAG = VideoViewPlayingActivity.class.getName();
	
	
	/**
	 * These what codes match the cases in PlayerHandler; completion posts msgNext.
	 */
	static final int msgStart = 0;
	static final int msgProgress = 1;
	static final int msgShowLoading = 100;
	static final int msgHideLoading = 110;
	static final int msgNext = 1000;
	
	/**
	 * Parent lesson whose children are played in order; currentIndex indexes getChildren().
	 */
	VideoLesson playList;
	private PowerManager.WakeLock wakeLock = null;
  
	/**
	 * remoteUrl keeps the lesson's network address, which onError falls back to; playUrl is the
	 * source currently given to the view.
	 */
	String remoteUrl = null;
	String playUrl = null;
	private String localPath = null;
	VideoLesson currentItem;
	int currentIndex;
	/**
	 * Set when a local file is the source; onError clears it after the fallback, so a second error
	 * shows the toast instead.
	 */
	private boolean localReady;
  
	ImageButton playButton = null;
	ImageButton prevButton = null;
	ImageButton nextButton = null;
	View controlBar = null;
	SeekBar progressBar = null;
	TextView totalTime = null;
	TextView currentTime = null;
	
	TextView downloadedText = null;
  
	BVideoView videoView = null;
	/**
	 * Read from the intent extra "isHW"; false means software decoding.
	 */
	private boolean useHardwareDecode = false;
  
	/**
	 * Passed with secretKey to initCyberPlayerEngine in onCreate.
	 */
	private String apiKey = "YOUR_API_KEY";
	private String secretKey = "YOUR_SECRET_KEY";

	/**
	 * onError seeks the network stream to this millisecond position when it falls back.
	 */
	int resumePosition = 0;
	ProgressDialog progressDialog = null;
  
	/**
	 * Created while the activity is being constructed, so its messages run on the main thread.
	 */
	Handler handler = new PlayerHandler(this);
	/**
	 * Lets onResume skip the first resume, since onCreate already started loading.
	 */
	boolean firstResume = true;
	private VideoDownloader downloader;
	
	private long touchDownTime;
	private boolean controlsVisible = true;
	
	/**
	 * Picks the play source for the child at currentIndex and starts it, either at once or after
	 * the worker-thread check; resumePosition is left as it was.
	 */
	final void loadCurrent() {  
		downloadedText.setText(""); 
		this.currentItem = ((VideoLesson)this.playList.getChildren().get(this.currentIndex));
		this.playUrl = this.currentItem.getVideoUrl();
		this.remoteUrl = this.playUrl;
		this.remoteUrl = this.playUrl;
		this.localPath = this.currentItem.getLocalPath();
		this.localReady = false;
        
		// The earlier lesson's download is paused before a new downloader may replace it.
		if (downloader != null) {
			downloader.pause();
		}
		
		if (this.localPath != null) {
			// A complete local file plays directly and the label shows 100 percent.
			if (new File(this.localPath).exists()) {
				this.playUrl = this.localPath;
				this.localReady = true;
				this.downloadedText.setText("已下载：100%");
				System.out.println("已经下载完成，播放本地文件。");
			} else {
				// A download in progress lives under the local path plus ".dat".
				File localFile = new File(this.localPath + ".dat");
				// a partial download larger than 10 MB is played locally while the rest downloads
				if ((localFile.exists()) && (localFile.length() > 10 * 1024 * 1024)) {
					this.playUrl = (this.localPath + ".dat");
					this.localReady = true;
					System.out.println("已经下载部分，边播放本地文件边下载。");
				}
				// A downloader is created for any lesson whose complete file is missing;
				// onPrepared decides whether to start it.
				downloader = new VideoDownloader(new DownloadProgressHandler2(this),this.remoteUrl, this.localPath);
			}
		}
		// A local file starts on the main thread; a remote URL is first checked by
		// PrepareVideoTask.
		if (this.localReady){
			handler.sendEmptyMessage(msgStart); 
		}else{
			new Thread(new PrepareVideoTask(this)).start(); 
		}
	}

	// 毫秒显示为 hh:mm:ss, 不足一小时显示 mm:ss
	static void setTimeText(TextView view, int ms) {
		// Integer division truncates; e.g. 59999 ms gives "00:59", and 3725000 ms gives 1 h, 2 min
		// and 5 s, "01:02:05".
		int totalSeconds = ms / 1000;
		int hours = totalSeconds / 3600;
		int minutes = totalSeconds % 3600 / 60;
		int seconds = totalSeconds % 60;
		if (hours != 0)
			view.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
		else
			view.setText(String.format("%02d:%02d", minutes, seconds));
	}

	@Override
	public void onCompletion() {
		Log.v(TAG, "onCompletion");
		handler.removeMessages(msgProgress);
		handler.sendEmptyMessage(msgNext);
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // A full wake lock held between onResume and onPause keeps the screen on during playback.
	    this.wakeLock = ((PowerManager)getSystemService(Context.POWER_SERVICE))
	      .newWakeLock(
	        PowerManager.ON_AFTER_RELEASE
	          | PowerManager.FULL_WAKE_LOCK, "VideoViewPlayingActivity");
				// The cyberplayer factory and engine are set up with the keys before the layout
				// holding the BVideoView is inflated.
				BCyberPlayerFactory.init(VideoViewPlayingActivity.this);
				BCyberPlayerFactory.createEngineManager().initCyberPlayerEngine(apiKey, secretKey);
				setContentView(R.layout.controllerplaying);

				// The intent supplies "isHW", the lesson list as "playList" and the starting index
				// as "current", which defaults to 0.
				this.useHardwareDecode = getIntent().getBooleanExtra("isHW", false);
				this.playList = (VideoLesson)getIntent().getSerializableExtra("playList");
				this.currentIndex = getIntent().getIntExtra("current", 0);
				  
				playButton = ((ImageButton)findViewById(R.id.play_btn));
				prevButton = ((ImageButton)findViewById(R.id.pre_btn));
				nextButton = ((ImageButton)findViewById(R.id.next_btn));
				controlBar = findViewById(R.id.controlbar);
				progressBar = ((SeekBar)findViewById(R.id.media_progress));
				currentTime = ((TextView)findViewById(R.id.time_current));
				totalTime = ((TextView)findViewById(R.id.time_total));
				downloadedText = ((TextView)findViewById(R.id.tvDownloaded));
  
				playButton.setOnClickListener(new ActivityPlayPauseListener(this));
				prevButton.setOnClickListener(new ActivityPreviousListener(this));
				nextButton.setOnClickListener(new ActivityNextListener(this));
				
				progressBar.setOnSeekBarChangeListener(new SeekBarListener2(this));
				
				videoView = ((BVideoView)findViewById(R.id.video_view));
				videoView.setOnPreparedListener(this);
				videoView.setOnCompletionListener(this);
				videoView.setOnErrorListener(this);
				videoView.setOnInfoListener(this);
				// 0 selects hardware decoding, 1 software decoding
			    int decodeMode = useHardwareDecode ? 0 : 1;
			    videoView.setDecodeMode(decodeMode);
			    // Called after every view and listener is set, since it writes downloadedText and
			    // may post msgStart.
			    loadCurrent();
	}

	  @Override
	  public void onPrepared()
	  {
	    Log.v(TAG, "onPrepared");
	    handler.sendEmptyMessage(msgProgress);
	    
	    boolean isDownload = getIntent().getBooleanExtra("isDownload", false);
	    if ((isDownload) && (this.downloader != null) && (this.downloader.isIdle())) {
	    	this.downloader.start();
	    	System.out.println("开始下载...onPrepared");
	    }
	    if (this.downloader != null) {
	    	this.downloader.setDelayed(false);
	    }
	  }
	  
	  @Override
	  public boolean onInfo(int what, int extra)
	  {
	    switch (what)
	    {
	      case 701:
	        if (this.downloader != null) {
	        	this.downloader.setDelayed(true);
	        }
	        System.out.println("开始缓冲..." + extra);
	        break;
	      case 702:
	    	if (this.downloader != null) {
	    		this.downloader.setDelayed(false);
	    	}
	        System.out.println("结束缓冲..." + extra);
	        break;
	      default:
	    }
	    // True reports every info event as handled.
	    return true;
	  }
	  
	  @Override
	  protected void onDestroy()
	  {
	    super.onDestroy();
	    // Pending messages are removed before playback stops, so no queued tick or step touches
	    // the stopped view.
	    handler.removeCallbacksAndMessages(null);
	    this.videoView.stopPlayback();
	    if (this.downloader != null)
	    	this.downloader.pause();
	  }	
		  
	  
	  @Override
	  public boolean onError(int what, int extra) {
		Log.v(TAG, "onError");
	    // The tick is stopped first so it does not read the failed player.
	    handler.removeMessages(msgProgress);
	    // a failing local file falls back to the network address
	    if ((this.localReady) && (this.downloader != null)){
	      Log.d(TAG, "使用网络地址播放...");
	      // The downloader is held back while the view reopens the network address at
	      // resumePosition.
	      this.downloader.setDelayed(true);
	      this.videoView.pause();
	      this.playUrl = this.remoteUrl;
	      this.videoView.setVideoPath(this.playUrl);
	      this.videoView.seekTo(this.resumePosition);
	      this.videoView.start();
	      handler.sendEmptyMessage(10);
	      System.out.println("Restart..." + this.resumePosition);
	      // Cleared so that a failure of the network stream shows the toast rather than retrying.
	      this.localReady = false;
	    } else {
    	  DialogHelper.showToast(this,"您播放的视频出现错误,请重新尝试播放。");
	    }
	    return false;
	  	}
	  
	  @Override
	  protected void onPause() {
	  	  super.onPause();
	      if ((this.wakeLock != null) && (this.wakeLock.isHeld()))
	    	  this.wakeLock.release();
	      // The position is not saved here; onResume calls videoView.resume() instead of seeking.
	      this.videoView.pause();
	  	}

	  @Override
	  protected void onResume() {
		  super.onResume();
		     if ((this.wakeLock != null) && (!this.wakeLock.isHeld()))
		    	 this.wakeLock.acquire();
		     // Resumes after the first one continue the paused video through the view's resume.
		     if (this.firstResume) {
		    	 this.firstResume = false;
		     }else{
		    	 this.videoView.resume();
		     }
		}
	  
	  @Override
	  protected void onStop(){
		  super.onStop();
	  }

	@Override
	public boolean onTouchEvent(MotionEvent event) {

	    // A down followed by an up within 400 ms toggles only the control bar, e.g. a 300 ms tap;
	    // longer presses change nothing.
	    if (event.getAction() == MotionEvent.ACTION_DOWN){
	 	   touchDownTime = System.currentTimeMillis();
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			long pressDuration = System.currentTimeMillis()-touchDownTime;
			// a short tap toggles the controls
			if(pressDuration<400){
				boolean visible = !controlsVisible;
				if (visible){ 	 
					controlBar.setVisibility(View.VISIBLE);
				}else{
					controlBar.setVisibility(View.INVISIBLE);
				}
				controlsVisible = visible;
			}
		}
		// Every touch is consumed so that the up event following a down reaches this method.
		return true;
		}
	   
}
