/*
 * Runs one of eleven actions picked by selector. Each branch casts target and argument to the
 * types it needs and uses pos as an Int. Both constructors fill the same four final fields. Branch
 * 1 performs one countdown tick on an AdfurikunRTBAd. Branches 7 and 8 deliver a result or a send
 * failure to an ActivityResultRegistry under request code pos. Branch 9 notifies a set of
 * listeners. Every other branch forwards to a single call.
 */
package app.dispatch

import B1.b_2
import B1.d_2

import android.content.Intent
import android.content.IntentSender
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.media3.common.C
import androidx.media3.common.util.ListenerSet

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.inmobi.media.Q2
import com.inmobi.media.a2_2
import com.inmobi.media.ci
import com.inmobi.media.ja

import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet

import jp.tjkapp.adfurikunsdk.moviereward.rtb.AdfurikunRTBAd
import jp.tjkapp.adfurikunsdk.moviereward.rtb.RtbVideo

/** Runnable whose behaviour is chosen by [selector]. */
class DispatchRunnable : Runnable {
    /**
     * Values 0 to 9 pick a branch in run. Any other value, negative ones included, takes the else
     * branch, which needs a Q2 target and a Bundle argument.
     */
    @JvmField val selector: Int
    @JvmField val target: Any?
    @JvmField val pos: Int
    @JvmField val argument: Any?

    constructor(target: Any?, pos: Int, argument: Any?, selector: Int) {
        this.selector = selector
        this.target = target
        this.pos = pos
        this.argument = argument
    }

    /**
     * These are the same fields as the other constructor with argument and pos swapped; the
     * position of the Int argument decides which constructor a call binds to.
     */
    constructor(target: Any?, argument: Any?, pos: Int, selector: Int) {
        this.selector = selector
        this.target = target
        this.argument = argument
        this.pos = pos
    }

    override fun run() {
        when (selector) {
            0 -> ((target as b_2).c as d_2).b(pos, argument as Serializable)
            1 -> {
                // one countdown tick: fire played-point trackers, reschedule and show skip button
                val rtbAd = target as AdfurikunRTBAd
                // z is decremented before the tracking check, so the comparisons below see the
                // count left after this tick.
                rtbAd.z--
                val rtbVideo = argument as RtbVideo?
                rtbVideo?.also {
                    it.tracking?.also { tracking ->
                        tracking.playedPoints?.also { points ->
                            if (!points.isEmpty()) {
                                for (point in points) {
                                    point.urls?.also { urls ->
                                        if (!urls.isEmpty()) {
                                            // A played point fires on the tick where z equals pos
                                            // minus its sec. With pos 30 and sec 5, its urls are
                                            // sent on the run that brings z to 25.
                                            if (rtbAd.z == pos - point.sec) {
                                                AdfurikunRTBAd.G?.sendTracking(point.urls)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Once z reaches 0, nothing below runs: e keeps its old text and k is not
                // reposted.
                if (rtbAd.z > 0) {
                    rtbAd.e?.also { counter -> counter.text = (rtbAd.z).toString() }
                    if (!rtbAd.t) {
                        // While t is true, k is not posted again and h is not made visible below.
                        rtbAd.k?.also { countdown -> rtbAd.j?.postDelayed(countdown, 1000) }
                    }
                    // A null video or a missing skipOffset yields 0, which leaves h as it is.
                    val skip = rtbVideo?.skipOffset ?: 0
                    if (skip > 0) {
                        // With pos 30 and skipOffset 5, this holds from z = 25 down to 1, so
                        // visibility is set again on each of those ticks.
                        if (pos - skip >= rtbAd.z) {
                            if (!rtbAd.t) {
                                rtbAd.h?.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
            2 -> (target as com.five_corp.ad.internal.movie.exoplayer.a_2).a(pos, argument as com.five_corp.ad.internal.l)
            3 -> MaxAdPlacer.b(target as MaxAdPlacer, pos, argument as Collection<*>)
            4 -> com.vungle.ads.internal.util.k_2.a(target as com.vungle.ads.internal.util.l, argument as Bitmap, pos)
            5 -> a2_2.a(target as a2_2, argument as ci, pos)
            // Unlike branch 5, the ci comes from target and the ja comes from argument.
            6 -> ja.a(target as ci, argument as ja, pos)
            7 -> {
                val registry = target as ActivityResultRegistry
                val result = (argument as ActivityResultContract.SynchronousResult<*>).value
                // pos is looked up among the launched request codes; the result reaches the
                // callback at most once, or is kept pending while none is registered.
                registry.dispatchResult(pos, result)
            }
            8 -> {
                val registry = target as ActivityResultRegistry
                val ex = argument as IntentSender.SendIntentException
                // A failed IntentSender launch reaches request code pos as result code 0, with the
                // exception carried in the Intent's extra, so the registered callback receives it
                // like an ordinary result.
                registry.dispatchResult(
                    pos, 0, Intent()
                        .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", ex)
                )
            }
            9 -> {
                @Suppress("UNCHECKED_CAST")
                val listeners = target as CopyOnWriteArraySet<p0.j_2>
                // CopyOnWriteArraySet iterates over a snapshot, so listeners added or removed by
                // an event during this loop do not change this pass.
                for (listener in listeners) {
                    if (!listener.d) {
                        // An unset index skips the b(pos) call, but the listener is still marked and invoked.
                        if (pos != C.INDEX_UNSET) {
                            listener.b.b(pos)
                        }
                        listener.c = true
                        (argument as ListenerSet.Event<Any?>).invoke(listener.a)
                    }
                }
            }
            else -> (target as Q2).onGreatestScrollPercentageIncreased(pos, argument as Bundle)
        }
    }
}
