package jp.tjkapp.adfurikunsdk.moviereward

/**
 * Stand-in for the mediation SDK's runnable that starts one worker's load: it sets the worker up
 * from its ad info entry, joins it to the ad's worker listener and loads it. kind tells which
 * load it was made for (the app-open ad passes 4); it is only logged.
 */
class WorkerLoadRunnable(
    private val worker: AppOpenAdWorker,
    private val detail: AdInfoDetail,
    private val ad: AdfurikunAppOpenAd,
    private val adNetworkKey: String,
    private val kind: Int,
) : Runnable {
    override fun run() {
        LogUtil.d("adfurikun", "load $adNetworkKey (kind $kind)")
        worker.init(detail, AdfurikunSdk.getAppContext(), ad.appId)
        worker.setWorkerListener(ad.workerListener)
        worker.load()
    }
}
