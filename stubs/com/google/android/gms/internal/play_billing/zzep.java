package com.google.android.gms.internal.play_billing;

/** Stand-in for a Play services internal protobuf writer: the encoded size of a field's tag. */
public class zzep {
	public static int zzC(int fieldNumber) {
		int tag = fieldNumber << 3, size = 1;
		while ((tag & ~0x7F) != 0) { tag >>>= 7; size++; }
		return size;
	}
}
