package com.google.firebase.crashlytics.internal.model;

/** Stand-in for the crash report service's report model: keeps the values it is built with. */
public class CrashlyticsReport {
	public final String sdkVersion;
	public final String installationUuid;

	public CrashlyticsReport(String sdkVersion, String installationUuid) {
		this.sdkVersion = sdkVersion;
		this.installationUuid = installationUuid;
	}
}
