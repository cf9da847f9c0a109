// Stand-in for the mediation SDK's logger: writes its lines to the Android log.
package jp.tjkapp.adfurikunsdk.moviereward

import android.util.Log

class LogUtil {
    companion object {
        fun d(tag: String, message: String) {
            Log.d(tag, message)
        }
    }
}
