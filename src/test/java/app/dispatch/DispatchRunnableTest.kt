/*
 * Runs DispatchRunnable per kind against stubs: a countdown tick on an ad view, activity-result
 * delivery through a registry, listener-set events that skip released listeners, and a value
 * store.
 */
package app.dispatch

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.media3.common.util.ListenerSet
import java.util.concurrent.CopyOnWriteArraySet
import jp.tjkapp.adfurikunsdk.moviereward.rtb.AdfurikunRTBAd
import jp.tjkapp.adfurikunsdk.moviereward.rtb.RtbVideo
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    @Test
    fun countdownTickTracksShowsSkipAtTheOffsetAndStops() {
        val context = RuntimeEnvironment.getApplication()
        // The count starts at z = 27; e shows it, h is the skip button, and j posts k as the next
        // tick.
        val ad = AdfurikunRTBAd().apply { e = TextView(context); h = View(context); j = Handler(Looper.getMainLooper()); k = Runnable {}; z = 27 }
        ad.h.visibility = View.GONE
        AdfurikunRTBAd.G = ad
        val point = RtbVideo.PlayedPoint().apply { sec = 5; urls = listOf("u5") }
        val video = RtbVideo().apply { skipOffset = 5; tracking = RtbVideo.Tracking().apply { playedPoints = listOf(point) } }
        // The tick is given a total of 30, so seconds played are 30 minus the count shown.
        val tick = DispatchRunnable(ad, 30, video, 1)
        tick.run()
        // The first tick lowers 27 to 26, which is 4 s played: too early for the 5 s point or the
        // skip offset.
        assertEquals("26", ad.e.text.toString())
        assertEquals(View.GONE, ad.h.visibility)
        assertTrue(ad.j.hasCallbacks(ad.k))
        // 5 s played: the point fires and the skip button shows
        tick.run()
        assertEquals(listOf("u5"), ad.sentTracking)
        assertEquals(View.VISIBLE, ad.h.visibility)
        // held: counts without rescheduling
        ad.j.removeCallbacks(ad.k); ad.t = true
        tick.run()
        assertEquals("24", ad.e.text.toString())
        assertFalse(ad.j.hasCallbacks(ad.k))
        // the last tick stops
        ad.t = false; ad.z = 1
        tick.run()
        assertEquals("24", ad.e.text.toString())
        assertFalse(ad.j.hasCallbacks(ad.k))
    }

    @Test
    fun activityResultsReachTheCallbackOnce() {
        // The registry's onLaunch stores the request code it was given, and that code is used to
        // address the dispatches.
        var code = 0
        val registry = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) { code = requestCode }
        }
        val results = mutableListOf<ActivityResult>()
        val launcher = registry.register("k", ActivityResultContracts.StartActivityForResult()) { results.add(it) }
        launcher.launch(Intent())
        // Kind 8 with a send failure delivers a RESULT_CANCELED result to the launcher's callback.
        DispatchRunnable(registry, code, IntentSender.SendIntentException("no"), 8).run()
        assertEquals(Activity.RESULT_CANCELED, results[0].resultCode)
        launcher.launch(Intent())
        val sync = ActivityResultContract.SynchronousResult(ActivityResult(Activity.RESULT_OK, null))
        DispatchRunnable(registry, code, sync, 7).run()
        // The same synchronous result dispatched twice under one code reaches the callback once.
        DispatchRunnable(registry, code, sync, 7).run()
        assertEquals(listOf(results[0], sync.value), results)
    }

    @Test
    fun listenerEventsSkipReleasedListeners() {
        val live = p0.j_2("live")
        val seen = mutableListOf<Any?>()
        val event = ListenerSet.Event<Any?> { seen.add(it) }
        // Kind 9 passes the flag 7 and runs the event for each listener except the one with d set.
        DispatchRunnable(CopyOnWriteArraySet(listOf(live, p0.j_2("gone").apply { d = true })), 7, event, 9).run()
        // Flag -1 still runs the event but adds nothing to the recorded flags.
        DispatchRunnable(CopyOnWriteArraySet(listOf(live)), -1, event, 9).run()
        assertEquals(listOf("live", "live"), seen)
        assertEquals(listOf(7), live.b.flags)
        val values = B1.d_2()
        // Kind 0 stores "v" at index 3 of the target's c values; on a target of the wrong type the
        // cast throws.
        DispatchRunnable(B1.b_2().apply { c = values }, 3, "v", 0).run()
        assertEquals("v", values.values[3])
        assertThrows(ClassCastException::class.java) { DispatchRunnable(values, 3, "v", 0).run() }
    }
}
