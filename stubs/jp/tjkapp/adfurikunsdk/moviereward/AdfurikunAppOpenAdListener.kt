package jp.tjkapp.adfurikunsdk.moviereward

/**
 * Stand-in for the mediation SDK's app-open ad listener that apps implement.
 */
interface AdfurikunAppOpenAdListener {
    fun onPrepareSuccess(adfurikunAppId: String?)
    fun onPrepareFailure(adfurikunAppId: String?, errorMsg: AdfurikunMovieError?)
    fun onStartPlaying(data: AppOpenAdData)
    fun onFailedPlaying(data: AppOpenAdData, error: AdfurikunMovieError?)
    fun onAdClose(data: AppOpenAdData)
}
