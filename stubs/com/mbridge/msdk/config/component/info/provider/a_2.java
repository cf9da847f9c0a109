package com.mbridge.msdk.config.component.info.provider;

import java.util.Map;

/** Stand-in for an ad SDK's internal info provider: keeps the last info it was handed. */
public class a_2 {
	public static Map<?, ?> info;

	public static void b(Map<?, ?> map) { info = map; }
}
