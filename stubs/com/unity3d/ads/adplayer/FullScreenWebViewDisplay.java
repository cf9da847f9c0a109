package com.unity3d.ads.adplayer;

import androidx.activity.result.ActivityResult;

/** Stand-in for an ad SDK's full-screen display activity: keeps the last activity result it got. */
public class FullScreenWebViewDisplay {
	public static ActivityResult lastResult;

	public static void d(ActivityResult result) { lastResult = result; }
}
