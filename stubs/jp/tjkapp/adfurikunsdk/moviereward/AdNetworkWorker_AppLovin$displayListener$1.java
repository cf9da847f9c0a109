package jp.tjkapp.adfurikunsdk.moviereward;

import com.applovin.sdk.AppLovinAdDisplayListener;

/** Stand-in for the ad mediation SDK's display listener of a worker (the SDK is not part of this project). */
public class AdNetworkWorker_AppLovin$displayListener$1 implements AppLovinAdDisplayListener {
	public final AdNetworkWorker_AppLovin worker;

	public AdNetworkWorker_AppLovin$displayListener$1(AdNetworkWorker_AppLovin worker) {
		this.worker = worker;
	}
}
