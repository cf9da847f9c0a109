package com.applovin.impl;

import com.applovin.sdk.AppLovinPostbackListener;

/** Stand-in for an ad network SDK's postback sender (the SDK is not part of this project): it keeps the last result it is told. */
public class l8 {
	public String url;
	public boolean success;

	public static void d(l8 sender, AppLovinPostbackListener listener, String url, boolean success, String first, String second) {
		sender.url = url;
		sender.success = success;
	}
}
