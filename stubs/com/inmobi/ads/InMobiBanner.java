package com.inmobi.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Stand-in for an ad network SDK's banner (the SDK is not part of this project): it runs the action it is handed. */
public class InMobiBanner {
	public static void a(InMobiBanner banner, Function0<Unit> action) {
		action.invoke();
	}
}
