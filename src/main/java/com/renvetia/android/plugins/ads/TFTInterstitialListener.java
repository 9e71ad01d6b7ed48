/*
 * Relays interstitial ad callbacks to GTFT.instance, showing a received ad immediately only when a
 * show is pending and this provider is current.
 */
package com.renvetia.android.plugins.ads;

import com.tapfortap.Interstitial;

class TFTInterstitialListener implements Interstitial.InterstitialListener {

	@Override
	public void interstitialOnDismiss(Interstitial interstitial) {
		GTFT.instance.onInterstitialDismissed();
	}

	@Override
	public void interstitialOnFail(Interstitial interstitial, String reason,
			Throwable error) {
		GTFT.instance.onInterstitialLoadFailed();
	}

	@Override
	public void interstitialOnReceive(Interstitial interstitial) {
		// Loaded is reported either way; the ad is shown only if requested and GAds still selects
		// this provider.
		if (GTFT.instance.showInterstitial && GAds.currentInterstitialProvider.equals(GTFT.instance.providerName)) {
			interstitial.show();
		}
		GTFT.instance.onInterstitialLoaded();
	}

	@Override
	public void interstitialOnShow(Interstitial interstitial) {
		// Clears the pending request so later receives only report loading.
		GTFT.instance.showInterstitial = false;
	}

	@Override
	public void interstitialOnTap(Interstitial interstitial) {
		GTFT.instance.onInterstitialClicked();
	}

}
