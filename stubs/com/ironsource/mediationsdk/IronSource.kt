package com.ironsource.mediationsdk

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.IronSourceAds

/**
 * Stand-in for IronSource's demand-only API: one global listener per format, ads loaded and shown
 * per instance id. An instance loads once the SDK is initialised for its format; each callback is
 * posted to the main thread and goes to the listener set at that time.
 */
object IronSource {
    private var rewardedListener: ISDemandOnlyRewardedVideoListener? = null
    private var interstitialListener: ISDemandOnlyInterstitialListener? = null
    private val loadedRewarded = mutableSetOf<String>()
    private val loadedInterstitial = mutableSetOf<String>()

    private fun post(task: () -> Unit) {
        Handler(Looper.getMainLooper()).post(task)
    }

    private fun canLoad(instanceId: String, format: IronSourceAds.AdFormat) =
        instanceId.isNotBlank() && IronSourceAds.isInitializedFor(format)

    fun setISDemandOnlyRewardedVideoListener(listener: ISDemandOnlyRewardedVideoListener?) {
        rewardedListener = listener
    }

    fun setISDemandOnlyInterstitialListener(listener: ISDemandOnlyInterstitialListener?) {
        interstitialListener = listener
    }

    fun isISDemandOnlyRewardedVideoAvailable(instanceId: String): Boolean = instanceId in loadedRewarded

    fun isISDemandOnlyInterstitialReady(instanceId: String): Boolean = instanceId in loadedInterstitial

    /**
     * The activity is ignored and no ad is fetched. Any non-blank instance id loads once its
     * format is initialised, whereas the real SDK requests an ad and can fail with no fill.
     */
    fun loadISDemandOnlyRewardedVideo(activity: Activity, instanceId: String) = post {
        if (canLoad(instanceId, IronSourceAds.AdFormat.REWARDED)) {
            loadedRewarded += instanceId
            rewardedListener?.onRewardedVideoAdLoadSuccess(instanceId)
        } else {
            rewardedListener?.onRewardedVideoAdLoadFailed(instanceId, IronSourceError(1, "no ad for instance"))
        }
    }

    fun loadISDemandOnlyInterstitial(activity: Activity, instanceId: String) = post {
        if (canLoad(instanceId, IronSourceAds.AdFormat.INTERSTITIAL)) {
            loadedInterstitial += instanceId
            interstitialListener?.onInterstitialAdReady(instanceId)
        } else {
            interstitialListener?.onInterstitialAdLoadFailed(instanceId, IronSourceError(1, "no ad for instance"))
        }
    }

    /**
     * Nothing is displayed. A loaded ad is reported opened, rewarded and closed at once, whereas
     * the real SDK shows a full-screen ad and waits for the user.
     */
    fun showISDemandOnlyRewardedVideo(instanceId: String) = post {
        val listener = rewardedListener
        if (loadedRewarded.remove(instanceId)) {
            listener?.onRewardedVideoAdOpened(instanceId)
            listener?.onRewardedVideoAdRewarded(instanceId)
            listener?.onRewardedVideoAdClosed(instanceId)
        } else {
            listener?.onRewardedVideoAdShowFailed(instanceId, IronSourceError(2, "no loaded ad"))
        }
    }

    fun showISDemandOnlyInterstitial(instanceId: String) = post {
        val listener = interstitialListener
        if (loadedInterstitial.remove(instanceId)) {
            listener?.onInterstitialAdOpened(instanceId)
            listener?.onInterstitialAdClosed(instanceId)
        } else {
            listener?.onInterstitialAdShowFailed(instanceId, IronSourceError(2, "no loaded ad"))
        }
    }
}
