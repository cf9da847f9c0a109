package com.google.firebase.sessions;

import androidx.datastore.core.CorruptionException;
import java.util.Collections;

/** Stand-in for the sessions SDK's component (the SDK is not part of this project). */
public interface FirebaseSessionsComponent {
	interface MainModule {
		final class Companion {
			/** Data in place of a corrupt store: fresh and empty. */
			public static Object c(CorruptionException e) {
				return Collections.emptyMap();
			}
		}
	}
}
