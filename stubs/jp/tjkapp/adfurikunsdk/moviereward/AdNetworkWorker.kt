package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context
import android.os.Bundle

/**
 * Stand-in for the mediation SDK's ad network worker base class. The mediation side creates a
 * worker for a network key, sets its listener, gives it the network settings (init), then
 * preloads, asks isPrepared, plays and destroys it. Every notification a worker sends goes to
 * that listener. Members are named as the workers call them, so one notification can have
 * several names.
 */
abstract class AdNetworkWorker {

    /** What the mediation side hears from a worker. */
    interface AdNetworkWorkerListener {
        fun onInitFailure(worker: AdNetworkWorker, message: String) {}
        fun onPrepareSuccess(worker: AdNetworkWorker) {}
        fun onPrepareFailure(worker: AdNetworkWorker, error: AdNetworkError, isNoFill: Boolean) {}
        fun onLoadError(worker: AdNetworkWorker, error: AdNetworkError) {}
        fun onStartPlaying(worker: AdNetworkWorker) {}
        fun onFinishPlaying(worker: AdNetworkWorker) {}
        fun onAdClose(worker: AdNetworkWorker) {}
        fun onFailedPlaying(
            worker: AdNetworkWorker,
            errorCode: Int,
            errorMessage: String,
            errorType: AdfurikunMovieError.MovieErrorType
        ) {}
    }

    companion object {
        fun createWorker(adNetworkKey: String): AdNetworkWorker? =
            when (AdfurikunAdNetwork.AdNetwork.values().find { it.adNetworkKey == adNetworkKey }) {
                AdfurikunAdNetwork.AdNetwork.IRONSOURCE -> AdNetworkWorker_IronSource(adNetworkKey)
                AdfurikunAdNetwork.AdNetwork.MINTEGRAL -> AdNetworkWorker_Mintegral(adNetworkKey)
                AdfurikunAdNetwork.AdNetwork.RTB_UNITY_ADS -> AdNetworkWorker_RtbUnityAds(adNetworkKey)
                AdfurikunAdNetwork.AdNetwork.VUNGLE -> AdNetworkWorker_Vungle(adNetworkKey)
                null -> null
            }

        /** The worker of a network key for a banner kind. */
        fun createWorker(adNetworkKey: String, bannerKind: Int, detail: AdInfoDetail): AdNetworkWorker? =
            createWorker(adNetworkKey)
    }

    private var listener: AdNetworkWorkerListener? = null
    private var settings: Bundle? = null
    private var isLoadPending = false

    var isInterstitial = false
    var mIsTestMode = false
    var mIsPlaying = false
    var mSdkVersion = ""
    var creativeId: String? = null

    /** A preload asked for before the SDK was ready runs once the worker sees the SDK initialised. */
    var mIsSdkInitialized = false
        set(value) {
            field = value
            if (value && isLoadPending) preload()
        }

    abstract fun getAdNetworkKey(): String
    abstract fun getAdNetworkName(): String
    open fun isProvideTestMode(): Boolean = false
    abstract fun isCheckParams(options: Bundle?): Boolean
    open fun initWorker() {}
    abstract fun isPrepared(): Boolean
    open fun isSdkInitialized(): Boolean = mIsSdkInitialized
    open fun isSdkReady(): Boolean = isSdkInitialized()
    open fun load() = loadAd()
    open fun loadAd() {}
    open fun play() {}

    open fun destroy() {
        listener = null
    }

    fun setAdNetworkWorkerListener(listener: AdNetworkWorkerListener?) {
        this.listener = listener
    }

    fun init(settings: Bundle?, isInterstitial: Boolean = false) {
        this.settings = settings
        this.isInterstitial = isInterstitial
        initWorker()
    }

    fun preload() {
        isLoading = true
        isLoadPending = !isSdkReady()
        if (!isLoadPending) load()
    }

    // The network settings given at init.
    fun myAdNetworkSettingsBundle(): Bundle? = settings
    val bundle: Bundle? get() = settings
    val serverParams: Bundle? get() = settings

    // Where FileUtil keeps the network's init state.
    val applicationContext: Context? get() = AdfurikunSdk.appContext

    fun myTag(): String = "${getAdNetworkName()}(${getAdNetworkKey()})"
    val workerTag: String get() = myTag()
    fun logPrefix(): String = myTag()

    fun isInterstitialMode(): Boolean = isInterstitial
    fun isRewardedAd(): Boolean = !isInterstitial

    fun notifyInitFail(message: String) {
        listener?.onInitFailure(this, message)
    }
    fun deactivate(message: String) = notifyInitFail(message)
    fun notifyInitFailure(message: String) = notifyInitFail(message)

    fun notifyPrepareSuccess() {
        listener?.onPrepareSuccess(this)
    }

    fun notifyPrepareFailure(errorCode: Int, adNetworkKey: String, errorMessage: String, isNoFill: Boolean) {
        listener?.onPrepareFailure(this, AdNetworkError(adNetworkKey, errorCode, errorMessage), isNoFill)
    }
    fun prepareFailedFinish(errorCode: Int, adNetworkKey: String, errorMessage: String, isNoFill: Boolean) =
        notifyPrepareFailure(errorCode, adNetworkKey, errorMessage, isNoFill)
    fun sendLoadFail(adNetworkKey: String, errorCode: Int = 0, errorMessage: String = "", isNoFill: Boolean = false) =
        notifyPrepareFailure(errorCode, adNetworkKey, errorMessage, isNoFill)

    fun notifyLoadError(error: AdNetworkError) {
        listener?.onLoadError(this, error)
    }
    fun onPrepareFailed(error: AdNetworkError) = notifyLoadError(error)
    fun notifyError(error: AdNetworkError) = notifyLoadError(error)

    fun notifyStartPlaying() {
        listener?.onStartPlaying(this)
    }
    fun onReceivedImpressionId() = notifyStartPlaying()
    fun notifyAdShowed() = notifyStartPlaying()

    fun notifyFinishPlaying() {
        listener?.onFinishPlaying(this)
    }

    fun notifyAdClose() {
        listener?.onAdClose(this)
    }

    /** After a close the worker is no longer playing. */
    fun finishAfterClose() {
        mIsPlaying = false
    }
    fun removeInstance() = finishAfterClose()
    fun cleanupAfterClose() = finishAfterClose()

    fun notifyFailedPlaying(
        errorCode: Int = 0,
        errorMessage: String = "",
        errorType: AdfurikunMovieError.MovieErrorType
    ) {
        mIsPlaying = false
        listener?.onFailedPlaying(this, errorCode, errorMessage, errorType)
    }

    // What the dispatchers hand a worker: its mediator and the listeners of the ad it serves.
    var movieMediator: BaseMediatorCommon? = null
    var mMovieListener: Any? = null
    var mAdfListener: Any? = null
    var callbacksValid = true
    var isLoading = false

    fun setMovieListener(listener: Any?) { mMovieListener = listener }

    fun setADFListener(listener: Any?) { mAdfListener = listener }

    fun setNotifyCallbackValid(valid: Boolean) { callbacksValid = valid }

    fun init(detail: AdInfoDetail, movieMediator: BaseMediatorCommon?) {
        this.movieMediator = movieMediator
        init(detail.convertParamToBundle())
    }

    fun resume() { callbacksValid = true }

    /** A worker taken back while loading stops counting as loading. */
    fun returnDuringLoading() { isLoading = false }
}
