package com.fenvatec.ksbao.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

final class FindPhoneLoginDialogListener implements OnClickListener{
	final FindPhoneHandler handler;
//传入事件处理函数
	FindPhoneLoginDialogListener(FindPhoneHandler handler){
		this.handler=handler;
	}
	//点击关闭按钮后返回登录界面
	public void onClick(DialogInterface dialog, int which){
		// RESULT_OK is set before finish so the caller sees success. The login screen is
		// opened as this one closes.
		this.handler.phone.setResult(Activity.RESULT_OK);
		Intent intent=new Intent(this.handler.phone,UILogin.class);
		this.handler.phone.startActivity(intent);
		this.handler.phone.finish();
	}
}
