package com.five_corp.ad.internal.context;

/** Stand-in for an ad network SDK value (the SDK is not part of this project). */
public class i_2 {
}
