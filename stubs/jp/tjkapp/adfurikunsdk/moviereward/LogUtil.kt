package jp.tjkapp.adfurikunsdk.moviereward

import android.util.Log

/** Stand-in for the mediation SDK's logger: writes to the Android log. */
class LogUtil {
    companion object {
        fun d(tag: String, message: String) {
            Log.d(tag, message)
        }

        fun e(tag: String, message: String) {
            Log.e(tag, message)
        }
    }
}
