/*
 * Frame layout that stacks a menu frame, the content view and a shadow strip, and shows the menu
 * by sliding the content sideways. mode picks the side, behindOffset is the content width still
 * visible, and fadeDegree dims the content while the menu is open. layoutBehind sizes the menu and
 * shadow from these values, and showMenuState applies visibility, translation and alpha.
 */
package com.fenvatec.ksbao.ui.sliding;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：菜单视图在内容之后，显示时内容移开露出菜单
 */
public class SlidingMenu extends FrameLayout
{

	private final FrameLayout behindFrame;

	private final View shadowView;

	private View contentView;

	private boolean menuShowing = false;

	/** 1: 菜单在右侧, 其他: 左侧 */
	private int mode = 0;

	private int behindOffset = 0;

	private float fadeDegree = 0;

	public SlidingMenu(Context context)
	{
		super(context);
		behindFrame = new FrameLayout(context);
		behindFrame.setVisibility(View.GONE);
		addView(behindFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		shadowView = new View(context);
		shadowView.setVisibility(View.GONE);
	}

	void setContent(View view)
	{
		contentView = view;
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The shadow is added after the content so it draws above it. Its layout params exist only
		// from this point on, so layoutBehind and setShadowWidth leave the shadow alone before
		// setContent.
		addView(shadowView, new LayoutParams(0, LayoutParams.MATCH_PARENT));
		layoutBehind();
	}

	void setMenu(View view)
	{
		behindFrame.removeAllViews();
		behindFrame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * 菜单占去除偏移量后的宽度，靠在模式所指的一侧
	 */
	private void layoutBehind()
	{
		LayoutParams lp = (LayoutParams) behindFrame.getLayoutParams();
		lp.gravity = mode == 1 ? Gravity.RIGHT : Gravity.LEFT;
		lp.leftMargin = mode == 1 ? behindOffset : 0;
		lp.rightMargin = mode == 1 ? 0 : behindOffset;
		behindFrame.setLayoutParams(lp);
		LayoutParams slp = (LayoutParams) shadowView.getLayoutParams();
		if (slp != null)
		{
			slp.gravity = mode == 1 ? Gravity.RIGHT : Gravity.LEFT;
			// Example in left mode with width 480 and offset 120: the menu is 360 wide and the
			// shadow starts at x 360, where the shifted content's left edge lies.
			slp.leftMargin = mode == 1 ? 0 : getWidth() - behindOffset;
			slp.rightMargin = mode == 1 ? getWidth() - behindOffset : 0;
			shadowView.setLayoutParams(slp);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// The new width is known only after the size change, so layout and translation are
		// recomputed in a later pass on the UI thread.
		post(new Runnable()
		{
			public void run()
			{
				layoutBehind();
				showMenuState(menuShowing);
			}
		});
	}

	void showMenuState(boolean show)
	{
		menuShowing = show;
		behindFrame.setVisibility(show ? View.VISIBLE : View.GONE);
		shadowView.setVisibility(show ? View.VISIBLE : View.GONE);
		if (contentView != null)
		{
			// With the same numbers the content moves 360 px right, or left in right mode. Changes
			// from setMode, setBehindOffset or setFadeDegree reach the content only on the next
			// showMenuState.
			float shift = show ? getWidth() - behindOffset : 0;
			contentView.setTranslationX(mode == 1 ? -shift : shift);
			contentView.setAlpha(show ? 1 - fadeDegree : 1);
		}
	}

	public boolean isMenuShowing()
	{
		return menuShowing;
	}

	public void setShadowWidth(int width)
	{
		LayoutParams slp = (LayoutParams) shadowView.getLayoutParams();
		if (slp != null)
		{
			slp.width = width;
			shadowView.setLayoutParams(slp);
		}
	}

	/** 菜单打开后内容仍露出的宽度 */
	public void setBehindOffset(int offset)
	{
		behindOffset = offset;
		layoutBehind();
	}

	public void setFadeDegree(float degree)
	{
		fadeDegree = degree;
	}

	/** 菜单不按触摸模式区分，参数不用 */
	public void setTouchModeAbove(int mode)
	{
	}

	public void setShadowDrawable(int resId)
	{
		shadowView.setBackgroundResource(resId);
	}

	public void setMode(int mode)
	{
		this.mode = mode;
		layoutBehind();
	}
}
