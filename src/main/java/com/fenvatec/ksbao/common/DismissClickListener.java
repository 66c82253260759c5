/*
 * Dialog button handler that only dismisses the dialog, as used for the cancel button.
 */
package com.fenvatec.ksbao.common;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
