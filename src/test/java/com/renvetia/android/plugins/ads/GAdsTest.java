/*
 * Drives GAds the way the engine would, through its static calls. SDK answers arrive on the main
 * looper, so each step that needs one drains the looper with idle() before checking. Every event
 * the engine receives is read from ShadowGAds.events as "<method> <network> <data>", with 42 as
 * the data set by init. The tests cover network setup and choice, banner placement, the two
 * interstitial flows, load failures, TapforTap's retry on resume, and cleanup.
 */
package com.renvetia.android.plugins.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quanolor.android.ProtoTapActivity;
import com.tapfortap.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * The engine's calls into GAds, with the activity launched and the SDK stand-ins answering. Each
 * test starts as a fresh process would: new providers, none initialized, none chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class GAdsTest {

	private ActivityController<ProtoTapActivity> controller;
	private ViewGroup decor;

	@Before
	public void launch() {
		// Building new providers replaces the ones earlier tests left, so GTFT.instance and
		// GCB.instance start without state.
		new GTFT();
		new GCB();
		GAds.initializedProviders.clear();
		GAds.currentBannerProvider = null;
		GAds.currentInterstitialProvider = null;
		controller = Robolectric.buildActivity(ProtoTapActivity.class).setup();
		decor = (ViewGroup) controller.get().getWindow().getDecorView();
		// 42 is the data value that every event string below carries.
		GAds.init(42);
		// Cleared after setup and init, so the list holds only this test's events.
		ShadowGAds.events.clear();
	}

	@Test
	public void initNetworkInitializesBothNetworksAndOnlyLogsAnUnknownOne() {
		GAds.initNetwork("TapforTap", "tft-key", null);
		GAds.initNetwork("Chartboost", "cb-app-id", "cb-signature");
		GAds.initNetwork("AdMob", "key", null);
		idle();
		assertEquals(Arrays.asList("TapforTap", "Chartboost"), GAds.initializedProviders);
		assertFalse(GTFT.instance.initFailed);
		// The unsupported network is only logged, as the first Gideros line, and is not added to
		// initializedProviders.
		assertEquals("Unsupported network: AdMob", ShadowLog.getLogsForTag("Gideros").get(0).msg);

		GAds.setBannerNetwork("TapforTap");
		GAds.setInterstitialNetwork("Chartboost");
		assertEquals("TapforTap", GAds.getBannerNetwork());
		assertEquals("Chartboost", GAds.getInterstitialNetwork());
	}

	@Test
	public void setNetworkRefusesUnknownUninitializedAndChartboostBanners() {
		GAds.setBannerNetwork("TapforTap");
		GAds.setInterstitialNetwork("Chartboost");
		assertNull(GAds.getBannerNetwork());
		assertNull(GAds.getInterstitialNetwork());

		GAds.initNetwork("TapforTap", "tft-key", null);
		GAds.initNetwork("Chartboost", "cb-app-id", "cb-signature");
		idle();
		GAds.setBannerNetwork("TapforTap");
		GAds.setInterstitialNetwork("TapforTap");
		GAds.setBannerNetwork("Chartboost");
		GAds.setBannerNetwork("AdMob");
		GAds.setInterstitialNetwork("AdMob");
		assertEquals("TapforTap", GAds.getBannerNetwork());
		assertEquals("TapforTap", GAds.getInterstitialNetwork());
	}

	@Test
	public void bannerShowsAtTheBottomReportsATapAndHides() {
		useTapForTap("tft-key");
		GAds.loadBanner();
		GAds.showBanner(1);
		idle();
		Banner banner = GTFT.instance.tftBanner;
		assertSame(decor, banner.getParent());
		// Position 1 places the banner at the bottom, centred horizontally; the test below shows 5
		// puts it at the top.
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, gravity(banner));

		banner.performClick();
		// hideBanner takes effect without draining the looper, and it sends no event to the
		// engine.
		GAds.hideBanner();
		assertNull(banner.getParent());
		assertEquals(Arrays.asList("onBannerLoaded TapforTap 42", "onBannerClicked TapforTap 42"), ShadowGAds.events);
	}

	@Test
	public void bannerPositionOutsideZeroAndOneIsTop() {
		useTapForTap("tft-key");
		GAds.showBanner(5);
		idle();
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, gravity(GTFT.instance.tftBanner));
	}

	@Test
	public void tapForTapInterstitialShowsOnArrivalOnce() {
		useTapForTap("tft-key");
		// Nothing is loaded yet; the ad still shows as soon as it is received.
		GAds.showInterstitial();
		idle();
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		click(ad);
		ad.dismiss();
		idle();

		// A plain load after that receives an ad but shows nothing: the latest dialog is still the
		// old one.
		GAds.loadInterstitial();
		idle();
		assertSame(ad, ShadowDialog.getLatestDialog());
		assertEquals(Arrays.asList("onInterstitialLoaded TapforTap 42", "onInterstitialClicked TapforTap 42",
				"onInterstitialDismissed TapforTap 42", "onInterstitialLoaded TapforTap 42"), ShadowGAds.events);
	}

	@Test
	public void chartboostInterstitialIsCachedShownClickedAndDismissed() {
		useChartboost("cb-app-id", "cb-signature");
		GAds.loadInterstitial();
		idle();
		GAds.showInterstitial();
		idle();
		click(ShadowDialog.getLatestDialog());
		assertEquals(Arrays.asList("onInterstitialLoaded Chartboost 42", "onInterstitialClicked Chartboost 42",
				"onInterstitialDismissed Chartboost 42"), ShadowGAds.events);
	}

	@Test
	public void chartboostShowsOneAdForOneRequest() {
		useChartboost("cb-app-id", "cb-signature");
		GAds.showInterstitial();
		idle();
		// A second show made directly on the Chartboost object, without GAds asking, must not put
		// up a second ad. GCB's delegate has to refuse either the request or the display.
		GCB.instance.cb.showInterstitial();
		idle();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void loadFailuresReachTheEngine() {
		// An empty key makes initialization fail, so both requests fail and each reports a load
		// failure to the engine.
		useTapForTap("");
		GAds.loadBanner();
		GAds.loadInterstitial();
		idle();
		useChartboost("", "");
		GAds.loadInterstitial();
		idle();
		assertEquals(Arrays.asList("onBannerLoadFailed TapforTap 42", "onInterstitialLoadFailed TapforTap 42",
				"onInterstitialLoadFailed Chartboost 42"), ShadowGAds.events);
	}

	@Test
	public void tapForTapRetriesOnResumeAndRequestsPendingAdsAfterALaterSuccess() {
		useTapForTap("");
		GAds.showBanner(1);
		GAds.showInterstitial();
		idle();
		// Resuming after a failed initialization starts a new attempt at once; initializing is
		// checked before the looper runs it.
		controller.pause().resume();
		assertTrue(GTFT.instance.initializing);
		idle();
		ShadowGAds.events.clear();

		// When a later initialization succeeds, the banner and interstitial asked for earlier are
		// requested again. The banner is attached and the ad is shown without new calls from the
		// engine.
		GAds.initNetwork("TapforTap", "tft-key", null);
		idle();
		assertSame(decor, GTFT.instance.tftBanner.getParent());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(Arrays.asList("onBannerLoaded TapforTap 42", "onInterstitialLoaded TapforTap 42"), ShadowGAds.events);
	}

	@Test
	public void tapForTapRetriesOnlyAfterAFailureAndNotWhileInitializing() {
		useTapForTap("tft-key");
		// After a success, a resume starts no new attempt.
		controller.pause().resume();
		assertFalse(GTFT.instance.initializing);

		useTapForTap("");
		controller.pause().resume();
		// Trace of the two failures: the first comes from useTapForTap(""). The first resume
		// starts a retry, and the second resume is skipped because that retry is still running.
		// Draining the looper then fails the retry.
		controller.pause().resume();
		idle();
		int failures = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Gideros")) {
			if (item.msg.startsWith("TapforTap initilization failed")) {
				failures++;
			}
		}
		assertEquals(2, failures);
	}

	@Test
	public void cleanupRemovesTheBannerAndLaterEventsCarryZero() {
		useTapForTap("tft-key");
		useChartboost("cb-app-id", "cb-signature");
		GAds.showBanner(1);
		idle();
		Banner banner = GTFT.instance.tftBanner;
		GAds.loadInterstitial();
		// The interstitial load is still queued when cleanup runs. Its result arrives afterwards
		// and reaches the engine with data 0, while the banner is removed and GCB's Chartboost
		// object is dropped.
		GAds.cleanup();
		idle();
		assertNull(banner.getParent());
		assertNull(GCB.instance.cb);
		assertEquals(Arrays.asList("onBannerLoaded TapforTap 42", "onInterstitialLoaded Chartboost 0"), ShadowGAds.events);
	}

	/**
	 * The setters refuse a network that is not initialized yet, so the looper is drained between
	 * initNetwork and the choice.
	 */
	private static void useTapForTap(String apiKey) {
		GAds.initNetwork("TapforTap", apiKey, null);
		idle();
		GAds.setBannerNetwork("TapforTap");
		GAds.setInterstitialNetwork("TapforTap");
	}

	/**
	 * Only the interstitial is set; Chartboost is refused as a banner network.
	 */
	private static void useChartboost(String appId, String appSignature) {
		GAds.initNetwork("Chartboost", appId, appSignature);
		idle();
		GAds.setInterstitialNetwork("Chartboost");
	}

	private static int gravity(Banner banner) {
		return ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity;
	}

	/**
	 * The ad view is the only child of the dialog's content frame, so the click goes to child 0.
	 */
	private static void click(Dialog dialog) {
		((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
