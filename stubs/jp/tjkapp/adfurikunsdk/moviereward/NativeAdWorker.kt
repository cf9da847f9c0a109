// Stand-in for the mediation SDK's native ad worker: C hears its load failure.
package jp.tjkapp.adfurikunsdk.moviereward

class NativeAdWorker {
    interface Listener {
        fun onLoadFail(error: AdNetworkError)
    }

    var C: Listener? = null
}
