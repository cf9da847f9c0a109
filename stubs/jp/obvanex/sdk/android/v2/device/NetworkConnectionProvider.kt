// Stand-in for the banner SDK's network provider: the transport of the active network.
package jp.obvanex.sdk.android.v2.device

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import jp.obvanex.sdk.android.v2.IContextWrapper

class NetworkConnectionProvider(private val contextWrapper: IContextWrapper) {
    enum class NetworkType { offline, wifi, cellular, ethernet, other }

    val networkType: NetworkType
        get() {
            val manager = contextWrapper.context.getSystemService(ConnectivityManager::class.java)
                ?: return NetworkType.offline
            val capabilities = manager.activeNetwork?.let { manager.getNetworkCapabilities(it) }
                ?: return NetworkType.offline
            return when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.wifi
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.cellular
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ethernet
                else -> NetworkType.other
            }
        }
}
