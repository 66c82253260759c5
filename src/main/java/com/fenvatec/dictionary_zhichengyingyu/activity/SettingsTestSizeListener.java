/*
 * Maps the three size buttons to the values 0, 1 and 2. Each value is stored under the test-size
 * setting key and the same value is passed to checkSize.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

import com.fenvatec.dictionary_zhichengyingyu.util.AppUtils;
import com.fenvatec.ksbao.zhichengyingyusan.R;

final class SettingsTestSizeListener implements android.view.View.OnClickListener {
	final Settings owner;

	SettingsTestSizeListener(Settings settings)
	{
		owner = settings;
	}

	@Override
	public final void onClick(View view)
	{
		int id = view.getId();
		// Small, middle and big map to 0, 1 and 2; a click from any other view id stores nothing.
		if (id == R.id.settings_rbSmall)
		{
			AppUtils.putIntSetting(owner, owner.getString(R.string.sp_key_setting_test_size), 0);
			owner.checkSize(0);
		} else
		if (id == R.id.settings_rbMiddle)
		{
			AppUtils.putIntSetting(owner, owner.getString(R.string.sp_key_setting_test_size), 1);
			owner.checkSize(1);
		} else
		if (id == R.id.settings_rbBig)
		{
			AppUtils.putIntSetting(owner, owner.getString(R.string.sp_key_setting_test_size), 2);
			owner.checkSize(2);
		}
	}
}
