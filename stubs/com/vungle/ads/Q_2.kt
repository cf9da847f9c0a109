package com.vungle.ads

import android.content.Context

/** Stand-in for Vungle's interstitial ad (the class the code names Q_2). */
class Q_2(context: Context, placementId: String) : BaseFullscreenAd(context, placementId) {
    override val isRewarded = false
}
