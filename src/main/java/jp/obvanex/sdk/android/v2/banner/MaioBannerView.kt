/*
 * Hosts banner ads inside a FrameLayout. load() checks the zone, the size and connectivity, then
 * adds a hidden AdContainer for each request, handing it read-only flows for window visibility and
 * activity. When a container reports it has loaded, it becomes the shown container; the previous
 * one is hidden and then removed after a delay, and containers that fail before loading are
 * removed too. Window focus drives the active flow unless pause() has pinned it off until
 * resume(). onMeasure sizes the view from the banner size scaled by screen density whenever the
 * parent does not fix the size.
 */
package jp.obvanex.sdk.android.v2.banner

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.allViews
import jp.obvanex.sdk.android.v2.R
import jp.obvanex.sdk.android.v2.banner.container.AdContainer
import jp.obvanex.sdk.android.v2.errorcode.ErrorCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MaioBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var zoneId: String? = null
    var size: MaioBannerSize? = null
    var listener: MaioBannerListener? = null

    private var _adContainer: AdContainer? = null

    private val _visible: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val _active: MutableStateFlow<Boolean> = MutableStateFlow(true)
    /**
     * Set by pause() so that later window focus changes stop overwriting _active; resume() clears
     * it.
     */
    private var _fixedActive = false

    private val _bannerAdListener: BannerAdListener = object : BannerAdListener {
        override fun onFailed(container: AdContainer, error: BannerAdError) {
            CoroutineScope(Dispatchers.Main).launch {
                // A container that never loaded is discarded as a load failure, while a loaded one
                // stays in place and the error is reported as a show failure.
                if (!container.isLoaded) {
                    postRemove(container)
                    listener?.failedToLoad(this@MaioBannerView, error.code)
                } else {
                    listener?.failedToShow(this@MaioBannerView, error.code)
                }
            }
        }

        override fun onLoad(container: AdContainer) {
            CoroutineScope(Dispatchers.Main).launch {
                // The old container is hidden before the new one is shown, so only one is visible
                // at a time; its removal waits for postRemove's delay.
                val prevContainer = _adContainer?.also {  previous ->
                    previous.visibility = GONE
                }
                container.visibility = VISIBLE
                _adContainer = container
                prevContainer?.let(::postRemove)
                // Told on the main thread once the swap is done, so isReady already holds.
                listener?.loaded(this@MaioBannerView)
            }
        }

        override fun onImpression(container: AdContainer) {
            CoroutineScope(Dispatchers.Main).launch {
                listener?.impression(this@MaioBannerView)
            }
        }

        override fun onClick(container: AdContainer) {
            CoroutineScope(Dispatchers.Main).launch {
                listener?.clicked(this@MaioBannerView)
            }
        }

        override fun onLeftApplication(container: AdContainer) {
            CoroutineScope(Dispatchers.Main).launch {
                listener?.leftApplication(this@MaioBannerView)
            }
        }

        // Nothing is done on reward or finish; the result is whatever post returns for an empty
        // runnable.
        override fun onReward(container: AdContainer, reward: String): Boolean =
            post { }

        override fun onFinish(container: AdContainer): Boolean =
            post { }
    }

    // Detaches and destroys the container after a short delay.
    internal fun postRemove(container: AdContainer) {
        // The delay is 10000 ms, and removeView and destroy then run on the view's UI thread.
        postDelayed({
            removeView(container)
            container.destroy()
        }, 10000)
    }

    init {
        // Attributes are read only when inflating from XML; the zoneId constructor passes no
        // attrs, so this is skipped and the fields are set after init.
        attrs?.let { attrs ->
            context
                .obtainStyledAttributes(
                    attrs, R.styleable.MaioBannerView
                )
                .also { arr ->
                    if (zoneId == null) {
                        zoneId = arr.getString(
                            R.styleable.MaioBannerView_zoneId
                        )
                    }
                    if (size == null) {
                        size = arr.getString(
                            R.styleable.MaioBannerView_size
                        )?.let { MaioBannerSize.fromString(it) }
                    }
                    // The TypedArray is recycled once both attributes are read.
                    arr.recycle()
                }
        }
    }

    @JvmOverloads
    constructor(
        context: Context,
        zoneId: String,
        size: MaioBannerSize? = null
    ) : this(context) {
        this.zoneId = zoneId
        this.size = size
    }


    @JvmOverloads
    fun load(test: Boolean = false, bidData: String? = null) {
        // Copied to a local so the null check smart-casts for the request below.
        val zoneId = zoneId
        if (zoneId == null) {
            listener?.failedToLoad(this, ErrorCode.zoneNotFound.value)
            return
        }

        val size = size
        if (size == null) {
            listener?.failedToLoad(this, ErrorCode.nullBannerSize.value)
            return
        }

        if (!context.isConnectivityAvailable()) {
            listener?.failedToLoad(this, ErrorCode.noNetwork.value)
            return
        }

        // Each call adds another container, kept GONE until onLoad swaps it in, so any banner
        // already shown stays visible while the new one loads.
        AdContainer(
            context = context,
            bannerAdRequest = BannerAdRequest(zoneId, size, test, bidData),
            _visible = _visible.asStateFlow(),
            _active = _active.asStateFlow(),
            _listener = _bannerAdListener
        ).apply {
            visibility = GONE
        }.let(::addView)
    }

    fun destroy() {
        zoneId = null
        size = null
        listener = null
        // With _adContainer cleared, isReady turns false, and the nulled listener means later
        // callbacks notify no one; every AdContainer descendant is queued for delayed removal.
        _adContainer = null
        allViews
            .filterIsInstance<AdContainer>()
            .forEach(::postRemove)
    }

    val isReady: Boolean get() = _adContainer?.isLoaded ?: false


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = size
        if (size == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            val density = resources.displayMetrics.density
            val wMode = MeasureSpec.getMode(widthMeasureSpec)
            val hMode = MeasureSpec.getMode(heightMeasureSpec)
            // For example, a width of 320 at density 2.625 gives round(840.0) = 840 px under
            // AT_MOST or UNSPECIFIED, while EXACTLY keeps the parent's size.
            val w = if (wMode == MeasureSpec.UNSPECIFIED || wMode == MeasureSpec.AT_MOST) {
                Math.round(size.width * density)
            } else {
                MeasureSpec.getSize(widthMeasureSpec)
            }
            val h = if (hMode == MeasureSpec.UNSPECIFIED || hMode == MeasureSpec.AT_MOST) {
                Math.round(size.height * density)
            } else {
                MeasureSpec.getSize(heightMeasureSpec)
            }

            setMeasuredDimension(w, h)
            // Children are measured with exact specs so the containers fill the computed box.
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
            )
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (!_fixedActive) {
            _active.value = hasWindowFocus
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Any window visibility other than VISIBLE, such as INVISIBLE or GONE, counts as hidden.
        _visible.value = visibility == VISIBLE
    }

    fun pause() {
        _fixedActive = true
        _active.value = false
    }

    fun resume() {
        _fixedActive = false
        _active.value = true
    }

}

// True when the active network offers Wi-Fi, cellular or ethernet transport.
private fun Context.isConnectivityAvailable(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // No active network or no capabilities means false; a network with only other transports, such
    // as Bluetooth, also gives false.
    val network = manager.activeNetwork ?: return false
    val capabilities = manager.getNetworkCapabilities(network) ?: return false
    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
}
