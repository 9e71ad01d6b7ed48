/*
 * Base class for an ad network. It holds the network's keys, banner and interstitial state flags,
 * the activity and the root layout, and gives default hooks that subclasses override. Construction
 * registers the provider in GAds.providers under its name. initNetwork stores the keys and adds
 * the name to GAds.initializedProviders, which GAds checks before a network can be selected.
 * onCreate must run before subclasses use sActivity or rootLayout. The final on* notifiers log
 * each event and pass it to GAds, which hands it to native code.
 */
package com.renvetia.android.plugins.ads;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import java.lang.ref.WeakReference;

public abstract class GAdProvider {

	/**
	 * Weak so that the provider does not keep the activity alive. It is set by onCreate.
	 */
	protected WeakReference<Activity> sActivity;

	protected String providerName;
	protected String keyOne;
	protected String keyTwo;

	protected boolean bannerLoaded = false;
	protected boolean bannerLoading = false;

	protected boolean bannerSupported = false;
	protected boolean interstitialSupported = false;

	protected boolean showBanner = false;
	protected boolean showInterstitial = false;

	/**
	 * 0 means top and 1 means bottom; showBanner keeps the value in that range.
	 */
	protected int bannerPosition;
	protected FrameLayout rootLayout = null;
	/**
	 * One shared params object. positionBanner changes its gravity, which affects every view it
	 * was set on.
	 */
	protected LayoutParams bannerLayoutParams = new LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

	public GAdProvider(String name) {
		providerName = name;
		// Registration happens in the constructor. A second provider with the same name would
		// replace the first in the map.
		GAds.providers.put(providerName, this);
	}

	public void cleanup() {
	}

	public void initNetwork(String key1, String key2) {
		keyOne = key1;
		keyTwo = key2;

		bannerLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		
		// A list, so calling initNetwork twice adds the name twice. The contains checks in GAds
		// still work.
		GAds.initializedProviders.add(providerName);
	}

	public void loadBanner() {
	}

	public void showBanner(int position) {
		// Positions outside 0..1 fall back to 0. For example, 5 becomes top, and 1 stays bottom.
		if (position > 1 || position < 0) {
			position = 0;
		}
		bannerPosition = position;

		// The base method only records the request; subclasses attach the actual view.
		showBanner = true;
	}

	public void positionBanner(View banner) {
		if (bannerPosition == 0) {
			bannerLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		} else {
			bannerLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		}
		
		banner.setLayoutParams(bannerLayoutParams);
	}

	public void hideBanner() {
		showBanner = false;
	}

	public void loadInterstitial() {
	}

	public void showInterstitial() {
		showInterstitial = true;
	}

	public void hideInterstitial() {
		showInterstitial = false;
	}

	public void onCreate(Activity activity, FrameLayout rootView) {
		sActivity = new WeakReference<Activity>(activity);
		this.rootLayout = rootView;
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public final void onInterstitialLoaded() {
		Log.d("Gideros", providerName + ": Interstititial loaded.");
		GAds.onGAdProviderInterstitialLoaded(providerName);
	}

	public final void onInterstitialLoadFailed() {
		Log.d("Gideros", providerName + ": Interstititial load failed.");
		GAds.onGAdProviderInterstitialLoadFailed(providerName);
	}

	public final void onInterstitialClicked() {
		Log.d("Gideros", providerName + ": Interstititial clicked.");
		GAds.onGAdProviderInterstitialClicked(providerName);
	}

	public final void onInterstitialDismissed() {
		Log.d("Gideros", providerName + ": Interstititial dismissed.");
		GAds.onGAdProviderInterstitialDismissed(providerName);
	}

	public final void onBannerLoaded() {
		Log.d("Gideros", providerName + ": Banner loaded.");
		GAds.onGAdProviderBannerLoaded(providerName);
	}

	public final void onBannerLoadFailed() {
		Log.d("Gideros", providerName + ": Banner load failed.");
		GAds.onGAdProviderBannerLoadFailed(providerName);
	}

	public final void onBannerClicked() {
		Log.d("Gideros", providerName + ": Banner clicked.");
		GAds.onGAdProviderBannerClicked(providerName);
	}
}
