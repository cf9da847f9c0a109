// Stand-in for the mediation SDK's auto-loading mediator: keeps the workers handed to it and the
// ad info entries it is asked to load.
package jp.tjkapp.adfurikunsdk.moviereward

class MediatorAuto : BaseMediatorCommon() {
    val workers = mutableListOf<AdNetworkWorker>()
    val details = mutableListOf<AdInfoDetail>()

    fun k(worker: AdNetworkWorker, loading: Boolean) { workers.add(worker) }

    fun l(detail: AdInfoDetail) { details.add(detail) }
}
