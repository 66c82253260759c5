/*
 * Robolectric tests that drive the dictionary from its home screen through search, essential,
 * high-frequency and outline words, the word book, settings, two web pages and the word memory
 * drill. They check texts, visibility, toasts, speech and the word-book mark stored in the
 * database. Each test starts from a new MainActivity built in openHome. A screen is opened by
 * clicking a home control and building the activity from the intent Robolectric recorded.
 * Background work is awaited by polling with waitFor, and the expected words and counts depend on
 * the contents of english.db.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.fenvatec.dictionary_zhichengyingyu.util.AppUtils;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The English-word dictionary, opened from the home grid, on the bundled english.db. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
	MainActivity main;

	@Before
	public void openHome() throws Exception {
		// Static AppUtils fields are reset before every test. delayMillis starts at 5, and the
		// outline test raises it to 40.
		AppUtils.toast = null;
		AppUtils.delayMillis = 5;
		// as SubjectMenuItemClickListener opens it from the home grid
		main = Robolectric.buildActivity(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
		// Setup is complete only when both the word-book and the essential-word counts end in 个.
		waitFor(() -> text(main, R.id.main_tvWordBook).endsWith("个") && text(main, R.id.main_tvEssentialWord).endsWith("个"));
	}

	static void waitFor(BooleanSupplier done) throws Exception {
		// Polls up to 400 times, idling the main looper and sleeping 10 ms each round, which gives
		// background threads about four seconds of real time. A final idle and assertTrue fail the
		// test if the condition never held.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		ShadowLooper.idleMainLooper();
		assertTrue(done.getAsBoolean());
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void click(Activity a, int id) {
		// Idling after the click runs any work the click posted, so the next assertion sees its
		// result.
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	// taps a home tile or button and opens the screen it starts, as Android would
	<T extends Activity> T open(int id, Class<T> screen) {
		click(main, id);
		// Robolectric only records started intents, so the test checks the target class and then
		// builds that screen itself with the same intent. If the click starts nothing, the intent
		// is null and the call to getComponent fails.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	String flag(String word) {
		// The database file is opened directly (flags 0 means read-write) to read the word's
		// LastTestTime. The tests expect "1" once the word is in the word book and "" after it is
		// removed. The word must exist, or getString fails on the empty cursor.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("english.db").getPath(), null, 0);
		android.database.Cursor c = db.rawQuery("SELECT LastTestTime FROM EN_DIC WHERE Word = ?", new String[] { word });
		c.moveToFirst();
		String f = c.getString(0);
		c.close();
		db.close();
		return f;
	}

	static View row(ListView list, int position) {
		// Robolectric creates no list rows until the ListView is measured and laid out. A fixed
		// 480 by 4000 pixel box is used, so the child index equals the position only for rows that
		// fit in that height.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list.getChildAt(position);
	}

	static String rowWord(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.wordListItem_tvWord)).getText().toString();
	}

	static void tapRow(ListView list, int position) {
		// Runs the list's item-click handling on the laid-out row with id 0, then idles the
		// looper.
		list.performItemClick(row(list, position), position, 0);
		ShadowLooper.idleMainLooper();
	}

	static String spoken(android.speech.tts.TextToSpeech tts) {
		ShadowTextToSpeech shadow = shadowOf(tts);
		return shadow.getLastSpokenText();
	}

	@Test
	public void homeCopiesTheWordDatabaseAndShowsTheFourCounts() {
		// The database is copied into the app's database directory on first start, and the four
		// counts come from the bundled file.
		assertTrue(main.getDatabasePath("english.db").exists());
		assertEquals("40个", text(main, R.id.main_tvEssentialWord));
		assertEquals("41个", text(main, R.id.main_tvHighFrequencyWord));
		assertEquals("70个", text(main, R.id.main_tvOutlineWord));
		assertEquals("0个", text(main, R.id.main_tvWordBook));
	}

	@Test
	public void blankKeywordIsRefused() {
		((EditText) main.findViewById(R.id.searchBox_etKeyWord)).setText("   ");
		// A keyword made only of spaces must give a toast and open no screen.
		click(main, R.id.searchBox_btnSearch);
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void searchListsExactHitFirstThenPartialAndRowTapTogglesWordBook() throws Exception {
		((EditText) main.findViewById(R.id.searchBox_etKeyWord)).setText("act");
		SearchWord search = open(R.id.searchBox_btnSearch, SearchWord.class);
		ListView list = search.findViewById(R.id.searchWord_lvWord);
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("act", rowWord(list, 0));
		for (int i = 1; i < 5; i++)
			assertTrue(rowWord(list, i).contains("act"));
		// Tapping the same row twice first adds the word to the word book and then removes it.
		tapRow(list, 0);
		assertEquals("1", flag("act"));
		tapRow(list, 0);
		assertEquals("", flag("act"));
		// no word matches: the meaning is searched
		((EditText) search.findViewById(R.id.searchBox_etKeyWord)).setText("苹果");
		// The search runs again on the same screen and list. With no word match, the Chinese
		// meaning finds apple.
		click(search, R.id.searchBox_btnSearch);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("apple", rowWord(list, 0));
	}

	@Test
	public void essentialWordsByGradeCardListFavouriteSpeech() throws Exception {
		EssentialWord ew = open(R.id.main_lltEssentialWord, EssentialWord.class);
		waitFor(() -> "1/8".equals(text(ew, R.id.WordCard_tvPageNum)));
		assertEquals("abandon", text(ew, R.id.WordCard_tvWord));
		assertEquals("əˈbændən", text(ew, R.id.WordCard_tvPhoneticSymbol));
		assertTrue(text(ew, R.id.WordCard_tvExample).startsWith("They had to abandon"));
		click(ew, R.id.all_play_btnNextPage);
		assertEquals("absorb", text(ew, R.id.WordCard_tvWord));
		click(ew, R.id.all_play_btnPrePage);
		assertEquals("1/8", text(ew, R.id.WordCard_tvPageNum));
		((SeekBar) ew.findViewById(R.id.allPlaySeekBar)).setProgress(5);
		// Moving the seek bar changes the card without any click. This word has no example, so its
		// example label is hidden.
		assertEquals("adequate", text(ew, R.id.WordCard_tvWord));
		assertEquals(View.GONE, ew.findViewById(R.id.WordCard_tvExaText).getVisibility());
		click(ew, R.id.WordCard_btnFav);
		assertEquals("1", flag("adequate"));
		assertEquals(ew.getString(R.string.fav_word), ShadowToast.getTextOfLatestToast());
		click(ew, R.id.WordCard_btnPronunciation);
		assertEquals("adequate", spoken(ew.tts));
		// grade position 1 = Grade 14
		((Spinner) ew.findViewById(R.id.allPpinner1_sp)).setSelection(1);
		// The first card of the new grade appears only after a wait.
		waitFor(() -> "facilitate".equals(text(ew, R.id.WordCard_tvWord)));
		click(ew, R.id.all_bottom_btnModeList);
		// List mode shows the flipper's second child and hides the play buttons; row 1 of the new
		// grade is fundamental.
		assertEquals(1, ((ViewFlipper) ew.findViewById(R.id.essentialWord_vf)).getDisplayedChild());
		assertEquals(View.GONE, ew.findViewById(R.id.essentialWord_lltPlayButton).getVisibility());
		tapRow(ew.findViewById(R.id.essentialWord_lvWordsList), 1);
		assertEquals("1", flag("fundamental"));
	}

	@Test
	public void highFrequencyWordsByInitialAutoBrowseToTheEnd() throws Exception {
		HighFrequencyWord hf = open(R.id.main_lltHighFrequencyWord, HighFrequencyWord.class);
		waitFor(() -> "1/6".equals(text(hf, R.id.WordCard_tvPageNum)));
		assertEquals("ability", text(hf, R.id.WordCard_tvWord));
		// Jump time is stored as 0 before auto-browse starts. While browsing, the play button
		// reads 停止浏览 and the next-page button is disabled.
		AppUtils.putIntSetting(hf, hf.getString(R.string.sp_key_setting_jump_time), 0);
		click(hf, R.id.all_play_btnPlay);
		assertTrue(text(hf, R.id.all_play_btnPlay).startsWith("停止浏览"));
		assertFalse(hf.findViewById(R.id.all_play_btnNextPage).isEnabled());
		// Auto-browse goes on by itself to the sixth and last word and then clears autoPlaying.
		waitFor(() -> "6/6".equals(text(hf, R.id.WordCard_tvPageNum)) && !hf.autoPlaying);
		assertEquals("answer", text(hf, R.id.WordCard_tvWord));
		click(hf, R.id.WordCard_btnFav);
		assertEquals("1", flag("answer"));
		click(hf, R.id.WordCard_btnPronunciation);
		assertEquals("answer", spoken(hf.tts));
		((Spinner) hf.findViewById(R.id.allPpinner1_sp)).setSelection(2);
		waitFor(() -> "carry".equals(text(hf, R.id.WordCard_tvWord)));
		click(hf, R.id.all_bottom_btnModeList);
		tapRow(hf.findViewById(R.id.essentialWord_lvWordsList), 0);
		assertEquals("1", flag("carry"));
	}

	@Test
	public void outlineWordsAutoBrowseCountsDownAndStopsAtTheLastWord() throws Exception {
		OutlineOfThesaurus ot = open(R.id.main_lltOutlineWord, OutlineOfThesaurus.class);
		waitFor(() -> "1/9".equals(text(ot, R.id.WordCard_tvPageNum)));
		// With delayMillis set to 40, the play button shows a one-digit count in parentheses while
		// browsing.
		AppUtils.delayMillis = 40;
		click(ot, R.id.all_play_btnPlay);
		waitFor(() -> text(ot, R.id.all_play_btnPlay).matches("停止浏览\\(\\d\\)"));
		waitFor(() -> "9/9".equals(text(ot, R.id.WordCard_tvPageNum)) && "自动浏览".equals(text(ot, R.id.all_play_btnPlay)));
		// After browsing ends, another 400 ms of real time and a looper idle must not move the
		// index past 8, the last of the 9 words.
		Thread.sleep(400);
		ShadowLooper.idleMainLooper();
		assertEquals(8, ot.currentIndex);
		assertEquals("apple", text(ot, R.id.WordCard_tvWord));
		assertEquals(View.GONE, ot.findViewById(R.id.WordCard_lltPhoneticSymbol).getVisibility());
	}

	@Test
	public void wordBookEmptyThenFilledAndRowTapRemoves() throws Exception {
		WordBook empty = open(R.id.main_lltWordBook, WordBook.class);
		// With an empty word book, both the list and the card show their no-data labels, and the
		// card and list views are hidden.
		waitFor(() -> empty.findViewById(R.id.ListView_tvNoData).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, empty.findViewById(R.id.WordCard_tvNoData).getVisibility());
		assertEquals(View.GONE, empty.findViewById(R.id.WordCard_lltWordCard).getVisibility());
		assertEquals(View.GONE, empty.findViewById(R.id.essentialWord_lvWordsList).getVisibility());

		((EditText) main.findViewById(R.id.searchBox_etKeyWord)).setText("ab");
		SearchWord search = open(R.id.searchBox_btnSearch, SearchWord.class);
		// The first two "ab" results are added. The reopened word book then holds two words and
		// opens in list mode, with ability in row 0.
		tapRow(search.findViewById(R.id.searchWord_lvWord), 0);
		tapRow(search.findViewById(R.id.searchWord_lvWord), 1);
		ShadowLooper.idleMainLooper();
		WordBook book = open(R.id.main_lltWordBook, WordBook.class);
		waitFor(() -> book.wordCount == 2 && ((ListView) book.findViewById(R.id.essentialWord_lvWordsList)).getAdapter() != null);
		assertEquals(1, ((ViewFlipper) book.findViewById(R.id.essentialWord_vf)).getDisplayedChild());
		assertEquals("1", flag("able"));
		tapRow(book.findViewById(R.id.essentialWord_lvWordsList), 0);
		assertEquals("", flag("ability"));
		click(book, R.id.all_bottom_btnModeCard);
		assertEquals(0, ((ViewFlipper) book.findViewById(R.id.essentialWord_vf)).getDisplayedChild());
		assertEquals("ability", text(book, R.id.WordCard_tvWord));
		assertEquals("1/2", text(book, R.id.WordCard_tvPageNum));
		click(book, R.id.WordCard_btnPronunciation);
		assertEquals("ability", spoken(book.tts));
	}

	@Test
	public void settingsAndTheTwoWebPages() throws Exception {
		Settings settings = open(R.id.main_btnSettings, Settings.class);
		// Defaults are the middle text size and a time label of 4.
		assertTrue(((android.widget.RadioButton) settings.findViewById(R.id.settings_rbMiddle)).isChecked());
		assertEquals("4", text(settings, R.id.settings_tvTime));
		click(settings, R.id.settings_rbBig);
		assertEquals(2, AppUtils.getIntSetting(settings, settings.getString(R.string.sp_key_setting_test_size), 1));
		SeekBar time = settings.findViewById(R.id.settings_sbTime);
		time.setProgress(9);
		// setProgress alone does not call onStopTrackingTouch, so the test calls it. Progress 9 is
		// stored and shown as 10.
		shadowOf(time).getOnSeekBarChangeListener().onStopTrackingTouch(time);
		assertEquals("10", text(settings, R.id.settings_tvTime));
		assertEquals(9, AppUtils.getIntSetting(settings, settings.getString(R.string.sp_key_setting_jump_time), 3));

		MustPassWeb mustPass = open(R.id.main_btnMustPass, MustPassWeb.class);
		assertEquals("file:///android_asset/WebMustPass.html",
				shadowOf((android.webkit.WebView) mustPass.findViewById(R.id.OueWeb_wv)).getLastLoadedUrl());
		FeedBack feedBack = open(R.id.main_btnFeedBack, FeedBack.class);
		String page = shadowOf((android.webkit.WebView) feedBack.findViewById(R.id.OueWeb_wv)).getLastLoadedUrl();
		assertEquals(feedBack.getString(R.string.base_url) + "reply/", page);
		// This check makes a real HTTP request to the feedback page and needs network access.
		assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(page).openConnection()).getResponseCode());
	}

	@Test
	public void wordMemoryDrill() throws Exception {
		WordMemory wm = open(R.id.main_lltWordExercises, WordMemory.class);
		assertEquals("开始使用", text(wm, R.id.wordMemory_btnFlipAndNext));
		click(wm, R.id.wordMemory_btnFlipAndNext);
		waitFor(() -> "查看解释".equals(text(wm, R.id.wordMemory_btnFlipAndNext)));
		// After starting, the explanation is hidden and the page label names the word source.
		assertEquals(View.GONE, wm.findViewById(R.id.wordMemory_lltDocumentation).getVisibility());
		assertEquals("必备单词", text(wm, R.id.WordCard_tvPageNum));
		// the empty word book can't be picked
		click(wm, R.id.allBottomCheckbox_cbWordBook);
		// Picking the word book while it is empty gives a toast and leaves the box unchecked.
		assertEquals("您收藏的单词数为0，不能选择该项", ShadowToast.getTextOfLatestToast());
		assertFalse(wm.wordBookCheckBox.isChecked());
		String word = text(wm, R.id.WordCard_tvWord);
		click(wm, R.id.wordMemory_btnFlipAndNext);
		assertEquals(View.VISIBLE, wm.findViewById(R.id.WordCard_lltOther).getVisibility());
		assertEquals("下一个", text(wm, R.id.wordMemory_btnFlipAndNext));
		click(wm, R.id.WordCard_btnFav);
		assertEquals("1", flag(word));
		click(wm, R.id.WordCard_btnPronunciation);
		assertEquals(word, spoken(wm.tts));
		// now the word book has a word: it can be picked
		click(wm, R.id.wordMemory_btnFlipAndNext);
		waitFor(() -> "查看解释".equals(text(wm, R.id.wordMemory_btnFlipAndNext)));
		click(wm, R.id.allBottomCheckbox_cbWordBook);
		waitFor(() -> "我的单词本".equals(text(wm, R.id.WordCard_tvPageNum)));
		assertEquals(word, text(wm, R.id.WordCard_tvWord));
	}
}
