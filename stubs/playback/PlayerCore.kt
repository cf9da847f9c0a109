// Stand-in for a renamed media library class: the player's shared state flags.
package playback

object PlayerCore {
    var stateFlags = 0
}
