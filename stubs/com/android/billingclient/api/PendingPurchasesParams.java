package com.android.billingclient.api;

/** Stand-in for the billing client's pending purchases setting. */
public class PendingPurchasesParams {
	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		public Builder enableOneTimeProducts() {
			return this;
		}

		public PendingPurchasesParams build() {
			return new PendingPurchasesParams();
		}
	}
}
