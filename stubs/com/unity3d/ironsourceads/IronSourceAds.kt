package com.unity3d.ironsourceads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ironsource.mediationsdk.logger.IronSourceError

/**
 * Stand-in for IronSource's init entry point: an init with an app key succeeds (posted to the main
 * thread) and makes the requested formats loadable; a blank key fails.
 */
object IronSourceAds {
    enum class AdFormat { REWARDED, INTERSTITIAL, BANNER }

    private val initializedFormats = mutableSetOf<AdFormat>()

    fun isInitializedFor(format: AdFormat): Boolean = format in initializedFormats

    fun init(context: Context, request: InitRequest, listener: InitListener) {
        Handler(Looper.getMainLooper()).post {
            if (request.appKey.isBlank()) {
                listener.onInitFailed(IronSourceError(1, "app key is empty"))
            } else {
                initializedFormats += request.legacyAdFormats
                listener.onInitSuccess()
            }
        }
    }

    fun getSdkVersion(): String = "stand-in"
}
