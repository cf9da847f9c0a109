// Stand-in for the mediation SDK's light ad worker: its ad view, set up at a size and played in a
// target view; F and H hear its load result.
package jp.tjkapp.adfurikunsdk.moviereward

import android.view.View
import android.view.ViewGroup

open class LightAdWorker(val adView: View?) {
    interface Listener {
        fun onLoadSuccess(worker: LightAdWorker, info: AdfurikunNativeAdInfo)
        fun onLoadFail(error: AdNetworkError)
    }

    var F: Listener? = null
    var H: Listener? = null
    var vimpTarget: ViewGroup? = null
    var customParams: Map<String, Any?>? = null
    var plays = 0

    fun setup(width: Int, height: Int) {
        adView?.layoutParams = ViewGroup.LayoutParams(width, height)
    }

    fun setVimpTargetView(view: ViewGroup?) { vimpTarget = view }

    fun setupCustomParams(params: Map<String, Any?>?) { customParams = params }

    fun play() { plays++ }
}
