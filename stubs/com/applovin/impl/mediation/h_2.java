package com.applovin.impl.mediation;

/** Stand-in for an ad network SDK value (the SDK is not part of this project). */
public class h_2 {
}
