// Stand-in for the banner SDK's ad request: keeps what a load asked for.
package jp.obvanex.sdk.android.v2.banner

data class BannerAdRequest(
    val zoneId: String,
    val size: MaioBannerSize?,
    val test: Boolean,
    val bidData: String?
)
