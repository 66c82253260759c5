/*
 * Shows the items of the session profile as a notice list with a confirm button, and takes every
 * touch that reaches the activity itself. onCreate reads the profile from the application's
 * session and gives its item list to NoticeAdapter2. It wires the button to NoticeCloseListener,
 * which receives this activity. hidePrompt and showPrompt only switch the visibility of the
 * container layout, so they rely on onCreate having looked it up first.
 */
package com.fenvatec.ksbao.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.model.CatalogEntry;
import com.fenvatec.ksbao.ui.adapter.NoticeAdapter2;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public class UINoticePemt extends BaseActivity
{
	private LinearLayout promptLayout;
	private ListView noticeList;
	private Button confirmButton;
	
	public final void hidePrompt()
	{
		promptLayout.setVisibility(View.GONE);
	}
	
	public final void showPrompt()
	{
		promptLayout.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Assigned before super.onCreate, so the flag is already set when the base activity's own
		// creation code runs.
		customTitleEnabled = false;
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ui_notice_prompt);
		
		promptLayout = (LinearLayout)findViewById(R.id.layout);
		noticeList = (ListView)findViewById(R.id.listView1);
		confirmButton = (Button)findViewById(R.id.button1);
		CatalogEntry profile = ((AppContext)getApplicationContext()).getSession().getProfile();
		NoticeAdapter2 adapter = new NoticeAdapter2(this, profile.getItems());
		noticeList.setAdapter(adapter);
		noticeList.setDivider(null);
	
		confirmButton.setOnClickListener(new NoticeCloseListener(this));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Consume every touch so it does not reach the views below the prompt
		event.getAction();
		return true;
	}
}
