/*
 * Plays one movie file on its own surface with a MediaPlayer whose lifetime follows the surface:
 * the player is built and started when the surface is created and released when it is destroyed.
 * SetPlayInfo must run before the view is attached, since surface creation reads the path, source
 * kind, volume and loop flag it stores. The source is either an APK asset or a file under the
 * app's files directory, opened through a stream that stays open as long as the player. Pause
 * records the position, which is restored the next time the surface, and with it the player, is
 * rebuilt. Completion, a failed file open, EndPlay and surface loss all release the player and
 * stream.
 */
package dalnorix

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class MovieSurfaceView : SurfaceView {

    /**
     * Null whenever no surface exists or playback has ended; every public method checks for it
     * before use.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Set only for the file-directory source; closed together with the player.
     */
    private var fileStream: FileInputStream? = null

    private var filePath: String = ""

    private var playType: EPlayType = EPlayType.AssetsAPK

    var mVolume: Float = 1f

    var mIsLoop: Boolean = false

    /**
     * -1 means no saved position; otherwise the millisecond position from the last Pause, applied
     * on every later surface creation since nothing resets it.
     */
    private var seekPosition: Int = -1

    /**
     * Called after the player has been released, whether the movie reached its end or its file
     * could not be opened.
     */
    var mOnEndPlay: (() -> Unit)? = null

    /**
     * Each of the three constructors registers the same surface callbacks, so a change to playback
     * setup has to be made in all three.
     */
    constructor(context: Context) : super(context) {
        holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int,
            ) {
            }

            override fun surfaceCreated(holder: SurfaceHolder) {
                // Skips setup if a player already exists, so a repeated creation does not start a
                // second one.
                if (mediaPlayer == null) {
                    if (playType == EPlayType.AssetsAPK) {
                        val assetFileDescriptor =
                            spActivity.ms_spActivity.assets.openFd(filePath)
                        mediaPlayer = MediaPlayer().also {
                            // MediaPlayer allows the descriptor to be closed as soon as
                            // setDataSource returns, so it is not kept.
                            it.setDataSource(assetFileDescriptor)
                            assetFileDescriptor.close()
                            it.setDisplay(holder)
                            it.prepare()
                            it.setVolume(mVolume, mVolume)
                            it.isLooping = mIsLoop
                            // Playback begins as soon as the surface exists; a later Start() from
                            // the task only resumes a paused player.
                            it.start()
                            // On a natural end the player is released before the callback runs, so
                            // the callback sees no player and GetVideoWidth returns 0.
                            it.setOnCompletionListener {
                                EndMediaPlayerPrc()
                                mOnEndPlay?.invoke()
                            }
                        }
                    } else {
                        // The stream must stay open while the player reads through its descriptor,
                        // and is closed only after the player is released. For example, filePath
                        // "a.mp4" resolves to <filesDir>/assets/a.mp4.
                        // A file that is missing or unreadable ends the movie as its end would.
                        try {
                            fileStream = FileInputStream(
                                File(
                                    spActivity.ms_spActivity.filesDir.path + "/assets/" + filePath
                                )
                            )
                            mediaPlayer = MediaPlayer().also {
                                it.setDataSource(fileStream!!.fd)
                                it.setDisplay(holder)
                                it.isLooping = mIsLoop
                                it.prepare()
                                it.setVolume(mVolume, mVolume)
                                it.start()
                                it.setOnCompletionListener {
                                    EndMediaPlayerPrc()
                                    mOnEndPlay?.invoke()
                                }
                            }
                        } catch (e: IOException) {
                            EndMediaPlayerPrc()
                            mOnEndPlay?.invoke()
                        }
                    }
                    // Restores the position saved by Pause after the surface was lost; for
                    // example, pausing at 12000 ms, then losing and regaining the surface,
                    // restarts playback and jumps to 12000 ms. The player check covers a failed
                    // file open.
                    if (seekPosition != -1) {
                        if (null != mediaPlayer) {
                            mediaPlayer!!.seekTo(seekPosition)
                        }
                    }
                }
            }

            // Surface loss, such as the view being removed, tears down playback fully; the file is
            // reopened from filePath when a surface is created again.
            override fun surfaceDestroyed(holder: SurfaceHolder) {
                if (mediaPlayer != null) {
                    mediaPlayer!!.release()
                    mediaPlayer = null
                }
                if (fileStream != null) {
                    fileStream!!.close()
                    fileStream = null
                }
            }
        })
    }

    /**
     * Same surface callbacks as the single-argument constructor, for inflation from layout XML
     * with attributes.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int,
            ) {
            }

            override fun surfaceCreated(holder: SurfaceHolder) {
                if (mediaPlayer == null) {
                    if (playType == EPlayType.AssetsAPK) {
                        // The descriptor is closed once handed to the player, as in the first
                        // constructor.
                        val assetFileDescriptor = spActivity.ms_spActivity.assets.openFd(filePath)
                        mediaPlayer = MediaPlayer().also {
                            it.setDataSource(assetFileDescriptor)
                            assetFileDescriptor.close()
                            it.setDisplay(holder)
                            it.prepare()
                            it.setVolume(mVolume, mVolume)
                            it.isLooping = mIsLoop
                            it.start()
                            it.setOnCompletionListener {
                                EndMediaPlayerPrc()
                                mOnEndPlay?.invoke()
                            }
                        }
                    } else {
                        // A file that is missing or unreadable ends the movie as its end would.
                        try {
                            fileStream = FileInputStream(
                                File(
                                    spActivity.ms_spActivity.filesDir.path + "/assets/" + filePath
                                )
                            )
                            mediaPlayer = MediaPlayer().also {
                                it.setDataSource(fileStream!!.fd)
                                it.setDisplay(holder)
                                it.isLooping = mIsLoop
                                it.prepare()
                                it.setVolume(mVolume, mVolume)
                                it.start()
                                it.setOnCompletionListener {
                                    EndMediaPlayerPrc()
                                    mOnEndPlay?.invoke()
                                }
                            }
                        } catch (e: IOException) {
                            EndMediaPlayerPrc()
                            mOnEndPlay?.invoke()
                        }
                    }
                    // Seeks to the position left by Pause, if any.
                    if (seekPosition != -1) {
                        if (null != mediaPlayer) {
                            mediaPlayer!!.seekTo(seekPosition)
                        }
                    }
                }
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                if (mediaPlayer != null) {
                    mediaPlayer!!.release()
                    mediaPlayer = null
                }
                if (fileStream != null) {
                    fileStream!!.close()
                    fileStream = null
                }
            }
        })
    }

    /**
     * Same callbacks again, for inflation with a default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle,
    ) {
        holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int,
            ) {
            }

            override fun surfaceCreated(holder: SurfaceHolder) {
                if (mediaPlayer == null) {
                    if (playType == EPlayType.AssetsAPK) {
                        val assetFileDescriptor = spActivity.ms_spActivity.assets.openFd(filePath)
                        mediaPlayer = MediaPlayer().also {
                            it.setDataSource(assetFileDescriptor)
                            assetFileDescriptor.close()
                            it.setDisplay(holder)
                            it.prepare()
                            it.setVolume(mVolume, mVolume)
                            it.isLooping = mIsLoop
                            it.start()
                            it.setOnCompletionListener {
                                EndMediaPlayerPrc()
                                mOnEndPlay?.invoke()
                            }
                        }
                    } else {
                        // A file that is missing or unreadable ends the movie as its end would.
                        try {
                            fileStream = FileInputStream(
                                File(
                                    spActivity.ms_spActivity.filesDir.path + "/assets/" + filePath
                                )
                            )
                            mediaPlayer = MediaPlayer().also {
                                it.setDataSource(fileStream!!.fd)
                                it.setDisplay(holder)
                                it.isLooping = mIsLoop
                                it.prepare()
                                it.setVolume(mVolume, mVolume)
                                it.start()
                                it.setOnCompletionListener {
                                    EndMediaPlayerPrc()
                                    mOnEndPlay?.invoke()
                                }
                            }
                        } catch (e: IOException) {
                            EndMediaPlayerPrc()
                            mOnEndPlay?.invoke()
                        }
                    }
                    // Same saved-position restore as the other constructors.
                    if (seekPosition != -1) {
                        if (null != mediaPlayer) {
                            mediaPlayer!!.seekTo(seekPosition)
                        }
                    }
                }
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                if (mediaPlayer != null) {
                    mediaPlayer!!.release()
                    mediaPlayer = null
                }
                if (fileStream != null) {
                    fileStream!!.close()
                    fileStream = null
                }
            }
        })
    }

    // Releases the player and closes the source stream without stopping playback first
    private fun EndMediaPlayerPrc() {
        if (null != mediaPlayer) {
            mediaPlayer!!.release()
            mediaPlayer = null
        }
        if (null != fileStream) {
            fileStream!!.close()
            fileStream = null
        }
    }

    /**
     * Only stores the settings; they take effect at the next surface creation, so calling it while
     * a player exists changes nothing audible until the surface is rebuilt.
     */
    fun SetPlayInfo(filePath: String, playType: EPlayType, volume: Float, isLoop: Boolean) {
        this.filePath = filePath
        this.playType = playType
        this.mVolume = volume
        this.mIsLoop = isLoop
    }

    /**
     * Reports 0 until the player exists and after it is released; the size is known only once
     * prepare has run.
     */
    fun GetVideoWidth(): Int = mediaPlayer?.videoWidth ?: 0

    fun GetVideoHeight(): Int = mediaPlayer?.videoHeight ?: 0

    /**
     * Stops before releasing, unlike the completion path, and does not invoke mOnEndPlay;
     * MoviePlayerTask calls it before removing the view.
     */
    fun EndPlay() {
        if (null != mediaPlayer) {
            mediaPlayer!!.stop()
        }
        if (null != mediaPlayer) {
            mediaPlayer!!.release()
            mediaPlayer = null
        }
        if (null != fileStream) {
            fileStream!!.close()
            fileStream = null
        }
    }

    fun IsSurfaceReady(): Boolean {
        return false
    }

    /**
     * False when there is no player, for instance before the surface is created or after an end.
     */
    fun IsPlaying(): Boolean {
        return if (null == mediaPlayer) false else mediaPlayer!!.isPlaying
    }

    /**
     * No-op without a player; it does not create one.
     */
    fun Start() {
        mediaPlayer?.start()
    }

    /**
     * Saving the position first means a surface lost while paused comes back at the same point,
     * though playing again rather than paused.
     */
    fun Pause() {
        if (null != mediaPlayer) {
            seekPosition = mediaPlayer!!.currentPosition
            if (null != mediaPlayer) {
                mediaPlayer!!.pause()
            }
        }
    }
}
