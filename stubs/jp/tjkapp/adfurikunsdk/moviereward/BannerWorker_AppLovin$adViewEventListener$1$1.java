package jp.tjkapp.adfurikunsdk.moviereward;

import com.applovin.adview.AppLovinAdViewEventListener;

/** Stand-in for the ad mediation SDK's view event listener of a banner worker (the SDK is not part of this project). */
public class BannerWorker_AppLovin$adViewEventListener$1$1 implements AppLovinAdViewEventListener {
	public final BannerWorker_AppLovin worker;

	public BannerWorker_AppLovin$adViewEventListener$1$1(BannerWorker_AppLovin worker) {
		this.worker = worker;
	}
}
