package jp.tjkapp.adfurikunsdk.moviereward

/** Stand-in for the mediation SDK's error of one ad network. */
class AdNetworkError(val adNetworkKey: String?, val errorCode: Int?, val errorMessage: String?)
