package com.inmobi.media;

/** Stand-in for an ad network SDK class (the SDK is not part of this project): it keeps the item it is handed and its position. */
public class a2_2 {
	public ci item;
	public int position;

	public static void a(a2_2 target, ci item, int position) {
		target.item = item;
		target.position = position;
	}
}
