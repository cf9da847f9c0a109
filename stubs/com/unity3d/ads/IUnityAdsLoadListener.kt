package com.unity3d.ads

/** Stand-in for Unity Ads' load listener. */
interface IUnityAdsLoadListener {
    fun onUnityAdsAdLoaded(placementId: String?)
    fun onUnityAdsFailedToLoad(placementId: String?, error: UnityAds.UnityAdsLoadError?, message: String?)
}
