package com.google.android.datatransport.runtime.synchronization;

/** Stand-in for the data transport runtime's store guard (the transport is not part of this project). */
public interface SynchronizationGuard {
	interface CriticalSection<T> {
		T execute();
	}
}
