/*
 * Bridges AdfurikunAppOpenAd into the Google Mobile Ads mediation adapter API for app-open ads.
 * loadAppOpenAd applies the mediation extras and reads the app id from serverParameters. It
 * creates one AdfurikunAppOpenAd with a listener and starts a timed load. The listener turns
 * prepare success into loadCallback.onSuccess and keeps the returned adCallback, which later
 * receives open, close and show-failure events. showAd plays the stored ad on an Activity.
 * loadCallback and adCallback are shared between load and the listener, so each new load replaces
 * the callback the listener answers.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration
import com.google.android.gms.ads.mediation.MediationConfiguration

/**
 * MediationAdapter for AdMob
 */
internal class AdfurikunAdMobAppOpenAd : Adapter(), MediationAppOpenAd {
    /**
     * Created on the first load inside the apply block and reused by later loads.
     */
    private var listener: AdfurikunAppOpenAdListener? = null
    /**
     * Built once; later loadAppOpenAd calls reuse this instance and only start a new load on it.
     */
    private var appOpenAd: AdfurikunAppOpenAd? = null
    private var appId: String? = null
    /**
     * Holds whatever loadCallback.onSuccess returned; it is null until a load succeeds, so open,
     * close and show-failure events before that are dropped.
     */
    private var adCallback: MediationAppOpenAdCallback? = null
    /**
     * Overwritten by every loadAppOpenAd call, so prepare results always go to the latest request.
     */
    private var loadCallback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>? = null
    private var mediationAd: MediationAppOpenAd? = null

    override fun initialize(context: Context, initializationCompleteCallback: InitializationCompleteCallback, mediationConfigurations: MutableList<MediationConfiguration>) {
        LogUtil.d("adfurikun", "AdfurikunAdMobAppOpenAd: initialize")

        // The context is passed on only when it is an Activity; otherwise null is passed.
        AdfurikunSdk.initLocal(context as? Activity)
        // Success is reported at once, without waiting for anything from initLocal.
        initializationCompleteCallback.onInitializationSucceeded()
    }

    override fun loadAppOpenAd(mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration, mediationAdLoadCallback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>) {
        LogUtil.d("adfurikun", "AdfurikunAdMobAppOpenAd: loadAppOpenAd")

        // Extras and the test flag are applied before the server parameters are read.
        AdfurikunAdMobOptions.settingAdfurikunAdMobOptions(mediationAppOpenAdConfiguration.mediationExtras, mediationAppOpenAdConfiguration.isTestRequest)

        loadCallback = mediationAdLoadCallback

        appId = mediationAppOpenAdConfiguration.serverParameters.getString("parameter")
        // A missing or blank id fails the request with ERROR_CODE_INVALID_REQUEST, and no ad
        // object is created.
        if (appId.isNullOrBlank()) {
            loadCallback?.onFailure(AdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "invalid request", ""))
            return
        }

        // This adapter itself is the MediationAppOpenAd handed to onSuccess.
        if (mediationAd == null) {
            mediationAd = this
        }

        if (appOpenAd == null) {
            appOpenAd = AdfurikunAppOpenAd(appId ?: "", mediationAppOpenAdConfiguration.context as? Activity).apply {
                if (listener == null) {
                    listener = object : AdfurikunAppOpenAdListener {
                        override fun onAdClose(data: AppOpenAdData) {
                            LogUtil.d("adfurikun", "AdfurikunAdMobAppOpenAd: AdfurikunAppOpenAdListener.onAdClose appId=${data.adfurikunAppId}")
                            adCallback?.onAdClosed()
                        }

                        override fun onFailedPlaying(data: AppOpenAdData, error: AdfurikunMovieError?) {
                            LogUtil.d("adfurikun", "AdfurikunAdMobAppOpenAd: AdfurikunAppOpenAdListener.onFailedPlaying appId=${data.adfurikunAppId}")
                            adCallback?.onAdFailedToShow(AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, "internal error", ""))
                        }

                        override fun onPrepareFailure(adfurikunAppId: String?, errorMsg: AdfurikunMovieError?) {
                            LogUtil.d("adfurikun", "AdfurikunAdMobAppOpenAd: AdfurikunAppOpenAdListener.onPrepareFailure appId=$adfurikunAppId, errorCode=${errorMsg?.errorCode}")
                            // Every prepare failure is mapped to ERROR_CODE_NO_FILL, whatever its
                            // errorCode.
                            loadCallback?.onFailure(AdError(AdRequest.ERROR_CODE_NO_FILL, "no fill", ""))
                        }

                        override fun onPrepareSuccess(adfurikunAppId: String?) {
                            LogUtil.d("adfurikun", "AdfurikunAdMobAppOpenAd: AdfurikunAppOpenAdListener.onPrepareSuccess appId=$adfurikunAppId")
                            mediationAd?.let {
                                // onSuccess returns the show-phase callback, and the other
                                // listener methods use it afterwards.
                                adCallback = loadCallback?.onSuccess(it)
                            }
                        }

                        override fun onStartPlaying(data: AppOpenAdData) {
                            LogUtil.d("adfurikun", "AdfurikunAdMobAppOpenAd: AdfurikunAppOpenAdListener.onStartPlaying appId=${data.adfurikunAppId}")
                            adCallback?.onAdOpened()
                        }
                    }
                }
                setAdfurikunAppOpenAdListener(listener)
            }
        }

        // The timeout is in seconds and is converted to milliseconds at load; for example, 2.5
        // becomes 2500 ms.
        var timeOut: Float = AdfurikunAdMobOptions.convertLoadTimeout(mediationAppOpenAdConfiguration.mediationExtras)
        LogUtil.d("adfurikun", "AdfurikunAdMobAppOpenAd timeout: $timeOut")
        // デフォルトは3秒とする
        if (timeOut <= 0.0f) {
            // Zero or a negative value falls back to 3 seconds, which load receives as 3000 ms.
            timeOut = 3.0f
        }

        appOpenAd?.load((timeOut * 1000).toLong())
    }

    override fun showAd(context: Context) {
        LogUtil.d("adfurikun", "AdfurikunAdMobAppOpenAd: showAd")

        // A context that is not an Activity plays nothing and reports no callback.
        val activity = context as? Activity
        if (activity != null) {
            appOpenAd?.play(activity)
        }
    }

    override fun getSDKVersionInfo(): VersionInfo {
        val arr = "4.4.0".split(Regex("""\."""))
        val major = arr[0].toInt()
        val minor = arr[1].toInt()
        // 4番目の要素が無い場合は0とする
        val micro = 100 * arr[2].toInt() + (arr.getOrNull(3)?.toInt() ?: 0)
        return VersionInfo(major, minor, micro)
    }

    override fun getVersionInfo(): VersionInfo {
        // Uses the same parsing on the same string as getSDKVersionInfo, so both report 4, 4, 0.
        val arr = "4.4.0".split(Regex("""\."""))
        val major = arr[0].toInt()
        val minor = arr[1].toInt()
        // 4番目の要素が無い場合は0とする
        val micro = 100 * arr[2].toInt() + (arr.getOrNull(3)?.toInt() ?: 0)
        return VersionInfo(major, minor, micro)
    }
}
