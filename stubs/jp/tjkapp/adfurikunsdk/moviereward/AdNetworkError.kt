package jp.tjkapp.adfurikunsdk.moviereward

/**
 * Stand-in for the mediation SDK's record of one ad network's load error.
 */
class AdNetworkError(val adNetworkKey: String?, val errorCode: Int?, val errorMessage: String?)
