package com.chartboost.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the Chartboost SDK, which no registry serves; it reaches no ad server. An ad is
 * cached only with a non-empty app id and signature, and shows as a plain full-screen dialog that
 * a click dismisses. Results are posted to the main looper, as the SDK answers later.
 */
public class Chartboost {

	private static final String LOCATION = "Default";

	private static Chartboost shared;

	private Activity activity;
	private String appId;
	private String appSignature;
	private ChartboostDelegate delegate;
	private boolean cached = false;

	public static Chartboost sharedChartboost() {
		if (shared == null) {
			shared = new Chartboost();
		}
		return shared;
	}

	public void onCreate(Activity activity, String appId, String appSignature,
			ChartboostDelegate delegate) {
		this.activity = activity;
		this.appId = appId;
		this.appSignature = appSignature;
		this.delegate = delegate;
	}

	// Sessions and the activity's life cycle matter only to the real SDK's servers.
	public void onStart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void startSession() {
	}

	public void cacheInterstitial() {
		post(new Runnable() {
			public void run() {
				cache();
			}
		});
	}

	public void showInterstitial() {
		post(new Runnable() {
			public void run() {
				if (!cached) {
					cache();
				}
				if (cached && delegate.shouldDisplayInterstitial(LOCATION)) {
					cached = false;
					show();
					delegate.didShowInterstitial(LOCATION);
				}
			}
		});
	}

	private void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	private void cache() {
		if (delegate.shouldRequestInterstitial(LOCATION)) {
			if (appId == null || appId.length() == 0 || appSignature == null
					|| appSignature.length() == 0) {
				delegate.didFailToLoadInterstitial(LOCATION);
			} else {
				cached = true;
				delegate.didCacheInterstitial(LOCATION);
			}
		}
	}

	private void show() {
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		View ad = new View(activity);
		ad.setBackgroundColor(Color.rgb(0, 150, 70));
		ad.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				delegate.didClickInterstitial(LOCATION);
				dialog.dismiss();
			}
		});
		dialog.setContentView(ad);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				delegate.didDismissInterstitial(LOCATION);
			}
		});
		dialog.show();
	}
}
