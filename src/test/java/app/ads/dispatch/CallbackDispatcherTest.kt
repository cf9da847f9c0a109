/*
 * Drives CallbackDispatcher's SDK-initialised and event callbacks per kind, checking the settings,
 * ad objects and listeners left on stub workers.
 */
package app.ads.dispatch

import com.applovin.impl.j2_2
import com.applovin.impl.p_2
import com.applovin.impl.q_2
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import jp.tjkapp.adfurikunsdk.moviereward.AdNetworkWorker_AppLovin
import jp.tjkapp.adfurikunsdk.moviereward.BannerWorker_AppLovin
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CallbackDispatcherTest {
    private val context = RuntimeEnvironment.getApplication()
    private val sdk = AppLovinSdk()
    /**
     * Each call builds a new dispatcher over the shared sdk stub and fires its initialised
     * callback once.
     */
    private fun init(kind: Int, worker: Any) = CallbackDispatcher(sdk, kind, worker, context).onSdkInitialized(AppLovinSdkConfiguration())

    @Test
    fun sdkInitCreatesTheWorkersAdWithListenersBuiltOnce() {
        val worker = AdNetworkWorker_AppLovin().apply { mIsTestMode = true; mUserAdId = "user"; interstitial = true }
        // Kind 8 copies the worker's test mode and user id into the SDK settings before building
        // the ad.
        init(8, worker)
        assertTrue(sdk.settings.testMode)
        assertEquals("user", sdk.settings.userIdentifier)
        val first = worker.W
        assertSame(worker.d0, first.clickListener)
        assertSame(worker.c0, first.playbackListener)
        // A second initialisation creates a new ad object but reuses the listener from the first,
        // which is how "built once" is checked.
        init(8, worker)
        assertNotSame(first, worker.W)
        assertSame(first.displayListener, worker.W.displayListener)
        // rewarded: the worker's zone, else the default one
        val rewarded = AdNetworkWorker_AppLovin()
        init(8, rewarded)
        // With Z unset the zone id stays null; once Z is set, that zone is used.
        assertNull(rewarded.X.zoneId)
        rewarded.Z = "zone"
        init(8, rewarded)
        assertEquals("zone", rewarded.X.zoneId)
    }

    @Test
    fun kindsPickTheirTargets() {
        val banner = BannerWorker_AppLovin().apply { N = "bannerZone" }
        init(0, banner)
        assertEquals("bannerZone", banner.L.zoneId)
        assertSame(banner.O, banner.L.loadListener)
        // Kind 8 on a banner worker throws ClassCastException, since the dispatcher casts to the
        // kind's worker type.
        assertThrows(ClassCastException::class.java) { init(8, banner) }
        val p = p_2()
        val q = q_2()
        val event = j2_2()
        // Kinds 5 and 4 pass the same event object through to their own targets.
        CallbackDispatcher(p, 5, null, null).a(event, null)
        CallbackDispatcher(q, 4, null, null).a(event, null)
        assertSame(event, p.event)
        assertSame(event, q.event)
        // Kind 0 with a null target throws NullPointerException when the event arrives.
        assertThrows(NullPointerException::class.java) { CallbackDispatcher(null, 0, null, null).a(com.five_corp.ad.internal.l()) }
    }
}
