// Stand-in for the mediation SDK's ad object base: the listener (d) that hears of a failed prepare.
package jp.tjkapp.adfurikunsdk.moviereward

open class AdfurikunObject {
    interface Listener {
        fun onPrepareFailure(error: AdfurikunMovieError)
    }

    var d: Listener? = null
}
