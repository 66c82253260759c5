package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.common.DialogHelper;

final class GenderHandler extends Handler {  
	
    final UIGender gender;
    
    GenderHandler(UIGender gender) {
        this.gender = gender;
}

   public final void handleMessage(Message message) {
	   // what 1 gives the stored user the name passed in as "username". -4 expects an AppException
	   // in obj. Other codes expect a String.
	   if (message.what == 1)
   {
     ((AppContext) this.gender.getApplicationContext()).getSession().getUser().setNickname(this.gender.username);
   }
   else if (message.what == -4)
   {
     ((AppException)message.obj).showError(this.gender.getApplicationContext());
   }    
   else
   {
     DialogHelper.showToast(this.gender.getApplicationContext(), (String)message.obj);
   }
 }
}
