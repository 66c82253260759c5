/*
 * Starts the main activity through StartInterface.startMainActivity when a message's obj text
 * equals "time"; any other message is ignored.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.os.Handler;
import android.os.Message;

final class StartInterfaceHandler extends Handler {
	final StartInterface owner;

	StartInterfaceHandler(StartInterface startinterface)
	{
		owner = startinterface;
	}

	@Override
	public final void handleMessage(android.os.Message message)
	{
		if (message.obj.toString().equals("time"))
			StartInterface.startMainActivity(owner);
	}
}
