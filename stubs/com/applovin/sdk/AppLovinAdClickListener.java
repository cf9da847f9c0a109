package com.applovin.sdk;

/** Stand-in for an ad network SDK's listener (the SDK is not part of this project). */
public interface AppLovinAdClickListener {
}
