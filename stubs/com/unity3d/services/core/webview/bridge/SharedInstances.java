package com.unity3d.services.core.webview.bridge;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for an ad SDK's web bridge shared instances: keeps the invocations called back. */
public class SharedInstances {
	public static final List<Invocation> invoked = new ArrayList<>();

	public static void a(Invocation invocation) { invoked.add(invocation); }
}
