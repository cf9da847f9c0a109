package com.inmobi.media;

import java.util.Map;

/** Stand-in for an ad network SDK function (the SDK is not part of this project): it writes an entry as key=value. */
public class Se {
	public static Object a(Map.Entry<?, ?> entry) {
		return entry.getKey() + "=" + entry.getValue();
	}
}
