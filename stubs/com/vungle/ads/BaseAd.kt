package com.vungle.ads

import android.content.Context

/** Stand-in for Vungle's ad: its placement and, once loaded, the creative's id. */
open class BaseAd(val context: Context, val placementId: String) {
    var creativeId: String? = null
}
