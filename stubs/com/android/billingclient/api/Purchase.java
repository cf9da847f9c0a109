/*
 * Keeps one product id, state and token given directly. The billing library's Purchase instead
 * parses them from the purchase JSON and signature.
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/** Stand-in for the billing client's purchase (only tests make one). */
public class Purchase {
	public interface PurchaseState {
		int PURCHASED = 1;
		int PENDING = 2;
	}

	private final String productId;
	private final int purchaseState;
	private final String purchaseToken;

	Purchase(String productId, int purchaseState, String purchaseToken) {
		this.productId = productId;
		this.purchaseState = purchaseState;
		this.purchaseToken = purchaseToken;
	}

	public List<String> getProducts() {
		return Collections.singletonList(productId);
	}

	public int getPurchaseState() {
		return purchaseState;
	}

	public String getPurchaseToken() {
		return purchaseToken;
	}

	/** Nothing here acknowledges a purchase. */
	public boolean isAcknowledged() {
		return false;
	}
}
