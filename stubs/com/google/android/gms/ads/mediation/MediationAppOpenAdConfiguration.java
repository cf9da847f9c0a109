/*
 * This stub keeps only four values, while the AdMob class also offers bid response and watermark.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

/** Stand-in for the AdMob SDK's app-open load request to an adapter: what the host hands it. */
public class MediationAppOpenAdConfiguration {
	private final Context context;
	private final Bundle serverParameters;
	private final Bundle mediationExtras;
	private final boolean isTestRequest;

	public MediationAppOpenAdConfiguration(Context context, Bundle serverParameters, Bundle mediationExtras, boolean isTestRequest) {
		this.context = context;
		this.serverParameters = serverParameters;
		this.mediationExtras = mediationExtras;
		this.isTestRequest = isTestRequest;
	}

	public Context getContext() { return context; }

	public Bundle getServerParameters() { return serverParameters; }

	public Bundle getMediationExtras() { return mediationExtras; }

	public boolean isTestRequest() { return isTestRequest; }
}
