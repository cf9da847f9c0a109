package com.vungle.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.UUID

/**
 * Stand-in for Vungle's full-screen ad: loads once the SDK is initialised, plays a loaded ad once,
 * and calls back its listener on the main thread.
 */
abstract class BaseFullscreenAd(context: Context, placementId: String) : BaseAd(context, placementId) {
    private var listener: RewardedAdListener? = null
    private var loaded = false

    /** Whether playing to the end earns a reward. */
    protected abstract val isRewarded: Boolean

    private fun post(task: () -> Unit) {
        Handler(Looper.getMainLooper()).post(task)
    }

    fun setAdListener(listener: RewardedAdListener?) {
        this.listener = listener
    }

    fun canPlayAd(): Boolean = loaded

    fun load() = post {
        if (VungleAds.isInitialized() && placementId.isNotBlank()) {
            loaded = true
            creativeId = UUID.randomUUID().toString()
            listener?.onAdLoaded(this)
        } else {
            listener?.onAdFailedToLoad(this, VungleError(2, "ad could not be loaded"))
        }
    }

    fun play() = post {
        if (!loaded) {
            listener?.onAdFailedToPlay(this, VungleError(3, "no loaded ad"))
            return@post
        }
        loaded = false
        listener?.onAdStart(this)
        listener?.onAdImpression(this)
        if (isRewarded) listener?.onAdRewarded(this)
        listener?.onAdEnd(this)
    }
}
