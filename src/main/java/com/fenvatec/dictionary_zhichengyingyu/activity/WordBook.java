/*
 * Shows a word book as one card at a time or as a list, switched through a ViewFlipper, filtered
 * by first letter with a spinner. Words arrive from a background WordBookLoadTask started by
 * loadWords into the shared words list, with wordCount and currentIndex giving the slot shown.
 * Card paging, favourite toggling through FavoriteManager, text-to-speech and an auto-play thread
 * all read and write that shared state. While autoPlaying is set, updateNavButtons does nothing
 * and a full wake lock keeps the screen on until stopAutoPlay, updateNavButtons at the last word,
 * or onDestroy releases it.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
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

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WordBook extends Activity {

	/**
	 * Created in onCreate with ttsInitListener, stopped in onPause and shut down in onDestroy.
	 */
	TextToSpeech tts;

	WordListAdapter wordAdapter;
	/**
	 * Raw list of WordItem entries, cast on every read; code checks bounds against wordCount
	 * rather than words.size().
	 */
	ArrayList words = new ArrayList();
	/**
	 * Zero-based, while the page label shows it one-based: index 4 of 20 words displays "5/20".
	 */
	int currentIndex;
	int countdown;
	String currentLetter;
	int wordCount;
	/**
	 * While true, updateNavButtons leaves the previous and next buttons as togglePlayback set
	 * them.
	 */
	boolean autoPlaying;
	ViewFlipper flipper;

	LinearLayout wordCardLayout;
	LinearLayout spinnerBox;

	TextView letterLabel;

	Spinner letterSpinner;
	ArrayAdapter letterAdapter;
	TextView wordText;
	TextView leftBracketText;
	TextView rightBracketText;
	TextView phoneticText;
	TextView pageNumText;
	TextView translationText;
	TextView exampleLabel;
	TextView exampleText;
	TextView cardNoDataText;
	TextView listNoDataText;

	SeekBar progressSeekBar;

	Button favButton;
	Button pronounceButton;
	Button playButton;
	Button prevPageButton;
	Button nextPageButton;
	Button cardModeButton;
	Button listModeButton;
	boolean cardMode;

	ListView wordListView;
	LinearLayout phoneticLayout;

	LinearLayout seekBarLayout;
	LinearLayout playButtonLayout;

	ProgressDialog progressDialog;
	/**
	 * Replaced by a new pool on every loadWords call.
	 */
	ExecutorService executor;

	private PowerManager powerManager = null;
	private PowerManager.WakeLock wakeLock = null;

	/**
	 * These field initialisers run before onCreate, so each listener gets the activity before any
	 * view exists.
	 */
	View.OnClickListener backClickListener = new WordBookCloseListener(this);

	public Handler handler = new WordBookHandler(this);
	private TextToSpeech.OnInitListener ttsInitListener = new WordBookTtsInitListener(this);
	SeekBar.OnSeekBarChangeListener seekBarListener = new WordBookSeekListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.fenvatec.ksbao.zhichengyingyusan.R.layout.essential_word);
		TextView titleView=(TextView)findViewById(com.fenvatec.ksbao.zhichengyingyusan.R.id.allTiTleHaveBtn_tvTitle);
		titleView.setText("我的单词本");
		Button btnBack=(Button)findViewById(com.fenvatec.ksbao.zhichengyingyusan.R.id.allTiTleHaveBtn_btnBack);
		btnBack.setText("");
		btnBack.setBackgroundResource(com.fenvatec.ksbao.zhichengyingyusan.R.drawable.btn_bg_effect);
		btnBack.setPadding(24, 0, 24, 0);
		btnBack.setCompoundDrawablesWithIntrinsicBounds(com.fenvatec.ksbao.zhichengyingyusan.R.drawable.test_return, 0, 0, 0);
		btnBack.setOnClickListener(backClickListener);
		
		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		wakeLock = this.powerManager.newWakeLock(
				PowerManager.FULL_WAKE_LOCK, "My Lock");
		// With reference counting off, one release undoes any number of acquires, so stopAutoPlay,
		// updateNavButtons and onDestroy can each release without counting acquires.
		wakeLock.setReferenceCounted(false);
		
		// This "view all" entry also becomes the spinner's first item, so the default selection
		// means no letter filter.
		currentLetter = "查看所有";
		tts = new TextToSpeech(this, ttsInitListener);
		
		wordCardLayout = (LinearLayout) findViewById(com.fenvatec.ksbao.zhichengyingyusan.R.id.WordCard_lltWordCard);
		wordText = (TextView) findViewById(com.fenvatec.ksbao.zhichengyingyusan.R.id.WordCard_tvWord);
		leftBracketText = (TextView) findViewById(com.fenvatec.ksbao.zhichengyingyusan.R.id.WordCard_tvLeftBrackets);
		rightBracketText = (TextView) findViewById(com.fenvatec.ksbao.zhichengyingyusan.R.id.WordCard_tvRightBrackets);
		phoneticText = (TextView) findViewById(com.fenvatec.ksbao.zhichengyingyusan.R.id.WordCard_tvPhoneticSymbol);
		pageNumText = (TextView) findViewById(com.fenvatec.ksbao.zhichengyingyusan.R.id.WordCard_tvPageNum);
		translationText = (TextView) findViewById(com.fenvatec.ksbao.zhichengyingyusan.R.id.WordCard_tvTranslation);
		exampleLabel = (TextView) findViewById(com.fenvatec.ksbao.zhichengyingyusan.R.id.WordCard_tvExaText);
		exampleText = (TextView) findViewById(com.fenvatec.ksbao.zhichengyingyusan.R.id.WordCard_tvExample);
		
		
		cardNoDataText = (TextView) findViewById(com.fenvatec.ksbao.zhichengyingyusan.R.id.WordCard_tvNoData);
		
		listNoDataText = (TextView) findViewById(com.fenvatec.ksbao.zhichengyingyusan.R.id.ListView_tvNoData);
		
		progressSeekBar = (SeekBar) findViewById(com.fenvatec.ksbao.zhichengyingyusan.R.id.allPlaySeekBar);
		
		favButton = (Button) findViewById(com.fenvatec.ksbao.zhichengyingyusan.R.id.WordCard_btnFav);
		pronounceButton = (Button) findViewById(com.fenvatec.ksbao.zhichengyingyusan.R.id.WordCard_btnPronunciation);
		playButton = (Button) findViewById(com.fenvatec.ksbao.zhichengyingyusan.R.id.all_play_btnPlay);
		prevPageButton = (Button) findViewById(com.fenvatec.ksbao.zhichengyingyusan.R.id.all_play_btnPrePage);
		nextPageButton = (Button) findViewById(com.fenvatec.ksbao.zhichengyingyusan.R.id.all_play_btnNextPage);
		
		cardModeButton = (Button) findViewById(com.fenvatec.ksbao.zhichengyingyusan.R.id.all_bottom_btnModeCard);
		listModeButton = (Button) findViewById(com.fenvatec.ksbao.zhichengyingyusan.R.id.all_bottom_btnModeList);
		
		flipper = (ViewFlipper) findViewById(com.fenvatec.ksbao.zhichengyingyusan.R.id.essentialWord_vf);
		phoneticLayout = (LinearLayout) findViewById(com.fenvatec.ksbao.zhichengyingyusan.R.id.WordCard_lltPhoneticSymbol);
		seekBarLayout = (LinearLayout) findViewById(com.fenvatec.ksbao.zhichengyingyusan.R.id.essentialWord_lltSeekBar);
		playButtonLayout = (LinearLayout) findViewById(com.fenvatec.ksbao.zhichengyingyusan.R.id.essentialWord_lltPlayButton);
		wordListView = (ListView) findViewById(com.fenvatec.ksbao.zhichengyingyusan.R.id.essentialWord_lvWordsList);
		
		progressSeekBar.setOnSeekBarChangeListener(seekBarListener);
		
		spinnerBox = (LinearLayout) findViewById(com.fenvatec.ksbao.zhichengyingyusan.R.id.essentialWord_lltSpinnerBox);
		spinnerBox.setVisibility(View.VISIBLE);
		
		letterLabel = (TextView) findViewById(com.fenvatec.ksbao.zhichengyingyusan.R.id.allPpinner1_tv);
		letterLabel.setText("首字母：");
		letterSpinner = (Spinner) findViewById(com.fenvatec.ksbao.zhichengyingyusan.R.id.allPpinner1_sp);

		int listTextSize = AppUtils.getListTextSize(this);
		wordText.setTextSize(AppUtils.getFontSize(this));
		leftBracketText.setTextSize(listTextSize);
		rightBracketText.setTextSize(listTextSize);
		phoneticText.setTextSize(listTextSize);
		translationText.setTextSize(listTextSize);
		exampleLabel.setTextSize(listTextSize);
		exampleText.setTextSize(listTextSize);
		// Index 0 is the "view all" entry, and letters A to Z follow at positions 1 to 26.
		String[] letters = { currentLetter, "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
		letterAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, letters);
		
		letterAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		letterSpinner.setAdapter(letterAdapter);
		letterSpinner.setPrompt("请选择单词首字母");
		letterSpinner.setOnItemSelectedListener(new WordBookSpinnerListener(this));
		// With wordCount still 0, the stopAutoPlay inside this call disables both page buttons:
		// index 0 disables previous, and 0 + 1 >= 0 disables next.
		selectCardMode();
		
		favButton.setOnClickListener(new WordBookFavoriteListener(this));
		pronounceButton.setOnClickListener(new WordBookSpeakListener(this));
		playButton.setOnClickListener(new WordBookToggleListener(this));
		prevPageButton.setOnClickListener(new WordBookPreviousListener(this));
		nextPageButton.setOnClickListener(new WordBookNextListener2(this));
		cardModeButton.setOnClickListener(new WordBookNextListener(this));
		listModeButton.setOnClickListener(new WordBookFlipPreviousListener(this));
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Tear-down releases the speech engine, the wake lock and the loader pool, then interrupts
		// any auto-play thread.
		tts.shutdown();
		wakeLock.release();
		if (executor != null)
			executor.shutdown();
		stopAutoPlay();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		
		if (tts != null)
			tts.stop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	// 在后台线程中读取指定首字母的单词
	static void loadWords(WordBook book, String letter) {
		if (book.executor != null)
			book.executor.shutdown();
		book.executor = Executors.newFixedThreadPool(5);
		book.progressDialog = new ProgressDialog(book);
		book.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		book.progressDialog.setTitle("请稍等");
		book.progressDialog.setMessage("正在读取数据...");
		book.executor.submit(new WordBookLoadTask(book, letter));
	}
	
	/**
	 * Shows the flipper's previous child, stops auto-play and marks card mode with a white card
	 * button and a yellow list button. setControlsVisible(true) then hides the seek bar and play
	 * controls.
	 */
	final void selectCardMode() {
		flipper.showPrevious();
		cardMode = true;
		stopAutoPlay();
		this.cardModeButton.setTextColor(Color.WHITE);
		this.listModeButton.setTextColor(Color.YELLOW);
		setControlsVisible(cardMode);
	}

	/**
	 * Hides both the card and the list and shows an empty-data message in each; hideNoData
	 * reverses exactly these four views.
	 */
	static void showNoData(WordBook book) {
		book.cardNoDataText.setVisibility(View.VISIBLE);
		book.listNoDataText.setVisibility(View.VISIBLE);
		book.wordCardLayout.setVisibility(View.GONE);
		book.wordListView.setVisibility(View.GONE);
	}
	
	/**
	 * An empty favourite string means not favourited, and any other value means favourited.
	 * currentIndex must be a valid index into words.
	 */
	final void updateFavButton() {
		if (((WordItem) (words.get(currentIndex))).getFavorite().equalsIgnoreCase("")) {
			favButton
					.setBackgroundResource(com.fenvatec.ksbao.zhichengyingyusan.R.drawable.btn_favdict_up);
		} else {
			favButton
			.setBackgroundResource(com.fenvatec.ksbao.zhichengyingyusan.R.drawable.btn_favdict_down);
		}
	}

	static void hideNoData(WordBook book) {
		book.cardNoDataText.setVisibility(View.GONE);
		book.listNoDataText.setVisibility(View.GONE);
		book.wordCardLayout.setVisibility(View.VISIBLE);
		book.wordListView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The flag must be cleared before updateNavButtons, which does nothing while autoPlaying is
	 * true.
	 */
	final void stopAutoPlay() {
		this.autoPlaying = false;
		stopPlayThread();
		this.wakeLock.release();
		updateNavButtons();
		this.playButton.setText("自动浏览");
	}

	/**
	 * Refreshes the page buttons first. When currentIndex is not below wordCount, only the buttons
	 * change and the card keeps its old content.
	 */
	static void showCurrentWord(WordBook book) {
		book.updateNavButtons();
		if (book.currentIndex < book.wordCount) {
			WordItem item = (WordItem) book.words.get(book.currentIndex);
			book.wordText.setText(item.getWord());
			book.updateFavButton();
			if (item.getPhonetic() != null && !item.getPhonetic().equals("")) {
				// The phonetic typeface is loaded from the assets on every call that has a
				// phonetic value to show.
				Typeface typeface = Typeface.createFromAsset(book.getAssets(), "fonts/phonetic.ttf");
				book.phoneticText.setTypeface(typeface);
				book.phoneticText.setText(item.getPhonetic());
				book.phoneticLayout.setVisibility(View.VISIBLE);
			} else {
				book.phoneticLayout.setVisibility(View.GONE);
			}
			book.pageNumText.setText((book.currentIndex + 1) + "/" + book.wordCount);
			book.translationText.setText(item.getTranslation());
			// 例句为图片文件名时不显示
			if (item.getExample() != null
					&& item.getExampleTranslation() != null
					&& !item.getExample().equalsIgnoreCase("")
					&& !item.getExampleTranslation().equalsIgnoreCase("")
					&& !item.getExample().equalsIgnoreCase("imgpg1.bmp")
					&& !item.getExample().equalsIgnoreCase("imgpg2.bmp")) {
				book.exampleText.setText(item.getExample() + "\n" + item.getExampleTranslation());
				book.exampleLabel.setVisibility(View.VISIBLE);
			} else {
				book.exampleText.setText("");
				book.exampleLabel.setVisibility(View.GONE);
			}
			book.pageNumText.setText((book.currentIndex + 1) + "/" + book.wordCount);
			book.translationText.setText(item.getTranslation());
			// Moves the seek bar to the zero-based index of the word shown.
			book.progressSeekBar.setProgress(book.currentIndex);
		}
	}
	
	Thread playThread;
	
	/**
	 * Interrupts the thread and drops the reference, so the next togglePlayback starts a fresh
	 * thread.
	 */
	final void stopPlayThread() {
		if (playThread != null) {
			playThread.interrupt();
			playThread = null;
		}
	}
	
	/**
	 * Outside auto-play, with 5 words, index 4 enables previous and disables next, while a single
	 * word disables both. Reaching the last word also releases the wake lock and resets the play
	 * label.
	 */
	final void updateNavButtons() {
		if (!autoPlaying) {
			if (currentIndex == 0) {
				prevPageButton.setEnabled(false);
			} else if (currentIndex > 0) {
				prevPageButton.setEnabled(true);
			}
			if (currentIndex + 1 >= wordCount) {
				this.wakeLock.release();
				this.playButton.setText("自动浏览");
				nextPageButton.setEnabled(false);
			} else if (currentIndex + 1 < wordCount) {
				nextPageButton.setEnabled(true);
			}
		}
	}

	/**
	 * Writes the change to the database by word id, then mirrors it in the item's favourite field
	 * ("1" or empty), so a later updateFavButton shows the same state without a query.
	 */
	static void toggleFavorite(WordBook book) {
		FavoriteManager database = new FavoriteManager(book);
		WordItem item = (WordItem) book.words.get(book.currentIndex);
		if (item.getFavorite().equalsIgnoreCase("")) {
			database.addFavorite(item.getId());
			item.setFavorite("1");
			book.favButton.setBackgroundResource(com.fenvatec.ksbao.zhichengyingyusan.R.drawable.btn_favdict_down);
			AppUtils.showToast(book,
					book.getString(com.fenvatec.ksbao.zhichengyingyusan.R.string.fav_word));
		} else {
			database.removeFavorite(item.getId());
			item.setFavorite("");
			book.favButton.setBackgroundResource(com.fenvatec.ksbao.zhichengyingyusan.R.drawable.btn_favdict_up);
			AppUtils.showToast(book,
					book.getString(com.fenvatec.ksbao.zhichengyingyusan.R.string.cancel_fav));
		}
	}

	static void clearCardMode(WordBook book) {
		book.cardMode = false;
	}

	/**
	 * At the last word this clears the flag and stops the thread but leaves the wake lock, the
	 * label and the page buttons alone.
	 */
	static void stopAutoPlayIfAtEnd(WordBook book) {
		if (book.currentIndex + 1 >= book.wordCount) {
			book.autoPlaying = false;
			book.stopPlayThread();
		}
	}
	
	/**
	 * Acts on autoPlaying as the caller has already set it. When it is true and words remain, this
	 * acquires the wake lock, disables paging and starts a WordBookAutoPlayTask thread only if
	 * none is running. At the last word it only clears the flag.
	 */
	protected final void togglePlayback() {
		if (autoPlaying) {
			if (currentIndex + 1 >= wordCount) {
				autoPlaying = false;
			} else {
				wakeLock.acquire();
				
				prevPageButton.setEnabled(false);
				nextPageButton.setEnabled(false);
				playButton.setText("停止浏览");
				
				if (playThread == null) {
					playThread = new Thread(new WordBookAutoPlayTask(this));
					playThread.start();
				}

			}
		} else {
			// Going back to manual browsing releases the lock, restores the label and re-enables
			// paging for the current index before the thread is stopped.
			wakeLock.release();
			playButton.setText("自动浏览");
				
			updateNavButtons();
			stopPlayThread();
		}
		
	}
	
	// 卡片模式下隐藏进度条和播放按钮，列表模式下显示
	protected final void setControlsVisible(boolean isCardMode) {
		if (isCardMode) {
			seekBarLayout.setVisibility(View.GONE);
			playButtonLayout.setVisibility(View.GONE);
		} else {
			seekBarLayout.setVisibility(View.VISIBLE);
			playButtonLayout.setVisibility(View.VISIBLE);
		}
	}

}
