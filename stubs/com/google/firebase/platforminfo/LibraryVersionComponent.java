package com.google.firebase.platforminfo;

/** Stand-in for the platform info library's version component. */
public class LibraryVersionComponent {
	public interface VersionExtractor<T> {
		String extract(T context);
	}
}
