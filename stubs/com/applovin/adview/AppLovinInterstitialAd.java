package com.applovin.adview;

import android.content.Context;
import com.applovin.sdk.AppLovinSdk;

/** Stand-in for an ad network SDK's interstitial factory (the SDK is not part of this project). */
public class AppLovinInterstitialAd {
	public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
		return new AppLovinInterstitialAdDialog();
	}
}
