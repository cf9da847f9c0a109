package jp.tjkapp.adfurikunsdk.moviereward

import jp.tjkapp.adfurikunsdk.moviereward.rtb.RtbContent

/**
 * Stand-in for the mediation SDK's base of real-time-bidding workers: the mediation side hands it
 * the winning bid's content before init; a bid is played at most once and not after it expires.
 */
abstract class AdNetworkWorker_RtbBase(private val networkKey: String) : AdNetworkWorker() {

    var rtbContent: RtbContent? = null
    var isPlayed = false
    val isExpired: Boolean get() = rtbContent?.isExpired() ?: false

    override fun play() {
        super.play()
        isPlayed = true
    }

    fun logName(): String = "RTB ${getAdNetworkName()}($networkKey)"

    fun initFailed(message: String) = notifyInitFail(message)

    /** A load result that arrives after the load timed out is not reported. */
    fun notifyLoadResult(isTimeOut: Boolean) {
        if (!isTimeOut) notifyPrepareSuccess()
    }

    fun notifyLoadFailed(errorCode: Int, adNetworkKey: String, errorMessage: String, isNoFill: Boolean) =
        notifyPrepareFailure(errorCode, adNetworkKey, errorMessage, isNoFill)

    fun startPlaying() = notifyStartPlaying()
    fun finishPlaying() = notifyFinishPlaying()

    fun adClose() {
        notifyAdClose()
        finishAfterClose()
    }

    fun failedPlaying(errorCode: Int = 0, errorMessage: String = "") =
        notifyFailedPlaying(errorCode, errorMessage, AdfurikunMovieError.MovieErrorType.INTERNAL_ERROR)
}
