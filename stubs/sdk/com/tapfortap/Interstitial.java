/*
 * Creating one loads an ad at once. The result is posted to the main looper and depends only on
 * TapForTap.initialized. show displays a full-screen dialog without checking isReadyToShow.
 */
package com.tapfortap;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the TapForTap SDK's interstitial: an ad is received only once TapForTap is
 * initialized, and shows as a plain full-screen dialog. A click on it is a tap.
 */
public class Interstitial {

	public interface InterstitialListener {
		void interstitialOnDismiss(Interstitial interstitial);

		void interstitialOnFail(Interstitial interstitial, String reason, Throwable error);

		void interstitialOnReceive(Interstitial interstitial);

		void interstitialOnShow(Interstitial interstitial);

		void interstitialOnTap(Interstitial interstitial);
	}

	private final Context context;
	private final InterstitialListener listener;
	private boolean received = false;

	private Interstitial(Context context, InterstitialListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public static Interstitial create(Context context, InterstitialListener listener) {
		Interstitial interstitial = new Interstitial(context, listener);
		interstitial.load();
		return interstitial;
	}

	public void load() {
		TapForTap.post(new Runnable() {
			public void run() {
				received = TapForTap.initialized;
				if (received) {
					listener.interstitialOnReceive(Interstitial.this);
				} else {
					listener.interstitialOnFail(Interstitial.this, "TapForTap is not initialized.", null);
				}
			}
		});
	}

	public boolean isReadyToShow() {
		return received;
	}

	public void show() {
		received = false;
		Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		View ad = new View(context);
		ad.setBackgroundColor(Color.rgb(230, 120, 0));
		ad.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.interstitialOnTap(Interstitial.this);
			}
		});
		dialog.setContentView(ad);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				listener.interstitialOnDismiss(Interstitial.this);
			}
		});
		dialog.show();
		listener.interstitialOnShow(this);
	}
}
