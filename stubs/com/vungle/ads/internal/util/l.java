package com.vungle.ads.internal.util;

import android.graphics.Bitmap;

/** Stand-in for an ad network SDK's image holder (the SDK is not part of this project). */
public class l {
	public Bitmap bitmap;
	public int size;
}
