/*
 * Button handler for a dialog on the activation screen: pressing the button cancels the dialog,
 * which also runs any cancel listener the dialog has.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class ActivationCancelListener4 implements DialogInterface.OnClickListener {
	
	final UIActivation activation;
	
	ActivationCancelListener4(UIActivation activation){
		this.activation = activation;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
