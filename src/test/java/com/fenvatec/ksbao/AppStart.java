package com.fenvatec.ksbao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn test -Dtest=AppStart): the stub server runs, the app is opened
 * from its launcher entry as a user opens it, the splash runs, and the screens it opens are
 * followed; the screen that shows last is reported and saved as target/screens/&lt;name&gt;.png.
 * Not part of the test suite (its name does not end in Test).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		System.out.println("[start] launcher: " + launch.getComponent().getClassName());
		Activity shown = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		File dir = new File("target/screens");
		dir.mkdirs();
		for (int hop = 0; hop < 5; hop++) {
			advance(2500);
			idle(1500);
			Intent next = shadowOf(shown).getNextStartedActivity();
			if (next == null) {
				break;
			}
			System.out.println("[start] " + shown.getClass().getSimpleName() + " opens " + next.getComponent().getShortClassName());
			save(shown, new File(dir, hop + "-" + shown.getClass().getSimpleName() + ".png"));
			shown = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
		idle(1500);
		File png = new File(dir, shown.getClass().getSimpleName() + ".png");
		save(shown, png);
		System.out.println("[start] the screen that shows: " + shown.getClass().getName() + " (" + png.getPath() + ")");
	}

	private static void save(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
