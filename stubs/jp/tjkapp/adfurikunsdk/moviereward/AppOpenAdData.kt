package jp.tjkapp.adfurikunsdk.moviereward

/**
 * Stand-in for the mediation SDK's app-open ad play event data: the app id, the ad network that
 * plays and a message.
 */
class AppOpenAdData(val adfurikunAppId: String?, val adnetworkKey: String, val message: String = "")
