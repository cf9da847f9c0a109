/*
 * Applies one change to a MoviePlayer's on-screen movie, chosen by kind, and is meant to run on
 * the main thread since each branch touches views. Any kind other than 0 or 1 builds a
 * MovieSurfaceView from the player's settings and adds it to the activity; 0 marks the player
 * Playing and resumes its view; 1 ends playback and detaches the view.
 */
package dalnorix

import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.json.PlayEndCallback

class MoviePlayerTask(private val player: MoviePlayer, private val kind: Int) : Runnable {
    override fun run() {
        when(kind) {
            0-> {
                player.state = MoviePlayer.EState.Playing
                if (null != player.movieSurface) {
                    player.movieSurface!!.Start()
                }
            }
            1->{
                // While IsCopy() holds, teardown is deferred by posting a fresh kind-1 task to the
                // main looper, so it is retried on a later pass.
                if (player.IsCopy()) {
                    Handler(Looper.getMainLooper()).post(MoviePlayerTask(player, 1))
                } else {
                    player.state = MoviePlayer.EState.Non
                    if (null != player.movieSurface) {
                        player.movieSurface!!.EndPlay()
                        val parent = player.movieSurface!!.parent
                        if (parent is ViewGroup) {
                            parent.removeView(player.movieSurface)
                        }
                        // Clearing the reference lets a later kind 0 or kind 1 skip the view once
                        // it is gone.
                        player.movieSurface = null
                    }
                }
            }
            else->{
                val activity = spActivity.ms_spActivity
                player.movieSurface = MovieSurfaceView(activity.application)
                player.movieSurface!!.run {
                    holder.setFormat(PixelFormat.RGBA_8888)
                    translationZ = 0.5f
                    // Settings go in before addContentView, because attaching the view leads to
                    // surface creation, where they are read.
                    SetPlayInfo(
                        player.filePath,
                        player.playType,
                        player.volume,
                        player.isLoop,
                    )
                    mOnEndPlay = PlayEndCallback(player, 19)
                    activity.addContentView(
                        this,
                        FrameLayout
                            .LayoutParams(
                                player.width, player.height, Gravity.CENTER
                            ),
                    )
                }
            }
        }
    }
}
