package com.mbridge.msdk.foundation.same.report;

/** Stand-in for an ad SDK's internal report event, built by its builder. */
public class l {
	public final String eventName;

	l(String eventName) { this.eventName = eventName; }

	public static class b_2 {
		private final String eventName;

		public b_2(String eventName) { this.eventName = eventName; }

		public l a() { return new l(eventName); }
	}
}
