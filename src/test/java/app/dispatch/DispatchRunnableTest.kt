package app.dispatch

import android.app.Activity
import android.content.Context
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
import java.util.concurrent.CopyOnWriteArraySet
import jp.tjkapp.adfurikunsdk.moviereward.rtb.AdfurikunRTBAd
import jp.tjkapp.adfurikunsdk.moviereward.rtb.RtbVideo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun countdownTickTracksRevealsSkipAndStops() {
        val ad = AdfurikunRTBAd().apply {
            e = TextView(context); h = View(context).apply { visibility = View.GONE }
            j = Handler(Looper.getMainLooper()); k = Runnable {}; z = 27
        }
        AdfurikunRTBAd.G = ad
        val point = RtbVideo.PlayedPoint().apply { sec = 5; urls = listOf("u5") }
        val video = RtbVideo().apply { skipOffset = 5; tracking = RtbVideo.Tracking().apply { playedPoints = listOf(point) } }
        val tick = DispatchRunnable(ad, 30, video, 1)
        tick.run()
        assertEquals("26", ad.e.text.toString())
        assertEquals(View.GONE, ad.h.visibility)
        assertTrue(ad.j.hasCallbacks(ad.k))
        assertEquals(listOf<String>(), ad.sentTracking)
        // 25 left: 5 s played, the point fires and the skip button shows
        tick.run()
        assertEquals(listOf("u5"), ad.sentTracking)
        assertEquals(View.VISIBLE, ad.h.visibility)
        // held: counts, but neither reschedules nor shows the button
        ad.j.removeCallbacks(ad.k); ad.h.visibility = View.GONE; ad.t = true
        tick.run()
        assertEquals("24", ad.e.text.toString())
        assertFalse(ad.j.hasCallbacks(ad.k))
        assertEquals(View.GONE, ad.h.visibility)
        // the last tick leaves the count shown and stops
        ad.t = false; ad.z = 1
        tick.run()
        assertEquals(0, ad.z)
        assertEquals("24", ad.e.text.toString())
        assertFalse(ad.j.hasCallbacks(ad.k))
    }

    @Test
    fun activityResultsReachTheRegisteredCallbackOnce() {
        var code = 0
        val registry = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                code = requestCode
            }
        }
        val results = mutableListOf<ActivityResult>()
        val launcher = registry.register("k", ActivityResultContracts.StartActivityForResult()) { results.add(it) }
        launcher.launch(Intent())
        DispatchRunnable(registry, code, IntentSender.SendIntentException("no"), 8).run()
        assertEquals(Activity.RESULT_CANCELED, results[0].resultCode)
        assertTrue(results[0].data!!.hasExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION"))
        launcher.launch(Intent())
        val ok = ActivityResult(Activity.RESULT_OK, null)
        val sync = ActivityResultContract.SynchronousResult(ok)
        DispatchRunnable(registry, code, sync, 7).run()
        DispatchRunnable(registry, code, sync, 7).run()
        assertEquals(listOf(results[0], ok), results)
    }

    @Test
    fun otherSelectorsReachTheirTargets() {
        val values = B1.d_2()
        DispatchRunnable(B1.b_2().apply { c = values }, 3, "v", 0).run()
        assertEquals("v", values.values[3])
        // a released listener gets no event; -1 marks no flag
        val live = p0.j_2("live")
        val released = p0.j_2("gone").apply { d = true }
        val seen = mutableListOf<Any?>()
        val event = p0.h_2 { seen.add(it) }
        DispatchRunnable(CopyOnWriteArraySet(listOf(live, released)), 7, event, 9).run()
        DispatchRunnable(CopyOnWriteArraySet(listOf(live)), -1, event, 9).run()
        assertEquals(listOf("live", "live"), seen)
        assertEquals(listOf(7), live.b.flags)
        assertTrue(live.c)
        assertThrows(ClassCastException::class.java) { DispatchRunnable(values, 3, "v", 0).run() }
    }
}
