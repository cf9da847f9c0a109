package com.five_corp.ad.internal.tracking_data;

/** Stand-in for an ad network SDK value (the SDK is not part of this project). */
public class d_2 {
}
