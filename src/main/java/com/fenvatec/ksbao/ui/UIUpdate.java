/*
 * Runs a question-bank update screen that checks for new questions, downloads them with progress
 * shown on screen and in the status bar, and hands the downloaded files to a background task.
 * onCreate shows a waiting dialog and calls checkUpdate with handler, and onMessage switches on
 * the reply codes. A 1001 reply stores the new Section on the session subject and, if this screen
 * is on top, lists its questions in a confirm dialog. startDownload turns a Section's questions
 * into AnswerSlots for downloadPackages, again replying through handler. The shared tail of
 * onMessage creates notification and notificationManager, so it must run before any code that
 * calls updateNotification.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.ActivityStack;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.AnswerSlot;
import com.fenvatec.ksbao.model.Question2;
import com.fenvatec.ksbao.model.Section;
import com.fenvatec.ksbao.request.UpdateRequest;
import com.fenvatec.ksbao.callback.UpdateChecker;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.util.BackgroundExecutor;
import com.fenvatec.ksbao.util.CommonUtils;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载用户界面
 * 
 */
public class UIUpdate extends BaseActivity
{

	static final String logTag = UIUpdate.class.getName();

	/* 下载管理器 */
	UpdateChecker downloadManager;
	/**
	 * Its max is set from the total size in the shared tail of onMessage, and its progress grows
	 * by each 120 message's arg1.
	 */
	private ProgressBar progressBar;
	private TextView sizeText;
	private TextView percentText;
	private TextView timeText;
	private TextView speedText;
	/**
	 * Created only in the shared tail of onMessage and null until then, which is why
	 * clearDownloadState checks it.
	 */
	private NotificationManager notificationManager;
	private Notification notification;

	/* 点击通知时打开本界面 */
	private PendingIntent pendingIntent;

	/**
	 * Shown in onCreate before checkUpdate and closed by the first reply, whichever code it
	 * carries.
	 */
	ProgressDialog progressDialog;

	/**
	 * Set true when the 130 reply arrives and reset by the 10000 reply, clearDownloadState and
	 * onCreate.
	 */
	boolean isDownloading;

	/* 下载进度百分比 */
	private double downloadPercent;

	/**
	 * Looked up on ActivityStack and hidden in onCreate; finish shows it again.
	 */
	private UINoticePemt noticePrompt;

	/**
	 * 用于接收检查更新结果、下载进度、下载完成等消息
	 */
	private Handler handler = new WeakActivityHandler(this);

	/**
	 * Cases that return handle the message fully, while 100 and 1001 break out to the shared tail
	 * below, which reads arg1 as the total size and arg2 as the size already done. Any unknown
	 * code shows a generic error toast and closes the screen.
	 */
	@Override
	public final void onMessage(Message msg)
	{
		switch (msg.what)
		{
			/* 有新数据可供下载 */
			case 100:
				break;

			case 120:
				// Percent worked through: with max 2,097,152 and progress 524,288 after this
				// increment, the value is 25.0 before rounding with the ".##" pattern.
				progressBar.incrementProgressBy(msg.arg1);
				downloadPercent = (double)progressBar.getProgress()/(double)progressBar.getMax()*100;
				downloadPercent = CommonUtils.roundDouble(downloadPercent, ".##");
				percentText.setText("已下载 " +  downloadPercent + " %");
				return;

			// arg1 is the speed in k/s; the remaining size is divided by 1024 and then by the
			// speed, using integer division.
			case 110:
				speedText.setText("速度 " + msg.arg1 + " k/s");
				if(msg.arg1 > 0){
					// Example: 3,145,728 remaining at 50 k/s gives 3072/50 = 61 seconds, which is
					// over 60 and so shows 61/60 = 1 minute. The arg1 > 0 check avoids dividing by
					// zero.
					int downTime = (progressBar.getMax() - progressBar.getProgress())/1024 /msg.arg1;
					if(downTime > 60){
						timeText.setText("还需约 " + downTime/60 + " 分钟");
					}else{
						timeText.setText("还需约 " + downTime + " 秒");
					}
				}
				// Reuses the percent last computed by a 120 message, so it shows 0.0 until one
				// arrives.
				String notifyText = "正在下载  " + downloadPercent + " %";
				// Relies on notification and notificationManager from the shared tail.
				updateNotification(notifyText);
				return;

			case 130:

				isDownloading = true;

				List downloadList = (List) msg.obj;

				// The screen closes at once; the subject center's processing dialog stays up while
				// UpdateProcessTask runs on BackgroundExecutor with the downloaded list.
				finish();

				ActivityStack.getInstance();
				// The cast and the next call assume UISubjectCenter is on ActivityStack.
				UISubjectCenter subjectCenter = (UISubjectCenter) ActivityStack.findActivity(UISubjectCenter.class);
				subjectCenter.showProcessingDialog();

				BackgroundExecutor.post(new UpdateProcessTask(this, downloadList, subjectCenter));
				notifyText = "已下载成功，正在处理更新数据……";
				updateNotification(notifyText);
				return;

			case -4:
			case 140:
				// Both codes carry an AppException in obj, which shows its own error before the
				// screen closes.
				AppException e = (AppException) msg.obj;
				e.showError((AppContext) getApplicationContext());
				finish();
				return;
			case -100:
				progressDialog.cancel();
				DialogHelper.showToast((AppContext) getApplicationContext(), "获取下载信息失败，请检查网络后重试。");
				finish();
				return;
			case -2:
				String text = (String) msg.obj;
				DialogHelper.showToast((AppContext) getApplicationContext(), text);
				finish();
				return;

			// End of update processing: arg1 == 1 means success, and only then is the application
			// cache cleared.
			case 10000:
				progressDialog.dismiss();
				isDownloading = false;
				if (msg.arg1 == 1)
				{
					DialogHelper.showToast((AppContext) getApplicationContext(), "更新成功");
					((AppContext) getApplicationContext()).clearCache();
				}
				else
				{
					DialogHelper.showToast((AppContext) getApplicationContext(), "更新失败，请稍后重试");
				}
				finish();
				return;
			// No update available, so the subject's update flag is cleared before closing.
			case 1000:
				progressDialog.cancel();
				((AppContext)(getApplicationContext())).getSession().getSubject().setHasUpdate(false);
				DialogHelper.showToast((AppContext) getApplicationContext(), "已经是最新版本");
				finish();
				return;
			// A new Section arrived: it is stored with the update flag set, even when the screen
			// closes without asking the user.
			case 1001:
				Section newSect = (Section)msg.obj;
				((AppContext)(getApplicationContext())).getSession().getSubject().setHasUpdate(true);
				((AppContext)(getApplicationContext())).getSession().getSubject().setNewSection(newSect);

				//自动显示提示更新信息
				if(DialogHelper.isTopActivity(getClass())){
					AlertDialog.Builder updateAlert = new AlertDialog.Builder(this);
					updateAlert.setTitle("题库更新");
					StringBuffer updateContent = new StringBuffer();
					updateContent.append("更新内容：");
					int i=0;
					// Pre-increment numbers the lines from 1, so two questions give "1." and "2."
					// before their descriptions.
					for (Question2 question2 : (List<Question2>) newSect.getQuestions())
					{
						updateContent.append("\n  " + ++i  +".");
						updateContent.append(question2.getDescription());
					}
					updateAlert.setMessage(updateContent.toString());
					updateAlert.setPositiveButton("开始更新", new UpdateConfirmListener(this, newSect));
					updateAlert.setNegativeButton("暂不更新", new UpdateExitListener(this));
					updateAlert.setOnCancelListener(new UpdateCancelListener(this));
					updateAlert.show();
				}else{
					finish();
				}
				break;
			default:
				DialogHelper.showToast((AppContext) getApplicationContext(), "未知错误");
				finish();
				return;
		}

		// 显示下载大小并准备状态栏通知
		progressDialog.cancel();
		Log.i(logTag, "总大小 ：" + msg.arg1);
		Log.i(logTag, "已经完成大小 ：" + msg.arg2);

		progressBar.setMax(msg.arg1);
		progressBar.setProgress(msg.arg2);

		//显示下载大小信息
		double downSize = CommonUtils.roundDouble((double)msg.arg1/1024/1024, ".##");
		sizeText.setText("大小 " + downSize + " M");

		String notifyText = "正在下载 " + downSize +"Mb 0%";
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		//设置标题
		// 声明通知需要显示的内容和图标
		CharSequence tickerText = getString(R.string.app_name);
		int icon = R.drawable.icon;
		long when = System.currentTimeMillis();
		notification = new Notification(icon, tickerText, when);

		Intent notificationIntent = new Intent(this.getBaseContext(), UIUpdate.class);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// Tapping the notification reopens UIUpdate; it is posted later under id 1, the same id
		// that clearDownloadState and onDestroy cancel.
		pendingIntent = PendingIntent.getActivity(this, 1, notificationIntent, 0);
		notification.setLatestEventInfo(this, getString(R.string.app_name), notifyText,
			pendingIntent);
	}

	final AppContext getAppContext() {
		return (AppContext) getApplicationContext();
	}

	// 下载结束后复位下载状态和通知
	final void clearDownloadState() {
		isDownloading = false;
		// The manager is null if the shared tail of onMessage never ran.
		if (notificationManager != null) {
			notificationManager.cancel(1);
		}
	}

	/**
	 * Replaces the text of the single shared notification and re-posts it under id 1, so each call
	 * overwrites the previous status-bar entry.
	 */
	private void updateNotification(String notifyText){
		notification.setLatestEventInfo(this, getString(R.string.app_name), notifyText,
				pendingIntent);
		notificationManager.notify(1, notification);
	}
	
	/**
	 * Asks for confirmation before downloading off Wi-Fi; continuing goes to UpdateRetryListener
	 * with the same Section, and cancelling or backing out goes to the close and cancel listeners.
	 */
	public final void showWifiWarning(final Section newSect)
	{
		AlertDialog.Builder warningDialog = new AlertDialog.Builder(this);
		warningDialog.setTitle(R.string.alert_title);
		warningDialog.setMessage(R.string.alert_no_wifi);
		warningDialog.setPositiveButton("继续", new UpdateRetryListener(this, newSect));
		warningDialog.setNegativeButton(R.string.cancel, new UpdateCloseListener(this));
		warningDialog.setOnCancelListener(new UpdateBackCancelListener(this));
		warningDialog.show();
	}

	/**
	 * Builds one AnswerSlot per question, from its id, its url and the question itself, in
	 * question order; the replies arrive on handler.
	 */
	public final void startDownload(Section newSect)
	{
		List<AnswerSlot> updateSlotList = new ArrayList<AnswerSlot>();
		for (Question2 question : (List<Question2>) newSect.getQuestions())
		{
			AnswerSlot slot = new AnswerSlot(question.getId(), question.getUrl(), question);
			updateSlotList.add(slot);
		}

		downloadManager.downloadPackages(updateSlotList, this.handler);
	}

	/**
	 * Shows the notice prompt that onCreate hid before the activity closes.
	 */
	@Override
	public void finish()
	{
		if (this.noticePrompt != null)
		 this.noticePrompt.showPrompt();
		super.finish();
	}

	/**
	 * 初始化下载管理器
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Set before super.onCreate. The no-title feature below is requested after super.onCreate
		// but before setContentView, the order Android requires.
		customTitleEnabled = false;
		super.onCreate(savedInstanceState);
		// 隐藏窗口标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置主屏幕
		setContentView(R.layout.ui_update_dialog);

		/* 获得下载管理器 */
		downloadManager = (UpdateChecker)((AppContext)(getApplicationContext())).getComponent(UpdateChecker.class);

		progressBar = (ProgressBar) findViewById(R.id.update_progress_bar);
		sizeText = (TextView) findViewById(R.id.download_size);
		percentText = (TextView) findViewById(R.id.download_percent);
		timeText = (TextView) findViewById(R.id.download_time);
		speedText = (TextView) findViewById(R.id.download_speed);

		progressDialog = DialogHelper.showProgressDialog(this, "获取更新信息", "请等待……");		
		isDownloading = false;
		// The progress dialog already exists when this call is made, so any reply code can cancel
		// or dismiss it.
		downloadManager.checkUpdate(handler);

		ActivityStack.getInstance();		
		this.noticePrompt = (UINoticePemt) ActivityStack.findActivity(UINoticePemt.class);				
		if(this.noticePrompt != null)
			this.noticePrompt.hidePrompt();
		
		System.out.println("UIUpdate onCreate...");
	}

	/**
	 * Cancels the id 1 notification, closes the dialog and removes the UpdateChecker and
	 * UpdateRequest components from AppContext.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();		
		
		if (this.notificationManager !=null){
			this.notificationManager.cancel(1);
		}
		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}
		((AppContext) getApplicationContext()).removeComponent(UpdateChecker.class);
		((AppContext) getApplicationContext()).removeComponent(UpdateRequest.class);
		
		System.out.println("UIUpdate onDestroy...");
	}

	/**
	 * Returning false leaves every touch on this screen unconsumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first back press (repeat count 0) opens the non-cancelable abort dialog, and
		// its confirm button goes to UpdateSkipListener.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this);
			confirmDialog.setTitle("中止下载");
			confirmDialog.setMessage("你确定要退出吗？");
			confirmDialog.setPositiveButton(R.string.sure, new UpdateSkipListener(this));
			confirmDialog.setNegativeButton(R.string.cancel, null);
			confirmDialog.setCancelable(false);
			confirmDialog.show();
		}
		// Every back press returns true, including repeats, so the default back action never
		// closes this screen; other keys go to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

}
