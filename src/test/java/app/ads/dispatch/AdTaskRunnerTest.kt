/*
 * Builds AdTaskRunner with a target, six arguments and sometimes an explicit kind, runs it, and
 * checks through the stubs' recorded fields which method was called and with which arguments.
 */
package app.ads.dispatch

import android.app.Activity
import android.widget.FrameLayout
import com.applovin.impl.mediation.MediationServiceImpl
import com.five_corp.ad.AdLoader
import jp.obvanex.sdk.android.v2.player.PlayerEventController
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdTaskRunnerTest {
    @Test
    fun eachKindCallsItsTargetWithTheArgumentsInItsOrder() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val service = MediationServiceImpl()
        // The seven-argument form with a mediation service first: the third argument becomes the
        // ad unit id and the sixth the activity.
        AdTaskRunner(service, null, "unit", null, null, activity, null).run()
        assertEquals("unit", service.loadAdUnitId)
        assertSame(activity, service.loadActivity)
        // kind 2 through the generic constructor: the sixth argument (second) is the Activity.
        val container = FrameLayout(activity)
        AdTaskRunner(service, null, null, container, null, activity, null, 2).run()
        assertSame(container, service.showContainer)
        assertSame(activity, service.showActivity)
        val loader = AdLoader()
        // Kind 0 on an AdLoader: the sixth argument is taken as the slot id.
        AdTaskRunner(loader, null, null, null, null, "slot", null, 0).run()
        assertEquals("slot", loader.slotId)
        // kind 3: the first argument is the event name.
        val controller = PlayerEventController()
        // No kind given and a String first: the controller receives the event name and the third
        // argument.
        AdTaskRunner("play", controller, "arg", null, null, null, null).run()
        assertEquals("play", controller.event)
        assertEquals("arg", controller.argument)
        // kind 0 on a tag that is not a loader
        assertThrows(ClassCastException::class.java) { AdTaskRunner(service, null, null, null, null, "slot", null, 0).run() }
    }
}
