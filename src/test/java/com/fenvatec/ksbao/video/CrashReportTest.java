/*
 * Checks the crash path end to end. An exception thrown on a plain thread must bring up the error
 * dialog, and that dialog's positive button must post the log to LogApi, empty the cache file and
 * ask for exit. ExitRecorder takes the place of ActivityStack.exitApp and only counts calls. The
 * test polls with Thread.sleep because the report runs on other threads.
 */
package com.fenvatec.ksbao.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.fenvatec.ksbao.ActivityStack;
import com.fenvatec.ksbao.AppTestBase;
import com.fenvatec.ksbao.model.CatalogEntry;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.ui.UISoftwareSetup;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.LogApi;

/**
 * The crash report. ActivityStack.exitApp ends the process (Process.killProcess, then System.exit, which
 * would end the test JVM): the shadow below only records that the exit was asked for.
 */
@Config(shadows = CrashReportTest.ExitRecorder.class)
public class CrashReportTest extends AppTestBase {

	@Implements(ActivityStack.class)
	public static class ExitRecorder {
		/**
		 * volatile because the report thread writes it while the test thread reads it; reset to 0
		 * just before the crash.
		 */
		static volatile int exits;

		@Implementation
		protected static void exitApp(Context context) {
			exits++;
			// When called off the main looper, the calling thread's looper is quit so that thread
			// can end.
			if (Looper.myLooper() != Looper.getMainLooper())
				Looper.myLooper().quit(); // the report thread's loop ends with the process
		}
	}

	@Test
	public void uncaughtExceptionShowsErrorDialogAndSubmitPostsTheLogThenExits() throws Exception {
		// The profile code and user name set here are what the log must carry as AppEName and
		// UserName.
		CatalogEntry subject = new CatalogEntry();
		subject.setCode("ZCYY_ZHB");
		app().getSession().setProfile(subject);
		Subject user = new Subject();
		user.setName("alice");
		app().getSession().setUser(user);
		launch(UISoftwareSetup.class, new Intent(app(), UISoftwareSetup.class));
		File cached = new File(app().getCacheDir(), "cached");
		assertTrue(cached.createNewFile());
		ExitRecorder.exits = 0;

		// The thread has no handler of its own, so the exception goes to the default
		// uncaught-exception handler.
		Thread crash = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		crash.start();
		crash.join();
		AlertDialog error = null;
		// Waits up to 200 × 20 ms = 4 s for the dialog to appear.
		for (int i = 0; i < 200 && (error = ShadowAlertDialog.getLatestAlertDialog()) == null; i++)
			Thread.sleep(20);
		error.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 提交报告
		LogApi logs = server.api(LogApi.class);
		// Waits up to 250 × 20 ms = 5 s for exitApp; exactly one call is expected.
		for (int i = 0; i < 250 && ExitRecorder.exits == 0; i++)
			Thread.sleep(20);
		assertEquals(1, ExitRecorder.exits);
		JSONObject log = logs.logs.get(0);
		assertEquals("alice", log.getString("UserName"));
		assertEquals("ZCYY_ZHB", log.getString("AppEName"));
		assertTrue(log.getString("Content").startsWith("java.lang.IllegalStateException: boom"));
		assertFalse(cached.exists());
	}
}
