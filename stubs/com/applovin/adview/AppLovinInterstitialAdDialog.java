package com.applovin.adview;

import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

/** Stand-in for an ad network SDK's interstitial (the SDK is not part of this project): it keeps the listeners it is given. */
public class AppLovinInterstitialAdDialog {
	public AppLovinAdClickListener clickListener;
	public AppLovinAdDisplayListener displayListener;
	public AppLovinAdVideoPlaybackListener playbackListener;

	public void setAdClickListener(AppLovinAdClickListener listener) { clickListener = listener; }
	public void setAdDisplayListener(AppLovinAdDisplayListener listener) { displayListener = listener; }
	public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) { playbackListener = listener; }
}
