package app.ads.dispatch

import com.applovin.impl.j2_2
import com.applovin.impl.p_2
import com.applovin.impl.q_2
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.atomic.AtomicBoolean
import jp.tjkapp.adfurikunsdk.moviereward.AdNetworkWorker_AppLovin
import jp.tjkapp.adfurikunsdk.moviereward.BannerWorker_AppLovin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CallbackDispatcherTest {
    private val context = RuntimeEnvironment.getApplication()
    private val config = AppLovinSdkConfiguration()

    @Test
    fun sdkInitCreatesTheWorkersAdsOnceListenersAreBuilt() {
        val sdk = AppLovinSdk()
        val worker = AdNetworkWorker_AppLovin().apply { mIsTestMode = true; mUserAdId = "user"; interstitial = true }
        CallbackDispatcher(sdk, 8, worker, context).onSdkInitialized(config)
        assertTrue(sdk.settings.testMode)
        assertEquals("user", sdk.settings.userIdentifier)
        val firstDialog = worker.W
        assertSame(worker.d0, firstDialog.clickListener)
        assertSame(worker.e0, firstDialog.displayListener)
        assertSame(worker.c0, firstDialog.playbackListener)
        // a later init makes a new dialog with the same listeners
        CallbackDispatcher(sdk, 8, worker, context).onSdkInitialized(config)
        assertNotSame(firstDialog, worker.W)
        assertSame(firstDialog.clickListener, worker.W.clickListener)
        // rewarded: the zone when set, else the default zone
        val rewarded = AdNetworkWorker_AppLovin()
        CallbackDispatcher(sdk, 8, rewarded, context).onSdkInitialized(config)
        assertNull(rewarded.X.zoneId)
        rewarded.Z = "zone"
        CallbackDispatcher(sdk, 8, rewarded, context).onSdkInitialized(config)
        assertEquals("zone", rewarded.X.zoneId)
        // any other kind builds the banner view
        val banner = BannerWorker_AppLovin().apply { N = "bannerZone" }
        CallbackDispatcher(sdk, 0, banner, context).onSdkInitialized(config)
        assertEquals("bannerZone", banner.L.zoneId)
        assertSame(banner.O, banner.L.loadListener)
        assertSame(banner.R, banner.L.displayListener)
        assertThrows(ClassCastException::class.java) { CallbackDispatcher(sdk, 8, banner, context).onSdkInitialized(config) }
    }

    @Test
    fun otherFacesReachTheirTargets() {
        val source = TaskCompletionSource<Any?>()
        val cancel = CancellationTokenSource()
        CallbackDispatcher(source, 0, AtomicBoolean(), cancel).then(Tasks.forResult<Any?>("done"))
        assertEquals("done", source.task.result)
        assertTrue(cancel.token.isCancellationRequested)
        val scheduler = DefaultScheduler()
        val event = EventInternal()
        CallbackDispatcher(scheduler, 0, null, event).execute()
        assertEquals(listOf(event), scheduler.stored)
        val p = p_2()
        val q = q_2()
        val event2 = j2_2()
        CallbackDispatcher(p, 5, null, null).a(event2, null)
        CallbackDispatcher(q, 4, null, null).a(event2, null)
        assertSame(event2, p.event)
        assertSame(event2, q.event)
        // a null tag fails the loader cast
        assertThrows(NullPointerException::class.java) { CallbackDispatcher(null, 0, null, null).a(com.five_corp.ad.internal.l()) }
    }
}
