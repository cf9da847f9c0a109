package com.five_corp.ad.internal.adselector;

/** Stand-in for an ad network SDK's ad selector (the SDK is not part of this project): it hands the candidates and context to the request. */
public class a_2 {
	public void a(com.five_corp.ad.internal.context.i_2 context, b_2 request, java.util.List<?> candidates) {
		request.candidates = candidates;
	}

	public static void a(b_2 request, com.five_corp.ad.internal.context.h_2 context) {
		request.context = context;
	}
}
