/*
 * Click handler for the main search box. Input that is empty after AppUtils.stripSpaces clears the
 * box and shows a prompt toast. Otherwise the unstripped text goes to SearchWord as the keyWord
 * extra, and the box is cleared before that activity starts.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.content.Intent;
import android.view.View;

import com.fenvatec.dictionary_zhichengyingyu.util.AppUtils;

final class MainSearchListener implements View.OnClickListener
{
	final MainActivity mainActivity;

	MainSearchListener(MainActivity theActivity)
	{
		mainActivity = theActivity;
	}

	public final void onClick(View view)
	{
		if(AppUtils.stripSpaces(mainActivity.searchBox.getText().toString()).equalsIgnoreCase(""))
		{
			mainActivity.searchBox.setText("");
			AppUtils.showToast(mainActivity, "请输入关键字");
		} else
		{
			Intent intent = new Intent(mainActivity, SearchWord.class);
			intent.putExtra("keyWord", mainActivity.searchBox.getText().toString());
			mainActivity.searchBox.setText("");
			mainActivity.startActivity(intent);
		}
	}
}
