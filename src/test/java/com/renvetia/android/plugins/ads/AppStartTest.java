/*
 * Checks the wiring that launching the activity sets up. Setup hands the activity and its decor
 * view to GAds and to every provider, including one made in the test. Each later life-cycle step
 * reaches the providers' hooks in order. Log capture copies only Gideros lines at debug level and
 * above into log.txt and stops once the activity is destroyed.
 */
package com.renvetia.android.plugins.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.quanolor.android.ProtoTapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void startCapturesTheLogAndHandsTheActivityToEveryProvider() throws Exception {
		final List<String> hooks = new ArrayList<String>();
		// The test creates this provider before setup, yet it gets the activity below. The finally
		// block removes "Recorder" from GAds.providers so that it does not stay registered for
		// later tests.
		GAdProvider recorder = new GAdProvider("Recorder") {
			public void onStart() {
				hooks.add("onStart");
			}

			public void onResume() {
				hooks.add("onResume");
			}

			public void onPause() {
				hooks.add("onPause");
			}

			public void onStop() {
				hooks.add("onStop");
			}

			public void onDestroy() {
				hooks.add("onDestroy");
			}
		};
		try {
			ActivityController<ProtoTapActivity> controller = Robolectric.buildActivity(ProtoTapActivity.class).setup();
			ProtoTapActivity activity = controller.get();
			View decor = activity.getWindow().getDecorView();
			assertSame(decor, GAds.rootLayout);
			// Both built-in providers and the test's own one must hold the same activity and the
			// same decor view that GAds has.
			for (GAdProvider provider : new GAdProvider[] { GTFT.instance, GCB.instance, recorder }) {
				assertSame(activity, provider.sActivity.get());
				assertSame(decor, provider.rootLayout);
			}

			Log.i("Gideros", "started");
			// log.txt is written by another thread, so logHolds waits for the line instead of
			// reading the file once.
			assertTrue(logHolds(activity, "I/Gideros: started"));

			controller.pause().stop().destroy();
			// onCreate is not overridden in the recorder, so only the five later hooks appear, in
			// life-cycle order.
			assertEquals(Arrays.asList("onStart", "onResume", "onPause", "onStop", "onDestroy"), hooks);
			Log.i("Gideros", "destroyed");
			// After destroy the capture has stopped, so this line never arrives; logHolds waits
			// its full two seconds before returning false.
			assertFalse(logHolds(activity, "destroyed"));
		} finally {
			GAds.providers.remove("Recorder");
		}
	}

	@Test
	public void logCaptureKeepsGiderosLinesAtDebugAndAbove() throws Exception {
		ProtoTapActivity activity = Robolectric.buildActivity(ProtoTapActivity.class).setup().get();

		Log.i("Other", "another tag");
		Log.v("Gideros", "verbose");
		Log.d("Gideros", "debug");
		// This is the last line logged. Once it is in the file, every earlier line that was kept
		// has been written too, so the one wait covers the checks below.
		Log.w("Gideros", "last");
		assertTrue(logHolds(activity, "W/Gideros: last"));
		String log = Files.readString(activity.getFileStreamPath("log.txt").toPath());
		assertTrue(log.contains("D/Gideros: debug\n"));
		assertFalse(log.contains("another tag"));
		assertFalse(log.contains("verbose"));
	}

	/**
	 * Waits up to two seconds for log.txt to hold the text.
	 */
	static boolean logHolds(Context context, String text) throws Exception {
		File log = context.getFileStreamPath("log.txt");
		// 20 tries at 100 ms each, two seconds in all.
		for (int i = 0; i < 20; i++) {
			if (log.exists() && Files.readString(log.toPath()).contains(text)) {
				return true;
			}
			Thread.sleep(100);
		}
		return false;
	}
}
