package com.inmobi.media;

/** Stand-in for an ad network SDK value (the SDK is not part of this project). */
public class I2_2 {
	public Object value;
}
