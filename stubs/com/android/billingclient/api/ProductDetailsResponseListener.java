package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the billing client's listener of product details queries. */
public interface ProductDetailsResponseListener {
	void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
