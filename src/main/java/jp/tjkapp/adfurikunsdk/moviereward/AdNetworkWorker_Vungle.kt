/*
 * Adapts a Vungle fullscreen ad to the AdNetworkWorker lifecycle. initWorker reads application_id
 * and placement_reference_id from serverParams and marks the network INITIALIZING through
 * FileUtil. It starts the Vungle SDK only if it is not already running, and sets the saved state
 * back to NOTHING once init resolves or is skipped. loadAd then builds a new ad object for
 * placementId, chosen by isRewardedAd. It attaches a listener that forwards only callbacks whose
 * placementId matches to the base class notify methods, and keeps the ad in vungleAd for
 * isPrepared and play. placementId must be set by initWorker before loadAd; otherwise the ad is
 * built with an empty id.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import com.vungle.ads.BaseAd
import com.vungle.ads.BaseFullscreenAd
import com.vungle.ads.InitializationListener
import com.vungle.ads.L_2
import com.vungle.ads.Q_2
import com.vungle.ads.RewardedAdListener
import com.vungle.ads.VungleAds
import com.vungle.ads.VungleError

/**
 * 広告ネットワーク「Vungle」を取り扱うクラス
 *
 * @param adNetworkKey 広告ネットワークID
 */
class AdNetworkWorker_Vungle(adNetworkKey: String) : AdNetworkWorker() {

    /**
     * Backs getAdNetworkKey and never changes after construction.
     */
    private val networkKey: String = adNetworkKey
    /**
     * Null until initWorker reads it from server parameters; every listener callback compares it
     * with the ad's placementId, so events for other placements are ignored.
     */
    private var placementId: String? = null
    /**
     * Replaced by each loadAd call; isPrepared and play always use the most recently built ad.
     */
    private var vungleAd: BaseFullscreenAd? = null

    override fun getAdNetworkKey(): String = networkKey
    override fun getAdNetworkName() = "Vungle"
    override fun isProvideTestMode() = false

    override fun initWorker() {
        LogUtil.d("adfurikun", "${logPrefix()} : Vungle init")

        // With no app context, initialization stops here without notifying failure or saving any
        // state.
        val context = AdfurikunSdk.getAppContext() ?: return

        val applicationId = serverParams?.getString("application_id")
        // A missing parameter is reported through notifyInitFailure, and the saved network state
        // is left unchanged.
        if (serverParams == null || applicationId == null) {
            val errorMessage = "${logPrefix()}: init is failed. application_id is empty"
            LogUtil.d("adfurikun", errorMessage)
            notifyInitFailure(errorMessage)
            return
        }

        placementId = serverParams?.getString("placement_reference_id")
        // A blank value counts as missing, so a value of only spaces also fails here.
        if (placementId.isNullOrBlank()) {
            val errorMessage = "${logPrefix()}: init is failed. placement_id is empty"
            LogUtil.d("adfurikun", errorMessage)
            notifyInitFailure(errorMessage)
            return
        }

        // The state stays INITIALIZING until the SDK init callback, or the already-initialized
        // branch below, sets it back to NOTHING.
        FileUtil.saveAdnwState(applicationContext, getAdNetworkKey(), FileUtil.AdnwState.INITIALIZING)

        // 広告ネットワーク別初期設定値保持クラスに値をセット
        AdNetworkSetting.setVungle()

        // 3つの手順が必要
        // 1. Vungleの初期化
        // 2. 広告オブジェクトの生成
        // 3. 広告読込み要求

        val sdk = VungleAds
        // If the SDK is already initialized, init is skipped and the flag is set synchronously in
        // the else branch.
        if (!sdk.isInitialized()) {
            // 1. Vungleの初期化
            sdk.init(context, applicationId, object : InitializationListener {
                override fun onSuccess() {
                    // SDK初期化に成功すると呼ばれる。
                    mIsSdkInitialized = true
                    FileUtil.saveAdnwState(applicationContext, getAdNetworkKey(), FileUtil.AdnwState.NOTHING)

                    LogUtil.d("adfurikun", "${logPrefix()}: InitializationListener.onSuccess")
                }

                // On failure mIsSdkInitialized stays false, so isSdkInitialized keeps returning
                // false even though the saved state returns to NOTHING.
                override fun onError(vungleError: VungleError) {
                    // SDK初期化に失敗すると呼ばれる。
                    FileUtil.saveAdnwState(applicationContext, getAdNetworkKey(), FileUtil.AdnwState.NOTHING)
                    LogUtil.e(
                        "adfurikun",
                        "${logPrefix()}: InitializationListener.onError, reason: ${vungleError.localizedMessage}"
                    )
                }
            })
        } else {
            FileUtil.saveAdnwState(applicationContext, getAdNetworkKey(), FileUtil.AdnwState.NOTHING)
            mIsSdkInitialized = true
        }

        // Read right after init is started, without waiting for its callback.
        mSdkVersion = sdk.sdkVersion

        LogUtil.d("adfurikun", "${logPrefix()}: >>>>>> sdk_version:$mSdkVersion")
    }

    override fun isCheckParams(options: Bundle?): Boolean = AdNetworkSetting.isCheckParams(options, AdfurikunAdNetwork.AdNetwork.VUNGLE)

    /**
     * Both this worker's flag and the SDK's own state must be true.
     */
    override fun isSdkInitialized(): Boolean =
        mIsSdkInitialized && VungleAds.isInitialized()

    override fun isPrepared(): Boolean {
        // True only when a placement is configured, the SDK reports initialized and the current ad
        // can play; if vungleAd is null the elvis yields false.
        val isPrepared = (placementId != null && VungleAds.isInitialized() && vungleAd?.canPlayAd() ?: false)
        LogUtil.d("adfurikun", "${logPrefix()}: try isPrepared: $isPrepared")
        return isPrepared
    }

    override fun loadAd() {
        super.loadAd()

        // Without an app context no ad is built, and vungleAd keeps any earlier instance.
        val context = AdfurikunSdk.getAppContext() ?: return

        val listener = object : RewardedAdListener {
            override fun onAdLoaded(baseAd: BaseAd) {
                // Ad passed in shows a loaded vungle instance
                LogUtil.d("adfurikun", "${logPrefix()}: RewardedAdListener.onAdLoaded baseAd.placementId:${baseAd.placementId}, baseAd.creativeId:${baseAd.creativeId}")

                // Success is notified only for the configured placement, but creativeId is
                // recorded from whichever ad loaded.
                if (!placementId.isNullOrBlank() && placementId == baseAd.placementId) {
                    notifyPrepareSuccess()
                }

                creativeId = baseAd.creativeId
            }

            override fun onAdStart(baseAd: BaseAd) {
                LogUtil.d("adfurikun", "${logPrefix()}: RewardedAdListener.onAdStart")

                if (placementId.isNullOrBlank() || placementId != baseAd.placementId) {
                    return
                }
                notifyStartPlaying()
            }

            override fun onAdEnd(baseAd: BaseAd) {
                LogUtil.d("adfurikun", "${logPrefix()}: RewardedAdListener.onAdEnd")
                if (placementId.isNullOrBlank() || placementId != baseAd.placementId) {
                    return
                }
                // Rewarded ads report finish in onAdRewarded; other ads finish here. Close
                // always comes after it, and cleanup runs last.
                if (!isRewardedAd()) {
                    notifyFinishPlaying()
                }
                notifyAdClose()
                cleanupAfterClose()
            }

            override fun onAdRewarded(baseAd: BaseAd) {
                LogUtil.d("adfurikun", "${logPrefix()}: RewardedAdListener.onAdRewarded")
                if (placementId.isNullOrBlank() || placementId != baseAd.placementId) {
                    return
                }
                notifyFinishPlaying()
            }

            override fun onAdClicked(baseAd: BaseAd) {
                LogUtil.d("adfurikun", "${logPrefix()}: RewardedAdListener.onAdClicked")
            }

            override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
                // 広告読込みに失敗すると呼ばれる。
                LogUtil.e("adfurikun", "${logPrefix()}: RewardedAdListener.onAdFailedToLoad baseAd.placementId:${baseAd.placementId}")
                LogUtil.e("adfurikun", adError.toString())
                // Failures for other placements are only logged; a matching failure reports both a
                // load error and a prepare failure, in that order.
                if (placementId.isNullOrBlank() || placementId != baseAd.placementId) {
                    return
                }
                notifyLoadError(AdNetworkError(getAdNetworkKey(), adError.code, adError.localizedMessage))
                notifyPrepareFailure(adError.code, getAdNetworkKey(), adError.localizedMessage, true)
            }

            override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
                // 広告表示に失敗すると呼ばれる。
                LogUtil.d("adfurikun", "${logPrefix()}: RewardedAdListener.onAdFailedToPlay, reason: ${adError.localizedMessage}")

                if (placementId.isNullOrBlank() || placementId != baseAd.placementId) {
                    return
                }
                // A null message is sent as an empty string, and every play failure is classed as
                // INTERNAL_ERROR.
                notifyFailedPlaying(
                    adError.code,
                    adError.localizedMessage ?: "",
                    errorType = AdfurikunMovieError.MovieErrorType.INTERNAL_ERROR
                )
            }

            override fun onAdImpression(baseAd: BaseAd) {
                LogUtil.d("adfurikun", "${logPrefix()}: RewardedAdListener.onAdImpression")
            }

            override fun onAdLeftApplication(baseAd: BaseAd) {
                LogUtil.d("adfurikun", "${logPrefix()}: RewardedAdListener.onAdLeftApplication")
            }
        }

        // A null placementId becomes an empty string here rather than stopping the load.
        val ad: BaseFullscreenAd = if (isRewardedAd()) {
            L_2(context, placementId ?: "")
        } else {
            Q_2(context, placementId ?: "")
        }

        // The listener is attached before load() is called, and the ad is stored only afterwards.
        ad.setAdListener(listener)
        ad.load()
        this.vungleAd = ad
    }

    override fun play() {
        super.play()

        if (placementId == null) {
            return
        }

        // mIsPlaying is set before the canPlayAd check; if the ad cannot play, play() is not
        // forwarded and no callback follows here.
        mIsPlaying = true
        if (vungleAd?.canPlayAd() == true) {
            vungleAd?.play()
        }
    }
}
