package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

/** Stand-in for the AdMob SDK's event callback of a shown app-open ad. */
public interface MediationAppOpenAdCallback {
	void onAdOpened();

	void onAdClosed();

	void onAdFailedToShow(AdError error);
}
