/*
 * Feeds the result of a purchases query to BillingImpl.processPurchases and then sets
 * m_finished_updatePurchases.
 */
package dalnorix

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

class QueryPurchasesListener(
    val owner: BillingImpl,
    val mode: Int,
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchases: List<Purchase>
    ) {
        // Mode 0 processes the list whatever the response code; any other mode does so only on OK,
        // leaving the flag unchanged otherwise.
        when(mode) {
            0->{owner.processPurchases(purchases)
                owner.m_finished_updatePurchases=true}
            else->if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                owner.processPurchases(purchases)
                owner.m_finished_updatePurchases=true
            }
        }
    }
}
