/*
 * Runs the high-frequency word screen: words for a chosen first letter are loaded on a background
 * executor, then shown on a card view and a word list held in a ViewFlipper. The state that the
 * buttons, seek bar and helper classes share lives in package-private fields, chiefly words,
 * wordCount and currentIndex. showCurrentWord redraws the card for currentIndex and refreshes the
 * prev and next buttons through updateNavButtons. Auto play runs on its own thread under a full
 * wake lock: toggleAutoPlay starts it, and stopAutoPlay, stopAtLastWord and onDestroy end it.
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

public class HighFrequencyWord extends Activity {
	/**
	 * Number of loaded words. Paging and the button checks use this count, not words.size().
	 */
	int wordCount;
	int countdown;
	/**
	 * Zero-based position in words of the card being shown; the page label shows it plus one.
	 */
	int currentIndex;
	/**
	 * Holds WordItem objects for the current letter, read with casts because the list is untyped.
	 */
	ArrayList words = new ArrayList();
	WordListAdapter wordAdapter;
	boolean showingPrevious;
	ExecutorService executor;
	ProgressDialog progressDialog;
	TextToSpeech tts;
	/**
	 * Read by toggleAutoPlay and updateNavButtons. While it is true, the nav buttons keep the
	 * state that toggleAutoPlay gave them.
	 */
	boolean autoPlaying;
	/**
	 * Set when auto play starts and cleared by stopAutoPlay; toggleAutoPlay starts a thread only
	 * when this is null.
	 */
	Thread autoPlayThread;
	ViewFlipper flipper;
	TextView wordText;
	TextView leftBracketView;
	TextView rightBracketView;
	TextView phoneticView;
	TextView pageNumView;
	TextView translationView;
	TextView exampleTextView;
	TextView exampleView;
	Button favButton;
	Button pronounceButton;
	Button playButton;
	SeekBar progressBar;
	Button prevButton;
	Button nextButton;
	Button cardModeButton;
	Button listModeButton;
	private PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;
	LinearLayout phoneticLayout;
	LinearLayout seekBarLayout;
	LinearLayout playButtonLayout;
	ListView wordListView;
	LinearLayout spinnerBox;
	TextView letterLabel;
	Spinner letterSpinner;
	ArrayAdapter letterAdapter;
	View.OnClickListener backListener = new HighFrequencyWordBackListener(this);
	public Handler handler = new HighFrequencyWordHandler(this);
	private TextToSpeech.OnInitListener ttsInitListener = new HighFrequencyWordTtsInitListener(this);
	SeekBar.OnSeekBarChangeListener seekBarListener = new HighFrequencyWordSeekBarListener(this);

	// Shows the word at currentIndex on the card
	static void showCurrentWord(HighFrequencyWord word) {
		// The buttons are refreshed before the bounds check, so they update even when no word is
		// loaded.
		word.updateNavButtons();
		// With wordCount 0 nothing else on the card changes.
		if (word.currentIndex < word.wordCount) {
			WordItem item = (WordItem) word.words.get(word.currentIndex);
			word.wordText.setText(item.getWord());
			word.updateFavButton();
			if (item.getPhonetic() != null && !item.getPhonetic().equals("")) {
				// The phonetic font is loaded from assets on every call, so the symbols render in
				// that typeface.
				Typeface typeface = Typeface.createFromAsset(word.getAssets(), "fonts/phonetic.ttf");
				word.phoneticView.setTypeface(typeface);
				word.phoneticView.setText(item.getPhonetic());
				word.phoneticLayout.setVisibility(View.VISIBLE);
			} else {
				word.phoneticLayout.setVisibility(View.GONE);
			}
			// Example: currentIndex 4 with 20 words shows 5/20.
			word.pageNumView.setText(String.valueOf(word.currentIndex + 1) + "/" + word.wordCount);
			word.translationView.setText(item.getTranslation());
			// Placeholder image names are not shown as examples
			if (item.getExample() != null && item.getExampleTranslation() != null
					&& !item.getExample().equalsIgnoreCase("")
					&& !item.getExampleTranslation().equalsIgnoreCase("")
					&& !item.getExample().equalsIgnoreCase("imgpg1.bmp")
					&& !item.getExample().equalsIgnoreCase("imgpg2.bmp")) {
				word.exampleView.setText(String.valueOf(item.getExample()) + "\n" + item.getExampleTranslation());
				word.exampleTextView.setVisibility(View.VISIBLE);
			} else {
				word.exampleView.setText("");
				word.exampleTextView.setVisibility(View.GONE);
			}
			word.pageNumView.setText(String.valueOf(word.currentIndex + 1) + "/" + word.wordCount);
			word.translationView.setText(item.getTranslation());
			// The seek bar's progress is the zero-based index, so it matches currentIndex
			// directly.
			word.progressBar.setProgress(word.currentIndex);
		}
	}

	// Loads the words starting with the given letter in the background
	static void loadWords(HighFrequencyWord word, String letter) {
		// The pool is created once and reused, so loads for successive letters share up to five
		// threads and can run at the same time.
		if (word.executor == null) {
			word.executor = Executors.newFixedThreadPool(5);
		}
		word.progressDialog = new ProgressDialog(word);
		word.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		word.progressDialog.setTitle("请稍等");
		word.progressDialog.setMessage("正在读取数据...");
		// The letter, such as A, is handed to the loader, and this method returns at once without
		// waiting for the load.
		word.executor.submit(new HighFrequencyWordLoader(word, letter));
	}

	static void stopAutoPlayAndReset(HighFrequencyWord word) {
		// The flag is cleared first so that updateNavButtons, which skips its work during auto
		// play, re-enables the prev and next buttons.
		word.autoPlaying = false;
		word.stopAutoPlay();
		word.wakeLock.release();
		word.updateNavButtons();
		word.playButton.setText("自动浏览");
	}

	static void toggleFavorite(HighFrequencyWord word) {
		FavoriteManager dao = new FavoriteManager(word);
		WordItem item = (WordItem) word.words.get(word.currentIndex);
		// An empty favorite flag means the word is not saved, and saving stores "1". The in-memory
		// item is updated as well, so updateFavButton agrees with the database without a reload.
		// The list must hold a word at currentIndex, or get throws IndexOutOfBoundsException.
		if (item.getFavorite().equalsIgnoreCase("")) {
			dao.addFavorite(item.getId());
			item.setFavorite("1");
			word.favButton.setBackgroundResource(R.drawable.btn_favdict_down);
			AppUtils.showToast(word, word.getString(R.string.fav_word));
		} else {
			dao.removeFavorite(item.getId());
			item.setFavorite("");
			word.favButton.setBackgroundResource(R.drawable.btn_favdict_up);
			AppUtils.showToast(word, word.getString(R.string.cancel_fav));
		}
	}

	// Ends auto play once the last word is reached
	static void stopAtLastWord(HighFrequencyWord word) {
		// Example: with 10 words, index 9 is the last card, and 9 + 1 >= 10 ends auto play.
		if (word.currentIndex + 1 >= word.wordCount) {
			word.autoPlaying = false;
			word.stopAutoPlay();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.essential_word);

		TextView titleView = (TextView) findViewById(R.id.allTiTleHaveBtn_tvTitle);
		titleView.setText("高频词库");

		Button backBtn = (Button) findViewById(R.id.allTiTleHaveBtn_btnBack);
		backBtn.setText("");
		backBtn.setBackgroundResource(R.drawable.btn_bg_effect);
		backBtn.setPadding(24, 0, 24, 0);
		backBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.test_return, 0, 0, 0);
		backBtn.setOnClickListener(backListener);
		
		// The lock is only created here. toggleAutoPlay acquires it so the screen stays on during
		// auto play.
		powerManager = (PowerManager)getSystemService(POWER_SERVICE);
 		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,"My Lock");
		
		// Without reference counting, one release undoes any number of acquire calls, so a single
		// release from any stop path is enough.
		wakeLock.setReferenceCounted(false);

		// The speech engine starts asynchronously, and ttsInitListener is told when it is ready.
		tts = new TextToSpeech(this, ttsInitListener);
		
		wordText = (TextView) findViewById(R.id.WordCard_tvWord);

		leftBracketView = (TextView) findViewById(R.id.WordCard_tvLeftBrackets);
		rightBracketView = (TextView) findViewById(R.id.WordCard_tvRightBrackets);
		phoneticView = (TextView) findViewById(R.id.WordCard_tvPhoneticSymbol);
		pageNumView = (TextView) findViewById(R.id.WordCard_tvPageNum);
		translationView = (TextView) findViewById(R.id.WordCard_tvTranslation);
		exampleTextView = (TextView) findViewById(R.id.WordCard_tvExaText);
		exampleView = (TextView) findViewById(R.id.WordCard_tvExample);
		progressBar = (SeekBar) findViewById(R.id.allPlaySeekBar);
		favButton = (Button) findViewById(R.id.WordCard_btnFav);
		pronounceButton = (Button) findViewById(R.id.WordCard_btnPronunciation);
		playButton = (Button) findViewById(R.id.all_play_btnPlay);
		prevButton = (Button) findViewById(R.id.all_play_btnPrePage);
		nextButton = (Button) findViewById(R.id.all_play_btnNextPage);
		cardModeButton = (Button) findViewById(R.id.all_bottom_btnModeCard);
		listModeButton = (Button) findViewById(R.id.all_bottom_btnModeList);
		flipper = (ViewFlipper) findViewById(R.id.essentialWord_vf);
		phoneticLayout = (LinearLayout) findViewById(R.id.WordCard_lltPhoneticSymbol);
		seekBarLayout = (LinearLayout) findViewById(R.id.essentialWord_lltSeekBar);
		playButtonLayout = (LinearLayout) findViewById(R.id.essentialWord_lltPlayButton);
		wordListView = (ListView) findViewById(R.id.essentialWord_lvWordsList);

		progressBar.setOnSeekBarChangeListener(seekBarListener);
		spinnerBox = (LinearLayout) findViewById(R.id.essentialWord_lltSpinnerBox);
		spinnerBox.setVisibility(View.VISIBLE);

		letterLabel = (TextView) findViewById(R.id.allPpinner1_tv);
		letterLabel.setText("首字母：");
		letterSpinner = (Spinner) findViewById(R.id.allPpinner1_sp);
		
		// The word uses the general font size, while every other text on the card uses the list
		// text size.
		int listSize = AppUtils.getListTextSize(this);
		wordText.setTextSize(AppUtils.getFontSize(this));
		leftBracketView.setTextSize(listSize);
		rightBracketView.setTextSize(listSize);
		phoneticView.setTextSize(listSize);
		translationView.setTextSize(listSize);
		exampleTextView.setTextSize(listSize);
		exampleView.setTextSize(listSize);
		
		// The spinner offers the 26 letters A to Z as first-letter choices.
		String[] letters = {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
		letterAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, letters);
		letterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		letterSpinner.setAdapter(letterAdapter);
		letterSpinner.setPrompt("请选择单词首字母");
		letterSpinner.setOnItemSelectedListener(new HighFrequencyWordSpinnerListener(this));
		favButton.setOnClickListener(new HighFrequencyWordFavoriteListener(this));
		pronounceButton.setOnClickListener(new HighFrequencyWordSpeakListener(this));
		playButton.setOnClickListener(new HighFrequencyWordToggleListener(this));
		prevButton.setOnClickListener(new HighFrequencyWordPrevListener(this));
		nextButton.setOnClickListener(new HighFrequencyWordNextListener(this));
		cardModeButton.setOnClickListener(new HighFrequencyWordFlipNextListener(this));
		listModeButton.setOnClickListener(new HighFrequencyWordFlipPreviousListener(this));
		
		
	}
	
	final void updateFavButton() {
		// Any non-empty favorite flag shows the pressed icon; an empty flag shows the normal icon.
		WordItem currentItem = (WordItem) this.words.get(this.currentIndex);
		String flag = currentItem.getFavorite();
		if (!flag.equalsIgnoreCase(""))
			this.favButton.setBackgroundResource(R.drawable.btn_favdict_down);
		else
			this.favButton.setBackgroundResource(R.drawable.btn_favdict_up);
	}
	
	final void stopAutoPlay() 
	{
		if (this.autoPlayThread != null)
		{
			// The thread is interrupted and then dropped, so the next toggleAutoPlay starts a
			// fresh thread.
			this.autoPlayThread.interrupt();
			this.autoPlayThread = null;
		}
	}
	

	
	final void updateNavButtons() 
	{
		if (!this.autoPlaying) 
		{
			if (this.currentIndex == 0) 
			{
				this.prevButton.setEnabled(false);
			} 
			else if (this.currentIndex > 0) 
			{
				this.prevButton.setEnabled(true);
			}
			// On the last card, or when there are no words, next is disabled, the wake lock is
			// released and the play label is reset. Example: 1 word at index 0 disables both
			// buttons.
			if (this.currentIndex + 1 >= this.wordCount) 
			{
				this.wakeLock.release();
				this.playButton.setText("自动浏览");
				this.nextButton.setEnabled(false);;
			} 
			else if (this.currentIndex + 1 < this.wordCount)
			{
				this.nextButton.setEnabled(true);
			}
		}
	}
	
	protected final void toggleAutoPlay() 
	{
		// Acts on autoPlaying as already set: true starts playing and false stops. Starting from
		// the last card only clears the flag, because there is nothing left to play.
		if (this.autoPlaying) 
		{
			if (this.currentIndex + 1 >= this.wordCount) 
			{
				this.autoPlaying = false;
			} 
			else 
			{
				// The screen is kept on and manual paging is disabled before the thread starts.
				this.wakeLock.acquire();
				this.prevButton.setEnabled(false);
				this.nextButton.setEnabled(false);
				this.playButton.setText("停止浏览");
				// The null check stops a second tap from starting another thread while one is set.
				if (this.autoPlayThread == null) 
				{
					this.autoPlayThread = new Thread(new HighFrequencyWordPlayTask(this));
					this.autoPlayThread.start();
				}
			}
		} 

		else 
		{
			// The label and buttons are reset before the thread is stopped. updateNavButtons sees
			// autoPlaying false and re-enables paging.
			wakeLock.release();
			this.playButton.setText("自动浏览");
			updateNavButtons();
			stopAutoPlay();
		}
	}
	
	// true hides the seek bar and play buttons
	protected final void setControlsVisible(boolean visible) 
	{
		if (visible) 
		{
			this.seekBarLayout.setVisibility(View.GONE);
			this.playButtonLayout.setVisibility(View.GONE);
		} 
		else 
		{
			this.seekBarLayout.setVisibility(View.VISIBLE);
			this.playButtonLayout.setVisibility(View.VISIBLE);
		}
	}
	
	
	protected void onDestroy() {
		super.onDestroy();
		autoPlaying = false;
		stopAutoPlay();
		if (executor != null) {
			// shutdown lets queued and running loads finish but accepts no new ones.
			executor.shutdown();
		}
		tts.shutdown();
		
		wakeLock.release();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (tts != null) {
			// Stops any speech in progress when the screen is left; the engine itself is kept
			// until onDestroy.
			tts.stop();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
	}
	
	
}
