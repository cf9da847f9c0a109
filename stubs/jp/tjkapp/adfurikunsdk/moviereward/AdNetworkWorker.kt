// Stand-in for the mediation SDK's ad network worker base class, which the network workers extend:
// it keeps the settings, listeners and mediator it is given and loads when preloaded.
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle

abstract class AdNetworkWorker {
    interface AdNetworkWorkerListener

    companion object {
        /** The worker of a network key; the network workers are not part of this build, so none here. */
        fun createWorker(adNetworkKey: String): AdNetworkWorker? = null

        /** The worker of a network key for a banner kind. */
        fun createWorker(adNetworkKey: String, bannerKind: Int, detail: AdInfoDetail): AdNetworkWorker? =
            createWorker(adNetworkKey)
    }

    private var listener: AdNetworkWorkerListener? = null
    private var settings: Bundle? = null
    var movieMediator: BaseMediatorCommon? = null
    var mMovieListener: Any? = null
    var mAdfListener: Any? = null
    var callbacksValid = true
    var isLoading = false

    abstract fun isCheckParams(options: Bundle?): Boolean
    open fun loadAd() {}

    fun setAdNetworkWorkerListener(listener: AdNetworkWorkerListener?) { this.listener = listener }

    fun setMovieListener(listener: Any?) { mMovieListener = listener }

    fun setADFListener(listener: Any?) { mAdfListener = listener }

    fun setNotifyCallbackValid(valid: Boolean) { callbacksValid = valid }

    fun init(settings: Bundle?, isInterstitial: Boolean = false) { this.settings = settings }

    fun init(detail: AdInfoDetail, movieMediator: BaseMediatorCommon?) {
        this.movieMediator = movieMediator
        init(detail.convertParamToBundle())
    }

    fun resume() { callbacksValid = true }

    /** A worker taken back while loading stops counting as loading. */
    fun returnDuringLoading() { isLoading = false }

    fun preload() {
        isLoading = true
        loadAd()
    }
}
