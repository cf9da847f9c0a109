package com.applovin.impl.mediation.ads;

/** Stand-in for an ad network SDK's ad (the SDK is not part of this project) and its listener. */
public class a_2 {
	public static class a_3 {
	}
}
