// Stand-in for the mediation SDK's passive mediator: its top-priority worker t, the listeners it
// gives its workers (E, F, D), the movie mediator it belongs to and the workers handed to it.
package jp.tjkapp.adfurikunsdk.moviereward

class MediatorPassive(val mMovieMediator: BaseMediatorCommon?) {
    var t: AdNetworkWorker? = null
    var E: Any? = null
    var F: Any? = null
    var D: Any? = null
    val workers = mutableListOf<AdNetworkWorker>()

    fun l(worker: AdNetworkWorker, loading: Boolean) { workers.add(worker) }
}
