package com.mbridge.msdk.config.component.wei;

/** Stand-in for an ad network SDK component (the SDK is not part of this project): it keeps the model it is handed. */
public class WeiCpt {
	public com.mbridge.msdk.config.component.wei.model.a_2 model;

	public static void g(WeiCpt component, com.mbridge.msdk.config.component.wei.model.a_2 model) {
		component.model = model;
	}
}
