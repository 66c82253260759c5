/*
 * Shows outline vocabulary one word card at a time, with previous/next paging, a seek bar,
 * favorites, spoken pronunciation and a timed auto-browse mode. loadWords queues a background load
 * for a chosen initial letter, which the A–Z spinner offers, and showCurrentWord renders
 * words[currentIndex] into the card. currentIndex, wordCount, words, isAutoPlaying and playThread
 * are shared by the listeners, the auto-play thread and the handler, and showCurrentWord draws
 * only while currentIndex is below wordCount. Auto-browse holds a screen wake lock, which the stop
 * paths and onDestroy release.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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

public class OutlineOfThesaurus extends Activity {
    TextToSpeech tts;
    private PowerManager powerManager = null;
    /**
     * Set to non-reference-counted in onCreate, so a single release undoes any number of acquire
     * calls, and the several release calls in this class need not pair with acquires.
     */
    PowerManager.WakeLock wakeLock = null;
    /**
     * Position of the shown word in words; the seek bar progress mirrors it and the page label
     * shows it plus one.
     */
    int currentIndex ;
    /**
     * Number of loaded words, the upper bound for paging and for auto-browse.
     */
    int wordCount ;
    int countdown;
    boolean isAutoPlaying ;
    boolean isReading ;
    ProgressDialog progressDialog;
    /**
     * The auto-browse thread, or null when none runs; togglePlay starts one only when this is
     * null, and stopPlayThread interrupts and clears it.
     */
    Thread playThread;
    ExecutorService executor;
    TextView wordText,leftBracketText,rightBracketText,phoneticText,pageNumText,translationText,exampleLabel,exampleText ;
    SeekBar pageSeekBar ;
    Button favButton ,pronunciationButton,playButton,prePageButton,nextPageButton, cardModeButton,listModeButton;
    LinearLayout phoneticLayout,seekBarLayout,playButtonLayout;
    ViewFlipper viewFlipper ;
    ListView wordListView ;

    ArrayAdapter initialAdapter ;
    LinearLayout spinnerBox;
    /**
     * Holds WordItem objects; every reader casts the element it takes.
     */
    ArrayList words = new ArrayList();
    WordListAdapter listAdapter;

    TextView initialLabel ;
    Spinner initialSpinner ;
    View.OnClickListener backClickListener = new OutlineOfThesaurusCloseListener(this);

    /**
     * Renders the word at currentIndex into the card and syncs the buttons, page label and seek
     * bar. The nav buttons are updated first, even when the index is out of range and nothing else
     * is drawn.
     */
    static void showCurrentWord(OutlineOfThesaurus thesaurus) {
        thesaurus.updateNavButtons();
        if (thesaurus.currentIndex < thesaurus.wordCount) {
            WordItem word = (WordItem) thesaurus.words.get(thesaurus.currentIndex);
            thesaurus.wordText.setText(word.getWord());
            thesaurus.updateFavIcon();
            // The phonetic row is hidden when the word has no phonetic text.
            if (word.getPhonetic() != null && !word.getPhonetic().equals("")) {
                // The phonetic font is loaded from the app assets on each call.
                Typeface typeface = Typeface.createFromAsset(thesaurus.getAssets(), "fonts/phonetic.ttf");
                thesaurus.phoneticText.setTypeface(typeface);
                thesaurus.phoneticText.setText(word.getPhonetic());
                thesaurus.phoneticLayout.setVisibility(View.VISIBLE);
            } else {
                thesaurus.phoneticLayout.setVisibility(View.GONE);
            }
            // For currentIndex 2 of 120 words this shows 3/120.
            thesaurus.pageNumText.setText((thesaurus.currentIndex + 1) + "/" + thesaurus.wordCount);
            thesaurus.translationText.setText(word.getTranslation());
            /* 图片占位的例句不显示 */
            if (word.getExample() != null
                    && word.getExampleTranslation() != null
                    && !word.getExample().equalsIgnoreCase("")
                    && !word.getExampleTranslation().equalsIgnoreCase("")
                    && !word.getExample().equalsIgnoreCase("imgpg1.bmp")
                    && !word.getExample().equalsIgnoreCase("imgpg2.bmp")) {
                thesaurus.exampleText.setText(word.getExample() + "\n" + word.getExampleTranslation());
                thesaurus.exampleLabel.setVisibility(View.VISIBLE);
            } else {
                thesaurus.exampleText.setText("");
                thesaurus.exampleLabel.setVisibility(View.GONE);
            }
            thesaurus.pageNumText.setText((thesaurus.currentIndex + 1) + "/" + thesaurus.wordCount);
            thesaurus.translationText.setText(word.getTranslation());
            // Progress equals the zero-based index, so a seek bar position maps straight to a
            // word.
            thesaurus.pageSeekBar.setProgress(thesaurus.currentIndex);
        }
    }

    /**
     * Each call makes a new pool of five threads, after shutting down the previous one, and queues
     * a load task for the chosen initial letter.
     */
    static void loadWords(OutlineOfThesaurus thesaurus, String initial) {
        // shutdown lets tasks already queued on the old pool finish but refuses new ones, so only
        // the fresh pool takes this load.
        if (thesaurus.executor != null)
            thesaurus.executor.shutdown();
        thesaurus.executor = Executors.newFixedThreadPool(5);
        // The dialog is built and stored in the field here but not shown by this method.
        thesaurus.progressDialog = new ProgressDialog(thesaurus);
        thesaurus.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        thesaurus.progressDialog.setTitle("请稍等");
        thesaurus.progressDialog.setMessage("正在读取数据...");
        thesaurus.executor.submit(new OutlineOfThesaurusLoadTask(thesaurus, initial));
    }
    
    /**
     * An empty favorite string marks a word as not favorited; toggleFavorite writes "1" or "" to
     * match. Reads words[currentIndex], so that index must exist.
     */
    final void updateFavIcon () {
    	if (((WordItem) words.get(currentIndex)).getFavorite().equalsIgnoreCase("")) {
            favButton.setBackgroundResource(R.drawable.btn_favdict_up);
            return;
        }
    	favButton.setBackgroundResource(R.drawable.btn_favdict_down);
    }

   final void stopPlayThread() {
        if (playThread != null) {
            playThread.interrupt();
            playThread = null;
        }
    }
   
  /**
   * Acts only while auto-browse is off, because togglePlay keeps both buttons disabled while it
   * runs. With wordCount 10 and currentIndex 9, next is disabled and the wake lock and play label
   * are reset, since browsing cannot go further. With no words, both buttons end up disabled.
   */
  final void updateNavButtons() {
        if (!isAutoPlaying) {
            if (currentIndex == 0) {
                prePageButton.setEnabled(false);
            } else if (currentIndex > 0) {
                prePageButton.setEnabled(true);
            }

            if (currentIndex + 1 >= wordCount) {
                wakeLock.release();
                playButton.setText("自动浏览");
                nextPageButton.setEnabled(false);
            } else if (currentIndex + 1 < wordCount) {
                nextPageButton.setEnabled(true);
            }
        }
    }

  /**
   * The flag is cleared first because updateNavButtons skips all its work while isAutoPlaying is
   * true.
   */
  static void stopAutoPlay(OutlineOfThesaurus thesaurus) {
      thesaurus.isAutoPlaying = false;
      thesaurus.stopPlayThread();
      thesaurus.wakeLock.release();
      thesaurus.updateNavButtons();
      thesaurus.playButton.setText("自动浏览");
  }

  /**
   * Writes the change to storage through FavoriteManager and mirrors it on the in-memory WordItem,
   * so updateFavIcon shows the right state when paging back to this word.
   */
  static void toggleFavorite(OutlineOfThesaurus thesaurus) {
      FavoriteManager favoriteManager = new FavoriteManager(thesaurus);
      WordItem word = (WordItem) thesaurus.words.get(thesaurus.currentIndex);
      if (word.getFavorite().equalsIgnoreCase("")) {
          favoriteManager.addFavorite(word.getId());
          word.setFavorite("1");
          thesaurus.favButton.setBackgroundResource(R.drawable.btn_favdict_down);
          AppUtils.showToast(thesaurus, thesaurus.getString(R.string.fav_word));
      } else {
          favoriteManager.removeFavorite(word.getId());
          word.setFavorite("");
          thesaurus.favButton.setBackgroundResource(R.drawable.btn_favdict_up);
          AppUtils.showToast(thesaurus, thesaurus.getString(R.string.cancel_fav));
      }
  }

  /**
   * Ends auto-browse at the last word without touching the UI; the next updateNavButtons call,
   * with isAutoPlaying now false, resets the play label, wake lock and next button.
   */
  static void stopAtLastWord(OutlineOfThesaurus thesaurus) {
      if (thesaurus.currentIndex + 1 >= thesaurus.wordCount) {
          thesaurus.isAutoPlaying = false;
          thesaurus.stopPlayThread();
      }
  }
  
  /**
   * Reads isAutoPlaying as the caller has already set it. Turning on at the last word is refused
   * by clearing the flag again; otherwise the screen is kept awake, manual paging is disabled and
   * a play thread starts only if none exists, so repeated calls never run two threads. Turning off
   * restores the label and buttons and interrupts the thread.
   */
  protected final void togglePlay() {
      if (isAutoPlaying) {
          if (currentIndex + 1 >= wordCount) {
              isAutoPlaying = false;
              return;
          } else {

              wakeLock.acquire();
              prePageButton.setEnabled(false);
              nextPageButton.setEnabled(false);
              playButton.setText( "停止浏览");
              if (playThread == null) {
                  playThread = new Thread(new OutlineOfThesaurusAutoPlayTask(this));
                  playThread.start();
              }
              return;
          }
      } else {
          wakeLock.release();
          playButton.setText( "自动浏览");
          updateNavButtons();
          stopPlayThread();
      }
  }    
  /**
   * Created as a field initializer during construction, before onCreate runs.
   */
  public Handler handler = new OutlineOfThesaurusHandler(this);  
  /* 传入 true 时隐藏进度条和播放按钮 */
  protected final void setControlsVisible(boolean visible) {

      // Note the inverted sense: true hides, false shows.
      if (visible) {
          seekBarLayout.setVisibility(View.GONE);
          playButtonLayout.setVisibility(View.GONE);
      } else {

          seekBarLayout.setVisibility(View.VISIBLE);
          playButtonLayout.setVisibility(View.VISIBLE);
      }
  } 	
  
  /**
   * Builds the card screen: title and back button, wake lock, speech engine, view lookups, text
   * sizes and the A–Z initial spinner, then binds each button listener.
   */
  protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.essential_word);
        ((TextView) findViewById(R.id.allTiTleHaveBtn_tvTitle)).setText("大纲词库");
        Button backBtn = (Button) findViewById(R.id.allTiTleHaveBtn_btnBack);
        backBtn.setText("");
        backBtn.setBackgroundResource(R.drawable.btn_bg_effect);
        backBtn.setPadding(24, 0, 24, 0);
        backBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.test_return, 0, 0, 0);
        backBtn.setOnClickListener(backClickListener); /*返回*/
    	

        /** 保持后台不锁屏 */
        powerManager=(PowerManager)super.getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen on while held; only togglePlay acquires it.
        wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        wakeLock.setReferenceCounted(false);

        // ttsInitListener is a field initializer, so it already exists when this line runs even
        // though it is declared further down.
        tts = new TextToSpeech(this,ttsInitListener );

        wordText = (TextView) findViewById(R.id.WordCard_tvWord);
        leftBracketText = (TextView) findViewById(R.id.WordCard_tvLeftBrackets);
        rightBracketText = (TextView) findViewById(R.id.WordCard_tvRightBrackets);
        phoneticText = (TextView) findViewById(R.id.WordCard_tvPhoneticSymbol);
        
        pageNumText = (TextView) findViewById(R.id.WordCard_tvPageNum);
        translationText = (TextView) findViewById(R.id.WordCard_tvTranslation);
        exampleLabel = (TextView) findViewById(R.id.WordCard_tvExaText);
        exampleText = (TextView) findViewById(R.id.WordCard_tvExample);

        pageSeekBar = (SeekBar) findViewById(R.id.allPlaySeekBar);
        favButton = (Button) findViewById(R.id.WordCard_btnFav);
        pronunciationButton = (Button) findViewById(R.id.WordCard_btnPronunciation);
        playButton = (Button) findViewById(R.id.all_play_btnPlay);
        prePageButton = (Button) findViewById(R.id.all_play_btnPrePage);
        nextPageButton = (Button) findViewById(R.id.all_play_btnNextPage);
        cardModeButton = (Button) findViewById(R.id.all_bottom_btnModeCard);
        listModeButton = (Button) findViewById(R.id.all_bottom_btnModeList);

        viewFlipper = (ViewFlipper) findViewById(R.id.essentialWord_vf);
        phoneticLayout = (LinearLayout) findViewById(R.id.WordCard_lltPhoneticSymbol);
        seekBarLayout = (LinearLayout) findViewById(R.id.essentialWord_lltSeekBar);
        playButtonLayout = (LinearLayout) findViewById(R.id.essentialWord_lltPlayButton);
        wordListView = (ListView) findViewById(R.id.essentialWord_lvWordsList);
        
        pageSeekBar.setOnSeekBarChangeListener(seekBarListener);
        
        spinnerBox = (LinearLayout) findViewById(R.id.essentialWord_lltSpinnerBox);/* 下拉列表 */
        spinnerBox.setVisibility(View.VISIBLE);
        
        initialLabel = (TextView) findViewById(R.id.allPpinner1_tv);
        initialLabel.setText("首字母：");
        initialSpinner = (Spinner) findViewById(R.id.allPpinner1_sp);
        
        
        /**设置显示字号*/
        int listSize = AppUtils.getListTextSize(this);  /*获取列表字号大小*/
        // The headword uses the card font size; every other card text uses the list size.
        wordText.setTextSize(AppUtils.getFontSize(this));  /*单词卡片模式字号大小*/
        leftBracketText.setTextSize(listSize);
        rightBracketText.setTextSize(listSize);
        phoneticText.setTextSize(listSize);
        translationText.setTextSize(listSize);
        exampleLabel.setTextSize(listSize); 
        exampleText.setTextSize(listSize); 
        
        /** 初始化spinner控件 */
        String[] initialArr = { "A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
        // One entry per letter A–Z; the selection listener receives each pick.
        initialAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, initialArr);
        initialAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        initialSpinner.setAdapter(initialAdapter);
        initialSpinner.setPrompt("请选择单词首字母");
        initialSpinner.setOnItemSelectedListener(new OutlineOfThesaurusSelectionListener(this));
        
        favButton.setOnClickListener(new OutlineOfThesaurusFavoriteListener(this));
        pronunciationButton.setOnClickListener(new OutlineOfThesaurusSpeakListener(this));
        playButton.setOnClickListener(new OutlineOfThesaurusAutoPlayToggleListener(this));
        prePageButton.setOnClickListener(new OutlineOfThesaurusDecrementListener(this));
        nextPageButton.setOnClickListener(new OutlineOfThesaurusIncrementListener(this));
        cardModeButton.setOnClickListener(new OutlineOfThesaurusNextListener(this));
        listModeButton.setOnClickListener(new OutlineOfThesaurusPrevListener(this));
    }

	private TextToSpeech.OnInitListener ttsInitListener = new OutlineOfThesaurusTtsInitListener( this) ;
  
	SeekBar.OnSeekBarChangeListener seekBarListener = new OutlineOfThesaurusSeekListener( this) ;
   
	/**
	 * Tears down speech, the wake lock, auto-browse and the load pool; the lock is released twice
	 * here, which a non-reference-counted lock allows.
	 */
	protected void onDestroy() {
        super.onDestroy();
        tts.shutdown();
        wakeLock.release();
        stopAutoPlay(this);
        if (executor != null)
            executor.shutdown();
    }
	
	/**
	 * Stops any speech in progress when the screen leaves the foreground, alongside pausing
	 * analytics.
	 */
	protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (tts != null)
            tts.stop();
    }

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
  

}
