package com.mbridge.msdk.setting;

/** Stand-in for an ad SDK's internal per-app setting. */
public class g_2 {
	public final String appId;

	public g_2(String appId) { this.appId = appId; }
}
