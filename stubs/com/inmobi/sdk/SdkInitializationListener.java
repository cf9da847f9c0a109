package com.inmobi.sdk;

/** Stand-in for an ad SDK's initialisation listener: null when the start succeeded. */
public interface SdkInitializationListener {
	void onInitializationComplete(Error error);
}
