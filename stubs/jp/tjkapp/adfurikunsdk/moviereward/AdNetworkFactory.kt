package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context

/**
 * Stand-in for the mediation SDK's start-up of the ad networks an ad info names.
 */
object AdNetworkFactory {
    /** Starts the SDK of each movie network the ad info names, through that network's worker. */
    fun initializeMovieAdNetworks(context: Context?, appId: String?, adInfo: AdInfo, appLogoIcon: Int?) {
        for (detail in adInfo.adInfoDetailArray) {
            val worker = AdNetworkWorker.createWorker(detail.adNetworkKey) ?: continue
            val settings = detail.convertParamToBundle()
            if (worker.isCheckParams(settings)) worker.init(settings)
        }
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
