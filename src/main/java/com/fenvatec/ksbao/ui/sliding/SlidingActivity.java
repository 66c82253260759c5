package com.fenvatec.ksbao.ui.sliding;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenvatec.ksbao.ui.extend.BaseActivity;

/**
 * 带侧滑菜单的Activity：内容放在SlidingMenu中，菜单视图由b(View)设置
 */
public class SlidingActivity extends BaseActivity
{

	protected static final String e = SlidingActivity.class.getName();

	private SlidingMenu slidingMenu;

	@Override
	public void setContentView(int layoutResID)
	{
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

	/** setBehindContentView */
	public void b(View view)
	{
		slidingMenu.setMenu(view);
	}

	/** getSlidingMenu */
	public SlidingMenu m()
	{
		return slidingMenu;
	}

	/** toggle */
	public void n()
	{
		slidingMenu.showMenuState(!slidingMenu.h());
	}

	/** showContent */
	public void o()
	{
		slidingMenu.showMenuState(false);
	}

	/** 菜单设置完成后先显示内容 */
	public void p()
	{
		slidingMenu.showMenuState(false);
	}

	/** getTitleView */
	public TextView j()
	{
		return getTitleView();
	}

	/** getRightButton */
	public Button l()
	{
		return getRightButton();
	}

	/** setupTitleBar */
	public void e()
	{
		super.setupTitleBar();
	}

	@Override
	public void setupTitleBar()
	{
		e();
	}

	/** 标题右侧按钮 */
	public void a(View v)
	{
		super.onBackClick(v);
	}

	@Override
	public void onBackClick(View v)
	{
		a(v);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// 菜单打开时返回键只关闭菜单
		if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu != null && slidingMenu.h())
		{
			o();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
