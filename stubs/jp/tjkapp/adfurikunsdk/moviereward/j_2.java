package jp.tjkapp.adfurikunsdk.moviereward;

import com.applovin.sdk.AppLovinAdClickListener;

/** Stand-in for the ad mediation SDK's click listener of a worker (the SDK is not part of this project). */
public class j_2 implements AppLovinAdClickListener {
	public final Object worker;
	public final int kind;

	public j_2(Object worker, int kind) {
		this.worker = worker;
		this.kind = kind;
	}
}
