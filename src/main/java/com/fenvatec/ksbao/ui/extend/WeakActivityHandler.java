/*
 * Handler that forwards each message to a BaseActivity's onMessage while holding it only weakly,
 * so a pending message does not keep a finished activity alive.
 */
package com.fenvatec.ksbao.ui.extend;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 持有Activity弱引用的Handler，消息交给Activity处理
 * 
 */
public final class WeakActivityHandler extends Handler
{
	private final WeakReference activityRef;

	public WeakActivityHandler(BaseActivity activity)
	{
		activityRef = new WeakReference(activity);
	}

	@Override
	public final void handleMessage(Message msg)
	{
		BaseActivity activity = (BaseActivity) activityRef.get();
		// Once the activity has been collected, the message is silently dropped.
		if (activity != null)
		{
			activity.onMessage(msg);
		}
	}
}
