package com.google.android.datatransport.runtime;

/** Stand-in for the data transport runtime's context (the transport is not part of this project). */
public class TransportContext {
}
