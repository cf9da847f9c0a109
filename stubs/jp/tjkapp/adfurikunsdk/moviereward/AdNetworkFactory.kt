package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context

/**
 * Stand-in for the mediation SDK's start-up of the ad networks an ad info names.
 */
object AdNetworkFactory {
    /** The movie-reward networks start with their own workers on a movie ad's first load; this only logs them. */
    fun initializeMovieAdNetworks(context: Context?, appId: String?, adInfo: AdInfo, appLogoIcon: Int?) {
        LogUtil.d("adfurikun", "movie ad networks of $appId: ${adInfo.adInfoDetailArray.map { it.adNetworkKey }}")
    }

    /** Sets up one worker of each app-open network whose settings it can take. */
    fun initializeAppOpenAdNetworks(context: Context?, appId: String?, adInfo: AdInfo) {
        val started = hashSetOf<String>()
        for (detail in adInfo.adInfoDetailArray) {
            val name = AppOpenAdWorker.convertAdNetworkKeyToName(detail.adNetworkKey)
            if (name in started) continue
            val worker = AppOpenAdWorker.createWorker(detail.adNetworkKey) ?: continue
            if (worker.isCheckParams(detail.convertParamToBundle())) {
                worker.init(detail, context, appId)
                started.add(name)
            }
        }
    }
}
