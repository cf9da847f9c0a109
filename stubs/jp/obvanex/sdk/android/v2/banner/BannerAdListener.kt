// Stand-in for the banner SDK's container listener: what an AdContainer tells its MaioBannerView.
package jp.obvanex.sdk.android.v2.banner

import jp.obvanex.sdk.android.v2.banner.container.AdContainer

internal interface BannerAdListener {
    fun onLoad(container: AdContainer)
    fun onImpression(container: AdContainer)
    fun onClick(container: AdContainer)
    fun onReward(container: AdContainer, reward: String): Boolean
    fun onFailed(container: AdContainer, error: BannerAdError)
    fun onLeftApplication(container: AdContainer)
    fun onFinish(container: AdContainer): Boolean
}
