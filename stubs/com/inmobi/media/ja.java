package com.inmobi.media;

/** Stand-in for an ad network SDK class (the SDK is not part of this project): it keeps the owner it is handed and its position. */
public class ja {
	public ci owner;
	public int position;

	public static void a(ci owner, ja target, int position) {
		target.owner = owner;
		target.position = position;
	}
}
