/*
 * Click handler on the main screen that starts the WordMemory activity through an explicit Intent
 * built with MainActivity as the context.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.content.Intent;
import android.view.View;

final class MainWordMemoryListener implements View.OnClickListener
{
	final MainActivity mainActivity;

	MainWordMemoryListener(MainActivity theActivity)
	{
		mainActivity = theActivity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(this.mainActivity, WordMemory.class);
		this.mainActivity.startActivity(intent);
	}
}
