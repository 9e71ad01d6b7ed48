/*
 * Records Tap for Tap initialization results on GTFT, setting initFailed and clearing initializing
 * so that onResume can retry. When success follows a failure, it rebuilds the pending ads on the
 * UI thread.
 */
package com.renvetia.android.plugins.ads;

import android.util.Log;

import com.tapfortap.TapForTap;

class TFTInitListener implements TapForTap.InitializationListener {

	public void onFail(String failMessage, Throwable error) {
		Log.i("Gideros", "TapforTap initilization failed: " + failMessage);
    	GTFT.instance.initFailed = true;
    	GTFT.instance.initializing = false;
	}

	public void onSuccess(boolean firstTimeInitialization) {
		if (GTFT.instance.initFailed) {
			Log.i("Gideros",
					"TapforTap initialized succesfully on a subsequent attempt.");

			GTFT.instance.sActivity.get().runOnUiThread(new Runnable() {
				public void run() {
					try {
						// load any pending ads (banners and interstitials)
						boolean bannerPending = GTFT.instance.showBanner;
						GTFT.instance.hideBanner();
						GTFT.instance.tftBanner = null;
						// The banner is shown again only if Tap for Tap is still the selected
						// banner network and a banner was requested.
						if(GTFT.instance.providerName.equals(GAds.currentBannerProvider) &&
								bannerPending) {
							GTFT.instance.showBanner(GTFT.instance.bannerPosition);
						}
						
						GTFT.instance.tftInterstitial = null;
						if (GTFT.instance.providerName.equals(GAds.currentInterstitialProvider) &&
								GTFT.instance.showInterstitial) {
							GTFT.instance.showInterstitial();
						}
					} catch (Exception e) {
						String msg = e.getMessage();
						if (msg == null) {
							msg = e.toString();
						}
						Log.e("Gideros", "TFTInitListener onSuccess error: "
								+ msg);
					}
				}
			});
		}

		// Resetting the flags right after posting is fine, because the posted work reads
		// showBanner and showInterstitial, not initFailed.
		GTFT.instance.initFailed = false;
		GTFT.instance.initializing = false;
	}
}
