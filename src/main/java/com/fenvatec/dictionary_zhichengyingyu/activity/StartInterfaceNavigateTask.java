/*
 * Runnable that calls loadData on StartInterface.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

final class StartInterfaceNavigateTask implements Runnable {
	final StartInterface owner;

	StartInterfaceNavigateTask(StartInterface startinterface)
	{
		owner = startinterface;
	}

	@Override
	public final void run()
	{
		owner.loadData();
	}
}
