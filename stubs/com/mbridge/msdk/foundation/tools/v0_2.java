package com.mbridge.msdk.foundation.tools;

import android.content.Context;

/** Stand-in for an ad SDK's internal screen utility: dp to pixels at the context's density. */
public class v0_2 {
	public static int a(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
