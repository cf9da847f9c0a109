package com.unity3d.services.core.webview.bridge;

/** Stand-in for an ad SDK's web bridge invocation: a named call. */
public class Invocation {
	public final String name;

	public Invocation(String name) { this.name = name; }
}
