// Stand-in for the mediation SDK's banner ad: its mediator f, video listener i and pending ad info j.
package jp.tjkapp.adfurikunsdk.moviereward

class AdfurikunBanner(var f: BannerMediatorPassive?, var i: Any? = null, var j: Map<String, Any?>? = null)
