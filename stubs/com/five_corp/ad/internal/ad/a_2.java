package com.five_corp.ad.internal.ad;

/** Stand-in for an ad network SDK's ad value (the SDK is not part of this project). */
public class a_2 {
}
