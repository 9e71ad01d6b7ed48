/*
 * Records each callback GAds makes into the engine as one line in the static events list, which
 * nothing here clears.
 */
package com.renvetia.android.plugins.ads;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Gideros engine's native half of the ads plug-in: a Robolectric shadow of GAds's
 * native methods that records each event as "<method> <adNetwork> <data>".
 */
@Implements(GAds.class)
public class ShadowGAds {

	public static List<String> events = new ArrayList<String>();

	private static void record(String method, String adNetwork, long data) {
		events.add(method + " " + adNetwork + " " + data);
	}

	@Implementation
	protected static void onInterstitialLoaded(String adNetwork, long data) {
		record("onInterstitialLoaded", adNetwork, data);
	}

	@Implementation
	protected static void onInterstitialLoadFailed(String adNetwork, long data) {
		record("onInterstitialLoadFailed", adNetwork, data);
	}

	@Implementation
	protected static void onInterstitialClicked(String adNetwork, long data) {
		record("onInterstitialClicked", adNetwork, data);
	}

	@Implementation
	protected static void onInterstitialDismissed(String adNetwork, long data) {
		record("onInterstitialDismissed", adNetwork, data);
	}

	@Implementation
	protected static void onBannerLoaded(String adNetwork, long data) {
		record("onBannerLoaded", adNetwork, data);
	}

	@Implementation
	protected static void onBannerLoadFailed(String adNetwork, long data) {
		record("onBannerLoadFailed", adNetwork, data);
	}

	@Implementation
	protected static void onBannerClicked(String adNetwork, long data) {
		record("onBannerClicked", adNetwork, data);
	}
}
