package dalnorix

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup

/**
 * One movie shown in a MovieSurfaceView over the game. The engine calls it from its own thread, so
 * every change to the view goes through a MoviePlayerTask on the main looper.
 */
class MoviePlayer(
    val filePath: String,
    val playType: EPlayType,
    val volume: Float,
    val isLoop: Boolean,
) {
    enum class EState {
        Non,
        Playing,
        Pause,
    }

    @Volatile
    var state: EState = EState.Playing

    @Volatile
    var movieSurface: MovieSurfaceView? = null

    val width: Int = ViewGroup.LayoutParams.MATCH_PARENT
    val height: Int = ViewGroup.LayoutParams.MATCH_PARENT

    private val handler = Handler(Looper.getMainLooper())

    init {
        handler.post(MoviePlayerTask(this, 2))
    }

    /**
     * True while the view is still being built and attached, so a teardown waits for it.
     */
    fun IsCopy(): Boolean = state != EState.Non && movieSurface == null

    fun IsPlayMovie(): Boolean = state == EState.Playing

    fun IsPause(): Boolean = state == EState.Pause

    fun Pause() {
        if (state != EState.Playing) return
        state = EState.Pause
        handler.post { movieSurface?.Pause() }
    }

    /**
     * The app goes to the background (called on the main thread, before the surface is lost): the
     * position is saved at once, so the player the next surfaceCreated builds goes on from there.
     * The state is kept, since that player starts by itself.
     */
    fun PauseApp() {
        movieSurface?.Pause()
    }

    fun ResumePlay() {
        if (state != EState.Pause) return
        handler.post(MoviePlayerTask(this, 0))
    }

    /**
     * Stops the movie, or follows its end: the view is taken down and the player reports no movie.
     */
    fun EndProc() {
        handler.post(MoviePlayerTask(this, 1))
    }
}
