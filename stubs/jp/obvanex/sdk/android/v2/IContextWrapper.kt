// Stand-in for the banner SDK's context holder interface that its providers read Android through.
package jp.obvanex.sdk.android.v2

import android.content.Context

interface IContextWrapper {
    val context: Context
}
