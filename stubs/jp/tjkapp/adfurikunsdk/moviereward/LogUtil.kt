package jp.tjkapp.adfurikunsdk.moviereward

import android.util.Log

/**
 * Stand-in for the mediation SDK's logger: lines go to the device log.
 */
class LogUtil {
    companion object {
        fun d(tag: String, message: String) { Log.d(tag, message) }
        fun i(tag: String, message: String) { Log.i(tag, message) }
        fun w(tag: String, message: String) { Log.w(tag, message) }
        fun e(tag: String, message: String) { Log.e(tag, message) }
    }
}
