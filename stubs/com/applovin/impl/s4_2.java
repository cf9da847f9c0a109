package com.applovin.impl;

/** Stand-in for an ad network SDK class (the SDK is not part of this project) and its result callback. */
public class s4_2 {
	public interface b_2 {
		void a(boolean success, Object first, Object second);
	}
}
