/*
 * Chartboost provider that supports only interstitials. onCreate fetches the shared Chartboost
 * object. initNetwork uses cb and the activity on the UI thread, so onCreate must have run first;
 * it starts the SDK with both keys and a CBListener. Showing sets the base showInterstitial flag
 * before calling Chartboost, because CBListener checks and clears that flag when Chartboost asks
 * whether to display.
 */
package com.renvetia.android.plugins.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.chartboost.sdk.Chartboost;

public class GCB extends GAdProvider {

	/**
	 * Set by the constructor. CBListener reaches the provider through it.
	 */
	protected static GCB instance;

	protected Chartboost cb = null;

	public GCB() {
		super("Chartboost");

		instance = this;

		bannerSupported = false;
		interstitialSupported = true;
	}

	public void cleanup() {
		super.cleanup();

		// Drops any pending show request, so a later Chartboost display check returns false.
		hideInterstitial();

		cb = null;
	}

	public void initNetwork(final String keyOne, final String keyTwo) {
		super.initNetwork(keyOne, keyTwo);

		sActivity.get().runOnUiThread(new Runnable() {
			public void run() {
				cb.onCreate(sActivity.get(), keyOne, keyTwo, new CBListener());
				cb.onStart(sActivity.get());
				cb.startSession();
			}
		});
	}

	public void loadInterstitial() {
		super.loadInterstitial();

		cb.cacheInterstitial();
	}

	public void showInterstitial() {
		// The flag must be set before the Chartboost call, because the delegate's display check
		// reads it.
		super.showInterstitial();

		cb.showInterstitial();
	}

	public void hideInterstitial() {
		super.hideInterstitial();
	}

	public void onCreate(Activity activity, FrameLayout rootLayout) {
		super.onCreate(activity, rootLayout);

		cb = Chartboost.sharedChartboost();
	}

	public void onStart() {
		// cb is null until onCreate, so earlier calls do nothing.
		if (cb != null) {
			sActivity.get().runOnUiThread(new Runnable() {
				public void run() {
					cb.onStart(sActivity.get());
				}
			});
		}
	}

	public void onStop() {
		sActivity.get().runOnUiThread(new Runnable() {
			public void run() {
				if (cb != null) {
					cb.onStop(sActivity.get());
				}
			}
		});
	}

	public void onDestroy() {
		sActivity.get().runOnUiThread(new Runnable() {
			public void run() {
				if (cb != null) {
					cb.onDestroy(sActivity.get());
				}
			}
		});
	}

}
