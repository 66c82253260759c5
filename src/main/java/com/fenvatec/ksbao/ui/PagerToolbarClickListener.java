/*
 * Dispatches each button on the answering screen by its String tag, compared ignoring case, to a
 * pager action. The actions are submit, favorite, analysis, redo after a confirmation dialog,
 * notes, and full screen. Entering or leaving full screen hides or shows the title bar with a fade
 * animation. The public submitButton field is read by the page-change listener, which clicks it
 * when its tag is "submitAnswer".
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.zhichengyingyusan.R;

/**
 * 答题页面按钮监听器
 */
public final class PagerToolbarClickListener implements View.OnClickListener {
	final UITestPager pager;
	public Button submitButton;

	public PagerToolbarClickListener(UITestPager pager) {
		this.pager = pager;
	}

	/*
	 * 按按钮的 tag 分发点击事件
	 */
	public final void onClick(View view) {
		// The tag must be a non-null String: a null tag throws on equalsIgnoreCase, and any other
		// type fails the cast.
		String tag = (String) view.getTag();
		if (tag.equalsIgnoreCase("submit")) {
			// 提交
			this.pager.confirmSubmit();
		} else if (tag.equalsIgnoreCase("fav")) {
			// 标记重点
			this.pager.toggleFavorite(view);
		} else if (tag.equalsIgnoreCase("analyze")) {
			// 答案解析
			this.pager.toggleBrowseMode();
		} else if (tag.equalsIgnoreCase("redo")) {
			// 重做考试
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.pager);
			builder.setTitle("提示");
			builder.setMessage("您确定重做试题吗？");
			// Only the positive button redoes the paper; the negative button has a null listener,
			// so it just closes the dialog.
			builder.setPositiveButton(R.string.sure, new RedoConfirmListener(
					this));
			builder.setNegativeButton(R.string.cancel, null);
			builder.show();
		} else if (tag.equalsIgnoreCase("note")) {
			// 做笔记
			this.pager.openMyNotes();
		} else if (tag.equalsIgnoreCase("fullScrean")) {
			// 全屏显示
			if (this.pager.titleBar.getVisibility() != View.GONE) {
				// The visibility check stops a repeated tap from replaying the fade on a bar that
				// is already hidden.
				Animation animation = AnimationUtils.loadAnimation(
						this.pager, R.anim.alpha);
				this.pager.titleBar.startAnimation(animation);
				this.pager.titleBar.setVisibility(View.GONE);
			}
		} else if (tag.equalsIgnoreCase("unFullScrean")) {
			// 退出全屏
			if (this.pager.titleBar.getVisibility() != View.VISIBLE) {
				// The visibility check stops a repeated tap from replaying the fade on a bar that
				// is already showing.
				Animation animation = AnimationUtils.loadAnimation(
						this.pager, R.anim.unalpha);
				this.pager.titleBar.startAnimation(animation);
				this.pager.titleBar.setVisibility(View.VISIBLE);
			}
		} else {
			// Tags must match as spelled, ignoring case, such as "fullScrean"; any other value
			// ends here with a toast.
			DialogHelper.showToast(this.pager.getAppContext(),
					"未捕捉的考试界面事件");
		}
	}
}
