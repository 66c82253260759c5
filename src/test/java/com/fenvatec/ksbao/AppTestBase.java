package com.fenvatec.ksbao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Stack;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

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
		server = StubServer.start();
		server.reset();
	}

	@After
	public void finishActivities() throws Exception {
		Stack activities = (Stack) getStatic(ActivityStack.class, "activities");
		for (Object a : activities.toArray()) {
			((Activity) a).finish();
		}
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

	/** Lets the main looper run for the given time, and waits for HTTP replies in between. */
	protected static void idle(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
		ShadowLooper.idleMainLooper();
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
