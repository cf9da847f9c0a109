package com.unity3d.ads

/** Stand-in for Unity Ads' show listener. */
interface IUnityAdsShowListener {
    fun onUnityAdsShowFailure(placementId: String?, error: UnityAds.UnityAdsShowError?, message: String?)
    fun onUnityAdsShowStart(placementId: String?)
    /**
     * The stubbed UnityAds never calls this, unlike a real click.
     */
    fun onUnityAdsShowClick(placementId: String?)
    fun onUnityAdsShowComplete(placementId: String?, state: UnityAds.UnityAdsShowCompletionState?)
}
