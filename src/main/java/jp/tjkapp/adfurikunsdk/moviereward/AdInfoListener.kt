/*
 * Forwards the result of the load ad info request to the app open ad, but only while a load runs.
 * Missing info or a failed request ends the load with API_REQUEST_FAILURE, and info that passes
 * the frequency check starts the load.
 */
package jp.tjkapp.adfurikunsdk.moviereward

internal class AdInfoListener(private val ad: AdfurikunAppOpenAd) : GetInfo.GetInfoListener {
    override fun updateSuccess(adInfo: AdInfo?) {
        if (ad.isLoading) {
            adInfo?.let {
                if (!ad.checkPlaybackFrequency(adInfo)) {
                    return
                }
                ad.handleAdInfo(adInfo)
            } ?: ad.notifyPrepareFailure(AdfurikunMovieError.MovieErrorType.API_REQUEST_FAILURE)
        }
    }

    override fun updateFail(failType: Int, reason: String?, apiType: GetInfo.ApiType, e: Exception?) {
        if (ad.isLoading) {
            ad.notifyPrepareFailure(AdfurikunMovieError.MovieErrorType.API_REQUEST_FAILURE)
        }
    }
}
