package com.inmobi.media;

/** Stand-in for an ad network SDK's functions on strings (the SDK is not part of this project). */
public class Lg {
	public static Object a(String s) {
		return s.trim();
	}

	public static Object b(String s) {
		return s.isEmpty();
	}
}
