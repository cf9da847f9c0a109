package com.android.billingclient.api;

/** Stand-in for the billing client's product details: the product id they were asked for. */
public class ProductDetails {
	private final String productId;

	ProductDetails(String productId) {
		this.productId = productId;
	}

	public String getProductId() {
		return productId;
	}
}
