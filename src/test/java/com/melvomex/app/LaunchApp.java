/*
 * Follows the app's start-up chain from the launcher intent. Each activity is built, given time
 * for background replies, and its class name and visible texts are printed. The chain continues
 * only while an activity finishes and starts another one.
 */
package com.melvomex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Not a test: the README's start command. Opens the launcher activity from its launch intent,
 * follows the activities it hands on to, and prints what each screen shows.
 */
public class LaunchApp extends AppTestCase {

	@Test
	@SuppressWarnings("unchecked")
	public void launch() throws Exception {
		Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		while (intent != null) {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			// Idles the looper, sleeps one second for replies on other threads, then idles again
			// so their callbacks reach the screen.
			waitFor(() -> true);
			Thread.sleep(1000);
			waitFor(() -> true);
			System.out.println("== " + type.getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
			System.out.println(texts(activity.getWindow().getDecorView()));
			intent = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
		}
	}
}
