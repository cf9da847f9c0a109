package jp.tjkapp.adfurikunsdk.moviereward;

import com.applovin.sdk.AppLovinAdLoadListener;

/** Stand-in for the ad mediation SDK's load listener of a banner worker (the SDK is not part of this project). */
public class BannerWorker_AppLovin$adLoadListener$1$1 implements AppLovinAdLoadListener {
	public final BannerWorker_AppLovin worker;

	public BannerWorker_AppLovin$adLoadListener$1$1(BannerWorker_AppLovin worker, BannerWorker_AppLovin owner) {
		this.worker = worker;
	}
}
