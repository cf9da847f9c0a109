package com.google.android.gms.internal.measurement;

import java.util.List;

/** Stand-in for a Play services internal operation check: keeps the last call it was given. */
public class zzh {
	public static String name;
	public static int count;
	public static List<?> args;

	public static void zza(String operation, int expected, List<?> list) {
		name = operation;
		count = expected;
		args = list;
	}
}
