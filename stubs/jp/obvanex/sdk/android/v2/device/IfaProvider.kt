// Stand-in for the banner SDK's advertising id provider: no advertising id service is here, so it
// holds only an id it is given (none until then).
package jp.obvanex.sdk.android.v2.device

import android.provider.Settings
import jp.obvanex.sdk.android.v2.IContextWrapper

class IfaProvider(val contextWrapper: IContextWrapper) {
    var ifa: String? = null

    companion object {
        /** The id lookup: the id the device's settings hold under "advertising_id", if any. */
        @JvmStatic
        fun a(contextWrapper: IContextWrapper, provider: IfaProvider) {
            provider.ifa = Settings.Secure.getString(contextWrapper.context.contentResolver, "advertising_id")
        }
    }
}
