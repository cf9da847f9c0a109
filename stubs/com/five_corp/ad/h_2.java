package com.five_corp.ad;

/** Stand-in for an ad network SDK's load listener (the SDK is not part of this project). */
public class h_2 {
}
