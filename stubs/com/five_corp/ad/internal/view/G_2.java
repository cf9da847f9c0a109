package com.five_corp.ad.internal.view;

/** Stand-in for an ad network SDK's view (the SDK is not part of this project). */
public class G_2 {
}
