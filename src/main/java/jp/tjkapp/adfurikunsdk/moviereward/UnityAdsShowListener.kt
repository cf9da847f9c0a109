/*
 * Passes UnityAds show events back to the worker. Each event is acted on only when its placement
 * id matches both worker.placementId and worker.showingPlacementId, which play sets just before
 * showing. A start calls startPlaying, a completion calls adClose, and a failure calls
 * failedPlaying. Completion and failure both clear showingPlacementId, so any later event for that
 * show is ignored.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds

class UnityAdsShowListener(private val worker: AdNetworkWorker_RtbUnityAds) :
    IUnityAdsShowListener {
    /**
     * A click is only logged; it changes no worker state.
     */
    override fun onUnityAdsShowClick(placementId: String?) {
        placementId?.let {
            if (!worker.placementId.isNullOrBlank() && worker.placementId == it && worker.showingPlacementId == it) {
                LogUtil.d(
                    "adfurikun",
                    "${worker.logName()}: IUnityAdsShowListener.onUnityAdsShowComplete placementId: $placementId"
                )
            }
        }
    }

    override fun onUnityAdsShowComplete(
        placementId: String?,
        state: UnityAds.UnityAdsShowCompletionState?
    ) {
        placementId?.let {
            if (!worker.placementId.isNullOrBlank() && worker.placementId == it && worker.showingPlacementId == it) {
                LogUtil.d(
                    "adfurikun",
                    "${worker.logName()}: IUnityAdsShowListener.onUnityAdsShowComplete placementId: $placementId, state: ${state?.name}"
                )
                // Only a COMPLETED state counts as a finished view. Any other state, such as a
                // skip, still closes the ad but does not call finishPlaying.
                if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                    worker.finishPlaying()
                }
                worker.adClose()
                // Cleared after adClose, so stray events for the finished show no longer pass the
                // guard.
                worker.showingPlacementId = null
            }
        }
    }

    override fun onUnityAdsShowFailure(
        placementId: String?,
        error: UnityAds.UnityAdsShowError?,
        message: String?
    ) {
        placementId?.let {
            if (!worker.placementId.isNullOrBlank() && worker.placementId == it && worker.showingPlacementId == it) {
                LogUtil.d(
                    "adfurikun",
                    "${worker.logName()}: IUnityAdsShowListener.onUnityAdsShowFailure placementId: $placementId, errorCode:${error?.ordinal}, errorMessage: $message"
                )
                // A null error becomes code -1 here, whereas load failures default to 0.
                worker.failedPlaying(error?.ordinal ?: -1, message ?: "")
                worker.showingPlacementId = null
            }
        }
    }

    override fun onUnityAdsShowStart(placementId: String?) {
        placementId?.let {
            if (!worker.placementId.isNullOrBlank() && worker.placementId == it && worker.showingPlacementId == it) {
                LogUtil.d(
                    "adfurikun",
                    "${worker.logName()}: IUnityAdsShowListener.onUnityAdsShowStart placementId: $placementId"
                )
                worker.startPlaying()
            }
        }
    }
}
