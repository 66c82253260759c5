/*
 * Handles OK on the missing-SD-card prompt. It checks the mount state again when clicked, shows a
 * toast if the card is still absent, and closes the dialog either way.
 */
package com.fenvatec.ksbao.common;

import android.content.Context;
import android.content.DialogInterface;

import com.fenvatec.ksbao.ConfigStore;

final class SdCardRemovedListener implements
		DialogInterface.OnClickListener {
	private final Context context;
	SdCardRemovedListener(Context context) {
		this.context = context;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Checked at click time, so a card inserted while the prompt was open produces no toast.
		if (!ConfigStore.isSdCardMounted()) {
			DialogHelper.showToast(context, "您的SD卡已经移除，请插入SD卡后操作");
		}
		dialog.dismiss();
	}
}
