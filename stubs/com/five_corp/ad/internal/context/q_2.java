package com.five_corp.ad.internal.context;

/** Stand-in for an ad network SDK's callback (the SDK is not part of this project). */
public interface q_2 {
	void a(com.five_corp.ad.internal.l result);
}
