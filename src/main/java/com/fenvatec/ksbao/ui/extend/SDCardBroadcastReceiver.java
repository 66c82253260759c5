/*
 * Reopens the exam database when external storage reports it has been mounted; every action
 * received is logged, and all other actions, including unmount, are ignored.
 */
package com.fenvatec.ksbao.ui.extend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.request.ExamDatabase;

/**
 * 监听SD卡挂载广播
 * 
 */
public class SDCardBroadcastReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.v(SDCardBroadcastReceiver.class.getName(), intent.getAction());
		// 不是sdcard卸载广播
		if (!intent.getAction().equalsIgnoreCase(Intent.ACTION_MEDIA_UNMOUNTED))
		{
			// 如果sdcard挂载广播
			if (intent.getAction().equalsIgnoreCase(Intent.ACTION_MEDIA_MOUNTED))
			{
				AppContext app = AppContext.getInstance();
				if (app != null)
				{
					// Both null checks let a mount broadcast arrive before the application or its
					// database component exists without failing.
					ExamDatabase examDatabase = (ExamDatabase) app.getComponent(ExamDatabase.class);
					if (examDatabase != null)
					{
						examDatabase.openDatabase();
					}
				}
			}
		}
	}
}
