package com.google.firebase.crashlytics.internal.metadata;

import java.util.List;

/** Stand-in for the crash report SDK's user metadata (the SDK is not part of this project): it keeps the list it is handed. */
public class UserMetadata {
	public List<?> rollouts;

	public static void b(UserMetadata metadata, List<?> rollouts) {
		metadata.rollouts = rollouts;
	}
}
