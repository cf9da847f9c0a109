package com.applovin.impl;

/** Stand-in for an ad network SDK class (the SDK is not part of this project) and its event callback. */
public class s2_2 {
	public interface a_2 {
		void a(j2_2 event, r2_2 details);
	}
}
