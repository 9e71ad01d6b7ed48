package com.tapfortap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the TapForTap SDK's entry point, which no registry serves; it reaches no ad
 * server. A null or empty API key fails, any other key initializes the SDK. Results are posted
 * to the main looper, as the SDK answers later.
 */
public class TapForTap {

	public interface InitializationListener {
		void onFail(String reason, Throwable error);

		void onSuccess(boolean firstTimeInitialization);
	}

	static boolean initialized = false;
	private static boolean succeededBefore = false;

	static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public static void initialize(Context context, final String apiKey,
			final InitializationListener listener) {
		post(new Runnable() {
			public void run() {
				initialized = apiKey != null && apiKey.length() > 0;
				if (!initialized) {
					listener.onFail("No API key given.", null);
				} else {
					boolean first = !succeededBefore;
					succeededBefore = true;
					listener.onSuccess(first);
				}
			}
		});
	}
}
