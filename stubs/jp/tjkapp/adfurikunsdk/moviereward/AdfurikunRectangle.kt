// Stand-in for the mediation SDK's rectangle ad: its mediator f, video listener i and pending ad info j.
package jp.tjkapp.adfurikunsdk.moviereward

class AdfurikunRectangle(var f: BannerMediatorPassive?, var i: Any? = null, var j: Map<String, Any?>? = null)
