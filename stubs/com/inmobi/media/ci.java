package com.inmobi.media;

import org.json.JSONObject;

/** Stand-in for an ad network SDK class (the SDK is not part of this project); its functions read the item they are handed. */
public class ci {
	public static Object a(ki item) {
		return item.a;
	}

	public static Object b(ki item) {
		return item.b;
	}

	public static Object c(ki item) {
		return item.c;
	}

	public static Object a(JSONObject json) {
		return json.toString();
	}
}
