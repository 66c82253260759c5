package com.fenvatec.ksbao.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class FindPasswordSubmitListener implements OnClickListener{
	
	final UIFindPassword password;

FindPasswordSubmitListener (UIFindPassword password){
    this.password=password;
}

       /**
        * Checks run in order: empty account, empty captcha, email, then phone. Only the first
        * match is acted on.
        */
       public final void onClick(View v){
	 
     StringBuilder builder = new  
     StringBuilder(password.accountInput.getText().toString());  
    
	 // Both builders hold the same text, so this is a plain empty-account test.
	 if (new StringBuilder(String.valueOf(builder)).toString().equals(""))
		 {             
			UIFindPassword.highlightField(this.password.accountInput);
		 this.password.showMessage("请输入邮箱或者手机号");

      }
		else if (password.captchaInput.getText().toString().equalsIgnoreCase(""))
		{
			UIFindPassword.highlightField(this.password.captchaInput);
		this.password .showMessage("请输入验证码");

	  }
		else if (UIFindPassword.isEmail(this.password.accountInput.getText().toString()))
		{
			 
			// FindPasswordResultHandler picks the email reset only when its label equals this
			// exact string.
			UIFindPassword.verifyByType(password, "邮箱地址");
	   }
		else if (UIFindPassword.isPhoneNumber(this.password.accountInput.getText().toString()))
		{
			UIFindPassword.verifyByType(password, "手机号码");
		      
		}
		else
		{
			UIFindPassword.highlightField(this.password.accountInput);
		    this.password.showMessage("请输入正确的邮箱地址或手机号码");

		
		}
       
       }
    
   }
