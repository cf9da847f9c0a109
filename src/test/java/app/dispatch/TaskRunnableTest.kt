package app.dispatch

import android.graphics.Typeface
import android.os.Looper
import android.os.SystemClock
import androidx.core.content.res.ResourcesCompat
import com.google.common.cache.RemovalCause
import com.google.common.cache.RemovalNotification
import jp.tjkapp.adfurikunsdk.moviereward.tracker.event.GlossomAdsEventTracker
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {
    @Test
    fun selectorsReachTheirTargets() {
        TaskRunnable(0, null, RuntimeEnvironment.getApplication()).run()
        val delay = shadowOf(Looper.getMainLooper()).nextScheduledTaskTime.toMillis() - SystemClock.uptimeMillis()
        assertTrue(delay in 5000..5999)
        var font: Typeface? = null
        val callback = object : ResourcesCompat.FontCallback() {
            override fun onFontRetrieved(typeface: Typeface) { font = typeface }
            override fun onFontRetrievalFailed(reason: Int) {}
        }
        TaskRunnable(3, callback, Typeface.DEFAULT).run()
        assertSame(Typeface.DEFAULT, font)
        val removed = mutableListOf<Any?>()
        TaskRunnable(27, com.google.common.cache.RemovalListener<String, Int> { removed.add(it.key) }, RemovalNotification.create("key", 1, RemovalCause.EXPLICIT)).run()
        assertEquals(listOf("key"), removed)
        // the metadata is kept on the player and sent as event 25; counters as event 1020
        val task = I0.x_2(I0.x_2.Listener())
        val metadata = m0.Q_2()
        TaskRunnable(4, task, metadata).run()
        val player = task.b.a
        assertSame(metadata, player.X)
        assertEquals(25, player.l.sent[0][1])
        assertSame(metadata, (player.l.sent[0][2] as v0.x_2).metadata)
        val counters = v0.f_2()
        TaskRunnable(5, task, counters).run()
        val sent = player.r.sent[0]
        assertEquals(1020, sent[1])
        val event = sent[2] as com.unity3d.ads.core.data.datasource.a_2
        assertEquals(19, event.kind)
        assertSame(counters, event.second)
        // events are queued only once the queue exists
        val tracker = GlossomAdsEventTracker()
        TaskRunnable(15, tracker, "p=1").run()
        tracker.G = mutableListOf()
        TaskRunnable(15, tracker, "p=1").run()
        assertEquals("{\"pramString\":\"p=1\"}", tracker.G.single().toString())
        assertThrows(ClassCastException::class.java) { TaskRunnable(15, tracker, 1).run() }
    }

    @Test
    fun seekMapDecidesLiveStateAndReportsOncePrepared() {
        val unset = -9223372036854775807L
        val manifest = object : K0.A_2 {
            override fun getDurationUs() = unset
            override fun isSeekable() = true
        }
        val period = E0.T_2()
        TaskRunnable(2, period, manifest).run()
        assertSame(manifest, period.A)
        assertTrue(period.C)
        assertEquals(7, period.D)
        assertTrue(period.w)
        // prepared, with a source error: an unseekable map; a known length is never live
        val reported = mutableListOf<Any>()
        period.g = E0.T_2.Listener { d, s, l -> reported.addAll(listOf(d, s, l)) }
        period.s = Exception("bad"); period.H = true
        TaskRunnable(2, period, manifest).run()
        assertFalse(period.A.isSeekable)
        assertFalse(period.C)
        assertEquals(1, period.D)
        assertEquals(listOf<Any>(unset, true, false), reported)
    }
}
