/*
 * Chartboost delegate that passes interstitial events to the GCB provider instance and decides
 * whether an interstitial may be displayed. Caching, clicks, load failures, closes and dismissals
 * go through GCB's final notifiers to GAds and on to native code; close and dismiss both report a
 * dismissal. More-apps callbacks do nothing, and every more-apps request or display is refused.
 */
package com.renvetia.android.plugins.ads;

import com.chartboost.sdk.ChartboostDelegate;

class CBListener implements ChartboostDelegate {

	public void didCacheInterstitial(String location) {
		GCB.instance.onInterstitialLoaded();
	}

	public void didCacheMoreApps() {
	}

	public void didClickInterstitial(String location) {
		GCB.instance.onInterstitialClicked();
	}

	public void didClickMoreApps() {
	}

	public void didCloseInterstitial(String location) {
		GCB.instance.onInterstitialDismissed();
	}

	public void didCloseMoreApps() {
	}

	public void didDismissInterstitial(String location) {
		GCB.instance.onInterstitialDismissed();
	}

	public void didDismissMoreApps() {
	}

	public void didFailToLoadInterstitial(String location) {
		GCB.instance.onInterstitialLoadFailed();
	}

	public void didFailToLoadMoreApps() {
	}

	public void didFailToLoadUrl(String location) {
	}

	public void didShowInterstitial(String location) {
		// Clears the pending show request once Chartboost has displayed the ad.
		GCB.instance.showInterstitial = false;
	}

	public void didShowMoreApps() {
	}

	/**
	 * Allows display only when a show was requested and Chartboost is the selected interstitial
	 * network. For example, with showInterstitial true and the current network "TapforTap", it
	 * returns false and the request stays pending. The flag is cleared when display is allowed, so
	 * one request shows one ad.
	 */
	public boolean shouldDisplayInterstitial(String location) {
		boolean display = false;
		if (GCB.instance.showInterstitial) {
			if(GAds.currentInterstitialProvider.equals(GCB.instance.providerName)) {
				GCB.instance.showInterstitial = false;
				display = true;
			}
		}
		return display;
	}

	public boolean shouldDisplayLoadingViewForMoreApps() {
		return false;
	}

	public boolean shouldDisplayMoreApps() {
		return false;
	}

	public boolean shouldRequestInterstitial(String location) {
		return true;
	}

	public boolean shouldRequestInterstitialsInFirstSession() {
		// No interstitials are requested during the app's first session.
		return false;
	}

	public boolean shouldRequestMoreApps() {
		return false;
	}

}
