/*
 * After the wait, sends StartInterface's handler a message with arg1 1 and obj "time", which is
 * the value StartInterfaceHandler matches before starting the main activity.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.os.Message;

final class StartInterfaceDelayTask implements Runnable {
	final StartInterface owner;

	StartInterfaceDelayTask(StartInterface startinterface)
	{
		owner = startinterface;
	}

	@Override
	public final void run()
	{
		long start = System.currentTimeMillis();
		// busy-wait for two seconds before signalling the handler
		while (System.currentTimeMillis() - start < 2000L)
		{
		}
		android.os.Message message = owner.handler.obtainMessage(1, 1, 1, "time");
		owner.handler.sendMessage(message);
	}
}
