/*
 * Shared helpers for the Robolectric tests: launching the entry screen, finding the server port,
 * and draining or polling the main looper. The start test serves the folder named by the
 * wallpapers system property and prints the screen's title and wallpaper count.
 */
package com.ralsara.lollipopwallpapers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import server.wallpaper_server;

// The README's start: the launcher activity, against stubs/server serving the folder -Dwallpapers.
@RunWith(RobolectricTestRunner.class)
public class start_app {

	/**
	 * Resolves the launch intent the way a home screen would and checks that it names small_list.
	 * It then drives that activity through create, start, resume and visible via setup.
	 */
	static ActivityController<small_list> launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(small_list.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(small_list.class, intent).setup();
	}

	static int port() {
		// The port comes from the app's url string, so the server binds where the app will
		// connect; Uri.getPort gives -1 if the URL names no port.
		return Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.url)).getPort();
	}

	static void idle() {
		// Runs every task already posted to the main looper, including results posted by
		// background threads.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// lets the app's own threads work, and runs what they post to the main thread, until done
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls up to 200 times at 50 ms, about 10 seconds, before the final assertion fails.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void start() throws Exception {
		wallpaper_server.start(new File(System.getProperty("wallpapers")), port());
		small_list activity = launch().get();
		waitFor(() -> activity.g1 != null);
		System.out.println("small_list: " + activity.tv_title.getText() + ", " + activity.g1.getCount() + " wallpapers");
		// Cancels the ad timer so that no task runs after the test ends.
		activity.timer.cancel();
	}
}
