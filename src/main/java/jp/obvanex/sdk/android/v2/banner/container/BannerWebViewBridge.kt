package jp.obvanex.sdk.android.v2.banner.container

import android.net.Uri
import android.webkit.WebView

import jp.obvanex.sdk.android.v2.banner.BannerAdError

/**
 * The protocol of `BannerWebViewBridge`.
 * The `BannerWebViewBridge` class manages the bridge communications between ad creative and SDK.
 */
internal interface BannerWebViewBridge {
    /**
     * Discriminate that url is JSBridge URL or not.
     */
    fun handleUrlRequest(webView: WebView, url: Uri): Boolean

    /**
     * Initializing for starting creative.
     */
    fun startAd(webView: WebView)

    /**
     * The delegate of `BannerWebViewBridge`.
     */
    interface BannerEventListener {
        fun onLoad(container: AdContainer)
        fun onImpression(container: AdContainer)
        fun onClick(container: AdContainer)
        fun onReward(container: AdContainer, reward: String)
        fun onFailed(container: AdContainer, error: BannerAdError)
        fun onLeftApplication(container: AdContainer)
        fun onFinish(container: AdContainer)
    }

    /**
     * Set listener for custom events.
     */
    fun setEventListener(listener: BannerEventListener)

    /**
     * Result and error default to null, so a plain state event carries neither.
     */
    fun sendEventback(
        webView: WebView,
        eventbackId: String,
        result: String? = null,
        error: BannerAdError? = null
    )

    /**
     * This answers the request that carried callbackId; unlike sendEventback, result and error
     * must be given explicitly.
     */
    fun sendCallback(
        webView: WebView,
        callbackId: String,
        result: String?,
        error: BannerAdError?
    )
}
