package com.applovin.impl.sdk;

/** Stand-in for an ad network SDK's core (the SDK is not part of this project). */
public class k_2 {
}
