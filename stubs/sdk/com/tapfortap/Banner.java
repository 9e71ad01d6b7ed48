package com.tapfortap;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the TapForTap SDK's banner: a plain solid strip of 320 x 50 dp that asks for an ad
 * when created and is served one only once TapForTap is initialized. A click on it is a tap.
 */
public class Banner extends View {

	public interface BannerListener {
		void bannerOnFail(Banner banner, String reason, Throwable error);

		void bannerOnReceive(Banner banner);

		void bannerOnTap(Banner banner);
	}

	private Banner(Context context, final BannerListener listener) {
		super(context);
		setBackgroundColor(Color.rgb(0, 120, 215));
		float density = context.getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (320 * density));
		setMinimumHeight((int) (50 * density));
		setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				listener.bannerOnTap(Banner.this);
			}
		});
	}

	public static Banner create(Context context, final BannerListener listener) {
		final Banner banner = new Banner(context, listener);
		TapForTap.post(new Runnable() {
			public void run() {
				if (TapForTap.initialized) {
					listener.bannerOnReceive(banner);
				} else {
					listener.bannerOnFail(banner, "TapForTap is not initialized.", null);
				}
			}
		});
		return banner;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}
}
