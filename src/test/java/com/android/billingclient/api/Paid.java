package com.android.billingclient.api;

/** Test side only: hands the billing stand-in a purchase, as if the account had paid. */
public final class Paid {
	public static Purchase own(BillingClient client, String productId, int purchaseState) {
		Purchase purchase = new Purchase(productId, purchaseState, "token:" + productId);
		client.owned.add(purchase);
		return purchase;
	}
}
