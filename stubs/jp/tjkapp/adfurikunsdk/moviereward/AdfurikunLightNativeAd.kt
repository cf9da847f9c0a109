// Stand-in for the mediation SDK's light native ad: its worker, the parent layout it shows in at
// width x height, the pending play z, and the listener w with the app id and errors it reports.
package jp.tjkapp.adfurikunsdk.moviereward

import android.view.ViewGroup

class AdfurikunLightNativeAd(val appId: String?, var mParentLayout: ViewGroup?, var width: Int, var height: Int) {
    interface Listener {
        fun onNativeAdLoadFinish(info: AdfurikunNativeAdInfo, appId: String?)
        fun onNativeAdLoadError(error: AdfurikunMovieError, appId: String?)
    }

    var w: Listener? = null
    var z: Any? = null
    var mWorker: LightAdWorker? = null
    val mADNWErrorList = mutableListOf<AdNetworkError>()

    fun setLayoutParams() {
        mParentLayout?.layoutParams = ViewGroup.LayoutParams(width, height)
    }
}
