package com.mbridge.msdk.foundation.controller;

import android.content.Context;

/** Stand-in for an ad SDK's internal controller: the one instance keeps the context and app id it is given. */
public class c_2 {
	private static final c_2 instance = new c_2();
	public Context context;
	public String appId;

	public static c_2 n() { return instance; }

	public String b() { return appId; }

	public Context d() { return context; }
}
