// Stand-in for the banner SDK's context holder: keeps the context it is given.
package jp.obvanex.sdk.android.v2

import android.content.Context

class ContextWrapper(override val context: Context) : IContextWrapper
