// Stand-in for a renamed media library interface: the player listener that hears of errors.
package events

import androidx.media3.exoplayer.ExoPlaybackException

interface PlayerEventListener {
    fun onPlayerError(error: ExoPlaybackException)
}
