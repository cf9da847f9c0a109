package jp.tjkapp.adfurikunsdk.moviereward

/** Stand-in for the mediation SDK's movie options set by the app (null: the networks' own sound setting). */
object AdfurikunMovieOptions {
    var soundStatus: AdfurikunSdk.Sound? = null
}
