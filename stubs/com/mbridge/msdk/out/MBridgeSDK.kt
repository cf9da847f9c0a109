package com.mbridge.msdk.out

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Stand-in for Mintegral's SDK object: the configuration map holds the app id and key, and init
 * with it succeeds (posted to the main thread) unless one of them is blank.
 */
class MBridgeSDK internal constructor() {
    fun getMBConfigurationMap(appId: String, appKey: String): Map<String, String>? =
        mapOf("app_id" to appId, "app_key" to appKey)

    fun init(map: Map<String, String>, context: Context, listener: SDKInitStatusListener) {
        Handler(Looper.getMainLooper()).post {
            if (map.values.any { it.isBlank() }) listener.onInitFail("app id or app key is empty")
            else listener.onInitSuccess()
        }
    }
}
