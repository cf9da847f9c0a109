package com.mbridge.msdk.setting;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for an ad SDK's internal setting manager: one setting kept per app id. */
public class h_2 {
	private final Map<String, g_2> settings = new HashMap<>();

	public g_2 d(String appId) {
		g_2 setting = settings.get(appId);
		if (setting == null) settings.put(appId, setting = new g_2(appId));
		return setting;
	}
}
