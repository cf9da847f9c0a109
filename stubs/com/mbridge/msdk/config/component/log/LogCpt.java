package com.mbridge.msdk.config.component.log;

import com.mbridge.msdk.tracker.e_2;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for an ad SDK's internal log component: keeps the events its filter takes. */
public class LogCpt {
	public static final List<e_2> events = new ArrayList<>();

	public static boolean g(e_2 event) {
		return event != null && events.add(event);
	}
}
