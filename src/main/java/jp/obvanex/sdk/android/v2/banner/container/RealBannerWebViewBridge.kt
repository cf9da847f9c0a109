/*
 * Bridges a banner ad WebView and the native SDK. Page navigations arrive in handleUrlRequest.
 * native: URLs carry a JSON request that processMethod dispatches by method name to handlers,
 * which notify the shared event listener, start intents, return JSON text, or launch coroutines
 * that watch the visibility, active and store flows; http and https links open outside the app.
 * Replies go back through evaluateJavascript as calls to window.miraibox.callback or
 * window.miraibox.eventback. Stores loaded by the page live in a list whose index is the store id
 * that later Store calls must pass back, so loadStore must come before show and before the store
 * watchers.
 */
package jp.obvanex.sdk.android.v2.banner.container

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.webkit.WebView
import jp.obvanex.sdk.android.v2.ContextWrapper
import jp.obvanex.sdk.android.v2.Logger
import jp.obvanex.sdk.android.v2.Version
import jp.obvanex.sdk.android.v2.appinformation.AppInformation
import jp.obvanex.sdk.android.v2.appinformation.PackageMgrProvider
import jp.obvanex.sdk.android.v2.banner.BannerAdError
import jp.obvanex.sdk.android.v2.banner.BannerAdRequest
import jp.obvanex.sdk.android.v2.device.AudioProvider
import jp.obvanex.sdk.android.v2.device.BuildProvider
import jp.obvanex.sdk.android.v2.device.CarrierProvider
import jp.obvanex.sdk.android.v2.device.Device
import jp.obvanex.sdk.android.v2.device.DisplayProvider
import jp.obvanex.sdk.android.v2.device.IfaProvider
import jp.obvanex.sdk.android.v2.device.NetworkConnectionProvider
import jp.obvanex.sdk.android.v2.errorcode.ErrorCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements BannerWebViewBridge for one WebView. context starts intents and reads resources,
 * visibleState and activeState drive the appear, disappear, enter and leave eventbacks, and
 * coroutineScope owns every collector this class launches, so those collectors run until that
 * scope is cancelled.
 */
internal class RealBannerWebViewBridge(
    private val context: Context,
    private val bannerAdRequest: BannerAdRequest,
    private val visibleState: StateFlow<Boolean>,
    private val activeState: StateFlow<Boolean>,
    private val adContainer: AdContainer,
    private val coroutineScope: CoroutineScope,
): BannerWebViewBridge {
    // region BannerWebViewBridge implement
    override fun setEventListener(listener: BannerWebViewBridge.BannerEventListener) {
        // Replaces any earlier listener; until this is called, every listener notification is
        // skipped by the safe calls.
        _listener = listener
    }

    /**
     * Returns true only when the URL was consumed, meaning a parsed native call or an external
     * http(s) link. Other schemes, and any exception while parsing or starting an activity, yield
     * false after logging.
     */
    override fun handleUrlRequest(webView: WebView, url: Uri): Boolean {
        var result = false
        try {
            when (url.scheme) {
                "native" -> {
                    // Only a native: request carries the JSON query; an ordinary link has none.
                    val serializedParams = url.queryParameterNames.toString()
                    val jsonArray = JSONArray(serializedParams)
                    val request = jsonArray.getJSONObject(0)
                    val methodName = request.getString("method")
                    val args: JSONObject? = request.optJSONObject("args")
                    val callbackId = request.optString("callbackId", null)
                    // Recorded before dispatch, so a call that later fails is still listed.
                    methodCalls.add(MethodCall(webView, methodName, args))
                    // processMethod reparses the same URL, so the values passed here and the
                    // values it reads come from one source.
                    processMethod(webView, methodName, args, callbackId, url)
                    result = true
                }
                "http", "https" -> {
                    Logger.debug("Call http: $url")

                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        url,
                    )
                    // NEW_TASK is set because the context is not required to be an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)

                    // Notified only after startActivity returns; if no activity handles the URL,
                    // the exception skips this and result stays false.
                    _listener?.onLeftApplication(adContainer)
                    result = true
                }
                else -> {
                    Logger.debug("Call url: $url")
                }
            }
        } catch (e: Exception) {
            Logger.error("Failed to handle url: $url, ${e.message}")
        }
        return result
    }

    override fun sendCallback(webView: WebView, callbackId: String, result: String?, error: BannerAdError?) {
        // callbackId and result are spliced in as raw JavaScript, so result must already be JSON
        // text and the id a literal; a null result or error prints as null. For example, id 3 with
        // result {"major":1} gives window.miraibox.callback(3, {"major":1}, null).
        val js = "window.miraibox.callback($callbackId, $result, ${error?.let { toJson(it) }})"
        webView.evaluateJavascript(js, null)
    }

    override fun sendEventback(webView: WebView, eventbackId: String, result: String?, error: BannerAdError?) {
        // Same format as sendCallback, but addressed to a page listener that may fire many times.
        val js = "window.miraibox.eventback($eventbackId, $result, ${error?.let { toJson(it) }})"
        webView.evaluateJavascript(js, null)
    }

    override fun startAd(webView: WebView) {
        // Invoked from handleReady once the page reports that it is ready.
        val js = "window.miraibox.startAd()"
        webView.evaluateJavascript(js, null)
    }
    // endregion

    internal data class Store(val appId: String) {
        /**
         * A SharedFlow with no replay and no buffer, so an event emitted while nobody collects is
         * lost; Store.onOpened and Store.onClosed watchers only see events emitted after they
         * subscribe.
         */
        val events = MutableSharedFlow<StoreEvent>()
    }

    internal data class MockResponse(
        val result: String? = null,
        val error: BannerAdError? = null,
        val handler: ((args: JSONObject?) -> String?)? = null
    )

    /**
     * The parsed form of one native request; callbackId is null when the page expects no reply.
     */
    internal data class SdkRequest(
        val method: String,
        val args: JSONObject?,
        val callbackId: String?,
    )

    /**
     * Snapshot of a native call as received, appended by handleUrlRequest.
     */
    internal data class MethodCall(
        val webView: WebView,
        val method: String,
        val args: JSONObject?
    )

    internal data class CallbackCall(
        val webView: WebView,
        val callbackId: String,
        val result: String?,
        val error: BannerAdError?
    )

    internal data class EventbackCall(
        val webView: WebView,
        val eventbackId: String,
        val result: String?,
        val error: BannerAdError?
    )

    internal enum class StoreEvent { opened, closed }

    /**
     * Grows by one entry per native request for the lifetime of the bridge.
     */
    val methodCalls: MutableList<MethodCall> = mutableListOf()

    private var _listener: BannerWebViewBridge.BannerEventListener? = null
    
    /**
     * The position in this list is the store id handed back to the page by loadStore.
     */
    private val _stores = mutableListOf<Store>()

    /**
     * Uses the same decoding as handleUrlRequest; getString throws when method is missing, and
     * optNullableString leaves callbackId null when it is absent.
     */
    private fun parseSdkRequest(url: Uri): SdkRequest {
        val serializedParams = url.queryParameterNames.toString()
        val jsonArray = JSONArray(serializedParams)
        val jsonRequest = jsonArray.getJSONObject(0)

        val method = jsonRequest.getString("method")
        val args: JSONObject? = jsonRequest.optJSONObject("args")
        val callbackId: String? = jsonRequest.optNullableString("callbackId")

        return SdkRequest(method, args, callbackId)
    }

    private fun processMethod(
        webView: WebView,
        methodName: String,
        args: JSONObject?,
        callbackId: String?,
        url: Uri
    ) {
        // Dispatch reads this reparsed request; the methodName argument only selects the
        // unsupported-method error below.
        val request = parseSdkRequest(url);
        var wasHandled = false
        var result: String? = null
        var error: BannerAdError? = null

        try {
            // Read for every method, but only the eventback handlers need it, and they throw when
            // it is null.
            val eventbackId = request.args?.optNullableString("eventbackId")

            when (request.method) {
                "Miraibox.onEnter" -> {
                    wasHandled = true
                    handleOnEnter(eventbackId, webView)
                }
                "Miraibox.onLeave" -> {
                    wasHandled = true
                    handleOnLeave(eventbackId, webView)
                }
                "Miraibox.openUrl" -> {
                    wasHandled = true
                    handleOpenUrl(request.args)
                }
                "Miraibox.showCloseButton" -> {
                    wasHandled = true
                    // No needs to implement.
                }
                "Store.show" -> {
                    wasHandled = true
                    handleShowStore(request)
                }
                "Miraibox.ready" -> {
                    wasHandled = true
                    handleReady(webView)
                }
                "Miraibox.getApp" -> {
                    wasHandled = true
                    result = getAppInfo()
                }
                "Miraibox.getDevice" -> {
                    wasHandled = true
                    result = getDeviceInfo()
                }
                "Miraibox.notifyImpression" -> {
                    wasHandled = true
                    handleNotifyImpression(request.args)
                }
                "Miraibox.notifyClicked" -> {
                    wasHandled = true
                    handleNotifyClick(request.args)
                }
                "Miraibox.loadStore" -> {
                    wasHandled = true
                    // The result is the new store's index as text, so the first load answers 0 and
                    // the callback receives a numeric literal.
                    result = handleLoadStore(request, result)
                }
                "Miraibox.getGeometry" -> {
                    wasHandled = true
                    result = getGeometryInfo(webView)
                }
                "Miraibox.exit" -> {
                    wasHandled = true
                    handleExit(request.args)
                }
                "Miraibox.onAppear" -> {
                    wasHandled = true
                    handleOnAppear(eventbackId, webView)
                }
                "Miraibox.onDisappear" -> {
                    wasHandled = true
                    handleOnDisappear(eventbackId, webView)
                }
                "Miraibox.getSdkVersion" -> {
                    wasHandled = true
                    result = getVersionInfo()
                }
                "Store.onClosed" -> {
                    wasHandled = true
                    // Without args nothing subscribes, yet the callback still reports success.
                    request.args?.let {
                        handleCloseStore(eventbackId, it, webView)
                    }
                }
                "Store.onOpened" -> {
                    wasHandled = true
                    request.args?.let {
                        handleOpenStore(eventbackId, it, webView)
                    }
                }
                "Miraibox.notifyReward" -> {
                    wasHandled = true
                    handleNotifyReward(request.args)
                }
                "Miraibox.getAdRequest" -> {
                    wasHandled = true
                    result = getAdRequestInfo()
                }
            }

            // The flag is needed because result stays null for handlers that have no reply, so a
            // null result cannot mark a method as unhandled.
            if (!wasHandled) {
                when (methodName) {
                    "Miraibox.loadVideo",
                    "Video.getDuration",
                    "Video.onFailed",
                    "Video.onTimeUpdated",
                    "Video.play",
                    "Video.onPlayed",
                    "Video.onPaused",
                    "Video.pause",
                    "Video.onEnded",
                    "Video.rewind",
                    "Video.getMuted",
                    "Video.setMuted",
                    "Miraibox.loadPlayable",
                    "Playable.start",
                    "Playable.onNotifyClose",
                    "Playable.showCloseButton",
                    "Playable.onRequestNativeAPI",
                    "Playable.evaluateScript",
                    "Playable.bringToFront",
                    "Playable.bringToBack"
                    -> {
                        // Known but unimplemented calls answer with an invalidResponse error
                        // instead of being ignored.
                        error = BannerAdError(ErrorCode.invalidResponse.value, "$methodName is not supported.")
                    }
                    // Unknown methods get no callback at all.
                    else -> return
                }
            }
        } catch (e: Exception) {
            // Any handler failure, including a missing eventbackId or an out-of-range storeId,
            // becomes an unknown error; the message falls back to the exception class name.
            error = BannerAdError(ErrorCode.unknown.value, e.message ?: e.javaClass.simpleName)
        }
        // Replies only when the page asked for one; handled, unsupported and failed calls all
        // reach this point.
        request.callbackId?.let {
            sendCallback(webView, it, result, error)
        }
    }

    /**
     * Builds three rectangles in dp: the view's position and size in its window, the part that is
     * visible on screen, and the size of the display.
     */
    private fun getGeometryInfo(webView: WebView): String {
        val json = JSONObject()
        val geometry = JSONObject()
        val location = intArrayOf(0, 0)

        webView.getLocationInWindow(location)
        geometry.put("x", pxToDp(location[0]))
        geometry.put("y", pxToDp(location[1]))
        geometry.put("width", pxToDp(webView.width))
        geometry.put("height", pxToDp(webView.height))
        json.put("geometry", geometry)

        val onScreenGeometry = JSONObject()
        val onScreenRect = Rect()
        // A view with no visible part reports all zeros rather than leftover rect values.
        if (!webView.getGlobalVisibleRect(onScreenRect)) {
            onScreenRect.set(0, 0, 0, 0)
        }
        onScreenGeometry.put("x", pxToDp(onScreenRect.left))
        onScreenGeometry.put("y", pxToDp(onScreenRect.top))
        onScreenGeometry.put("width", pxToDp(onScreenRect.width()))
        onScreenGeometry.put("height", pxToDp(onScreenRect.height()))
        json.put("onScreenGeometry", onScreenGeometry)

        val viewport = JSONObject()
        val deviceDisplay = DisplayProvider(ContextWrapper(context)).display
        viewport.put("width", pxToDp(deviceDisplay.displayWidth))
        viewport.put("height", pxToDp(deviceDisplay.displayHeight))
        json.put("viewport", viewport)

        return json.toString()
    }

    private fun pxToDp(px: Int): Int {
        // Truncates toward zero: 1080 px at density 2.75 gives 392.7, which becomes 392.
        return (px / context.resources.displayMetrics.density).toInt()
    }

    private fun getVersionInfo(): String {
        val version = Version.getInstance()
        val json = JSONObject()
        json.put("major", version.major)
        json.put("minor", version.minor)
        json.put("patch", version.patch)
        json.put("preRelease", version.preRelease)
        return json.toString()
    }

    private fun handleExit(
        args: JSONObject?
    ) {
        // A present error object needs both code and message; otherwise getInt or getString throws
        // and processMethod answers with an unknown error.
        val errorJson = args?.optJSONObject("error")
        val error = errorJson?.let {
            BannerAdError(it.getInt("code"), it.getString("message"))
        }
        if (error == null) {
            _listener?.onFinish(adContainer)
        } else {
            _listener?.onFailed(adContainer, error)
        }
    }

    private fun handleNotifyReward(
        args: JSONObject?
    ) {
        // Missing args end the call without notifying the listener.
        args ?: return
        val rewardDataJson = args.optJSONObject("rewardData")
        // A reward without a value reaches the listener as an empty string.
        val value = rewardDataJson?.optNullableString("value") ?: ""
        _listener?.onReward(adContainer, value)
    }

    private fun handleOnAppear(
        eventbackId: String?,
        webView: WebView
    ) {
        val messageId = eventbackId ?: throw IllegalArgumentException("eventbackId cannot be null.")
        // A StateFlow delivers its current value first, so a view that is already visible fires at
        // once, then again on each change to true. Each call adds another collector that lives as
        // long as coroutineScope.
        coroutineScope.launch(Dispatchers.Main) {
            visibleState.collect { value ->
                if (value) sendEventback(webView, messageId)
            }
        }
    }

    private fun handleOnDisappear(
        eventbackId: String?,
        webView: WebView
    ) {
        val messageId = eventbackId ?: throw IllegalArgumentException("eventbackId cannot be null.")
        coroutineScope.launch(Dispatchers.Main) {
            // Mirrors handleOnAppear, but fires whenever visibility is or becomes false.
            visibleState.collect { value ->
                if (!value) sendEventback(webView, messageId)
            }
        }
    }

    private fun handleOnEnter(
        eventbackId: String?,
        webView: WebView
    ) {
        val messageId = eventbackId ?: throw IllegalArgumentException("eventbackId cannot be null.")
        coroutineScope.launch(Dispatchers.Main) {
            // Uses the same pattern on activeState: fires now if already active, and again on each
            // later return to active.
            activeState.collect { value ->
                if (value) sendEventback(webView, messageId)
            }
        }
    }

    private fun handleOnLeave(
        eventbackId: String?,
        webView: WebView
    ) {
        val messageId = eventbackId ?: throw IllegalArgumentException("eventbackId cannot be null.")
        coroutineScope.launch(Dispatchers.Main) {
            activeState.collect { value ->
                if (!value) sendEventback(webView, messageId)
            }
        }
    }

    private fun handleOpenStore(
        eventbackId: String?,
        args: JSONObject,
        webView: WebView
    ) {
        val messageId = eventbackId ?: throw IllegalArgumentException("eventbackId cannot be null.")
        // storeId sits in a nested args object and must be an index from loadStore; an
        // out-of-range id throws IndexOutOfBoundsException, which processMethod reports as an
        // error.
        val store = _stores[args.getJSONObject("args").getInt("storeId")]
        coroutineScope.launch(Dispatchers.Main) {
            store.events.collect { value ->
                if (value == StoreEvent.opened) {
                    sendEventback(webView, messageId)
                }
            }
        }
    }

    private fun handleCloseStore(
        eventbackId: String?,
        args: JSONObject,
        webView: WebView
    ) {
        val messageId = eventbackId ?: throw IllegalArgumentException("eventbackId cannot be null.")

        // Only closed events pass the filter below; handleShowStore emits closed after the user
        // comes back to the app.
        val storeId = args.getJSONObject("args").getInt("storeId")
        val store = _stores[storeId]
        coroutineScope.launch(Dispatchers.Main) {
            store.events.collect { event ->
                if (event == StoreEvent.closed) {
                    sendEventback(webView, messageId)
                }
            }
        }
    }

    private fun handleNotifyClick(
        args: JSONObject?
    ) {
        // The click args are not read; the listener is the only thing told.
        _listener?.onClick(adContainer)
    }

    private fun handleNotifyImpression(
        args: JSONObject?
    ) {
        _listener?.onImpression(adContainer)
    }

    private fun handleLoadStore(
        request: SdkRequest,
        result: String?
    ): String {
        // Requires args with appId. The returned id is the new store's index, so ids start at 0
        // and follow load order.
        _stores.add(Store(request.args!!.getString("appId")))
        return (_stores.count() - 1).toString()
    }

    /**
     * Reads device data fresh from the providers on each call and flattens it into JSON; carriers
     * and audio ports become arrays of objects.
     */
    private fun getDeviceInfo(): String {
        val contextWrapper = ContextWrapper(context)
        val device = Device(
            BuildProvider().build,
            CarrierProvider(contextWrapper).carrier,
            DisplayProvider(contextWrapper).display,
            IfaProvider(contextWrapper).ifa,
            AudioProvider(contextWrapper).audio,
            NetworkConnectionProvider(contextWrapper).networkType,
        )
        val json = JSONObject(
            object : HashMap<String, Any?>() {
                init {
                    put("deviceName", device.deviceName)
                    put("deviceBrand", device.deviceBrand)
                    put("osType", device.osType.toString())
                    put("osVersion", device.osVersion)
                    put("language", device.language)
                    put("ifa", device.ifa)
                    put("networkType", device.network.toString())
                    put("displayWidth", device.displayWidth)
                    put("displayHeight", device.displayHeight)
                    put("displayResolution", device.displayResolution)
                }
            }
        )
        val carrierList = JSONArray()
        for (carrier in device.carrier) {
            val obj = JSONObject()
            obj.put("carrierName", carrier.carrierName)
            obj.put("mcc", carrier.mcc)
            obj.put("mnc", carrier.mnc)
            obj.put("isUsing", carrier.isUsing)
            carrierList.put(obj)
        }
        json.put("carriers", carrierList)

        val audioPorts = JSONArray()
        for (port in device.audio) {
            val obj = JSONObject()
            obj.put("value", port.value)
            audioPorts.put(obj)
        }
        json.put("audioPorts", audioPorts)

        return json.toString()
    }

    private fun getAppInfo(): String {
        val json = JSONObject()
        val version = Version.getInstance()
        val packageMgr = PackageMgrProvider(ContextWrapper(context)).packageMgr
        // The bundle id and app version come from AppInformation, and sdkVer repeats the fields of
        // getVersionInfo.
        val appInfo = AppInformation(version.toString(), packageMgr)
        json.put("bundleId", appInfo.bundleName)
        json.put("ver", appInfo.version)
        val sdkVer = JSONObject()
        sdkVer.put("major", version.major)
        sdkVer.put("minor", version.minor)
        sdkVer.put("patch", version.patch)
        sdkVer.put("preRelease", version.preRelease)
        json.put("sdkVer", sdkVer)

        return json.toString()
    }

    private fun handleShowStore(request: SdkRequest) {
        // storeId must be an index from loadStore; the market: intent opens the store listing for
        // that store's appId.
        val store = _stores[request.args!!.getInt("storeId")]
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=${store.appId}")
        )
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // The store counts as closed once the app went inactive and became active again.
        coroutineScope.launch {
            // Launched before startActivity so the watcher is already waiting when leaving the app
            // turns activeState false; if it is already false, this wait returns at once.
            activeState.first { !it }
            activeState.first { it }
            store.events.emit(StoreEvent.closed)
        }
        context.startActivity(intent)

        coroutineScope.launch {
            // Emitted in its own coroutine after the activity starts, so a Store.onOpened watcher
            // registered later misses it.
            store.events.emit(StoreEvent.opened)
        }
        _listener?.onLeftApplication(adContainer)
    }

    private fun handleReady(webView: WebView) {
        // The listener hears onLoad before the page is told to start.
        _listener?.onLoad(adContainer)
        startAd(webView)
    }

    private fun handleOpenUrl(args: JSONObject?) {
        // A missing args object ends the call quietly, but args without url throws from getString.
        val url = args?.getString("url") ?: return

        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(url)
        )
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        _listener?.onLeftApplication(adContainer)
    }

    private fun getAdRequestInfo(): String {
        val json = JSONObject()
        json.put("zoneId", bannerAdRequest.zoneId)
        json.put("test", bannerAdRequest.test)
        // Android's JSONObject.put with a null value removes the key, so a request without size or
        // bidData leaves those fields out.
        json.put("size", bannerAdRequest.size?.let { sz ->
            val size = JSONObject()
            size.put("width", sz.width)
            size.put("height", sz.height)
            size
        })
        json.put("bidData", bannerAdRequest.bidData)
        return json.toString()
    }

    /**
     * Used by sendCallback and sendEventback to embed the error as a JSON object literal.
     */
    private fun toJson(error: BannerAdError): String {
        val json = JSONObject()
        json.put("code", error.code)
        json.put("message", error.message)
        return json.toString()
    }
}
