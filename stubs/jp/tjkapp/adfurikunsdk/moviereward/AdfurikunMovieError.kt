package jp.tjkapp.adfurikunsdk.moviereward

/** Stand-in for the mediation SDK's movie error. */
class AdfurikunMovieError {
    enum class MovieErrorType { INTERNAL_ERROR }
}
