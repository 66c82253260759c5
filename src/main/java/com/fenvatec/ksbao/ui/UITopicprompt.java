/*
 * Shows a semi-transparent prompt with a question range and text taken from the intent, then
 * closes itself five seconds later or as soon as the user touches it. A night background is used
 * when the "night_mode" config is "true", ignoring case.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.util.TimerTaskManager;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public class UITopicprompt extends BaseActivity {

	private TextView numberView;
	private TextView contentView;

	private View layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		customTitleEnabled = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_topic_prompt);
		layout = (LinearLayout) findViewById(R.id.layout);
		// Alpha 220 of 255 keeps the prompt slightly see-through.
		layout.getBackground().setAlpha(220);
		numberView = (TextView) findViewById(R.id.textView1);
		contentView = (TextView) findViewById(R.id.textView2);
		Intent intent = getIntent();
		String content = intent.getStringExtra("content");
		int many = intent.getIntExtra("many", 0);
		int sum = intent.getIntExtra("sum", 0);
		// "many" is the count before this group and "sum" its size, e.g. many 10 and sum 5 give
		// "（11-15）题"; both default to 0.
		numberView.setText("（" + String.valueOf(many + 1) + "-"
				+ String.valueOf(sum + many) + "）题");
		contentView.setText(content);
		// 更换为夜间模式
		AppContext ac = (AppContext) this
				.getApplicationContext();
		String night = ac.getConfig("night_mode");
		// A missing config value counts as day mode.
		boolean isNight = night == null ? false : night
				.equalsIgnoreCase("true");
		if (isNight) {
			layout.setBackgroundResource(R.drawable.topcpmint_night);
		}
		// PromptFinishRunnable receives this activity and is run once by TimerTaskManager after
		// 5000 ms.
		hideTask = new PromptFinishRunnable(this);
		TimerTaskManager.scheduleOnce(hideTask, 5000L);// 5秒后关闭
	}

	Runnable hideTask;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch-down closes the prompt early.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			finish();
		return super.onTouchEvent(event);
	}

}
