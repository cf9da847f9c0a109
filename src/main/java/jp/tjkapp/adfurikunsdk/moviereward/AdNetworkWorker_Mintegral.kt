/*
 * Connects the Mintegral reward-video and new-interstitial SDK to the AdNetworkWorker lifecycle.
 * initWorker reads the app and unit ids from bundle, starts the SDK and builds one handler chosen
 * by isInterstitialMode, wiring that handler's listener callbacks to the base class's notify
 * methods. load, isPrepared and play act only on whichever handler exists, so they do nothing, or
 * report not prepared, until initWorker has built one and after destroy has cleared it. play sets
 * mIsPlaying, and isPrepared reads it in reward mode.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener
import com.mbridge.msdk.out.SDKInitStatusListener

/**
 * adNetworkKey is passed back through getAdNetworkKey and used for the saved init state and for
 * load-fail reports.
 */
open class AdNetworkWorker_Mintegral(private val adNetworkKey: String) : AdNetworkWorker() {

    override fun getAdNetworkKey(): String = adNetworkKey

    override fun getAdNetworkName() = "Mintegral"

    /**
     * At most one of these two fields is set by a single initWorker run, chosen by
     * isInterstitialMode.
     */
    private var interstitialHandler: MBNewInterstitialHandler? = null
    private var rewardVideoHandler: MBRewardVideoHandler? = null

    /**
     * Runs the base cleanup first, then clears each handler's video cache and nulls the field, so
     * later load, play and isPrepared calls find no handler.
     */
    override fun destroy() {
        super.destroy()

        rewardVideoHandler?.let {
            it.clearVideoCache()
            rewardVideoHandler = null
        }

        interstitialHandler?.let {
            it.clearVideoCache()
            interstitialHandler = null
        }
    }

    /**
     * Stops without notifying anything if the app context is missing, but calls notifyInitFail
     * when an id is blank; in both cases no handler is created.
     */
    override fun initWorker() {
        LogUtil.d("adfurikun", "$workerTag: mintegral init")

        // Check App Context
        val context = AdfurikunSdk.appContext ?: return

        // Check Parameters
        val appKey = bundle?.getString("app_key") ?: ""
        val appId = bundle?.getString("app_id") ?: ""

        // The `?: ""` fallbacks turn a missing bundle or key into an empty string, so a missing id
        // fails this blank check.
        if (appKey.isNullOrBlank() || appId.isNullOrBlank()) {
            val errMsg = "$workerTag: init is failed. app_key is empty or app_id is empty"
            LogUtil.d("adfurikun", errMsg)
            notifyInitFail(errMsg)
            return
        }

        // Checked separately from the app ids, so an app with valid keys but a blank placement_id
        // or unit_id still fails init with its own message.
        val placementId = bundle?.getString("placement_id") ?: ""
        val unitId = bundle?.getString("unit_id") ?: ""

        if (placementId.isNullOrBlank() || unitId.isNullOrBlank()) {
            val errMsg = "$workerTag: init is failed. placement_id is empty or unit_id is empty"
            LogUtil.d("adfurikun", errMsg)
            notifyInitFail(errMsg)
            return
        }

        // Init SDK
        FileUtil.saveAdnwState(applicationContext, adNetworkKey, FileUtil.AdnwState.INITIALIZING)

        // The SDK is initialised only when getMBConfigurationMap returns a map; the handler below
        // is built whether or not that happens.
        val mbridgeSdk = MBridgeSDKFactory.getMBridgeSDK()
        val map: Map<String, String>? = mbridgeSdk.getMBConfigurationMap(appId, appKey)
        if (map != null) {
            AdNetworkSetting.setMintegral(context, mbridgeSdk)
            mbridgeSdk.init(map, context, object : SDKInitStatusListener {
                override fun onInitFail(errorMsg: String?) {
                    // Both init callbacks reset the saved state from INITIALIZING to NOTHING, so
                    // the saved state does not record whether init succeeded.
                    FileUtil.saveAdnwState(applicationContext, adNetworkKey, FileUtil.AdnwState.NOTHING)
                    LogUtil.d("adfurikun", "$workerTag: SDKInitStatusListener.onInitFail message: $errorMsg")
                }

                override fun onInitSuccess() {
                    FileUtil.saveAdnwState(applicationContext, adNetworkKey, FileUtil.AdnwState.NOTHING)
                    LogUtil.d("adfurikun", "$workerTag: SDKInitStatusListener.onInitSuccess")
                }
            })

            // Set right after init is requested, before either SDKInitStatusListener callback has
            // run.
            mIsSdkInitialized = true
        }

        // Interstitial mode gets a MBNewInterstitialHandler and every other case gets a
        // MBRewardVideoHandler, both keyed by the same placementId and unitId.
        if (isInterstitialMode()) {
            interstitialHandler = MBNewInterstitialHandler(context, placementId, unitId).apply {
                setInterstitialVideoListener(object : NewInterstitialListener {
                    override fun onLoadCampaignSuccess(ids: MBridgeIds?) {
                        LogUtil.d("adfurikun", "$workerTag: NewInterstitialListener.onLoadCampaignSuccess placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
                    }

                    override fun onResourceLoadSuccess(ids: MBridgeIds?) {
                        LogUtil.d("adfurikun", "$workerTag: NewInterstitialListener.onResourceLoadSuccess placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
                        // Preparation counts as done only once resources have loaded;
                        // onLoadCampaignSuccess above only logs.
                        notifyPrepareSuccess()
                    }

                    override fun onResourceLoadFail(ids: MBridgeIds?, message: String?) {
                        LogUtil.d("adfurikun", "$workerTag: NewInterstitialListener.onResourceLoadFail placementId: ${ids?.placementId}, unitId: ${ids?.unitId}, message: $message")
                        // Every resource-load failure is reported as a no-fill, and a null message
                        // becomes an empty string both here and in the AdNetworkError passed to
                        // notifyError.
                        sendLoadFail(adNetworkKey, errorMessage = message ?: "", isNoFill = true)
                        val error = AdNetworkError(adNetworkKey, null, message ?: "")
                        notifyError(error)
                    }

                    override fun onAdShow(ids: MBridgeIds?) {
                        LogUtil.d("adfurikun", "$workerTag: NewInterstitialListener.onAdShow placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
                        notifyAdShowed()
                    }

                    override fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
                        LogUtil.d("adfurikun", "$workerTag: NewInterstitialListener.onAdClose placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
                        notifyAdClose()
                        // notifyAdClose runs before finishAfterClose, so close listeners are told
                        // before the worker finishes its play cycle.
                        finishAfterClose()
                    }

                    override fun onShowFail(ids: MBridgeIds?, message: String?) {
                        LogUtil.d("adfurikun", "$workerTag: NewInterstitialListener.onShowFail placementId: ${ids?.placementId}, unitId: ${ids?.unitId}, message: $message")
                        // Show failures are always sent as INTERNAL_ERROR, whatever the SDK
                        // message says.
                        notifyFailedPlaying(errorMessage = message ?: "", errorType = AdfurikunMovieError.MovieErrorType.INTERNAL_ERROR)
                    }

                    override fun onVideoComplete(ids: MBridgeIds?) {
                        LogUtil.d("adfurikun", "$workerTag: NewInterstitialListener.onVideoComplete placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
                        notifyFinishPlaying()
                    }

                    // Only logged, and onEndcardShow and onAdClicked below are only logged as
                    // well; none of them notifies the base class.
                    override fun onAdCloseWithNIReward(ids: MBridgeIds?, info: RewardInfo?) {
                        LogUtil.d("adfurikun", "$workerTag: NewInterstitialListener.onAdCloseWithNIReward placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
                    }

                    override fun onEndcardShow(ids: MBridgeIds?) {
                        LogUtil.d("adfurikun", "$workerTag: NewInterstitialListener.onEndcardShow placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
                    }

                    override fun onAdClicked(ids: MBridgeIds?) {
                        LogUtil.d("adfurikun", "$workerTag: NewInterstitialListener.onAdClicked placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
                    }
                })
            }

        } else {
            // The reward listener maps its callbacks the same way as the interstitial one: video
            // load success means prepared, load fail means no-fill plus notifyError, and close
            // means notifyAdClose then finishAfterClose.
            rewardVideoHandler = MBRewardVideoHandler(context, placementId, unitId).apply {
                setRewardVideoListener(object : RewardVideoListener {
                    override fun onVideoAdClicked(ids: MBridgeIds?) {
                        LogUtil.d("adfurikun", "$workerTag: RewardVideoListener.onVideoAdClicked placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
                    }

                    override fun onVideoComplete(ids: MBridgeIds?) {
                        LogUtil.d("adfurikun", "$workerTag: RewardVideoListener.onVideoComplete placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
                        notifyFinishPlaying()
                    }

                    override fun onEndcardShow(ids: MBridgeIds?) {
                        LogUtil.d("adfurikun", "$workerTag: RewardVideoListener.onEndcardShow placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
                    }

                    override fun onLoadSuccess(ids: MBridgeIds?) {
                        LogUtil.d("adfurikun", "$workerTag: RewardVideoListener.onLoadSuccess placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
                    }

                    override fun onVideoLoadSuccess(ids: MBridgeIds?) {
                        LogUtil.d("adfurikun", "$workerTag: RewardVideoListener.onVideoLoadSuccess placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
                        // onLoadSuccess above only logs, so the worker is prepared only after the
                        // video itself has loaded.
                        notifyPrepareSuccess()
                    }

                    override fun onVideoLoadFail(ids: MBridgeIds?, message: String?) {
                        LogUtil.d("adfurikun", "$workerTag: RewardVideoListener.onVideoLoadFail placementId: ${ids?.placementId}, unitId: ${ids?.unitId}, message: $message")
                        sendLoadFail(adNetworkKey, errorMessage = message ?: "", isNoFill = true)
                        val error = AdNetworkError(adNetworkKey, null, message ?: "")
                        notifyError(error)
                    }

                    override fun onAdShow(ids: MBridgeIds?) {
                        LogUtil.d("adfurikun", "$workerTag: RewardVideoListener.onAdShow placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
                        notifyAdShowed()
                    }

                    override fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
                        LogUtil.d("adfurikun", "$workerTag: RewardVideoListener.onAdClose placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
                        notifyAdClose()
                        finishAfterClose()
                    }

                    override fun onShowFail(ids: MBridgeIds?, message: String?) {
                        LogUtil.d("adfurikun", "$workerTag: RewardVideoListener.onShowFail placementId: ${ids?.placementId}, unitId: ${ids?.unitId}, message: $message")
                        notifyFailedPlaying(errorMessage = message ?: "", errorType = AdfurikunMovieError.MovieErrorType.INTERNAL_ERROR)
                    }

                })
            }
        }

        // Set at the end of initWorker, after a handler has been built; the early returns above
        // leave it unset.
        mSdkVersion = "MAL_17.0.61"
        LogUtil.d("adfurikun", "$workerTag: >>>>>> sdk_version:$mSdkVersion")
    }

    /**
     * Parameter validation is delegated to AdNetworkSetting with the MINTEGRAL network type.
     */
    override fun isCheckParams(options: Bundle?): Boolean {
        return AdNetworkSetting.isCheckParams(options, AdfurikunAdNetwork.AdNetwork.MINTEGRAL)
    }

    override fun isProvideTestMode(): Boolean
        = true

    /**
     * final keeps subclasses from changing the rule that super.load and the SDK load run only when
     * a handler exists and is not yet ready; a ready or missing handler makes this a no-op.
     */
    final override fun load() {
        if (isInterstitialMode()) {
            interstitialHandler?.takeIf {
                !it.isReady()
            }?.let {
                super.load()
                it.load()
            }

        } else {
            rewardVideoHandler?.takeIf {
                !it.isReady()
            }?.let {
                super.load()
                it.load()
            }
        }
    }

    /**
     * Interstitial mode reports the handler's ready flag alone, while reward mode is also false
     * while mIsPlaying is set, so a reward ad is not offered again during playback; a missing
     * handler gives false.
     */
    override fun isPrepared(): Boolean
        = if (isInterstitialMode()) {
            interstitialHandler?.isReady ?: false
        } else {
            (rewardVideoHandler?.isReady ?: false) && !mIsPlaying
        }.also {
            LogUtil.d("adfurikun", "$workerTag: try isPrepared: $it")
        }

    /**
     * super.play runs first in every case, even when no handler is ready and nothing is shown.
     */
    override fun play() {
        super.play()

        if (isInterstitialMode()) {
            interstitialHandler?.takeIf {
                it.isReady()
            }?.let {
                // ENABLE passes 2 and DISABLE passes 1 to playVideoMute, and any other sound
                // status leaves the handler's mute setting as it was.
                when(AdfurikunMovieOptions.soundStatus) {
                    AdfurikunSdk.Sound.ENABLE -> {
                        interstitialHandler?.playVideoMute(2)
                    }
                    AdfurikunSdk.Sound.DISABLE -> {
                        interstitialHandler?.playVideoMute(1)
                    }
                    else -> {
                    }
                }

                // In interstitial mode mIsPlaying is set after the mute choice and just before
                // show; the reward branch below sets it before the mute choice.
                mIsPlaying = true
                it.show()
            }

        } else {
            // Same guard as the interstitial branch: show is reached only when the reward handler
            // exists and reports ready.
            rewardVideoHandler?.takeIf {
                it.isReady
            }?.let {
                mIsPlaying = true

                when(AdfurikunMovieOptions.soundStatus) {
                    AdfurikunSdk.Sound.ENABLE -> {
                        rewardVideoHandler?.playVideoMute(2)
                    }
                    AdfurikunSdk.Sound.DISABLE -> {
                        rewardVideoHandler?.playVideoMute(1)
                    }
                    else -> {
                    }
                }

                it.show()
            }
        }
    }

}
