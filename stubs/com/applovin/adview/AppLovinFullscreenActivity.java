package com.applovin.adview;

/** Stand-in for an ad network SDK's full-screen ad screen (the SDK is not part of this project): it keeps what it is told. */
public class AppLovinFullscreenActivity {
	public Long elapsed;
	public com.applovin.impl.n2_2 state;

	public static void c(AppLovinFullscreenActivity activity, Long elapsed) {
		activity.elapsed = elapsed;
	}

	public static void a(AppLovinFullscreenActivity activity, com.applovin.impl.n2_2 state) {
		activity.state = state;
	}
}
