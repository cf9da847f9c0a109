package com.unity3d.ads

/** Stand-in for Unity Ads' init listener. */
interface IUnityAdsInitializationListener {
    fun onInitializationComplete()
    fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError?, message: String?)
}
