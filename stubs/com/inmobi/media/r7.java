package com.inmobi.media;

/** Stand-in for an ad network SDK function (the SDK is not part of this project). */
public class r7 {
	public static Object a(ci item) {
		return item;
	}
}
