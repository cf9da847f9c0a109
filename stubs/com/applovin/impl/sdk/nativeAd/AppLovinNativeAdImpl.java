package com.applovin.impl.sdk.nativeAd;

/** Stand-in for an ad network SDK's native ad (the SDK is not part of this project). */
public class AppLovinNativeAdImpl {
}
