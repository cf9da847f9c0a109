/*
 * Robolectric tests of the app open ad. Each test writes an ad info setting into the activity's
 * files as adfurikun/<app id>.json, runs loads and plays, and compares the exact order of events
 * the shared listener recorded. After each load or play the test idles the main looper so its
 * callbacks have run before events are checked. One test drives the same waterfall through the
 * AdMob mediation adapter as a host would. The others cover load failures, the frequency and
 * interval limits on play, and the load timeout.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AdfurikunAppOpenAdTest {
    /**
     * Every listener and host callback appends a short token here, so each test checks its whole
     * run with one ordered list.
     */
    private val events = mutableListOf<String>()
    private lateinit var activity: Activity

    private val adListener = object : AdfurikunAppOpenAdListener {
        override fun onPrepareSuccess(adfurikunAppId: String?) { events += "success" }
        // Records only the error type name, so a failed load shows as "INVALID_APP_ID" with no
        // prefix, unlike a play failure, which starts with "playFail".
        override fun onPrepareFailure(adfurikunAppId: String?, errorMsg: AdfurikunMovieError?) { events += "${errorMsg?.errorType}" }
        override fun onStartPlaying(data: AppOpenAdData) { events += "start ${data.adnetworkKey}" }
        override fun onFailedPlaying(data: AppOpenAdData, error: AdfurikunMovieError?) { events += "playFail ${error?.errorType}" }
        override fun onAdClose(data: AppOpenAdData) { events += "close" }
    }

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /** Writes the ad info setting of an app id: mintegral with empty settings (no fill), then admob. */
    private fun adInfo(appId: String, head: String = "") {
        File(activity.filesDir, "adfurikun").mkdirs()
        // The head text goes in just before the array inside the outer braces, so it must end with
        // a comma, as the "config" strings the tests pass do; the default "" leaves only the
        // array.
        File(activity.filesDir, "adfurikun/$appId.json").writeText("""{$head "ad_info_detail_array": [
            {"adnetwork_key": "mintegral", "param": {}}, {"adnetwork_key": "admob", "param": {"unit": "u1"}}]}""")
    }

    private fun newAd(appId: String) = AdfurikunAppOpenAd(appId, activity).apply { setAdfurikunAppOpenAdListener(adListener) }

    /**
     * Loads and idles at once, so the prepare result is already in events when this returns.
     */
    private fun load(appId: String) = newAd(appId).apply { load(0); idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun admobHostLoadsThroughTheWaterfallAndShows() {
        adInfo("app1")
        val adapter = AdfurikunAdMobAppOpenAd()
        adapter.initialize(activity, { events += "initialized" }, mutableListOf())
        var loaded: MediationAppOpenAd? = null
        val host = object : MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>, MediationAppOpenAdCallback {
            override fun onSuccess(ad: MediationAppOpenAd): MediationAppOpenAdCallback = this.also { loaded = ad; events += "loaded" }
            override fun onFailure(error: AdError) { events += "failure ${error.code}" }
            override fun onAdOpened() { events += "opened" }
            override fun onAdClosed() { events += "closed" }
            override fun onAdFailedToShow(error: AdError) { events += "failedToShow" }
        }
        // This configuration has no "parameter" server value and is expected to give "failure 1";
        // the next call names app1 and loads it.
        adapter.loadAppOpenAd(MediationAppOpenAdConfiguration(activity, Bundle(), Bundle(), true), host)
        adapter.loadAppOpenAd(MediationAppOpenAdConfiguration(activity, Bundle().apply { putString("parameter", "app1") }, Bundle(), true), host)
        idle()
        loaded?.showAd(activity)
        idle()
        assertEquals(listOf("initialized", "failure 1", "loaded", "opened", "closed"), events)
        assertSame(adapter, loaded)
        assertEquals(listOf(4, 4, 0), adapter.versionInfo.run { listOf(majorVersion, minorVersion, microVersion) })
    }

    @Test
    fun loadChecksAppIdNetworkAndAdNetworks() {
        load("bad id")
        // RANDOM mode draws by the weight for the region's country: none here, so no ad network is left.
        File(activity.filesDir, "adfurikun").mkdirs()
        File(activity.filesDir, "adfurikun/app2.json").writeText("""{"delivery_weight_mode": "RANDOM",
            "ad_info_detail_array": [{"adnetwork_key": "admob", "weight": {"ZZ": 5}, "param": {"unit": "u1"}}]}""")
        // The failure ends that load: the same ad loads again when asked.
        load("app2").apply { load(0); idle() }
        // No setting file was written for this id, and the expected result is API_REQUEST_FAILURE.
        load("unknown")
        // With no active network, app2 gives NETWORK_DISCONNECT even though its setting file
        // exists.
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        load("app2")
        assertEquals(listOf("INVALID_APP_ID", "AD_NOT_READY", "AD_NOT_READY", "API_REQUEST_FAILURE", "NETWORK_DISCONNECT"), events)
    }

    @Test
    fun playRunsOnceUntilCloseAndCountsForFrequencyAndInterval() {
        adInfo("app3", """"config": {"playback_frequency": 1},""")
        newAd("app3").apply {
            initialize()
            load(0)
            idle()
            play(activity)
            play(activity)
            idle()
            destroy()
            play(activity)
        }
        // A fresh instance of app3 is refused with EXCEED_FREQUENCY once one ad has been shown,
        // since playback_frequency is 1.
        load("app3")
        adInfo("app4", """"config": {"playback_frequency_interval": 2},""")
        // The shown ad is used up: the same instance loads anew, here into the interval rule.
        load("app4").apply { play(activity); idle(); load(0); idle() }
        load("app4")
        assertEquals(listOf("success", "start admob", "close", "playFail AD_NOT_READY", "EXCEED_FREQUENCY",
            "success", "start admob", "close", "SHORT_INTERVAL", "success"), events)
    }

    @Test
    fun loadPastItsTimeoutReportsOutOfStock() {
        adInfo("app5")
        newAd("app5").apply {
            load(1)
            // Runs only the first posted task, then sleeps 20 ms so the timeout given to load(1)
            // has passed. When idle runs the rest, OUT_OF_STOCK comes first and no success
            // follows.
            shadowOf(Looper.getMainLooper()).runOneTask()
            Thread.sleep(20)
        }
        idle()
        assertEquals("OUT_OF_STOCK", events.first())
        assertEquals(false, "success" in events)
    }
}
