/*
 * Dialog button callback that runs the activation screen's recharge step, then cancels the clicked
 * dialog.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class ActivationCancelListener implements DialogInterface.OnClickListener {
    final UIActivation activation;

    ActivationCancelListener(UIActivation activation) {
        this.activation = activation;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UIActivation.recharge(activation);
        dialog.cancel();
    }

}
