package com.inmobi.media;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

/** Stand-in for an ad SDK's internal billing observer: keeps the last update each handler got. */
public class jh {
	public static BillingResult aResult, bResult;
	public static List<Purchase> aPurchases, bPurchases;

	public static void a(BillingResult result, List<Purchase> purchases) { aResult = result; aPurchases = purchases; }

	public static void b(BillingResult result, List<Purchase> purchases) { bResult = result; bPurchases = purchases; }
}
