package jp.tjkapp.adfurikunsdk.moviereward;

import com.applovin.sdk.AppLovinAdDisplayListener;

/** Stand-in for the ad mediation SDK's display listener of a banner worker (the SDK is not part of this project). */
public class BannerWorker_AppLovin$displayListener$1 implements AppLovinAdDisplayListener {
	public final BannerWorker_AppLovin worker;

	public BannerWorker_AppLovin$displayListener$1(BannerWorker_AppLovin worker) {
		this.worker = worker;
	}
}
