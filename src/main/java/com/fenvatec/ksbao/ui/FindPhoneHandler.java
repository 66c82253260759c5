/*
 * Handles the reply to a phone password change. What 1 shows a dialog whose close button leads
 * back to login. -4 lets the AppException in obj show itself. An obj equal to the wrong-code text
 * clears the SMS field and shows a toast. Any other obj is shown as a String toast.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.common.DialogHelper;

//提交修改手机密码的处理函数
final class FindPhoneHandler extends Handler{

	final UIFindPhone phone;
//传入提交修改手机密码的处理函数
	FindPhoneHandler(UIFindPhone phone) {
		this.phone = phone;
	}

    public final void handleMessage(Message message) {
		 if(message.what==1){
				 AlertDialog.Builder builder = new AlertDialog.Builder(this.phone);
				 builder.setTitle("考试宝典提示您");
				 builder.setMessage("修改成功");

			 	builder.setPositiveButton("关闭",new  FindPhoneLoginDialogListener(this));
			builder.show();	

			 }
		else if (message.what == -4)
			  {
				 
           ((AppException)message.obj).showError(this.phone.getApplicationContext());
        
	} else if((message.obj).equals("验证码错误")){
		this.phone.smsInput.setText("");	
		DialogHelper.showToast(this.phone.getApplicationContext(),"短信验证码输入错误");
	
	} else {
           
    	
        DialogHelper.showToast(this.phone.getApplicationContext(), (String)message.obj);
	}
  }
}
