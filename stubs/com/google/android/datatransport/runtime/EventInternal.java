package com.google.android.datatransport.runtime;

/** Stand-in for the data transport runtime's event (the transport is not part of this project). */
public class EventInternal {
}
