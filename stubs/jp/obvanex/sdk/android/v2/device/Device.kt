// Stand-in for the banner SDK's device description: joins what the device providers read.
package jp.obvanex.sdk.android.v2.device

class Device(
    build: BuildProvider.BuildInfo,
    val carrier: List<CarrierProvider.Carrier>,
    display: DisplayProvider.DisplayInfo,
    val ifa: String?,
    val audio: List<AudioProvider.AudioPort>,
    val network: NetworkConnectionProvider.NetworkType
) {
    val deviceName = build.deviceName
    val deviceBrand = build.deviceBrand
    val osType = build.osType
    val osVersion = build.osVersion
    val language = build.language
    val displayWidth = display.displayWidth
    val displayHeight = display.displayHeight
    val displayResolution = display.displayResolution
}
