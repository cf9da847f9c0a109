// Stand-in for the banner SDK's package provider: reads this app's package info from the PackageManager.
package jp.obvanex.sdk.android.v2.appinformation

import android.content.pm.PackageInfo
import jp.obvanex.sdk.android.v2.IContextWrapper

class PackageMgrProvider(private val contextWrapper: IContextWrapper) {
    val packageMgr: PackageInfo
        get() = contextWrapper.context.let { it.packageManager.getPackageInfo(it.packageName, 0) }
}
