/*
 * Hosts one WebView that loads a fixed banner page and hands navigation requests from that page to
 * a RealBannerWebViewBridge. Events from the bridge reach the app's BannerAdListener through the
 * relay set up in init. Main-frame network errors are reported to the same listener at most once.
 * Loading starts in the constructor, and destroy cancels the coroutine scope the bridge shares
 * before tearing down the WebView.
 */
package jp.obvanex.sdk.android.v2.banner.container

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import java.util.ArrayList

import jp.obvanex.sdk.android.v2.Logger
import jp.obvanex.sdk.android.v2.banner.BannerAdError
import jp.obvanex.sdk.android.v2.banner.BannerAdListener
import jp.obvanex.sdk.android.v2.banner.BannerAdRequest
import jp.obvanex.sdk.android.v2.errorcode.ErrorCode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow

import kotlinx.coroutines.SupervisorJob

import org.json.JSONObject

import kotlinx.coroutines.flow.StateFlow

@SuppressLint("ViewConstructor")
internal class AdContainer constructor(
    context: Context,
    val bannerAdRequest: BannerAdRequest,
    private val _visible: StateFlow<Boolean>,
    internal val _active: StateFlow<Boolean>,
    private val _listener: BannerAdListener
) :
    FrameLayout(context) {
    /**
     * Becomes true only when the bridge reports onLoad; the private setter keeps outside code from
     * changing it.
     */
    var isLoaded = false
        private set
    /**
     * Stops a second main-frame failure from being reported; it is set to false in init before
     * loadUrl, so it is false before any error callback.
     */
    private var isErrorNotified: Boolean
    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling the others; the bridge
     * gets this scope, so cancelling it in destroy also stops the bridge's coroutines.
     */
    private val _scope: CoroutineScope
    private val _webView: WebView = WebView(context)
    private val webViewBridge: RealBannerWebViewBridge

    init {
        _scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        webViewBridge =
            RealBannerWebViewBridge(
                context,
                bannerAdRequest,
                _visible,
                _active,
                this@AdContainer,
                _scope
            )
        // Each callback passes its arguments to _listener unchanged, so the app sees the bridge's
        // events as they are.
        webViewBridge.setEventListener(object : BannerWebViewBridge.BannerEventListener {
            override fun onLoad(container: AdContainer) {
                // Set before notifying, so the app's onLoad already sees isLoaded as true.
                isLoaded = true
                _listener.onLoad(container)
            }

            override fun onImpression(container: AdContainer) {
                _listener.onImpression(container)
            }

            override fun onClick(container: AdContainer) {
                _listener.onClick(container)
            }

            override fun onReward(container: AdContainer, reward: String) {
                _listener.onReward(container, reward)
            }

            override fun onFailed(container: AdContainer, error: BannerAdError) {
                _listener.onFailed(container, error)
            }

            override fun onLeftApplication(container: AdContainer) {
                _listener.onLeftApplication(container)
            }

            override fun onFinish(container: AdContainer) {
                _listener.onFinish(container)
            }
        })

        Logger.debug("AdContainer constructor")
        _webView.setBackgroundColor(Color.TRANSPARENT)
        // Without javaScriptEnabled, no script on the page would run; domStorageEnabled lets the
        // page use localStorage and sessionStorage.
        _webView.settings.javaScriptEnabled = true
        _webView.settings.domStorageEnabled = true
        _webView.webChromeClient = object : WebChromeClient() {}
        _webView.webViewClient = InnerWebViewClient()
        addView(_webView)
        this.isErrorNotified = false
        // Loading begins during construction, so listener callbacks may arrive at any time after
        // the constructor returns.
        _webView.loadUrl("https://res-creatives.example/ad/v1/platform/android/android-banner.html")
        Logger.debug("Start loading: ${_webView.url}")
    }

    /**
     * The scope is cancelled first so no more bridge work runs; view removal and WebView teardown
     * are posted to the UI thread, which WebView requires. The main looper takes the post, since a
     * view already detached would hold it until it is attached again.
     */
    fun destroy() {
        _scope.cancel()
        Handler(Looper.getMainLooper()).post {
            removeAllViews()
            _webView.destroy()
        }
    }

    /**
     * An inner class, so it can read and set isErrorNotified and reach _listener and
     * webViewBridge.
     */
    inner class InnerWebViewClient : WebViewClient() {
        private val _stores: MutableList<Store> = ArrayList()

        override fun onPageFinished(view: WebView, url: String) {
            Logger.debug("Loading finished: $url")
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            Logger.debug("Loading started: $url")
        }

        override fun onReceivedError(
            webView: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // With no error object there is no code to map, so nothing is logged or reported.
            error ?: return
            Logger.error("Receive error: ${error.errorCode}, ${error.description}")
            // A failed subresource (an image, a script) does not fail the ad; only its page does.
            if (request?.isForMainFrame == false) {
                return
            }

            if (isErrorNotified) {
                return
            }

            // A timeout maps to networkTimeout, and a failed host lookup or connect maps to
            // abortedDownload. Any other code is only logged and leaves isErrorNotified false, so
            // a later timeout on the main frame can still be reported.
            if (error.errorCode == WebViewClient.ERROR_TIMEOUT) {
                _listener.onFailed(
                    this@AdContainer,
                    BannerAdError(ErrorCode.networkTimeout.value, ErrorCode.networkTimeout.toString())
                )
                isErrorNotified = true
            } else if (error.errorCode == WebViewClient.ERROR_HOST_LOOKUP || error.errorCode == WebViewClient.ERROR_CONNECT) {
                _listener.onFailed(
                    this@AdContainer,
                    BannerAdError(ErrorCode.abortedDownload.value, ErrorCode.abortedDownload.toString())
                )
                isErrorNotified = true
            }

        }

        override fun shouldOverrideUrlLoading(
            webView: WebView,
            request: WebResourceRequest?
        ): Boolean {
            // With no request URL, false lets the WebView load normally; otherwise true from the
            // bridge means it took the URL and the WebView does not navigate.
            val url = request?.url ?: return false

            return webViewBridge.handleUrlRequest(webView, url)
        }
    }

    enum class StoreEvent {
        opened, closed
    }

    /**
     * Equality and hashing use only appId; events is a MutableSharedFlow with no replay or buffer,
     * so an event emitted with no collector is lost.
     */
    data class Store(val appId: String) {
        val events = MutableSharedFlow<StoreEvent>()
    }

    /**
     * Names a method called from the page, with optional JSON arguments and an optional callbackId
     * for the reply.
     */
    internal data class SdkRequest(val method: String, val args: JSONObject?, val callbackId: String?)
}
