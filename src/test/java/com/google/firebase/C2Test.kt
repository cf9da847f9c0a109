/*
 * Runs spActivity and several c_2 instances, each built from an int, under Robolectric. The first
 * case starts the activity, drains the main looper, and checks that the messaging token reached
 * WrapJNI and the engine bridge, and that window insets become padding on the main view. The
 * remaining cases check how the stored token survives a failed or ignored task, a four-value
 * predicate whose last value is waived for kind 2, and which extractor, byte array or task result
 * each selector produces.
 */
package com.google.firebase

import android.os.Looper
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import androidx.media3.extractor.mp4.Mp4Extractor
import androidx.media3.extractor.text.SubtitleParser
import containers.TimedExtractor
import dalnorix.CCallJavaFunc
import dalnorix.GlobalVariables
import dalnorix.WrapJNI
import dalnorix.spActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tracks.FallbackExtractor

@RunWith(RobolectricTestRunner::class)
class C2Test {
    @Test
    fun startPadsMainViewByBarsAndStoresPushToken() {
        val activity = Robolectric.buildActivity(spActivity::class.java).setup().get()
        // Runs the work that startup posted to the main looper before the token is compared.
        shadowOf(Looper.getMainLooper()).idle()
        val token = FirebaseMessaging.getInstance().token.result
        assertEquals(token, WrapJNI.pushToken)
        assertEquals(token, CCallJavaFunc().GetTokenNotification())

        // The mask takes the status, navigation and caption bars, not the keyboard.
        ViewCompat.dispatchApplyWindowInsets(activity.m_MainView, WindowInsetsCompat.Builder()
            .setInsets(Type.statusBars(), Insets.of(0, 24, 0, 0))
            .setInsets(Type.navigationBars(), Insets.of(0, 0, 10, 48))
            .setInsets(Type.ime(), Insets.of(0, 0, 0, 300)).build())
        val v = activity.m_MainView
        // Status top 24 and navigation right 10 and bottom 48 land on their sides; the keyboard's
        // bottom 300 is left out, so bottom stays 48.
        assertEquals(listOf(0, 24, 10, 48), listOf(v.paddingLeft, v.paddingTop, v.paddingRight, v.paddingBottom))
    }

    @Test
    fun tokenIsKeptOnFailureAndKind27IgnoresTheTask() {
        GlobalVariables.instance.tokenNotification = "old"
        // A failed task leaves tokenNotification as old.
        c_2(1).onComplete(Tasks.forException(Exception("offline")))
        // Kind 27 gets a successful task with a new value and still leaves the old token in place.
        c_2(27).onComplete(Tasks.forResult("new"))
        assertEquals("old", GlobalVariables.instance.tokenNotification)
        // A null token result throws NullPointerException, and the stored token is still old
        // afterwards.
        assertThrows(NullPointerException::class.java) { c_2(1).onComplete(Tasks.forResult(null)) }
        assertEquals("old", GlobalVariables.instance.tokenNotification)
    }

    @Test
    fun framePredicateWaivesTheLastByteOnlyForKind2() {
        val p = c_2(0)
        // With kind 2 the last value 0 is not checked, so the same first three values pass that
        // fail for kind 1.
        assertTrue(p.evaluate(2, 67, 79, 77, 0))
        assertFalse(p.evaluate(1, 67, 79, 77, 0))
        // Kind 1 passes when all four values match what it expects.
        assertTrue(p.evaluate(1, 77, 76, 76, 84))
        // Kind 2 still compares the first three values: here the third is 77 instead of 76, so it
        // fails.
        assertFalse(p.evaluate(2, 77, 76, 77, 84))
    }

    @Test
    fun selectorsPickTheirBodies() {
        assertArrayEquals("ev".toByteArray(), c_2(0).apply(MessagingClientEventExtension("ev")) as ByteArray)
        // Selector 4 rejects the same event argument with ClassCastException.
        assertThrows(ClassCastException::class.java) { c_2(4).apply(MessagingClientEventExtension("ev")) }
        val timed = c_2(25).createExtractors().single() as TimedExtractor
        assertTrue(c_2(15).createExtractors().single() is Mp4Extractor)
        // The extractor from selector 25 carries the unsupported subtitle parser factory.
        assertSame(SubtitleParser.Factory.UNSUPPORTED, timed.parserFactory)
        // Selector 99 yields FallbackExtractor.
        assertTrue(c_2(99).createExtractors().single() is FallbackExtractor)
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        // Selector 7 reads the package name from the context.
        assertEquals(context.packageName, c_2(7).extract(context))
        // Selector 5 answers true for a finished task, while selector 6 passes the task's result
        // through.
        assertEquals(true, c_2(5).then(Tasks.forResult("x")))
        assertEquals("x", c_2(6).then(Tasks.forResult("x")))
    }
}
