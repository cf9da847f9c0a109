/*
 * Checks the callbacks that ad network workers give their listener, recorded as strings in call
 * order, from preparing an ad to closing it. start() feeds the settings through isCheckParams,
 * init and preload, then idles the main looper so queued callbacks arrive; RTB workers get their
 * bid content before that. Reflection reads the SDKs' static listeners and the workers' private
 * fields, to inject SDK reports and inspect what the workers set up. The ad SDK's activity is set
 * before each test, and the static sound option is reset after it.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import androidx.core.os.bundleOf
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener
import com.ironsource.mediationsdk.logger.IronSourceError
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.unity3d.ads.UnityAds
import com.vungle.ads.L_2
import com.vungle.ads.Q_2
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunAdNetwork.AdNetwork
import jp.tjkapp.adfurikunsdk.moviereward.rtb.RtbContent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** The workers as the mediation side runs them: create, set listener, init, preload, play. */
@RunWith(RobolectricTestRunner::class)
class AdNetworkWorkersTest {

    /**
     * Collects one entry per callback and drops the error details; only the init failure message
     * is kept, and the last test matches it.
     */
    private class Events : AdNetworkWorker.AdNetworkWorkerListener {
        val list = mutableListOf<String>()
        override fun onInitFailure(worker: AdNetworkWorker, message: String) { list += "initFailure $message" }
        override fun onPrepareSuccess(worker: AdNetworkWorker) { list += "prepared" }
        override fun onPrepareFailure(worker: AdNetworkWorker, error: AdNetworkError, isNoFill: Boolean) { list += "prepareFailure" }
        override fun onLoadError(worker: AdNetworkWorker, error: AdNetworkError) { list += "loadError" }
        override fun onStartPlaying(worker: AdNetworkWorker) { list += "start" }
        override fun onFinishPlaying(worker: AdNetworkWorker) { list += "finish" }
        override fun onAdClose(worker: AdNetworkWorker) { list += "close" }
        override fun onFailedPlaying(
            worker: AdNetworkWorker, errorCode: Int, errorMessage: String,
            errorType: AdfurikunMovieError.MovieErrorType
        ) { list += "failedPlaying" }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun create(network: AdNetwork, events: Events, rtb: Map<String, String>? = null) =
        AdNetworkWorker.createWorker(network.adNetworkKey)!!.also {
            it.setAdNetworkWorkerListener(events)
            // Only RTB workers take bid content, so passing rtb for another network fails the
            // cast.
            if (rtb != null) (it as AdNetworkWorker_RtbBase).rtbContent = RtbContent(rtb)
        }

    private fun start(
        network: AdNetwork, settings: Bundle, events: Events,
        isInterstitial: Boolean = false, rtb: Map<String, String>? = null
    ) = create(network, events, rtb).also {
        // isCheckParams accepts even settings that lack a required value; init catches those and
        // reports an init failure.
        assertTrue(it.isCheckParams(settings))
        it.init(settings, isInterstitial)
        it.preload()
        idle()
    }

    @Before
    fun setActivity() {
        AdfurikunSdk.setActivity(Robolectric.buildActivity(Activity::class.java).setup().get())
    }

    @After
    fun resetSound() {
        // soundStatus is static and would otherwise carry the muted setting into later tests.
        AdfurikunMovieOptions.soundStatus = null
    }

    @Test
    fun ironSourceRewardedVideoPlaysToTheEnd() {
        val events = Events()
        val worker = start(AdNetwork.IRONSOURCE, bundleOf("app_key" to "key", "instance_id" to "r1"), events)
        assertTrue(worker.isPrepared())
        worker.play()
        idle()
        assertEquals(listOf("start", "finish", "close"), events.list)
        // Playing clears the prepared state.
        assertFalse(worker.isPrepared())
        worker.destroy()
    }

    @Test
    fun ironSourceWorkersGetOnlyTheirOwnInstanceCallbacks() {
        for (isInterstitial in listOf(true, false)) {
            val first = Events()
            val second = Events()
            // Both workers share the app key and differ only by instance id, which is what the
            // SDK's reports are routed by.
            val settings = { id: String -> bundleOf("app_key" to "key", "instance_id" to id) }
            val firstWorker = start(AdNetwork.IRONSOURCE, settings("i1"), first, isInterstitial)
            val secondWorker = start(AdNetwork.IRONSOURCE, settings("i2"), second, isInterstitial)
            // A rewarded video is prepared when the SDK says it is available, not by a callback.
            val prepared = if (isInterstitial) listOf("prepared") else listOf()
            assertEquals(prepared, first.list)
            assertEquals(prepared, second.list)
            firstWorker.play()
            idle()
            assertEquals(prepared + listOf("start", "finish", "close"), first.list)
            assertEquals(prepared, second.list)
            // The second worker's ad is unaffected by the first worker's play.
            assertTrue(secondWorker.isPrepared())
            // After the first one played, the SDK's reports on the second one still reach the second one.
            val error = IronSourceError(1, "no fill")
            if (isInterstitial) {
                // IronSource keeps one static listener per ad type; calling it with instance i2
                // shows where a report for a single instance is delivered.
                ReflectionHelpers.getStaticField<ISDemandOnlyInterstitialListener>(IronSource::class.java, "interstitialListener")
                    .onInterstitialAdLoadFailed("i2", error)
            } else {
                ReflectionHelpers.getStaticField<ISDemandOnlyRewardedVideoListener>(IronSource::class.java, "rewardedListener")
                    .onRewardedVideoAdLoadFailed("i2", error)
            }
            assertEquals(prepared + listOf("start", "finish", "close"), first.list)
            // A load failure for an already prepared instance arrives as a prepare failure
            // followed by a load error.
            assertEquals(prepared + listOf("prepareFailure", "loadError"), second.list)
            firstWorker.destroy()
            secondWorker.destroy()
        }
    }

    @Test
    fun mintegralSavesInitStateAndPlaysMutedWhenSoundIsOff() {
        AdfurikunMovieOptions.soundStatus = AdfurikunSdk.Sound.DISABLE
        val events = Events()
        val worker = create(AdNetwork.MINTEGRAL, events)
        val key = AdNetwork.MINTEGRAL.adNetworkKey
        worker.init(bundleOf("app_key" to "k", "app_id" to "a", "placement_id" to "p", "unit_id" to "u"))
        // init records the network as initializing in the stored state, and a finished preload
        // sets it back to NOTHING.
        assertEquals(FileUtil.AdnwState.INITIALIZING, FileUtil.getAdnwState(AdfurikunSdk.appContext, key))
        worker.preload()
        idle()
        assertEquals(FileUtil.AdnwState.NOTHING, FileUtil.getAdnwState(AdfurikunSdk.appContext, key))
        assertTrue(worker.isPrepared())
        worker.play()
        // Prepared is cleared as soon as play is called, before the main looper runs.
        assertFalse(worker.isPrepared())
        idle()
        // With sound disabled, the worker's reward video handler was told to play muted.
        assertEquals(1, ReflectionHelpers.getField<MBRewardVideoHandler>(worker, "rewardVideoHandler").playVideoMute)
        assertEquals(listOf("prepared", "start", "finish", "close"), events.list)
    }

    @Test
    fun unityAdsPlaysItsBidOnceAndIgnoresOtherPlacementsAndEndedShows() {
        val events = Events()
        val worker = start(
            AdNetwork.RTB_UNITY_ADS, Bundle(), events,
            rtb = mapOf("game_id" to "g", "placement_id" to "p1", "adm" to "<ad/>")
        ) as AdNetworkWorker_RtbUnityAds
        // A load failure for another placement, p2, is ignored, so the p1 bid stays prepared.
        worker.loadListener!!.onUnityAdsFailedToLoad("p2", UnityAds.UnityAdsLoadError.NOT_INITIALIZED, "other")
        assertTrue(worker.isPrepared())
        worker.play()
        idle()
        // After this completion for p1, the list still holds exactly one start, one finish and one
        // close.
        worker.showListener!!.onUnityAdsShowComplete("p1", UnityAds.UnityAdsShowCompletionState.COMPLETED)
        assertEquals(listOf("prepared", "start", "finish", "close"), events.list)
        assertFalse(worker.isPrepared())
    }

    @Test
    fun vunglePlaysRewardedOrInterstitialAdAsAsked() {
        val settings = bundleOf("application_id" to "app", "placement_reference_id" to "pl")
        for (isInterstitial in listOf(false, true)) {
            val events = Events()
            val worker = start(AdNetwork.VUNGLE, settings, events, isInterstitial)
            assertTrue(worker.isPrepared())
            worker.play()
            idle()
            // The class of the ad object depends on the mode passed to start: L_2 for rewarded,
            // Q_2 for interstitial.
            val ad = ReflectionHelpers.getField<Any>(worker, "vungleAd")
            // A rewarded ad finishes on its reward, an interstitial one on its end: once each.
            assertTrue(if (isInterstitial) ad is Q_2 else ad is L_2)
            assertEquals(listOf("prepared", "start", "finish", "close"), events.list)
        }
    }

    @Test
    fun aMissingSettingReportsTheInitFailureTheWorkerWrites() {
        // Each case pairs a network and incomplete settings with the message its init failure must
        // end with. RTB Unity Ads reads its ids from the bid content rather than the Bundle. For
        // Vungle the setting is placement_reference_id, but the message names placement_id.
        class Case(val network: AdNetwork, val settings: Bundle, val message: String, val rtb: Map<String, String>? = null)
        val cases = listOf(
            Case(AdNetwork.IRONSOURCE, bundleOf("instance_id" to "x"), "app_key is empty"),
            Case(AdNetwork.MINTEGRAL, bundleOf("app_key" to "k", "placement_id" to "p", "unit_id" to "u"),
                "app_key is empty or app_id is empty"),
            Case(AdNetwork.MINTEGRAL, bundleOf("app_key" to "k", "app_id" to "a", "placement_id" to "p"),
                "placement_id is empty or unit_id is empty"),
            Case(AdNetwork.RTB_UNITY_ADS, Bundle(), "game_id is empty", mapOf("placement_id" to "p")),
            Case(AdNetwork.RTB_UNITY_ADS, Bundle(), "placement_id is empty", mapOf("game_id" to "g")),
            Case(AdNetwork.VUNGLE, bundleOf("placement_reference_id" to "p"), "application_id is empty"),
            Case(AdNetwork.VUNGLE, bundleOf("application_id" to "a"), "placement_id is empty"),
        )
        for (case in cases) {
            val events = Events()
            val worker = start(case.network, case.settings, events, rtb = case.rtb)
            /**
             * The init failure is the only callback; preload adds no prepare callback after it.
             */
            assertEquals(1, events.list.size)
            assertTrue(events.list[0], events.list[0].endsWith(": init is failed. ${case.message}"))
            assertFalse(worker.isPrepared())
            /**
             * A failed init leaves no stored initializing state behind.
             */
            assertEquals(FileUtil.AdnwState.NOTHING,
                FileUtil.getAdnwState(AdfurikunSdk.appContext, case.network.adNetworkKey))
        }
    }
}
