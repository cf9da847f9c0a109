package com.google.firebase;

import android.content.Context;

/** Stand-in for the platform's common registrar: the version values it reads from the app's context. */
public class FirebaseCommonRegistrar {
	public static String a(Context context) {
		return context.getPackageName();
	}

	public static String b(Context context) {
		return String.valueOf(context.getApplicationInfo().targetSdkVersion);
	}

	public static String d(Context context) {
		return String.valueOf(context.getApplicationInfo().minSdkVersion);
	}
}
