/*
 * Dialog button handler that cancels the dialog it is attached to; the click does nothing else.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class ActivationCancelListener2 implements
		DialogInterface.OnClickListener {

	private final UIActivation activity;

	ActivationCancelListener2(UIActivation activation) {
		this.activity = activation;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
