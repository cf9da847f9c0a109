package app.json

import dalnorix.MoviePlayer

/**
 * Told when a MovieSurfaceView's player reaches the end; kind 19 hands it to the MoviePlayer.
 */
class PlayEndCallback(private val player: MoviePlayer, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            19 -> player.EndProc()
        }
    }
}
