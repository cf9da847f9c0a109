package com.vungle.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

/** Stand-in for Vungle's SDK entry point: init with an app id succeeds (posted to the main thread). */
object VungleAds {
    private var initialized = false

    val sdkVersion: String = "stand-in"

    fun isInitialized(): Boolean = initialized

    fun init(context: Context, appId: String, listener: InitializationListener) {
        Handler(Looper.getMainLooper()).post {
            if (appId.isBlank()) {
                listener.onError(VungleError(1, "app id is empty"))
            } else {
                initialized = true
                listener.onSuccess()
            }
        }
    }
}
