package com.applovin.sdk;

/** Stand-in for an ad network SDK's ad (the SDK is not part of this project). */
public interface AppLovinAd {
}
