/*
 * Dialog button handler that closes the dialog and then passes the dialog's EditText to a View
 * click listener, which reads the entered text from the view it receives.
 */
package com.fenvatec.ksbao.common;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    private final View.OnClickListener listener;
    private final EditText editText;

    ConfirmClickListener(View.OnClickListener listener, EditText editText) {
        this.listener = listener;
        this.editText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.onClick(editText);
    }
}
