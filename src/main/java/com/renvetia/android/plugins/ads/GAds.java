/*
 * Static bridge between native code and the ad providers. Loading the class creates the providers,
 * which register themselves. init stores an opaque long that is passed back on every native
 * callback. The lifecycle hooks are passed to every provider, and onCreate must come first because
 * the load, show and hide calls dereference sActivity. Those calls run on the UI thread against
 * the provider chosen with setBannerNetwork or setInterstitialNetwork. Those setters accept only a
 * network that has gone through initNetwork and supports that ad type. Provider events return
 * through the onGAdProvider* methods into the native methods.
 */
package com.renvetia.android.plugins.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class GAds {

	/**
	 * Set in onCreate and nulled in cleanup. Until onCreate runs again, the load, show and hide
	 * methods cannot post to the UI thread.
	 */
	private static WeakReference<Activity> sActivity;

	// data objects
	private static long sData;

	/**
	 * Null until a valid network is selected. While null, the load and show calls only log.
	 */
	protected static String currentBannerProvider = null;
	protected static String currentInterstitialProvider = null;

	/**
	 * Keyed by provider name, for example "TapforTap" or "Chartboost". It is filled by the
	 * GAdProvider constructor.
	 */
	protected static HashMap<String, GAdProvider> providers = new HashMap<String, GAdProvider>();
	protected static ArrayList<String> initializedProviders = new ArrayList<String>();

	protected static FrameLayout rootLayout = null;

	// each provider registers itself in providers on construction
	static {
		// providers is declared above this block, and static initializers run in text order, so
		// the map already exists when each constructor calls put.
		new GTFT();
		new GCB();
	}

	// functions =================================================================

	public static void init(long data) {
		// The value is never interpreted here. It is only handed back unchanged with each native
		// callback.
		sData = data;
	}

	public static void cleanup() {
		sActivity.clear();
		sActivity = null;

		// The providers stay registered after cleanup; only their SDK objects are released by
		// their own cleanup.
		sData = 0;

		Set<String> keySet = providers.keySet();
		Iterator<String> keyIter = keySet.iterator();
		while (keyIter.hasNext()) {
			String provider = keyIter.next();
			providers.get(provider).cleanup();
		}
	}

	/**
	 * An unknown name is logged at info level. Any exception from the provider's initNetwork is
	 * caught and logged instead of reaching the caller.
	 */
	public static void initNetwork(String network, String keyOne, String keyTwo) {
		try {
			if (providers.containsKey(network)) {
				GAdProvider prov = providers.get(network);
				prov.initNetwork(keyOne, keyTwo);
			} else {
				Log.i("Gideros", "Unsupported network: " + network);
			}
		} catch (Exception e) {
			Log.e("Gideros", e.getMessage());
		}
	}

	public static void setBannerNetwork(String network) {
		// The name must match a registry key exactly and must have been initialized. For example,
		// "Chartboost" after initNetwork still logs that banners are unsupported, because GCB sets
		// bannerSupported to false.
		if (initializedProviders.contains(network)) {
			if (providers.get(network).bannerSupported) {
				currentBannerProvider = network;
			} else {
				Log.i("Gideros", "Network " + network
						+ " does not support banners.");
			}
		} else {
			Log.i("Gideros", "Network " + network + " not initialized.");
		}
	}

	public static String getBannerNetwork() {
		return currentBannerProvider;
	}

	public static void setInterstitialNetwork(String network) {
		if (initializedProviders.contains(network)) {
			if (providers.get(network).interstitialSupported) {
				currentInterstitialProvider = network;
			} else {
				Log.i("Gideros", "Network " + network
						+ " does not support interstitials.");
			}
		} else {
			Log.i("Gideros", "Network " + network + " not initialized.");
		}
	}

	public static String getInterstitialNetwork() {
		return currentInterstitialProvider;
	}

	// banner stuff -------------------------------------------------
	public static void loadBanner() {
		// Posts the work, so this returns before the provider runs. An exception with a null
		// message is logged through toString instead.
		sActivity.get().runOnUiThread(new Runnable() {
			public void run() {
				try {
					if (currentBannerProvider == null) {
						Log.i("Gideros", "No banner network initialized.");
					} else {
						GAdProvider prov = providers
								.get(currentBannerProvider);
						prov.loadBanner();
					}
				} catch (Exception e) {
					String msg = e.getMessage();
					if (msg == null) {
						msg = e.toString();
					}
					Log.e("Gideros", "GAds.loadBanner() error: " + msg);
				}
			}
		});
	}

	public static void showBanner(final int position) {
		sActivity.get().runOnUiThread(new Runnable() {
			public void run() {
				try {
					if (currentBannerProvider == null) {
						Log.i("Gideros", "No banner network initialized.");
					} else {
						GAdProvider prov = providers
								.get(currentBannerProvider);
						prov.showBanner(position);
					}
				} catch (Exception e) {
					String msg = e.getMessage();
					if (msg == null) {
						msg = e.toString();
					}
					Log.e("Gideros", "GAds.showBanner() error: " + msg);
				}
			}
		});
	}

	public static void hideBanner() {
		sActivity.get().runOnUiThread(new Runnable() {
			public void run() {
				try {
					// hide every banner at once
					Set<String> keySet = providers.keySet();
					Iterator<String> keyIter = keySet.iterator();
					while (keyIter.hasNext()) {
						String provName = keyIter.next();
						GAdProvider prov = providers.get(provName);
						prov.hideBanner();
					}
				} catch (Exception e) {
					String msg = e.getMessage();
					if (msg == null) {
						msg = e.toString();
					}
					Log.e("Gideros", "GAds.hideBanner() error: " + msg);
				}
			}
		});
	}

	// interstitial stuff ------------------------------------------
	public static void loadInterstitial() {
		sActivity.get().runOnUiThread(new Runnable() {
			public void run() {
				try {
					if (currentInterstitialProvider == null) {
						Log.i("Gideros", "No interstitial network initialized.");
					} else {
						GAdProvider prov = providers
								.get(currentInterstitialProvider);
						prov.loadInterstitial();
					}
				} catch (Exception e) {
					String msg = e.getMessage();
					if (msg == null) {
						msg = e.toString();
					}
					Log.e("Gideros", "GAds.loadInterstitial() error: " + msg);
				}
			}
		});
	}

	public static void showInterstitial() {
		sActivity.get().runOnUiThread(new Runnable() {
			public void run() {
				try {
					if (currentInterstitialProvider == null) {
						Log.i("Gideros", "No interstitial network initialized.");
					} else {
						GAdProvider prov = providers
								.get(currentInterstitialProvider);
						prov.showInterstitial();
					}
				} catch (Exception e) {
					String msg = e.getMessage();
					if (msg == null) {
						msg = e.toString();
					}
					Log.e("Gideros", "GAds.showInterstitial() error: " + msg);
				}
			}
		});
	}

	public static void hideInterstitial() {
		sActivity.get().runOnUiThread(new Runnable() {
			public void run() {
				try {
					// hide every interstitial at once
					Set<String> keySet = providers.keySet();
					Iterator<String> keyIter = keySet.iterator();
					while (keyIter.hasNext()) {
						String provName = keyIter.next();
						GAdProvider prov = providers.get(provName);
						prov.hideInterstitial();
					}
				} catch (Exception e) {
					String msg = e.getMessage();
					if (msg == null) {
						msg = e.toString();
					}
					Log.e("Gideros", "GAds.hideInterstitial() error: " + msg);
				}
			}
		});
	}

	// life-cycle hooks =======================================================

	public static void onCreate(Activity activity) {
		sActivity = new WeakReference<Activity>(activity);
        // The window's decor view, cast to FrameLayout, is the layout that providers add banner
        // views to.
        rootLayout = (FrameLayout)sActivity.get().getWindow().getDecorView();

		Set<String> keySet = providers.keySet();
		Iterator<String> keyIter = keySet.iterator();
		while (keyIter.hasNext()) {
			String provName = keyIter.next();
			// Every provider receives the same activity and layout.
			providers.get(provName).onCreate(sActivity.get(), rootLayout);
		}
	}

	public static void onStart() {
		Set<String> keySet = providers.keySet();
		Iterator<String> keyIter = keySet.iterator();
		while (keyIter.hasNext()) {
			String provName = keyIter.next();
			providers.get(provName).onStart();
		}
	}

	public static void onResume() {
		Set<String> keySet = providers.keySet();
		Iterator<String> keyIter = keySet.iterator();
		while (keyIter.hasNext()) {
			String provName = keyIter.next();
			providers.get(provName).onResume();
		}
	}

	public static void onPause() {
		Set<String> keySet = providers.keySet();
		Iterator<String> keyIter = keySet.iterator();
		while (keyIter.hasNext()) {
			String provName = keyIter.next();
			providers.get(provName).onPause();
		}
	}

	public static void onStop() {
		Set<String> keySet = providers.keySet();
		Iterator<String> keyIter = keySet.iterator();
		while (keyIter.hasNext()) {
			String provName = keyIter.next();
			providers.get(provName).onStop();
		}
	}

	/**
	 * Each provider's onDestroy runs, but the map and the current selections remain.
	 */
	public static void onDestroy() {
		Set<String> keySet = providers.keySet();
		Iterator<String> keyIter = keySet.iterator();
		while (keyIter.hasNext()) {
			String provName = keyIter.next();
			providers.get(provName).onDestroy();
		}
	}

	// internal listeners ========================================================

	public static void onGAdProviderInterstitialLoaded(String network) {
		// Each onGAdProvider* method adds the stored init value to the network name and calls the
		// matching native method.
		onInterstitialLoaded(network, sData);
	}

	public static void onGAdProviderInterstitialLoadFailed(String network) {
		onInterstitialLoadFailed(network, sData);
	}

	public static void onGAdProviderInterstitialClicked(String network) {
		onInterstitialClicked(network, sData);
	}

	public static void onGAdProviderInterstitialDismissed(String network) {
		onInterstitialDismissed(network, sData);
	}

	public static void onGAdProviderBannerLoaded(String network) {
		onBannerLoaded(network, sData);
	}

	public static void onGAdProviderBannerLoadFailed(String network) {
		onBannerLoadFailed(network, sData);
	}

	public static void onGAdProviderBannerClicked(String network) {
		onBannerClicked(network, sData);
	}

	// native methods bridging ===================================================
	private static native void onInterstitialLoaded(String adNetwork, long data);

	private static native void onInterstitialLoadFailed(String adNetwork,
			long data);

	private static native void onInterstitialClicked(String adNetwork, long data);

	private static native void onInterstitialDismissed(String adNetwork,
			long data);

	private static native void onBannerLoaded(String adNetwork, long data);

	private static native void onBannerLoadFailed(String adNetwork, long data);

	private static native void onBannerClicked(String adNetwork, long data);

}
