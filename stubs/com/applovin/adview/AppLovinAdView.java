package com.applovin.adview;

import android.content.Context;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

/** Stand-in for an ad network SDK's banner view (the SDK is not part of this project): it keeps what it is built with and the listeners it is given. */
public class AppLovinAdView {
	public final AppLovinSdk sdk;
	public final AppLovinAdSize size;
	public final String zoneId;
	public AppLovinAdLoadListener loadListener;
	public AppLovinAdClickListener clickListener;
	public AppLovinAdViewEventListener eventListener;
	public AppLovinAdDisplayListener displayListener;

	public AppLovinAdView(AppLovinSdk sdk, AppLovinAdSize size, String zoneId, Context context) {
		this.sdk = sdk;
		this.size = size;
		this.zoneId = zoneId;
	}

	public void setAdLoadListener(AppLovinAdLoadListener listener) { loadListener = listener; }
	public void setAdClickListener(AppLovinAdClickListener listener) { clickListener = listener; }
	public void setAdViewEventListener(AppLovinAdViewEventListener listener) { eventListener = listener; }
	public void setAdDisplayListener(AppLovinAdDisplayListener listener) { displayListener = listener; }
}
