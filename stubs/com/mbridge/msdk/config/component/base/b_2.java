package com.mbridge.msdk.config.component.base;

/** Stand-in for an ad SDK's internal component: counts the times a pipeline ran it. */
public class b_2 {
	public int runs;
}
