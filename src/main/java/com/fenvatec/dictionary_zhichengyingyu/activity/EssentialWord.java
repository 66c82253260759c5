/*
 * Runs the essential-word screen: a grade spinner picks a where-condition, loadWords hands it to
 * EssentialWordLoadTask on a background pool, and the activity then shows one WordItem at a time
 * from words at currentIndex. Listeners, the load task and the auto-play thread all share the
 * package-visible fields words, wordCount, currentIndex and autoPlaying, and call back into
 * refreshPage, updateNavButtons and updatePlayButton. onCreate must bind every view and create
 * wakeLock before any of those methods runs, because they touch both without null checks. Favorite
 * changes go to the database through FavoriteManager and are mirrored on the in-memory WordItem.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.umeng.analytics.MobclickAgent;
import com.fenvatec.dictionary_zhichengyingyu.adapter.WordListAdapter;
import com.fenvatec.dictionary_zhichengyingyu.db.FavoriteManager;
import com.fenvatec.dictionary_zhichengyingyu.model.WordItem;
import com.fenvatec.dictionary_zhichengyingyu.util.AppUtils;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 必备词库：按等级浏览单词，卡片/列表两种模式，与高频词库、大纲词库同一界面。
 */
public class EssentialWord extends Activity {
	/**
	 * Every bounds check uses this count rather than words.size(), so it must never exceed the
	 * list's size or words.get would throw.
	 */
	int wordCount;
	int countdown;
	/**
	 * Zero-based position in words; it is shown one-based in pageNumView and used as is for the
	 * seek bar.
	 */
	int currentIndex;
	ArrayList words = new ArrayList();
	WordListAdapter wordAdapter;
	boolean isReading;
	/**
	 * The caller flips this before calling updatePlayButton; while it is true, updateNavButtons
	 * leaves prev/next as they are.
	 */
	boolean autoPlaying;
	/**
	 * At most one play thread is started: updatePlayButton creates one only while this is null,
	 * and stopAutoPlay interrupts it and clears it.
	 */
	Thread autoPlayThread;
	ProgressDialog progressDialog;
	TextToSpeech tts;
	ViewFlipper viewFlipper;
	TextView wordText, phoneticView, pageNumView, translationView, exampleTextView, exampleView;
	Button favButton, playButton, prevButton, nextButton, cardModeButton, listModeButton;
	SeekBar progressBar;
	PowerManager.WakeLock wakeLock;
	LinearLayout phoneticLayout, seekBarLayout, playButtonLayout;
	ListView wordListView;
	/**
	 * Built in a field initializer, so it is bound to the main thread's looper; background code
	 * posts UI work through it.
	 */
	public Handler handler = new EssentialWordHandler(this);
	/**
	 * Each loadWords call submits one task, so up to five grade loads can run at once.
	 */
	private final ExecutorService loadExecutor = Executors.newFixedThreadPool(5);

	// 显示 currentIndex 处的单词
	final void refreshPage() {
		updateNavButtons();
		// With nothing loaded (wordCount 0), the card fields keep their previous text and only the
		// nav buttons are updated.
		if (currentIndex < wordCount) {
			WordItem item = (WordItem) words.get(currentIndex);
			wordText.setText(item.getWord());
			// The phonetic row is hidden when the value is null or empty; the phonetic font is
			// loaded from assets on every refresh.
			if (item.getPhonetic() != null && !item.getPhonetic().equals("")) {
				phoneticView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/phonetic.ttf"));
				phoneticView.setText(item.getPhonetic());
				phoneticLayout.setVisibility(View.VISIBLE);
			} else {
				phoneticLayout.setVisibility(View.GONE);
			}
			// For example, index 0 of 120 words shows "1/120".
			pageNumView.setText((currentIndex + 1) + "/" + wordCount);
			translationView.setText(item.getTranslation());
			// The example block appears only when both the example and its translation are
			// non-empty and the example is not one of the two listed image file names.
			if (item.getExample() != null && item.getExampleTranslation() != null
					&& !item.getExample().equalsIgnoreCase("")
					&& !item.getExampleTranslation().equalsIgnoreCase("")
					&& !item.getExample().equalsIgnoreCase("imgpg1.bmp")
					&& !item.getExample().equalsIgnoreCase("imgpg2.bmp")) {
				exampleView.setText(item.getExample() + "\n" + item.getExampleTranslation());
				exampleTextView.setVisibility(View.VISIBLE);
			} else {
				exampleView.setText("");
				exampleTextView.setVisibility(View.GONE);
			}
			progressBar.setProgress(currentIndex);
		}
	}

	final void loadWords(String where) {
		// The dialog is configured here but neither shown nor dismissed in this method.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("请稍等");
		progressDialog.setMessage("正在读取数据...");
		// The condition string is passed unchanged and the load runs on a pool thread, not on the
		// UI thread.
		loadExecutor.submit(new EssentialWordLoadTask(this, where));
	}

	// 换等级时停止自动浏览
	final void stopAutoPlayOnGradeChange() {
		stopAutoPlay();
	}

	final void stopAutoPlay() {
		// The flag is cleared before updateNavButtons so that it re-enables prev/next according to
		// the current position.
		autoPlaying = false;
		if (autoPlayThread != null) {
			autoPlayThread.interrupt();
			autoPlayThread = null;
		}
		// Because the lock is not reference-counted, one release undoes any number of earlier
		// acquires.
		wakeLock.release();
		updateNavButtons();
		playButton.setText("自动浏览");
	}

	// autoPlaying 已由调用方切换：true 开始，false 停止
	final void updatePlayButton() {
		if (!autoPlaying) {
			stopAutoPlay();
		} else if (currentIndex + 1 >= wordCount) {
			autoPlaying = false;
		} else {
			// This keeps the screen on during playback; prev/next stay disabled because
			// updateNavButtons skips them while autoPlaying is true.
			wakeLock.acquire();
			prevButton.setEnabled(false);
			nextButton.setEnabled(false);
			playButton.setText("停止浏览");
			// A thread still referenced from an earlier start is kept rather than started a second
			// time.
			if (autoPlayThread == null) {
				autoPlayThread = new Thread(new EssentialWordPlayTask(this));
				autoPlayThread.start();
			}
		}
	}

	// 播放线程前进一个单词后调用：到最后一个单词时结束自动浏览
	final void stopAtLastWord() {
		// With 120 words, reaching index 119 ends playback; the message (what 1, arg1 103, arg2 1)
		// goes through handler so the follow-up runs on the main thread.
		if (currentIndex + 1 >= wordCount) {
			autoPlaying = false;
			handler.sendMessage(handler.obtainMessage(1, 103, 1, ""));
		}
	}

	// true 隐藏进度条和播放按钮
	final void setControlsVisible(boolean visible) {
		seekBarLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
		playButtonLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
	}

	// 自动浏览时不变；同时刷新当前单词的收藏图标
	final void updateNavButtons() {
		if (!autoPlaying) {
			// Prev is enabled only above index 0 and next only below the last word; reaching the
			// last word also releases the lock and restores the play label.
			prevButton.setEnabled(currentIndex > 0);
			nextButton.setEnabled(currentIndex + 1 < wordCount);
			if (currentIndex + 1 >= wordCount) {
				wakeLock.release();
				playButton.setText("自动浏览");
			}
		}
		if (currentIndex < wordCount) {
			// An empty favorite flag means not saved, and any other value such as "1" shows the
			// pressed icon.
			favButton.setBackgroundResource(((WordItem) words.get(currentIndex)).getFavorite().equalsIgnoreCase("")
					? R.drawable.btn_favdict_up : R.drawable.btn_favdict_down);
		}
	}

	// 收藏按钮：加入/移出单词本
	final void toggleFavorite() {
		// There is no index guard, so this needs at least one loaded word; the database is written
		// before the in-memory flag and icon change.
		FavoriteManager manager = new FavoriteManager(this);
		WordItem item = (WordItem) words.get(currentIndex);
		if (item.getFavorite().equalsIgnoreCase("")) {
			manager.addFavorite(item.getId());
			item.setFavorite("1");
			favButton.setBackgroundResource(R.drawable.btn_favdict_down);
			AppUtils.showToast(this, getString(R.string.fav_word));
		} else {
			manager.removeFavorite(item.getId());
			item.setFavorite("");
			favButton.setBackgroundResource(R.drawable.btn_favdict_up);
			AppUtils.showToast(this, getString(R.string.cancel_fav));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.essential_word);
		((TextView) findViewById(R.id.allTiTleHaveBtn_tvTitle)).setText("必备词库");
		Button backBtn = (Button) findViewById(R.id.allTiTleHaveBtn_btnBack);
		backBtn.setText("");
		backBtn.setBackgroundResource(R.drawable.btn_bg_effect);
		backBtn.setPadding(24, 0, 24, 0);
		backBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.test_return, 0, 0, 0);
		backBtn.setOnClickListener(new EssentialWordBackListener(this));

		// FULL_WAKE_LOCK keeps the screen bright during auto-play.
		wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
		// Non-reference-counted, so the repeated acquire calls in updatePlayButton never need
		// matching releases.
		wakeLock.setReferenceCounted(false);
		// Text-to-speech initialises asynchronously and reports to the listener when it is ready.
		tts = new TextToSpeech(this, new EssentialWordTtsInitListener(this));

		wordText = (TextView) findViewById(R.id.WordCard_tvWord);
		phoneticView = (TextView) findViewById(R.id.WordCard_tvPhoneticSymbol);
		pageNumView = (TextView) findViewById(R.id.WordCard_tvPageNum);
		translationView = (TextView) findViewById(R.id.WordCard_tvTranslation);
		exampleTextView = (TextView) findViewById(R.id.WordCard_tvExaText);
		exampleView = (TextView) findViewById(R.id.WordCard_tvExample);
		progressBar = (SeekBar) findViewById(R.id.allPlaySeekBar);
		favButton = (Button) findViewById(R.id.WordCard_btnFav);
		playButton = (Button) findViewById(R.id.all_play_btnPlay);
		prevButton = (Button) findViewById(R.id.all_play_btnPrePage);
		nextButton = (Button) findViewById(R.id.all_play_btnNextPage);
		cardModeButton = (Button) findViewById(R.id.all_bottom_btnModeCard);
		listModeButton = (Button) findViewById(R.id.all_bottom_btnModeList);
		viewFlipper = (ViewFlipper) findViewById(R.id.essentialWord_vf);
		phoneticLayout = (LinearLayout) findViewById(R.id.WordCard_lltPhoneticSymbol);
		seekBarLayout = (LinearLayout) findViewById(R.id.essentialWord_lltSeekBar);
		playButtonLayout = (LinearLayout) findViewById(R.id.essentialWord_lltPlayButton);
		wordListView = (ListView) findViewById(R.id.essentialWord_lvWordsList);
		findViewById(R.id.essentialWord_lltSpinnerBox).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.allPpinner1_tv)).setText("等级：");

		// The headword uses the general font size; every other card text uses the list size.
		int listSize = AppUtils.getListTextSize(this);
		wordText.setTextSize(AppUtils.getFontSize(this));
		phoneticView.setTextSize(listSize);
		translationView.setTextSize(listSize);
		exampleTextView.setTextSize(listSize);
		exampleView.setTextSize(listSize);

		// 位置 0..4 对应 Grade 11、14、12、13、15（见 EssentialWordGradeSpinnerListener）
		String[] grades = { "一级", "二级", "三级", "四级", "五级" };
		ArrayAdapter gradeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, grades);
		gradeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner gradeSpinner = (Spinner) findViewById(R.id.allPpinner1_sp);
		gradeSpinner.setAdapter(gradeAdapter);
		gradeSpinner.setPrompt("请选择等级");
		gradeSpinner.setOnItemSelectedListener(new EssentialWordGradeSpinnerListener(this));

		progressBar.setOnSeekBarChangeListener(new EssentialWordSeekBarListener(this));
		favButton.setOnClickListener(new EssentialWordFavoriteListener(this));
		((Button) findViewById(R.id.WordCard_btnPronunciation)).setOnClickListener(new EssentialWordSpeakListener(this));
		playButton.setOnClickListener(new EssentialWordAutoPlayListener(this));
		prevButton.setOnClickListener(new EssentialWordPreviousListener(this));
		nextButton.setOnClickListener(new EssentialWordNextListener2(this));
		cardModeButton.setOnClickListener(new EssentialWordNextListener(this));
		listModeButton.setOnClickListener(new EssentialWordPrevListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pool shutdown lets queued loads finish but refuses new ones; stopAutoPlay runs last and
		// still touches views and the lock.
		tts.shutdown();
		wakeLock.release();
		loadExecutor.shutdown();
		stopAutoPlay();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Speech is cut off when the screen leaves the foreground; the analytics pause and resume
		// calls are paired across onPause/onResume.
		tts.stop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
