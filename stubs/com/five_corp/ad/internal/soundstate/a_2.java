package com.five_corp.ad.internal.soundstate;

/** Stand-in for an ad network SDK value (the SDK is not part of this project). */
public class a_2 {
}
