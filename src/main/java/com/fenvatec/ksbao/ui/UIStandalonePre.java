/*
 * Screen that only shows the ui_standalone_pre layout on top of BaseActivity.
 */
package com.fenvatec.ksbao.ui;

import android.os.Bundle;

import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public class UIStandalonePre extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_standalone_pre);
	}

}
