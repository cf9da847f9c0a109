package com.google.android.datatransport;

/** Stand-in for the transport library's payload transformer. */
public interface Transformer<T, U> {
	U apply(T input);
}
