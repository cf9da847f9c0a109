/*
 * Handles a product details query result for a single productId: it launches the purchase flow for
 * the matching product on the given activity, or else stores a BillingResult carrying the response
 * code in billing.m_Result.
 */
package dalnorix

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails

class ProductDetailsCallback(
    private val billing: BillingImpl,
    private val productList: MutableList<ProductDetails>,
    private val productId: String,
    private val activity: Activity,
) : Function2<Int, List<ProductDetails>?, Unit> {
    override fun invoke(resultCode: Int, productDetails: List<ProductDetails>?) {
        // Built from the response code alone, so an OK reply that has no matching product is
        // stored with code OK.
        val result =
            BillingResult.newBuilder()
                .setResponseCode(resultCode)
                .build()
        if (resultCode == BillingClient.BillingResponseCode.OK) {
            productList.toString()
            productDetails.toString()
            if (!productDetails.isNullOrEmpty()) {
                // Kept on billing as well as used for the flow; stays null when no returned
                // product has the requested id.
                billing.m_skudetails = productDetails.firstOrNull { it.productId == productId }
                if (null != billing.m_skudetails) {
                    val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(billing.m_skudetails!!)
                        .build()
                    val productDetailsParamsList = listOf(productDetailsParams)
                    val billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build()
                    // m_Result is left unchanged on this path.
                    billing.m_billingClient.launchBillingFlow(activity, billingFlowParams)
                } else {
                    billing.m_Result = result
                }
            } else{
                billing.m_Result = result
            }
        } else {
            billing.m_Result = result
        }
    }
}
