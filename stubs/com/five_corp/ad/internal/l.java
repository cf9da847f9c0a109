package com.five_corp.ad.internal;

/** Stand-in for an ad network SDK's result value (the SDK is not part of this project). */
public class l {
}
