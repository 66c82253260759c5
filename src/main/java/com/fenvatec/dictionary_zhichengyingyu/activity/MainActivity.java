/*
 * Runs the home screen. On first launch it copies the bundled english database into place, and it
 * binds DownloadService. It submits an init task, and on every resume a load task, to a
 * five-thread executor while a progress dialog is shown. The word-count strings are shared fields
 * that showWordCounts turns into labels. Each section, search, feedback, settings and web button
 * gets a listener that holds this activity, and onDestroy unbinds the service and interrupts
 * pending tasks.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenvatec.dictionary_zhichengyingyu.service.DownloadBinder;
import com.fenvatec.dictionary_zhichengyingyu.service.DownloadService;
import com.fenvatec.dictionary_zhichengyingyu.service.ServiceHolder;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends Activity {
	
	EditText searchBox;
	/**
	 * Counts are kept as strings. Null means not loaded yet, and it shows as zero.
	 */
	String essentialCount;
	String highFrequencyCount;
	String outlineCount;
	String wordBookCount;
	TextView wordCountEssential;
	TextView wordCountHighFrequency;
	TextView wordCountOutline;
	TextView wordCountBook;
	TextView shareView;
	private ExecutorService executor;
	ProgressDialog progressDialog;
	DownloadBinder downloadBinder;
	private ServiceConnection serviceConnection; //程序服务
	ServiceHolder serviceHolder = new ServiceHolder();//容器
	protected final Handler mainHandler;
	public Handler handler;
	View.OnClickListener backListener = new MainExitListener(this);
	
	/**
	 * Listeners and handlers that need this activity are built in the constructor; mainHandler is
	 * final, so it must be assigned here.
	 */
	public MainActivity(){
		serviceConnection = new MainServiceConnection(this);	
		mainHandler = new MainUpdateHandler(this);
		handler = new MainLoadHandler(this);
		
	}

	// Shows the word counts, 0 where a count is missing
	static void showWordCounts(MainActivity activity) {
		// Each count is shown with the measure word 个: for example "120" becomes 120个 and null
		// becomes 0个.
		if (activity.essentialCount == null) {
			activity.wordCountEssential.setText("0个");
		} else {
			activity.wordCountEssential.setText(String.valueOf(activity.essentialCount) + "个");
		}
		if (activity.highFrequencyCount == null) {
			activity.wordCountHighFrequency.setText("0个");
		} else {
			activity.wordCountHighFrequency.setText(String.valueOf(activity.highFrequencyCount) + "个");
		}
		if (activity.outlineCount == null) {
			activity.wordCountOutline.setText("0个");
		} else {
			activity.wordCountOutline.setText(String.valueOf(activity.outlineCount) + "个");
		}
		if (activity.wordBookCount == null) {
			activity.wordCountBook.setText("0个");
		} else {
			activity.wordCountBook.setText(String.valueOf(activity.wordBookCount) + "个");
		}
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		//返回
		Button back = (Button) findViewById(R.id.allTiTleHaveBtn_btnBack);
		back.setText("");
		back.setBackgroundResource(R.drawable.btn_bg_effect);
		back.setPadding(24, 0, 24, 0);
		back.setCompoundDrawablesWithIntrinsicBounds(R.drawable.test_return, 0, 0, 0);
		back.setOnClickListener(backListener);

		findViewById(R.id.allTitle_tvTitle);

		searchBox = (EditText) findViewById(R.id.searchBox_etKeyWord);
		Button searchBtn = (Button) findViewById(R.id.searchBox_btnSearch);
		LinearLayout essentialWordButton = (LinearLayout) findViewById(R.id.main_lltEssentialWord);
		LinearLayout highFrequencyWordButton = (LinearLayout) findViewById(R.id.main_lltHighFrequencyWord);
		LinearLayout outlineWordButton = (LinearLayout) findViewById(R.id.main_lltOutlineWord);
		LinearLayout wordExercisesButton = (LinearLayout) findViewById(R.id.main_lltWordExercises);
		LinearLayout wordBookButton = (LinearLayout) findViewById(R.id.main_lltWordBook);	
		Button mustPassButton = (Button) findViewById(R.id.main_btnMustPass);
		Button feedbackButton = (Button) findViewById(R.id.main_btnFeedBack);
		Button settingsButton = (Button) findViewById(R.id.main_btnSettings);
		wordCountEssential = (TextView) findViewById(R.id.main_tvEssentialWord);
		wordCountHighFrequency = (TextView) findViewById(R.id.main_tvHighFrequencyWord);
		wordCountOutline = (TextView) findViewById(R.id.main_tvOutlineWord);
		wordCountBook = (TextView) findViewById(R.id.main_tvWordBook);
		this.shareView = ((TextView) findViewById(R.id.main_tvShare));
		shareView.setVisibility(View.GONE);
		
		//程序运行初始化,创建数据库文件
		File dbDir = getDatabasePath("english.db").getParentFile();//查找数据库所在路径
		if (!dbDir.exists()) //判断数据库路径是否存在
		{
			dbDir.mkdir();//不存在创建
		}
		File dbFile = getDatabasePath("english.db");
		// The raw english resource is copied only when no database file exists, so data written
		// later is kept across launches.
		if(!dbFile.exists()){
			FileOutputStream out = null;
			InputStream in = null;
			try{
				out = new FileOutputStream(
						dbFile);
				// Copies in 8 KB chunks. read returns -1 at the end of the stream, which ends the
				// loop.
				byte[] buffer = new byte[8192];
				int length = 0;
				in=getResources().openRawResource(R.raw.english);
			while((length=in.read(buffer))>0){
				out.write(buffer, 0, length);
			}
			out.close();
			in.close();
			}catch(Exception e){
				e.printStackTrace();
				// A half-written file is deleted, so the next launch finds no file and copies
				// again.
				dbFile.delete();
			}finally{
				// Runs on success and on failure alike, so neither stream stays open if the copy
				// throws.
				closeQuietly(out);
				closeQuietly(in);
			}
			
		}
	
		this.executor = Executors.newFixedThreadPool(5);
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
		this.progressDialog.setTitle("请稍等");
		this.progressDialog.setMessage("正在初始化……");
		// The init task is queued before the dialog is shown, and it runs off the main thread.
		this.executor.submit(new MainInitTask(this));
		this.progressDialog.show();
		//搜索
		searchBtn.setOnClickListener(new MainSearchListener(this));		
		essentialWordButton.setOnClickListener(new MainEssentialWordListener(this));//必备词库	
		highFrequencyWordButton.setOnClickListener(new MainHighFrequencyWordListener(this));//高频词库
		outlineWordButton.setOnClickListener(new MainOutlineListener(this));//大纲词库
		wordBookButton.setOnClickListener(new MainWordBookListener(this));//单词本
		wordExercisesButton.setOnClickListener(new MainWordMemoryListener(this));
		mustPassButton.setOnClickListener(new MainMustPassWebListener(this));
		feedbackButton.setOnClickListener(new MainFeedBackListener(this));
		settingsButton.setOnClickListener(new MainSettingsListener(this));
		// 绑定下载服务, serviceConnection 连接后把 DownloadBinder 存入 downloadBinder
		bindService(new Intent(this, DownloadService.class), serviceConnection, BIND_AUTO_CREATE);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService(serviceConnection);
		// shutdownNow interrupts running tasks and drops queued ones once the screen is gone.
		this.executor.shutdownNow();
	}

	private static void closeQuietly(Closeable c) {
		// Null is ignored, so the finally block works even when a stream was never opened; close
		// errors are only printed.
		if (c == null) return;
		try {
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
   
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resume also runs right after onCreate, so on first launch the load task is queued
		// alongside the init task; with five threads they can run at the same time.
		this.progressDialog.setMessage("……");
		this.executor.submit(new MainLoadTask(this));//开一个后台线程去加载
		this.progressDialog.show();
		MobclickAgent.onResume(this);

	}
	

}
