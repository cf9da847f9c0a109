package com.vungle.ads

import android.content.Context

/** Stand-in for Vungle's rewarded ad (the class the code names L_2). */
class L_2(context: Context, placementId: String) : BaseFullscreenAd(context, placementId) {
    override val isRewarded = true
}
