package com.vungle.ads.internal.util;

import android.graphics.Bitmap;

/** Stand-in for an ad network SDK's image loader (the SDK is not part of this project): it hands the bitmap to the holder. */
public class k_2 {
	public static void a(l holder, Bitmap bitmap, int size) {
		holder.bitmap = bitmap;
		holder.size = size;
	}
}
