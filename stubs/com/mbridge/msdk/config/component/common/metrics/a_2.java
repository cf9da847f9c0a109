package com.mbridge.msdk.config.component.common.metrics;

import com.mbridge.msdk.tracker.e_2;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for an ad SDK's internal metrics handler: keeps the events its filter takes. */
public class a_2 {
	public static final List<e_2> events = new ArrayList<>();

	public static boolean b(e_2 event) {
		return event != null && events.add(event);
	}
}
