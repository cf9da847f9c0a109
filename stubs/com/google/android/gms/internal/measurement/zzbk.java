package com.google.android.gms.internal.measurement;

/** Stand-in for a Play services internal named operation. */
public class zzbk {
	public final String name;

	public zzbk(String name) { this.name = name; }
}
