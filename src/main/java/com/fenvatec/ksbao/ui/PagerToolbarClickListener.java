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
	/**
	 * Read by PageSelectedListener, which clicks it on page change while tagged "submitAnswer".
	 */
	public Button submitButton;

	public PagerToolbarClickListener(UITestPager pager) {
		this.pager = pager;
	}

	/*
	 * 按按钮的 tag 分发点击事件
	 */
	public final void onClick(View view) {
		// The tag must be a non-null String; matching ignores case, and unknown tags only toast.
		String str = (String) view.getTag();
		if (str.equalsIgnoreCase("submit")) {
			// 提交
			this.pager.confirmSubmit();
		} else if (str.equalsIgnoreCase("fav")) {
			// 标记重点
			this.pager.toggleFavorite(view);
		} else if (str.equalsIgnoreCase("analyze")) {
			// 答案解析
			this.pager.initCustomTitle();
		} else if (str.equalsIgnoreCase("redo")) {
			// 重做考试
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(
					this.pager);
			localBuilder.setTitle("提示");
			localBuilder.setMessage("您确定重做试题吗？");
			// Redo runs only on confirmation; the cancel button just closes the dialog.
			localBuilder.setPositiveButton(R.string.sure, new RedoConfirmListener(
					this));
			localBuilder.setNegativeButton(R.string.cancel, null);
			localBuilder.show();
		} else if (str.equalsIgnoreCase("note")) {
			// 做笔记
			this.pager.openMyNotes();
		} else if (str.equalsIgnoreCase("fullScrean")) {
			// 全屏显示
			if (this.pager.titleBar.getVisibility() != View.GONE) {
				// Checked first so repeated taps don't replay the fade on a hidden bar.
				Animation localAlphaAnimation = AnimationUtils.loadAnimation(
						this.pager, R.anim.alpha);
				this.pager.titleBar.startAnimation(localAlphaAnimation);
				this.pager.titleBar.setVisibility(View.GONE);
			}
		} else if (str.equalsIgnoreCase("unFullScrean")) {
			// 退出全屏
			if (this.pager.titleBar.getVisibility() != View.VISIBLE) {
				// Same guard for showing the bar again.
				Animation localAlphaAnimation = AnimationUtils.loadAnimation(
						this.pager, R.anim.unalpha);
				this.pager.titleBar.startAnimation(localAlphaAnimation);
				this.pager.titleBar.setVisibility(View.VISIBLE);
			}
		} else {
			DialogHelper.showToast(this.pager.getAppContext(),
					"未捕捉的考试界面事件");
		}
	}
}
