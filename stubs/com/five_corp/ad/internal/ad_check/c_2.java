package com.five_corp.ad.internal.ad_check;

/** Stand-in for an ad network SDK's callback (the SDK is not part of this project). */
public interface c_2 {
	void a(java.util.List<?> list);
}
