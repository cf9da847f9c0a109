// Stand-in for the mediation SDK's native ad: its mediator f, video listener i and pending ad info j.
package jp.tjkapp.adfurikunsdk.moviereward

class AdfurikunNativeAd(var f: NativeAdMediatorPassive?, var i: Any? = null, var j: Map<String, Any?>? = null)
