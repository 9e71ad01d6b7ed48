/*
 * Runs one session end to end and prints what came back instead of asserting anything. It sets up
 * three networks (AdMob is not supported), shows and clicks a TapforTap banner, then shows and
 * clicks interstitials from Chartboost and from TapforTap. Finally it logs a Lua error and
 * destroys the activity. It prints the events the engine received, where the banner sits, log.txt
 * and the LuaException message.
 */
package com.quanolor.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.renvetia.android.plugins.ads.GAds;
import com.renvetia.android.plugins.ads.ShadowGAds;
import com.tapfortap.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: Android launches the app, the engine's Lua game calls the ads plug-in, hits a Lua
 * error and the app is closed. Prints what came back. Run with mvn -B -q test -Dtest=ProtoTapExample
 */
@RunWith(RobolectricTestRunner.class)
public class ProtoTapExample {

	@Test
	public void run() throws Exception {
		ActivityController<ProtoTapActivity> controller = Robolectric.buildActivity(ProtoTapActivity.class).setup();
		ProtoTapActivity activity = controller.get();

		GAds.init(7);
		GAds.initNetwork("TapforTap", "tft-api-key", null);
		GAds.initNetwork("Chartboost", "cb-app-id", "cb-app-signature");
		GAds.initNetwork("AdMob", "admob-key", null);
		// Network initialization answers through the main looper, so the queue is drained before
		// networks are chosen.
		idle();
		GAds.setBannerNetwork("TapforTap");
		GAds.setInterstitialNetwork("Chartboost");

		GAds.showBanner(1);
		idle();
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View banner = null;
		// If several children are Banners, the last one found is kept.
		for (int i = 0; i < decor.getChildCount(); i++) {
			if (decor.getChildAt(i) instanceof Banner) {
				banner = decor.getChildAt(i);
			}
		}
		banner.performClick();
		idle();
		String bannerPlace = "banner at y " + banner.getTop() + " to " + banner.getBottom()
				+ " of a decor view " + decor.getHeight() + " high";

		GAds.loadInterstitial();
		idle();
		GAds.showInterstitial();
		idle();
		// The Chartboost ad dismisses itself when clicked.
		clickAd(ShadowDialog.getLatestDialog());

		GAds.setInterstitialNetwork("TapforTap");
		GAds.showInterstitial();
		idle();
		Dialog tapForTapAd = ShadowDialog.getLatestDialog();
		// A click on the TapforTap ad does not close its dialog, so it is dismissed by hand on the
		// next line.
		clickAd(tapForTapAd);
		tapForTapAd.dismiss();
		idle();

		Log.e("Gideros", "main.lua:12: attempt to call a nil value (global 'spawnEnemy')\n"
				+ "stack traceback:\n\tmain.lua:12: in main chunk");
		// Waits up to 100 × 100 ms, ten seconds, for the log thread to spot the error.
		for (int i = 0; i < 100 && !activity.is_lua_crash; i++) {
			Thread.sleep(100);
		}
		String crash = "no LuaException";
		try {
			// onDestroy throws when the flag is set; catching here keeps the message for printing
			// instead of failing the run.
			controller.pause().stop().destroy();
		} catch (LuaException e) {
			crash = e.getMessage();
		}

		System.out.println("== events the engine received ==");
		for (String event : ShadowGAds.events) {
			System.out.println(event);
		}
		System.out.println("== " + bannerPlace);
		System.out.println("== log.txt ==");
		System.out.print(activity.readLog());
		System.out.println("== LuaException message ==");
		System.out.print(crash);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void clickAd(Dialog dialog) {
		((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
		idle();
	}
}
