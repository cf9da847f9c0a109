package com.unity3d.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Stand-in for Unity Ads: initialises once with a game id, loads one ad per placement (kept with
 * the load's object id) and shows it when the show names the same load. Callbacks are posted to
 * the main thread.
 */
object UnityAds {
    enum class UnityAdsInitializationError { INVALID_ARGUMENT }
    enum class UnityAdsLoadError { NOT_INITIALIZED }
    enum class UnityAdsShowError { NOT_READY }
    enum class UnityAdsShowCompletionState { COMPLETED, SKIPPED }

    private var initialized = false
    private val loaded = mutableMapOf<String, String?>()

    private fun post(task: () -> Unit) {
        Handler(Looper.getMainLooper()).post(task)
    }

    fun isInitialized(): Boolean = initialized

    /**
     * This is fixed text, whereas the real SDK returns its version.
     */
    fun getVersion(): String = "stand-in"

    /**
     * testMode is ignored here, unlike the real SDK, which serves test ads.
     */
    fun initialize(context: Context, gameId: String, testMode: Boolean, listener: IUnityAdsInitializationListener?) = post {
        if (gameId.isBlank()) {
            listener?.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "game id is empty")
        } else {
            initialized = true
            listener?.onInitializationComplete()
        }
    }

    fun load(placementId: String, options: UnityAdsLoadOptions, listener: IUnityAdsLoadListener?) = post {
        if (initialized) {
            loaded[placementId] = options.objectId
            listener?.onUnityAdsAdLoaded(placementId)
        } else {
            listener?.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NOT_INITIALIZED, "not initialized")
        }
    }

    /**
     * Nothing is displayed. A matching load completes at once, whereas the real SDK shows a
     * full-screen ad first.
     */
    fun show(activity: Activity, placementId: String?, options: UnityAdsShowOptions, listener: IUnityAdsShowListener?) = post {
        if (placementId != null && loaded.containsKey(placementId) && loaded[placementId] == options.objectId) {
            loaded.remove(placementId)
            listener?.onUnityAdsShowStart(placementId)
            listener?.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED)
        } else {
            listener?.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "no loaded ad")
        }
    }
}
