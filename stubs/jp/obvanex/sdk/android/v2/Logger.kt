// Stand-in for the banner SDK's logger: writes to the Android log.
package jp.obvanex.sdk.android.v2

import android.util.Log

object Logger {
    private const val TAG = "BannerSdk"

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun error(message: String) {
        Log.e(TAG, message)
    }
}
