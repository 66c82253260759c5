/*
 * Click handler on the main screen that starts the HighFrequencyWord activity through an explicit
 * Intent built with MainActivity as the context.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.content.Intent;
import android.view.View;

final class MainHighFrequencyWordListener implements View.OnClickListener
{
	final MainActivity mainActivity;

	MainHighFrequencyWordListener(MainActivity theActivity)
	{
		mainActivity = theActivity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(this.mainActivity, HighFrequencyWord.class);
		this.mainActivity.startActivity(intent);
	}
}
