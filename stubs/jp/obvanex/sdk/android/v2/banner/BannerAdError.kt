// Stand-in for the banner SDK's error value: a code and its message.
package jp.obvanex.sdk.android.v2.banner

data class BannerAdError(val code: Int, val message: String)
