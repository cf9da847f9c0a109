package com.inmobi.media;

/** Stand-in for an ad network SDK function (the SDK is not part of this project): it reads the value it is handed. */
public class Vg {
	public static Object a(Wg item) {
		return item.value;
	}
}
