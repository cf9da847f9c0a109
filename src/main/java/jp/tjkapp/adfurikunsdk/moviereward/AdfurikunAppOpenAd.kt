/*
 * Loads and shows one app open ad at a time by walking an ordered list of ad network entries until
 * one network loads. load() asks the load GetInfo for ad info, and AdInfoListener passes it
 * through checkPlaybackFrequency to handleAdInfo, which orders the entries and starts
 * loadNextWorker. workerListener then either marks that worker prepared or tries the next entry.
 * isLoading, detailIndex, adInfoDetails, currentWorker and preparedWorker are shared by these
 * steps, which mostly run on the main thread, while a background handler only fires the optional
 * load timeout. initialize() uses a second GetInfo to start the network SDKs, and play() needs a
 * prepared worker, which is cleared when the ad closes.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.content.Context
import android.os.Handler
import jp.tjkapp.adfurikunsdk.moviereward.tracker.event.AdfurikunEventTracker
import threading.HandlerThreadFactory
import java.util.UUID

class AdfurikunAppOpenAd(val appId: String?, context: Context?) {
    private var getInfo: GetInfo? = null
    private var getInfoListener: GetInfo.GetInfoListener? = null
    internal var listener: AdfurikunAppOpenAdListener? = null
    private var tag: String? = null
    private var handler: Handler? = null
    private var getInitializeInfo: GetInfo? = null
    private var getInfoInitializeListener: GetInfo.GetInfoListener? = null
    private var adInfoDetails: MutableList<AdInfoDetail>? = null
    /**
     * Index in adInfoDetails of the entry last tried: -1 before the first, and loadNextWorker
     * increments it before reading.
     */
    private var detailIndex = -1
    /**
     * Worker of the entry being loaded; on success it becomes preparedWorker, and checkExpired or
     * destroy() destroys it.
     */
    private var currentWorker: AppOpenAdWorker? = null
    internal var preparedWorker: AppOpenAdWorker? = null

    /**
     * Wall-clock deadline in milliseconds for the running load, or 0 when load() got no positive
     * timeout, which checkExpired treats as never expiring.
     */
    private var timeoutAt = 0L

    /**
     * Makes initialize() act once per instance, even when its ad info request fails.
     */
    private var initialized = false
    /**
     * Limits sendAppInit to the first ad info this instance handles; later loads send only the
     * load event.
     */
    private var appInitSent = false
    internal var isLoading = false
    /**
     * Set by initialize() and cleared when the network SDKs are started or the initialize request
     * fails; it stays set through a running load so onInitializedAdInfo can finish later.
     */
    internal var initializePending = false
    internal var isPlaying = false
    internal var appLogoIcon: Int? = null

    /**
     * Network errors gathered during the current load; load() resets it, and while it is null
     * errors are dropped.
     */
    internal var errors: MutableList<AdNetworkError>? = null

    /**
     * Runs on the background handler once the load timeout elapses, and hands the check to the
     * main thread, where the load and its worker callbacks change the same state. It acts only
     * while a load is still running, so a load that already finished or failed is left alone.
     */
    private val checkTimeoutTask: Runnable = Runnable {
        AdfurikunSdk.getMainThreadHandler()?.post {
            if (isLoading) {
                checkExpired()
            }
        }
    }

    /**
     * Prepared means a worker has loaded and its ad has not been closed yet.
     */
    val isPrepared: Boolean get() = preparedWorker != null

    /**
     * Receives callbacks both from the worker started by loadNextWorker and from the prepared
     * worker while it plays.
     */
    internal val workerListener = object : AppOpenAdWorker.WorkerListener {
        override fun onLoadSuccess(adNetworkKey: String?) {
            // The timeout task is cancelled first; a success arriving after the deadline but
            // before that task ran is still caught by checkExpired and reported as a failure.
            handler?.removeCallbacks(checkTimeoutTask)
            FileUtil.removeAdfCrashFlg(appId)
            if (checkExpired()) return
            isLoading = false
            preparedWorker = currentWorker
            AdfurikunDebugLogEventManager.addDebugLogEvent(appId, "appopenad onPrepareSuccess returned. adnetworkKey: $adNetworkKey")
            AdfurikunSdk.getMainThreadHandler()?.post {
                listener?.onPrepareSuccess(appId)
            }
        }

        override fun onLoadFail(adNetworkError: AdNetworkError?) {
            // Example with three entries: the third fails at detailIndex 2, 3 > 2 so
            // loadNextWorker reads index 3, finds nothing and calls back here with null at
            // detailIndex 3, and since 3 > 3 is false the load ends with OUT_OF_STOCK.
            val length = adInfoDetails?.size ?: 0
            adNetworkError?.let { errors?.add(it) }
            if (length > detailIndex) {
                loadNextWorker()
            } else {
                FileUtil.removeAdfCrashFlg(appId)
                if (checkExpired()) return
                notifyPrepareFailure(AdfurikunMovieError.MovieErrorType.OUT_OF_STOCK)
            }
        }

        override fun onStartPlaying(data: AppOpenAdData) {
            AdfurikunDebugLogEventManager.addDebugLogEvent(appId, "appopenad onStartPlaying returned. adnetworkKey: ${data.adnetworkKey}")
            listener?.onStartPlaying(data)
        }

        override fun onFailedPlaying(data: AppOpenAdData, error: AdfurikunMovieError?) {
            AdfurikunDebugLogEventManager.addDebugLogEvent(appId, "appopenad onFailedPlaying returned. adnetworkKey: ${data.adnetworkKey}, error: ${error?.errorType?.name}")
            // preparedWorker is kept, so play() can be tried again with the same ad.
            isPlaying = false
            listener?.onFailedPlaying(data, error)
        }

        override fun onAdClose(data: AppOpenAdData) {
            AdfurikunDebugLogEventManager.addDebugLogEvent(appId, "appopenad onAdClose returned. adnetworkKey: ${data.adnetworkKey}")
            FileUtil.removeAdfCrashFlg(appId)
            isPlaying = false
            // The shown ad is used up: the instance is no longer prepared, so load() fetches anew.
            preparedWorker = null
            // After the listener hears of the close, the initialize GetInfo is refreshed;
            // onInitializedAdInfo acts on that result only if initialization is still pending and
            // no load runs.
            listener?.onAdClose(data)
            // 初期化時の情報が保持されている場合更新
            getInitializeInfo?.forceUpdate()
        }
    }

    init {
        AdfurikunSdk.init(context)
        // When the app ID check fails nothing below runs, so getInfo, getInitializeInfo and
        // handler stay null and later calls reaching them through ?. skip those steps.
        if (AdfurikunEventTracker.validateAppIdAndSendIfSevere(appId)) {
            AdfurikunDebugLogEventManager.addDebugLogEvent(appId, "appopenad init called")
            AdfurikunEventTracker.setInitTime(appId)
            // One session ID per instance, saved for the app ID and shared by both GetInfo
            // objects.
            val sessionId = UUID.randomUUID().toString()
            GlossomAdsDevice.loadUserAgent(
                AdfurikunSdk.getAppContext(),
                object : GlossomAdsDevice.LoadUserAgentListener {
                    override fun onLoaded(userAgentValue: String) {
                        GlossomAdsDevice.setUserAgent(userAgentValue)
                    }
                })

            appId?.let {
                FileUtil.saveSessionId(it, sessionId)
            }

            // GetInfo設定
            getInfo = GetInfo(
                appId ?: "",
                tag,
                27,
                sessionId,
                null,
            ).apply {
                // The listener is created on first use and kept in its field until destroy().
                setGetInfoListener(getInfoListener ?: AdInfoListener(this@AdfurikunAppOpenAd).apply { getInfoListener = this })
            }

            // 初期化用のGetInfo設定
            getInitializeInfo = GetInfo(
                appId ?: "",
                tag,
                27,
                sessionId,
                null,
            ).apply {
                // This listener sends results to onInitializedAdInfo rather than to the load path.
                setGetInfoListener(getInfoInitializeListener ?: AppOpenAdInitializeInfoListener(this@AdfurikunAppOpenAd).apply { getInfoInitializeListener = this })
            }

            // タイムアウト確認用バックグラウンドスレッド
            handler = HandlerThreadFactory.newHandlerThread("adfurikun_app_open_ads").let { thread ->
                Handler(thread.looper)
            }
        }
    }

    fun setAdfurikunAppOpenAdListener(listener: AdfurikunAppOpenAdListener?) {
        this.listener = listener
    }

    /**
     * Cached ad info starts the network SDKs at once; otherwise a forced request does so through
     * AppOpenAdInitializeInfoListener, and appLogoIcon is kept for that later call.
     */
    fun initialize(appLogoIcon: Int? = null) {
        AdfurikunDebugLogEventManager.addDebugLogEvent(appId, "appopenad initialize called. appLogoIcon: $appLogoIcon")
        if (!initialized) {
            initialized = true
            initializePending = true
            this.appLogoIcon = appLogoIcon
            val getInitializeInfo = getInitializeInfo
            val adInfo = getInitializeInfo?.getAdInfoCache()
            if (adInfo != null) {
                onInitializedAdInfo(adInfo)
            } else {
                getInitializeInfo?.forceUpdate()
            }
        }
    }

    @Synchronized
    fun load(timeout: Long) {
        if (!AdfurikunSdk.validateAppId(appId)) {
            listener?.onPrepareFailure(appId, AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.INVALID_APP_ID))
            return
        }
        if (!AdfurikunSdk.isConnected()) {
            listener?.onPrepareFailure(appId, AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.NETWORK_DISCONNECT))
            return
        }
        AdfurikunDebugLogEventManager.addDebugLogEvent(appId, "appopenad load($timeout) called. isLoading: $isLoading")
        AdfurikunSdk.getMainThreadHandler()?.post {
            if (isLoading || isPrepared) {
                return@post
            }
            // Example: timeout 5000 at clock 1000 gives timeoutAt 6000 and schedules
            // checkTimeoutTask on the background thread 5000 ms later.
            if (timeout > 0L) {
                timeoutAt = System.currentTimeMillis() + timeout
                handler?.postDelayed(checkTimeoutTask, timeout)
            } else {
                timeoutAt = 0L
            }
            isLoading = true
            // State from an earlier load is reset, but adInfoDetails is not, so handleAdInfo
            // reuses an earlier order unless checkExpired or destroy() cleared it.
            detailIndex = -1
            currentWorker = null
            preparedWorker = null
            errors = mutableListOf()
            // The answer comes back through AdInfoListener.
            getInfo?.getAdInfo()
        }
    }

    @Synchronized
    fun play(activity: Activity) {
        if (!AdfurikunSdk.isConnected()) {
            listener?.onFailedPlaying(
                AppOpenAdData(appId, "Unknown", "Play error."),
                AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.NETWORK_DISCONNECT)
            )
            return
        }
        if (!isPrepared) {
            listener?.onFailedPlaying(
                AppOpenAdData(appId, "Unknown", "Play error."),
                AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.AD_NOT_READY)
            )
            return
        }
        AdfurikunDebugLogEventManager.addDebugLogEvent(appId, "appopenad play called. isPlaying: $isPlaying")
        AdfurikunSdk.getMainThreadHandler()?.post {
            if (isPlaying || preparedWorker == null) {
                return@post
            }
            // Set before the worker plays and cleared again by onFailedPlaying or onAdClose.
            isPlaying = true
            val playTime = System.currentTimeMillis()
            preparedWorker?.play(activity, playTime)
        }
    }

    /**
     * Releases both GetInfo objects, the selected details, both workers and the timeout thread.
     */
    @Synchronized
    fun destroy() {
        AdfurikunDebugLogEventManager.addDebugLogEvent(appId, "appopenad destroy called")

        getInfo?.destroy()
        getInfo = null
        getInfoListener = null

        getInitializeInfo?.destroy()
        getInitializeInfo = null
        getInfoInitializeListener = null

        adInfoDetails?.clear()
        adInfoDetails = null

        errors = null
        currentWorker?.destroy()
        currentWorker = null
        preparedWorker?.destroy()
        preparedWorker = null

        // The pending timeout goes, and the thread that would run it ends.
        handler?.removeCallbacks(checkTimeoutTask)
        handler?.looper?.quitSafely()
    }

    /**
     * Acts only while initialization is pending and no load is running; otherwise the call is
     * ignored and the flag stays set. Null ad info clears the flag without starting any network.
     */
    fun onInitializedAdInfo(adInfo: AdInfo?) {
        if (!isLoading && initializePending) {
            AdfurikunSdk.getMainThreadHandler()?.post {
                if (adInfo != null) {
                    AdNetworkFactory.initializeMovieAdNetworks(
                        context = AdfurikunSdk.getAppContext(),
                        appId = appId,
                        adInfo = adInfo,
                        appLogoIcon = appLogoIcon,
                    )
                    AdNetworkFactory.initializeAppOpenAdNetworks(
                        context = AdfurikunSdk.getAppContext(),
                        appId = appId,
                        adInfo = adInfo,
                    )
                }
            }
            // The flag is cleared at once, before the posted work runs, so a second result
            // arriving in between does not start the networks twice.
            initializePending = false
        }
    }

    /**
     * Returns false, after reporting the failure itself, when the stored counts forbid an ad;
     * config that cannot be read, or any error while checking, lets the load go on.
     */
    internal fun checkPlaybackFrequency(adInfo: AdInfo): Boolean {
        val playbackFrequency = try {
            adInfo.adInfoConfig.playbackFrequency
        } catch (_: Exception) {
            return true
        }
        val appId = appId
        try {
            if (playbackFrequency > 0) {
                val currentPlaybackFrequency = FileUtil.getPlaybackFrequency(appId)
                // Example: with a limit of 3, a stored count of 3 fails with EXCEED_FREQUENCY; a
                // limit of 0 turns the check off.
                if (currentPlaybackFrequency >= playbackFrequency) {
                    notifyPrepareFailure(AdfurikunMovieError.MovieErrorType.EXCEED_FREQUENCY)
                    return false
                }
            }
            val playbackFrequencyInterval = adInfo.adInfoConfig.playbackFrequencyInterval
            val currentPlaybackFrequencyInterval = FileUtil.getPlaybackFrequencyInterval(appId)
            // Example with an interval of 3: a stored count of 2 fails (2 < 3), 3 passes (3 % 3 =
            // 0) and 4 fails (4 % 3 = 1); a stored count of 0 or an interval of 1 skips the check.
            if (playbackFrequencyInterval > 1 && currentPlaybackFrequencyInterval > 0) {
                if (currentPlaybackFrequencyInterval < playbackFrequencyInterval || (currentPlaybackFrequencyInterval % playbackFrequencyInterval) > 0) {
                    // The interval count is saved only on this failing path.
                    FileUtil.savePlaybackFrequencyInterval(appId)
                    notifyPrepareFailure(AdfurikunMovieError.MovieErrorType.SHORT_INTERVAL)
                    return false
                }
            }
        } catch (_: Exception) {
        }
        return true
    }

    @Synchronized
    internal fun handleAdInfo(adInfo: AdInfo?) {
        if (adInfo == null) {
            return
        }
        val eventTracker = AdfurikunEventTracker
        eventTracker.setResponseGetinfoTime(appId)
        if (!appInitSent) {
            appInitSent = true
            eventTracker.sendAppInit(getInfo = getInfo)
        }

        getInfo?.let {
            it.createLoadId()
            eventTracker.sendAdLoad(getInfo = it)
        }

        try {
            // Waterfall entries of the same network are merged by Util.convertSameAdNetworkWeight,
            // and the list is replaced only when that gives a non-empty result; hybrid mode sorts
            // in place, and an error here leaves the order as received.
            if (adInfo.deliveryWeightMode == DeliveryWeightMode.WATERFALL) {
                adInfo.adInfoDetailArray?.let { details ->
                    val convertAdInfoDetails = Util.convertSameAdNetworkWeight(details)
                    if (convertAdInfoDetails.isNotEmpty()) {
                        adInfo.adInfoDetailArray?.clear()
                        adInfo.adInfoDetailArray?.addAll(convertAdInfoDetails)
                    }
                }
            } else if (adInfo.deliveryWeightMode == DeliveryWeightMode.HYBRID) {
                adInfo.sortOnHybrid()
            }
        } catch (_: Exception) {
        }
        // 一度だけ操作。
        if (adInfoDetails == null) {
            // selectAdInfoDetails returns adInfo's own list object, reordered in place in random
            // mode.
            adInfoDetails = selectAdInfoDetails(adInfo)
        }
        if (adInfoDetails.isNullOrEmpty()) {
            // AdNetworkがないのは中身が無いということ
            // The failure ends the load as well: isLoading is cleared and the timeout cancelled.
            notifyPrepareFailure(AdfurikunMovieError.MovieErrorType.AD_NOT_READY)
            return
        }
        loadNextWorker()
    }

    /**
     * Once a positive deadline has passed, drops the current worker and entry list, ends the load
     * with OUT_OF_STOCK and returns true; with timeoutAt 6000 it returns false at clock 6000 and
     * true at 6001.
     */
    private fun checkExpired(): Boolean {
        if (timeoutAt <= 0L || timeoutAt >= System.currentTimeMillis()) {
            return false
        }
        isLoading = false
        detailIndex = -1
        // Clearing the list makes the next load choose the entry order afresh.
        adInfoDetails = null
        currentWorker?.destroy()
        currentWorker = null
        errors = null
        notifyPrepareFailure(AdfurikunMovieError.MovieErrorType.OUT_OF_STOCK)
        return true
    }

    @Synchronized
    private fun loadNextWorker() {
        if (checkExpired()) {
            return
        }
        // Reading past the end of the list, or from a null list, yields no entry, which ends the
        // load.
        val detail = try {
            val index = ++detailIndex
            adInfoDetails?.get(index)
        } catch (_: Exception) {
            null
        }
        if (detail != null) {
            val adnetworkKey = detail.adNetworkKey
            LogUtil.w("adfurikun", "作成対象: $adnetworkKey")
            val worker = AppOpenAdWorker.createWorker(adnetworkKey)
            // A network whose worker cannot be created or rejects the entry's parameters is
            // skipped by a recursive call, which increments detailIndex again.
            if (worker?.isCheckParams(detail.convertParamToBundle()) != true) {
                LogUtil.i("adfurikun", "作成できない: $adnetworkKey")
                loadNextWorker()
                return
            }
            currentWorker = worker
            // The worker loads on the main thread and reports back through workerListener.
            AdfurikunSdk.getMainThreadHandler()?.post(WorkerLoadRunnable(worker, detail, this, adnetworkKey, 4))
        } else {
            // With no entry left, onLoadFail(null) reports OUT_OF_STOCK, because the list length
            // is then not above detailIndex.
            isLoading = false
            workerListener.onLoadFail(null)
        }
    }

    /**
     * Ends the load by clearing isLoading, cancelling the timeout task and calling the listener on
     * the main thread; prepared and playing state are left unchanged.
     */
    internal fun notifyPrepareFailure(errorType: AdfurikunMovieError.MovieErrorType) {
        isLoading = false
        handler?.removeCallbacks(checkTimeoutTask)
        AdfurikunDebugLogEventManager.addDebugLogEvent(appId, "appopenad onPrepareFailure returned. error: ${errorType.name}")
        AdfurikunSdk.getMainThreadHandler()?.post {
            listener?.onPrepareFailure(appId, AdfurikunMovieError(errorType))
        }
    }

    companion object {
        /**
         * In random mode each entry is weighted by its value for the device region's country code,
         * 0 when missing, and the list is refilled with one selector draw per entry; a draw
         * yielding no entry is left out. Other modes, or an empty list, get the list back
         * unchanged, which may be null.
         */
        private fun selectAdInfoDetails(adInfo: AdInfo): MutableList<AdInfoDetail> {
            if (DeliveryWeightMode.RANDOM == adInfo.deliveryWeightMode) {
                try {
                    adInfo.adInfoDetailArray?.let { adInfoDetails ->
                        val size = adInfoDetails.size
                        if (size > 0) {
                            RandomWeightSelector().apply {
                                val countryCode = Util.getCountryCodeFromRegion()
                                for (detail in adInfoDetails) {
                                    val weight = detail.weight
                                    var countryWeight = 0
                                    if (weight != null && weight.containsKey(countryCode)) {
                                        countryWeight = weight[countryCode] ?: 0
                                    }
                                    add(detail.adNetworkKey, countryWeight, detail)
                                }
                            }.also { selector ->
                                adInfoDetails.clear()
                                for (i in 0 until size) {
                                    (selector.nextEntity()?.userdata as? AdInfoDetail)?.let { detail ->
                                        adInfoDetails.add(detail)
                                    }
                                }
                            }
                            return adInfoDetails
                        }
                    }
                } catch (_: Exception) {
                    // 失敗時は重み考慮無し
                }
            }
            return adInfo.adInfoDetailArray
        }
    }
}
