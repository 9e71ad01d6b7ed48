/*
 * Tap for Tap provider supporting banners and interstitials. initNetwork starts the SDK, guarded
 * by initializing. TFTInitListener clears that flag and sets initFailed on failure, and onResume
 * then retries with the stored keys. Banner objects use TFTBannerListener to update bannerLoaded
 * and bannerLoading, and they are attached to or removed from rootLayout.
 */
package com.renvetia.android.plugins.ads;

import com.tapfortap.Banner;
import com.tapfortap.Interstitial;
import com.tapfortap.TapForTap;

public class GTFT extends GAdProvider {

	protected static GTFT instance;

	protected boolean initFailed = false;
	protected boolean initializing = false;

	protected Banner tftBanner = null;
	protected Interstitial tftInterstitial = null;

	public GTFT() {
		super("TapforTap");

		instance = this;

		bannerSupported = true;
		interstitialSupported = true;
	}

	public void cleanup() {
		super.cleanup();

		hideInterstitial();
		hideBanner();

		tftBanner = null;
		tftInterstitial = null;
	}

	public void initNetwork(String keyOne, String keyTwo) {
		// Calls made while an initialization is in progress are ignored. Only keyOne is passed to
		// the SDK.
		if (!initializing) {
			super.initNetwork(keyOne, keyTwo);
			initializing = true;

			TapForTap.initialize(sActivity.get(), keyOne,
					new TFTInitListener());
		}
	}

	public void loadBanner() {
		super.loadBanner();

		// A banner that is neither loading nor loaded, for example after bannerOnFail sets both
		// flags false, is discarded so that a fresh one is created below.
		if (!bannerLoading && !bannerLoaded) {
			if (tftBanner != null) {
				tftBanner = null;
			}
		}

		if (tftBanner == null) {
			tftBanner = Banner.create(sActivity.get(), new TFTBannerListener());
			bannerLoading = true;
			tftBanner.setLayoutParams(bannerLayoutParams);
		}
	}

	public void showBanner(int position) {
		super.showBanner(position);

		loadBanner();

		if (!bannerLoaded) {
			loadBanner();
		}

		// The parent check stops a repeated showBanner from adding the same view twice.
		if (tftBanner != null && tftBanner.getParent() == null) {
			positionBanner(tftBanner);
			rootLayout.addView(tftBanner);
		}
	}

	public void hideBanner() {
		super.hideBanner();

		if (tftBanner != null && tftBanner.getParent() != null) {
			rootLayout.removeView(tftBanner);
		}
	}

	public void loadInterstitial() {
		super.loadInterstitial();

		// The first call creates the interstitial; later calls ask the existing object to load
		// again.
		if (tftInterstitial == null) {
			tftInterstitial = Interstitial.create(sActivity.get(),
					new TFTInterstitialListener());
		} else {
			tftInterstitial.load();
		}
	}

	public void showInterstitial() {
		super.showInterstitial();

		if (tftInterstitial == null) {
			tftInterstitial = Interstitial.create(sActivity.get(),
					new TFTInterstitialListener());
		}

		if (tftInterstitial != null) {
			// If the interstitial is not ready, nothing is shown and showInterstitial stays true.
			// TFTInitListener reads that flag to retry after a late initialization.
			if (tftInterstitial.isReadyToShow()) {
				tftInterstitial.show();
			}
		}
	}

	public void onResume() {
		super.onResume();

		// Retries on each resume after a failure, unless an attempt is already in progress.
		if (initFailed && !initializing) {
			initNetwork(keyOne, keyTwo);
		}
	}
}
