/*
 * List-activity base that caches the application context as AppContext and keeps each instance
 * registered in ActivityStack from onCreate until onDestroy.
 */
package com.fenvatec.ksbao.ui.extend;

import android.app.ListActivity;
import android.os.Bundle;

import com.fenvatec.ksbao.ActivityStack;
import com.fenvatec.ksbao.AppContext;

/**
 * ListActivity基类
 * 
 */
public class BaseListActivity extends ListActivity
{
	protected AppContext appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The cast requires the application class to be AppContext.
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
}
