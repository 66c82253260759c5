package com.fenvatec.ksbao;

/**
 * The app's Application class for the tests. Robolectric calls onTerminate after every test, and
 * AppContext.release would then shut down the app's static background executor for the tests
 * that follow in the same JVM; a real process never gets onTerminate, so nothing is released here.
 */
public class TestAppContext extends AppContext {

	@Override
	public void onTerminate() {
	}
}
