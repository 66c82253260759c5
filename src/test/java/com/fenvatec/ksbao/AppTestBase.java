package com.fenvatec.ksbao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Stack;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Shared set-up of the app's tests: the stub server on 127.0.0.1, the app's singletons reset
 * between tests (Robolectric keeps static fields from one test to the next), and small helpers
 * to follow the screens the app opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		resetStatic(ConfigStore.class, "instance", null);
		resetStatic(ActivityStack.class, "activities", new Stack());
		resetStatic(com.fenvatec.ksbao.common.AppDatabaseHelper.class, "instance", null);
		freshExecutor();
		server = StubServer.start();
		server.reset();
		device();
	}

	/**
	 * The device as a phone has it: an SD card with free space, and the running task's top activity
	 * (DialogHelper.isTopActivity asks the ActivityManager, which Robolectric leaves empty).
	 */
	private void device() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		final ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
		app().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityResumed(Activity a) {
				ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
				task.topActivity = a.getComponentName();
				shadowOf(am).setTasks(Collections.singletonList(task));
			}

			@Override
			public void onActivityCreated(Activity a, Bundle b) {
			}

			@Override
			public void onActivityStarted(Activity a) {
			}

			@Override
			public void onActivityPaused(Activity a) {
			}

			@Override
			public void onActivityStopped(Activity a) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity a, Bundle b) {
			}

			@Override
			public void onActivityDestroyed(Activity a) {
			}
		});
	}

	@After
	public void finishActivities() throws Exception {
		Stack activities = (Stack) getStatic(ActivityStack.class, "activities");
		for (Object a : activities.toArray()) {
			((Activity) a).finish();
		}
	}

	/**
	 * The app's one background thread is a static final executor: a task left running by an
	 * earlier test must not hold up this test's tasks, so each test gets a new executor.
	 */
	private static void freshExecutor() throws Exception {
		Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		unsafeField.setAccessible(true);
		sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
		Field executor = com.fenvatec.ksbao.util.BackgroundExecutor.class.getDeclaredField("EXECUTOR");
		unsafe.putObject(unsafe.staticFieldBase(executor), unsafe.staticFieldOffset(executor),
				java.util.concurrent.Executors.newSingleThreadExecutor());
	}

	protected static void resetStatic(Class<?> type, String name, Object value) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	protected static Object getStatic(Class<?> type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	protected AppContext app() {
		return (AppContext) RuntimeEnvironment.getApplication();
	}

	/**
	 * Lets the main looper run for the given time, and waits for HTTP replies in between. Each
	 * round moves the clock by 1 ms, so a pending frame runs and lifts its traversal barrier;
	 * replies posted behind that barrier would otherwise never be handled.
	 */
	protected static void idle(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
		ShadowLooper.idleMainLooper();
	}

	/** Idles the main looper until done holds or the time is up (HTTP replies arrive meanwhile), then asserts done. */
	protected static void waitFor(BooleanSupplier done, long millis) throws Exception {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end && !done.getAsBoolean();) {
			ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
		ShadowLooper.idleMainLooper();
		assertTrue("last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
	}

	/** Advances the app's clock (animations, timers, delayed messages). */
	protected static void advance(long millis) {
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/** The next activity the given one started, created and resumed as Android would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		if (next == null) {
			throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
		}
		if (!next.getComponent().getClassName().equals(expected.getName())) {
			throw new AssertionError("started " + next.getComponent().getClassName() + ", expected " + expected.getName());
		}
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent);
		return c.setup().get();
	}

	protected static Duration seconds(long s) {
		return Duration.ofSeconds(s);
	}
}
