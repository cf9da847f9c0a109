package jp.tjkapp.adfurikunsdk.moviereward;

import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

/** Stand-in for the ad mediation SDK's playback listener of a worker (the SDK is not part of this project). */
public class AdNetworkWorker_AppLovin$adPlaybackListener$1$1 implements AppLovinAdVideoPlaybackListener {
	public final AdNetworkWorker_AppLovin worker;

	public AdNetworkWorker_AppLovin$adPlaybackListener$1$1(AdNetworkWorker_AppLovin worker) {
		this.worker = worker;
	}
}
