package com.inmobi.media;

/** Stand-in for an ad network SDK value (the SDK is not part of this project). */
public class ki {
	public Object a;
	public Object b;
	public Object c;
}
