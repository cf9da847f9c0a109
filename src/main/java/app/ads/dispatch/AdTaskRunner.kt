/*
 * Wraps a deferred call as a Runnable. Each constructor stores up to seven arguments together with
 * an integer kind, and run() casts those fields back to concrete types and calls the target that
 * kind selects. The field names do not give argument positions: each branch reads the fields in
 * its own order. Because nothing is cast until run(), an argument of the wrong type is only caught
 * when the task executes, not when it is built.
 */
package app.ads.dispatch

import android.app.Activity
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle

import com.applovin.impl.c3_2
import com.applovin.impl.mediation.MaxAdapterParametersImpl
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.y2_2
import com.five_corp.ad.AdLoader
import com.five_corp.ad.internal.context.s_2

import jp.obvanex.sdk.android.v2.advideoview.VideoViewWrapper
import jp.obvanex.sdk.android.v2.player.PlayerEventController
import jp.obvanex.sdk.android.v2.player.`PlayerEventController$webViewCallbacks$1`

import kotlin.jvm.internal.J_2

// Deferred task; [kind] selects which call runs with the stored arguments.
class AdTaskRunner private constructor(@JvmField val kind: Int, @JvmField val tag: Any?, @JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField val parameter1: Any?, @JvmField val parameter2: Any?, @JvmField val listener: Any?) : Runnable {
    /**
     * Fixes kind to 1. Arguments are stored in the same order that run() passes them to
     * MediationServiceImpl.d.
     */
    constructor(tag: MediationServiceImpl?, first: com.applovin.impl.mediation.h_2?, second: String?, third: MaxAdapterParametersImpl?, parameter1: y2_2?, parameter2: Activity?, listener: com.applovin.impl.mediation.ads.a_2.a_3?) : this(1, tag, first, second, third, parameter1, parameter2, listener)

    override fun run() {
        // Only 0, 1 and 2 have their own branches. Kind 3, and any other value, falls through to
        // the PlayerEventController branch.
        when (kind) {
            // tag uses a non-nullable cast here, so a null tag fails for kind 0. third and
            // parameter1 go second and third in the call, and second moves to fifth.
            0 -> (tag as AdLoader).b(((first as com.five_corp.ad.internal.ad.a_2?)), ((third as s_2?)), ((parameter1 as com.five_corp.ad.internal.context.f_2?)), ((parameter2 as com.five_corp.ad.i_2?)), ((second as String?)), ((listener as com.five_corp.ad.h_2?)))
            1 -> MediationServiceImpl.d((tag as MediationServiceImpl?), ((first as com.applovin.impl.mediation.h_2?)), ((second as String?)), ((third as MaxAdapterParametersImpl?)), ((parameter1 as y2_2?)), ((parameter2 as Activity?)), ((listener as com.applovin.impl.mediation.ads.a_2.a_3?)))
            // Here second holds the Activity and is passed last, after the ViewGroup and the
            // Lifecycle.
            2 -> MediationServiceImpl.c((tag as MediationServiceImpl?), ((first as c3_2?)), ((third as com.applovin.impl.mediation.h_2?)), ((parameter1 as ViewGroup?)), ((parameter2 as Lifecycle?)), ((second as Activity?)), ((listener as com.applovin.impl.mediation.ads.a_2.a_3?)))
            else -> `PlayerEventController$webViewCallbacks$1`.a((second as String?), ((tag as PlayerEventController?)), ((first as String?)), ((third as VideoViewWrapper?)), ((parameter1 as `PlayerEventController$webViewCallbacks$1`?)), ((parameter2 as J_2?)), ((listener as J_2?)))
        }
    }

    /**
     * Fixes kind to 3. The leading String is stored in the second field, and run() passes it back
     * as the first argument.
     */
    constructor(second: String?, tag: PlayerEventController?, first: String?, third: VideoViewWrapper?, parameter1: `PlayerEventController$webViewCallbacks$1`?, parameter2: J_2?, listener: J_2?) : this(3, tag, first, second, third, parameter1, parameter2, listener)

    /**
     * Takes kind last. Its parameter order (tag, first, third, parameter1, parameter2, second,
     * listener) matches the order the kind 0 and kind 2 branches read the fields, so those tasks
     * are built through this constructor.
     */
    constructor(tag: Any?, first: Any?, third: Any?, parameter1: Any?, parameter2: Any?, second: Any?, listener: Any?, kind: Int) : this(kind, tag, first, second, third, parameter1, parameter2, listener)
}
