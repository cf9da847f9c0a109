/*
 * Runs one RTB bid through the UnityAds SDK. initWorker reads game_id and placement_id from the
 * bid's ad values, saves an initializing state and starts the SDK unless it is already running.
 * loadAd then sends the bid's ad markup with a new random object id to UnityAds.load, and play
 * shows the ad with that same object id. The load and show outcomes come back through
 * UnityAdsLoadListener and UnityAdsShowListener, which write isAdLoaded and showingPlacementId
 * back onto this worker. The calls therefore have to run in order: init, then load, then play.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsLoadOptions
import com.unity3d.ads.UnityAdsShowOptions
import java.util.UUID

/**
 * UnityAds (RTB用)
 */
open class AdNetworkWorker_RtbUnityAds(private val adNetworkKey: String) :
    AdNetworkWorker_RtbBase(adNetworkKey) {

    /**
     * Set only in initWorker from placement_id. The listeners ignore any callback whose placement
     * id differs from it, and loadAd issues no load while it is null.
     */
    var placementId: String? = null
    /**
     * Copied from placementId when play starts and cleared by the show listener on completion or
     * failure. Show callbacks are acted on only while it matches.
     */
    var showingPlacementId: String? = null
    /**
     * Both listeners are created on first use and then reused for every later load and show.
     */
    var loadListener: UnityAdsLoadListener? = null
    var showListener: UnityAdsShowListener? = null
    /**
     * Set true by the load listener on success and reset to false when play starts, so an ad that
     * has already been shown is not reported as prepared again.
     */
    var isAdLoaded = false
    /**
     * A new UUID is made on each loadAd and passed again in play, which ties the show to the
     * markup that was loaded.
     */
    var objectId = ""

    override fun getAdNetworkKey(): String {
        return adNetworkKey
    }

    override fun getAdNetworkName(): String {
        return "UnityAds"
    }

    override fun initWorker() {
        super.initWorker()
        LogUtil.d("adfurikun", "${logName()}: init")

        // Without an application context, initialization stops here silently and does not call
        // initFailed.
        val applicationContext = AdfurikunSdk.appContext ?: return

        // Only a missing game_id fails here. A blank one still goes on to UnityAds.initialize.
        val gameId = rtbContent?.adValues?.get("game_id")
        if (gameId == null) {
            val errorMsg = "${logName()}: init is failed. game_id is empty"
            LogUtil.e("adfurikun", errorMsg)
            initFailed(errorMsg)
            return
        }
        placementId = rtbContent?.adValues?.get("placement_id")
        if (placementId.isNullOrBlank()) {
            val errorMsg = "${logName()}: init is failed. placement_id is empty"
            LogUtil.e("adfurikun", errorMsg)
            initFailed(errorMsg)
            return
        }
        // INITIALIZING is saved before the SDK starts. Both initialization callbacks, and the
        // already-initialized branch, reset it to NOTHING.
        FileUtil.saveAdnwState(
            applicationContext,
            adNetworkKey,
            FileUtil.AdnwState.INITIALIZING
        )
        AdNetworkSetting.setUnityAds(applicationContext, mIsTestMode)
        // UnityAds is a static SDK shared by every worker, so if it is already initialized this
        // worker marks itself ready at once.
        if (!UnityAds.isInitialized()) {
            UnityAds.initialize(
                applicationContext,
                gameId,
                mIsTestMode,
                object : IUnityAdsInitializationListener {
                    override fun onInitializationComplete() {
                        mIsSdkInitialized = true
                        FileUtil.saveAdnwState(
                            applicationContext,
                            adNetworkKey,
                            FileUtil.AdnwState.NOTHING
                        )
                        LogUtil.d(
                            "adfurikun",
                            "${logName()}: IUnityAdsInitializationListener.onInitializationComplete"
                        )
                    }

                    // A failure only resets the saved state. mIsSdkInitialized is not set, so
                    // isSdkReady keeps returning false.
                    override fun onInitializationFailed(
                        error: UnityAds.UnityAdsInitializationError?,
                        message: String?
                    ) {
                        FileUtil.saveAdnwState(
                            applicationContext,
                            adNetworkKey,
                            FileUtil.AdnwState.NOTHING
                        )
                        LogUtil.d(
                            "adfurikun",
                            "${logName()}: IUnityAdsInitializationListener.onInitializationFailed"
                        )
                    }
                }
            )
        } else {
            mIsSdkInitialized = true
            FileUtil.saveAdnwState(applicationContext, adNetworkKey, FileUtil.AdnwState.NOTHING)
        }
        // The version is read right after initialize is called, whether or not initialization has
        // finished.
        mSdkVersion = UnityAds.getVersion()
        LogUtil.d("adfurikun", "${logName()}: >>>>>> sdk_version:$mSdkVersion")
    }

    override fun isCheckParams(options: Bundle?): Boolean {
        return AdNetworkSetting.isCheckParams(
            options,
            AdfurikunAdNetwork.AdNetwork.RTB_UNITY_ADS
        )
    }

    override fun isPrepared(): Boolean {
        if (isExpired) {
            LogUtil.d("adfurikun", "${logName()}: try isPrepared: ad is expired")
            return false
        }
        if (isPlayed) {
            LogUtil.d("adfurikun", "${logName()}: try isPrepared: ad is already played")
            return false
        }
        // Needs a placement, a live SDK, a successful load and no show in progress. Example: after
        // play, isAdLoaded is false, so this returns false until the next load succeeds.
        val isPrepared = !placementId.isNullOrBlank() && UnityAds.isInitialized() && isAdLoaded && !mIsPlaying
        LogUtil.d("adfurikun", "${logName()}: try isPrepared: $isPrepared")
        return isPrepared
    }

    override fun isProvideTestMode(): Boolean {
        return true
    }

    final override fun isSdkReady(): Boolean {
        // Requires both this worker's own callback flag and the SDK's current state.
        return mIsSdkInitialized && UnityAds.isInitialized()
    }

    override fun play() {
        super.play()
        if (placementId.isNullOrBlank()) {
            LogUtil.d("adfurikun", "${logName()} : play error:placement_id is null")
            failedPlaying()
            return
        }
        // With no current activity, play returns without calling failedPlaying and without
        // changing any state.
        val activity = AdfurikunSdk.getCurrentActivity() ?: return
        mIsPlaying = true
        isAdLoaded = false
        showingPlacementId = placementId
        val playOptions = UnityAdsShowOptions()
        playOptions.objectId = objectId
        if (null == showListener) {
            showListener = UnityAdsShowListener(this)
        }
        UnityAds.show(activity, placementId, playOptions, showListener)
    }

    /**
     * A missing adm value is sent as an empty string. If placementId is null because initWorker
     * failed or never ran, no load is issued and no listener callback will follow.
     */
    final override fun loadAd() {
        val loadOptions = UnityAdsLoadOptions()
        loadOptions.adMarkup = rtbContent?.adValues?.get("adm") ?: ""
        objectId = UUID.randomUUID().toString()
        loadOptions.objectId = objectId
        placementId?.let {
            if (null == loadListener) {
                loadListener = UnityAdsLoadListener(this)
            }
            UnityAds.load(it, loadOptions, loadListener)
        }
    }
}
