package jp.obvanex.sdk.android.v2.banner

import android.app.Activity
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.lang.reflect.Proxy
import java.time.Duration
import jp.obvanex.sdk.android.v2.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.AudioDeviceInfoBuilder

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi")
class MaioBannerViewTest {
    /**
     * Holds callbacks in arrival order; the tests compare the whole list, so an extra or missing
     * callback fails them.
     */
    private val events = mutableListOf<String>()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * A null zone or size leaves that attribute out, which the failure test uses to provoke load
     * failures.
     */
    private fun banner(zone: String? = "z1", size: String? = "320x50"): MaioBannerView {
        val attrs = Robolectric.buildAttributeSet().apply {
            zone?.let { addAttribute(R.attr.zoneId, it) }
            size?.let { addAttribute(R.attr.size, it) }
        }.build()
        return MaioBannerView(activity, attrs).also { view ->
            view.listener = object : MaioBannerListener {
                // Records isReady at the moment of loaded, so a banner that reports loaded before
                // it is ready shows up differently in the list.
                override fun loaded(view: MaioBannerView) { events += if (view.isReady) "loaded" else "loaded, not ready" }
                override fun failedToLoad(view: MaioBannerView, errorCode: Int) { events += "failedToLoad $errorCode" }
                override fun failedToShow(view: MaioBannerView, errorCode: Int) { events += "failedToShow $errorCode" }
                override fun impression(view: MaioBannerView) { events += "impression" }
                override fun clicked(view: MaioBannerView) { events += "clicked" }
                override fun leftApplication(view: MaioBannerView) { events += "leftApplication" }
            }
            activity.setContentView(view, ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        }
    }

    /**
     * Runs the main-looper work that falls due within the next 50 ms, not only the work due now.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * The view's last child is the container, which holds the WebView as its first child; after
     * destroy there are no children, so this getter throws.
     */
    private val MaioBannerView.web get() = (getChildAt(childCount - 1) as ViewGroup).getChildAt(0) as WebView

    // Plays the creative: its native: request goes through the container's WebViewClient as the
    // WebView would send it; returns the last script the bridge evaluated.
    private fun MaioBannerView.call(json: String): String? {
        val uri = Uri.parse("native://call?" + Uri.encode(json))
        // Every method of this request returns the uri, so getUrl gives the native: call; the JSON
        // is encoded so that its quotes and braces stay inside one query.
        val request = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, _, _ -> uri }
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request as WebResourceRequest))
        idle()
        return shadowOf(web).lastEvaluatedJavascript
    }

    private fun MaioBannerView.answer(id: Int, json: String) =
        JSONObject(call(json)!!.removePrefix("window.miraibox.callback($id, ").removeSuffix(", null)"))

    private fun MaioBannerView.waitFor(js: String) {
        // Tries up to 100 rounds of a 20 ms real sleep plus a looper idle, for answers that take
        // more than one idle to appear; the final assert then shows the last script seen.
        repeat(100) { if (shadowOf(web).lastEvaluatedJavascript == js) return; Thread.sleep(20); idle() }
        assertEquals(js, shadowOf(web).lastEvaluatedJavascript)
    }

    @Test
    fun bannerFromLayoutLoadsWhenItsCreativeIsReady() {
        shadowOf(activity.getSystemService(TelephonyManager::class.java)).apply {
            // The operator code 44010 is reported below as mcc 440 and mnc 10, together with the
            // given carrier name.
            setNetworkOperator("44010"); setNetworkOperatorName("Carrier")
        }
        shadowOf(activity.getSystemService(AudioManager::class.java)).setOutputDevices(
            listOf(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADPHONES).build()))
        val view = banner()
        view.load()
        assertEquals("https://res-creatives.example/ad/v1/platform/android/android-banner.html", shadowOf(view.web).lastLoadedUrl)
        // The container stays GONE while the creative loads; it turns VISIBLE only after
        // Miraibox.ready.
        assertEquals(View.GONE, (view.web.parent as View).visibility)

        val device = view.answer(1, """{"method":"Miraibox.getDevice","callbackId":"1"}""")
        assertEquals(Build.MODEL, device.getString("deviceName"))
        assertEquals(activity.resources.displayMetrics.widthPixels, device.getInt("displayWidth"))
        // displayResolution carries the screen density, which is 320 under this class's xhdpi
        // qualifier.
        assertEquals(320, device.getInt("displayResolution"))
        assertEquals("cellular", device.getString("networkType"))
        assertEquals("""[{"carrierName":"Carrier","mcc":"440","mnc":"10","isUsing":true}]""", device.getString("carriers"))
        assertEquals("""[{"value":${AudioDeviceInfo.TYPE_WIRED_HEADPHONES}}]""", device.getString("audioPorts"))
        val app = view.answer(2, """{"method":"Miraibox.getApp","callbackId":"2"}""")
        assertEquals(activity.packageName, app.getString("bundleId"))
        assertEquals("1.0", app.getString("ver"))
        assertFalse(view.isReady)

        // Miraibox.ready is answered by starting the ad, and it fires loaded with isReady already
        // true.
        assertEquals("window.miraibox.startAd()", view.call("""{"method":"Miraibox.ready"}"""))
        assertTrue(view.isReady)
        assertEquals(View.VISIBLE, (view.web.parent as View).visibility)
        view.call("""{"method":"Miraibox.notifyImpression"}""")
        view.call("""{"method":"Miraibox.notifyClicked"}""")
        // The banner measures its size in dp (320x50 at xhdpi); the creative reads the display in dp.
        assertEquals(listOf(640, 100), listOf(view.width, view.height))
        val geometry = view.answer(3, """{"method":"Miraibox.getGeometry","callbackId":"3"}""")
        assertEquals(activity.resources.configuration.screenWidthDp, geometry.getJSONObject("viewport").getInt("width"))
        assertEquals(listOf("loaded", "impression", "clicked"), events)

        val web = view.web
        // Destroy clears readiness at once, but the children are removed and the WebView destroyed
        // only by delayed main-looper work, hence the 10 s idle. The WebView is kept in web
        // beforehand because the getter cannot reach it afterwards.
        view.destroy()
        assertFalse(view.isReady)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(0, view.childCount)
        assertTrue(shadowOf(web).wasDestroyCalled())
    }

    @Test
    fun checkedMistakesEndInTheFailuresTheyName() {
        // Three loads fail before any page loads, for no zone, no size and no active default
        // network, and each adds one failedToLoad.
        banner(zone = null).load()
        banner(size = null).load()
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        banner().load()
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(true)
        val view = banner().apply { load() }
        fun error(code: Int) = object : WebResourceError() {
            override fun getErrorCode() = code
            override fun getDescription() = "page error"
        }
        // A failed image of the page is no failure of the ad.
        val image = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, _, _ -> false }
        shadowOf(view.web).webViewClient.onReceivedError(view.web, image as WebResourceRequest, error(WebViewClient.ERROR_TIMEOUT))
        // Only the first page error reaches the app, and the unloaded container is dropped.
        shadowOf(view.web).webViewClient.onReceivedError(view.web, null, error(WebViewClient.ERROR_HOST_LOOKUP))
        shadowOf(view.web).webViewClient.onReceivedError(view.web, null, error(WebViewClient.ERROR_TIMEOUT))
        idle()
        assertEquals(listOf("failedToLoad 6", "failedToLoad 7", "failedToLoad 2", "failedToLoad 4"), events)
        // Dropping the container is delayed in the same way as destroy, so ten seconds of looper
        // time pass before the view has no children.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(0, view.childCount)
    }

    @Test
    fun bridgeAnswersWhatItSupportsAndRejectsTheRest() {
        val view = banner().apply { load() }
        // The answer echoes the zone and size attributes, with the size split into width and
        // height, and test set to false.
        assertEquals("""window.miraibox.callback(1, {"zoneId":"z1","test":false,"size":{"width":320,"height":50}}, null)""",
            view.call("""{"method":"Miraibox.getAdRequest","callbackId":"1"}"""))
        val unsupported = """window.miraibox.callback(2, null, {"code":5,"message":"Video.play is not supported."})"""
        // A known but unsupported method gets error code 5, with a message naming the method.
        assertEquals(unsupported, view.call("""{"method":"Video.play","callbackId":"2"}"""))
        // An unknown method gets no answer at all.
        assertEquals(unsupported, view.call("""{"method":"Miraibox.fly","callbackId":"3"}"""))
        // onEnter needs args.eventbackId; a request without it is answered with an error and
        // registers nothing.
        assertEquals("""window.miraibox.callback(4, null, {"code":1,"message":"eventbackId cannot be null."})""",
            view.call("""{"method":"Miraibox.onEnter","callbackId":"4"}"""))
        view.call("""{"method":"Miraibox.ready"}""")
        view.call("""{"method":"Miraibox.openUrl","args":{"url":"https://example.com/lp"}}""")
        // openUrl starts an outside activity with the URL as its data and fires leftApplication.
        assertEquals("https://example.com/lp", shadowOf(activity.application).nextStartedActivity.dataString)
        // A plain link of the creative opens outside as well.
        val link = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, _, _ -> Uri.parse("https://example.com/more") }
        assertTrue(shadowOf(view.web).webViewClient.shouldOverrideUrlLoading(view.web, link as WebResourceRequest))
        assertEquals("https://example.com/more", shadowOf(activity.application).nextStartedActivity.dataString)
        // A creative that exits without an error has finished; one that fails after it loaded is a show failure.
        assertEquals("window.miraibox.callback(5, null, null)", view.call("""{"method":"Miraibox.exit","args":{},"callbackId":"5"}"""))
        view.call("""{"method":"Miraibox.exit","args":{"error":{"code":9,"message":"broken"}}}""")
        idle()
        assertEquals(listOf("loaded", "leftApplication", "leftApplication", "failedToShow 9"), events)
    }

    @Test
    fun eventbacksFollowPauseResumeAndTheStore() {
        val view = banner().apply { load() }
        val back = { id: Int -> "window.miraibox.eventback($id, null, null)" }
        // onEnter is answered at once because the banner is active when it registers. onLeave
        // registers id 8 but answers nothing, so the last script stays eventback 7.
        assertEquals(back(7), view.call("""{"method":"Miraibox.onEnter","args":{"eventbackId":"7"}}"""))
        assertEquals(back(7), view.call("""{"method":"Miraibox.onLeave","args":{"eventbackId":"8"}}"""))
        // Pause fires the onLeave eventback and resume fires the onEnter one; waitFor polls
        // because they may need more than one idle.
        view.pause(); view.waitFor(back(8))
        view.resume(); view.waitFor(back(7))

        assertEquals("window.miraibox.callback(9, 0, null)",
            view.call("""{"method":"Miraibox.loadStore","args":{"appId":"com.example.game"},"callbackId":"9"}"""))
        view.call("""{"method":"Store.onOpened","args":{"eventbackId":"10","args":{"storeId":0}}}""")
        view.call("""{"method":"Store.onClosed","args":{"eventbackId":"11","args":{"storeId":0}}}""")
        view.call("""{"method":"Store.show","args":{"storeId":0}}""")
        // Store.show opens the loaded appId as a market: link, which is the one leftApplication in
        // the list below.
        assertEquals("market://details?id=com.example.game", shadowOf(activity.application).nextStartedActivity.dataString)
        view.waitFor(back(10))
        // The store counts as closed when the app went inactive and came back.
        view.pause(); Thread.sleep(200); view.resume()
        view.waitFor(back(11))
        assertEquals(listOf("leftApplication"), events)
    }
}
