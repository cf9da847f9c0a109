package com.google.android.datatransport.runtime.scheduling;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the data transport runtime's scheduler (the transport is not part of this project): it keeps the events it is handed, as nothing sends them. */
public class DefaultScheduler {
	public final List<EventInternal> stored = new ArrayList<>();

	public static Object a(DefaultScheduler scheduler, TransportContext context, EventInternal event) {
		scheduler.stored.add(event);
		return null;
	}
}
