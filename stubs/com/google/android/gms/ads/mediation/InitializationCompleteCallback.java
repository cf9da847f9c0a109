package com.google.android.gms.ads.mediation;

/** Stand-in for the AdMob SDK's callback an adapter tells its initialisation to. */
public interface InitializationCompleteCallback {
	void onInitializationSucceeded();
}
