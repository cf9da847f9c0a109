package com.google.android.gms.ads.mediation;

import android.content.Context;

/** Stand-in for the AdMob SDK's loaded mediation app-open ad, which the host shows. */
public interface MediationAppOpenAd {
	void showAd(Context context);
}
