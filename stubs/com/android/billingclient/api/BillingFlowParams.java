/*
 * Holds the products to buy. Unlike the billing library, neither builder here checks that product
 * details were given; build() accepts a missing or empty list.
 */
package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the billing client's purchase flow request: the products to buy. */
public class BillingFlowParams {
	List<ProductDetailsParams> productDetailsParamsList;

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		private final BillingFlowParams params = new BillingFlowParams();

		public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
			params.productDetailsParamsList = productDetailsParamsList;
			return this;
		}

		public BillingFlowParams build() {
			return params;
		}
	}

	public static class ProductDetailsParams {
		ProductDetails productDetails;

		public static Builder newBuilder() {
			return new Builder();
		}

		public static class Builder {
			private final ProductDetailsParams params = new ProductDetailsParams();

			public Builder setProductDetails(ProductDetails productDetails) {
				params.productDetails = productDetails;
				return this;
			}

			public ProductDetailsParams build() {
				return params;
			}
		}
	}
}
