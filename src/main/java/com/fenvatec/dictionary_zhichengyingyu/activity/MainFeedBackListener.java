/*
 * Click handler on the main screen that starts the FeedBack activity through an explicit Intent
 * built with MainActivity as the context.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.content.Intent;
import android.view.View;

final class MainFeedBackListener implements View.OnClickListener
{
	final MainActivity mainActivity;

	MainFeedBackListener(MainActivity theActivity)
	{
		mainActivity = theActivity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(this.mainActivity, FeedBack.class);
		this.mainActivity.startActivity(intent);
	}
}
