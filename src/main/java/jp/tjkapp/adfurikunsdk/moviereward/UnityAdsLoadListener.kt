/*
 * Passes UnityAds load results back to a single worker. Each callback acts only when the reported
 * placement id equals the worker's non-blank placementId; any other id, including null, is dropped
 * without logging. On success it marks the ad as loaded and notifies the result. On failure it
 * clears the flag and reports the error.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds

class UnityAdsLoadListener(private val worker: AdNetworkWorker_RtbUnityAds) :
    IUnityAdsLoadListener {
    override fun onUnityAdsAdLoaded(placementId: String?) {
        placementId?.let {
            if (!worker.placementId.isNullOrBlank() && worker.placementId == it) {
                LogUtil.d(
                    "adfurikun",
                    "${worker.logName()}: IUnityAdsLoadListener.onUnityAdsAdLoaded placementId: $placementId"
                )

                worker.isAdLoaded = true
                worker.notifyLoadResult(isTimeOut = false)
            }
        }
    }

    override fun onUnityAdsFailedToLoad(
        placementId: String?,
        error: UnityAds.UnityAdsLoadError?,
        message: String?
    ) {
        placementId?.let {
            if (!worker.placementId.isNullOrBlank() && worker.placementId == it) {
                LogUtil.d(
                    "adfurikun",
                    "${worker.logName()}: IUnityAdsLoadListener.onUnityAdsFailedToLoad placementId: $placementId, errorCode: ${error?.ordinal}, errorMessage: $message"
                )
                // The failure is reported twice, to notifyLoadFailed and to notifyLoadError. Both
                // use the error enum's ordinal as the code, 0 when the error is null, and an empty
                // message when the message is null.
                worker.isAdLoaded = false
                worker.notifyLoadFailed(
                    error?.ordinal ?: 0,
                    worker.getAdNetworkKey(),
                    message ?: "",
                    true
                )
                worker.notifyLoadError(AdNetworkError(worker.getAdNetworkKey(), error?.ordinal ?: 0, message ?: ""))
            }
        }
    }
}
