/*
 * Runs the second DispatchRunnable over ad SDK stubs by selector: app-open failure and play,
 * banner detach, no-fill and fill event counting, restoring an event queue from a file, and
 * mediation prepare/play, light native setup and update timeouts. Each check reads what the stubs
 * record, the shared heard list, or the log.
 */
package app.dispatch2

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import java.io.File
import jp.obvanex.sdk.android.v2.banner.MaioBannerSize
import jp.obvanex.sdk.android.v2.banner.MaioBannerView
import jp.obvanex.sdk.android.v2.banner.container.AdContainer
import jp.tjkapp.adfurikunsdk.moviereward.*
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    private val context = RuntimeEnvironment.getApplication()
    private val heard = mutableListOf<String>()

    @Test
    fun appOpenSelectorsReportAndPlayOnceAndAMismatchedAdThrows() {
        val ad = AdfurikunAppOpenAd("app1", context)
        ad.setAdfurikunAppOpenAdListener(object : AdfurikunAppOpenAdListener {
            override fun onPrepareSuccess(adfurikunAppId: String?) {}
            override fun onPrepareFailure(adfurikunAppId: String?, errorMsg: AdfurikunMovieError?) {
                heard += "$adfurikunAppId ${errorMsg?.errorType} ${errorMsg?.adNetworkErrorList?.size}"
            }
            override fun onStartPlaying(data: AppOpenAdData) { heard += "start ${data.adnetworkKey}" }
            override fun onFailedPlaying(data: AppOpenAdData, error: AdfurikunMovieError?) {}
            override fun onAdClose(data: AppOpenAdData) {}
        })
        ad.errors = mutableListOf(AdNetworkError("admob", 3, "no fill"))
        // Kind 4 reports a prepare failure with the app id, the error type and the count of
        // network errors, here 1.
        DispatchRunnable(4, ad, AdfurikunMovieError.MovieErrorType.OUT_OF_STOCK).run()

        val detail = AdInfoDetail(JSONObject("""{"adnetwork_key":"admob","param":{"id":"1"}}"""))
        val worker = AppOpenAdWorker.createWorker("admob")!!.apply { init(detail, context, "app1"); load() }
        // Running the main looper until idle lets the worker's load finish before it is set as the
        // prepared worker.
        shadowOf(Looper.getMainLooper()).idle()
        worker.setWorkerListener(ad.workerListener)
        ad.preparedWorker = worker
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // Kind 5 run twice: the first run plays and clears preparedWorker, so the second finds
        // nothing to play; start is heard once and the frequency is 1.
        repeat(2) { DispatchRunnable(5, ad, activity).run() }
        assertEquals(listOf("app1 OUT_OF_STOCK 1", "start admob"), heard)
        assertEquals(1, FileUtil.getPlaybackFrequency("app1"))
        assertSame(activity, AdfurikunSdk.getCurrentActivity())
        assertNull(ad.preparedWorker)
        // A null target under kind 6 throws ClassCastException.
        assertThrows(ClassCastException::class.java) { DispatchRunnable(6, null, activity).run() }
    }

    @Test
    fun bannerSelectorDetachesTheContainer() {
        val view = MaioBannerView(context, "zone1", MaioBannerSize(320, 50))
        view.load()
        val container = view.getChildAt(0) as AdContainer
        // Kind 2 removes the container the load added, leaving the banner view with no children.
        DispatchRunnable(2, view, container).run()
        assertEquals(0, view.childCount)
    }

    @Test
    fun noFillIsSentOnceAnIntervalOfEmptyChecksAddsUpAndFillOnceWhenFilled() {
        val adInfo = AdInfo(JSONObject("{}"))
        adInfo.adInfoEventMap["AD_NOFILL"] = AdInfoEvent(AdInfoEvent.EventType.AD_NOFILL, 9)
        val worker = object : AdNetworkWorker() {
            override fun isCheckParams(options: Bundle?) = true
            override fun getAdNetworkKey() = "test"
            override fun getAdNetworkName() = "Test"
            override fun isPrepared() = false
        }
        val m = BaseMediatorCommon().apply { D = BaseMediatorCommon.Info(adInfo); x = mutableListOf(worker); y = mutableListOf() }
        // Keeps only the "event: ad_" messages from the SDK's log tag, with everything from "
        // after" onwards cut off.
        val events = { ShadowLog.getLogsForTag("adfurikun").map { it.msg.substringBefore(" after") }.filter { it.startsWith("event: ad_") } }
        repeat(2) { DispatchRunnable(20, m, m).run() }
        // After two empty runs q reads 6 and no ad_ event has been logged yet.
        assertEquals(6 to emptyList<String>(), m.q to events())
        // The third empty run is where ad_nofill must come from, since the worker joins y only
        // afterwards.
        DispatchRunnable(20, m, m).run()
        m.y!!.add(worker)
        // With the worker in y, two more runs log ad_fill once.
        repeat(2) { DispatchRunnable(20, m, m).run() }
        assertEquals(listOf("event: ad_nofill", "event: ad_fill"), events())
    }

    @Test
    fun queueRestoreSkipsBlankSegmentsStopsAtBadJsonAndAlwaysCompletes() {
        val marker = "#ADFURIKUN_EVENT_QUEUE"
        val file = File(context.filesDir, "queue")
        // Segments split at the marker: {"a":1}, a blank, {"b":\n2}, a broken {bad, then {"c":3}.
        file.writeText("$marker{\"a\":1}\n$marker \n$marker{\"b\":\n2}$marker{bad$marker{\"c\":3}")
        val queue = GlossomAdsFileBasedQueue(file.path)
        val done = object : GlossomAdsFileBasedQueue.OnQueueRestoreCompleteListener { override fun onComplete() { heard += "done" } }
        DispatchRunnable(22, queue, done).run()
        DispatchRunnable(22, GlossomAdsFileBasedQueue(" "), done).run()
        // The blank segment is skipped and restoring stops at the broken one, so {"c":3} is never
        // read; the listener still hears done for both queues, the one with the " " path included.
        assertEquals(listOf("{\"a\":1}", "{\"b\":2}"), queue.map { it.toString() })
        assertEquals(listOf("done", "done"), heard)
    }

    @Test
    fun mediationSelectorsRunOnTheirTargets() {
        // 7: the pending ad info is prepared once; every dispatch plays the dispatched one.
        val mediator = BannerMediatorPassive("app1")
        val banner = AdfurikunBanner(mediator, "video listener", mapOf("k" to 1))
        // Kind 7 prepares the banner's pending info once and plays the dispatched map on each run,
        // null included.
        DispatchRunnable(7, banner, mapOf("p" to 2)).run()
        DispatchRunnable(7, banner, null).run()
        assertEquals(mapOf("k" to 1) to "video listener", mediator.prepared to mediator.videoListener)
        assertEquals(listOf(mapOf("p" to 2), null), mediator.played)

        // 11: one setup and play per assignment of z, in the parent layout.
        val parent = FrameLayout(context)
        val lightAd = AdfurikunLightNativeAd("app1", parent, 300, 250).apply { mWorker = LightAdWorker(View(context)); z = true }
        // Kind 11 runs twice with z set once: one setup and play, with the ad view placed in the
        // given parent.
        repeat(2) { DispatchRunnable(11, lightAd, null).run() }
        assertEquals(1, lightAd.mWorker!!.plays)
        assertSame(parent, lightAd.mWorker!!.adView!!.parent)

        // 21: a running update times out once: its failure goes to the listener and is logged.
        val info = GetInfo("app1", null, 27, "s", null)
        info.setGetInfoListener(object : GetInfo.GetInfoListener {
            override fun updateSuccess(adInfo: AdInfo?) {}
            override fun updateFail(failType: Int, reason: String?, apiType: GetInfo.ApiType, e: Exception?) { heard += "$failType $reason" }
        })
        val task = GetInfo.GetInfoUpdateTask(1, "timeout", GetInfo.ApiType.GET_INFO, null)
        // Kind 21 twice on a running update: one failure reaches the listener, the task stops, and
        // the timeout is logged for app1.
        repeat(2) { DispatchRunnable(21, task, info).run() }
        assertEquals(listOf("1 timeout"), heard)
        assertTrue(task.stopped && "timeout_fired app1" in AdfurikunApplicationLogSender.sent)
    }
}
