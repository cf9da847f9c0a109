package com.applovin.impl.mediation;

import android.app.Activity;
import android.view.ViewGroup;
import androidx.lifecycle.Lifecycle;
import com.applovin.impl.c3_2;
import com.applovin.impl.y2_2;
import com.applovin.impl.mediation.ads.a_2;

/** Stand-in for an ad network SDK's mediation service (the SDK is not part of this project): it keeps the last load and show requests. */
public class MediationServiceImpl {
	public String loadAdUnitId;
	public Activity loadActivity;
	public c3_2 shownAd;
	public ViewGroup showContainer;
	public Lifecycle showLifecycle;
	public Activity showActivity;

	public static void d(MediationServiceImpl service, h_2 format, String adUnitId, MaxAdapterParametersImpl parameters, y2_2 settings, Activity activity, a_2.a_3 listener) {
		service.loadAdUnitId = adUnitId;
		service.loadActivity = activity;
	}

	public static void c(MediationServiceImpl service, c3_2 ad, h_2 format, ViewGroup container, Lifecycle lifecycle, Activity activity, a_2.a_3 listener) {
		service.shownAd = ad;
		service.showContainer = container;
		service.showLifecycle = lifecycle;
		service.showActivity = activity;
	}
}
