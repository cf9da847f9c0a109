package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the store's billing client (the store is not part of this project). It answers
 * unpaid: the connection sets up, product details come back for the ids asked for, nothing is
 * owned, a billing flow ends with the user canceling, and consuming what is not owned fails.
 * Answers come later on the main thread. Only tests (in this package) put purchases into
 * {@link #owned}.
 */
public class BillingClient {
	public interface BillingResponseCode {
		int OK = 0;
		int USER_CANCELED = 1;
		int DEVELOPER_ERROR = 5;
		int ITEM_NOT_OWNED = 8;
	}

	public interface ProductType {
		String INAPP = "inapp";
	}

	/** The purchases this account owns: none, unless a test hands some. */
	final List<Purchase> owned = new ArrayList<>();
	private final PurchasesUpdatedListener listener;
	private final Handler main = new Handler(Looper.getMainLooper());

	private BillingClient(PurchasesUpdatedListener listener) {
		this.listener = listener;
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	public static class Builder {
		private PurchasesUpdatedListener listener;

		public Builder setListener(PurchasesUpdatedListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder enablePendingPurchases(PendingPurchasesParams params) {
			return this;
		}

		public BillingClient build() {
			return new BillingClient(listener);
		}
	}

	private static BillingResult result(int responseCode, String debugMessage) {
		return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
	}

	public void startConnection(BillingClientStateListener stateListener) {
		main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
	}

	public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
		List<ProductDetails> details = new ArrayList<>();
		for (QueryProductDetailsParams.Product product : params.productList) {
			details.add(new ProductDetails(product.productId));
		}
		main.post(() -> responseListener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), details));
	}

	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled"), null));
		return result(BillingResponseCode.OK, "");
	}

	public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
		main.post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), new ArrayList<>(owned)));
	}

	public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
		main.post(() -> {
			for (Purchase purchase : owned) {
				if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
					owned.remove(purchase);
					responseListener.onConsumeResponse(result(BillingResponseCode.OK, ""), params.purchaseToken);
					return;
				}
			}
			responseListener.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "Not owned: " + params.purchaseToken), params.purchaseToken);
		});
	}
}
