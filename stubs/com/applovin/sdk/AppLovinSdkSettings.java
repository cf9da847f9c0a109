package com.applovin.sdk;

/** Stand-in for an ad network SDK's settings (the SDK is not part of this project): it keeps what it is set to. */
public class AppLovinSdkSettings {
	public boolean testMode;
	public String userIdentifier;

	public void setUserIdentifier(String userIdentifier) {
		this.userIdentifier = userIdentifier;
	}
}
