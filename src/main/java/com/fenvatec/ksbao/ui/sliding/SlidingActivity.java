/*
 * Activity base that puts whatever content is set inside a SlidingMenu, so a menu view can sit
 * behind the content and be shown or hidden. Title bar setup and back clicks are routed through
 * methods that subclasses can override, and the back key first closes an open menu.
 */
package com.fenvatec.ksbao.ui.sliding;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenvatec.ksbao.ui.extend.BaseActivity;

/**
 * 带侧滑菜单的Activity：内容放在SlidingMenu中，菜单视图由setBehindContentView(View)设置
 */
public class SlidingActivity extends BaseActivity
{

	protected static final String TAG = SlidingActivity.class.getName();

	private SlidingMenu slidingMenu;

	@Override
	public void setContentView(int layoutResID)
	{
		// Both content setters end in the two-argument one, which creates a new SlidingMenu.
		// setBehindContentView and the menu calls require that to have run, because slidingMenu is
		// null until then.
		setContentView(getLayoutInflater().inflate(layoutResID, null),
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params)
	{
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setContent(view);
		super.setContentView(slidingMenu, params);
	}

	public void setBehindContentView(View view)
	{
		slidingMenu.setMenu(view);
	}

	public SlidingMenu getSlidingMenu()
	{
		return slidingMenu;
	}

	public void toggleMenu()
	{
		slidingMenu.showMenuState(!slidingMenu.isMenuShowing());
	}

	public void showContent()
	{
		slidingMenu.showMenuState(false);
	}

	/** 菜单设置完成后先显示内容 */
	public void showContentInitially()
	{
		slidingMenu.showMenuState(false);
	}

	/** 同getTitleView */
	public TextView getTitleTextView()
	{
		return getTitleView();
	}

	/** 同getRightButton */
	public Button getTitleRightButton()
	{
		return getRightButton();
	}

	/** 调用BaseActivity的setupTitleBar，子类可在此基础上调整标题栏 */
	public void initTitleBar()
	{
		super.setupTitleBar();
	}

	@Override
	public void setupTitleBar()
	{
		// The call goes through initTitleBar, which calls BaseActivity's version directly. An
		// override of initTitleBar can therefore run it and then adjust the bar without recursion.
		initTitleBar();
	}

	/** 标题右侧按钮 */
	public void onRightButtonClick(View v)
	{
		super.onBackClick(v);
	}

	@Override
	public void onBackClick(View v)
	{
		// Back clicks go to onRightButtonClick, whose default is BaseActivity's back handling, so
		// overriding it changes both.
		onRightButtonClick(v);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// 菜单打开时返回键只关闭菜单
		if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu != null && slidingMenu.isMenuShowing())
		{
			showContent();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
