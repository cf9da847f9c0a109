package com.applovin.sdk;

/** Stand-in for an ad network SDK's entry point (the SDK is not part of this project): it holds its settings. */
public class AppLovinSdk {
	public interface SdkInitializationListener {
		void onSdkInitialized(AppLovinSdkConfiguration configuration);
	}

	public final AppLovinSdkSettings settings = new AppLovinSdkSettings();
}
