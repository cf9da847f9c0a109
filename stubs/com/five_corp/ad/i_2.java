package com.five_corp.ad;

/** Stand-in for an ad network SDK value (the SDK is not part of this project). */
public class i_2 {
}
