package com.five_corp.ad.internal.ad_report;

/** Stand-in for an ad network SDK's callback (the SDK is not part of this project). */
public interface c_2 {
	void a(com.five_corp.ad.AdReportDialogActivity activity);
}
