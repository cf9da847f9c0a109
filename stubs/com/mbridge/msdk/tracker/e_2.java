package com.mbridge.msdk.tracker;

/** Stand-in for an ad SDK's internal tracker event: a named event. */
public class e_2 {
	public final String name;

	public e_2(String name) { this.name = name; }
}
