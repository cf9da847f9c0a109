package com.mbridge.msdk.foundation.same.image;

import android.content.Context;

/** Stand-in for an ad SDK's internal image loader: one per context it is asked for. */
public class b_2 {
	private static b_2 instance;
	public final Context context;

	private b_2(Context context) { this.context = context; }

	public static synchronized b_2 a(Context context) {
		if (instance == null || instance.context != context) instance = new b_2(context);
		return instance;
	}
}
