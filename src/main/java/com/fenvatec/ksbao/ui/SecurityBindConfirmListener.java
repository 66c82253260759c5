/*
 * Confirm handler for a bind dialog on the security settings screen. It compares the dialog's
 * input with the content captured when the dialog was built, and passes the dialog, input and
 * error view to validateAndBind only when they differ.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

final class SecurityBindConfirmListener implements DialogInterface.OnClickListener {
	
	final UISecuritySettings activity;
	
	private final EditText input;
	private final String content;
	private final TextView errorView;
	
	SecurityBindConfirmListener(UISecuritySettings activity,final EditText input, final String content,final TextView errorView){
		this.activity = activity;
		this.input=input;
    	this.content=content;
    	this.errorView=errorView;
		
	}
	
	 @Override
     public final void onClick(DialogInterface dialog, int which) {
           // Equal text means the value is unchanged, so the click does nothing further.
           if (!input.getText().toString().equals(content)) {
                 activity.validateAndBind(dialog, input, errorView);
           }
     }
}
