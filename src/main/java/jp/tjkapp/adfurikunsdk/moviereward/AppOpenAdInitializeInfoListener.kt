/*
 * Passes initialize ad info to the app open ad; a failed request clears the pending flag, so no
 * network SDKs start.
 */
package jp.tjkapp.adfurikunsdk.moviereward

internal class AppOpenAdInitializeInfoListener(private val ad: AdfurikunAppOpenAd) : GetInfo.GetInfoListener {
    override fun updateSuccess(adInfo: AdInfo?) {
        ad.onInitializedAdInfo(adInfo)
    }

    override fun updateFail(failType: Int, reason: String?, apiType: GetInfo.ApiType, e: Exception?) {
        ad.initializePending = false
    }
}
