/*
 * Tap for Tap banner callbacks. They update GTFT's loading flags, position a received banner by
 * the stored position, and pass each event to GAds.
 */
package com.renvetia.android.plugins.ads;

import com.tapfortap.Banner;

class TFTBannerListener implements Banner.BannerListener {

	public void bannerOnFail(Banner banner, String reason, Throwable error) {
		// With both flags false, the next loadBanner discards this banner and creates a new one.
		GTFT.instance.bannerLoaded = false;
		GTFT.instance.bannerLoading = false;

		GTFT.instance.onBannerLoadFailed();
	}

	public void bannerOnReceive(Banner banner) {
		GTFT.instance.bannerLoaded = true;
		GTFT.instance.bannerLoading = false;

		GTFT.instance.positionBanner(banner);

		GTFT.instance.onBannerLoaded();
	}

	public void bannerOnTap(Banner banner) {
		GTFT.instance.onBannerClicked();
	}

}
