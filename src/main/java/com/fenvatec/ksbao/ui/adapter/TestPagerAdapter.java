/*
 * Supplies one page per question of a paper to a ViewPager. Each page is inflated once, filled
 * with the question text and with answer widgets chosen by question type, and cached by position.
 * Later instantiateItem calls reattach the cached view, and destroyItem only detaches it. Option
 * widgets and answer panels are also collected so setStyle can restyle every cached page and
 * setAnswersVisible can toggle answers across the paper. Listeners in this package read context,
 * paper, listener and lastTouchY directly.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.model.ExamRecord2;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.model.PracticeMode;
import com.fenvatec.ksbao.common.HtmlImageHelper;
import com.fenvatec.ksbao.ui.PagerToolbarClickListener;
import com.fenvatec.ksbao.util.NumberToChinese;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class TestPagerAdapter extends
		PagerAdapter {

	/**
	 * Shared with ScrollFullScreenListener, which writes it on down and move events.
	 */
	float lastTouchY;
	Context context;

	PagerToolbarClickListener listener;
	Paper paper;
	private int textSize = 18;
	private int textColor = Color.BLACK;
	private int bgColor = Color.WHITE;
	private LayoutInflater inflater;

	/**
	 * Page views keyed by Integer position. This class never removes entries, so each page is
	 * inflated at most once per adapter.
	 */
	private Map pageViews = new HashMap();
	/**
	 * Holds the page most recently built or restyled. It is overwritten on each bind, so it does
	 * not belong to any one page.
	 */
	private PageViewHolder viewHolder = null;
	/**
	 * Every option button and check box of every page built so far. bindItemViews restyles them
	 * all together.
	 */
	private List optionViews = new ArrayList();
	/**
	 * Answer panel of each built page, keyed by its question record and handed to
	 * HtmlImageHelper.applyAnswerState.
	 */
	private Map answerLayouts = new HashMap();

	/**
	 * Count of finished questions. The constructor uses it for numbering, and it is also
	 * incremented when a finished page is built.
	 */
	private int answeredCount;

	public TestPagerAdapter(Context context, Paper paper,
			PagerToolbarClickListener listener, boolean replaceIndex) {
		this.context = context;
		this.paper = paper;
		this.listener = listener;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		if (replaceIndex) {
			// Prefix each question subject with its Chinese ordinal, once
			for (int i = 0; i < paper.getQuestions().size(); i++) {
				// Only finished questions are counted, so if questions 0 and 2 are finished they
				// get ordinals 1 and 2. The startsWith check stops a second adapter over the same
				// paper from adding the prefix again.
				if (((ExamRecord2) paper.getQuestions().get(i))
						.isFinished()) {
					answeredCount++;
					String indexStr = NumberToChinese
							.toChinese(answeredCount)
									+ "、";
					if (!((ExamRecord2) paper.getQuestions().get(i))
							.getSubject().startsWith(indexStr)) {
						((ExamRecord2) paper.getQuestions().get(i))
								.setSubject(indexStr
										+ ((ExamRecord2) paper
												.getQuestions().get(i))
												.getSubject());
					}
				}
			}
		}
	}

	/**
	 * Builds the answer widgets chosen by the question title. Radio titles get one choice, XTest
	 * gets check boxes, and JDTest/TKTest get a text box. Any other title gets an empty layout.
	 * pageView must already carry the question as its tag, because the listeners read it from there.
	 */
	private View buildOptions(ExamRecord2 question, View pageView) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);

		// The widget type is chosen by the title string, compared ignoring case.
		if (question.getTitle().equalsIgnoreCase("ATest")
				|| question.getTitle().equalsIgnoreCase("BTest")
				|| question.getTitle().equalsIgnoreCase("PDTest")
				|| question.getTitle().equalsIgnoreCase("A3Test")) {
			 RadioGroup radioGroup = new RadioGroup(this.context);
			 radioGroup.setTag(pageView);
			
			 RadioAnswerListener listener = new RadioAnswerListener(this,
			 radioGroup);
			 RadioButton buttons[] = new RadioButton[question.getExtras()
			 .size()];
			 // Buttons are created in the extras map's key order. Each key is shown before its
			 // option text and kept as the tag that listeners compare with the answer.
			 Iterator itr = question.getExtras().keySet().iterator();
			 for (int i = 0; itr.hasNext(); i++) {
			 String key = (String) itr.next();
			
			 buttons[i] = new RadioButton(this.context);
			 buttons[i].setLayoutParams(new RadioGroup.LayoutParams(
			 RadioGroup.LayoutParams.FILL_PARENT,
			 RadioGroup.LayoutParams.WRAP_CONTENT));
			 buttons[i].setText(key + "."
			 + question.getExtras().get(key));
			
			 // R.id.tag_first marks the correct option for HtmlImageHelper. For single choice the
			 // key must equal the answer, ignoring case.
			 if (question.getAuthor().equalsIgnoreCase(key)) {
			 buttons[i].setTag(R.id.tag_first, true);
			 }
			
			 buttons[i].setTag(key);
			 buttons[i].setTextColor(Color.BLACK);
			 buttons[i].setOnClickListener(listener);
			 HtmlImageHelper
			 .refreshHtmlText(context, buttons[i], true);
			 radioGroup.addView(buttons[i]);
			
			 optionViews.add(buttons[i]);
			 }
			 // A saved answer is replayed through the listener, so a restored page shows its
			 // choice and any grading as if it had been tapped.
			 if (question.getRemark() != null) {
			 for (RadioButton radioButton : buttons) {
			 if (radioButton.getTag().equals(question.getRemark()))
			 listener.onClick(radioButton);
			 }
			 }
			
			 layout.addView(radioGroup);
			return layout;
		} else if (question.getTitle().equalsIgnoreCase("XTest")) {
			CheckBox[] boxes = new CheckBox[question.getExtras().size()];
			CheckBoxAnswerListener listener = new CheckBoxAnswerListener(this,
					pageView, boxes, this.listener);
			Iterator itr = question.getExtras()
					.keySet().iterator();
			for (int i = 0; itr.hasNext(); i++) {
				String key = (String) itr.next();

				boxes[i] = new CheckBox(this.context);
				boxes[i]
						.setLayoutParams(new RadioGroup.LayoutParams(
								RadioGroup.LayoutParams.FILL_PARENT,
								RadioGroup.LayoutParams.WRAP_CONTENT));

				boxes[i].setText(key + "."
						+ question.getExtras().get(key));

				// Uses contains, so an answer such as "AC" marks both box A and box C.
				if (question.getAuthor().contains(key)) {
					boxes[i].setTag(R.id.tag_first, true);
				}

				boxes[i].setTag(key);
				boxes[i].setTextColor(Color.BLACK);
				boxes[i].setOnClickListener(listener);
				optionViews.add(boxes[i]);
				layout.addView(boxes[i]);
				HtmlImageHelper.refreshHtmlText(context, boxes[i], true);
			}
			// Saved keys are ticked first. Then one synthetic click on the first box carries the
			// autoSubmit tag, which rebuilds the selection and, outside non-redo examinations,
			// grades it. The tag is cleared afterwards so real taps do not auto-submit. This path
			// needs at least one option.
			if (question.getRemark() != null) {
				for (CheckBox checkBox : boxes) {
					if (question.getRemark().contains(
							checkBox.getTag().toString()))
						checkBox.setChecked(true);
				}
				boxes[0].setTag(R.string.sure, "autoSubmit");
				listener.onClick(boxes[0]);
				boxes[0].setTag(R.string.sure, null);
			}
			return layout;
		} else if (question.getTitle().equalsIgnoreCase("JDTest")
				|| question.getTitle().equalsIgnoreCase("TKTest")) {
			// AnswerTextWatcher copies typed text to the record on each edit. The submit button
			// here only reveals the answer panel, and examination mode hides it.
			EditText answerText = new EditText(this.context);
			answerText.setTextColor(Color.BLACK);
			answerText.addTextChangedListener(new AnswerTextWatcher(this, question));
			layout.addView(answerText);

			Button btnSubmit = (Button) pageView
					.findViewById(R.id.itemTestPagerSub_btnSubmit);
			View lltAnswer = pageView.findViewById(R.id.itemTestPagerSub_lltAnswer);
			btnSubmit.setText("提交答案");

			btnSubmit.setVisibility(View.VISIBLE);
			btnSubmit.setOnClickListener(new ShowViewClickListener(this,
					lltAnswer));
			if (paper.getPracticeMode() == PracticeMode.Examination) {
				btnSubmit.setVisibility(View.GONE);
			}
		}

		return layout;
	}

	/**
	 * Applies the current text size, colour and background to one page. It runs for new pages and
	 * again through refreshPages after setStyle, and each call also restyles every entry in
	 * optionViews, including other pages' options.
	 */
	private void bindItemViews(View convertView) {
		viewHolder = new PageViewHolder(this);
		viewHolder.descriptionView = (TextView) convertView
				.findViewById(R.id.itemTestPagerSub_tvDescription);
		viewHolder.makingsView = (TextView) convertView
				.findViewById(R.id.itemTestPagerSub_tvMakings);

		viewHolder.titleView = (TextView) convertView
				.findViewById(R.id.itemTestPagerSub_tvTitle);
		viewHolder.answerView = (TextView) convertView
				.findViewById(R.id.itemTestPagerSub_tvAnswer);
		viewHolder.analyzeView = (TextView) convertView
				.findViewById(R.id.itemTestPagerSub_tvAnalyze);
		viewHolder.submitButton = (Button) convertView
				.findViewById(R.id.itemTestPagerSub_btnSubmit);

		applyTextStyle((TextView) convertView
				.findViewById(R.id.itemTestPagerSub_tvYourChice));
		applyTextStyle(viewHolder.descriptionView);
		applyTextStyle(viewHolder.makingsView);
		applyTextStyle(viewHolder.titleView);
		applyTextStyle(viewHolder.answerView);
		applyTextStyle(viewHolder.analyzeView);
		applyTextStyle(viewHolder.descriptionView);

		for (Iterator iterator = optionViews.iterator(); iterator.hasNext();) {
			Object option = iterator.next();
			if (option instanceof TextView)
				applyTextStyle((TextView) option);
		}
		viewHolder.answerLayout = (LinearLayout) convertView
				.findViewById(R.id.itemTestPagerSub_lltAnswer);
		// White uses the drawable bar. Any other colour tints the panel with bgColor + 10, a plain
		// int addition on the packed ARGB value, so 0xFF202020 becomes 0xFF20202A.
		if (bgColor == Color.WHITE) {
			viewHolder.answerLayout.setBackgroundDrawable(context
					.getResources().getDrawable(R.drawable.answer_bar_bg));
			convertView.setBackgroundColor(Color.WHITE);
		} else {
			viewHolder.answerLayout.setBackgroundColor(bgColor + 10);
			convertView.setBackgroundColor(bgColor);
		}
	}

	/**
	 * The size always follows textSize in sp. The colour check compares exact values, so every
	 * colour except that green and red is replaced by textColor.
	 */
	private void applyTextStyle(TextView tv) {
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		int color = tv.getCurrentTextColor();
		// Keep the green/red colours that mark right and wrong answers
		if (color == Color.parseColor("#006600") || color == Color.RED) {

		} else {
			tv.setTextColor(textColor);
		}
	}

	/**
	 * Re-binds every cached page, whether or not it is attached to the pager.
	 */
	private void refreshPages() {
		Iterator iterator = pageViews.keySet().iterator();
		while (iterator.hasNext()) {
			Object pageIndex = iterator.next();
			bindItemViews((View) pageViews.get(pageIndex));
		}
	}

	@Override
	public final int getCount() {
		return paper.getQuestions().size();
	}

	/**
	 * Returns null for a position not built yet. The int is autoboxed to an Integer key, matching
	 * the put in instantiateItem.
	 */
	public final View getPageView(int index) {
		return (View) pageViews.get(index);
	}

	@Override
	public final Object instantiateItem(ViewGroup container, final int position) {
		System.out.println("page: " + position);

		ExamRecord2 question = (ExamRecord2) paper.getQuestions().get(position);

		View convertView = (View) pageViews.get(position);

		// A cached page is reused as is: only its title is re-rendered before the page is
		// reattached.
		if (convertView != null) {
			TextView tv = (TextView) convertView
					.findViewById(R.id.itemTestPagerSub_tvTitle);
			HtmlImageHelper.refreshHtmlText(context, tv, true);
			container.addView(convertView);
		} else {
			// Inflated without a parent, because the container adds it at the end of this branch.
			convertView = inflater.inflate(R.layout.item_test_pager_sub, null);

			viewHolder = new PageViewHolder(this);
			viewHolder.scrollView = (ScrollView) convertView
					.findViewById(R.id.itemTestPagerSub_scrollView);
			viewHolder.descriptionView = (TextView) convertView
					.findViewById(R.id.itemTestPagerSub_tvDescription);
			viewHolder.makingsView = (TextView) convertView
					.findViewById(R.id.itemTestPagerSub_tvMakings);

			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.itemTestPagerSub_tvTitle);
			viewHolder.optionLayout = (LinearLayout) convertView
					.findViewById(R.id.itemTestPagerSub_lltOption);
			viewHolder.answerLayout = (LinearLayout) convertView
					.findViewById(R.id.itemTestPagerSub_lltAnswer);
			viewHolder.answerView = (TextView) convertView
					.findViewById(R.id.itemTestPagerSub_tvAnswer);
			viewHolder.analyzeView = (TextView) convertView
					.findViewById(R.id.itemTestPagerSub_tvAnalyze);
			viewHolder.submitButton = (Button) convertView
					.findViewById(R.id.itemTestPagerSub_btnSubmit);

			viewHolder.favTextButton = (Button) convertView
					.findViewById(R.id.btn_t_fav);
			viewHolder.favButton = (ImageButton) convertView
					.findViewById(R.id.ibtn_fav);
			viewHolder.analyzeButton = (Button) convertView
					.findViewById(R.id.btn_t_analysis);
			viewHolder.redoButton = (Button) convertView
					.findViewById(R.id.btn_t_redo);
			viewHolder.noteButton = (Button) convertView
					.findViewById(R.id.btn_t_note);
			viewHolder.bottomSubmitButton = (Button) convertView
					.findViewById(R.id.btn_t_submit);

			// The answer panel, material text and inline submit button start hidden; modes and
			// question types reveal them below.
			viewHolder.answerLayout.setVisibility(View.GONE);
			viewHolder.makingsView.setVisibility(View.GONE);
			viewHolder.submitButton.setVisibility(View.GONE);
			viewHolder.scrollView.setOnTouchListener(new ScrollFullScreenListener(this));

			if (this.paper.getExamMode() == PracticeMode.Redo) {
				viewHolder.bottomSubmitButton.setVisibility(View.GONE);
			}
			// Starts as the paper-wide submit. On multiple-choice and free-answer pages,
			// buildOptions or CheckBoxAnswerListener may later replace its listener, tag and text.
			viewHolder.submitButton.setOnClickListener(listener);
			viewHolder.submitButton.setTag("submit");

			// Must come before buildOptions, whose listeners read the question from this tag.
			convertView.setTag(question);

			View optionsView = this.buildOptions(question, convertView);
			viewHolder.optionLayout.addView(optionsView);

			// A finished question shows its subject, which may carry the constructor's ordinal
			// prefix. Other questions hide the description line.
			if (question.isFinished()) {
				question.setFavorite(true);
				answeredCount++;
				
				viewHolder.descriptionView.setText(question.getSubject());
				HtmlImageHelper.refreshHtmlText(context,
						viewHolder.descriptionView, true);
			}else {
				
				viewHolder.descriptionView.setVisibility(View.GONE);
			}
			if (question.getTitle().equalsIgnoreCase("A3Test")
					|| question.getTitle().equalsIgnoreCase("BTEST")) {
				viewHolder.makingsView.setVisibility(View.VISIBLE);
				viewHolder.makingsView.setText(question.getName());
				HtmlImageHelper.refreshHtmlText(context,
						viewHolder.makingsView, true);
			}

			// For position 2 of a 20-question paper this gives "      3/20." followed by the time
			// field.
			viewHolder.titleView.setText("      " + (position + 1) + "/"
					+ paper.getQuestions().size() + "."
					+ question.getTime());
			viewHolder.answerView.setText("正确答案：" + question.getAuthor());
			// The analysis line is blank when the source is null, only whitespace, or the
			// placeholder 略.
			if (question.getSource() != null
					&& !question.getSource().trim().equals("")
					&& !question.getSource().equals("略")) {
				viewHolder.analyzeView.setText("解析：" + question.getSource());
			} else {
				viewHolder.analyzeView.setText("");
			}

			viewHolder.favButton.setOnClickListener(listener);
			viewHolder.favButton.setTag("fav");
			// Both favourite controls carry each other under tag_first and tag_second, so the
			// toolbar listener can update both from a tap on either.
			viewHolder.favButton.setTag(R.id.tag_first, viewHolder.favButton);
			viewHolder.favButton
					.setTag(R.id.tag_second, viewHolder.favTextButton);

			// A non-zero level means favourited, which selects the filled icon and the cancel
			// label below.
			if (question.getLevel() != 0) {
				viewHolder.favButton
						.setBackgroundResource(R.drawable.btn_t_fav_true);
			} else {
				viewHolder.favButton
						.setBackgroundResource(R.drawable.btn_t_fav_false);
			}

			viewHolder.favTextButton.setOnClickListener(listener);
			viewHolder.favTextButton.setTag("fav");
			viewHolder.favTextButton.setTag(R.id.tag_first, viewHolder.favButton);
			viewHolder.favTextButton.setTag(R.id.tag_second, viewHolder.favTextButton);
			
			if (question.getLevel() != 0) {
				Drawable drawable = context.getResources().getDrawable(
						R.drawable.btn2_t_fav_true);
				// setCompoundDrawables needs explicit bounds, and drawing stays empty without
				// them.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				viewHolder.favTextButton.setCompoundDrawables(null, drawable, null,
						null);
				viewHolder.favTextButton.setText("取消收藏");
			} else {
				Drawable drawable = context.getResources().getDrawable(
						R.drawable.btn2_t_fav_false);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				viewHolder.favTextButton.setCompoundDrawables(null, drawable, null,
						null);
				viewHolder.favTextButton.setText(" 收  藏 ");
			}

			viewHolder.analyzeButton.setOnClickListener(listener);
			viewHolder.analyzeButton.setTag("analyze");

			viewHolder.redoButton.setOnClickListener(listener);
			viewHolder.redoButton.setTag("redo");

			viewHolder.noteButton.setOnClickListener(listener);
			viewHolder.noteButton.setTag("note");

			viewHolder.bottomSubmitButton.setOnClickListener(listener);
			viewHolder.bottomSubmitButton.setTag("submit");

			HtmlImageHelper
					.refreshHtmlText(context, viewHolder.titleView, true);
			HtmlImageHelper.refreshHtmlText(context, viewHolder.answerView,
					true);
			HtmlImageHelper.refreshHtmlText(context, viewHolder.analyzeView,
					true);

			// Examination hides the option toolbar. Redo mode below shows it again.
			if (paper.getPracticeMode() == PracticeMode.Examination) {
				convertView.findViewById(R.id.ll_testOption).setVisibility(
						View.GONE);
			}

			// Both Browse and Redo call setAnswersVisible(false), which acts on every page built
			// so far, not just this one. Redo then re-shows this page's answer panel.
			if (paper.getExamMode() == PracticeMode.Browse) {
				this.setAnswersVisible(false);
				viewHolder.redoButton.setVisibility(View.GONE);
			}else if(paper.getExamMode() == PracticeMode.Redo) {
				this.setAnswersVisible(false);
				viewHolder.answerLayout.setVisibility(View.VISIBLE);
				viewHolder.redoButton.setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.ll_testOption).setVisibility(
						View.VISIBLE);
			} else {
				viewHolder.redoButton.setVisibility(View.GONE);

			}

			// Styling runs last so that this page's options, just added to optionViews, are
			// included.
			bindItemViews(convertView);

			// The answer panel is registered before the page is cached and attached.
			answerLayouts.put(question, viewHolder.answerLayout);
			pageViews.put(position, convertView);
			container.addView(convertView);
		}
		return convertView;
	}

	/**
	 * Stores the new style, saves the font colour in the app config as a decimal string, and
	 * restyles all cached pages at once.
	 */
	public final void setStyle(int fontSize, int fontColor, int bgColor) {
		this.textSize = fontSize;
		this.textColor = fontColor;
		this.bgColor = bgColor;
		AppContext.getInstance().setConfig("font_color", "" + fontColor);
		refreshPages();
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		System.out.println("destroyItem page:" + position);

		ExamRecord2 question = (ExamRecord2) paper.getQuestions().get(position);

		View convertView = (View) pageViews.get(position);
		TextView tv = (TextView) convertView
				.findViewById(R.id.itemTestPagerSub_tvTitle);
		int number = position + 1;
		tv.setText("      " + number + "/" + paper.getQuestions().size() + "."
				+ question.getTime());
		container.removeView(convertView);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Delegates to HtmlImageHelper with every registered answer panel and option, so it covers
	 * only pages built so far.
	 */
	public final void setAnswersVisible(boolean visible) {
		HtmlImageHelper.applyAnswerState(visible, getCount(), paper,
				answerLayouts, optionViews);
	}
}
