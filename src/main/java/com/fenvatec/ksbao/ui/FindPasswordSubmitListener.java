/*
 * Checks the find-password form on click before any request is sent. An empty account, then an
 * empty captcha, is rejected with focus and an alert. A valid email or phone number calls
 * sendPhoneCode with a label naming its kind. Anything else is rejected as malformed.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class FindPasswordSubmitListener implements OnClickListener{
	
	final UIFindPassword password;

FindPasswordSubmitListener (UIFindPassword password){
    this.password=password;
}

       public final void onClick(View v){
	 
     StringBuilder builder = new  
     StringBuilder(password.contentInput.getText().toString());  
    
	 // The StringBuilder copies leave the text unchanged, so this is a plain empty-text test.
	 if (new StringBuilder(String.valueOf(builder)).toString().equals(""))
		 {             
			UIFindPassword.focusInput(this.password.contentInput);
		 this.password.showAlert("请输入邮箱或者手机号");

      }
		else if (password.verificationInput.getText().toString().equalsIgnoreCase(""))
		{
			UIFindPassword.focusInput(this.password.verificationInput);
		this.password .showAlert("请输入验证码");

	  }
		else if (UIFindPassword.isValidEmail(this.password.contentInput.getText().toString()))
		{
			 
			UIFindPassword.sendPhoneCode(password, "邮箱地址");
	   }
		else if (UIFindPassword.isValidPhone(this.password.contentInput.getText().toString()))
		{
			UIFindPassword.sendPhoneCode(password, "手机号码");
		      
		}
		else
		{
			UIFindPassword.focusInput(this.password.contentInput);
		    this.password.showAlert("请输入正确的邮箱地址或手机号码");

		
		}
       
       }
    
   }
