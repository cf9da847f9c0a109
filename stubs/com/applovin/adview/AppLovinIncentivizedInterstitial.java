package com.applovin.adview;

import com.applovin.sdk.AppLovinSdk;

/** Stand-in for an ad network SDK's rewarded ad (the SDK is not part of this project): it keeps its zone and SDK. */
public class AppLovinIncentivizedInterstitial {
	public final String zoneId;
	public final AppLovinSdk sdk;

	private AppLovinIncentivizedInterstitial(String zoneId, AppLovinSdk sdk) {
		this.zoneId = zoneId;
		this.sdk = sdk;
	}

	public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
		return new AppLovinIncentivizedInterstitial(zoneId, sdk);
	}

	public static AppLovinIncentivizedInterstitial create(AppLovinSdk sdk) {
		return new AppLovinIncentivizedInterstitial(null, sdk);
	}
}
