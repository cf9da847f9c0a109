// Stand-in for the banner SDK's error codes: the names the banner code reports, each with its number.
package jp.obvanex.sdk.android.v2.errorcode

enum class ErrorCode(val value: Int) {
    unknown(1),
    noNetwork(2),
    networkTimeout(3),
    abortedDownload(4),
    invalidResponse(5),
    zoneNotFound(6),
    nullBannerSize(7),
}
