/*
 * Acts as one object for several single-method callback interfaces. Each override casts tag, first
 * and second to the types its target expects and forwards them, adding the callback's own
 * arguments at the end. kind is read only in onSdkInitialized (8 or other) and in a(event,
 * details) (5 or other); every other override ignores it. What tag, first and second hold
 * therefore depends on which callback the object is registered for.
 */
package app.ads.dispatch

import android.content.Context

import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.adview.AppLovinInterstitialAdDialog
import com.applovin.impl.j2_2
import com.applovin.impl.l8
import com.applovin.impl.p_2
import com.applovin.impl.r2_2
import com.applovin.impl.s2_2
import com.applovin.impl.s4_2
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinAdVideoPlaybackListener
import com.applovin.sdk.AppLovinPostbackListener
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.five_corp.ad.AdLoader
import com.five_corp.ad.AdReportDialogActivity
import com.five_corp.ad.internal.ad_report.c_2
import com.five_corp.ad.internal.context.q_2
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsTasks

import java.util.concurrent.atomic.AtomicBoolean

import jp.tjkapp.adfurikunsdk.moviereward.AdNetworkSetting
import jp.tjkapp.adfurikunsdk.moviereward.AdNetworkWorker_AppLovin
import jp.tjkapp.adfurikunsdk.moviereward.`AdNetworkWorker_AppLovin$adPlaybackListener$1$1`
import jp.tjkapp.adfurikunsdk.moviereward.`AdNetworkWorker_AppLovin$displayListener$1`
import jp.tjkapp.adfurikunsdk.moviereward.BannerWorker_AppLovin
import jp.tjkapp.adfurikunsdk.moviereward.`BannerWorker_AppLovin$adLoadListener$1$1`
import jp.tjkapp.adfurikunsdk.moviereward.`BannerWorker_AppLovin$adViewEventListener$1$1`
import jp.tjkapp.adfurikunsdk.moviereward.`BannerWorker_AppLovin$displayListener$1`

// Shared callback target; [kind] selects the handler where one callback serves several callers.
class CallbackDispatcher(@JvmField val tag: Any?, @JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : q_2, c_2, com.five_corp.ad.internal.ad_check.c_2, SynchronizationGuard.CriticalSection<Any?>, s4_2.b_2, s2_2.a_2, Continuation<Any?, Any?>, AppLovinSdk.SdkInitializationListener {
    /**
     * Forwards to a j_2 held in tag, with first as the list and second as the string. The dialog
     * activity is added as the last argument.
     */
    override fun a(activity: AdReportDialogActivity?) {
        ((tag as com.five_corp.ad.internal.ad.j_2)).a(first as List<*>?, second as String?, activity)
    }


    /**
     * tag must be a non-null AdLoader. The callback's result is passed after the stored context
     * and the CollectSignalCallback.
     */
    override fun a(result: com.five_corp.ad.internal.l?) {
        ((tag as AdLoader)).a(first as com.five_corp.ad.internal.context.g_2?, second as AdLoader.CollectSignalCallback?, result)
    }


    /**
     * The selector in tag gets the stored context and b_2 followed by the delivered list.
     */
    override fun a(list: List<*>?) {
        ((tag as com.five_corp.ad.internal.adselector.a_2)).a(first as com.five_corp.ad.internal.context.i_2?, second as com.five_corp.ad.internal.adselector.b_2?, list)
    }

    override fun a(success: Boolean, parameter2: Any?, parameter3: Any?) {
        // Static forward: tag goes first as the l8 instance, success passes through unchanged, and
        // the two extra values are cast to String.
        l8.d((tag as l8?), (first as AppLovinPostbackListener?), ((second as String?)), (success), ((parameter2 as String?)), ((parameter3 as String?)))
    }

    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        // Kind 8 sets up an interstitial or incentivized ad on an AdNetworkWorker_AppLovin. Any
        // other kind treats first as a BannerWorker_AppLovin and builds a banner view.
        when (kind) {
            8 -> {
                // After the casts here, tag and first keep their types through the rest of the
                // branch. Test mode and the user id are applied to the SDK before any ad object is
                // created.
                AdNetworkSetting.setAppLovin((tag as AppLovinSdk), ((first as AdNetworkWorker_AppLovin)).mIsTestMode)
                tag.settings.setUserIdentifier(first.mUserAdId)
                // The result of j() chooses the plain interstitial path over the incentivized one.
                if (first.j()) {
                    val interstitialAd: AppLovinInterstitialAdDialog? = AppLovinInterstitialAd.create(tag, ((second as Context)))
                    // W is assigned before the null check, so a failed creation stores null and
                    // leaves every listener unattached.
                    first.W = interstitialAd
                    if (interstitialAd == null) return
                    // Each listener is created only while its field is null, so later
                    // initializations attach the same listener objects again.
                    if (first.d0 == null) first.d0 = jp.tjkapp.adfurikunsdk.moviereward.j_2(first, 0)
                    (interstitialAd.setAdClickListener((first.d0 as AppLovinAdClickListener)))
                    if (first.e0 == null) first.e0 = `AdNetworkWorker_AppLovin$displayListener$1`(first)
                    (interstitialAd.setAdDisplayListener((first.e0 as AppLovinAdDisplayListener)))
                    if (first.c0 == null) first.c0 = `AdNetworkWorker_AppLovin$adPlaybackListener$1$1`(first)
                    (interstitialAd.setAdVideoPlaybackListener((first.c0 as AppLovinAdVideoPlaybackListener)))
                } else {
                    val zoneId = first.Z
                    // Falls back to the default zone when no zone id is set or creation fails
                    var incentivized: AppLovinIncentivizedInterstitial? = null
                    if (zoneId != null) {
                        incentivized = AppLovinIncentivizedInterstitial.create(zoneId, tag)
                    }
                    if (incentivized == null) {
                        incentivized = AppLovinIncentivizedInterstitial.create(tag)
                    }
                    // X holds whichever instance the zone-specific or default creation produced.
                    first.X = incentivized
                }
            }
            else -> {
                AdNetworkSetting.setAppLovin((tag as AppLovinSdk), ((first as BannerWorker_AppLovin)).mIsTestMode)
                tag.settings.setUserIdentifier(first.mUserAdId)
                // second supplies the Context for the view, and N is passed with the banner size.
                val adView = AppLovinAdView(tag, AppLovinAdSize.BANNER, first.N, ((second as Context)))
                // The load listener receives the worker twice as constructor arguments.
                if (first.O == null) first.O = `BannerWorker_AppLovin$adLoadListener$1$1`(first, first)
                (adView.setAdLoadListener((first.O as AppLovinAdLoadListener)))
                if (first.P == null) first.P = jp.tjkapp.adfurikunsdk.moviereward.j_2(first, 1)
                (adView.setAdClickListener((first.P as AppLovinAdClickListener)))
                if (first.Q == null) first.Q = `BannerWorker_AppLovin$adViewEventListener$1$1`(first)
                (adView.setAdViewEventListener((first.Q as AppLovinAdViewEventListener)))
                if (first.R == null) first.R = `BannerWorker_AppLovin$displayListener$1`(first)
                (adView.setAdDisplayListener((first.R as AppLovinAdDisplayListener)))
                // L is published only after all four listeners are attached.
                first.L = adView
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        // Forwards the completion source, the shared AtomicBoolean, the cancellation source and
        // the finished task, and returns whatever CrashlyticsTasks.a yields.
        return CrashlyticsTasks.a((tag as TaskCompletionSource<Any?>?), ((first as AtomicBoolean?)), ((second as CancellationTokenSource?)), (task))
    }

    override fun execute(): Any? {
        // Runs as the SynchronizationGuard critical section, handing the scheduler, transport
        // context and event to DefaultScheduler.a.
        return DefaultScheduler.a((tag as DefaultScheduler?), ((first as TransportContext?)), ((second as EventInternal?)))
    }



    override fun a(event: j2_2?, details: r2_2?) {
        // Kind 5 sends the event to p_2.d with a k_2 and an n_2. Any other kind sends it to q_2.c,
        // where first is a list and second is the k_2.
        when (kind) {
            5 -> {
                p_2.d((tag as p_2?), ((first as com.applovin.impl.sdk.k_2?)), (second as com.applovin.impl.n_2?), event, details)
            }
            else -> {
                com.applovin.impl.q_2.c((tag as com.applovin.impl.q_2?), ((first as List<*>?)), ((second as com.applovin.impl.sdk.k_2?)), event, details)
            }
        }
    }

}
