package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle

/**
 * Stand-in for the mediation SDK's options that an AdMob host passes in its mediation extras: it
 * keeps them with the host's test flag; the load timeout is the extra "load_timeout" in seconds.
 */
object AdfurikunAdMobOptions {
    var extras: Bundle? = null
        private set
    var isTestRequest = false
        private set

    fun settingAdfurikunAdMobOptions(extras: Bundle?, isTestRequest: Boolean) {
        this.extras = extras
        this.isTestRequest = isTestRequest
    }

    /** The load timeout in seconds, 0 when the extras give none. */
    fun convertLoadTimeout(extras: Bundle?): Float = (extras?.get("load_timeout") as? Number)?.toFloat() ?: 0f
}
