package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.content.DialogInterface;

final class MainUpdateDialogListener implements DialogInterface.OnClickListener
{
	final MainUpdateHandler updateHandler;


	MainUpdateDialogListener(MainUpdateHandler updatehandler)
	{
		updateHandler = updatehandler;
	}

	/**
	 * Starts the download through mainActivity.downloadBinder, which is set only after the service
	 * connects.
	 */
	public final void onClick(DialogInterface dialog, int which)
	{
		updateHandler.mainActivity.downloadBinder.startDownload();
	}
}
