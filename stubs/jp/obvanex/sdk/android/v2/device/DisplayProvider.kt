// Stand-in for the banner SDK's display provider: the display size in pixels and its density in dpi.
package jp.obvanex.sdk.android.v2.device

import jp.obvanex.sdk.android.v2.IContextWrapper

class DisplayProvider(private val contextWrapper: IContextWrapper) {
    data class DisplayInfo(val displayWidth: Int, val displayHeight: Int, val displayResolution: Int)

    val display: DisplayInfo
        get() = contextWrapper.context.resources.displayMetrics.let {
            DisplayInfo(it.widthPixels, it.heightPixels, it.densityDpi)
        }
}
