/*
 * Exercises TaskRunnable's selectors: delayed posts on the main looper, a font callback, a media
 * event send, event queueing, and the seek map handling that sets a period's live state and
 * reports it once prepared.
 */
package app.dispatch

import android.graphics.Typeface
import android.os.Looper
import android.os.SystemClock
import androidx.core.content.res.ResourcesCompat
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.SeekPoint
import jp.tjkapp.adfurikunsdk.moviereward.tracker.event.GlossomAdsEventTracker
import org.junit.Assert.*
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
        // Measures how far ahead of now the next main-looper task is scheduled; kind 0 must post
        // it between 5000 and 5999 ms out.
        val delay = shadowOf(Looper.getMainLooper()).nextScheduledTaskTime.toMillis() - SystemClock.uptimeMillis()
        assertTrue(delay in 5000..5999)
        var font: Typeface? = null
        val callback = object : ResourcesCompat.FontCallback() {
            override fun onFontRetrieved(typeface: Typeface) { font = typeface }
            override fun onFontRetrievalFailed(reason: Int) {}
        }
        // Kind 3 hands the typeface to the callback's onFontRetrieved.
        TaskRunnable(3, callback, Typeface.DEFAULT).run()
        assertSame(Typeface.DEFAULT, font)
        val task = I0.x_2(I0.x_2.Listener())
        val counters = DecoderCounters()
        TaskRunnable(5, task, counters).run()
        // Kind 5 sends a message whose argument 1 is 1020 and whose argument 2 is an a_2 holding
        // the decoder counters as its second field.
        val sent = task.b.a.r.sent[0]
        assertEquals(1020, sent[1])
        assertSame(counters, (sent[2] as com.unity3d.ads.core.data.datasource.a_2).second)
        // events are queued once the queue exists
        val tracker = GlossomAdsEventTracker()
        // Before G exists the event is dropped; once G is a list, the string is queued wrapped in
        // a JSON object under "pramString".
        TaskRunnable(15, tracker, "p=1").run()
        tracker.G = mutableListOf()
        TaskRunnable(15, tracker, "p=1").run()
        assertEquals("{\"pramString\":\"p=1\"}", tracker.G.single().toString())
        // A non-String argument fails the cast inside kind 15.
        assertThrows(ClassCastException::class.java) { TaskRunnable(15, tracker, 1).run() }
    }

    @Test
    fun seekMapDecidesLiveStateAndReportsOncePrepared() {
        // The duration the map reports, Long.MIN_VALUE + 1, which the test names unset.
        val unset = -9223372036854775807L
        val seekMap = object : SeekMap {
            override fun getDurationUs() = unset
            override fun isSeekable() = true
            override fun getSeekPoints(timeUs: Long) = SeekMap.SeekPoints(SeekPoint.START)
        }
        val period = E0.T_2()
        // Kind 2 stores the map; with an unset duration on a seekable map, D becomes 7 and w
        // becomes true.
        TaskRunnable(2, period, seekMap).run()
        assertSame(seekMap, period.A)
        assertEquals(7, period.D)
        assertTrue(period.w)
        // prepared, with ICY headers: an unseekable map; a known length is never live
        val reported = mutableListOf<Any>()
        period.g = E0.T_2.Listener { d, s, l -> reported.addAll(listOf(d, s, l)) }
        period.s = Any(); period.H = true
        // With s set and H true, the stored map is replaced by an unseekable one, D becomes 1, and
        // the listener receives the duration, true and false.
        TaskRunnable(2, period, seekMap).run()
        assertFalse(period.A.isSeekable)
        assertEquals(1, period.D)
        assertEquals(listOf<Any>(unset, true, false), reported)
    }
}
