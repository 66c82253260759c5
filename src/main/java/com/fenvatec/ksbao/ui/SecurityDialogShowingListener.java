/*
 * Dialog button handler that, on click, uses reflection to set the mShowing field declared in the
 * dialog's superclass to true.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class SecurityDialogShowingListener implements DialogInterface.OnClickListener {
	
	final UISecuritySettings activity;
	
	SecurityDialogShowingListener(UISecuritySettings activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try { 
			  Field field = dialog.getClass().getSuperclass().getDeclaredField( 
			    "mShowing" ); 
			  field.setAccessible(true);
			  field.set(dialog, true);
			 } catch (Exception e) {
			  e.printStackTrace();
			 }  

	}

}
