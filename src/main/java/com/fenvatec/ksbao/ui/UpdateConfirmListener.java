/*
 * Runs when an update is confirmed. It toasts how many questions the update holds, then starts the
 * download at once on network type 1 or when the gprs_on setting is "true". Otherwise it closes
 * this dialog and shows the Wi-Fi warning.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.Section;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final UIUpdate update;
    private final Section updateList;

    UpdateConfirmListener(UIUpdate update, Section updateList) {
        this.update = update;
        this.updateList = updateList;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The count is the size of the section's question list, so 7 questions toast as 7 followed
        // by the update text.
        DialogHelper.showToast(this.update.getAppContext(), String.valueOf(this.updateList.getQuestions().size()) + "个更新");
        if (this.update.getAppContext().getNetworkType() == 1) {
            this.update.startDownload(this.updateList);
            return;
        }
        // Any network type other than 1 downloads only if gprs_on equals true ignoring case; a
        // missing setting (null) counts as off.
        String gprsOn = this.update.getAppContext().getConfig("gprs_on");
        if (gprsOn != null && gprsOn.equalsIgnoreCase("true")) {
            this.update.startDownload(this.updateList);
            return;
        }
        dialog.dismiss();
        this.update.showWifiWarning(this.updateList);
    }
}
