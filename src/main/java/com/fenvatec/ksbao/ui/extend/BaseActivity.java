/*
 * Base activity that installs a custom title bar each time content is set, and registers every
 * instance in ActivityStack from onCreate until onDestroy. Both setContentView overloads request
 * the custom-title window feature before the content goes in, then fill the bar. The title text
 * shows the activity title and toasts it when tapped, the left button finishes, and the right
 * button calls onBackClick. setTitle writes both the window title and the bar text, so the bar
 * must exist first.
 */
package com.fenvatec.ksbao.ui.extend;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenvatec.ksbao.ActivityStack;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.zhichengyingyusan.R;

/**
 * 扩展Activity的功能
 * 
 */
public class BaseActivity extends Activity
{

	public static final String TAG = BaseActivity.class.getName();

	protected TextView titleView;

	protected Button leftButton;

	protected Button rightButton;

	/**
	 * Subclasses must change this before calling setContentView; when it is false no custom title
	 * is requested and titleView stays null.
	 */
	protected boolean customTitleEnabled = true;

	private void enableCustomTitle()
	{
		if (this.customTitleEnabled)
		{
			// Android accepts window feature requests only before content is added, which is why
			// setContentView calls this before its super call.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		}
	}

	private void initCustomTitle()
	{
		if (this.customTitleEnabled)
		{
			setupTitleBar();
		}
	}

	/**
	 * 消息处理
	 */
	public void onMessage(Message msg)
	{
		
	}

	/**
	 * 关闭activity
	 */
	public void onBackClick(View v)
	{
		// Default action of the right title button; subclasses override onBackClick to react
		// differently.
		finish();
	}

	/**
	 * 标题点击处理
	 */
	public final void onTitleCopy(View v)
	{
		// The cast assumes the listener sits on a TextView; the tapped text is shown as a toast.
		DialogHelper.showToast((AppContext) getApplicationContext(), ((TextView) v).getText());
	}

	/**
	 * 设置标题栏
	 */
	public void setupTitleBar()
	{
		// Fills the title area with the custom layout, which works only because enableCustomTitle
		// requested the feature earlier.
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_and_button);

		this.titleView = (TextView) findViewById(R.id.custom_titile);
		this.titleView.setText(this.getTitle());
		this.titleView.setOnClickListener(new TitleCopyListener(this));

		this.leftButton = (Button) findViewById(R.id.custom_title_left_btn);
		this.leftButton.setBackgroundResource(R.drawable.btn_bg_effect);
		this.leftButton.setOnClickListener(new FinishClickListener(this));

		this.rightButton = (Button) findViewById(R.id.custom_title_right_btn);
		this.rightButton.setVisibility(View.VISIBLE);
		this.rightButton.setText("");
		this.rightButton.setBackgroundResource(R.drawable.btn_bg_effect);
		// The button text is empty, so padding of 24 pixels on each side leaves room around the
		// return icon.
		this.rightButton.setPadding(24, 0, 24, 0);
		this.rightButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.test_return, 0, 0, 0);
		this.rightButton.setOnClickListener(new BackClickListener(this));
	}

	public final TextView getTitleView()
	{
		return titleView;
	}

	public final Button getLeftButton()
	{
		return leftButton;
	}

	public final Button getRightButton()
	{
		return rightButton;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		ActivityStack.getInstance();
		// Registration happens before super.onCreate; removal in onDestroy happens after
		// super.onDestroy.
		ActivityStack.addActivity(this);
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		ActivityStack.getInstance();
		ActivityStack.removeActivity(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		Log.i(TAG, "onSaveInstanceState");
	}

	@Override
	public void setContentView(int layoutResID)
	{
		this.enableCustomTitle();
		super.setContentView(layoutResID);
		this.initCustomTitle();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params)
	{
		this.enableCustomTitle();
		super.setContentView(view, params);
		this.initCustomTitle();
	}

	@Override
	public void setTitle(int titleId)
	{
		super.setTitle(titleId);
		// titleView is null until setupTitleBar has run, so setTitle needs setContentView with the
		// custom title enabled first.
		this.titleView.setText(titleId);
	}

	@Override
	public void setTitle(CharSequence title)
	{
		super.setTitle(title);
		this.titleView.setText(title);
	}
}
