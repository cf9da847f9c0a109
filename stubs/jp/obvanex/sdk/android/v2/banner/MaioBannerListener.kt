// Stand-in for the banner SDK's app-facing listener: what a MaioBannerView tells the app.
package jp.obvanex.sdk.android.v2.banner

interface MaioBannerListener {
    fun loaded(view: MaioBannerView)
    fun failedToLoad(view: MaioBannerView, errorCode: Int)
    fun failedToShow(view: MaioBannerView, errorCode: Int)
    fun impression(view: MaioBannerView)
    fun clicked(view: MaioBannerView)
    fun leftApplication(view: MaioBannerView)
}
