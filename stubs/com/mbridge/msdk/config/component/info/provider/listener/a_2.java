package com.mbridge.msdk.config.component.info.provider.listener;

import java.util.Map;

/** Stand-in for an ad SDK's internal info provider listener. */
public interface a_2 {
	void a(Map<?, ?> info);
}
