// Stand-in for the banner SDK's carrier provider: the network operator the TelephonyManager reports.
package jp.obvanex.sdk.android.v2.device

import android.telephony.TelephonyManager
import jp.obvanex.sdk.android.v2.IContextWrapper

class CarrierProvider(private val contextWrapper: IContextWrapper) {
    data class Carrier(val carrierName: String, val mcc: String, val mnc: String, val isUsing: Boolean)

    val carrier: List<Carrier>
        get() {
            val manager = contextWrapper.context.getSystemService(TelephonyManager::class.java)
                ?: return emptyList()
            // The operator is MCC (3 digits) followed by MNC (2 or 3 digits).
            val operator = manager.networkOperator ?: ""
            if (operator.length < 5) return emptyList()
            return listOf(
                Carrier(manager.networkOperatorName ?: "", operator.substring(0, 3), operator.substring(3), true)
            )
        }
}
