/*
 * Watches the visible and active StateFlows. Each time either one emits a value equal to
 * checkActive, it sends an eventback with eventbackId and no result or error. start launches one
 * collector for each non-null flow, and each collector runs until the scope is cancelled. While
 * webView is null, matching emissions are dropped. Because a StateFlow replays its current value,
 * a flow that already equals checkActive sends an eventback right after start.
 */
package jp.obvanex.sdk.android.v2.banner.container

import android.webkit.WebView

import jp.obvanex.sdk.android.v2.banner.BannerAdError

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.StateFlow

internal class StateEventHandler constructor(
    private val coroutineScope: CoroutineScope,
    private var webView: WebView?,
    private val eventbackId: String,
    private val visibleState: StateFlow<Boolean>?,
    private val activeState: StateFlow<Boolean>?,
    private val checkActive: Boolean,
    private val sendEventback: (WebView, String, String?, BannerAdError?) -> Unit,
) {
    fun start() {
        if (visibleState != null) {
            monitorVisibleState()
        }
        if (activeState != null) {
            monitorActiveState()
        }
    }

    fun setWebView(webView: WebView) {
        this.webView = webView
    }

    private fun monitorVisibleState() {
        // Collecting on Main keeps the WebView passed to sendEventback on the UI thread.
        coroutineScope.launch(Dispatchers.Main) {
            val flow = visibleState ?: return@launch
            flow.collect { isVisible ->
                // Only send event if the visibility state matches what we're checking for
                if (isVisible == checkActive) {
                    // If setWebView runs later, further matching emissions go to the new WebView.
                    webView?.let { sendEventback(it, eventbackId, null, null) }
                }
            }
        }
    }

    private fun monitorActiveState() {
        coroutineScope.launch(Dispatchers.Main) {
            val flow = activeState ?: return@launch
            flow.collect { isActive ->
                // Only send event if the active state matches what we're checking for
                if (isActive == checkActive) {
                    webView?.let { sendEventback(it, eventbackId, null, null) }
                }
            }
        }
    }
}
