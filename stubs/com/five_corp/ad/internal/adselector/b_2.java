package com.five_corp.ad.internal.adselector;

/** Stand-in for an ad network SDK's ad selection request (the SDK is not part of this project). */
public class b_2 {
	public java.util.List<?> candidates;
	public com.five_corp.ad.internal.context.h_2 context;
}
