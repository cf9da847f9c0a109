package com.unity3d.services.ads.token;

/** Stand-in for an ad SDK's token generator listener. */
public interface INativeTokenGeneratorListener {
	void onReady(String token);
}
