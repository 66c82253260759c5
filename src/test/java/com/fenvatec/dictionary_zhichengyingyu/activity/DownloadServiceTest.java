package com.fenvatec.dictionary_zhichengyingyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.IBinder;

import com.fenvatec.dictionary_zhichengyingyu.service.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The dictionary home binds its DownloadService; the update dialog's 确定 starts a download through the binder. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

	@Test
	public void homeBindsServiceAndUpdateDialogStartsDownload() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
		IBinder binder = service.onBind(null);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), binder);
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
		MainActivity main = c.get();
		ShadowLooper.idleMainLooper();
		assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
		assertSame(binder, main.database);

		// 已有新版本 → 确定: the binder's download runs; no update URL is ever set, so it reports the failed connection
		main.mainHandler.sendEmptyMessage(0);
		ShadowLooper.idleMainLooper();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertEquals("服务器连接失败，请稍后再试！", ShadowToast.getTextOfLatestToast());
		NotificationManager nm = (NotificationManager) app.getSystemService(NotificationManager.class);
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

		c.destroy();
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
	}
}
