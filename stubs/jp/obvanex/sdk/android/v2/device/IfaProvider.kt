// Stand-in for the banner SDK's advertising id provider: no advertising id service is here, so it
// holds only an id it is given (none until then).
package jp.obvanex.sdk.android.v2.device

import jp.obvanex.sdk.android.v2.IContextWrapper

class IfaProvider(val contextWrapper: IContextWrapper) {
    var ifa: String? = null
}
