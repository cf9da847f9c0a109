package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.content.Context
import android.os.Bundle

/**
 * Stand-in for the mediation SDK's app-open ad worker of one ad network, with no network behind
 * it. An ad info entry without settings ("param") cannot make a worker; a network whose settings
 * are empty has no ad to fill and fails the load; one with settings loads. Playing shows nothing,
 * so the ad starts and then closes.
 */
open class AppOpenAdWorker(val adNetworkKey: String) {
    interface WorkerListener {
        fun onLoadSuccess(adNetworkKey: String?)
        fun onLoadFail(adNetworkError: AdNetworkError?)
        fun onStartPlaying(data: AppOpenAdData)
        fun onFailedPlaying(data: AppOpenAdData, error: AdfurikunMovieError?)
        fun onAdClose(data: AppOpenAdData)
    }

    private var listener: WorkerListener? = null
    private var appId: String? = null
    private var settings: Bundle? = null
    private var isLoaded = false

    fun isCheckParams(params: Bundle?): Boolean = params != null

    fun init(detail: AdInfoDetail, context: Context?, appId: String?) {
        this.appId = appId
        settings = detail.convertParamToBundle()
        LogUtil.d("adfurikun", "${convertAdNetworkKeyToName(adNetworkKey)}: initialized for $appId")
    }

    /** Set up for an ad of a type, joined to the ad's listener; the logo and type are only logged. */
    fun init(detail: AdInfoDetail, context: Context?, appId: String?, appLogoIcon: Int?, adType: Int, listener: WorkerListener?) {
        init(detail, context, appId)
        LogUtil.d("adfurikun", "ad type $adType, logo $appLogoIcon")
        setWorkerListener(listener)
    }

    fun setWorkerListener(listener: WorkerListener?) {
        this.listener = listener
    }

    /** The network answers later on the main thread, as a network would. */
    fun load() {
        AdfurikunSdk.getMainThreadHandler().post {
            if (settings?.isEmpty != false) {
                listener?.onLoadFail(AdNetworkError(adNetworkKey, null, "no fill"))
            } else {
                isLoaded = true
                listener?.onLoadSuccess(adNetworkKey)
            }
        }
    }

    /** Counts the play for the frequency rules, then plays in the activity. */
    fun play(activity: Activity, playTime: Long) {
        FileUtil.savePlaybackFrequency(appId)
        FileUtil.savePlaybackFrequencyInterval(appId)
        FileUtil.saveAdfCrashFlg(appId)
        AdfurikunSdk.setActivity(activity)
        play()
    }

    /** A loaded ad plays once. */
    fun play() {
        val data = AppOpenAdData(appId, adNetworkKey)
        if (!isLoaded) {
            listener?.onFailedPlaying(data, AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.AD_NOT_READY))
            return
        }
        isLoaded = false
        listener?.onStartPlaying(data)
        AdfurikunSdk.getMainThreadHandler().post { listener?.onAdClose(data) }
    }

    fun destroy() {
        listener = null
        isLoaded = false
    }

    companion object {
        private val NETWORK_NAMES = mapOf("admob" to "AdMob", "applovin" to "AppLovin", "mintegral" to "Mintegral")

        fun convertAdNetworkKeyToName(adNetworkKey: String?): String = NETWORK_NAMES[adNetworkKey] ?: adNetworkKey.orEmpty()

        /** A worker for a known network key, null for any other. */
        fun createWorker(adNetworkKey: String?): AppOpenAdWorker? =
            adNetworkKey?.takeIf { NETWORK_NAMES.containsKey(it) }?.let { AppOpenAdWorker(it) }
    }
}
