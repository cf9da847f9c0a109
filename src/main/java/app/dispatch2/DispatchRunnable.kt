/*
 * Defers one of many ad-related actions as a Runnable: the opcode given at construction picks a
 * branch of run(), and that branch casts target and argument to the types it expects. Most
 * branches pass a load result or error to a listener held by the target, start a prepared ad, or
 * build, wire up and start ad network workers from ad info. The casts happen only when run
 * executes, so a wrong pairing throws ClassCastException then, unless the cast sits inside one of
 * the try blocks that discard exceptions. Opcode 20 posts its own check again every 3000 ms, so it
 * repeats for as long as its runnable field and o are non-null.
 */
package app.dispatch2

import android.app.Activity

import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.mbridge.msdk.config.component.base.b_2
import com.mbridge.msdk.config.component.pipeline.a_2

import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader

import jp.obvanex.sdk.android.v2.IContextWrapper
import jp.obvanex.sdk.android.v2.banner.MaioBannerView
import jp.obvanex.sdk.android.v2.banner.container.AdContainer
import jp.obvanex.sdk.android.v2.device.IfaProvider
import jp.tjkapp.adfurikunsdk.moviereward.AdInfo
import jp.tjkapp.adfurikunsdk.moviereward.AdInfoDetail
import jp.tjkapp.adfurikunsdk.moviereward.AdInfoEvent
import jp.tjkapp.adfurikunsdk.moviereward.AdNetworkError
import jp.tjkapp.adfurikunsdk.moviereward.AdNetworkWorker
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunAppOpenAd
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunApplicationLogSender
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunBanner
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunCarousel
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunLightNativeAd
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunLightRectangle
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieError
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieObject
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunNativeAd
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunNativeAdInfo
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunObject
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunRectangle
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunRectangleAdInfo
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunSdk
import jp.tjkapp.adfurikunsdk.moviereward.AppOpenAdWorker
import jp.tjkapp.adfurikunsdk.moviereward.BannerMediatorPassive
import jp.tjkapp.adfurikunsdk.moviereward.BaseMediatorCommon
import jp.tjkapp.adfurikunsdk.moviereward.FileUtil
import jp.tjkapp.adfurikunsdk.moviereward.GetInfo
import jp.tjkapp.adfurikunsdk.moviereward.GlossomAdsFileBasedQueue
import jp.tjkapp.adfurikunsdk.moviereward.LightAdWorker
import jp.tjkapp.adfurikunsdk.moviereward.MediatorAuto
import jp.tjkapp.adfurikunsdk.moviereward.MediatorPassive
import jp.tjkapp.adfurikunsdk.moviereward.`MediatorPassive$workerListener$1$1`
import jp.tjkapp.adfurikunsdk.moviereward.NativeAdMediatorPassive
import jp.tjkapp.adfurikunsdk.moviereward.NativeAdWorker
import jp.tjkapp.adfurikunsdk.moviereward.tracker.event.AdfurikunEventTracker

import org.json.JSONObject

/**
 * Runs the action selected by [opcode] on [target] with [argument].
 */
class DispatchRunnable(
    val opcode: Int,
    val target: Any?,
    val argument: Any?) : Runnable {

    /**
     * Returns nothing; every effect goes through fields and methods of target or argument, and
     * branches share no state inside this class.
     */
    override fun run() {
        when (opcode) {
            0 -> InMobiSdk.b(target as SdkInitializationListener, argument as String)
            1 -> a_2.c(target as a_2, argument as b_2)
            // argument is smart-cast to AdContainer by the first cast, so the same object is
            // detached from the banner view before destroy() is called on it.
            2 -> (target as MaioBannerView).run { removeView(argument as AdContainer); argument.destroy() }
            3 -> IfaProvider.a(target as IContextWrapper, argument as IfaProvider)
            4 -> {
                val ad = target as AdfurikunAppOpenAd
                val error = argument as AdfurikunMovieError.MovieErrorType
                // A failure is reported only when a listener is set, and the error built here
                // carries both the given type and the ad's errors.
                ad.listener?.onPrepareFailure(
                    ad.appId,
                    AdfurikunMovieError(error, ad.errors)
                )
            }
            5 -> {
                val ad = target as AdfurikunAppOpenAd
                val activity = argument as Activity
                // Play runs at most once per ad: isPlaying is set before play() and preparedWorker
                // is cleared after it, so a repeated dispatch with the same ad does nothing.
                if (!ad.isPlaying) {
                    // When there is no prepared worker nothing happens and isPlaying stays false,
                    // so a later dispatch can still play.
                    ad.preparedWorker?.also { worker ->
                        FileUtil.Companion.run {
                            // All three saves are keyed by appId and finish before play() is
                            // called.
                            savePlaybackFrequency(ad.appId)
                            savePlaybackFrequencyInterval(ad.appId)
                            saveAdfCrashFlg(ad.appId)
                        }
                        // The activity is set before isPlaying and play(), so it is already in
                        // place when playback starts.
                        AdfurikunSdk.setActivity(activity)
                        ad.isPlaying = true
                        worker.play()
                        // Because preparedWorker is cleared after play(), the same worker is not
                        // played again even if isPlaying is reset later.
                        ad.preparedWorker = null
                    }
                }
            }
            6 -> {
                val ad = argument as AdfurikunAppOpenAd
                // The argument cast sits outside this try, so a wrong argument type escapes run,
                // while any failure inside the loop is discarded.
                try {
                    // Holds the network names already initialized, so at most one worker is
                    // initialized per converted name.
                    val setPrepared = hashSetOf<String>()
                    (target as AdInfo?)?.adInfoDetailArray?.forEach {
                        // Deduplication uses the converted name, not the raw key, so two keys that
                        // convert to the same name share one slot.
                        val key = AppOpenAdWorker.convertAdNetworkKeyToName(it.adNetworkKey)
                        if (!setPrepared.contains(key)) {
                            // A null from createWorker skips the detail without marking its name,
                            // so a later detail with that name is still tried.
                            AppOpenAdWorker.createWorker(it.adNetworkKey)?.also {worker ->
                                if (worker.isCheckParams(it.convertParamToBundle())) {
                                    worker.init(
                                        it, AdfurikunSdk.getAppContext(),
                                        ad.appId,
                                        ad.appLogoIcon,
                                        27,
                                        ad.workerListener
                                    )
                                    // The name is marked only after the parameter check passes: if
                                    // details A1 (fails the check), A2 (passes) and A3 all map to
                                    // "A", A2 is initialized and A3 is skipped.
                                    setPrepared.add(key)
                                }
                            }
                        }
                    }
                } catch (ex : Exception) {

                }
            }
            7 -> {
                // The generic cast is unchecked, and a null argument is accepted and later passed
                // to play.
                val adInfo = argument as Map<String, Any?>?

                (target as AdfurikunBanner).let {
                    try {
                        // If f is null nothing runs. The inner adInfo shadows the argument:
                        // prepare receives j and the listener i, while play below receives the
                        // argument map.
                        it.f?.let { banner ->
                            it.j?.also { adInfo ->
                                banner.prepare(adInfo)
                                banner.setAdfurikunBannerVideoListener(it.i)
                            }
                            // j is cleared whether or not it was set, and before play(), so an
                            // exception from play still leaves it cleared and the next dispatch
                            // skips prepare.
                            it.j = null
                            banner.play(adInfo)
                        }
                    } catch (ex : Exception) {

                    }
                }
            }
            8 -> {
                val adInfo = argument as Map<String, Any?>?

                (target as AdfurikunCarousel).let {
                    try {
                        // The listener from d is applied again on every dispatch, before play.
                        it.c?.let { carousel ->
                            it.setAdfurikunCarouselListener(it.d)
                            carousel.play(adInfo)
                        }
                    } catch (ex : Exception) {

                    }
                }
            }
            9 -> {
                val nativeAdInfo = argument as AdfurikunNativeAdInfo
                val ad = target as AdfurikunLightNativeAd
                ad.w?.onNativeAdLoadFinish(nativeAdInfo, ad.appId)
            }
            10 -> {
                val errorType = argument as AdfurikunMovieError.MovieErrorType
                val ad = target as AdfurikunLightNativeAd
                // The error wraps the given type together with mADNWErrorList, and the callback
                // runs only when w is non-null.
                ad.w?.onNativeAdLoadError(AdfurikunMovieError(errorType, ad.mADNWErrorList), ad.appId)
            }
            11 -> {
                val ad = target as AdfurikunLightNativeAd
                // Worker setup runs only while z is non-null, and z is nulled afterwards in every
                // case, so a second dispatch does nothing until z is set again.
                if (ad.z != null) {
                    // The parent is emptied before setup, so afterwards its only child can be the
                    // worker's view.
                    ad.mParentLayout?.removeAllViews()

                    ad.mWorker?.apply {
                        ad.setLayoutParams()
                        setup(ad.width, ad.height)

                        val viewAd = adView
                        // Adding only a view without a parent avoids the IllegalStateException
                        // that Android's addView throws for a child already attached elsewhere.
                        if (viewAd != null && viewAd.parent == null) {
                            setVimpTargetView(ad.mParentLayout)
                            ad.mParentLayout?.addView(viewAd)
                        }

                        // Custom parameters are applied after layout and view attachment and just
                        // before play.
                        setupCustomParams(argument as Map<String, Any?>?)
                        play()
                    }
                }
                ad.z = null
            }
            12 -> {
                val ad = target as AdfurikunLightRectangle
                // Same sequence as opcode 11: setup and play only while z is non-null, then z is
                // nulled.
                if (ad.z != null) {
                    ad.mParentLayout?.removeAllViews()

                    ad.mWorker?.apply {
                        ad.setLayoutParams()
                        setup(ad.width, ad.height)

                        val viewAd = adView
                        if (viewAd != null && viewAd.parent == null) {
                            setVimpTargetView(ad.mParentLayout)
                            ad.mParentLayout?.addView(viewAd)
                        }

                        // The map cast is unchecked, and a null argument is passed through to
                        // setupCustomParams.
                        setupCustomParams(argument as Map<String, Any?>?)
                        play()
                    }
                }
                ad.z = null
            }
            13 -> {
                val errorType = argument as AdfurikunMovieError.MovieErrorType
                val ad = target as AdfurikunLightRectangle
                ad.w?.onRectangleLoadError(AdfurikunMovieError(errorType, ad.mADNWErrorList), ad.appId)
            }
            14 -> {
                val rectangleAdInfo = argument as AdfurikunRectangleAdInfo
                val ad = target as AdfurikunLightRectangle
                ad.w?.onRectangleLoadFinish(rectangleAdInfo, ad.appId)
            }
            15 -> {
                val ad = target as AdfurikunMovieObject
                ad.d?.onPrepareFailure(argument as AdfurikunMovieError)
            }
            16 -> {
                val adInfo = argument as Map<String, Any?>?

                (target as AdfurikunNativeAd).let {
                    try {
                        // Same as opcode 7: prepare with j and the listener i only when j is set,
                        // then clear j and play with the argument map.
                        it.f?.let { nativeAd ->
                            it.j?.also { adInfo ->
                                nativeAd.prepare(adInfo)
                                nativeAd.setAdfurikunNativeAdVideoListener(it.i)
                            }
                            it.j = null
                            nativeAd.play(adInfo)
                        }
                    } catch (ex : Exception) {

                    }
                }
            }
            17 -> {
                val ad = target as AdfurikunObject
                ad.d?.onPrepareFailure(argument as AdfurikunMovieError)
            }
            18 -> {
                val adInfo = argument as Map<String, Any?>?

                (target as AdfurikunRectangle).let {
                    try {
                        // Same as opcode 7 for a rectangle: j feeds prepare, the argument map
                        // feeds play.
                        it.f?.let { rectangle ->
                            it.j?.also { adInfo ->
                                rectangle.prepare(adInfo)
                                rectangle.setAdfurikunRectangleVideoListener(it.i)
                            }
                            it.j = null
                            rectangle.play(adInfo)
                        }
                    } catch (ex : Exception) {

                    }
                }
            }
            19 -> {
                (target as BannerMediatorPassive).let {
                    val errorType = argument as AdfurikunMovieError.MovieErrorType
                    // The error list comes from v and the id passed along is b.
                    it.E?.onBannerLoadError(AdfurikunMovieError(errorType, it.v), it.b)
                }
            }
            20 -> {
                (target as BaseMediatorCommon).let {
                    val mediator = argument as BaseMediatorCommon
                    // Nothing is counted when D, its ad info or the event map is null, or when
                    // there is no AD_NOFILL event, but the repost below still happens.
                    it.D?.adInfo?.adInfoEventMap?.run {
                        this[AdInfoEvent.EventType.AD_NOFILL.key]?.also { noFillEvent ->
                            it.p = noFillEvent.interval

                            // Counting runs only while x is non-empty. If y is null, neither
                            // branch below runs.
                            if (it.x != null && it.x!!.isNotEmpty()) {
                                if (it.y != null && it.y!!.isEmpty()) {
                                    // Adds 3 on each check because checks are 3 seconds apart.
                                    // With an interval of 10, q goes 3, 6, 9, 12, and at 12 a
                                    // no-fill is sent and q resets, so one report about every 12
                                    // seconds.
                                    it.q += 3

                                    if (it.p <= it.q) {
                                        it.q = 0
                                        AdfurikunEventTracker.sendAdNoFill(mediator, (System.currentTimeMillis() / 1000L) - it.q)

                                    }

                                    // Set false after every empty check, so the next time y
                                    // becomes non-empty a fill is reported again.
                                    it.w = false
                                } else {
                                    // w keeps the fill from being reported on every check: it is
                                    // sent once per change from empty y to non-empty y.
                                    if (it.y != null &&
                                        it.y!!.isNotEmpty() &&
                                        !it.w
                                    ) {
                                        // 再度配信時点で回数をリセットする
                                        it.q = 0

                                        it.w = true

                                        AdfurikunEventTracker.sendAdFill(mediator)
                                    }
                                }
                            }

                        }
                    }
                    // Re-run this check every 3 seconds
                    it.noFilledCheckToEventTrack?.also { runnable ->
                        it.o?.postDelayed(runnable, 3000L)
                    }
                }
            }
            21 -> {
                val info = argument as GetInfo
                (target as GetInfo.GetInfoUpdateTask).let {
                    // The body runs only while d is false. a() and d() both run before the failure
                    // callback and the log are sent.
                    if (!it.d) {
                        it.a()
                        it.d()

                        info.run {
                            // Only the callback needs g to be non-null; the log is sent either
                            // way, using the info's appId.
                            g?.updateFail(it.a, it.b, it.g, it.c)
                            AdfurikunApplicationLogSender.sendApplicationLog("timeout_fired", info.appId)
                        }
                    }
                }
            }
            22 -> {
                (target as GlossomAdsFileBasedQueue).let {
                    try {
                        // A blank path reads nothing, but the listener in finally is still called.
                        if (it.filePath.isNotBlank()) {
                            FileInputStream(it.filePath).also { inputStream->
                                BufferedReader(InputStreamReader(inputStream)).use { reader ->
                                    var eventList = ""
                                    while (true) {
                                        val line = reader.readLine()
                                        if (line != null) {
                                            // Lines are joined with no separator, so line breaks
                                            // are dropped and an entry split across lines is
                                            // rejoined.
                                            eventList += line
                                        } else {
                                            break
                                        }
                                    }
                                    if(eventList.isNotBlank()) {
                                        // For example "{\"x\":1}#ADFURIKUN_EVENT_QUEUE{\"y\":2}"
                                        // gives two objects. A piece that is not valid JSON
                                        // throws, which ends the loop: pieces already offered stay
                                        // in the queue and later ones are lost.
                                        eventList.split("#ADFURIKUN_EVENT_QUEUE").forEach { monitorEvent ->
                                            if (monitorEvent.isNotBlank()) {
                                                it.offer(
                                                    JSONObject(monitorEvent)
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (ignore : Exception) {

                    } finally {
                        // it here refers to the argument, not the queue. The listener is called
                        // after success, failure or a blank path, and is skipped only when
                        // argument is null.
                        argument?.let {
                            it as GlossomAdsFileBasedQueue.OnQueueRestoreCompleteListener
                            it.onComplete()
                        }
                    }
                }
            }
            23 -> {
                val nativeAdInfo = argument as AdfurikunNativeAdInfo
                val ad = target as LightAdWorker
                // F is notified before H, and each only when it is non-null.
                ad.F?.onLoadSuccess(ad, nativeAdInfo)
                ad.H?.onLoadSuccess(ad, nativeAdInfo)
            }
            24 -> {
                val error = argument as AdNetworkError
                val ad = target as LightAdWorker
                ad.F?.onLoadFail(error)
                // Same order as opcode 23: F first, then H.
                ad.H?.onLoadFail(error)
            }
            25 -> {
                val worker = target as AdNetworkWorker
                val mediator = argument as MediatorAuto
                // The order is fixed: returnDuringLoading, then k on the mediator with true, then
                // preload.
                worker.returnDuringLoading()
                mediator.k(worker, true)
                worker.preload()
            }
            26 -> {
                val mediator = target as MediatorAuto
                val adInfoDetail = argument as AdInfoDetail
                mediator.l(adInfoDetail)
            }
            27 -> {
                val mediator = argument as MediatorPassive
                try {
                    (target as AdInfo?)?.run {
                        // A worker is built only while t is null, and t is assigned last, so an
                        // exception partway through leaves t null and a later dispatch tries
                        // again.
                        if (mediator.t == null) {
                            val adNetworkKey = this.topPriorityLoadingAdNetworkKey
                            if (adNetworkKey.isNotEmpty()) {
                                // Only the detail whose key matches the top-priority loading key
                                // is used; an empty key or no match does nothing.
                                adInfoDetailArray.find { it.adNetworkKey == adNetworkKey}?.let {detail ->
                                    AdNetworkWorker.createWorker(adNetworkKey,  this.bannerKind, detail)?.let {worker ->
                                        if (worker.isCheckParams(detail.convertParamToBundle())) {
                                            mediator.E?.also {
                                                worker.setMovieListener(it)
                                            }

                                            mediator.F?.also {
                                                worker.setADFListener(it)
                                            }

                                            // Callbacks are turned off before the listeners and
                                            // init are applied.
                                            worker.setNotifyCallbackValid(false)
                                            if (mediator.D == null) {
                                                // The worker listener is created once per mediator
                                                // and reused by later workers.
                                                mediator.D = `MediatorPassive$workerListener$1$1`(mediator)
                                            }

                                            worker.setAdNetworkWorkerListener(mediator.D as AdNetworkWorker.AdNetworkWorkerListener)
                                            // init, resume, l and preload run in this order, after
                                            // every listener is set.
                                            worker.init(detail, mediator.mMovieMediator)
                                            worker.resume()
                                            mediator.l(worker, true)
                                            worker.preload()
                                            mediator.t = worker
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (ex : Exception) {

                }
            }
            28 -> {
                (target as NativeAdMediatorPassive).let {
                    val errorType = argument as AdfurikunMovieError.MovieErrorType
                    // Same as opcode 19: the error list comes from v and the id from b.
                    it.E?.onNativeAdLoadError(AdfurikunMovieError(errorType, it.v), it.b)
                }
            }
            else -> {
                // Every opcode not matched above, including negative numbers and values over 28,
                // ends here. This cast smart-casts target for the next line.
                target as NativeAdWorker
                target.C?.onLoadFail(argument as AdNetworkError)
            }
        }
    }
}
