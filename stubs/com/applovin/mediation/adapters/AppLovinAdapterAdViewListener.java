package com.applovin.mediation.adapters;

import com.applovin.sdk.AppLovinAd;

/** Stand-in for an ad network SDK's adapter listener (the SDK is not part of this project): it keeps the ad it is handed. */
public class AppLovinAdapterAdViewListener {
	public AppLovinAd ad;

	public static void a(AppLovinAdapterAdViewListener listener, AppLovinAd ad) { listener.ad = ad; }
}
