package jp.tjkapp.adfurikunsdk.moviereward.rtb

/**
 * Stand-in for the mediation SDK's real-time-bidding content: the winning bid's values for the
 * network (ids and the ad markup) and when the bid expires (epoch milliseconds, 0 for never).
 */
class RtbContent(val adValues: Map<String, String>?, private val expireTime: Long = 0) {
    fun isExpired(): Boolean = expireTime > 0 && System.currentTimeMillis() > expireTime
}
