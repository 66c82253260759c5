/*
 * Base activity group that adds the same custom title bar as BaseActivity whenever content is set,
 * and registers each instance in ActivityStack. setContentView requests the title feature before
 * the content goes in, then setupTitleBar wires the views. Tapping the title text toasts it, the
 * left button finishes, and the right button closes through closeActivity. Unlike BaseActivity,
 * the bar text is not filled from the current title until setTitle is called. setTitle needs the
 * bar to exist.
 */
package com.fenvatec.ksbao.ui.extend;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fenvatec.ksbao.ActivityStack;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.zhichengyingyusan.R;

/**
 * 扩展ActivityGroup的功能
 * 
 */
public class BaseActivityGroup extends ActivityGroup
{
	protected AppContext appContext;

	protected TextView titleView;

	protected Button rightButton;

	protected Button leftButton;

	/**
	 * Must be set before setContentView; when false the title feature is never requested and
	 * titleView stays null.
	 */
	protected boolean customTitleEnabled = true;

	private void enableCustomTitle()
	{
		if (this.customTitleEnabled)
		{
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		}
	}

	private void setupTitleBar()
	{
		if (this.customTitleEnabled)
		{
			// The flag is checked inside this method itself, so setContentView can call it
			// unconditionally.
			this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.custom_title_and_button);

			this.titleView = (TextView) findViewById(R.id.custom_titile);
			this.titleView.setOnClickListener(new GroupTitleCopyListener(this));

			this.leftButton = (Button) findViewById(R.id.custom_title_left_btn);
			this.leftButton.setOnClickListener(new GroupFinishListener(this));

			this.rightButton = (Button) findViewById(R.id.custom_title_right_btn);
			this.rightButton = (Button) findViewById(R.id.custom_title_right_btn);
			this.rightButton.setVisibility(View.VISIBLE);
			this.rightButton.setText("");
			this.rightButton.setBackgroundResource(R.drawable.btn_bg_effect);
			this.rightButton.setPadding(24, 0, 24, 0);
			this.rightButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.test_return, 0, 0, 0);
			this.rightButton.setOnClickListener(new GroupCloseListener(this));
		}
	}

	public final void closeActivity()
	{
		finish();
	}

	/**
	 * 标题点击处理
	 */
	public final void onTitleCopy(View v)
	{
		// Relies on appContext, which is assigned in onCreate, so taps before onCreate has run
		// would pass null.
		DialogHelper.showToast(appContext, ((TextView) v).getText());
	}

	public final TextView getTitleView()
	{
		return titleView;
	}

	public final Button getRightButton()
	{
		return rightButton;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The cast requires the application class to be AppContext; the result is cached for
		// onTitleCopy.
		this.appContext = (AppContext) getApplicationContext();
		ActivityStack.getInstance();
		ActivityStack.addActivity(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		ActivityStack.getInstance();
		ActivityStack.removeActivity(this);
	}

	@Override
	public void setContentView(int layoutResID)
	{
		this.enableCustomTitle();
		super.setContentView(layoutResID);
		this.setupTitleBar();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params)
	{
		this.enableCustomTitle();
		super.setContentView(view, params);
		this.setupTitleBar();
	}

	@Override
	public void setTitle(int titleId)
	{
		super.setTitle(titleId);
		// titleView is assigned only by setupTitleBar, so this call must follow setContentView
		// with the custom title enabled.
		this.titleView.setText(titleId);
	}

	@Override
	public void setTitle(CharSequence title)
	{
		super.setTitle(title);
		this.titleView.setText(title);
	}
}
