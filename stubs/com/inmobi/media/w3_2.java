package com.inmobi.media;

/** Stand-in for an ad network SDK function (the SDK is not part of this project): it reads the value it is handed. */
public class w3_2 {
	public static Object a(I2_2 item) {
		return item.value;
	}
}
