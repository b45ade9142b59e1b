/*
 * Robolectric tests of the launcher screen, small_list, against a wallpaper server on loopback.
 * They cover the layout, the count fetch with its loading dialog, grid cells with their images and
 * progress bars, the full-size screen a tap opens, the no-connection alert and the ad timer.
 */
package com.ralsara.lollipopwallpapers;

import static com.ralsara.lollipopwallpapers.start_app.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.*;

import server.wallpaper_server;

@RunWith(RobolectricTestRunner.class)
public class small_listTest {
	/**
	 * The server is started once and shared by every test, since binding the same port a second
	 * time would fail.
	 */
	static boolean serving;
	PausedExecutorService executor = new PausedExecutorService();
	small_list activity;

	@Before
	public void serve() throws Exception {
		if (!serving) {
			// wallpapers 1, 2 and 4, each 10 * n pixels wide: the count is 3, wallpaper 3 is missing
			File folder = Files.createTempDirectory("wallpapers").toFile();
			for (int n : new int[] {1, 2, 4}) {
				ImageIO.write(new BufferedImage(10 * n, 10, BufferedImage.TYPE_INT_RGB), "jpg", new File(folder, "Lollipop (" + n + ").jpg"));
			}
			serving = wallpaper_server.start(folder, port()) != null;
		}
		// Routing AsyncTask through a paused executor holds each task until runAll, so a test can
		// check the screen before and after the fetch.
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	@After
	public void stopTimer() {
		// Every test must set activity; cancelling its timer keeps ad runs from spilling into the
		// next test.
		activity.timer.cancel();
	}

	/**
	 * Checks that the loading dialog stays up until the queued count task has run and its result
	 * has been posted. It then builds the cell at position without a recycled view.
	 */
	View cell(int position) {
		activity = launch().get();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		executor.runAll();
		idle();
		assertFalse(loading.isShowing());
		return activity.g1.getAdapter().getView(position, null, activity.g1);
	}

	/**
	 * Waits for the loader's thread to set a bitmap, then checks its width, which names the file:
	 * wallpaper n is 10 * n pixels wide.
	 */
	static void loaded(ImageView img, int width) throws Exception {
		waitFor(() -> img.getDrawable() instanceof BitmapDrawable);
		assertEquals(width, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void opensFromTheLauncher() {
		activity = launch().get();
		assertEquals("fonts/Roboto-Bold.ttf", shadowOf(activity.tv_title.getTypeface()).getFontDescription().getFamilyName());
		for (int id : new int[] {R.id.img_back, R.id.ad, R.id.gridView1}) {
			assertNotNull(activity.findViewById(id));
		}
	}

	@Test
	public void browsesTheWallpapersOfTheServer() throws Exception {
		View cell = cell(0);
		assertEquals("Loading", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
		// Three files are served, so the count is 3; cell 0 shows wallpaper 1, 10 pixels wide.
		assertEquals(3, PreferenceManager.getDefaultSharedPreferences(activity).getInt("len", 0));
		assertEquals(3, activity.g1.getCount());
		loaded(cell.findViewById(R.id.img_small), 10);
		assertEquals(View.GONE, cell.findViewById(R.id.loading).getVisibility());
	}

	@Test
	public void aMissingWallpaperEndsItsProgressBar() throws Exception {
		// Position 2 asks for wallpaper 3, which the server answers with 404. The progress bar
		// must still hide, and the error drawable must show.
		View cell = cell(2);
		waitFor(() -> cell.findViewById(R.id.loading).getVisibility() == View.GONE);
		ImageView img = cell.findViewById(R.id.img_small);
		assertEquals(R.drawable.ic_error, shadowOf(img.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void anUnansweredCountShowsNoWallpapers() {
		activity = launch().get();
		// The fetch has not run yet, so pointing url at a missing .jpg makes it get a 404, and the
		// grid stays empty.
		activity.url = "http://localhost:" + port() + "/0.jpg";
		executor.runAll();
		idle();
		assertEquals(0, activity.g1.getCount());
	}

	@Test
	public void withoutAConnectionAlertsAndFetchesNothing() {
		Context app = RuntimeEnvironment.getApplication();
		// With no active network, ConnectionDetector reports offline. Launching must then show the
		// alert, queue no task and give the grid no adapter.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		activity = launch().get();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("Sorry Internet Connection is not Availlable", shadowOf(alert).getMessage());
		assertFalse(executor.hasQueuedTasks());
		assertNull(((GridView) activity.findViewById(R.id.gridView1)).getAdapter());
	}

	@Test
	public void aTapOpensThatWallpaperFullSize() throws Exception {
		cell(1).findViewById(R.id.list_item_bg).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(full_img.class.getName(), intent.getComponent().getClassName());
		// The tapped position is passed as the index, so full_img loads wallpaper 2, which is 20
		// pixels wide.
		assertEquals(1, intent.getIntExtra("img_list", -1));
		loaded(Robolectric.buildActivity(full_img.class, intent).setup().get().img_full, 20);
	}

	@Test
	public void theBackArrowClosesTheScreen() {
		activity = launch().get();
		activity.findViewById(R.id.img_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void adsShowWhileResumedAndStopOnceDestroyed() throws Exception {
		ActivityController<small_list> controller = launch();
		activity = controller.get();
		idle();
		// The banner's answer is posted to the main looper after loadAd, so one idle shows the
		// first toast.
		assertEquals("Ad loaded", ShadowToast.getTextOfLatestToast());
		// the timer's first run, 1 s after start, shows an interstitial
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		controller.pause();
		// A timer run while paused must show no further interstitial, so the toast count stays at
		// 2.
		activity.myTimerTask.run();
		idle();
		assertEquals(2, ShadowToast.shownToastCount());
		controller.stop().destroy();
		small_list old = activity;
		// a new screen, as on rotation, sets check_ad back to "1"
		activity = launch().get();
		// A cancelled java.util.Timer throws IllegalStateException on schedule, which proves
		// destroy cancelled the old screen's timer.
		assertThrows(IllegalStateException.class, () -> old.timer.schedule(old.new MyTimerTask(), 1));
	}
}
