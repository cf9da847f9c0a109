package com.inmobi.media;

/** Stand-in for an ad network SDK function (the SDK is not part of this project). */
public class d6 {
	public static Object a(int value) {
		return value;
	}
}
