package com.applovin.sdk;

/** Stand-in for an ad network SDK's ad size (the SDK is not part of this project). */
public class AppLovinAdSize {
	public static final AppLovinAdSize BANNER = new AppLovinAdSize();
}
