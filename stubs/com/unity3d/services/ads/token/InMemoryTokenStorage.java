package com.unity3d.services.ads.token;

/** Stand-in for an ad SDK's in-memory token store: keeps the token it is handed. */
public class InMemoryTokenStorage {
	public static String token;

	public static void a(String value) { token = value; }
}
