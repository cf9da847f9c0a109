package com.five_corp.ad.internal.context;

/** Stand-in for an ad network SDK's context (the SDK is not part of this project): it keeps what it is handed. */
public class r_2 {
	public final java.util.List<Object> received = new java.util.ArrayList<>();

	public void b(com.five_corp.ad.internal.cache.r_2 entry) {
		received.add(entry);
	}

	public void b(com.five_corp.ad.internal.tracking_data.d_2 data) {
		received.add(data);
	}
}
