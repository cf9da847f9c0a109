package com.unity3d.ads

/** Stand-in for Unity Ads' show options: the id of the load to show. */
class UnityAdsShowOptions {
    var objectId: String? = null
}
