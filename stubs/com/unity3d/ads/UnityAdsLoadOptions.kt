package com.unity3d.ads

/** Stand-in for Unity Ads' load options: the bid's ad markup and the id of this load. */
class UnityAdsLoadOptions {
    var adMarkup: String? = null
    var objectId: String? = null
}
