/*
 * Shows the text of the message extra with a confirm button. When the checkSDCard extra is true,
 * finish will not close the screen while no SD card is mounted and shows a toast instead.
 */
package com.fenvatec.ksbao.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.ConfigStore;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.zhichengyingyusan.R;

/**
 * 消息提示
 * 
 * 
 */
public class UIMessage extends BaseActivity {

	/* (non-Javadoc)
	 * @see com.fenvatec.ksbao.ui.extend.BaseActivity#finish()
	 */
	@Override
	public void finish() {
		if(this.getIntent().getBooleanExtra("checkSDCard", false)){
			if(!ConfigStore.isSdCardMounted()) { 
				DialogHelper.showToast((AppContext) getApplicationContext(), "您的SD卡已经移除，请插入SD卡后操作"); 
				// Returning without calling super.finish keeps the screen open until a card is
				// mounted.
				return;
			}else{
				super.finish();
			}
		}else{
			super.finish();
		}
	}

	/* (non-Javadoc)
	 * @see com.fenvatec.ksbao.ui.extend.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		customTitleEnabled = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_message);
	}

	/* (non-Javadoc)
	 * @see com.fenvatec.ksbao.ui.extend.BaseActivity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Done in onResume, so the text and the button listener are set again each time the screen
		// comes back to the front.
		TextView messageView = (TextView)findViewById(R.id.tv_msg);
		messageView.setText(this.getIntent().getStringExtra("message"));
		View OK = findViewById(R.id.btnSure);
		OK.setOnClickListener(new MessageCloseClickListener(this));
	}
}
