package com.vungle.ads.internal.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/** Stand-in for an ad SDK's internal file utility: opens an object stream over the input. */
public class r_2 {
	public static ObjectInputStream a(InputStream input) throws IOException {
		return new ObjectInputStream(input);
	}
}
