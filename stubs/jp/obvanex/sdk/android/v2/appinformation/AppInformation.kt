// Stand-in for the banner SDK's app information: the app's id and version from its package info.
package jp.obvanex.sdk.android.v2.appinformation

import android.content.pm.PackageInfo

class AppInformation(val sdkVersion: String, packageInfo: PackageInfo) {
    val bundleName: String = packageInfo.packageName
    val version: String? = packageInfo.versionName
}
