/*
 * After confirmation, clears the app cache and deletes the file named by the profile's icon value,
 * which is read after the cache is cleared. It then shows a success toast and opens the update
 * screen.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.util.FileUtils;

//确认清除题库后删除数据并转到更新界面
final class SoftwareClearConfirmListener implements
		DialogInterface.OnClickListener {
	
	final SoftwareClearClickListener parent;
	
	SoftwareClearConfirmListener(SoftwareClearClickListener parent){
		this.parent = parent;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		UISoftwareSetup.appContextOf(parent.activity).clearCache();
		FileUtils.deleteFile(UISoftwareSetup.appContextOf(parent.activity).getSession().getProfile().getIcon());
		DialogHelper.showToast(UISoftwareSetup.appContextOf(parent.activity), "清除成功");
		Intent intent = new Intent(parent.activity, UIUpdate.class);
		parent.activity.startActivity(intent);
		// Finishing the setup screen removes it from the back stack, so back from the update
		// screen does not return here.
		parent.activity.finish();
	}

}
