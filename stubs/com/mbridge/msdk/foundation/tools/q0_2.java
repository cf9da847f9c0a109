package com.mbridge.msdk.foundation.tools;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for an ad SDK's internal logger: keeps "tag: line" for its two levels. */
public class q0_2 {
	public static final List<String> a = new ArrayList<>(), b = new ArrayList<>();

	public static void a(String tag, String line) { a.add(tag + ": " + line); }

	public static void b(String tag, String line) { b.add(tag + ": " + line); }
}
