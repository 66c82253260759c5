package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fenvatec.dictionary_zhichengyingyu.service.DownloadBinder;

final class MainServiceConnection implements ServiceConnection
{
	final MainActivity mainActivity;

	MainServiceConnection(MainActivity theActivity)
	{
		mainActivity = theActivity;
	}

	/**
	 * Stores the binder in mainActivity.downloadBinder as a DownloadBinder. The cast throws if the
	 * service returns a different binder type.
	 */
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		this.mainActivity.downloadBinder = (DownloadBinder) binder;
	}

	/**
	 * Disconnecting leaves the previous binder reference in place.
	 */
	public final void onServiceDisconnected(ComponentName name) {
	}
}
