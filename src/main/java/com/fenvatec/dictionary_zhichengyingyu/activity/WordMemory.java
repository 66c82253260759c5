/*
 * Flash-card screen for memorizing words. Four radio buttons at the bottom pick which word sets
 * are OR-ed into one database filter; loadWords fetches the matching list, and refreshCard fills
 * the card from the list's first entry. Separate listener, handler and task classes in this
 * package work on the activity's package-private fields, such as wordList, the buttons, tts and
 * progressDialog. Static helpers such as toggleFavorite take the activity as a parameter. onCreate
 * must bind every view before the first loadWords and refreshCard, and showAnswer reveals the rest
 * of the card.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenvatec.dictionary_zhichengyingyu.db.FavoriteManager;
import com.fenvatec.dictionary_zhichengyingyu.model.WordItem;
import com.fenvatec.dictionary_zhichengyingyu.util.AppUtils;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WordMemory extends Activity {

    TextView wordText, phoneticText, translationText, exampleLabelText, exampleText, questionMarkText, pageNumText;
    RadioButton essentialCheckBox, highFrequencyCheckBox, outlineCheckBox, wordBookCheckBox;
    Button pronunciationButton, favButton, nextButton;
    LinearLayout wordCardLayout, phoneticLayout, documentationLayout, otherLayout;

    /**
     * Raw list cast back to WordItem on each read; refreshCard and toggleFavorite read only entry
     * 0, so an empty list makes them throw IndexOutOfBoundsException.
     */
    ArrayList wordList = new ArrayList();
    boolean firstRun = true;
    private Typeface phoneticTypeface;
    View.OnClickListener backClickListener = new WordMemoryBackListener(this);
    View.OnClickListener checkBoxClickListener = new WordMemoryCheckListener(this);
    public Handler handler = new WordMemoryHandler(this);

    TextToSpeech tts;
    private TextToSpeech.OnInitListener ttsInitListener = new WordMemoryTtsInitListener(this);
    ProgressDialog progressDialog;
    /**
     * Recreated by each startWorker call and shut down right after its single submit, so each pool
     * runs exactly one load task.
     */
    private ExecutorService executor;

    /**
     * Counts the rows that match the word-book filter; countWords returns a String, so a
     * non-numeric result makes parseInt throw NumberFormatException.
     */
    final int getStoredCount() {
        FavoriteManager fm = new FavoriteManager(this);
        return Integer.parseInt(fm.countWords(AppUtils.lastTestFilter));
    }

    /**
     * Draws the card from wordList entry 0; loadWords must have run first and returned at least
     * one word.
     */
    final void refreshCard() {
        wordText.setText(((WordItem) wordList.get(0)).getWord());

        // The label follows the first checked button in the order essential, high-frequency,
        // outline, word book, and is empty when none is checked.
        pageNumText.setText(essentialCheckBox.isChecked() ? "必备单词" : (highFrequencyCheckBox.isChecked() ? "高频词库"
                : (outlineCheckBox.isChecked() ? "大纲词库" : (wordBookCheckBox.isChecked() ? "我的单词本" : ""))));

        // An empty favorite flag means the word is not in the word book; a null flag would make
        // equalsIgnoreCase throw.
        if (((WordItem) wordList.get(0)).getFavorite().equalsIgnoreCase("")) {
            favButton.setBackgroundResource(R.drawable.btn_favdict_up);
        } else {
            favButton.setBackgroundResource(R.drawable.btn_favdict_down);
        }

        // The phonetic row is hidden for a null or empty value; otherwise it uses the phonetic
        // font loaded in onCreate.
        if (((WordItem) wordList.get(0)).getPhonetic() == null || ((WordItem) wordList.get(0)).getPhonetic().equals("")) {
            phoneticLayout.setVisibility(View.GONE);
        } else {
            phoneticText.setTypeface(phoneticTypeface);
            phoneticText.setText(((WordItem) wordList.get(0)).getPhonetic());
            phoneticLayout.setVisibility(View.VISIBLE);
        }
        translationText.setText(((WordItem) wordList.get(0)).getTranslation());
        // The example shows only when both the example and its translation are non-empty and the
        // example is not one of the two image file names. For example, an example of imgpg2.bmp is
        // treated as missing and hides the label.
        if (((WordItem) wordList.get(0)).getExample() == null || ((WordItem) wordList.get(0)).getExampleTranslation() == null
                || ((WordItem) wordList.get(0)).getExample().equalsIgnoreCase("")
                || ((WordItem) wordList.get(0)).getExampleTranslation().equalsIgnoreCase("")
                || ((WordItem) wordList.get(0)).getExample().equalsIgnoreCase("imgpg1.bmp")
                || ((WordItem) wordList.get(0)).getExample().equalsIgnoreCase("imgpg2.bmp")) {
            exampleText.setText("");
            exampleLabelText.setVisibility(View.GONE);
        } else {
            exampleText.setText(((WordItem) wordList.get(0)).getExample() + "\n" + ((WordItem) wordList.get(0)).getExampleTranslation());
            exampleLabelText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ORs together the filters of the checked sets; for example, essential plus word book gives
     * gradeFilter11To15 + " or " + lastTestFilter. With none checked, filter stays null and is
     * passed as null.
     */
    final void loadWords() {
        String filter = null;
        FavoriteManager fm = new FavoriteManager(this);
        if (essentialCheckBox.isChecked()) {
            filter = AppUtils.gradeFilter11To15;
        }
        if (highFrequencyCheckBox.isChecked()) {
            if (filter == null) {
                filter = AppUtils.freqGradeFilter;
            } else {
                filter = filter + " or " + AppUtils.freqGradeFilter;
            }
        }
        if (outlineCheckBox.isChecked()) {
            if (filter == null) {
                filter = AppUtils.gradeFilter;
            } else {
                filter = filter + " or " + AppUtils.gradeFilter;
            }
        }
        if (wordBookCheckBox.isChecked()) {
            if (filter == null) {
                filter = AppUtils.lastTestFilter;
            } else {
                filter = filter + " or " + AppUtils.lastTestFilter;
            }
        }
        // Replaces the whole list object rather than adding to the old one.
        wordList = fm.queryWordList(filter);
    }

    /**
     * Returns true when at least one of the four set buttons is checked, which is the case where
     * loadWords builds a non-null filter.
     */
    static boolean isAnyBookChecked(WordMemory memory) {
        return memory.essentialCheckBox.isChecked() || memory.highFrequencyCheckBox.isChecked()
                || memory.outlineCheckBox.isChecked() || memory.wordBookCheckBox.isChecked();
    }

    // Toggles the current word in the word book; falls back to the essential list once the word book is empty.
    static void toggleFavorite(WordMemory memory) {
        // The flag on entry 0 decides the direction: empty adds the id and sets the flag to 1,
        // anything else removes it and clears the flag. Updating the in-memory item too keeps
        // refreshCard's icon choice in step with the database.
        FavoriteManager fm = new FavoriteManager(memory);
        if (((WordItem) memory.wordList.get(0)).getFavorite().equalsIgnoreCase("")) {
            fm.addFavorite(((WordItem) memory.wordList.get(0)).getId());
            ((WordItem) memory.wordList.get(0)).setFavorite("1");
            memory.favButton.setBackgroundResource(R.drawable.btn_favdict_down);
            AppUtils.showToast(memory, memory.getString(R.string.fav_word));
        } else {
            fm.removeFavorite(((WordItem) memory.wordList.get(0)).getId());
            ((WordItem) memory.wordList.get(0)).setFavorite("");
            memory.favButton.setBackgroundResource(R.drawable.btn_favdict_up);
            AppUtils.showToast(memory, memory.getString(R.string.cancel_fav));
            // setChecked does not fire the click listeners and wordList is not reloaded here, so
            // the card keeps showing the removed word until loadWords runs again.
            if (memory.getStoredCount() == 0) {
                memory.essentialCheckBox.setChecked(true);
                memory.highFrequencyCheckBox.setChecked(false);
                memory.outlineCheckBox.setChecked(false);
                memory.wordBookCheckBox.setChecked(false);
            }
        }
    }

    /**
     * Hides the question mark, shows otherLayout with the answer details, and relabels the flip
     * button to read next.
     */
    protected final void showAnswer() {
        questionMarkText.setVisibility(View.GONE);
        otherLayout.setVisibility(View.VISIBLE);
        nextButton.setText("下一个");
    }

    /**
     * Builds a fresh five-thread pool and a spinner dialog, submits one WordMemoryLoadTask, then
     * shuts the pool down. shutdown lets that task finish but rejects later submits. The dialog is
     * configured here but not shown.
     */
    protected final void startWorker() {
        executor = Executors.newFixedThreadPool(5);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("......");

        executor.submit(new WordMemoryLoadTask(this));
        executor.shutdown();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, otherwise every lookup
        // returns null.
        setContentView(R.layout.word_memory);

        ((TextView) findViewById(R.id.allTiTleHaveBtn_tvTitle)).setText("单词记忆");
        Button backButton = (Button) findViewById(R.id.allTiTleHaveBtn_btnBack);
        backButton.setText("");
        backButton.setBackgroundResource(R.drawable.btn_bg_effect);
        backButton.setPadding(24, 0, 24, 0);
        backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.test_return, 0, 0, 0);
        backButton.setOnClickListener(backClickListener);

        // Engine start-up completes asynchronously and is reported to ttsInitListener.
        tts = new TextToSpeech(this, ttsInitListener);

        // Loaded once and reused by refreshCard; createFromAsset throws if the font asset is
        // missing.
        phoneticTypeface = Typeface.createFromAsset(getAssets(), "fonts/phonetic.ttf");
        phoneticLayout = (LinearLayout) findViewById(R.id.WordCard_lltPhoneticSymbol);
        wordCardLayout = (LinearLayout) findViewById(R.id.wordMemory_lltWordCard);
        documentationLayout = (LinearLayout) findViewById(R.id.wordMemory_lltDocumentation);
        essentialCheckBox = (RadioButton) findViewById(R.id.allBottomCheckbox_cbEssentialWord);
        highFrequencyCheckBox = (RadioButton) findViewById(R.id.allBottomCheckbox_cbHighFrequencyWord);
        outlineCheckBox = (RadioButton) findViewById(R.id.allBottomCheckbox_cbOutlineOfThesaurus);
        wordBookCheckBox = (RadioButton) findViewById(R.id.allBottomCheckbox_cbWordBook);
        wordText = (TextView) findViewById(R.id.WordCard_tvWord);
        otherLayout = (LinearLayout) findViewById(R.id.WordCard_lltOther);
        phoneticText = (TextView) findViewById(R.id.WordCard_tvPhoneticSymbol);
        pageNumText = (TextView) findViewById(R.id.WordCard_tvPageNum);
        translationText = (TextView) findViewById(R.id.WordCard_tvTranslation);
        exampleLabelText = (TextView) findViewById(R.id.WordCard_tvExaText);
        exampleText = (TextView) findViewById(R.id.WordCard_tvExample);
        questionMarkText = (TextView) findViewById(R.id.WordCard_tvQuestionMark);
        favButton = (Button) findViewById(R.id.WordCard_btnFav);
        pronunciationButton = (Button) findViewById(R.id.WordCard_btnPronunciation);
        nextButton = (Button) findViewById(R.id.wordMemory_btnFlipAndNext);

        pageNumText.setTextColor(Color.parseColor("#7d7d7d"));

        // The same user font size goes to every text view on the card; wordText fetches it through
        // a second getFontSize call.
        int fontSize = AppUtils.getFontSize(this);
        wordText.setTextSize(AppUtils.getFontSize(this));
        phoneticText.setTextSize(fontSize);
        translationText.setTextSize(fontSize);
        exampleLabelText.setTextSize(fontSize);
        exampleText.setTextSize(fontSize);
        pageNumText.setTextSize(fontSize);
        questionMarkText.setTextSize(fontSize);

        // The first load runs on the main thread with whichever set buttons the layout checks by
        // default; with none checked, the filter is null.
        loadWords();
        // Needs a non-empty wordList, so the default selection must match at least one word.
        refreshCard();

        // Listeners are attached only after the first card is drawn, so no click reaches them
        // before wordList is filled.
        essentialCheckBox.setOnClickListener(checkBoxClickListener);
        highFrequencyCheckBox.setOnClickListener(checkBoxClickListener);
        outlineCheckBox.setOnClickListener(checkBoxClickListener);
        wordBookCheckBox.setOnClickListener(checkBoxClickListener);

        nextButton.setOnClickListener(new WordMemoryStartListener(this));
        favButton.setOnClickListener(new WordMemoryFavoriteListener(this));
        pronunciationButton.setOnClickListener(new WordMemorySpeakListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng analytics session tracking; each onPause call pairs with the onResume call below.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // tts is null only if onCreate ended before creating it; shutdown releases the speech
        // engine before the activity goes away.
        if (tts != null) {
            tts.shutdown();
        }
        super.onDestroy();
    }
}
