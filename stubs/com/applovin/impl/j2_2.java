package com.applovin.impl;

/** Stand-in for an ad network SDK value (the SDK is not part of this project). */
public class j2_2 {
}
