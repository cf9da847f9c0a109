/*
 * Drives BillingImpl against the BillingClient built for tests, with an spActivity created first
 * and every asynchronous answer delivered by idling the main looper. Each test issues a request,
 * idles, then reads the finished flags, stored details, purchases and m_Result that a caller would
 * poll. consume runs consumePurchase on a separate thread because that call waits for the purchase
 * list, which only the main looper can deliver, so the helper runs exactly one main task, joins
 * the thread, then idles for the consume answer. Paid.own puts purchases into the client so that
 * queries return them.
 */
package dalnorix;

import static com.android.billingclient.api.BillingClient.BillingResponseCode.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Paid;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	/**
	 * A fresh activity for each test, needed as the host for launching a purchase.
	 */
	private spActivity activity;
	/**
	 * Recreated in start(), so no flags or results carry over between tests.
	 */
	private BillingImpl billing;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(spActivity.class).setup().get();
		billing = new BillingImpl();
		// Runs the work BillingImpl posted while it was being constructed, so each test starts
		// with the service linked.
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Like the engine, consumes from its own thread while the main thread delivers the answers. */
	private void consume(String sku) throws InterruptedException {
		// On the test thread this call would wait for an answer that only the test thread can
		// pump, and it would never return.
		Thread engine = new Thread(() -> billing.consumePurchase(sku));
		engine.start();
		// Waits until the engine thread has posted something, because runOneTask on an empty queue
		// would run nothing.
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		while (main.isIdle()) Thread.sleep(5);
		main.runOneTask(); // the purchase list the consume waits for
		// Joining first ensures that any consume answer is already queued before the final idle
		// drains it.
		engine.join();
		idle(); // the consume answer, if one was submitted
	}

	private int code() {
		// Reads the response code of the last result BillingImpl stored.
		return billing.m_Result.getResponseCode();
	}

	@Test
	public void unpaidStoreAnswersThePolls() throws InterruptedException {
		assertTrue(billing.m_bIsLinkBillingService);
		billing.querySkuDetailsBySkuList(Arrays.asList("gem_100", "gem_500"));
		// The query is asynchronous: the flag stays false until the main looper runs the callback.
		assertFalse(billing.isFinishedQuerySkuDetailsBySkuList());
		idle();
		assertTrue(billing.isFinishedQuerySkuDetailsBySkuList());
		assertEquals("gem_500", billing.getSkuDetails("gem_500").getProductId());
		// An id that was not part of the query gives null rather than throwing.
		assertNull(billing.getSkuDetails("gem_999"));

		billing.startPurchase("gem_100", activity);
		idle();
		assertEquals("gem_100", billing.m_skudetails.getProductId());
		// With nothing paid the purchase flow ends in USER_CANCELED, but the chosen details are
		// kept in m_skudetails.
		assertEquals(USER_CANCELED, code());

		billing.updatePurchaseList();
		idle();
		assertTrue(billing.isFinishedUpdatePurchaseListAsync());
		// The unpaid store lists no purchase, so the lookup is null even though the list has
		// finished.
		assertNull(billing.getPurchase("gem_100"));

		// The static test product's token is built by hand and submitted; the store does not own it.
		consume("android.test.purchased");
		assertTrue(billing.isFinishedConsumePurchase());
		// The token for the static test product is built from the type inapp, the package and the
		// product id, joined by colons.
		assertEquals(ITEM_NOT_OWNED, code());
		assertEquals("Not owned: inapp:jp.hpgames.dolphin:android.test.purchased", billing.m_Result.getDebugMessage());
	}

	@Test
	public void listenerClassesAnswerToBillingImpl() {
		// The callback is given the product to launch; when that matches the queried gem_100, the
		// flow runs through to USER_CANCELED.
		billing.querySkuDetails(Arrays.asList("gem_100"), new ProductDetailsCallback(billing, new ArrayList<>(), "gem_100", activity));
		idle();
		assertEquals("gem_100", billing.m_skudetails.getProductId());
		assertEquals(USER_CANCELED, code());
		billing.querySkuDetails(Arrays.asList("gem_100"), new ProductDetailsCallback(billing, new ArrayList<>(), "gem_500", activity));
		idle();
		// Asking for gem_500 when only gem_100 came back stores no details and leaves the result
		// OK.
		assertNull(billing.m_skudetails);
		assertEquals(OK, code());

		Paid.own(billing.m_billingClient, "gem_100", Purchase.PurchaseState.PURCHASED);
		billing.m_billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
				new QueryPurchasesListener(billing, 1));
		idle();
		assertTrue(billing.isFinishedUpdatePurchaseListAsync());
		assertNotNull(billing.getPurchase("gem_100"));
	}

	@Test
	public void anEmptySkuAbortsTheQuery() {
		billing.querySkuDetailsBySkuList(Arrays.asList("gem_100", ""));
		idle();
		// One empty product id leaves the query unfinished and stores no details, even for the
		// valid gem_100.
		assertFalse(billing.isFinishedQuerySkuDetailsBySkuList());
		assertNull(billing.getSkuDetails("gem_100"));
	}

	@Test
	public void onlyAPurchasedItemIsConsumed() throws InterruptedException {
		Paid.own(billing.m_billingClient, "gem_100", Purchase.PurchaseState.PURCHASED);
		// gem_200 is only PENDING, so it is listed but not paid.
		Paid.own(billing.m_billingClient, "gem_200", Purchase.PurchaseState.PENDING);
		billing.updatePurchaseList();
		idle();
		assertNotNull(billing.getPurchase("gem_100"));

		consume("gem_100");
		assertTrue(billing.isFinishedConsumePurchase());
		assertEquals(OK, code());
		consume("gem_200");
		assertTrue(billing.isFinishedConsumePurchase());
		// A pending purchase is refused with DEVELOPER_ERROR.
		assertEquals(DEVELOPER_ERROR, code());
		consume("gem_300");
		// A product that was never listed gets the same DEVELOPER_ERROR.
		assertEquals(DEVELOPER_ERROR, code());

		billing.updatePurchaseList();
		idle();
		// After a successful consume the store no longer lists gem_100, while the refused gem_200
		// is still owned.
		assertNull(billing.getPurchase("gem_100"));
		assertNotNull(billing.getPurchase("gem_200"));
	}

	@Test
	public void updatedPurchasesAreCopiedOnOkOnly() {
		List<Purchase> purchases = new ArrayList<>();
		purchases.add(Paid.own(billing.m_billingClient, "gem_100", Purchase.PurchaseState.PURCHASED));
		billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(OK).build(), purchases);
		// Clearing the caller's list after the call does not remove the stored purchase, so
		// BillingImpl keeps a list of its own.
		purchases.clear();
		assertNotNull(billing.getPurchase("gem_100"));

		BillingResult canceled = BillingResult.newBuilder().setResponseCode(USER_CANCELED).build();
		billing.onPurchasesUpdated(canceled, null);
		// On a result other than OK, the result object itself is stored, a null list is accepted,
		// and earlier purchases remain.
		assertSame(canceled, billing.m_Result);
		assertNotNull(billing.getPurchase("gem_100"));
	}
}
