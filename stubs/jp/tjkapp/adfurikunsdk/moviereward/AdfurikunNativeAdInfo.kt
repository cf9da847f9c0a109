// Stand-in for the mediation SDK's loaded native ad data.
package jp.tjkapp.adfurikunsdk.moviereward

class AdfurikunNativeAdInfo(val title: String? = null)
