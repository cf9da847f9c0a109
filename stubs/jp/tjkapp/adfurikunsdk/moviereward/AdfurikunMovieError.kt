package jp.tjkapp.adfurikunsdk.moviereward

/**
 * Stand-in for the mediation SDK's error of a load or a play: its type and the ad networks'
 * errors behind it.
 */
class AdfurikunMovieError @JvmOverloads constructor(
    val errorType: MovieErrorType,
    val adNetworkErrorList: List<AdNetworkError>? = null,
) {
    enum class MovieErrorType {
        INVALID_APP_ID, NETWORK_DISCONNECT, API_REQUEST_FAILURE, AD_NOT_READY, OUT_OF_STOCK,
        EXCEED_FREQUENCY, SHORT_INTERVAL, INTERNAL_ERROR
    }

    val errorCode: Int get() = errorType.ordinal
}
