/*
 * Runs one of thirty actions picked by selector, casting target and argument to the types that
 * branch needs; a value of the wrong type makes the cast throw ClassCastException from run. Most
 * branches hand the pair straight to one method. A few do work inline: branch 0 schedules a g_2 on
 * the main looper after a randomized delay. Branch 2 installs a SeekMap on a T_2 and derives its
 * duration and data-type fields. Branches 4 and 5 store and report a video size or decoder
 * counters. Branch 15 adds a JSONObject through a GlossomAdsEventTracker's G.
 */
package app.dispatch

import B1.g_2
import B1.j_2

import E0.T_2

import I0.x_2

import android.app.job.JobParameters
import android.content.Context
import android.graphics.Typeface
import android.os.Looper
import android.view.MotionEvent
import android.webkit.WebView

import androidx.core.content.res.ResourcesCompat
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.extractor.SeekMap

import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.n2_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.sdk.AppLovinAd
import com.five_corp.ad.AdLoader
import com.five_corp.ad.internal.cache.r_2
import com.five_corp.ad.internal.view.G_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.common.cache.RemovalListener
import com.google.common.cache.RemovalNotification
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.inmobi.ads.InMobiBanner
import com.mbridge.msdk.config.component.wei.WeiCpt
import com.unity3d.services.store.core.api.Store

import java.util.HashMap
import java.util.Random

import jp.tjkapp.adfurikunsdk.moviereward.tracker.event.GlossomAdsEventTracker

import org.json.JSONObject

/** Runnable whose behaviour is chosen by [selector]. */
class TaskRunnable(@JvmField val selector: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Runnable {

    override fun run() {
        when (selector) {
            0 -> {
                val context = argument as Context
                // The delay is 5000 ms plus nextInt(1000), which gives 5000 to 5999 ms.
                // coerceAtLeast(1) leaves 1000 unchanged, and target is not used here.
                j_2.a(Looper.getMainLooper()).postDelayed(
                    g_2(context, 0),
                    5000L + Random().nextInt(1000.coerceAtLeast(1))
                )
            }
            // target must hold a non-null Int, because the cast to Int does not accept null.
            1 -> Store.a(target as Int, argument as String)
            2 -> {
                val period = target as T_2
                val icyHeaders = period.s
                val seekMap = argument as SeekMap
                // When s holds ICY headers, the seek map is replaced by an unseekable one of
                // unknown duration.
                period.A = if (icyHeaders == null) seekMap else SeekMap.Unseekable(C.TIME_UNSET)
                // B takes the passed map's duration even when A was replaced by the unseekable
                // map.
                period.B = seekMap.durationUs
                // C is set only when H is false and the duration is unknown; D is then the live
                // progressive data type, otherwise plain media.
                period.C = !period.H && seekMap.durationUs == C.TIME_UNSET
                period.D = if (period.C) C.DATA_TYPE_MEDIA_PROGRESSIVE_LIVE else C.DATA_TYPE_MEDIA
                // When w is true, the values go to g.s together with seekMap.isSeekable, which is
                // the passed map's flag even if A is the unseekable replacement. Otherwise n() is
                // called instead.
                if (period.w) {
                    period.g.s(period.B, seekMap.isSeekable, period.C)
                } else {
                    period.n()
                }
            }
            3 -> (target as ResourcesCompat.FontCallback).onFontRetrieved(argument as Typeface)
            4 -> {
                val task = target as x_2
                val player = task.b.a
                val videoSize = argument as VideoSize
                player.X = videoSize
                // The video size is stored on player before the size change is sent with it.
                player.l.e(Player.EVENT_VIDEO_SIZE_CHANGED, v0.x_2(videoSize))
            }
            5 -> {
                val task = target as x_2
                val counters = argument as DecoderCounters
                synchronized(counters) {}
                val analytics = task.b.a.r
                val eventTime = analytics.b(analytics.d.e)
                // This is reported as the video disabled event with the time computed from analytics.d.e.
                analytics.k(eventTime, AnalyticsListener.EVENT_VIDEO_DISABLED, com.unity3d.ads.core.data.datasource.a_2(eventTime, counters, 19))
            }
            // Branches 1, 3, 6 to 14 and 16 to 28, plus the else branch, each make one call with
            // target and argument and do nothing else.
            6 -> I3.b_2.a(target as I3.b_2, argument as HashMap<*, *>)
            7 -> K3.d_2.a(target as K3.d_2, argument as String)
            8 -> L3.d_2.b(target as WebView, argument as L3.d_2)
            9 -> {
                AdLoader.a(target as AdLoader.CollectSignalCallback, argument as com.five_corp.ad.internal.util.b_2)
            }
            10 -> {
                (target as com.five_corp.ad.f_2).a(argument as com.five_corp.ad.internal.soundstate.a_2)
            }
            11 -> {
                (target as com.five_corp.ad.internal.ad.j_2).a(argument as G_2)
            }
            12 -> {
                com.five_corp.ad.internal.adselector.a_2.a(
                    target as com.five_corp.ad.internal.adselector.b_2,
                    argument as com.five_corp.ad.internal.context.h_2
                )
            }
            13 -> {
                (target as com.five_corp.ad.internal.context.r_2).b(argument as r_2)
            }
            // Branches 13 and 14 call b on the same receiver type. The static type of the cast
            // argument picks which b overload runs.
            14 -> {
                (target as com.five_corp.ad.internal.context.r_2).b(argument as com.five_corp.ad.internal.tracking_data.d_2)
            }
            15 -> {
                val tracker: GlossomAdsEventTracker = target as GlossomAdsEventTracker
                // This cast sits outside the try, so a non-String argument still throws from run.
                val pramString = argument as String
                // Any exception from building the record, adding it or calling q() is swallowed.
                // When G is null, the string is dropped without error.
                try {
                    if (tracker.G != null) {
                        val dictionary: HashMap<String?, String?> = HashMap<String?, String?>()
                        dictionary.put("pramString", pramString)
                        // The record is a JSONObject with the single key pramString mapped to the
                        // passed string. q() runs only after the add returns normally.
                        tracker.G!!.add(JSONObject(dictionary))
                        tracker.q()
                    }
                } catch (e: Exception) {
                }
            }
            // Unlike DispatchRunnable's branch 2, this call passes no position, so the
            // one-argument a is chosen.
            16 -> (target as com.five_corp.ad.internal.movie.exoplayer.a_2).a(argument as com.five_corp.ad.internal.l)
            17 -> (target as com.five_corp.ad.internal.movie.exoplayer.n_2).b(argument as com.five_corp.ad.internal.movie.exoplayer.m_2)
            18 -> {
                @Suppress("UNCHECKED_CAST")
                InMobiBanner.a(target as InMobiBanner, argument as Function0<Unit>)
            }
            19 -> {
                AppLovinFullscreenActivity.c(target as AppLovinFullscreenActivity, argument as Long)
            }
            20 -> AppLovinFullscreenActivity.a(target as AppLovinFullscreenActivity, argument as n2_2)
            21 -> com.applovin.impl.adview.a_2.a(target as com.applovin.impl.adview.a_2, argument as MotionEvent)
            22 -> com.applovin.impl.adview.a_2.t(target as com.applovin.impl.adview.a_2, argument as WebView)
            23 -> com.applovin.impl.adview.a_2.p(target as com.applovin.impl.adview.a_2, argument as AppLovinAd)
            24 -> com.applovin.impl.sdk.nativeAd.b_2.e(target as com.applovin.impl.sdk.nativeAd.b_2, argument as AppLovinNativeAdImpl)
            25 -> AppLovinAdapterAdViewListener.a(target as AppLovinAdapterAdViewListener, argument as AppLovinAd)
            26 -> JobInfoSchedulerService.a(target as JobInfoSchedulerService, argument as JobParameters)
            // Generic types are erased, so these casts check only RemovalListener and
            // RemovalNotification. Key or value type mismatches show up, if at all, inside
            // onRemoval.
            27 -> {
                @Suppress("UNCHECKED_CAST")
                (target as RemovalListener<Any?, Any?>).onRemoval(argument as RemovalNotification<Any?, Any?>)
            }
            28 -> UserMetadata.b(target as UserMetadata, argument as List<*>)
            else -> WeiCpt.g(target as WeiCpt, argument as com.mbridge.msdk.config.component.wei.model.a_2)
        }
    }
}
