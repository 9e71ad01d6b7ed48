package com.chartboost.sdk;

/**
 * Stand-in for the Chartboost SDK's delegate: only the callbacks that the Chartboost stand-in
 * makes.
 */
public interface ChartboostDelegate {
	boolean shouldRequestInterstitial(String location);

	void didFailToLoadInterstitial(String location);

	void didCacheInterstitial(String location);

	boolean shouldDisplayInterstitial(String location);

	void didShowInterstitial(String location);

	void didClickInterstitial(String location);

	void didDismissInterstitial(String location);
}
