package com.applovin.mediation.nativeAds.adPlacer;

/** Stand-in for an ad network SDK's native ad placer (the SDK is not part of this project): it keeps the ads placed at each position. */
public class MaxAdPlacer {
	public final java.util.Map<Integer, java.util.Collection<?>> placed = new java.util.HashMap<>();

	public static void b(MaxAdPlacer placer, int position, java.util.Collection<?> ads) { placer.placed.put(position, ads); }
}
