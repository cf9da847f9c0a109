package com.unity3d.services.store.core.api;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for an ad network SDK's store bridge (the SDK is not part of this project): it keeps the results it is handed, by id. */
public class Store {
	public static final Map<Integer, String> results = new HashMap<>();

	public static void a(Integer id, String result) {
		results.put(id, result);
	}
}
