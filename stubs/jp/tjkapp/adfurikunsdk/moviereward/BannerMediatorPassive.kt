// Stand-in for the mediation SDK's banner and rectangle mediator: keeps the ad info it prepares and
// plays and the video listener it is given; E hears load errors for app id b with the errors v.
package jp.tjkapp.adfurikunsdk.moviereward

class BannerMediatorPassive(val b: String?) {
    interface Listener {
        fun onBannerLoadError(error: AdfurikunMovieError, appId: String?)
    }

    var E: Listener? = null
    val v = mutableListOf<AdNetworkError>()
    var prepared: Map<String, Any?>? = null
    val played = mutableListOf<Map<String, Any?>?>()
    var videoListener: Any? = null

    fun prepare(adInfo: Map<String, Any?>?) { prepared = adInfo }

    fun play(adInfo: Map<String, Any?>?) { played.add(adInfo) }

    fun setAdfurikunBannerVideoListener(listener: Any?) { videoListener = listener }

    fun setAdfurikunRectangleVideoListener(listener: Any?) { videoListener = listener }
}
