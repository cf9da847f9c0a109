/*
 * Connects the IronSource demand-only SDK to the AdNetworkWorker lifecycle for rewarded and
 * interstitial ads, each tied to one instance id. initWorker reads app_key and instance_id from
 * the settings bundle, saves an INITIALIZING state, starts the SDK, and resets the state to
 * NOTHING when either init callback arrives. The SDK holds only one listener per ad format, so the
 * companion object installs one dispatcher per format. That dispatcher looks up each callback's
 * instanceId in a process-wide map and forwards the event to the worker registered under that id.
 * load and play build the worker's listener on first use, register it, and then ask the SDK to
 * load or show; destroy removes the map entry again.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.InitListener
import com.unity3d.ironsourceads.InitRequest
import com.unity3d.ironsourceads.IronSourceAds

/**
 * One worker per configured IronSource network; adNetworkKey is returned as the network key and
 * also keys the saved init state and every AdNetworkError built here.
 */
internal open class AdNetworkWorker_IronSource(private val adNetworkKey: String) : AdNetworkWorker() {

    /**
     * Built on the first call to load or play and then reused, so this same object is what the
     * companion map holds for this worker's instanceId.
     */
    private var rewardListener: ISDemandOnlyRewardedVideoListener? = null
    /**
     * Same lifecycle as rewardListener, used when isInterstitial is true.
     */
    private var interstitialListener: ISDemandOnlyInterstitialListener? = null


    override fun getAdNetworkKey(): String {
        return adNetworkKey
    }

    override fun getAdNetworkName(): String {
        return "IronSource"
    }

    override fun isProvideTestMode(): Boolean {
        return false
    }

    /**
     * Empty until initWorker runs, and empty again if the settings have no "instance_id"; the
     * register functions reject a blank id, so no map entry is made for it.
     */
    private var instanceId: String = ""

    /**
     * 独自クラス
     * 動画を見終わるごとに動画ごとに[ISDemandOnlyRewardedVideoListener]の内容を変更できるように
     * 管理するinstanceIdとリスナーを保持するクラス
     */
    companion object {
        // DemandOnly初期化時に渡す用のroom
        var rewardListenerInstance: ISDemandOnlyRewardedVideoListener? = null
        /**
         * Dispatchers shared by every worker in the process; each is created once, on the first
         * successful registration, and then handed to the SDK as its global listener.
         */
        var interstitialListenerInstance: ISDemandOnlyInterstitialListener? = null

        // instanceIdとリスナーを保持しておくためのroom
        val rewardListeners = mutableMapOf<String, ISDemandOnlyRewardedVideoListener>()
        /**
         * Keyed by instanceId, and the first listener registered for an id wins. If two workers
         * share id "A", the second is not stored, and callbacks for "A" keep reaching the first
         * worker until its entry is removed.
         */
        val interstitialListeners = mutableMapOf<String, ISDemandOnlyInterstitialListener>()

        /**
         * インスタンスを削除する場合、保持しているリスナーを削除する
         */
        fun removeInterstitialListener(instanceId: String) {
            // Called from destroy. Removing an id that is not in the map does nothing, and after
            // removal the dispatcher drops later SDK callbacks for that id because its lookup
            // yields null.
            try {
                interstitialListeners.remove(instanceId)
            } catch (e: Exception) {
            }
        }

        /**
         * Rewarded counterpart of removeInterstitialListener, with the same no-op behaviour for an
         * unknown id.
         */
        fun removeRewardListener(instanceId: String) {
            try {
                rewardListeners.remove(instanceId)
            } catch (e: Exception) {
            }
        }

        /**
         * リスナーを追加する
         * 重複登録は不要なので確認する
         */
        fun setInterstitialListener(
            instanceId: String?,
            listener: ISDemandOnlyInterstitialListener?
        ) {
            try {
                // A null or blank id, such as the "" left when "instance_id" is missing, or a null
                // listener, registers nothing and does not touch the SDK listener.
                if (instanceId.isNullOrBlank() || listener == null) return
                // A duplicate id returns before the SDK call as well, so the map keeps its earlier
                // listener unchanged.
                if (interstitialListeners.containsKey(instanceId)) return

                // The entry is stored before the dispatcher is set on the SDK, so callbacks for
                // this id that follow can already be routed.
                interstitialListeners[instanceId] = listener
                if (interstitialListenerInstance == null) {
                    interstitialListenerInstance = DefaultInterstitialListener()
                }
                // Each new id hands the same dispatcher object to the SDK again, so there is still
                // only one global interstitial listener.
                IronSource.setISDemandOnlyInterstitialListener(interstitialListenerInstance)
            } catch (e: Exception) {
                // Any exception is swallowed. If it occurs after the map write, the entry stays
                // stored even though the SDK call did not finish.
                return
            }
        }

        /**
         * Rewarded twin of setInterstitialListener: the same rejection of blank ids and null
         * listeners, the same first-wins rule for duplicate ids, and the same single shared
         * dispatcher.
         */
        fun setRewardListener(
            instanceId: String?,
            listener: ISDemandOnlyRewardedVideoListener?
        ) {
            try {
                if (instanceId.isNullOrBlank() || listener == null) return
                if (rewardListeners.containsKey(instanceId)) return

                rewardListeners[instanceId] = listener
                if (rewardListenerInstance == null) {
                    rewardListenerInstance = DefaultRewardListener()
                }
                IronSource.setISDemandOnlyRewardedVideoListener(rewardListenerInstance)
            } catch (e: Exception) {
                return
            }
        }

        // デフォルト実装でこのクラスの持つリスナーを確認して処理する
        class DefaultInterstitialListener : ISDemandOnlyInterstitialListener {
            /**
             * Every callback in this dispatcher looks up the worker listener stored under the
             * callback's instanceId and passes the same arguments on. A null id, or one with no
             * entry, yields null, and the event is dropped.
             */
            override fun onInterstitialAdReady(instanceId: String?) {
                interstitialListeners[instanceId]?.onInterstitialAdReady(instanceId)
            }

            override fun onInterstitialAdLoadFailed(instanceId: String?, error: IronSourceError?) {
                interstitialListeners[instanceId]?.onInterstitialAdLoadFailed(instanceId, error)
            }


            override fun onInterstitialAdOpened(instanceId: String?) {
                interstitialListeners[instanceId]?.onInterstitialAdOpened(instanceId)
            }

            override fun onInterstitialAdShowFailed(instanceId: String?, error: IronSourceError?) {
                interstitialListeners[instanceId]?.onInterstitialAdShowFailed(instanceId, error)
            }

            override fun onInterstitialAdClicked(instanceId: String?) {
                interstitialListeners[instanceId]?.onInterstitialAdClicked(instanceId)
            }

            override fun onInterstitialAdClosed(instanceId: String?) {
                interstitialListeners[instanceId]?.onInterstitialAdClosed(instanceId)
            }
        }

        class DefaultRewardListener : ISDemandOnlyRewardedVideoListener {
            /**
             * Rewarded dispatcher: it works like DefaultInterstitialListener, forwarding each
             * event by instanceId and dropping events for ids with no entry.
             */
            override fun onRewardedVideoAdRewarded(instanceId: String?) {
                rewardListeners[instanceId]?.onRewardedVideoAdRewarded(instanceId)
            }

            override fun onRewardedVideoAdLoadSuccess(instanceId: String?) {
                rewardListeners[instanceId]?.onRewardedVideoAdLoadSuccess(instanceId)
            }

            override fun onRewardedVideoAdLoadFailed(instanceId: String?, error: IronSourceError?) {
                rewardListeners[instanceId]?.onRewardedVideoAdLoadFailed(instanceId, error)
            }

            override fun onRewardedVideoAdOpened(instanceId: String?) {
                rewardListeners[instanceId]?.onRewardedVideoAdOpened(instanceId)
            }

            override fun onRewardedVideoAdShowFailed(instanceId: String?, error: IronSourceError?) {
                rewardListeners[instanceId]?.onRewardedVideoAdShowFailed(instanceId, error)
            }

            override fun onRewardedVideoAdClicked(instanceId: String?) {
                rewardListeners[instanceId]?.onRewardedVideoAdClicked(instanceId)
            }

            override fun onRewardedVideoAdClosed(instanceId: String?) {
                rewardListeners[instanceId]?.onRewardedVideoAdClosed(instanceId)
            }
        }
    }


    /**
     * Validation is left to the shared settings check for the IRONSOURCE network.
     */
    override fun isCheckParams(params: Bundle?): Boolean =
        AdNetworkSetting.isCheckParams(params, AdfurikunAdNetwork.AdNetwork.IRONSOURCE)

    override fun initWorker() {
        // Runs once per worker; the SDK is started asynchronously, and mIsSdkInitialized only
        // turns true later, in the success callback.
        LogUtil.d("adfurikun", "${myTag()}: init")

        // Without a current activity the method returns quietly: no deactivate call, no saved
        // state, and the worker stays uninitialized.
        val activity = AdfurikunSdk.currentActivity ?: return
        // A missing settings bundle deactivates the worker, and the message given names app_key.
        val bundle = myAdNetworkSettingsBundle() ?: run {
            val error = "${myTag()}: init is failed. app_key is empty"
            LogUtil.e("adfurikun", error)
            deactivate(error)
            return
        }

        // The bundle exists but has no "app_key" string: the worker is deactivated the same way.
        val appKey = bundle.getString("app_key") ?: run {
            val error = "${myTag()}: init is failed. app_key is empty"
            LogUtil.e("adfurikun", error)
            deactivate(error)
            return
        }

        // Saved before init starts; both init callbacks below set it back to NOTHING, so the
        // INITIALIZING state lasts only while init is pending.
        FileUtil.saveAdnwState(applicationContext, adNetworkKey, FileUtil.AdnwState.INITIALIZING)

        // instance_id
        instanceId = myAdNetworkSettingsBundle()?.getString("instance_id") ?: ""

        // 初期化
        AdNetworkSetting.setIronSource()

        // The request enables the rewarded, interstitial and banner legacy formats together,
        // whichever format this worker will serve.
        val appRequest = InitRequest.Builder(appKey)
            // Rewarded video, Interstitial, Banner
            .withLegacyAdFormats(
                listOf(
                    IronSourceAds.AdFormat.REWARDED,
                    IronSourceAds.AdFormat.INTERSTITIAL,
                    IronSourceAds.AdFormat.BANNER
                )
            )
            .build()

        // The callbacks may arrive after this method has returned. Only onInitSuccess sets
        // mIsSdkInitialized; a failure resets the saved state and logs the error code and message,
        // nothing more.
        IronSourceAds.init(activity, appRequest, object : InitListener {
            override fun onInitSuccess() {
                mIsSdkInitialized = true
                FileUtil.saveAdnwState(applicationContext, adNetworkKey, FileUtil.AdnwState.NOTHING)
                LogUtil.d("adfurikun", "${myTag()}: LevelPlayInitListener.onInitSuccess")
            }

            override fun onInitFailed(error: IronSourceError) {
                FileUtil.saveAdnwState(applicationContext, adNetworkKey, FileUtil.AdnwState.NOTHING)
                LogUtil.d(
                    "adfurikun",
                    "${myTag()}: LevelPlayInitListener.fail onInitFailed: ${error.errorCode}, message: ${error.errorMessage}"
                )
            }
        })
        // Read right after init is started, without waiting for either init callback.
        mSdkVersion = IronSourceAds.getSdkVersion()
        LogUtil.d("adfurikun", "${myTag()}: >>>>>> sdk_version:${mSdkVersion}")
    }

    /**
     * Readiness is asked of the SDK for this worker's instanceId each time rather than tracked
     * here; the format is chosen by isInterstitial.
     */
    override fun isPrepared(): Boolean {
        val isPrepared = if (isInterstitial) {
            IronSource.isISDemandOnlyInterstitialReady(instanceId)
        } else {
            IronSource.isISDemandOnlyRewardedVideoAvailable(instanceId)
        }

        LogUtil.d("adfurikun", "${myTag()}: try isPrepared: $isPrepared")
        return isPrepared
    }

    /**
     * final, so subclasses cannot replace this lifecycle. The order is: base load, build the
     * listener once, register it, then load through the SDK.
     */
    final override fun load() {
        // Without an activity the method returns before super.load, so the base class sees no load
        // attempt at all.
        val activity = AdfurikunSdk.currentActivity ?: return

        super.load()

        if (isInterstitial) {
            // The listener is built only once per worker; later loads reuse it, which matches the
            // object already stored in the map.
            if (interstitialListener == null) {
                interstitialListener = object : ISDemandOnlyInterstitialListener {
                    override fun onInterstitialAdReady(instanceId: String?) {
                        LogUtil.d(
                            "adfurikun",
                            "${myTag()}: ISDemandOnlyInterstitialListener.onInterstitialAdReady instanceId: $instanceId"
                        )
                        // For interstitials, a ready callback is the only signal that reports
                        // prepare success.
                        notifyPrepareSuccess()
                    }

                    override fun onInterstitialAdLoadFailed(
                        instanceId: String?,
                        error: IronSourceError?
                    ) {
                        LogUtil.d(
                            "adfurikun",
                            "${myTag()}: ISDemandOnlyInterstitialListener.onInterstitialAdLoadFailed instanceId: $instanceId, errorCode: ${error?.errorCode}, errorMessage: ${error?.errorMessage}"
                        )
                        // A null error becomes code 0 and an empty message, for both the failure
                        // report and the AdNetworkError passed to onPrepareFailed.
                        prepareFailedFinish(
                            error?.errorCode ?: 0,
                            adNetworkKey,
                            error?.errorMessage ?: "",
                            true
                        )
                        onPrepareFailed(AdNetworkError(adNetworkKey, error?.errorCode ?: 0, error?.errorMessage ?: ""))
                    }

                    override fun onInterstitialAdOpened(instanceId: String?) {
                        LogUtil.d(
                            "adfurikun",
                            "${myTag()}: ISDemandOnlyInterstitialListener.onInterstitialAdOpened instanceId: $instanceId"
                        )
                        // Opening the ad is treated as the impression.
                        onReceivedImpressionId()
                    }

                    override fun onInterstitialAdClosed(instanceId: String?) {
                        LogUtil.d(
                            "adfurikun",
                            "${myTag()}: ISDemandOnlyInterstitialListener.onInterstitialAdClosed instanceId: $instanceId"
                        )
                        // Interstitials have no reward callback, so closing counts as finished
                        // playing. The finish notice comes before the close notice, and then
                        // removeInstance runs.
                        notifyFinishPlaying()
                        notifyAdClose()
                        removeInstance()
                    }

                    override fun onInterstitialAdShowFailed(
                        instanceId: String?,
                        error: IronSourceError?
                    ) {
                        LogUtil.d(
                            "adfurikun",
                            "${myTag()}: ISDemandOnlyInterstitialListener.onInterstitialAdShowFailed instanceId: $instanceId, errorCode: ${error?.errorCode}, errorMessage: ${error?.errorMessage}"
                        )
                        // Every show failure is reported as INTERNAL_ERROR, with code 0 and an
                        // empty message when the SDK gives no error.
                        notifyFailedPlaying(
                            error?.errorCode ?: 0,
                            error?.errorMessage ?: "",
                            errorType = AdfurikunMovieError.MovieErrorType.INTERNAL_ERROR
                        )
                    }

                    // Clicks are only logged; no notify call is made.
                    override fun onInterstitialAdClicked(instanceId: String?) {
                        LogUtil.d(
                            "adfurikun",
                            "${myTag()}: ISDemandOnlyInterstitialListener.onInterstitialAdClicked instanceId: $instanceId"
                        )
                    }

                }
            }
            // Registration comes before the load request so the dispatcher can find this worker
            // when the ready or failed callback arrives.
            setInterstitialListener(instanceId, interstitialListener)
            // Loads by instanceId only; the outcome comes back through the dispatcher.
            IronSource.loadISDemandOnlyInterstitial(activity, instanceId)
        } else {
            // Rewarded branch: the same build-once, register-then-load order as for interstitials.
            if (rewardListener == null) {
                rewardListener = object : ISDemandOnlyRewardedVideoListener {
                    override fun onRewardedVideoAdRewarded(instanceId: String?) {
                        LogUtil.d(
                            "adfurikun",
                            "${myTag()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdRewarded instanceId: $instanceId"
                        )
                        // For rewarded ads, finished playing is reported here on reward, not on
                        // close.
                        notifyFinishPlaying()
                    }

                    // Only logs; this listener sends no prepare-success notice for a rewarded
                    // load.
                    override fun onRewardedVideoAdLoadSuccess(instanceId: String?) {
                        LogUtil.d(
                            "adfurikun",
                            "${myTag()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdLoadSuccess instanceId: $instanceId"
                        )
                    }

                    override fun onRewardedVideoAdLoadFailed(
                        instanceId: String?,
                        error: IronSourceError?
                    ) {
                        LogUtil.d(
                            "adfurikun",
                            "${myTag()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdLoadFailed instanceId: $instanceId, errorCode: ${error?.errorCode}, errorMessage: ${error?.errorMessage}"
                        )
                        // Same failure path as the interstitial branch: code 0 and an empty
                        // message replace a null error.
                        prepareFailedFinish(
                            error?.errorCode ?: 0,
                            adNetworkKey,
                            error?.errorMessage ?: "",
                            true
                        )
                        onPrepareFailed(AdNetworkError(adNetworkKey, error?.errorCode ?: 0, error?.errorMessage ?: ""))
                    }

                    override fun onRewardedVideoAdOpened(instanceId: String?) {
                        LogUtil.d(
                            "adfurikun",
                            "${myTag()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdOpened instanceId: $instanceId"
                        )
                        // Opening the rewarded ad is treated as the impression.
                        onReceivedImpressionId()
                    }

                    override fun onRewardedVideoAdClosed(instanceId: String?) {
                        LogUtil.d(
                            "adfurikun",
                            "${myTag()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdClosed instanceId: $instanceId"
                        )
                        // Close only reports the close and then calls removeInstance; finished
                        // playing was already sent in onRewardedVideoAdRewarded, if that callback
                        // arrived.
                        notifyAdClose()
                        removeInstance()
                    }

                    override fun onRewardedVideoAdShowFailed(
                        instanceId: String?,
                        error: IronSourceError?
                    ) {
                        LogUtil.d(
                            "adfurikun",
                            "${myTag()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdShowFailed instanceId: $instanceId, errorCode: ${error?.errorCode}, errorMessage: ${error?.errorMessage}"
                        )
                        notifyFailedPlaying(
                            error?.errorCode ?: 0,
                            error?.errorMessage ?: "",
                            errorType = AdfurikunMovieError.MovieErrorType.INTERNAL_ERROR
                        )
                    }

                    override fun onRewardedVideoAdClicked(instanceId: String?) {
                        LogUtil.d(
                            "adfurikun",
                            "${myTag()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdClicked instanceId: $instanceId"
                        )
                    }

                }
            }
            // Registered before the SDK load, for the same routing reason as in the interstitial
            // branch.
            setRewardListener(instanceId, rewardListener)
            IronSource.loadISDemandOnlyRewardedVideo(activity, instanceId)
        }
    }

    override fun play() {
        // The base play runs first, and then mIsPlaying is set before the SDK show request.
        super.play()
        mIsPlaying = true

        if (isInterstitial) {
            // Builds the same listener as load if this worker has not built one yet; the callback
            // bodies are identical to load's.
            if (interstitialListener == null) {
                interstitialListener = object : ISDemandOnlyInterstitialListener {
                    override fun onInterstitialAdReady(instanceId: String?) {
                        LogUtil.d(
                            "adfurikun",
                            "${myTag()}: ISDemandOnlyInterstitialListener.onInterstitialAdReady instanceId: $instanceId"
                        )
                        notifyPrepareSuccess()
                    }

                    override fun onInterstitialAdLoadFailed(
                        instanceId: String?,
                        error: IronSourceError?
                    ) {
                        LogUtil.d(
                            "adfurikun",
                            "${myTag()}: ISDemandOnlyInterstitialListener.onInterstitialAdLoadFailed instanceId: $instanceId, errorCode: ${error?.errorCode}, errorMessage: ${error?.errorMessage}"
                        )
                        prepareFailedFinish(
                            error?.errorCode ?: 0,
                            adNetworkKey,
                            error?.errorMessage ?: "",
                            true
                        )
                        onPrepareFailed(AdNetworkError(adNetworkKey, error?.errorCode ?: 0, error?.errorMessage ?: ""))
                    }

                    override fun onInterstitialAdOpened(instanceId: String?) {
                        LogUtil.d(
                            "adfurikun",
                            "${myTag()}: ISDemandOnlyInterstitialListener.onInterstitialAdOpened instanceId: $instanceId"
                        )
                        onReceivedImpressionId()
                    }

                    override fun onInterstitialAdClosed(instanceId: String?) {
                        LogUtil.d(
                            "adfurikun",
                            "${myTag()}: ISDemandOnlyInterstitialListener.onInterstitialAdClosed instanceId: $instanceId"
                        )
                        notifyFinishPlaying()
                        notifyAdClose()
                        removeInstance()
                    }

                    override fun onInterstitialAdShowFailed(
                        instanceId: String?,
                        error: IronSourceError?
                    ) {
                        LogUtil.d(
                            "adfurikun",
                            "${myTag()}: ISDemandOnlyInterstitialListener.onInterstitialAdShowFailed instanceId: $instanceId, errorCode: ${error?.errorCode}, errorMessage: ${error?.errorMessage}"
                        )
                        notifyFailedPlaying(
                            error?.errorCode ?: 0,
                            error?.errorMessage ?: "",
                            errorType = AdfurikunMovieError.MovieErrorType.INTERNAL_ERROR
                        )
                    }

                    override fun onInterstitialAdClicked(instanceId: String?) {
                        LogUtil.d(
                            "adfurikun",
                            "${myTag()}: ISDemandOnlyInterstitialListener.onInterstitialAdClicked instanceId: $instanceId"
                        )
                    }

                }
            }
            // The shared dispatcher stays the global listener, so every other instanceId keeps
            // reaching its own worker; this registers the worker's listener if load() did not.
            setInterstitialListener(instanceId, interstitialListener)
            // Shows by instanceId; the open, close and show-failure callbacks return through the
            // dispatcher.
            IronSource.showISDemandOnlyInterstitial(instanceId)
        } else {
            // Rewarded listener built here if load did not create it, with the same callbacks as
            // in load.
            if (rewardListener == null) {
                rewardListener = object : ISDemandOnlyRewardedVideoListener {
                    override fun onRewardedVideoAdRewarded(instanceId: String?) {
                        LogUtil.d(
                            "adfurikun",
                            "${myTag()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdRewarded instanceId: $instanceId"
                        )
                        notifyFinishPlaying()
                    }

                    override fun onRewardedVideoAdLoadSuccess(instanceId: String?) {
                        LogUtil.d(
                            "adfurikun",
                            "${myTag()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdLoadSuccess instanceId: $instanceId"
                        )
                    }

                    override fun onRewardedVideoAdLoadFailed(
                        instanceId: String?,
                        error: IronSourceError?
                    ) {
                        LogUtil.d(
                            "adfurikun",
                            "${myTag()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdLoadFailed instanceId: $instanceId, errorCode: ${error?.errorCode}, errorMessage: ${error?.errorMessage}"
                        )
                        prepareFailedFinish(
                            error?.errorCode ?: 0,
                            adNetworkKey,
                            error?.errorMessage ?: "",
                            true
                        )
                        onPrepareFailed(AdNetworkError(adNetworkKey, error?.errorCode ?: 0, error?.errorMessage ?: ""))
                    }

                    override fun onRewardedVideoAdOpened(instanceId: String?) {
                        LogUtil.d(
                            "adfurikun",
                            "${myTag()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdOpened instanceId: $instanceId"
                        )
                        onReceivedImpressionId()
                    }

                    override fun onRewardedVideoAdClosed(instanceId: String?) {
                        LogUtil.d(
                            "adfurikun",
                            "${myTag()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdClosed instanceId: $instanceId"
                        )
                        notifyAdClose()
                        removeInstance()
                    }

                    override fun onRewardedVideoAdShowFailed(
                        instanceId: String?,
                        error: IronSourceError?
                    ) {
                        LogUtil.d(
                            "adfurikun",
                            "${myTag()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdShowFailed instanceId: $instanceId, errorCode: ${error?.errorCode}, errorMessage: ${error?.errorMessage}"
                        )
                        notifyFailedPlaying(
                            error?.errorCode ?: 0,
                            error?.errorMessage ?: "",
                            errorType = AdfurikunMovieError.MovieErrorType.INTERNAL_ERROR
                        )
                    }

                    override fun onRewardedVideoAdClicked(instanceId: String?) {
                        LogUtil.d(
                            "adfurikun",
                            "${myTag()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdClicked instanceId: $instanceId"
                        )
                    }

                }
            }
            // As for interstitials, the shared dispatcher stays the global rewarded listener.
            setRewardListener(instanceId, rewardListener)
            // Shows the rewarded ad for this worker's instanceId.
            IronSource.showISDemandOnlyRewardedVideo(instanceId)
        }
    }

    override fun destroy() {
        // The base destroy runs first, and then this worker's entry is removed from the shared map
        // for its format.
        super.destroy()
        // 保持しているリスナーを削除する
        if (isInterstitial) {
            // Removal is by id only, so it drops whatever listener is stored under that id, even
            // one another worker registered first.
            removeInterstitialListener(instanceId)
        } else {
            removeRewardListener(instanceId)
        }
    }

}
