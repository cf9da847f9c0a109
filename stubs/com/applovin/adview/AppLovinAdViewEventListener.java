package com.applovin.adview;

/** Stand-in for an ad network SDK's listener (the SDK is not part of this project). */
public interface AppLovinAdViewEventListener {
}
