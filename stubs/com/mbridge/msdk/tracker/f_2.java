package com.mbridge.msdk.tracker;

/** Stand-in for an ad SDK's internal tracker event filter. */
public interface f_2 {
	boolean a(e_2 event);
}
