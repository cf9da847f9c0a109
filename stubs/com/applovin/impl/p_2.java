package com.applovin.impl;

/** Stand-in for an ad network SDK class (the SDK is not part of this project): it keeps the last event it is told. */
public class p_2 {
	public j2_2 event;
	public r2_2 details;

	public static void d(p_2 target, com.applovin.impl.sdk.k_2 sdk, n_2 value, j2_2 event, r2_2 details) {
		target.event = event;
		target.details = details;
	}
}
