package com.applovin.impl.sdk.nativeAd;

/** Stand-in for an ad network SDK's native ad loader (the SDK is not part of this project): it keeps the ad it is handed. */
public class b_2 {
	public AppLovinNativeAdImpl ad;

	public static void e(b_2 loader, AppLovinNativeAdImpl ad) { loader.ad = ad; }
}
