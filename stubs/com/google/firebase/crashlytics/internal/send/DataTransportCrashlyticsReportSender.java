package com.google.firebase.crashlytics.internal.send;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** Stand-in for the crash report service's report sender: its transform writes a report as JSON bytes. */
public class DataTransportCrashlyticsReportSender {
	public static byte[] a(CrashlyticsReport report) {
		try {
			return new JSONObject().put("sdkVersion", report.sdkVersion)
				.put("installationUuid", report.installationUuid).toString().getBytes(StandardCharsets.UTF_8);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
