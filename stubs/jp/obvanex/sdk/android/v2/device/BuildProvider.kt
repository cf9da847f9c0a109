// Stand-in for the banner SDK's build provider: model, brand, OS version and language of this device.
package jp.obvanex.sdk.android.v2.device

import android.os.Build
import java.util.Locale

class BuildProvider {
    data class BuildInfo(
        val deviceName: String,
        val deviceBrand: String,
        val osType: String,
        val osVersion: String,
        val language: String
    )

    val build: BuildInfo
        get() = BuildInfo(Build.MODEL, Build.BRAND, "android", Build.VERSION.RELEASE, Locale.getDefault().language)
}
