/*
 * Reacts to the question pager landing on a new page. It clears the favorite flag of the question
 * at promptIndex and shows the topic prompt if the new question is still marked. In a first-time
 * examination it sets up the review button on the last question, and it clicks a stored submit
 * button whose tag is "submitAnswer".
 */
package com.fenvatec.ksbao.ui;

import android.view.View;
import android.widget.Button;

import com.fenvatec.ksbao.model.ExamRecord2;
import com.fenvatec.ksbao.model.PracticeMode;
import com.fenvatec.ksbao.zhichengyingyusan.R;

/**
 * Page-change callback for the question pager; onPageSelected receives the newly selected index.
 */
final class PageSelectedListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final UITestPager pager;

	PageSelectedListener(UITestPager pager) {
		this.pager = pager;
	}

	/*
	 * 页面被选中时调用
	 */
	@Override
	public final void onPageSelected(int position) {
		System.out.println("onPageSelected: " + position);

		this.pager.paper.getQuestions().get(position);

		// 清除提示题目的标记
		((ExamRecord2) this.pager.paper.getQuestions().get(this.pager.promptIndex))
				.setFavorite(false);

		// 当前题目已标记时显示提示
		if (((ExamRecord2) this.pager.paper.getQuestions().get(position))
				.isFavorite()) {
			// The promptIndex question is cleared first, so landing on that same index never shows
			// the prompt; landing on another marked question does.
			this.pager.showTopicPrompt(position);
		}

		// 处理考试模式
		if ((!this.pager.redoing)&&(this.pager.paper.getPracticeMode() == PracticeMode.Examination)) {
			// Only in an examination that is not being redone is the page view's submit button
			// reused: it becomes the review button on the last question and is hidden on every
			// other page.
			Button button = (Button) this.pager.adapter.getPageView(
					position).findViewById(R.id.itemTestPagerSub_btnSubmit);
			// With 20 questions, only index 19 counts as last.
			if (position == (this.pager.paper.getQuestions().size() - 1)) {
				button.setTag("submit");
				button.setText("批阅");
				// The "submit" tag makes the shared toolbar listener route this click to
				// confirmSubmit.
				button.setOnClickListener(this.pager.itemListener);
				button.setVisibility(View.VISIBLE);
			} else {
				button.setVisibility(View.GONE);
			}
		}

		// 切换页面时触发待提交答案的按钮
		if (this.pager.itemListener.submitButton != null) {
			if (this.pager.itemListener.submitButton.getTag() != null) {
				if (this.pager.itemListener.submitButton.getTag().equals(
						"submitAnswer")) {
					// Clicking it here means leaving a page with a pending answer submits that
					// answer; the null checks cover a button that was never stored or has no tag.
					this.pager.itemListener.submitButton.performClick();
				}
			}
		}

	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

}
