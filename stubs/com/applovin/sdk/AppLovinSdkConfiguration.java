package com.applovin.sdk;

/** Stand-in for an ad network SDK's configuration (the SDK is not part of this project). */
public class AppLovinSdkConfiguration {
}
