/*
 * Wraps a Play Billing client for one-time in-app products behind start-then-poll calls: a caller
 * starts a product query, purchase, purchase refresh or consume, then polls the matching
 * isFinished method and reads the outcome from the public fields. The client connects in init, and
 * m_bIsLinkBillingService tracks that connection. Product-detail queries go through
 * querySkuDetails, whose callback fills m_skudetailsList, m_Result and m_finished_skudetailsList;
 * getSkuDetails then reads that list. Purchase queries and purchase-flow updates both feed
 * processPurchases, which fills m_purchases for getPurchase. consumePurchase refreshes the
 * purchases, waits for them, and then consumes; the consume outcome arrives in m_Result through
 * onConsumeResponse.
 */
package dalnorix

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.Objects

class BillingImpl : PurchasesUpdatedListener, PurchasesResponseListener, ConsumeResponseListener {
    /**
     * True once onBillingSetupFinished has run, and false again after a disconnect.
     */
    @JvmField var m_bIsLinkBillingService = false
    @JvmField var m_billingClient: BillingClient
    @JvmField var m_skus: List<String>? = null
    @JvmField var m_skudetails: ProductDetails? = null
    @JvmField var m_skudetailsList: List<ProductDetails?>? = null
    /**
     * Outcome of the latest operation; operations set it to null when they start, so a non-null
     * value means a result has arrived since then.
     */
    @JvmField var m_Result: BillingResult? = null
    /**
     * Copy of the last purchase list delivered; stays null until a query or update supplies a
     * non-null list.
     */
    @JvmField var m_purchases: MutableList<Purchase>? = null
    /**
     * True while a consumeAsync request is outstanding; cleared in onConsumeResponse.
     */
    @JvmField var m_entryConsume = false
    @JvmField var m_finished_updatePurchases = false
    var m_finished_skudetailsList = false

    init {
        // Registering this as the listener routes purchase-flow results to onPurchasesUpdated;
        // pending purchases are enabled for one-time products.
        m_billingClient = BillingClient.newBuilder(spActivity.ms_spActivity)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()

        // The connection is set up asynchronously, so m_bIsLinkBillingService stays false until
        // onBillingSetupFinished runs.
        m_billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                m_bIsLinkBillingService = false
                getTAG()
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // The setup result is kept in m_Result until the next operation resets it.
                m_Result = billingResult
                m_bIsLinkBillingService = true
                getTAG()
                billingResult.debugMessage
            }
        })
    }

    fun getTAG(): String {
        return "BillingImpl"
    }

    // Always reports the purchase list as changed.
    fun isUnchangedPurchaseList(purchasesList: List<Purchase>?): Boolean {
        return false
    }

    /**
     * A non-null list is copied into a new ArrayList, so later changes to the caller's list do not
     * affect m_purchases; a null list leaves the previous m_purchases in place.
     */
    fun processPurchases(purchasesList: List<Purchase>?) {
        if (purchasesList != null) {
            m_purchases = ArrayList<Purchase>()
            m_purchases!!.addAll(purchasesList)
        }
        purchasesList?.size
        if (isUnchangedPurchaseList(purchasesList)) {
            return
        }
        if (purchasesList != null) {
            for (purchase in purchasesList) {
                purchase.isAcknowledged
            }
        }
    }

    /**
     * The fields are reset before the query starts, so a caller polling
     * isFinishedQuerySkuDetailsBySkuList never sees the previous list; if any sku is empty,
     * querySkuDetails sends no query and the flag stays false.
     */
    fun querySkuDetailsBySkuList(skus: List<String>) {
        m_skus = skus
        m_skudetailsList = null
        m_Result = null

        m_finished_skudetailsList = false

        // Queries the details of the given skus and stores them on completion.
        querySkuDetails(skus) { responseCode, productDetailsList ->
            m_skudetailsList = productDetailsList
            m_Result = BillingResult.newBuilder().setResponseCode(responseCode).build()
            m_finished_skudetailsList = true
        }
    }

    fun startPurchase(sku: String, activity: Activity) {
        val skus = listOf(sku)

        m_skus = skus
        m_skudetails = null
        m_purchases = null
        m_Result = null

        // Queries the details of the sku, then launches the purchase flow for it.
        querySkuDetails(skus) { responseCode, productDetailsList ->
            m_skudetailsList = productDetailsList
            m_Result = BillingResult.newBuilder().setResponseCode(responseCode).build()
            m_finished_skudetailsList = true
            // This lookup depends on the flag set on the line above; getSkuDetails returns null
            // while m_finished_skudetailsList is false.
            val skudetails: ProductDetails? = getSkuDetails(sku)
            // If the sku is missing from the returned details, no flow is launched and m_Result
            // holds only the query's response code; a launched flow reports back later through
            // onPurchasesUpdated.
            if (skudetails != null) {
                val productDetailsParamsList: List<BillingFlowParams.ProductDetailsParams> =
                    listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(skudetails).build())
                val billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build()
                // Launch the billing flow
                m_billingClient.launchBillingFlow(activity, billingFlowParams)
            }
        }
    }

    /**
     * Returns null if the query has not finished, if the list is null, or if no product id
     * matches; the first match wins, and each call overwrites m_skudetails.
     */
    fun getSkuDetails(sku: String): ProductDetails? {
        val details = isFinishedQuerySkuDetailsBySkuList()
        m_skudetails = null
        if (details) {
            if (m_skudetailsList != null) {
                for (skudetails in m_skudetailsList!!) {
                    if (skudetails?.getProductId() == sku) {
                        m_skudetails = skudetails
                        break
                    }
                }
            }
        }
        return m_skudetails
    }

    /**
     * Queries only INAPP purchases; the completion flag is reset first, so a poller waits for this
     * query's onQueryPurchasesResponse.
     */
    fun updatePurchaseList() {
        m_finished_updatePurchases = false
        m_billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
            PurchasesResponseListener { billingResult, purchasesList -> onQueryPurchasesResponse(billingResult, purchasesList) })
    }

    fun updatePurchaseListAsync() {
        m_finished_updatePurchases = false
        m_billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
            PurchasesResponseListener { billingResult, purchasesList -> onQueryPurchasesResponse(billingResult, purchasesList) })
    }

    /**
     * The purchases are stored whatever the response code; the flag is set after processPurchases,
     * so a poller that sees true finds m_purchases already updated.
     */
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchasesList: List<Purchase>) {
        processPurchases(purchasesList)
        m_finished_updatePurchases = true
    }

    /**
     * Compares only the first product id of each purchase, and returns null when m_purchases is
     * null.
     */
    fun getPurchase(sku: String): Purchase? {
        var purchase: Purchase? = null
        if (m_purchases != null) {
            for (purchase1 in m_purchases!!) {
                if (purchase1.getProducts()?.firstOrNull() == sku) {
                    purchase = purchase1
                    break
                }
            }
        }
        Objects.toString(purchase)
        Objects.toString(m_purchases)
        return purchase
    }

    fun consumePurchase(sku: String) {
        val skus = listOf(sku)

        m_skus = skus
        // Clearing m_purchases means getPurchase below sees only the list from the refresh started
        // next.
        m_purchases = null
        m_Result = null

        updatePurchaseListAsync()

        // Blocks until the purchase list query has finished.
        runBlocking {
            withContext(Dispatchers.IO) {
                while (!isFinishedUpdatePurchaseListAsync()) {
                    Thread.sleep(200)
                }
            }
        }

        val purchase = getPurchase(sku)
        m_entryConsume = false
        if (purchase != null) {
            // Only a PURCHASED purchase is consumed; a pending one falls through to the
            // DEVELOPER_ERROR result below.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                val consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build()
                m_billingClient.consumeAsync(consumeParams, this)
                m_entryConsume = true
            }
        } else {
            if (sku.contains("android.test.purchased")) {
                // Builds the token as "inapp:<package>:<sku>"; with package com.example.app this
                // gives "inapp:com.example.app:android.test.purchased".
                val sPurchaseToken: String = "inapp" + ":" + spActivity.ms_spActivity.getPackageName() + ":" + sku
                val consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(sPurchaseToken)
                    .build()
                m_billingClient.consumeAsync(consumeParams, this)
                m_entryConsume = true
            }
        }

        // When no request was sent, m_Result is made non-null at once, so
        // isFinishedConsumePurchase reports completion immediately with DEVELOPER_ERROR.
        if (!m_entryConsume) {
            m_Result = BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.DEVELOPER_ERROR)
                .build()
        }
    }

    /**
     * Called when the consumption completes.
     */
    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        // Storing the result before clearing m_entryConsume makes isFinishedConsumePurchase turn
        // true.
        m_Result = billingResult
        billingResult.getResponseCode()
        billingResult.debugMessage

        m_entryConsume = false
    }

    /**
     * Handle a callback that purchases were updated from the Billing library
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Only an OK response updates m_purchases; m_Result is stored for every code, so a
        // cancelled flow leaves its code there.
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        if (BillingClient.BillingResponseCode.OK == responseCode) {
            if (purchases == null) {
                processPurchases(null)
            } else {
                processPurchases(purchases)
            }
        }
        m_Result = billingResult
    }

    /**
     * Generic query of sku details.
     */
    fun querySkuDetails(skus: List<String>, func: (Int, List<ProductDetails>) -> Unit) {
        // Each sku becomes an INAPP product entry; one empty sku returns before any query is sent,
        // and func is never called.
        val productDetails = java.util.ArrayList<QueryProductDetailsParams.Product>()
        for (sku in skus) {
            if (sku.isEmpty()) return
            productDetails.addAll(listOf<QueryProductDetailsParams.Product>(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(sku)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()))
        }
        val params = QueryProductDetailsParams.newBuilder()
        params.setProductList(productDetails)
        // func receives the response code and the returned details list.
        m_billingClient.queryProductDetailsAsync(params.build()) { billingResult, productDetailsList ->
            func(billingResult.responseCode, productDetailsList)
        }
    }

    fun isFinishedUpdatePurchaseListAsync(): Boolean {
        return m_finished_updatePurchases
    }

    fun isFinishedConsumePurchase(): Boolean {
        // Both parts are needed: m_entryConsume is also false before the consume is sent, and
        // m_Result is null until either the DEVELOPER_ERROR path or onConsumeResponse sets it.
        return !m_entryConsume && m_Result != null
    }

    fun isFinishedQuerySkuDetailsBySkuList(): Boolean {
        return m_finished_skudetailsList
    }

    companion object
}
