package com.inmobi.sdk;

/** Stand-in for an ad SDK's entry point: its start reports to the listener, an empty message meaning success. */
public class InMobiSdk {
	public static void b(SdkInitializationListener listener, String errorMessage) {
		listener.onInitializationComplete(errorMessage.isEmpty() ? null : new Error(errorMessage));
	}
}
