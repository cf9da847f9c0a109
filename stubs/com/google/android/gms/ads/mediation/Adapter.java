package com.google.android.gms.ads.mediation;

import android.content.Context;

import com.google.android.gms.ads.VersionInfo;

import java.util.List;

/** Stand-in for the AdMob SDK's mediation adapter base: what the host calls on an adapter. */
public abstract class Adapter {
	public abstract void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback, List<MediationConfiguration> mediationConfigurations);

	public abstract void loadAppOpenAd(MediationAppOpenAdConfiguration mediationAppOpenAdConfiguration, MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback> callback);

	public abstract VersionInfo getSDKVersionInfo();

	public abstract VersionInfo getVersionInfo();
}
