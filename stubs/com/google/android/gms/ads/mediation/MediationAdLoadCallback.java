package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

/** Stand-in for the AdMob SDK's load callback: a loaded ad is handed over for its event callback. */
public interface MediationAdLoadCallback<A, C> {
	C onSuccess(A ad);

	void onFailure(AdError error);
}
