package com.five_corp.ad;

/** Stand-in for an ad network SDK's ad loader (the SDK is not part of this project): it keeps the last load request and hands signal results to the callback it is given. */
public class AdLoader {
	public interface CollectSignalCallback {
		void a(Object result);
	}

	public com.five_corp.ad.internal.ad.a_2 ad;
	public String slotId;
	public h_2 listener;

	public void b(com.five_corp.ad.internal.ad.a_2 ad, com.five_corp.ad.internal.context.s_2 s, com.five_corp.ad.internal.context.f_2 f, i_2 i, String slotId, h_2 listener) {
		this.ad = ad;
		this.slotId = slotId;
		this.listener = listener;
	}

	public void a(com.five_corp.ad.internal.context.g_2 context, CollectSignalCallback callback, com.five_corp.ad.internal.l result) {
		callback.a(result);
	}

	public static void a(CollectSignalCallback callback, com.five_corp.ad.internal.util.b_2 signal) {
		callback.a(signal);
	}
}
