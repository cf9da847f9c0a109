package com.mbridge.msdk.video.bt.component;

/** Stand-in for an ad SDK's internal video component listener. */
public interface a_2 {
	void a(Object message, String error);
}
