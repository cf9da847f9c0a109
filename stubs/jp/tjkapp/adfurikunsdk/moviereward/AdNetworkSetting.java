package jp.tjkapp.adfurikunsdk.moviereward;

import com.applovin.sdk.AppLovinSdk;

/** Stand-in for the ad mediation SDK's per-network setup (the SDK is not part of this project). */
public class AdNetworkSetting {
	public static void setAppLovin(AppLovinSdk sdk, boolean isTestMode) {
		sdk.settings.testMode = isTestMode;
	}
}
