// Stand-in for the mediation SDK's mediator base: what its no-fill check reads and writes. D holds
// the ad info; x are the workers, y the ready ones; p is the no-fill interval and q the seconds
// counted, w whether a fill was sent; the check reposts itself on o.
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Handler

open class BaseMediatorCommon {
    class Info(var adInfo: AdInfo?)

    var D: Info? = null
    var x: MutableList<AdNetworkWorker>? = null
    var y: MutableList<AdNetworkWorker>? = null
    var p = 0
    var q = 0
    var w = false
    var o: Handler? = null
    var noFilledCheckToEventTrack: Runnable? = null
}
