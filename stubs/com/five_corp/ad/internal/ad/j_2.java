package com.five_corp.ad.internal.ad;

/** Stand-in for an ad network SDK's ad controller (the SDK is not part of this project): it keeps the report and the view it is handed. */
public class j_2 {
	public java.util.List<?> reportItems;
	public String reportMessage;
	public com.five_corp.ad.AdReportDialogActivity reportActivity;
	public com.five_corp.ad.internal.view.G_2 view;

	public void a(java.util.List<?> items, String message, com.five_corp.ad.AdReportDialogActivity activity) {
		reportItems = items;
		reportMessage = message;
		reportActivity = activity;
	}

	public void a(com.five_corp.ad.internal.view.G_2 view) {
		this.view = view;
	}
}
